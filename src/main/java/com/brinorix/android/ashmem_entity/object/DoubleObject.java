/*
 * Holds one double and converts it to and from eight bytes of its IEEE 754 bit pattern, lowest
 * byte first. write fills exactly eight bytes at offset and returns 8. read decodes eight bytes at
 * offset and gives 0 when the array is null or too short.
 */
package com.brinorix.android.ashmem_entity.object;

import com.brinorix.android.ashmem_entity.DataObject;

public class DoubleObject extends DataObject {

    private static final int LENGTH = 8;

    private double data;

    public DoubleObject(String name){
        super(name, "double", LENGTH);
    }

    public double getData(){
        return data;
    }

    public void update(double doubleValue){
        data = doubleValue;
    }

    @Override
    protected void read(byte[] bytes, int offset) {
        data = byteArrayToDouble(bytes, offset);
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        doubleToByteArray(data, bytes, offset);
        return LENGTH;
    }


    private void doubleToByteArray(double value, byte[] bytes, int offset) {
        // doubleToLongBits folds every NaN into one canonical pattern, so NaN payload bits do not
        // survive a round trip.
        long longBits = Double.doubleToLongBits(value);
        // Byte i takes bits 8i to 8i+7. For example, 1.0 is 0x3FF0000000000000, so bytes 0 to 5
        // are 0x00, byte 6 is 0xF0 and byte 7 is 0x3F.
        bytes[offset + 0] = (byte) ((longBits >> 0) & 0xff);
        bytes[offset + 1] = (byte) ((longBits >> 8) & 0xff);
        bytes[offset + 2] = (byte) ((longBits >> 16) & 0xff);
        bytes[offset + 3] = (byte) ((longBits >> 24) & 0xff);
        bytes[offset + 4] = (byte) ((longBits >> 32) & 0xff);
        bytes[offset + 5] = (byte) ((longBits >> 40) & 0xff);
        bytes[offset + 6] = (byte) ((longBits >> 48) & 0xff);
        bytes[offset + 7] = (byte) ((longBits >> 56) & 0xff);
    }

    /**
     * double值由8个byte值组合得到
     */
    private double byteArrayToDouble(byte[] bytes, int offset) {
        // A short array yields 0.0, which the caller cannot tell apart from a stored zero.
        if(bytes == null || bytes.length < offset + LENGTH)
            return 0;
        long value = 0;
        //由低位到高位
        value |= ((long) (bytes[offset + 0] & 0xff)) << 0;
        value |= ((long) (bytes[offset + 1] & 0xff)) << 8;
        value |= ((long) (bytes[offset + 2] & 0xff)) << 16;
        value |= ((long) (bytes[offset + 3] & 0xff)) << 24;
        value |= ((long) (bytes[offset + 4] & 0xff)) << 32;
        value |= ((long) (bytes[offset + 5] & 0xff)) << 40;
        value |= ((long) (bytes[offset + 6] & 0xff)) << 48;
        value |= ((long) (bytes[offset + 7] & 0xff)) << 56;
        return Double.longBitsToDouble(value);
    }

    @Override
    protected long getExtraOccupy() {
        return LENGTH;
    }
}
