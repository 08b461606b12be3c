package com.brinorix.android.ashmem_entity;

public enum MemoryFileMode {
    /**
     * If the file is ashmem memory, request that the memory not be opened
     * read/write.
     */
    READ_ONLY(0x1),

    /**
     * If the file is ashmem memory, request that the memory be opened
     * read/write.
     */
    READ_WRITE(0x3);

    private final int value;

    /**
     * On API 26 and below, value is passed unchanged as the mode argument to native_mmap.
     */
    private MemoryFileMode(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
