/*
 * Defines a binder interface of five remote calls: registering and unregistering a client
 * callback, and three shared-memory queries that each take an action, parameter JSON,
 * exchange-data JSON, version and target. On the calling side Stub.asInterface hands back either
 * the local object or a Proxy. The Proxy packs each call's arguments into a Parcel, in declaration
 * order behind an interface token, and sends it with a transaction code. On the serving side
 * Stub.onTransact checks the token, reads the arguments in that same order, calls the implementing
 * subclass, and writes a no-exception header followed by the result. Both sides depend on the same
 * codes, token and argument order, and a static default implementation can stand in when the
 * remote rejects a code.
 */
package com.brinorix.android.service_aidl;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

public interface ServiceInterface extends android.os.IInterface
{
  /** Default implementation for ServiceInterface. */
  public static class Default implements ServiceInterface
  {
    /**
     * Every method of Default returns null or does nothing, asBinder included, so registering
     * through it yields no callback object and the three queries yield no descriptor, memory or
     * format.
     */
    @Override public Interface registerClient(String serviceId, String version, String target, Interface callback) throws RemoteException
    {
      return null;
    }
    @Override public void unregisterClient(String serviceId, String version, String target) throws RemoteException
    {
    }
    @Override public ParcelFileDescriptor getAshmemFileDescriptor(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException
    {
      return null;
    }
    @Override public SharedMemory getAshmem(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException
    {
      return null;
    }
    @Override public String getAshmemFileFormat(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ServiceInterface
  {
    /**
     * Token that each proxy call writes first and each stub case checks; both processes must use
     * the identical string.
     */
    private static final String DESCRIPTOR = "com.brinorix.android.service_aidl.ServiceInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the binder
      // is used inside the same process, which is how asInterface avoids building a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.brinorix.android.service_aidl.ServiceInterface interface,
     * generating a proxy if needed.
     */
    public static ServiceInterface asInterface(android.os.IBinder obj)
    {
      // A null binder gives null, so callers must check the result before use.
      if ((obj==null)) {
        return null;
      }
      // When the binder lives in this process, queryLocalInterface returns the Stub itself and
      // calls go straight to the object without parceling; otherwise the binder is remote and is
      // wrapped in a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ServiceInterface))) {
        return ((ServiceInterface)iin);
      }
      return new Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Dispatches by transaction code, and each case must read arguments in exactly the order Proxy
     * writes them, because Parcel values carry no names; returning true tells the binder the code
     * was handled.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the descriptor query without a token check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerClient:
        {
          // Throws if the caller's interface token differs from DESCRIPTOR, so a call written for
          // another interface cannot reach these methods by sharing a code number.
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          Interface _arg3;
          // The callback arrives as a raw binder and is wrapped with Interface.Stub.asInterface; a
          // null binder gives a null callback.
          _arg3 = Interface.Stub.asInterface(data.readStrongBinder());
          Interface _result = this.registerClient(_arg0, _arg1, _arg2, _arg3);
          // The no-exception header must come before the result, because Proxy calls readException
          // before it reads anything else.
          reply.writeNoException();
          // Sends the returned object's binder, or a null binder when the implementation returns
          // null.
          reply.writeStrongBinder((((_result!=null))?(_result.asBinder()):(null)));
          return true;
        }
        case TRANSACTION_unregisterClient:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.unregisterClient(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getAshmemFileDescriptor:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          String _arg4;
          _arg4 = data.readString();
          ParcelFileDescriptor _result = this.getAshmemFileDescriptor(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          // An int of 1 or 0 tells Proxy whether a descriptor follows; Proxy reads this flag first
          // and reads the object only when it is nonzero.
          if ((_result!=null)) {
            reply.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE marks this as a return value, and for a
            // ParcelFileDescriptor that closes this process's copy once it is written, so the
            // returned descriptor must not be used here after the call.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getAshmem:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          String _arg4;
          _arg4 = data.readString();
          SharedMemory _result = this.getAshmem(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          // Same presence-flag layout as the descriptor call, with the SharedMemory written as a
          // return value.
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getAshmemFileFormat:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          String _arg4;
          _arg4 = data.readString();
          String _result = this.getAshmemFileFormat(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          // A null format string is written as null and reads back as null in the Proxy.
          reply.writeString(_result);
          return true;
        }
        default:
        {
          // Unknown codes fall through to Binder's base handling; a false result there makes the
          // caller's transact return false, which is what lets a Proxy switch to the default
          // implementation.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements ServiceInterface
    {
      /**
       * Binder of the serving process; asBinder returns it so the proxy can be passed on or
       * compared.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public Interface registerClient(String serviceId, String version, String target, Interface callback) throws RemoteException
      {
        // Both Parcels come from a shared pool and are recycled in finally, so they go back to the
        // pool even when transact or readException throws; every proxy method follows this
        // pattern.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        Interface _result;
        try {
          // The token must be written first, because Stub.onTransact checks it before reading any
          // argument.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(serviceId);
          _data.writeString(version);
          _data.writeString(target);
          // A null callback is sent as a null binder, which the stub turns back into null.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Flag 0 makes a two-way call that blocks until the reply arrives; a false result means
          // the remote did not handle the code.
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerClient, _data, _reply, 0);
          // The call goes to the default implementation, with the original arguments, only when
          // the remote rejected the code and a default has been set; otherwise the reply is read
          // as usual.
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().registerClient(serviceId, version, target, callback);
          }
          // Rethrows here any exception the remote wrote in place of the no-exception header.
          _reply.readException();
          _result = Interface.Stub.asInterface(_reply.readStrongBinder());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void unregisterClient(String serviceId, String version, String target) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(serviceId);
          _data.writeString(version);
          _data.writeString(target);
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterClient, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterClient(serviceId, version, target);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public ParcelFileDescriptor getAshmemFileDescriptor(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        ParcelFileDescriptor _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(action);
          _data.writeString(paramJson);
          _data.writeString(exchangeDataJson);
          _data.writeString(version);
          _data.writeString(target);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getAshmemFileDescriptor, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getAshmemFileDescriptor(action, paramJson, exchangeDataJson, version, target);
          }
          _reply.readException();
          // Reads the presence flag written by the stub: 0 means the remote returned null, and any
          // other value means a descriptor follows.
          if ((0!=_reply.readInt())) {
            _result = ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public SharedMemory getAshmem(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        SharedMemory _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(action);
          _data.writeString(paramJson);
          _data.writeString(exchangeDataJson);
          _data.writeString(version);
          _data.writeString(target);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getAshmem, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getAshmem(action, paramJson, exchangeDataJson, version, target);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = SharedMemory.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getAshmemFileFormat(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(action);
          _data.writeString(paramJson);
          _data.writeString(exchangeDataJson);
          _data.writeString(version);
          _data.writeString(target);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getAshmemFileFormat, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getAshmemFileFormat(action, paramJson, exchangeDataJson, version, target);
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * A single fallback shared by every proxy in the process, set once through
       * Stub.setDefaultImpl.
       */
      public static ServiceInterface sDefaultImpl;
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; both processes must use
     * the same numbering, so reordering or inserting a call changes which method a code reaches.
     */
    static final int TRANSACTION_registerClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getAshmemFileDescriptor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getAshmem = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getAshmemFileFormat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    /**
     * Sets the fallback once. A second call after a successful set throws IllegalStateException,
     * while a null impl stores nothing and returns false, so a later call with a real impl can
     * still succeed.
     */
    public static boolean setDefaultImpl(ServiceInterface impl) {
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static ServiceInterface getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * The callback travels as a binder reference rather than a copy; the result is the object the
   * service returns for this client, or null.
   */
  public Interface registerClient(String serviceId, String version, String target, Interface callback) throws RemoteException;
  public void unregisterClient(String serviceId, String version, String target) throws RemoteException;
  public ParcelFileDescriptor getAshmemFileDescriptor(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException;
  public SharedMemory getAshmem(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException;
  public String getAshmemFileFormat(String action, String paramJson, String exchangeDataJson, String version, String target) throws RemoteException;
}
