/*
 * Sink contract that writes one target of type T.
 */
package com.brinorix.android.log.writer;

public interface LoggableWriter<T> {
    void write(T target);
}
