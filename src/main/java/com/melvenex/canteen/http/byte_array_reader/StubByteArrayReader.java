/*
 * Pass-through reader that returns the given byte array itself, unconverted.
 */
package com.melvenex.canteen.http.byte_array_reader;

public class StubByteArrayReader implements ByteArrayReader<byte[]>{
    @Override
    public byte[] read(byte[] bytes) {
        return bytes;
    }
}
