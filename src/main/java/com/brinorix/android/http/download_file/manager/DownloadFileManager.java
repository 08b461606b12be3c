/*
 * Singleton that turns URLs into tracked download tasks, saving each task's status in a database
 * repository and passing events to listeners through the shared CallbackPool. A request first
 * registers its listener, then builds or reuses a DownloadEntity from the DownloadMode and any
 * stored records, then asks GetFileLengthUseCase for the remote size. If the local file is already
 * at least that long, the task completes at once. Otherwise DownloadFileUseCase streams chunks,
 * which are appended to the file through a RandomAccessFile. Each status change is written to the
 * repository before listeners are told. init must run, and file permission must be granted, before
 * downloading, because the repository is only created then.
 */
package com.brinorix.android.http.download_file.manager;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.FilePermissionCallback;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.HttpUi;
import com.brinorix.android.http.download_file.CallbackPool;
import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.http.download_file.DownloadMode;
import com.brinorix.android.http.download_file.MatchAllDownloadCallbackWrapper;
import com.brinorix.android.http.download_file.MultiFileCallback;
import com.brinorix.android.http.download_file.UrlMatchDownloadCallbackWrapper;
import com.brinorix.android.http.download_file.converter.entity.DownloadStatus;
import com.brinorix.android.http.download_file.database.DownloadDatabaseRepository;
import com.brinorix.android.http.download_file.download_file.DownloadFileCallback;
import com.brinorix.android.http.download_file.download_file.DownloadFileGateway;
import com.brinorix.android.http.download_file.download_file.DownloadFileUseCase;
import com.brinorix.android.http.download_file.get_file_length.GetFileLengthCallback;
import com.brinorix.android.http.download_file.get_file_length.GetFileLengthGateway;
import com.brinorix.android.http.download_file.get_file_length.GetFileLengthUseCase;
import com.brinorix.android.http.download_file.ui.DownloadRecordsUi;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.network_util.Networks;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/*
 * 使用方法
 * 1. 先初始化 .init(context)
 * 2. 设置保存跟路径  .setRootDir(rootPath)  可选 默认Files.getInstance().getRootDir()
 * 3. 自行监听状态  DownloadFileManager.getInstance().addCallback(downloadCallback);  下载中会不间断回调 进度，不再监听时 removeCallback(downloadCallback)
 * 4. 调用开始下载   DownloadFileManager.getInstance().downloadFiles(List<String> urls,List<String> names,DownloadMode mode,MultiFileCallback callback); 下载多个文件
 *
 * */
public class DownloadFileManager {

    private static final String TAG ="DownloadFileManager ";
    private static DownloadFileManager instance;
    /**
     * Stays null until file permission is granted in init. getDownloadEntity reads it without a
     * check, while every status write skips the database when it is null.
     */
    private DownloadDatabaseRepository repository;
    /**
     * Used only when a length query fails: a null context makes the task FAILED instead of PAUSE.
     */
    private Context context;
    /**
     * New task paths are built as rootDir + "/" + name. The value comes from init's default or
     * from setRootDir.
     */
    private String rootDir;
    /**
     * Built lazily by showRecords and kept for later calls.
     */
    private DownloadRecordsUi ui;

    private DownloadFileManager(){}

    /**
     * The instance is created on the first call and shared afterwards; the constructor is private.
     */
    public static DownloadFileManager getInstance(){
        if(instance ==null){
            instance = new DownloadFileManager();
        }
        return instance;
    }

