/*
 * Tracks the last reported state of each named module and runs a request's callback once every
 * module it waits on holds the wanted state. Requests are indexed under each module name they wait
 * on. notify stores a state and re-checks only the requests indexed under that module, while wait
 * registers a request and fires it at once if it is already satisfied. All map access and every
 * callback run under one lock, on the calling thread.
 */
package com.brinorix.android.life_cycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifeCycleManager {
    private static final String TAG = "LifeCycle";
    private final Object signal = new Object();
    private final HashMap<String, LifeCycle> stateMap = new HashMap<>();
    /**
     * A request waiting on modules A and B sits in both A's and B's lists until it fires.
     */
    private final HashMap<String, List<LifeCycleRequest>> requestMap = new HashMap<>();

    private LifeCycleManager() {
    }


    private static LifeCycleManager instance;

    public static class Builder {
        LifeCycleRequest.Builder builder = LifeCycleRequest.create();

        public Builder wait(String moduleName) {
            builder.wait(moduleName);
            return this;
        }

        /**
         * The request is only submitted here; if every awaited module is already in place, the
         * callback runs before this returns.
         */
        public void then(LifeCycleCallback callback) {
            builder.callback(callback);
            LifeCycleManager.getInstance().wait(builder.build());
        }
    }

    public static LifeCycleManager getInstance() {
        synchronized (LifeCycleManager.class) {
            if (null == instance) instance = new LifeCycleManager();
            return instance;
        }
    }

    /**
     * Pending requests are dropped without their callbacks running, and because states are
     * forgotten, later waits block until modules notify again.
     */
    public void destroy() {
        synchronized (signal) {
            requestMap.clear();
            stateMap.clear();
        }
    }

    /**
     * 通知某个目标模块已初始化完毕，如果能唤醒已加入的请求，则唤醒这些请求。
     *
     * @param moduleName 目标模块
     */
    public void notify(String moduleName) {
        notify(moduleName, LifeCycle.INITED);
    }

    /**
     * Reporting the state a module already has returns early without re-checking; a new state,
     * forward or backward, is stored before checkState so the evaluation sees it.
     */
    public void notify(String moduleName, LifeCycle state) {
        synchronized (signal) {
            if (stateMap.get(moduleName) == state) return;
            stateMap.put(moduleName, state);
            checkState(moduleName);
        }
    }

    /**
     * 等待多个模块完成初始化，当所有模块完成初始化时执行回调方法。等待和回调都可以在任意线程中进行。可以等待个数为0的模块，这种情况下等价于在Callback中执行。
     */
    public Builder wait(String moduleName) {
        return new Builder()
                .wait(moduleName);
    }

    /**
     * Registering before checking, inside one lock, means a notify cannot land between the two
     * steps and leave the request unseen.
     */
    public void wait(LifeCycleRequest request) {
        synchronized (signal) {
            if (null == request.getWaitLifeCycles() || request.getWaitLifeCycles().size() == 0) {
                if (request.getCallback() != null)
                    request.getCallback().onComplete();
                return;
            }

            //添加status module -> request
            for (WaitLifeCycle waitLifeCycle : request.getWaitLifeCycles()) {
                String moduleName = waitLifeCycle.getModuleName();
                if (!requestMap.containsKey(moduleName)) {
                    requestMap.put(moduleName, new ArrayList<>());
                }
                List<LifeCycleRequest> requests = requestMap.get(moduleName);
                if (requests != null) {
                    requests.add(request);
                    requestMap.put(moduleName, requests);
                }
            }

            // A condition fails when the module was never notified or is in another state, e.g.
            // waiting for A==INITED while A is INITING.
            boolean success = true;
            for (WaitLifeCycle waitLifeCycle : request.getWaitLifeCycles()) {
                String moduleName = waitLifeCycle.getModuleName();
                if (!stateMap.containsKey(moduleName) || (stateMap.get(moduleName) != waitLifeCycle.getState())) {
                    success = false;
                    break;
                }
            }

            // When the request is already satisfied, it is taken back out of every list it was
            // just added to, so a later notify cannot fire it again.
            if (success) {
                //从status module ->request移除request
                for (WaitLifeCycle waitLifeCycle : request.getWaitLifeCycles()) {
                    String moduleName = waitLifeCycle.getModuleName();

                    if (requestMap.containsKey(moduleName)) {
                        List<LifeCycleRequest> requests = requestMap.get(moduleName);
                        if (requests != null)
                            requests.remove(request);
                    }
                }
                if (request.getCallback() != null)
                    request.getCallback().onComplete();
            }
        }
    }

    /**
     * Satisfied requests are collected first and removed afterwards, since removing from requests
     * while iterating it would throw ConcurrentModificationException; each request is tested
     * against the full stateMap because it may wait on several modules.
     */
    private void checkState(String moduleName) {
        if (requestMap.containsKey(moduleName)) {
            List<LifeCycleRequest> requests = requestMap.get(moduleName);
            if (requests != null) {
                List<LifeCycleRequest> toRemove = new ArrayList<>();
                for (LifeCycleRequest request : requests) {
                    boolean success = true;
                    for (WaitLifeCycle waitLifeCycle : request.getWaitLifeCycles()) {
                        String status = waitLifeCycle.getModuleName();
                        if (!stateMap.containsKey(status) || (stateMap.get(status) != waitLifeCycle.getState())) {
                            success = false;
                            break;
                        }
                    }
                    if (success) {
                        toRemove.add(request);
                    }
                }
                // Removal covers every module the request waited on; e.g. with B already INITED,
                // notify(A) fires a request on A and B and deletes it from both lists.
                for (LifeCycleRequest request : toRemove) {
                    for (WaitLifeCycle waitLifeCycle : request.getWaitLifeCycles()) {
                        List<LifeCycleRequest> waiting = requestMap.get(waitLifeCycle.getModuleName());
                        if (waiting != null)
                            waiting.remove(request);
                    }
                    requests.remove(request);
                    if (request.getCallback() != null)
                        request.getCallback().onComplete();
                }
                requestMap.put(moduleName, requests);
            }
        }
    }

    /**
     * Joins the conditions as A==INITED,B==INITING without a trailing comma.
     */
    private String getModuleAndStates(LifeCycleRequest request) {
        StringBuilder sb = new StringBuilder();
        for (WaitLifeCycle waitLifeCycle : request.getWaitLifeCycles()) {
            sb.append(waitLifeCycle.getModuleName()).append("==").append(waitLifeCycle.getState().name()).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
