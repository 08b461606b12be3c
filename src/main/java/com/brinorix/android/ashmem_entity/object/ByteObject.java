/*
 * Holds up to a fixed number of raw bytes in a preallocated array, with the used count kept in an
 * IntObject child. update copies caller bytes in and sets the count. read copies count bytes from
 * the source array, and write copies them out. getData returns a fresh copy of only the used part.
 */
package com.brinorix.android.ashmem_entity.object;

import com.brinorix.android.ashmem_entity.DataObject;

public class ByteObject extends DataObject {

    private static final int DEFAULT_LENGTH = 1024;

    //子类型
    private final byte[] data;
    private final IntObject length;

    public ByteObject(String name){
        this(name, DEFAULT_LENGTH);
    }

    public ByteObject(String name, int length){
        super(name, "string", length);

        this.data = new byte[length];
        this.length = new IntObject("length");

        addChild(this.length);
    }

    @Override
    protected void read(byte[] bytes, int offset) {
        int blength = length.getData();
        // An out-of-range count or offset resets the count to 0 and leaves the array untouched, so
        // getData then returns an empty array.
        if(blength < 0 || blength > data.length || offset < 0 || blength > bytes.length - offset) {
            length.update(0);
            return;
        }
        System.arraycopy(bytes, offset, data, 0, blength);
    }

    public void update(byte[] data){
        // Null input, or input longer than the capacity (1024 by default), is dropped and the
        // count becomes 0.
        if(data != null && data.length <= this.data.length){
            System.arraycopy(data, 0, this.data, 0, data.length);
            length.update(data.length);
        }else{
            length.update(0);
        }
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        if(data != null) {
            System.arraycopy(data, 0, bytes, offset, length.getData());
            return length.getData();
        }

        return 0;
    }

    /**
     * The copy has exactly the used length, so callers cannot change the stored bytes through it.
     */
    public byte[] getData(){
        int blength = getLength();
        byte[] output = new byte[blength];
        System.arraycopy(data, 0, output, 0, blength);
        return output;
    }

    public int getLength(){
        return length.getData();
    }

    @Override
    protected long getExtraOccupy() {
        if(data != null) {
            // Four bytes for the count plus the full capacity rather than the used part: 1028 with
            // the default size.
            return 4 + data.length;
        }

        return 4;
    }
}
