/*
 * Reports a byte array's length and formatted size instead of its contents; null gives an empty
 * string.
 */
package com.melvenex.canteen.http.log.format;

public class ByteArrayResponseFormatter implements ResponseFormatter<byte[]> {
    @Override
    public String format(byte[] response) {
        String formattedResponse = "";
        if (response != null) {
            formattedResponse = "数组长度:"+response.length+",数组大小:"+ByteLengthFormatter.format(response.length, true);
        }
        return formattedResponse;
    }
}
