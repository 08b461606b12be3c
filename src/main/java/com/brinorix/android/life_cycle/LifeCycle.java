/*
 * Three initialization states that a named module can report to the lifecycle manager.
 */
package com.brinorix.android.life_cycle;

public enum LifeCycle {
    UN_INIT, INITING, INITED
}
