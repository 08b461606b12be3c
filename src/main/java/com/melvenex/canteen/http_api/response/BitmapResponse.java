/*
 * Empty subclass that gives the http package's bitmap response a name in this package.
 */
package com.melvenex.canteen.http_api.response;

@Deprecated
public class BitmapResponse extends com.melvenex.canteen.http.response.BitmapResponse {
}
