package com.brinorix.android.block.toast;

import java.util.concurrent.atomic.AtomicLong;

public class ToastViewModel {
    private static final AtomicLong LAST_ID = new AtomicLong();
    private final String content;
    private final long duration;
    private final long id;

    public ToastViewModel(String content, long duration) {
        this.content = content;
        this.duration = duration;
        // The id is based on creation time in milliseconds and is kept unique when two models
        // are built in the same millisecond.
        this.id = nextId();
    }

    private static long nextId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_ID.get();
            long next = Math.max(now, last + 1);
            if (LAST_ID.compareAndSet(last, next)) {
                return next;
            }
        }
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