    public void init(final Context context){
        this.context = context;
        // The default is only filled in when no directory is set yet. Calling setRootDir before
        // init keeps the custom directory, and calling it after init replaces the default.
        if(this.rootDir==null){
            this.rootDir = Files.getInstance().getRootDirPath()+"/";
        }
        // Without a context, no permission request is made, so the repository is never created.
        if(context!=null){
            Files.getInstance().requestFilePermission(new FilePermissionCallback() {
                @Override
                public void onGranted() {
                    // The repository is created only once. Later grants reuse it and do not run
                    // the deleteMoreThanFifteenDays cleanup again.
                    if(repository==null){
                        repository = new DownloadDatabaseRepository(context);
                        repository.deleteMoreThanFifteenDays();
                    }
                }

                // Denial leaves repository null, so getRecords returns empty lists.
                @Override
                public void onDenied() {

                }
            });
        }
    }

    /**
     * Only entities built after this call use the new directory; stored records keep the path they
     * were saved with.
     */
    public void setRootDir(String rootDir){
        this.rootDir = rootDir;
    }

    /**
     * The match-all wrapper makes this listener receive events for every download.
     */
    public void addCallback(DownloadCallback downloadCallback){
        CallbackPool.getInstance().add(new MatchAllDownloadCallbackWrapper(downloadCallback));
    }

    /**
     * The wrapper binds this listener to the events of this URL only.
     */
    public void addCallback(String url,DownloadCallback downloadCallback){
        CallbackPool.getInstance().add(new UrlMatchDownloadCallbackWrapper(downloadCallback,url));
    }

    public void removeCallback(DownloadCallback downloadCallback){
        CallbackPool.getInstance().remove(downloadCallback);
    }

    /**
     * The URL list is handed to the callback before it joins the pool.
     */
    public void addCallback(List<String> urls, MultiFileCallback downloadCallback){
        downloadCallback.setUrls(urls);
        CallbackPool.getInstance().add(downloadCallback);
    }

    public void downloadFiles(List<String> urls, DownloadMode downloadMode,MultiFileCallback callback){
        downloadFiles(urls,null,downloadMode,callback);
    }

    /**
     * When names is given, it must have an entry for each index of urls. A null list gives every
     * task a name taken from its URL.
     */
    public void downloadFiles(List<String> urls,List<String> names,DownloadMode downloadMode,MultiFileCallback callback){
        addCallback(urls,callback);
        List<DownloadEntity> downloadEntities = new ArrayList<>();
        DownloadEntity downloadEntity;
        for (int i = 0; i < urls.size(); i++) {
            // An empty name falls back to the URL-derived name inside getDownloadEntity.
            downloadEntity = getDownloadEntity(urls.get(i), names == null ? "" : names.get(i), downloadMode);
            // Null means no request is needed: either the task is already complete under CONTINUE
            // (complete has already fired) or it is skipped under NEW.
            if(downloadEntity!=null){
                downloadEntities.add(downloadEntity);
            }
        }
        Logs.get().i(TAG+" 批量下载 "+downloadEntities.size()+"个");
        // Every entity is resolved before any length query starts.
        for (DownloadEntity entity : downloadEntities) {
            getFileLength(entity);
        }
    }

    public void downloadFile(String url,DownloadMode downloadMode,DownloadCallback downloadCallback){
        downloadFile(url,null,downloadMode,downloadCallback);
    }

    public void downloadFile(String url,String name,DownloadMode downloadMode,final DownloadCallback callback){
        // The listener is registered before the entity is resolved, because a finished CONTINUE
        // record fires complete synchronously inside getDownloadEntity.
        addCallback(url,callback);
        DownloadEntity downloadEntity = getDownloadEntity(url, name, downloadMode);
        if(downloadEntity!=null){
            getFileLength(downloadEntity);
        }
    }

