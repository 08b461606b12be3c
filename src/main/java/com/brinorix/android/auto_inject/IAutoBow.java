/*
 * A single-method interface whose shoot receives a target of type T.
 */
package com.brinorix.android.auto_inject;

public interface IAutoBow<T> {
    void shoot(T target);
}
