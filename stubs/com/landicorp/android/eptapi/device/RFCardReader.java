/*
 * Stand-in for the Landi terminal SDK's contactless card reader, which no registry serves: the
 * members the card reader calls. It is a reader with no card in its field: a search waits and
 * never reports a card until it is stopped, and there is no card to activate.
 */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.exception.RequestException;

public class RFCardReader {
    private static final RFCardReader instance = new RFCardReader();

    public static RFCardReader getInstance() {
        return instance;
    }

    public void setParameter(int name, int value) {
    }

    public void searchCard(OnSearchListener listener) {
    }

    public void stopSearch() {
    }

    public void activate(String driverName, OnActiveListener listener) throws RequestException {
        throw new RequestException("no card to activate");
    }

    public interface OnSearchListener {
        void onFail(int error);

        void onCrash();

        void onCardPass(int cardType);
    }

    public abstract static class OnActiveListener {
        private byte[] lastResponseData;

        public abstract void onCardActivate(RFDriver driver);

        public abstract void onActivateError(int error);

        public abstract void onUnsupport(String driverName);

        public abstract void onCrash();

        public byte[] getLastResponseData() {
            return lastResponseData;
        }
    }
}
