/*
 * Stand-in for the Newland terminal service's contactless card AIDL interface
 * (com.newland.aidl.rfcard), which no registry serves: the members the card reader calls. As with
 * AidlDeviceService, asInterface knows only an in-process card reader.
 */
package com.newland.aidl.rfcard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlRFCard extends IInterface {

    void initRfCard(Bundle bundle) throws RemoteException;

    PowerOnRFResult powerOn(int[] cardTypes, int timeoutSeconds) throws RemoteException;

    void powerOff() throws RemoteException;

    abstract class Stub extends Binder implements AidlRFCard {
        private static final String DESCRIPTOR = "com.newland.aidl.rfcard.AidlRFCard";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlRFCard asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlRFCard ? (AidlRFCard) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
