/*
 * Looks up a file's length on a background thread and retries failed lookups with a growing delay,
 * reporting results on the UI thread. getFileLength resets the entity's wait to five seconds and
 * fires start, then request runs the gateway; on failure it reports the wait, and a delayed task
 * grows the wait by five and calls request again. The working flag blocks new lookups until a UI
 * task ends the run with a length, a zero-length failure or a stop.
 */
package com.brinorix.android.http.download_file.get_file_length;

import android.text.TextUtils;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.download_file.DownloadEntity;

import java.util.HashMap;
import java.util.Map;

public class GetFileLengthUseCase {

    private static final int NORMAL_TIME = 5;// second
    private Map<Long, Integer> waitTimeMap = new HashMap<>();
    private volatile boolean working = false;

    private GetFileLengthGateway getFileLengthGateway;
    private GetFileLengthCallback fileLengthCallback;

    public GetFileLengthUseCase(GetFileLengthGateway getFileLengthGateway, GetFileLengthCallback fileLengthCallback) {
        this.getFileLengthGateway = getFileLengthGateway;
        this.fileLengthCallback = fileLengthCallback;
    }

    public void getFileLength(DownloadEntity downloadEntity) {

        // A null entity or a running lookup makes the call a no-op, with no callback.
        if (working || downloadEntity==null) return;
        working = true;

        if (waitTimeMap != null) {
            waitTimeMap.put(downloadEntity.getId(), NORMAL_TIME);
        }

        if (fileLengthCallback != null) {
            // start runs on the caller's thread, before any background work.
            fileLengthCallback.start();
        }

        request(downloadEntity);
    }

    private void request(DownloadEntity downloadEntity) {
        Executors.getInstance().background(()->{
            try {
                GetFileLengthRespone getFileLengthRespone = getFileLengthGateway.getLength(downloadEntity);

                if (getFileLengthRespone.isSuccess()) {

                    // A zero length is final: unlike other failures it is not retried, and it ends
                    // the run.
                    if (getFileLengthRespone.getLength() == 0) {
                        Executors.getInstance().ui(()->{
                            if (fileLengthCallback != null) {
                                fileLengthCallback.failed(" failed 下载的文件长度为0 ");
                            }
                            if (waitTimeMap != null) {
                                waitTimeMap.remove(downloadEntity.getId());
                            }
                            // working is cleared inside the UI task, so a new call made before
                            // that task runs is still ignored.
                            working = false;
                        });

                    } else {
                        Executors.getInstance().ui(()->{
                            if (fileLengthCallback != null) {
                                fileLengthCallback.success(getFileLengthRespone.getLength());
                            }
                            if (waitTimeMap != null) {
                                waitTimeMap.remove(downloadEntity.getId());
                            }
                            working = false;
                        });

                    }

                } else {

                    int waitTime = NORMAL_TIME;

                    if (waitTimeMap != null) {
                        Integer t = waitTimeMap.get(downloadEntity.getId());
                        if (t != null) {
                            waitTime = t;
                        }
                    }

                    // Retries wait 5, 10, ..., 60 seconds; once the twelfth retry fails the stored
                    // wait is 65 and the run stops.
                    if (waitTime <= 60) {
                        final String waitTimeStr1 = "，下一次执行间隔" + waitTime + "秒";
                        Executors.getInstance().ui(()->{
                            if (fileLengthCallback != null) {
                                fileLengthCallback.failed(TextUtils.isEmpty(getFileLengthRespone.getErrorMsg())
                                        ? "获取文件长度失败" + waitTimeStr1 : getFileLengthRespone.getErrorMsg() + waitTimeStr1);
                            }
                        });
                        int finalWaitTime = waitTime;
                        // The wait grows only when the delayed task fires, just before the retry,
                        // so the interval just reported matches the delay actually used.
                        Executors.getInstance().delay(()->{
                            refreshWaitTime(finalWaitTime, downloadEntity);
                            request(downloadEntity);
                        }, waitTime * 1000l);

                    } else {
                        Executors.getInstance().ui(()->{
                            if (fileLengthCallback != null) {
                                // The map entry is left at its last wait here; the next
                                // getFileLength call overwrites it with five.
                                fileLengthCallback.stop("获取文件长度多次失败，停止当次下载任务，错误信息：" + getFileLengthRespone.getErrorMsg());
                            }
                            working = false;
                        });
                    }

                }


            } catch (Exception e) {

                e.printStackTrace();
                //异常，只执行一次，该流程将被操作方法终止
                Executors.getInstance().ui(()->{
                    if (fileLengthCallback != null) {
                        fileLengthCallback.stop("获取文件长度异常，错误信息：" + e.getMessage());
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
}
