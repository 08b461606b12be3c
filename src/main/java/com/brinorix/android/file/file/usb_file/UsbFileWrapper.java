/*
 * Adapts a USB file from the libaums file system to the FileWrapper interface, so USB storage can
 * be browsed, read and written like other files. Most operations first check that the wrapped file
 * is non-null, and a null file behaves as a missing entry that returns an empty string, zero, null
 * or false. Parent, listing, find and create calls wrap each resulting UsbFile in a new wrapper
 * that shares the same FileSystem. That FileSystem also supplies the stream buffer size and the
 * capacity figures. IOExceptions are printed and turned into null, empty or false results rather
 * than thrown.
 */
package com.brinorix.android.file.file.usb_file;

import android.net.Uri;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.libaums.fs.FileSystem;
import com.brinorix.android.libaums.fs.UsbFile;
import com.brinorix.android.libaums.fs.UsbFileOutputStream;
import com.brinorix.android.libaums.fs.UsbFileStreamFactory;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UsbFileWrapper extends FileWrapper {

	/**
	 * Passed unchanged to every wrapper derived from this one. It is never null-checked, so
	 * capacity, buffer-size and stream calls need it to be non-null.
	 */
	private final FileSystem fileSystem;
	private final UsbFile file;

	public UsbFileWrapper(FileSystem fileSystem, UsbFile file) {
		this.fileSystem = fileSystem;
		this.file = file;
	}

	@Override
	protected String __getName() {
		if (this.file != null) {
			return this.file.getName();
		}
		return "";
	}

	@Override
	protected boolean __isRoot() {
		return this.file != null && this.file.isRoot();
	}

	@Override
	protected FileWrapper __getParent() {
		if (this.file != null && this.file.getParent() != null) {
			return new UsbFileWrapper(this.fileSystem, this.file.getParent());
		}
		return null;
	}


	@Override
	protected List<FileWrapper> __listFiles() {
		List<FileWrapper> ret = new ArrayList<>();
		if (this.file != null) {
			// Starts as an empty array, so an IOException from listFiles yields an empty list
			// instead of null.
			UsbFile[] files = new UsbFile[0];
			try {
				files = this.file.listFiles();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (files != null && files.length > 0) {
				for (UsbFile usbFile : files) {
					ret.add(new UsbFileWrapper(this.fileSystem, usbFile));
				}
			}
		}
		return ret;
	}

	@Override
	protected FileWrapper __findFile(String filename) {
		if (this.file != null && this.file.isDirectory()) {
			try {
				UsbFile[] files = this.file.listFiles();
				for (UsbFile f : files) {
					// The match is exact and case-sensitive, and the first matching entry wins.
					if (f.getName().contentEquals(filename)) {
						return new UsbFileWrapper(this.fileSystem, f);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public FileWrapper __createFile(String filename) {
		if (this.file != null && this.file.isDirectory()) {
			try {
				// An existing regular file with this name is reused instead of being created
				// again. If the name belongs to a directory, the method falls through to
				// createFile.
				UsbFile result = this.file.search(filename);
				if (result != null && !result.isDirectory()) {
					return new UsbFileWrapper(this.fileSystem, result);
				}
				return new UsbFileWrapper(this.fileSystem, this.file.createFile(filename));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public FileWrapper __createDir(String dirname) {
		if (this.file != null && this.file.isDirectory()) {
			try {
				return new UsbFileWrapper(this.fileSystem, this.file.createDirectory(dirname));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public boolean isDirectory() {
		return this.file != null && this.file.isDirectory();
	}

	@Override
	public String getPath() {
		if (this.file != null) {
			return this.file.getAbsolutePath();
		}
		return "";
	}

	@Override
	public long getCapacity() {
		// Only wrappers flagged through setShowCapacity report volume figures; UsbUtil sets this
		// flag on partition roots. All other wrappers return 0.
		if (this.isShowCapacity()) {
			return this.fileSystem.getCapacity();
		}
		return 0;
	}

	@Override
	public long getFreeSpace() {
		if (this.isShowCapacity()) {
			return this.fileSystem.getFreeSpace();
		}
		return 0;
	}

	@Override
	public long getLength() {
		if (this.file != null) {
			return this.file.getLength();
		}
		return 0;
	}

	@Override
	public long getLastModifyTime() {
		// The root directory always reports 0 instead of querying lastModified.
		if (this.file != null && !this.file.isRoot()) {
			return this.file.lastModified();
		}
		return 0;
	}

	@Override
	public boolean exists() {
		return this.file != null;
	}

	@Override
	public OutputStream createOutputStream() {
		return this.createOutputStream(false);
	}

	@Override
	public OutputStream createOutputStream(boolean append) {
		if (this.file != null) {
			// The buffer is sized to the file system chunk size, so writes reach
			// UsbFileOutputStream in chunk-sized blocks.
			return new BufferedOutputStream(new UsbFileOutputStream(this.file, append), this.fileSystem.getChunkSize());
		}
		return null;
	}

	@Override
	public InputStream createInputStream() {
		if (this.file != null) {
			return UsbFileStreamFactory.createBufferedInputStream(this.file, this.fileSystem);
		}
		return null;
	}

	@Override
	public boolean delete() {
		if (this.file != null) {
			try {
				this.file.delete();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean rename(String name) {
		if (this.file != null) {
			try {
				this.file.setName(name);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public Uri getUri() {
		if (this.file != null) {
			// The Uri is parsed from the bare absolute path, so it carries no scheme.
			return Uri.parse(this.file.getAbsolutePath());
		}
		return null;
	}

	@Override
	public int getPreferBufferSize() {
		return this.fileSystem.getChunkSize();
	}

	@Override
	public boolean isExternal() {
		return true;
	}

	@Override
	public void prepareWrite(long remaining) {
		// Sets the file length ahead of writing; for example, prepareWrite(4096) sets the length
		// to 4096. Zero or negative values leave the length unchanged.
		if (this.file != null && remaining > 0) {
			try {
				this.file.setLength(remaining);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public boolean mkdirs() {
		return true;
	}

	@Override
	public boolean canRead() {

		// A non-null file counts as readable without asking the device; only a null file defers to
		// the superclass.
		if (this.file != null) {
			return true;
		}
		return super.canRead();
	}
}
