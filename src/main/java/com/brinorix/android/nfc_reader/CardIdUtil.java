/*
 * Converts card ID bytes to text. bytesToHexString renders bytes as lowercase hex, and
 * hexStringToDecimalString reverses the byte pairs of such a string before reading it as an
 * unsigned number in decimal. getInstance creates a single shared instance lazily on first call.
 */
package com.brinorix.android.nfc_reader;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardIdUtil {

    public String bytesToHexString(byte[] bArray) {
        // Null or empty input yields null rather than an empty string.
        if (bArray == null ||bArray.length==0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[2];
        for (byte aBArray : bArray) {
            // The mask after the unsigned shift keeps only the high nibble even though a negative
            // byte is sign-extended; the bytes 0x0A and 0xF1 give "0af1".
            buffer[0] = Character.forDigit((aBArray >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(aBArray & 0x0F, 16);
            sb.append(buffer);
        }
        return sb.toString();
    }

    /**
     * 16进制转为10进制 (reverses the byte order first)
     */
    public String hexStringToDecimalString(String hexString) {
        List<String> charList = splitEveryTwoChars(hexString);

        // Reversing the two-character groups swaps byte order. For example, "0af1" becomes "f10a",
        // which is 61706 and is formatted as "0000061706".
        charList = reverse(charList);
        hexString = joinCharList(charList);

        // Pads to at least ten digits; empty input throws NumberFormatException.
        return String.format(Locale.CHINA, "%010d", new BigInteger(hexString, 16));
    }


    private String joinCharList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
        }
        return sb.toString();
    }

    private List<String> reverse(List<String> list) {
        List<String> newList = new ArrayList<>();
        int size = list.size();
        for (int i = size - 1; i >= 0; i--) {
            newList.add(list.get(i));
        }
        return newList;
    }

    private List<String> splitEveryTwoChars(String string) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i <= string.length() - 2; i += 2) {
            list.add(string.substring(i, i + 2));
        }
        // An odd trailing character becomes its own group, so "abc" splits into "ab" and "c".
        if (string.length() % 2 > 0) {
            list.add(string.substring(string.length() - 1));
        }

        return list;
    }

    //region Singleton

    private static CardIdUtil instance;

    public static CardIdUtil getInstance(){
        if (instance == null){
            instance = new CardIdUtil();
        }

        return instance;
    }

    //endregion
}
