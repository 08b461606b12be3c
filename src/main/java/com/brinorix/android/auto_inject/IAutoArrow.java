/*
 * A supplier-style interface; the lifecycle observers here implement get by returning themselves.
 */
package com.brinorix.android.auto_inject;

public interface IAutoArrow<T> {
    T get();
}
