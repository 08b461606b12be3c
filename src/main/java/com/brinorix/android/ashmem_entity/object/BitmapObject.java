/*
 * Holds a Bitmap and copies its pixels to and from a byte array, with width, height and byte
 * length kept in three IntObject children registered through addChild. update stores a caller's
 * bitmap and sets those children from it. read builds or reuses an ARGB_8888 bitmap from the
 * children's current values and fills it from the array. write dumps the current bitmap's pixels
 * into the array. One reusable ByteBuffer stages the bytes in both directions, and getExtraOccupy
 * counts both the bitmap and that buffer.
 */
package com.brinorix.android.ashmem_entity.object;

import android.graphics.Bitmap;

import com.brinorix.android.ashmem_entity.DataObject;

import java.nio.ByteBuffer;

public class BitmapObject extends DataObject{

    //子类型
    private final IntObject width;
    private final IntObject height;
    private final IntObject length;

    //使用字节缓存加速生成
    private ByteBuffer readWriteBuffer;
    private Bitmap data;
    // True only when data was created by read, so it may be recycled here.
    private boolean ownsData;

    public BitmapObject(String name){
        this(name, 1280, 720);
    }

    public BitmapObject(String name, int w, int h){
        // Four bytes per pixel, matching ARGB_8888; the default 1280 by 720 gives 1280 * 720 * 4 =
        // 3,686,400 bytes.
        this(name, w * h * 4);
    }

    public BitmapObject(String name, int length){
        super(name, "bitmap", length);

        this.width = new IntObject("width");
        this.height = new IntObject("height");
        this.length = new IntObject("length");

        addChild(width);
        addChild(height);
        addChild(this.length);
    }

    @Override
    protected void read(byte[] bytes, int offset) {
        // read uses whatever values the three children hold at this moment, so they must be set
        // before it runs.
        int w = width.getData();
        int h = height.getData();
        int blength = length.getData();

        // Copies only when both sizes are positive, the byte length fits in the array after offset
        // and covers w * h * 4; otherwise nothing changes. The product is taken as long, so 50000
        // by 50000 (10,000,000,000 bytes) cannot wrap into a small int and pass.
        if(w > 0 && h > 0 && blength >= 0 && offset >= 0
                && blength <= bytes.length - offset
                && (long) w * h * 4 <= blength) {
            if(data == null) {
                data = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                ownsData = true;
            }else if (data.getWidth() != w || data.getHeight() != h) {
                // A bitmap handed in through update has ownsData false and is never recycled here;
                // only bitmaps that read created itself are.
                if(ownsData) {
                    data.recycle();
                }
                data = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                ownsData = true;
            }

            // The staging buffer is reallocated only when the byte length changes, so repeated
            // reads of one size reuse it.
            if(readWriteBuffer == null || readWriteBuffer.array().length != blength) {
                readWriteBuffer = ByteBuffer.allocate(blength);
            }

            System.arraycopy(bytes, offset, readWriteBuffer.array(), 0, blength);
            data.copyPixelsFromBuffer(readWriteBuffer);
            // copyPixelsFromBuffer advances the buffer position; clear rewinds it so the next read
            // or write starts at 0.
            readWriteBuffer.clear();
        }
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        if(data != null) {
            int blength = length.getData();
            if(readWriteBuffer == null || readWriteBuffer.array().length != blength) {
                readWriteBuffer = ByteBuffer.allocate(blength);
            }

            // copyPixelsToBuffer needs at least the bitmap's byte count of room, and length must
            // hold that many bytes; update sets length to exactly that count.
            data.copyPixelsToBuffer(readWriteBuffer);

            System.arraycopy(readWriteBuffer.array(), 0, bytes, offset, blength);
            readWriteBuffer.clear();
            // Returns the bitmap's own byte count, which equals blength when length came from
            // update for this bitmap.
            return data.getByteCount();
        }

        return 0;
    }

    @Override
    protected long getExtraOccupy() {
        // Sum of the bitmap's pixel bytes and the buffer capacity; a 1280 by 720 bitmap plus its
        // buffer gives 7,372,800.
        long size = 0;
        if(data != null) {
            size += data.getByteCount();
        }

        if(readWriteBuffer != null) {
            size += readWriteBuffer.capacity();
        }

        return size;
    }

    /**
     * Takes no ownership of the bitmap. A null bitmap zeroes all three sizes, so read then does
     * nothing until they are set again.
     */
    public void update(Bitmap bitmap){
        data = bitmap;
        ownsData = false;

        if(bitmap == null){
            width.update(0);
            height.update(0);
            length.update(0);
        }else{
            width.update(bitmap.getWidth());
            height.update(data.getHeight());
            length.update(data.getByteCount());
        }
    }

    public Bitmap getData(){
        return data;
    }

    public int getWidth(){
        return width.getData();
    }

    public int getHeight(){
        return height.getData();
    }

    public int getLength(){
        return length.getData();
    }
}
