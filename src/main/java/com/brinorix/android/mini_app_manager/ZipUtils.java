/*
 * Reads a mini app's app.json and turns it into an Info through Info.parse, from an asset folder,
 * a zip in the assets or a zip reached through a content Uri. Both zip readers follow the same
 * steps. They open a stream and walk the ZipInputStream entries until a non-directory entry named
 * exactly app.json turns up. They buffer its bytes, decode them as UTF-8, then close the buffer,
 * the zip stream and the source stream in that order.
 */
package com.brinorix.android.mini_app_manager;

import android.net.Uri;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.mini_app.Info;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ZipUtils {

    /**
     * Reads the asset at the folder path plus "/app.json"; for folder "demo" that is
     * "demo/app.json".
     */
    static Info readMiniAppFromAsset(String folder){
        String appJsonContent=Files.getInstance().readAsset(folder+"/app.json");
        return Info.parse(appJsonContent);
    }

    /**
     * Returns null without opening anything when findAssets reports the asset absent. Otherwise
     * Info.parse is always called, with null text when no app.json entry was found or reading
     * failed.
     */
    static Info readMiniAppFromAssetZip(String assetName){
        boolean  existZip=Files.getInstance().findAssets(assetName);
        if(!existZip){
            return null;
        }
        String appJsonContent=null;
        InputStream inputStream =null;
        ZipInputStream zipInputStream=null;
        ByteArrayOutputStream out =null;
        try {
            inputStream = Activities.getInstance().getContext().getAssets().open(assetName);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (!zipEntry.isDirectory()) {
                    // The name must match exactly, so an entry stored under a folder inside the
                    // zip, such as "demo/app.json", is passed over.
                    if (zipEntry.getName().equals("app.json")) {
                        byte[] readBuffer = new byte[1024];
                        out = new ByteArrayOutputStream();
                        int r = 0;
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so only app.json's bytes are collected; a 2500-byte entry arrives as
                        // 1024, 1024 and 452.
                        while ((r = zipInputStream.read(readBuffer, 0, 1024)) != -1) {
                            out.write(readBuffer, 0, r);
                        }
                        appJsonContent = out.toString("UTF-8");
                        // Stops at the first match, so later entries with the same name are
                        // ignored.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(zipInputStream != null){
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Info.parse(appJsonContent);
    }

    /**
     * Same steps as the asset zip reader, but the bytes come through the ContentResolver, and a
     * null uri returns null before any stream is opened.
     */
    public static Info readMiniAppFromUri(Uri uri){
        if(uri == null){
            return null;
        }
        String appJsonContent=null;
        InputStream inputStream =null;
        ZipInputStream zipInputStream=null;
        ByteArrayOutputStream out =null;
        try {
            inputStream = Activities.getInstance().getContext().getContentResolver().openInputStream(uri);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (!zipEntry.isDirectory()) {
                    if (zipEntry.getName().equals("app.json")) {
                        byte[] readBuffer = new byte[1024];
                        out = new ByteArrayOutputStream();
                        int r = 0;
                        while ((r = zipInputStream.read(readBuffer, 0, 1024)) != -1) {
                            out.write(readBuffer, 0, r);
                        }
                        appJsonContent = out.toString("UTF-8");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(zipInputStream != null){
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Info.parse(appJsonContent);
    }
}
