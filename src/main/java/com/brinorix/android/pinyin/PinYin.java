/*
 * Singleton facade for converting between Chinese characters and pinyin. Characters become pinyin
 * through TinyPinyin, and pinyin becomes characters through a prefix query on the shared TrieTree.
 * Both init hooks are empty, so init only records the context.
 */
package com.brinorix.android.pinyin;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;
import com.brinorix.android.pinyin.dictionary_tree.TrieTree;

import java.util.List;
import java.util.Locale;

public class PinYin extends InitializableObject {

    private static PinYin instance;

    private PinYin() {
    }

    public static PinYin getInstance() {
        if (instance == null) {
            instance = new PinYin();
        }
        return instance;
    }

    public String getPinYin(char hanzi) {
        return Pinyin.toPinyin(hanzi);
    }

    public String getPinYin(String hanzi) {
        if (hanzi != null) {
            hanzi = hanzi.toLowerCase(Locale.CHINA);
        }
        return getPinYin(hanzi, " ");
    }

    public String getPinYin(String hanzi, String separator) {
        if (hanzi != null) {
            hanzi = hanzi.toLowerCase(Locale.CHINA);
        }
        return Pinyin.toPinyin(hanzi, separator);
    }

    /**
     * Lowercased to match the lowercase trie keys. For example, "zh" returns every character whose
     * pinyin begins with zh, and a prefix missing from the trie gives null; pinyin must be
     * non-null because query reads its length.
     */
    public List<String> getHanZi(String pinyin) {
        if (pinyin != null) {
            pinyin = pinyin.toLowerCase(Locale.CHINA);
        }
        return TrieTree.getInstance().query(pinyin);
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
