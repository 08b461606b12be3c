/*
 * Log severities ordered by an int value, with lookup from an int and the length of the longest
 * name for padding.
 */
package com.brinorix.android.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of different log levels.
 */
public enum Level {
    NONE(0),
    VERBOSE(1),
    INFO(2),
    WARNING(3),
    ERROR(4);

    static Map<Integer, Level> map = new HashMap<Integer, Level>(Level.values().length);

    /**
     * Length of the longest constant name, 7 for WARNING; Loggable pads level names to it.
     */
    static int maxLength = 0;
    static {
        for (Level level : Level.values()) {
            map.put(level.getIntValue(), level);
            if (maxLength < level.toString().length()) {
                maxLength = level.toString().length();
            }
        }
    }

    private final int intValue;

    public int getIntValue() {
        return intValue;
    }

    /**
     * Unknown values fall back to NONE, e.g. fromInt(9) gives NONE.
     */
    public static Level fromInt(int levelInt) {
        if (map.containsKey(levelInt)) {
            return map.get(levelInt);
        }
        return NONE;
    }

    Level(int levelInt) {
        intValue = levelInt;
    }

    /**
     * Equal levels count as above, so INFO.isAbove(INFO) is true; a null other gives false.
     */
    public boolean isAbove(Level other) {
        return other != null && intValue >= other.intValue;
    }

    public static int getMaxLength() {
        return maxLength;
    }
}
