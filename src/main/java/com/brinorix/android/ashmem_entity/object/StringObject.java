/*
 * Holds a String together with its UTF-8 bytes. update encodes the string once into writeBuffer
 * and records the byte count in the length child. write copies those bytes out, and read decodes
 * that many bytes at offset back into a String. The decoded string replaces data, but writeBuffer
 * keeps what update last encoded.
 */
package com.brinorix.android.ashmem_entity.object;

import com.brinorix.android.ashmem_entity.DataObject;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class StringObject extends DataObject {

    private static final int DEFAULT_STRING_LENGTH = 256;

    private final IntObject length;
    private final Charset charset;

    //保存写入的缓存信息
    private ByteBuffer writeBuffer;

    //同步保存一份数据，避免字节流转换
    private String data;

    public StringObject(String name){
        this(name, DEFAULT_STRING_LENGTH);
    }

    public StringObject(String name, int length){
        super(name, "string", length);

        this.length = new IntObject("length");

        addChild(this.length);

        charset = Charset.forName("UTF-8");
    }

    @Override
    protected void read(byte[] bytes, int offset) {
        int len = length.getData();

        try {
            // Any decoding or bounds exception is swallowed and leaves the previous string in
            // place.
            data = new String(bytes, offset, len, "UTF-8");
        }catch (Exception e){}
    }

    public void update(String data){
        this.data = data;

        if(data != null){
            // The length counts UTF-8 bytes, not chars: "héllo" has five chars and gives 6.
            writeBuffer = charset.encode(data);
            //编码结果只占缓冲区的前limit个字节
            length.update(writeBuffer.limit());
        }else{
            writeBuffer = null;
            length.update(0);
        }
    }

    @Override
    protected int write(byte[] bytes, int offset) {
        if(writeBuffer != null){
            // Copies only the limit bytes of the encoded text and returns that count.
            System.arraycopy(writeBuffer.array(), 0, bytes, offset, writeBuffer.limit());
            return writeBuffer.limit();
        }else{
            return 0;
        }
    }

    public String getData(){
        return data;
    }

    public int getLength(){
        return length.getData();
    }

    @Override
    protected long getExtraOccupy() {
        long size = 0;

        if(data != null){
            // getBytes encodes the string again with the default charset on every call, rather
            // than reusing writeBuffer.
            size += data.getBytes().length;
        }

        return size;
    }
}
