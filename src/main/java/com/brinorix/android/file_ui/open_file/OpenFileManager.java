/*
 * Opens files by MIME type. The type is derived from the file extension and looked up among the
 * openers added with register; when none matches, the user picks text, image or external-app
 * handling from a spinner. External opening shares the file through a FileProvider and launches an
 * ACTION_VIEW intent only when some activity can handle it. The single instance is created lazily
 * in getInstance and needs its context from InitializableObject before any open call can succeed.
 */
package com.brinorix.android.file_ui.open_file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.brinorix.android.block.Box;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.util.InitializableObject;
import com.brinorix.android.file.util.MimeTypeUtil;
import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.option_dialog.OptionCallback;
import com.brinorix.android.option_dialog.OptionDialog;
import com.brinorix.android.option_dialog.OptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打开文件
 */
public class OpenFileManager extends InitializableObject {

    /**
     * Keyed by the exact MIME string; registering the same type again replaces the earlier opener.
     */
    private final Map<String, FileOpener> mimeTypeOpenerMap = new HashMap<>();

    private final Logger logger = Logs.get().createLogger("File");

    private static OpenFileManager instance;

    private OpenFileManager() {
    }

    @Override
    protected void doInitialWork(Context context) {
    }

    @Override
    protected void doDestroyWork(Context context) {
    }

    public static OpenFileManager getInstance() {
        if (instance == null) {
            instance = new OpenFileManager();
        }
        return instance;
    }

    public OpenFileResult openWithFileOpener(FileWrapper fileWrapper, Box usedBox) {
        Context context = getContext();
        if (fileWrapper == null || context == null) {
            return new OpenFileResult(false, "无法打开空文件");
        }
        if (fileWrapper.isDirectory()) {
            return new OpenFileResult(false, "无法打开目录");
        }
        //根据类型打开
        String ext = fileWrapper.getExtension();
        String mimeType = MimeTypeUtil.getInstance().getMimeType(ext);
        logger.i("打开文件:" + fileWrapper.getName() + ",类型:" + mimeType);
        // An unknown extension gives no MIME type, so the choice spinner opens and a success
        // result is returned at once, before the user has picked anything.
        if (mimeType == null) {
            showOptions(fileWrapper, usedBox);
            return new OpenFileResult(true, "正在尝试打开");
        }

        if (mimeTypeOpenerMap.containsKey(mimeType)) {
            FileOpener opener = mimeTypeOpenerMap.get(mimeType);
            // The registered opener's own result is returned unchanged; after the checks above,
            // this is the only path on which this method can report failure.
            return opener.open(context, fileWrapper, usedBox);
        } else {
            showOptions(fileWrapper, usedBox);
            return new OpenFileResult(true, "正在尝试打开");
        }
    }

    private void showOptions(final FileWrapper fileWrapper, final Box usedBox) {
        List<String> itemList = new ArrayList<>();
        itemList.add("打开为文本");
        itemList.add("打开为图片");
        itemList.add("使用其它应用打开");

        // Results of the spinner choices are discarded; the text and image choices reuse the
        // openers registered for text/plain and image/jpeg and fall back to an external app when
        // those are absent.
        OptionDialog.showSpinner(itemList, new OptionCallback() {
            @Override
            public void onConfirmOption(OptionItem item, int position) {
                if (position == 0) {//文本
                    if(mimeTypeOpenerMap.containsKey("text/plain")){
                        FileOpener opener = mimeTypeOpenerMap.get("text/plain");
                        opener.open(getContext(), fileWrapper, usedBox);
                    }else{
                        openWithExternalApp(fileWrapper);
                    }
                }else if(position == 1){//图片
                    if(mimeTypeOpenerMap.containsKey("image/jpeg")){
                        FileOpener opener = mimeTypeOpenerMap.get("image/jpeg");
                        opener.open(getContext(), fileWrapper, usedBox);
                    }else{
                        openWithExternalApp(fileWrapper);
                    }
                }else if(position == 2){//external app
                    openWithExternalApp(fileWrapper);
                }
            }
        });
    }

    public OpenFileResult open(FileWrapper fileWrapper, Box usedBox) {
        Context context = getContext();
        if (fileWrapper == null || context == null) {
            return new OpenFileResult(false, "无法打开空文件");
        }
        if (fileWrapper.isDirectory()) {
            return new OpenFileResult(false, "无法打开目录");
        }
        //根据类型打开
        OpenFileResult result = openWithFileOpener(fileWrapper, usedBox);
        // Null files and directories were rejected above, so a failure here comes from a
        // registered opener, and only then is an external app tried; a success includes the case
        // where the choice spinner was merely shown.
        if(!result.isSuccess()){
            return openWithExternalApp(fileWrapper);
        }
        return result;
    }

    private OpenFileResult openWithExternalApp(FileWrapper fileWrapper) {
        Context context = getContext();
        if (context == null) {
            return new OpenFileResult(false, "未初始化");
        }

        Intent intent = new Intent();
        // A new-task flag is required when starting an activity from a context that is not an
        // Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String path = fileWrapper.getPath();
        Uri uri = null;
        // The authority is the package name plus .FileProvider and must match a provider declared
        // in the manifest; getUriForFile throws IllegalArgumentException for paths outside that
        // provider's configured roots.
        String authority = context.getPackageName()+".FileProvider";
        try {
            uri = FileProvider.getUriForFile(context, authority, new File(path));
        } catch (IllegalArgumentException e) {
            return new OpenFileResult(false, "无法打开该格式文件!");
        }
        intent.setDataAndType(uri, MimeTypeUtil.getInstance().getMimeType(fileWrapper.getExtension()));
        //临时读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity is checked first because startActivity with no matching handler throws
        // ActivityNotFoundException.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            // 系统中存在可处理的activity
            context.startActivity(intent);
            return new OpenFileResult(true, "使用外部APP打开");
        } else {
            return new OpenFileResult(false, "无法打开该格式文件!");
        }
    }

    public void register(String mimeType, FileOpener fileOpener) {
        mimeTypeOpenerMap.put(mimeType, fileOpener);
    }
}
