package com.brinorix.android.block;

/**
 * Outcome of a piece. remove() with no arguments reports CANCEL.
 */
public enum Result {

    OK, //成功结束
    CANCEL, //直接返回
    FAILED,//失败结束
    DELETE,//删除该逻辑块
}
