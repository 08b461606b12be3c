/*
 * Converts a raw response body byte array into a value of type T.
 */
package com.melvenex.canteen.http.byte_array_reader;

public interface ByteArrayReader<T> {
    T read(byte[] bytes);
}
