/*
 * Tracks a batch of URLs and reports once when all have finished, whether they succeeded or
 * failed. Each complete or failed event for a listed URL removes that URL and keeps its entity.
 * When the list empties, onAllComplete receives a read-only view of the kept entities. An empty
 * list matches nothing afterwards, so no later event is forwarded or counted again.
 */
package com.brinorix.android.http.download_file;

import com.brinorix.android.http.download_file.manager.DownloadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MultiFileCallback extends DownloadCallbackWrapper{

    private final List<String> urls = new ArrayList<>();
    private final List<DownloadEntity> finishedEntities = new ArrayList<>();

    public MultiFileCallback(List<String> urls, DownloadCallback callback) {
        super(callback);
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    @Override
    public void start(DownloadEntity downloadEntity) {
        super.start(downloadEntity);
    }

    @Override
    public void downloading(DownloadEntity downloadEntity, long progress) {
        super.downloading(downloadEntity, progress);
    }

    @Override
    public void complete(DownloadEntity downloadEntity) {
        // The base call must come first, because it checks isMatching while the URL is still
        // listed. This way the last file's completion still reaches the callback before
        // onAllComplete runs.
        super.complete(downloadEntity);
        checkComplete(downloadEntity);
    }

    @Override
    public void failed(DownloadEntity downloadEntity, String error) {
        super.failed(downloadEntity, error);
        checkComplete(downloadEntity);
    }

    /**
     * Starts a new batch and discards earlier progress. The view handed to onAllComplete also
     * shows this clear.
     */
    public void setUrls(List<String> urls) {
        this.urls.clear();
        finishedEntities.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return urls.contains(downloadEntity.getUrl());
    }

    private void checkComplete(DownloadEntity downloadEntity) {
        if (isMatching(downloadEntity)) {
            // remove drops one occurrence only, so a URL listed twice needs two finishing events.
            if (urls.remove(downloadEntity.getUrl())) {
                finishedEntities.add(downloadEntity);
            }
            if (urls.isEmpty()) {
                onAllComplete(Collections.unmodifiableList(finishedEntities));
            }
        }
    }

    public abstract void onAllComplete(List<DownloadEntity> downloadEntities);
}
