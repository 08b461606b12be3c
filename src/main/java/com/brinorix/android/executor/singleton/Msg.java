package com.brinorix.android.executor.singleton;

/**
 * A named task waiting on the main-thread Handler under its what code.
 */
class Msg {
    private Runnable runnable;
    private int what;
    private String name;

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
