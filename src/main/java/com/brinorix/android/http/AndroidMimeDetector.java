package com.brinorix.android.http;

import android.webkit.MimeTypeMap;

/**
 * Detects the MIME type from the file extension through Android's MimeTypeMap; null when the
 * extension is unknown.
 */
public class AndroidMimeDetector implements MimeDetector
{
    @Override
    public String detect(String path)
    {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
