/*
 * Adapts an androidx DocumentFile to the FileWrapper interface, so trees granted through the
 * storage access framework can be browsed like plain files. Members guard against a null wrapped
 * file and return null, false or 0 instead of throwing. Children and created entries come back as
 * new wrappers. Stream opening is handed to the DocumentFileUtil singleton, which resolves the
 * document URI through the content resolver.
 */
package com.brinorix.android.file.file.document_file;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.util.MimeTypeUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DocumentFileWrapper extends FileWrapper {
    /**
     * May be null; members test it before use.
     */
    private final DocumentFile file;

    public DocumentFileWrapper(DocumentFile file) {
        this.file = file;
    }

    @Override
    protected String __getName() {
        if (file != null) {
            return file.getName();
        }
        return null;
    }

    /**
     * A root made by fromTreeUri has no parent, so this is true for the granted volume roots.
     */
    @Override
    protected boolean __isRoot() {
        if (file != null) {
            return file.getParentFile() == null;
        }
        return false;
    }

    @Override
    protected FileWrapper __getParent() {
        if (file != null) {
            return new DocumentFileWrapper(file.getParentFile());
        }
        return null;
    }

    @Override
    protected List<FileWrapper> __listFiles() {
        List<FileWrapper> list = new ArrayList<>();
        if (file != null) {
            for (DocumentFile documentFile : file.listFiles()) {
                list.add(new DocumentFileWrapper(documentFile));
            }
        }
        return list;
    }


    @Override
    protected FileWrapper __findFile(String name) {
        // Only a directory is searched; a plain file or a missing child gives null.
        if (file != null && file.isDirectory()) {
            DocumentFile documentFile = file.findFile(name);
            return documentFile != null ? new DocumentFileWrapper(documentFile) : null;
        }
        return null;
    }

    /**
     * Splits the name at the last dot into a display name and an extension, because createFile
     * takes the MIME type and the name separately. Example: "a.b.txt" gives name "a.b" and
     * extension "txt". ".hidden" has its dot at index 0, so it keeps its full name and gets an
     * empty extension. "notes." loses the dot and also gets an empty extension.
     */
    @Override
    public FileWrapper __createFile(String name) {
        if (file != null && file.isDirectory() && name != null){
            int detailsIndex = name.lastIndexOf(".");
            String extension = "";
            if (detailsIndex > 0){
                if (detailsIndex < name.length() - 1)
                    extension = name.substring(detailsIndex + 1);
                name = name.substring(0, detailsIndex);
            }
            String mimeType = MimeTypeUtil.getInstance().getMimeType(extension);
            DocumentFile mFile = file.createFile(mimeType, name);
            // Null when the provider refuses to create the document.
            return mFile != null ? new DocumentFileWrapper(mFile) : null;
        }
        return null;
    }

    @Override
    public FileWrapper __createDir(String name) {
        if (file != null && file.isDirectory() && name != null) {
            DocumentFile documentFile = file.createDirectory(name);
            return documentFile != null ? new DocumentFileWrapper(documentFile) : null;
        }
        return null;
    }

    @Override
    public boolean isDirectory() {
        return file != null && file.isDirectory();
    }

    /**
     * Returns the path part of the content URI, not a filesystem path.
     */
    @Override
    public String getPath() {
        if (file != null) {
            return file.getUri().getPath();
        }
        return null;
    }

    @Override
    public long getLength() {
        if (file != null) {
            return file.length();
        }
        return 0;
    }

    @Override
    public long getLastModifyTime() {
        if (file != null) {
            return file.lastModified();
        }
        return 0;
    }

    @Override
    public boolean exists() {
        return file != null && file.exists();
    }

    @Override
    public boolean mkdirs() {
        return file != null;
    }

    @Override
    public OutputStream createOutputStream() {
        return createOutputStream(false);
    }

    /**
     * Delegates to the singleton, which needs a context from its initialization; without one, or
     * if the document cannot be opened, this returns null.
     */
    @Override
    public OutputStream createOutputStream(boolean append) {
        return DocumentFileUtil.getInstance().getOutputStream(file, append);
    }

    @Override
    public InputStream createInputStream() {
        return DocumentFileUtil.getInstance().getInputStream(file);
    }

    @Override
    public boolean delete() {
        if (file != null) {
            return file.delete();
        }
        return false;
    }

    /**
     * Passes newName straight to the provider as the new display name.
     */
    @Override
    public boolean rename(String newName) {
        if (file != null) {
            return file.renameTo(newName);
        }
        return false;
    }

    @Override
    public Uri getUri() {
        if (file != null) {
            return file.getUri();
        }
        return null;
    }

}
