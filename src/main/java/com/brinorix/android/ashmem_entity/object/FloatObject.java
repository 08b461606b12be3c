/*
 * Holds one float and converts it to and from the four bytes of its Float.floatToIntBits pattern,
 * lowest byte first. write returns 4, and read gives 0 when the array is null or shorter than
 * offset plus 4.
 */
package com.brinorix.android.ashmem_entity.object;

import com.brinorix.android.ashmem_entity.DataObject;

public class FloatObject extends DataObject {

    private static final int LENGTH = 4;

    private float data;

    public FloatObject(String name){
        super(name, "float", LENGTH);
    }

    public float getData(){
        return data;
    }

    public void update(float floatValue){
        data = floatValue;
    }

    @Override
    protected void read(byte[] bytes, int offset) {
        data = byteArrayToFloat(bytes, offset);
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        floatToByteArray(data, bytes, offset);
        return LENGTH;
    }

    private void floatToByteArray(float value, byte[] bytes, int offset) {
        // floatToIntBits maps every NaN to one canonical pattern, so NaN payloads are not kept.
        int intBits = Float.floatToIntBits(value);
        // For example, 1.0f is 0x3F800000 and is written as 00 00 80 3F.
        bytes[offset + 0] = (byte) ((intBits >> 0) & 0xff);
        bytes[offset + 1] = (byte) ((intBits >> 8) & 0xff);
        bytes[offset + 2] = (byte) ((intBits >> 16) & 0xff);
        bytes[offset + 3] = (byte) ((intBits >> 24) & 0xff);
    }

    /**
     * float值由4个byte值组合得到
     */
    private float byteArrayToFloat(byte[] bytes, int offset) {
        if(bytes == null || bytes.length < offset + LENGTH)
            return 0;
        int value = 0;
        //由低位到高位
        value |= ((int) (bytes[offset + 0] & 0xff)) << 0;
        value |= ((int) (bytes[offset + 1] & 0xff)) << 8;
        value |= ((int) (bytes[offset + 2] & 0xff)) << 16;
        value |= ((int) (bytes[offset + 3] & 0xff)) << 24;
        return Float.intBitsToFloat(value);
    }

    @Override
    protected long getExtraOccupy() {
        return LENGTH;
    }
}
