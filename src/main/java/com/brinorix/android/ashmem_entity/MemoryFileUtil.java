/*
 * Reaches into android.os.MemoryFile by reflection, both to read its descriptor and to build a
 * MemoryFile that maps a descriptor obtained elsewhere. openMemoryFile checks the mode and picks a
 * path by SDK level. Up to 26 it maps through native_mmap and sets the descriptor, length and
 * address fields. Above 26 it wraps the descriptor in a SharedMemory and sets the mapping fields.
 */
package com.brinorix.android.ashmem_entity;

import android.os.Build;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import com.brinorix.android.reflect_util.Clazz;
import com.brinorix.android.reflect_util.MethodWrapper;
import com.brinorix.android.reflect_util.Reflects;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 用于操作MemoryFile的工具类
 */
public class MemoryFileUtil {

    /**
     * ParcelFileDescriptor.dup yields a new descriptor that the caller owns and must close;
     * returns null if duplication fails.
     */
    public static ParcelFileDescriptor getParcelFileDescriptor(MemoryFile memoryFile) {
        if (memoryFile == null) {
            throw new IllegalArgumentException("memoryFile 不能为空");
        }
        FileDescriptor fileDescriptor = getFileDescriptor(memoryFile);
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = ParcelFileDescriptor.dup(fileDescriptor);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parcelFileDescriptor;
    }

    public static FileDescriptor getFileDescriptor(MemoryFile memoryFile) {
        if (memoryFile == null) {
            throw new IllegalArgumentException("memoryFile 不能为空");
        }

        Clazz clazz = Reflects.getInstance().getClazz("android.os.MemoryFile");
        return (FileDescriptor) clazz.callDeclareMethod(memoryFile, "getFileDescriptor");
    }

    public static MemoryFile openMemoryFile(FileDescriptor fileDescriptor, int size, MemoryFileMode mode) {
        if (mode == null || (mode != MemoryFileMode.READ_ONLY && mode != MemoryFileMode.READ_WRITE)) {
            throw new IllegalArgumentException("invalid mode, only support READ_ONLY and READ_WRITE");
        }
        if (Build.VERSION.SDK_INT <= 26) {
            return openMemoryFileV26(fileDescriptor, size, mode);
        }
        return openMemoryFileV27(fileDescriptor, size, mode);
    }

    private static MemoryFile openMemoryFileV27(FileDescriptor fileDescriptor, int size, MemoryFileMode mode) {
        try {
            // A one-byte file is created and closed only to get an instance whose internals are
            // then overwritten with the given descriptor's memory.
            MemoryFile localFile = new MemoryFile("temp", 1);
            localFile.close();
            Clazz clazzSharedMemory = Reflects.getInstance().getClazz("android.os.SharedMemory");
            // 用传入的fd替换MemoryFile中的mSharedMemory和mMapping
            Object sharedMemory = clazzSharedMemory.create(fileDescriptor);
            ByteBuffer buf;
            // The mapping's access follows mode.
            if (mode == MemoryFileMode.READ_ONLY) {
                buf = (ByteBuffer) clazzSharedMemory.callDeclareMethod(sharedMemory, "mapReadOnly");
            } else {
                buf = (ByteBuffer) clazzSharedMemory.callDeclareMethod(sharedMemory, "mapReadWrite");
            }
            Clazz clazzMemoryFile = Reflects.getInstance().getClazz("android.os.MemoryFile");
            clazzMemoryFile.setDeclareField(localFile, "mSharedMemory", sharedMemory);
            clazzMemoryFile.setDeclareField(localFile, "mMapping", buf);
            return localFile;
        } catch (Exception e) {
            // Any reflection or mapping failure surfaces here as a RuntimeException, unlike the
            // older path.
            throw new RuntimeException("openMemoryFile failed!", e);
        }
    }

    private static MemoryFile openMemoryFileV26(FileDescriptor fileDescriptor, int size, MemoryFileMode mode) {
        MemoryFile localFile = null;
        try {
            localFile = new MemoryFile("temp", 1);
            localFile.close();
            Clazz clazzMemoryFile = Reflects.getInstance().getClazz("android.os.MemoryFile");
            MethodWrapper nativeMmapMethod = clazzMemoryFile.getDeclaredMethod("native_mmap");
            if (nativeMmapMethod == null) {
                nativeMmapMethod = clazzMemoryFile.getMethod("native_mmap");
            }

            clazzMemoryFile.setDeclareField(localFile, "mFD", fileDescriptor);
            clazzMemoryFile.setDeclareField(localFile, "mLength", size);
            // native_mmap receives the descriptor, the size and the mode's int value (1 or 3); the
            // returned address makes the placeholder usable at that length.
            clazzMemoryFile.setDeclareField(localFile, "mAddress", ((Long) nativeMmapMethod.callStatic(fileDescriptor, size, mode.getValue())).longValue());
        } catch (Exception e) {
            // Failures are only printed: the method returns the closed placeholder, or null if the
            // placeholder could not be created.
            e.printStackTrace();
        }
        return localFile;
    }
}
