/*
 * Opens a file for the MIME type it is registered under and returns whether it succeeded, with a
 * message.
 */
package com.brinorix.android.file_ui.open_file;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.file.file.FileWrapper;

/**
 * 文件打开
 */
public interface FileOpener {
    OpenFileResult open(Context context, FileWrapper fileWrapper, Box usedBox);
}
