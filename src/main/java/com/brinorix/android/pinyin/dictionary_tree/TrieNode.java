package com.brinorix.android.pinyin.dictionary_tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One character of a pinyin key. datas holds the entries of the key that ends here, empty
 * elsewhere; freqs counts the keys passing through, full_num those ending here.
 */
class TrieNode {
    final char ch;
    int freqs;
    int full_num;
    final Map<Character, TrieNode> nodeMap;
    List<String> datas = new ArrayList<>();

    TrieNode(char ch, int freqs, Map<Character, TrieNode> nodeMap) {
        this.ch = ch;
        this.freqs = freqs;
        this.nodeMap = nodeMap;
    }
}