    private DownloadEntity getDownloadEntity(String url,String name,DownloadMode downloadMode){
        Logs.get().i(TAG+" getDownloadEntity "+url+" 命名"+name+" 下载模式"+downloadMode);
        if(name==null||name.length()==0){
            name = url.substring(url.lastIndexOf("/"));
        }
        // The repository must exist by this point, which needs init and granted permission.
        List<DownloadEntity> hasPackageEntities = repository.getDownloadEntity(url);
        DownloadEntity downloadEntity = null;
        if(hasPackageEntities.size()==0){//没有记录
            Logs.get().i(TAG+" 此任务无历史记录  添加下载 "+url);
            // A fresh entity stamped with the current time. Its content and download lengths are
            // set later in the length query's success.
            downloadEntity = new DownloadEntity(url,name,rootDir+"/"+name,System.currentTimeMillis());
        }else {//有记录
            switch (downloadMode) {
                // CONTINUE reuses the first stored record, keeping its stored path and progress.
                case CONTINUE:
                    //判断历史记录
                    downloadEntity = hasPackageEntities.get(0);
                    //是否已经下载完成
                    if (downloadEntity.getContentLength() == downloadEntity.getDownloadLength() && new File(downloadEntity.getPath()).length()==downloadEntity.getDownloadLength() && downloadEntity.getContentLength()!=0) {// 下载完成
                        Logs.get().i(TAG+" 此任务有历史记录 且已下载完成 "+url);
                        complete(downloadEntity);
                        downloadEntity = null;
                    }else {
                        Logs.get().i(TAG+" 此任务有历史记录 未下载完成 继续下载 "+url);
                    }
                    break;
                // OVERWRITE removes every stored record for the URL before building a new entity.
                case OVERWRITE:
                    Logs.get().i(TAG+" 此任务有历史记录 强制删除  重新下载 "+url);
                    //删除所有记录
                    for (DownloadEntity his : hasPackageEntities) {
                        if(repository!=null){
                            repository.delete(his);
                        }
                    }
                    // This removes the file at the current rootDir plus name, not the path saved
                    // in the deleted records.
                    new File(rootDir+"/"+name).delete();
                    downloadEntity = new DownloadEntity(url,name,rootDir+"/"+name,System.currentTimeMillis());
                    break;
                // NEW leaves downloadEntity null, so the call downloads nothing and fires no
                // callback.
                case NEW:
                    Logs.get().i(TAG+" 此任务有历史记录 忽略 重命名 重新下载 "+url);
                    break;
            }
        }
        return downloadEntity;
    }

