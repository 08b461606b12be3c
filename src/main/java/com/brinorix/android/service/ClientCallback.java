/*
 * Client-side receiver that turns a tagged string reply back into a typed value and passes it to
 * the matching protected overload, which subclasses override. The base overloads do nothing.
 */
package com.brinorix.android.service;

public class ClientCallback {

    void onResult(int code, String type, String data, int messageType) {
        System.out.println("Receive callback,code is " + code + ",message is " + type + ",data is " + data + ",data type is " + messageType);
        // The tags mirror Callback's encoding: for example, data "42" with tag 1 becomes
        // Integer.parseInt("42") = 42 and goes to the int overload. Unknown tags are dropped, and
        // a malformed number throws NumberFormatException out of this method.
        switch (messageType) {
            case 0:
                onResult(code, type, data);
                break;
            case 1:
                onResult(code, type, Integer.parseInt(data));
                break;
            case 2:
                onResult(code, type, Float.parseFloat(data));
                break;
            case 3:
                onResult(code, type, Double.parseDouble(data));
                break;
            case 4:
                onResult(code, type, Long.parseLong(data));
                break;
            case 5:
                onResult(code, type, Boolean.parseBoolean(data));
            default:
        }
    }

    protected void onResult(int code, String type, String data) {

    }

    protected void onResult(int code, String type, int data) {

    }

    protected void onResult(int code, String type, float data) {

    }

    protected void onResult(int code, String type, double data) {

    }

    protected void onResult(int code, String type, long data) {

    }

    protected void onResult(int code, String type, boolean data) {

    }
}
