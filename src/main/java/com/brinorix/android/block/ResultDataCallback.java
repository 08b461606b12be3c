/*
 * Adapts ResultCallback to one method per result, each receiving a payload stored earlier with
 * setData. OK, FAILED and DELETE pass that payload, while CANCEL passes none. The payload stays
 * until replaced.
 */
package com.brinorix.android.block;

public abstract class ResultDataCallback<T> implements ResultCallback {

    private T data;

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Result result, Piece block) {
        switch (result) {
            case OK:
                onSucceed(data);
                break;
            case FAILED:
                onFailed(data);
                break;
            case CANCEL:
                onCanceled();
                break;
            case DELETE:
                onDeleted(data);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        // The cast to T is erased at runtime, so a wrong type fails later where the subclass uses
        // the value, not here.
        this.data = (T) data;
    }

    public abstract void onSucceed(T t);

    public abstract void onFailed(Object data);

    public abstract void onCanceled();

    public abstract void onDeleted(T data);
}
