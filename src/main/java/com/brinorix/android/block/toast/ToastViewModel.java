package com.brinorix.android.block.toast;

public class ToastViewModel {
    private final String content;
    private final long duration;
    private final long id;

    public ToastViewModel(String content2, long duration2) {
        this.content = content2;
        this.duration = duration2;
        // The id is creation time in milliseconds, so two models built in the same millisecond
        // share an id.
        this.id = System.currentTimeMillis();
    }

    public String getContent() {
        return this.content;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getId() {
        return this.id;
    }
}
