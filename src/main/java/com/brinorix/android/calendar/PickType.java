/*
 * Bit flags for the picker mode: TIME is 2, DAY is 4, and DAY_AND_TIME is 6.
 */
package com.brinorix.android.calendar;

public class PickType {
    private PickType() {
        // no initiate
    }

    public static final int TIME = 1 << 1;

    public static final int DAY = 1 << 2;

    public static final int DAY_AND_TIME = DAY | TIME;
}
