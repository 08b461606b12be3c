/*
 * Five speaking-rate levels, fastest first, that setSpeed maps onto engine values.
 */
package com.melvenex.canteen.text_to_speech;

public enum Speed {
    FAST, LESS_FAST, MIDDLE, SLOW, MORE_SLOW
}
