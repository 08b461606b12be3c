/*
 * An immutable pair naming a module and the state it must report before a waiting request can
 * complete.
 */
package com.brinorix.android.life_cycle;

public class WaitLifeCycle {
    private final String moduleName;
    private final LifeCycle state;

    public WaitLifeCycle(String moduleName, LifeCycle state) {
        this.moduleName = moduleName;
        this.state = state;
    }

    public String getModuleName() {
        return moduleName;
    }

    public LifeCycle getState() {
        return state;
    }
}
