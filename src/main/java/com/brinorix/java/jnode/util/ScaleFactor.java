/*
 * A unit name paired with its long multiplier.
 */
package com.brinorix.java.jnode.util;

public interface ScaleFactor {
    long getMultiplier();
    String getUnit();
}
