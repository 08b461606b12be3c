/*
 * Lets a handler send one result back through a service_aidl Callback by turning each value into a
 * string plus a type tag. Every overload funnels into the four-argument onResult; overloads
 * without an error code send 0, and every overload sends an empty message.
 */
package com.brinorix.android.service_client;

/**
 * 服务调用回调
 */
public final class ServiceCallback {
    private final com.brinorix.android.service_aidl.Callback callback;

    /**
     * Package-private, so only code in this package wraps a Callback.
     */
    ServiceCallback(com.brinorix.android.service_aidl.Callback callback)
    {
        this.callback = callback;
    }

    public void onResult(int errorCode, String errorMessage)
    {
        // The second argument is sent as the data string with tag 0, while the message slot stays
        // empty.
        onResult(errorCode, "", errorMessage, 0);
    }

    public void onResult(int errorCode, int resultCode)
    {
        onResult(errorCode, "", String.valueOf(resultCode), 1);
    }

    public void onResult(int errorCode, float resultCode)
    {
        onResult(errorCode, "", String.valueOf(resultCode), 2);
    }

    public void onResult(int errorCode, double resultCode)
    {
        onResult(errorCode, "", String.valueOf(resultCode), 3);
    }

    public void onResult(int errorCode, long resultCode)
    {
        onResult(errorCode, "", String.valueOf(resultCode), 4);
    }

    public void onResult(int errorCode, boolean resultCode)
    {
        onResult(errorCode, "", String.valueOf(resultCode), 5);
    }

    public void onResult(String resultData)
    {
        onResult(0, "", resultData, 0);
    }

    /**
     * The overload chosen sets the tag: onResult(5) picks this int form and sends code 0, data
     * "5", tag 1, whereas onResult(5L) sends tag 4. Example: onResult(3, 2.5f) sends 3, "", "2.5",
     * 2.
     */
    public void onResult(int resultCode)
    {
        onResult(0, "", String.valueOf(resultCode), 1);
    }

    public void onResult(float resultCode)
    {
        onResult(0, "", String.valueOf(resultCode), 2);
    }

    public void onResult(double resultCode)
    {
        onResult(0, "", String.valueOf(resultCode), 3);
    }

    public void onResult(long resultCode)
    {
        onResult(0, "", String.valueOf(resultCode), 4);
    }

    public void onResult(boolean resultCode)
    {
        onResult(0, "", String.valueOf(resultCode), 5);
    }

    public void onResult(int errorCode, String errorMessage, String resultData, int resultDataType)
    {
        try
        {
            // Any exception the callback throws is printed and swallowed, so the caller is not
            // told whether the result was delivered.
            callback.onResult(errorCode, errorMessage, resultData, resultDataType);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
