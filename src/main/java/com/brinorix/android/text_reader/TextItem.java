/*
 * Pairs an index with a char array, both set once in the constructor. The same array reference is
 * handed back.
 */
package com.brinorix.android.text_reader;

public class TextItem {
    private final int index;
    private final char[] content;

    public TextItem(int index, char[] content) {
        this.index = index;
        this.content = content;
    }

    public char[] getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }
}