    private void getFileLength(final DownloadEntity downloadEntity){
        try {
            // PENDING is saved before the length query starts. Each later status change calls
            // insert again with the same entity.
            if(repository!=null){
                downloadEntity.setStatus(DownloadStatus.PENDING);
                repository.insert(downloadEntity);
            }
            Logs.get().i(TAG+" initializing 初始化下载任务 "+downloadEntity.getUrl());
            // The callbacks below decide between finishing at once, starting the transfer, or
            // recording a failure or stop.
            new GetFileLengthUseCase(new GetFileLengthGateway(), new GetFileLengthCallback() {
                @Override
                public void start() {
                    downloadEntity.setStatus(DownloadStatus.RUNNING);
                    if(repository!=null){
                        repository.insert(downloadEntity);
                    }
                }

                @Override
                public void success(long contentLength) {
                    // Runs on a successful size query and compares the remote length with the file
                    // already on disk.
                    try {
                        File file = new File(downloadEntity.getPath());
                        if(!file.exists()){
                            // Creating a missing file makes its length read 0, which becomes the
                            // starting download length.
                            file.createNewFile();
                        }
                        long localLength = file.length();
                        // Example: local 2048 and remote 2048 skips the transfer. A remote length
                        // of 0 or less also lands here, since any file length is at least that.
                        if (localLength >= contentLength) {
                            //已经下载完成
                            downloadEntity.setContentLength(contentLength);
                            downloadEntity.setDownloadLength(localLength);
                            downloadEntity.setCompleteTime(System.currentTimeMillis());
                            downloadEntity.setStatus(DownloadStatus.SUCCESS);
                            if(repository!=null){
                                repository.insert(downloadEntity);
                            }
                            complete(downloadEntity);
                        }else {//继续下载 或者重新下载
                            // downloadLength records the local length, e.g. 1000 of 5000, and
                            // startDownload then appends new chunks after those bytes.
                            downloadEntity.setContentLength(contentLength);
                            downloadEntity.setDownloadLength(localLength);
                            if(repository!=null){
                                repository.insert(downloadEntity);
                            }
                            // start fires before startDownload opens the file, so listeners see
                            // start even if opening then fails.
                            DownloadFileManager.this.start(downloadEntity);
                            Logs.get().i(TAG+" start 开始下载 初始进度 "+downloadEntity.getUrl());
                            startDownload(downloadEntity);
                        }
                    } catch (Exception e) {
                        // File creation or length errors become a failed event; the stored status
                        // stays RUNNING.
                        e.printStackTrace();
                        DownloadFileManager.this.failed(downloadEntity, "异常"+e.getMessage());
                    }
                }

                @Override
                public void failed(String failedMsg) {
                    // No context or no network marks the task FAILED; a failure while online
                    // becomes PAUSE.
                    if(context==null || !Networks.getInstance().isOnline()){
                        downloadEntity.setStatus(DownloadStatus.FAILED);
                    }else {
                        downloadEntity.setStatus(DownloadStatus.PAUSE);
                    }
                    if(repository!=null){
                        repository.insert(downloadEntity);
                    }
                    DownloadFileManager.this.failed(downloadEntity,failedMsg);
                }

                @Override
                public void stop(String stopMsg) {
                    // A stopped query is stored as STOP before the stop event is passed on.
                    downloadEntity.setStatus(DownloadStatus.STOP);
                    if(repository!=null){
                        repository.insert(downloadEntity);
                    }
                    DownloadFileManager.this.stop(downloadEntity,stopMsg);
                }
            }).getFileLength(downloadEntity);
        }catch (Exception e){
            // Exceptions thrown while setting up the query are only printed; no listener is told.
            e.printStackTrace();
        }
    }


    /**
     * Opens the task file and streams the body into it. Each DownloadFileCallback event updates
     * the record before listeners are notified.
     */
    private void startDownload(final DownloadEntity downloadEntity){
        RandomAccessFile finalAccessFile = null;
        File finalFile = null;
        try{
            finalFile = new File(downloadEntity.getPath());
            finalAccessFile = new RandomAccessFile(finalFile,"rw");
        }catch (Exception e){
            // An open failure reports failed without changing the stored status.
            failed(downloadEntity," 文件读写异常1 "+e.getMessage());
            Logs.get().e(TAG+" failed 文件读写异常1 "+downloadEntity.getUrl());
            return;
        }
        // Copies into locals that are assigned once, so the anonymous callback can capture them.
        RandomAccessFile finalAccessFile1 = finalAccessFile;
        File finalFile1 = finalFile;
        new DownloadFileUseCase(new DownloadFileGateway(), new DownloadFileCallback() {
            // Set by the first write error. Later chunks are then dropped and complete does not
            // report success.
            private boolean writeFailed;

            @Override
            public void start() {

            }

            @Override
            public void downloading(byte[] bytes,long downloadedTime,DownloadEntity downloadEntity) {
                if(writeFailed){
                    return;
                }
                try{
                    // Each chunk is written at the current end of the file, so new data follows
                    // whatever bytes a resumed file already holds.
                    finalAccessFile1.seek(finalFile1.length());
                    finalAccessFile1.write(bytes,0,bytes.length);
                }catch (Exception e){
                    Logs.get().e(TAG+" failed 文件读写异常2 "+downloadEntity.getUrl());
                    writeFailed = true;
                    // This calls the callback's own failed, which stores PAUSE and notifies
                    // listeners.
                    failed(" 文件读写异常2 "+e.getMessage());
                    return;
                }
                // Speed is chunk bytes times 1000 divided by downloadedTime, e.g. 8192 bytes over
                // 200 gives 40960. A downloadedTime of 0 makes this long division throw
                // ArithmeticException.
                DownloadFileManager.this.downloading(downloadEntity,(bytes.length*1000/downloadedTime));
            }

            @Override
            public void complete() {
                // The file is closed before the writeFailed check, so it is released even when
                // success is not reported.
                closeFile(finalAccessFile1);
                if(writeFailed){
                    return;
                }
                if(downloadEntity!=null){
                    downloadEntity.setPath(finalFile1.getPath());
                    downloadEntity.setCompleteTime(System.currentTimeMillis());
                    downloadEntity.setStatus(DownloadStatus.SUCCESS);
                    if(repository!=null){
                        repository.insert(downloadEntity);
                    }
                    DownloadFileManager.this.complete(downloadEntity);
                }
            }

            @Override
            public void failed(String failedMsg) {
                if(downloadEntity!=null){
                    // Transfer failures are always stored as PAUSE, whatever the network state,
                    // unlike length-query failures.
                    downloadEntity.setStatus(DownloadStatus.PAUSE);
                    if(repository!=null){
                        repository.insert(downloadEntity);
                    }
                    DownloadFileManager.this.failed(downloadEntity,failedMsg);
                }
            }

            @Override
            public void stop(String stopMsg) {
                // Stopping also closes the file before the STOP status is stored.
                closeFile(finalAccessFile1);
                if(downloadEntity!=null){
                    downloadEntity.setStatus(DownloadStatus.STOP);
                    if(repository!=null){
                        repository.insert(downloadEntity);
                    }
                    DownloadFileManager.this.stop(downloadEntity,stopMsg);
                }
            }
        }).downLoadFile(downloadEntity);
    }

