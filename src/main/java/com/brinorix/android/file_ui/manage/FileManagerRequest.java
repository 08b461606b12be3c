/*
 * Carries an optional starting directory. The request can only be made through Builder, whose
 * chainable root setter is copied into a new request by build, and the request itself has no
 * setter.
 */
package com.brinorix.android.file_ui.manage;

import com.brinorix.android.file.file.FileWrapper;

public class FileManagerRequest {

    private FileWrapper root;

    private FileManagerRequest() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {

        private FileWrapper root;

        private Builder() {
        }

        public Builder root(FileWrapper root) {
            this.root = root;
            return this;
        }

        public FileManagerRequest build() {
            FileManagerRequest r = new FileManagerRequest();
            r.root = root;
            return r;
        }
    }
}
