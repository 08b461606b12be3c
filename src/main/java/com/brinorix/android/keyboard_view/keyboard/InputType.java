/*
 * Integer codes for the in-app keyboard layouts, numbered 1 to 5; KeyboardRequset treats zero as
 * no type set.
 */
package com.brinorix.android.keyboard_view.keyboard;

public class InputType {

    //切换输入法
    public static final int BIG = 1;

    public static final int SMALL = 2;

    public static final int ONLY_NUMBER = 3;

    public static final int NUMBER = 4;

    public static final int PINYIN = 5;
}
