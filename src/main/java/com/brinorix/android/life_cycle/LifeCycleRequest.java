/*
 * Holds the module states a request waits for plus its completion callback, built through a fluent
 * builder that defaults each wait to INITED.
 */
package com.brinorix.android.life_cycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LifeCycleRequest {
    private List<WaitLifeCycle> waitLifeCycles;
    private LifeCycleCallback callback;

    private LifeCycleRequest() {
    }

    /**
     * Same as create().
     */
    @Deprecated
    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Returns a read-only view; build always supplies the builder's non-null list.
     */
    public List<WaitLifeCycle> getWaitLifeCycles() {
        return Collections.unmodifiableList(waitLifeCycles);
    }

    public LifeCycleCallback getCallback() {
        return callback;
    }

    public static final class Builder {
        private final List<WaitLifeCycle> waitLifeCycles;
        private LifeCycleCallback callback;

        private Builder() {
            waitLifeCycles = new ArrayList<>();
        }

        public Builder wait(String moduleName) {
            return wait(moduleName, LifeCycle.INITED);
        }

        public Builder wait(String moduleName, LifeCycle status) {
            this.waitLifeCycles.add(new WaitLifeCycle(moduleName, status));
            return this;
        }

        public Builder callback(LifeCycleCallback callback) {
            this.callback = callback;
            return this;
        }

        public LifeCycleRequest build() {
            LifeCycleRequest lifeCycleRequest = new LifeCycleRequest();
            // The builder's own list is handed over, not copied, so wait calls on that builder
            // after build also change this request.
            lifeCycleRequest.waitLifeCycles = waitLifeCycles;
            lifeCycleRequest.callback = callback;
            return lifeCycleRequest;
        }
    }
}
