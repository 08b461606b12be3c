/*
 * Builds a character trie keyed by lowercase pinyin syllables when the instance is first created.
 * Each key's final node holds the entries of ChineseCharactersEntity.hanzi whose first character
 * has that pinyin. query walks down a prefix and then gathers the lists of every node below it, so
 * a partial syllable finds all matching characters. The whole table is built inside the private
 * constructor, before getInstance first returns.
 */
package com.brinorix.android.pinyin.dictionary_tree;

import com.github.promeg.pinyinhelper.Pinyin;
import com.brinorix.android.pinyin.entity.ChineseCharactersEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TrieTree {

    /**
     * The root carries a placeholder character; only its child map is used, and every key path
     * starts here.
     */
    private final TrieNode root = new TrieNode('\0', 0, new HashMap<Character, TrieNode>());

    private static TrieTree trieTree;

    public static TrieTree getInstance() {
        if (trieTree == null) {
            trieTree = new TrieTree();
        }
        return trieTree;
    }

    private TrieTree() {
        init();
    }

    private void init() {
        // Entries are grouped by pinyin first, so each syllable is added to the trie once with its
        // whole list; for example, two entries read "zhong" share one list under one key.
        Map<String, List<String>> jianpin = new HashMap<>();
        try {
            for (int i = 0; i < ChineseCharactersEntity.hanzi.length; i++) {
                String character = ChineseCharactersEntity.hanzi[i];
                String pinyin0 = Pinyin.toPinyin(character.charAt(0));
                // TinyPinyin returns uppercase syllables, and query lowercases its input, so keys
                // are stored in lowercase.
                pinyin0 = pinyin0.toLowerCase(Locale.CHINA);
                if (jianpin.get(pinyin0) == null) {
                    List<String> datas = new ArrayList<>();
                    datas.add(character);
                    jianpin.put(pinyin0, datas);
                } else {
                    jianpin.get(pinyin0).add(character);
                }
            }
        } catch (Exception ex) {
            // A failure stops the grouping but keeps what was grouped so far, and those syllables
            // are still added below.
            ex.printStackTrace();
        }
        for (Map.Entry<String, List<String>> stringListEntry : jianpin.entrySet()) {
            add(stringListEntry.getKey(), stringListEntry.getValue());
        }
    }

    public List<String> query(String pinyin) {
        List<TrieNode> pageList = new ArrayList<>();
        List<String> result = new ArrayList<>();
        TrieNode indexNode = null;
        indexNode = root;
        if (indexNode == null) {
            return null;
        }
        // A missing child at any step means no key starts with this prefix, which is reported as
        // null rather than an empty list. An empty prefix stops at the root.
        for (int i = 0; i < pinyin.length(); i++) {
            indexNode = indexNode.nodeMap.get(pinyin.charAt(i));
            if (indexNode == null) {
                return null;
            }
        }
        // pageList serves as a breadth-first queue, because the index loop also visits nodes
        // appended during the loop. Sibling order follows HashMap iteration, so result order is
        // unspecified; "zh" gathers the lists under "zhang", "zhong" and the rest.
        pageList.add(indexNode);
        for (int i = 0; i < pageList.size(); i++) {
            result.addAll(pageList.get(i).datas);
            if (pageList.get(i).nodeMap != null) {
                for (Map.Entry<Character, TrieNode> entry : pageList.get(i).nodeMap.entrySet()) {
                    pageList.add(entry.getValue());
                }
            }
        }
        return result;
    }

    private void add(String name, List<String> datas) {
        TrieNode indexNode = null;
        indexNode = root;
        if (indexNode == null) {
            return;
        }
        for (int i = 0; i < name.length(); i++) {
            TrieNode nextNode = indexNode.nodeMap.get(name.charAt(i));
            if (nextNode == null) {
                nextNode = new TrieNode(name.charAt(i), 0, new HashMap<Character, TrieNode>());
                indexNode.nodeMap.put(name.charAt(i), nextNode);
                nextNode = indexNode.nodeMap.get(name.charAt(i));
            }
            indexNode = nextNode;
            // freqs counts how many added keys pass through each node. The final node takes the
            // list itself, which replaces any earlier list for the same key.
            indexNode.freqs++;
        }
        indexNode.datas = datas;
        indexNode.full_num++;
    }

    /**
     * 查找关键词
     *
     * @param name 关键词
     * @return 关键词路径是否存在
     */
    private boolean search(String name) {
        TrieNode indexNode = root;
        if (indexNode == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            indexNode = indexNode.nodeMap.get(name.charAt(i));
            if (indexNode == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 删除关键词
     *
     * @param name 关键词
     */
    private void remove(String name) {
        TrieNode indexNode = null;
        char ch;
        if (!search(name)) {
            return;
        }
        indexNode = root;
        ch = name.charAt(0);
        for (int i = 0; i < name.length(); i++) {
            indexNode = indexNode.nodeMap.get(name.charAt(i));
            if (indexNode.nodeMap == null) {
                return;
            }
            if (i < name.length() - 1) {
                if (indexNode.nodeMap.get(name.charAt(i + 1)) != null && indexNode.nodeMap.size() > 0) {
                    ch = name.charAt(i + 1);
                }
            }
        }
        if (indexNode.nodeMap.size() > 0) {
            indexNode.freqs = 0;
        } else {
            indexNode.nodeMap.remove(ch);
        }
    }
}
