/*
 * Contract that turns one Loggable into a list of output items of type T.
 */
package com.brinorix.android.log.builder;

import com.brinorix.android.log.Loggable;

import java.util.List;

public interface LogBuilder<T> {
    List<T> build(Loggable target);
}
