/*
 * Client-side receiver of call results: it turns the text payload into a typed value and routes it
 * to the matching protected onResult overload, which subclasses override; every overload here does
 * nothing.
 */
package com.brinorix.android.service_client;

public class Callback
{
    /**
     * dataType is a type tag: 0 string, 1 int, 2 float, 3 double, 4 long, 5 boolean, the same tags
     * ServiceCallback sends. Any other tag calls nothing. Unparsable numbers throw
     * NumberFormatException.
     */
    void onResult(int code, String message, String data, int dataType)
    {
        // Every result is printed to standard output before dispatch, including results with
        // unknown tags.
        System.out.println("Receive callback,code is " + code + ",message is " + message + ",data is " + data + ",data type is " + dataType);
        switch (dataType)
        {
            case 0:
                // Example: tag 1 with data "42" parses to 42 and calls onResult(code, message,
                // 42), while tag 1 with a null data string throws NumberFormatException.
                onResult(code, message, data);
                return;

            case 1:
                onResult(code, message, Integer.parseInt(data));
                return;

            case 2:
                onResult(code, message, Float.parseFloat(data));
                return;

            case 3:
                onResult(code, message, Double.parseDouble(data));
                return;

            case 4:
                onResult(code, message, Long.parseLong(data));
                return;

            case 5:
                // Boolean.parseBoolean never throws: anything other than "true" in any letter
                // case, null included, gives false.
                onResult(code, message, Boolean.parseBoolean(data));
                return;
        }
    }

    protected void onResult(int i, String s, String s1)
    {
    }

    protected void onResult(int i, String s, int j)
    {
    }

    protected void onResult(int i, String s, float f)
    {
    }

    protected void onResult(int i, String s, double d)
    {
    }

    protected void onResult(int i, String s, long l)
    {
    }

    protected void onResult(int i, String s, boolean flag)
    {
    }
}
