/*
 * Fixed buffer sizes in bytes, from 1 KB up to 128 KB (128 << 10 is 131072).
 */
package com.brinorix.android.file;

public enum BUFFER_SIZE {
    // 缓冲区大小
    BUFFER_1KB(1024),
    BUFFER_4KB(4096),
    BUFFER_8KB(8192),
    BUFFER_32KB(32768),
    BUFFER_64KB(65536),
    BUFFER_128KB(128 << 10);

    // 缓冲区大小
    private final int size;

    BUFFER_SIZE(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
