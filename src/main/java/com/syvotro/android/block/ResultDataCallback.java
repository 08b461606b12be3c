/*
 * Splits a Result into one hook per outcome, passing along data stored beforehand with setData.
 * CANCEL gets no data, and the piece argument is unused.
 */
package com.syvotro.android.block;

public abstract class ResultDataCallback<T> implements ResultCallback {
    private T data;

    @Override
    public void onResult(Result result, Piece piece) {
        switch (result) {
            case OK:
                onSucceed(data);
                break;
            case CANCEL:
                onCanceled();
                break;
            case FAILED:
                onFailed(data);
                break;
            case DELETE:
                onDeleted(data);
                break;
        }
    }

    public void setData(Object data) {
        // The cast is unchecked under erasure, so callers must pass a T. setData must run before
        // onResult for the hooks to see the value.
        this.data = (T) data;
    }

    /**
     * 成功了，返回结果
     */
    public abstract void onSucceed(T data);

    /**
     * 成功了，返回删除的对象
     */
    public abstract void onDeleted(T data);

    /**
     * 失败了，返回结果
     */
    public abstract void onFailed(Object data);

    /**
     * 取消了
     */
    public abstract void onCanceled();

}
