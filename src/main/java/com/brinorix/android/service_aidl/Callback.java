/*
 * Binder plumbing for a single callback method. In the implementing process, Stub receives
 * onResult transactions, checks the interface token, unpacks the four arguments and calls
 * onResult. Proxy is handed out by asInterface for a binder from another process; it packs the
 * same four arguments in the same order and sends them under the code TRANSACTION_onResult.
 */
package com.brinorix.android.service_aidl;

import android.os.RemoteException;

/**
 * Binder contract for the answer to an asynchronous call. dataType tags data: 0 String, 1 int,
 * 2 float, 3 double, 4 long, 5 boolean.
 */
public interface Callback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements Callback
  {
    private static final String DESCRIPTOR = "com.brinorix.android.service_aidl.Callback";
    public Stub()
    {
      // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process returns
      // it directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * In the same process the object itself is returned; otherwise a Proxy wraps the binder.
     */
    public static Callback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof Callback))) {
        return ((Callback)iin);
      }
      return new Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onResult:
        {
          // Throws if the parcel's interface token is not this descriptor, before any argument is
          // read.
          data.enforceInterface(descriptor);
          // The read order (code, message, data, dataType) must match the Proxy's write order, or
          // the values shift into the wrong parameters.
          int _arg0 = data.readInt();
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          int _arg3 = data.readInt();
          this.onResult(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements Callback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public void onResult(int code, String message, String data, int dataType) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(code);
          _data.writeString(message);
          _data.writeString(data);
          _data.writeInt(dataType);
          // Flag 0 makes a blocking call that waits for the reply, so an exception thrown by the
          // remote onResult comes back through readException.
          mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Both parcels go back to the pool whether or not the call throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onResult(int code, String message, String data, int dataType) throws RemoteException;
}