    /**
     * Accepts null; close errors are printed and swallowed.
     */
    private void closeFile(RandomAccessFile accessFile){
        if(accessFile==null){
            return;
        }
        try{
            accessFile.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * These helpers pass each event to the CallbackPool singleton, where the registered listener
     * wrappers are held.
     */
    private void complete(DownloadEntity downloadEntity){
        CallbackPool.getInstance().complete(downloadEntity);
    }

    private void start(DownloadEntity downloadEntity){
        CallbackPool.getInstance().start(downloadEntity);
    }

    private void failed(DownloadEntity downloadEntity,String msg){
        CallbackPool.getInstance().failed(downloadEntity,msg);
    }

    private void stop(DownloadEntity downloadEntity,String msg){
        CallbackPool.getInstance().stop(downloadEntity,msg);
    }

    private void downloading(DownloadEntity downloadEntity,long downloaddSpeed){
        CallbackPool.getInstance().downloading(downloadEntity,downloaddSpeed);
    }




    // 展示历史下载
    public void showRecords(Box box){
        // The UI is built once from HttpTools' HttpUi, and later calls reuse it and ignore the box
        // passed in. When no HttpUi is set, nothing is shown and the next call tries again.
        if(ui ==null){
            HttpUi httpUi = HttpTools.getInstance().getUi();
            if(httpUi!=null){
                ui = httpUi.getDownloadUi(box);
            }
        }
        if(ui !=null){
            // Showing is posted to the UI thread through Executors.
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    ui.showUi();
                }
            });
        }
    }

    // 分页获取历史下载
    public List<DownloadEntity> getRecords(int currentPage){
        List<DownloadEntity> list = new ArrayList<>();
        if(repository!=null){
            // Pages hold 10 records, and an empty list comes back while repository is null.
            list.addAll(repository.getNumbersRecords(10,currentPage));
        }
        return list;
    }

    /**
     * Removal is posted to the UI thread. The ui field is kept, so a later showRecords reuses the
     * same UI.
     */
    public void requestStopDownloadUi(){
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if(DownloadFileManager.this.ui !=null){
                    DownloadFileManager.this.ui.removeUi();
                }
            }
        });
    }

}
