/*
 * Contract for working out a MIME type from a file path.
 */
package com.brinorix.android.http;

public interface MimeDetector
{
    String detect(String path);
}
