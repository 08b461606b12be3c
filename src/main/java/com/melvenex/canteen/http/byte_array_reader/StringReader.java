/*
 * Decodes a byte array as UTF-8 text and returns null for null input.
 */
package com.melvenex.canteen.http.byte_array_reader;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringReader implements ByteArrayReader<String>{
    @Override
    public String read(byte[] bytes) {
        if (bytes!=null){
            try {
                // Passing a charset name selects the String constructor that declares
                // UnsupportedEncodingException, hence the catch.
                return new String(bytes, Charset.forName("UTF-8").name());
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }
}
