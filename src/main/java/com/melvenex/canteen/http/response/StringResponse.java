/*
 * Response whose typed body is text; it adds no members.
 */
package com.melvenex.canteen.http.response;

public class StringResponse extends HttpResponse<String> {
}
