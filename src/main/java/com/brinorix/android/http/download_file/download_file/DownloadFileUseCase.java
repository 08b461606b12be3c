/*
 * Downloads a file slice by slice on a background thread, adding each slice's size to the entity's
 * downloaded length until it reaches the content length, and hands each slice to the callback on
 * the UI thread. A per-entity wait time drives a linear backoff: a failed slice sleeps for the
 * wait and then grows it by five seconds, and any good slice resets it. The working flag makes
 * overlapping calls return at once until the run ends in complete, stop or an exception.
 */
package com.brinorix.android.http.download_file.download_file;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.http.response.ByteArrayResponse;

import java.util.HashMap;
import java.util.Map;

public class DownloadFileUseCase {

    /**
     * Both the starting retry wait and the backoff step, in seconds.
     */
    private static final int NORMAL_TIME = 5;// second
    private Map<Long, Integer> waitTimeMap = new HashMap<>();
    /**
     * Volatile because it is written from the calling thread, the background loop and UI tasks.
     */
    private volatile boolean working = false;

    private DownloadFileGateway downloadGateway;
    private DownloadFileCallback downloadFileCallback;

    public DownloadFileUseCase(DownloadFileGateway downloadGateway, DownloadFileCallback downloadFileCallback) {
        this.downloadGateway = downloadGateway;
        this.downloadFileCallback = downloadFileCallback;
    }

    public void downLoadFile(DownloadEntity downloadEntity) {
        // A second call while a run is active is dropped, not queued.
        if (working) {
            return;
        }
        working = true;
        if (waitTimeMap != null) {
            waitTimeMap.put(downloadEntity.getId(), NORMAL_TIME);
        }
        Executors.getInstance().background(() -> {
            boolean success = true;
            if (downloadEntity == null)  return;
            try {
                // If the downloaded length already equals or exceeds the content length, including
                // a content length of zero, the loop is skipped and complete is reported.
                while (downloadEntity.getDownloadLength() < downloadEntity.getContentLength()) {

                    ByteArrayResponse bytes
                            = downloadGateway.download(downloadEntity,
                                                        downloadEntity.getDownloadLength(),
                                                        downloadEntity.getContentLength());

                    if (isValidResponse(bytes)) {

                        //一般部分成功

                        downloadEntity.setDownloadLength(downloadEntity.getDownloadLength() + bytes.response.length);
                        byte[] temp = bytes.response;

                        // The UI task runs while the loop keeps going, so by then the entity's
                        // downloaded length may already include later slices.
                        Executors.getInstance().ui(()->{
                            if (downloadFileCallback != null) {
                                downloadFileCallback.downloading(temp, bytes.duration, downloadEntity);
                            }
                        });

                        //操作对应任务的内置类对象，不受while循环影响
                        if (waitTimeMap != null) {
                            // A good slice resets the backoff, so only consecutive failures can
                            // lead to a stop.
                            waitTimeMap.put(downloadEntity.getId(), NORMAL_TIME);
                        }


                    } else {

                        //一般部分不成功，下载一部分就失败了才会执行到这里

                        int waitTime = NORMAL_TIME;

                        if (waitTimeMap != null) {
                            Integer t = waitTimeMap.get(downloadEntity.getId());
                            if (t != null) {
                                waitTime = t;
                            }
                        }

                        // Waits run 5, 10, ..., 60 seconds; after twelve consecutive failed slices
                        // the stored wait is 65, so the thirteenth failure stops without sleeping.
                        if (waitTime > 60) {
                            Executors.getInstance().ui(()->{
                                if (downloadFileCallback != null) {
                                    downloadFileCallback.stop("下载文件多次失败，停止当次下载任务===httpCode:" + bytes.httpCode
                                                    + "，errMsg:" + bytes.getErrors().toString());
                                }
                            });
                            working = false;
                            success = false;
                            break;
                        }

                        int finalWaitTime = waitTime;
                        Executors.getInstance().ui(()->{
                            if (downloadFileCallback != null) {
                                downloadFileCallback.failed("下载文件失败===httpCode:" + bytes.httpCode
                                        + "，errMsg:" + bytes.getErrors().toString()
                                        + "，下一次执行间隔" + finalWaitTime + "秒");
                            }
                        });
                        // Sleeping holds this background thread; an interrupt lands in the catch
                        // and ends the run with stop.
                        Thread.sleep(waitTime * 1000l);

                        //每次失败后延长下一次的等待时间
                        refreshWaitTime(waitTime, downloadEntity);
                    }

                }

                // success is false only after the give-up branch, which has already reported stop
                // and cleared working.
                if (success) {
                    Executors.getInstance().ui(()->{
                        if (downloadFileCallback != null) {
                            downloadFileCallback.complete();
                        }
                        working = false;
                    });
                }


            } catch (Exception e) {

                e.printStackTrace();
                //异常，只执行一次，该流程将被操作方法终止
                Executors.getInstance().ui(()->{
                    if (downloadFileCallback != null) {
                        downloadFileCallback.stop("下载文件长度异常，错误信息：" + e.getMessage());
                    }
                    working = false;
                });
            }
        });
    }

    private void refreshWaitTime(int waitTime, DownloadEntity downloadEntity) {
        if (waitTimeMap != null && downloadEntity != null) {
            waitTimeMap.put(downloadEntity.getId(), waitTime + NORMAL_TIME);
        }
    }


    /**
     * Only 206 Partial Content counts, so a 200 carrying the whole file is treated as a failed
     * slice.
     */
    private boolean isValidResponse(ByteArrayResponse bytes) {
        return bytes != null
                && bytes.httpCode == 206
                && bytes.response != null;
    }

}
