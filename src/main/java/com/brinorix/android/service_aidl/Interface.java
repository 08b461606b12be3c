/*
 * Binder transport for calling methods on named pieces across processes. Proxy turns each of the
 * eight calls into a parcel that starts with the interface token and four shared strings, followed
 * by a string param or a bundle and a callback, and sends it as a blocking call. Stub.onTransact
 * checks the token, reads the shared strings once and dispatches on the code to the matching
 * abstract method, writing any result into the reply. call and callBundle return nothing and
 * answer through a Callback binder; the six typed calls return their value in the reply.
 */
package com.brinorix.android.service_aidl;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Binder contract for calling a named piece: the service implements it for its pieces, and a
 * client implements it for the calls the service makes back. Every call names the calling app,
 * the piece, the client id and the method.
 */
public interface Interface extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements Interface
  {
    private static final String DESCRIPTOR = "com.brinorix.android.service_aidl.Interface";
    public Stub()
    {
      // Registers this object under DESCRIPTOR, which lets asInterface hand the object back
      // unwrapped to a caller in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * In the same process the object itself is returned; otherwise a Proxy wraps the binder.
     */
    public static Interface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof check guards against a local object that is registered under this
      // descriptor but is not an Interface.
      if (((iin!=null)&&(iin instanceof Interface))) {
        return ((Interface)iin);
      }
      return new Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Each case reads the arguments in the order the Proxy writes them.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      String descriptor = DESCRIPTOR;
      if (code == INTERFACE_TRANSACTION) {
        // Answers the framework's query for the interface name without checking a token or reading
        // arguments.
        reply.writeString(descriptor);
        return true;
      }
      // A code outside the contiguous range of the eight known ones goes to the Binder base class;
      // the check holds only while the codes stay contiguous.
      if (code < TRANSACTION_call || code > TRANSACTION_callBool) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws SecurityException if the parcel's token is not this descriptor.
      data.enforceInterface(descriptor);
      // Every transaction begins with appId, pieceName, clientId and method, so they are read here
      // once for all cases.
      String _arg0 = data.readString();
      String _arg1 = data.readString();
      String _arg2 = data.readString();
      String _arg3 = data.readString();
      switch (code)
      {
        case TRANSACTION_call:
        {
          // call and callBundle differ only in the fifth argument; both then read a binder that
          // asInterface turns into a Callback, or into null if none was sent.
          String _arg4 = data.readString();
          Callback _arg5 = Callback.Stub.asInterface(data.readStrongBinder());
          this.call(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_callBundle:
        {
          // A leading 0 stands for a null bundle.
          Bundle _arg4 = (0!=data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
          Callback _arg5 = Callback.Stub.asInterface(data.readStrongBinder());
          this.callBundle(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          // No result is written for call or callBundle; any answer goes through the Callback.
          reply.writeNoException();
          return true;
        }
      }
      // Reached only by the six typed calls, because call and callBundle return inside the switch
      // above; each typed call carries a plain string as its fifth argument.
      String _arg4 = data.readString();
      switch (code)
      {
        case TRANSACTION_callString:
        {
          String _result = this.callString(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          // The result follows the no-exception marker, which is where the Proxy's readException
          // leaves the reply positioned.
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_callInt:
        {
          int _result = this.callInt(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_callLong:
        {
          long _result = this.callLong(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_callFloat:
        {
          float _result = this.callFloat(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeFloat(_result);
          return true;
        }
        case TRANSACTION_callDouble:
        {
          double _result = this.callDouble(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeDouble(_result);
          return true;
        }
        // Only TRANSACTION_callBool reaches default, because the range check and the earlier cases
        // have removed every other code.
        default:
        {
          boolean _result = this.callBool(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          // A boolean travels as an int, 1 for true and 0 for false.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
      }
    }
    /**
     * Client side. Each method writes the token and the arguments, sends them synchronously and
     * reads the reply; the caller recycles the returned reply.
     */
    private static class Proxy implements Interface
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
      /**
       * Writes the header every transaction shares, in the order onTransact reads it; the caller
       * appends the rest and passes the parcel to send, which recycles it.
       */
      private android.os.Parcel start(String appId, String pieceName, String clientId, String method)
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        _data.writeInterfaceToken(DESCRIPTOR);
        _data.writeString(appId);
        _data.writeString(pieceName);
        _data.writeString(clientId);
        _data.writeString(method);
        return _data;
      }
      private android.os.Parcel send(int code, android.os.Parcel _data) throws RemoteException
      {
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // Flag 0 makes a blocking two-way call, so this thread waits until the service's method
          // returns.
          mRemote.transact(code, _data, _reply, 0);
          // Rethrows here any exception the service wrote into the reply.
          _reply.readException();
        }
        catch (RuntimeException | RemoteException e) {
          // On failure the reply is recycled before rethrowing, since the caller does not receive
          // it; on success the caller takes ownership of it.
          _reply.recycle();
          throw e;
        }
        finally {
          // The data parcel is recycled on both paths, as nothing reads it after transact.
          _data.recycle();
        }
        return _reply;
      }
      /**
       * Shared by the six typed calls, whose fifth argument is a string param.
       */
      private android.os.Parcel send(int code, String appId, String pieceName, String clientId, String method, String param) throws RemoteException
      {
        android.os.Parcel _data = start(appId, pieceName, clientId, method);
        _data.writeString(param);
        return send(code, _data);
      }
      @Override public void call(String appId, String pieceName, String clientId, String method, String param, Callback callback) throws RemoteException
      {
        android.os.Parcel _data = start(appId, pieceName, clientId, method);
        _data.writeString(param);
        // A null callback is sent as a null binder, which the Stub turns back into a null
        // Callback.
        _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
        // The reply holds only the exception status, so it is recycled at once.
        send(TRANSACTION_call, _data).recycle();
      }
      @Override public void callBundle(String appId, String pieceName, String clientId, String method, Bundle bundle, Callback callback) throws RemoteException
      {
        android.os.Parcel _data = start(appId, pieceName, clientId, method);
        // The leading 1 or 0 tells onTransact whether a bundle follows.
        if ((bundle!=null)) {
          _data.writeInt(1);
          bundle.writeToParcel(_data, 0);
        }
        else {
          _data.writeInt(0);
        }
        _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
        send(TRANSACTION_callBundle, _data).recycle();
      }
      @Override public String callString(String appId, String pieceName, String clientId, String method, String param) throws RemoteException
      {
        android.os.Parcel _reply = send(TRANSACTION_callString, appId, pieceName, clientId, method, param);
        try {
          // The finally block recycles the reply after the value is read, and also if reading
          // throws.
          return _reply.readString();
        }
        finally {
          _reply.recycle();
        }
      }
      @Override public int callInt(String appId, String pieceName, String clientId, String method, String param) throws RemoteException
      {
        android.os.Parcel _reply = send(TRANSACTION_callInt, appId, pieceName, clientId, method, param);
        try {
          return _reply.readInt();
        }
        finally {
          _reply.recycle();
        }
      }
      @Override public long callLong(String appId, String pieceName, String clientId, String method, String param) throws RemoteException
      {
        android.os.Parcel _reply = send(TRANSACTION_callLong, appId, pieceName, clientId, method, param);
        try {
          return _reply.readLong();
        }
        finally {
          _reply.recycle();
        }
      }
      @Override public float callFloat(String appId, String pieceName, String clientId, String method, String param) throws RemoteException
      {
        android.os.Parcel _reply = send(TRANSACTION_callFloat, appId, pieceName, clientId, method, param);
        try {
          return _reply.readFloat();
        }
        finally {
          _reply.recycle();
        }
      }
      @Override public double callDouble(String appId, String pieceName, String clientId, String method, String param) throws RemoteException
      {
        android.os.Parcel _reply = send(TRANSACTION_callDouble, appId, pieceName, clientId, method, param);
        try {
          return _reply.readDouble();
        }
        finally {
          _reply.recycle();
        }
      }
      @Override public boolean callBool(String appId, String pieceName, String clientId, String method, String param) throws RemoteException
      {
        android.os.Parcel _reply = send(TRANSACTION_callBool, appId, pieceName, clientId, method, param);
        try {
          // Any non-zero int reads as true; onTransact writes 1 for true.
          return (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
        }
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION; call and callBundle come first, callBool
     * last, and onTransact relies on that order.
     */
    static final int TRANSACTION_call = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_callBundle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_callString = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_callInt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_callLong = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_callFloat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_callDouble = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_callBool = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
  }
  /**
   * Returns no value to the caller; the callee answers through callback, which may be null.
   */
  public void call(String appId, String pieceName, String clientId, String method, String param, Callback callback) throws RemoteException;
  /**
   * Like call, but carries a Bundle, which may be null, instead of a string param.
   */
  public void callBundle(String appId, String pieceName, String clientId, String method, Bundle bundle, Callback callback) throws RemoteException;
  /**
   * The typed calls block until the callee returns its value, which comes back in the reply.
   */
  public String callString(String appId, String pieceName, String clientId, String method, String param) throws RemoteException;
  public int callInt(String appId, String pieceName, String clientId, String method, String param) throws RemoteException;
  public long callLong(String appId, String pieceName, String clientId, String method, String param) throws RemoteException;
  public float callFloat(String appId, String pieceName, String clientId, String method, String param) throws RemoteException;
  public double callDouble(String appId, String pieceName, String clientId, String method, String param) throws RemoteException;
  public boolean callBool(String appId, String pieceName, String clientId, String method, String param) throws RemoteException;
}
