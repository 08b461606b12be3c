/*
 * Keeps a process-wide list of initialized USB mass-storage devices and exposes their partitions
 * as browsable FileWrapper roots. Initialization registers the file system and USB communication
 * backends, subscribes to attach and detach broadcasts, and runs a first scan. Each broadcast then
 * triggers a background rescan. A scan requests permission for devices that lack it and rescans
 * when permission is granted. It also initializes the permitted devices, swaps them into the
 * shared list under its lock and closes the ones it replaced. Two atomic flags merge overlapping
 * requests so that one scan runs at a time, and a request made during a scan causes one follow-up
 * scan.
 */
package com.brinorix.android.file.file.usb_file;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.brinorix.android.broadcast_manager.Broadcast;
import com.brinorix.android.broadcast_manager.BroadcastListener;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.util.InitializableObject;
import com.brinorix.android.javafs.JavaFsFileSystemCreator;
import com.brinorix.android.libaums.UsbMassStorageDevice;
import com.brinorix.android.libaums.fs.FileSystemFactory;
import com.brinorix.android.libaums.partition.Partition;
import com.brinorix.android.libaums.usb.UsbCommunicationFactory;
import com.brinorix.android.libusbcommunication.LibusbCommunicationCreator;
import com.brinorix.android.permission.singleton.Permissions;
import com.brinorix.android.permission.usb_permission.UsbPermissionCallback;
import com.brinorix.android.permission.usb_permission.UsbPermissionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UsbUtil extends InitializableObject {

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static UsbUtil instance = null;

	/**
	 * Guarded by its own monitor, and its whole contents are replaced by each completed scan.
	 */
	private final List<UsbMassStorageDevice> storageDevices = new ArrayList<>();
	private final AtomicBoolean discovering = new AtomicBoolean(false);
	/**
	 * Set by every scan request and cleared when a scan starts. If it is still set when that scan
	 * ends, another scan runs.
	 */
	private final AtomicBoolean rescanPending = new AtomicBoolean(false);
	private Broadcast attachBroadcast;
	private Broadcast detachBroadcast;

	private UsbUtil() {
	}

	public static UsbUtil getInstance() {
		synchronized (UsbUtil.class) {
			if (instance == null) {
				instance = new UsbUtil();
			}
		}
		return instance;
	}

	@Override
	protected void doInitialWork(Context context) {
		FileSystemFactory.registerFileSystem(new JavaFsFileSystemCreator());
		UsbCommunicationFactory.registerCommunication(new LibusbCommunicationCreator());
		// The backends are registered before the first scan at the end of this method.
		UsbCommunicationFactory.setUnderlyingUsbCommunication(UsbCommunicationFactory.UnderlyingUsbCommunication.OTHER);

		// Both attach and detach trigger a full rescan. A detached device disappears because the
		// list is rebuilt from getMassStorageDevices.
		this.attachBroadcast = BroadcastManager.getInstance()
				.register(UsbManager.ACTION_USB_DEVICE_ATTACHED, new BroadcastListener() {
					@Override
					public void onReceive(Context context, Intent intent) {
						discoverDevice();
					}
				});
		this.detachBroadcast = BroadcastManager.getInstance()
				.register(UsbManager.ACTION_USB_DEVICE_DETACHED, new BroadcastListener() {
					@Override
					public void onReceive(Context context, Intent intent) {
						discoverDevice();
					}
				});
		discoverDevice();
	}

	@Override
	protected void doDestroyWork(Context context) {
		BroadcastManager.getInstance().unregister(this.attachBroadcast);
		BroadcastManager.getInstance().unregister(this.detachBroadcast);
		synchronized (this.storageDevices) {
			for (UsbMassStorageDevice device : this.storageDevices) {
				device.close();
			}
			this.storageDevices.clear();
		}
	}

	private void discoverDevice() {
		// Checked here to avoid queueing while a scan runs; a request made meanwhile is picked up
		// when that scan ends. Checked again inside because several queued tasks can start at once.
		this.rescanPending.set(true);
		if (this.discovering.get()) {
			return;
		}
		Executors.getInstance().background(new Runnable() {
			@Override
			public void run() {
				// When several queued tasks start together, this compare-and-set lets only one of
				// them scan.
				if (!discovering.compareAndSet(false, true)) {
					return;
				}
				// Cleared at the start, so any request arriving during this scan is caught by the
				// check at the end.
				rescanPending.set(false);
				Context context = getContext();
				// Without a context the device list is left unchanged, but the flags are still
				// reset below.
				if (context != null) {
					final List<UsbMassStorageDevice> found = new ArrayList<>();
					for (final UsbMassStorageDevice device : UsbMassStorageDevice.getMassStorageDevices(context)) {
						if (Permissions.getInstance().checkUsbPermission(device.getUsbDevice())) {
							try {
								// Waits one second before each init; with three permitted devices,
								// a scan takes at least three seconds.
								Thread.sleep(1000);
								// A device whose init fails is left out of found, and so it drops
								// out of the list.
								device.init();
								found.add(device);
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							// A device without permission is skipped in this scan. A grant starts
							// a new scan that picks it up, and a denial leaves it out.
							Permissions.getInstance().requestUsbPermission(device.getUsbDevice(), new UsbPermissionCallback() {
								@Override
								public void onPermissionResult(UsbPermissionResult result) {
									if (result.isGranted()) {
										discoverDevice();
									}
								}
							});
						}
					}
					List<UsbMassStorageDevice> previous;
					// The swap happens under the lock, so getStorageDevices never sees a
					// half-built list. The old devices are closed after the lock is released.
					synchronized (storageDevices) {
						previous = new ArrayList<>(storageDevices);
						storageDevices.clear();
						storageDevices.addAll(found);
					}
					for (UsbMassStorageDevice old : previous) {
						old.close();
					}
				}
				// The flag is cleared before the pending check, so the recursive discoverDevice is
				// not stopped by its early return.
				discovering.set(false);
				if (rescanPending.get()) {
					discoverDevice();
				}
			}
		});
	}

	public List<UsbMassStorageDevice> getStorageDevices() {
		// Read-only snapshot of the list, which a background scan may replace.
		synchronized (this.storageDevices) {
			return Collections.unmodifiableList(new ArrayList<>(this.storageDevices));
		}
	}

	public List<FileWrapper> getFiles()
	{
		List<FileWrapper> files = new ArrayList<>();
		for (UsbMassStorageDevice usbMassStorageDevice : UsbUtil.getInstance().getStorageDevices()) {
			// A device with null partitions adds nothing.
			if (null != usbMassStorageDevice.getPartitions())
				for (Partition p : usbMassStorageDevice.getPartitions()) {
					// Creates one root wrapper per partition, with capacity display turned on and
					// a display name that includes the volume label.
					final UsbFileWrapper file = new UsbFileWrapper(p.getFileSystem(), p.getFileSystem().getRootDirectory());
					file.setName(String.format("USB存储:%s", p.getVolumeLabel()));
					file.setShowCapacity(true);
					files.add(file);
				}
		}
		return files;
	}
}
