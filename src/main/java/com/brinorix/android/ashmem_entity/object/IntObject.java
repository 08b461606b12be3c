/*
 * Holds one int and converts it to and from four bytes, lowest byte first. The other objects use
 * it for their width, height and length fields. write returns 4, and read gives 0 for a null or
 * short array.
 */
package com.brinorix.android.ashmem_entity.object;

import com.brinorix.android.ashmem_entity.DataObject;

public class IntObject extends DataObject {

    private static final int LENGTH = 4;

    private int data;

    public IntObject(String name){
        this(name, 0);
    }

    public IntObject(String name, int initialValue){
        super(name, "int", LENGTH);
        data = initialValue;
    }

    public int getData(){
        return data;
    }

    /**
     * Both go through update, so overflow follows Java int arithmetic: Integer.MAX_VALUE plus one
     * becomes Integer.MIN_VALUE.
     */
    public void increment(){
        update(data + 1);
    }

    public void decrement(){
        update(data - 1);
    }

    public void update(int intValue){
        data = intValue;
    }

    @Override
    protected void read(byte[] bytes, int offset) {
        data = byteArrayToInt(bytes, offset);
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        intToByteArray(data, bytes, offset);
        return LENGTH;
    }

    private void intToByteArray(int value, byte[] bytes, int offset) {

        // For example, 300 (0x12C) is written as 2C 01 00 00, and -1 as FF FF FF FF.
        bytes[offset + 0] = (byte) ((value >> 0) & 0xff);
        bytes[offset + 1] = (byte) ((value >> 8) & 0xff);
        bytes[offset + 2] = (byte) ((value >> 16) & 0xff);
        bytes[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    /**
     * int值由4个byte值组合得到
     */
    private int byteArrayToInt(byte[] bytes, int offset) {
        // A size field read from a short array therefore becomes 0.
        if(bytes == null || bytes.length < offset + LENGTH)
            return 0;
        int value = 0;
        //由低位到高位
        value |= ((int) (bytes[offset + 0] & 0xff)) << 0;
        value |= ((int) (bytes[offset + 1] & 0xff)) << 8;
        value |= ((int) (bytes[offset + 2] & 0xff)) << 16;
        value |= ((int) (bytes[offset + 3] & 0xff)) << 24;
        return value;
    }

    @Override
    protected long getExtraOccupy() {
        return LENGTH;
    }
}
