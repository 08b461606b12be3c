/*
 * Response whose typed body is the raw bytes; it adds no members.
 */
package com.melvenex.canteen.http.response;

@SuppressWarnings("unused")
public class ByteArrayResponse extends HttpResponse<byte[]> {
}
