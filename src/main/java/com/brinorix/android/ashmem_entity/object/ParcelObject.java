/*
 * Carries a Parcelable value by marshalling it through an android.os.Parcel. write has the value
 * write itself into a Parcel, copies the marshalled bytes out and records their count in the
 * length child. read unmarshalls that many bytes into a new Parcel and rebuilds the value through
 * a constructor taking a Parcel. That constructor is found by reflection on the runtime class of a
 * non-null value given to the constructor or to update, so read can rebuild a value only after one
 * of those has been given one.
 */
package com.brinorix.android.ashmem_entity.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinorix.android.ashmem_entity.DataObject;
import com.brinorix.android.reflect_util.Clazz;
import com.brinorix.android.reflect_util.ConstructorWrapper;
import com.brinorix.android.reflect_util.Reflects;

public class ParcelObject<T extends Parcelable> extends DataObject {

    private static final int DEFAULT_LENGTH = 4096;

    private final IntObject length;

    private T data;
    private Clazz dataClass;
    private ConstructorWrapper dataClassConstructor;

    public ParcelObject(String name){
        this(name, DEFAULT_LENGTH);
    }

    public ParcelObject(String name, int length){
        this(name, length, null);
    }

    public ParcelObject(String name, int length, T data){
        super(name, "parcel", length);

        this.data = data;
        this.length = new IntObject("length");
        addChild(this.length);

        // The Parcel constructor is looked up whenever data is given or updated. If it is never
        // found, read logs the exception and keeps the old data.
        if(this.data != null) {
            dataClass = Reflects.getInstance().getClazz(this.data);

            try {
                dataClassConstructor = dataClass.getConstructor(Parcel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void read(byte[] bytes, int offset) {
        int blength = length.getData();
        // A negative length, or one that runs past the array end, skips the read and keeps the
        // current value.
        if(blength < 0 || offset < 0 || blength > bytes.length - offset) {
            return;
        }
        byte[] temp = new byte[blength];

        System.arraycopy(bytes, offset, temp, 0, blength);

        try {
            Parcel dst = Parcel.obtain();
            dst.unmarshall(temp, 0, blength);
            // unmarshall leaves the position at the end of the data; resetting it to 0 lets the
            // constructor read from the start.
            dst.setDataPosition(0);
            // Any failure here, including a missing constructor, is printed and leaves data as it
            // was.
            data = (T) dataClassConstructor.create(dst);
            dst.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value clears data but keeps the previously found class and constructor for later
     * reads.
     */
    public void update(T data){
        this.data = data;
        if(this.data != null) {
            dataClass = Reflects.getInstance().getClazz(this.data);

            try {
                dataClassConstructor = dataClass.getConstructor(Parcel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        if(data != null) {
            Parcel src = Parcel.obtain();
            data.writeToParcel(src, 0);

            byte[] tempBytes = src.marshall();
            // The whole marshalled size is copied, so the target array must have that much room
            // after offset.
            System.arraycopy(tempBytes, 0, bytes, offset, tempBytes.length);

            src.recycle();

            // read later uses this count to know how many bytes to unmarshall.
            length.update(tempBytes.length);
            return tempBytes.length;
        }

        return 0;
    }

    public T getData(){
        return data;
    }

    public int getLength(){
        return length.getData();
    }

    @Override
    protected long getExtraOccupy() {
        // Counts only four bytes, for the length field.
        return 4;
    }
}
