/*
 * Plain JUnit test of the PinYin singleton: converting text to pinyin syllables and looking up
 * Chinese characters by a pinyin prefix.
 */
package com.brinorix.android.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class PinYinTest {

    @Test
    public void pinyinOfAChineseTextAndHanZiForAPrefix() {
        PinYin pinYin = PinYin.getInstance();
        // Syllables come back in upper case, separated by a space by default.
        assertEquals("GONG YING SHANG", pinYin.getPinYin("供应商"));
        // Characters that are not Chinese pass through unchanged, and the given separator goes
        // between every character.
        assertEquals("ZHONG-a-1", pinYin.getPinYin("中a1", "-"));
        // The ü sound is written with V.
        assertEquals("LV", pinYin.getPinYin('绿'));

        // A prefix such as ZH matches every character whose pinyin starts with it.
        List<String> zh = pinYin.getHanZi("ZH");
        assertTrue(zh.contains("\u4e2d"));
        assertTrue(zh.contains("\u5f20"));
        // A lower-case full syllable also finds its character.
        assertTrue(pinYin.getHanZi("zhong").contains("\u4e2d"));
        // A prefix that matches nothing gives null rather than an empty list.
        assertNull(pinYin.getHanZi("zzz"));
    }
}
