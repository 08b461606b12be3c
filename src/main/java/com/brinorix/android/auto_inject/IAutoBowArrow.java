/*
 * A single-method interface whose shoot takes no arguments and returns nothing.
 */
package com.brinorix.android.auto_inject;

public interface IAutoBowArrow {
    void shoot();
}
