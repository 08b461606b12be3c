/*
 * Holds one long and converts it to and from eight bytes, lowest byte first. write returns 8, and
 * read gives 0 for a null or too-short array.
 */
package com.brinorix.android.ashmem_entity.object;

import com.brinorix.android.ashmem_entity.DataObject;

public class LongObject extends DataObject {

    private static final int LENGTH = 8;

    private long data;

    public LongObject(String name){
        super(name, "long", LENGTH);
    }

    public long getData(){
        return data;
    }

    public void update(long longValue){
        data = longValue;
    }

    @Override
    protected void read(byte[] bytes, int offset) {
        data = byteArrayToLong(bytes, offset);
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        longToByteArray(data, bytes, offset);
        return LENGTH;
    }

    private void longToByteArray(long value, byte[] bytes, int offset) {
        // The shifts act on the long itself, so >> 56 reaches the top byte; for example, -1L
        // writes eight 0xFF bytes.
        bytes[offset + 0] = (byte) ((value >> 0) & 0xff);
        bytes[offset + 1] = (byte) ((value >> 8) & 0xff);
        bytes[offset + 2] = (byte) ((value >> 16) & 0xff);
        bytes[offset + 3] = (byte) ((value >> 24) & 0xff);
        bytes[offset + 4] = (byte) ((value >> 32) & 0xff);
        bytes[offset + 5] = (byte) ((value >> 40) & 0xff);
        bytes[offset + 6] = (byte) ((value >> 48) & 0xff);
        bytes[offset + 7] = (byte) ((value >> 56) & 0xff);
    }

    /**
     * long值由8个byte值组合得到
     */
    private long byteArrayToLong(byte[] bytes, int offset) {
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
        // For example, bytes 01 00 00 00 00 00 00 80 decode to Long.MIN_VALUE + 1.
        return value;
    }

    @Override
    protected long getExtraOccupy() {
        return LENGTH;
    }
}
