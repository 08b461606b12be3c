package com.brinorix.android.service_client;

public class Callback
{
    /**
     * i1 is a type tag: 0 string, 1 int, 2 float, 3 double, 4 long, 5 boolean, the same tags
     * ServiceCallback sends. Any other tag calls nothing. Unparsable numbers throw
     * NumberFormatException.
     */
    void onResult(int i, String s, String s1, int i1)
    {
        System.out.println("Receive callback,code is " + i + ",message is " + s + ",data is " + s1 + ",data type is " + i1);
        switch (i1)
        {
            case 0:
                onResult(i, s, s1);
                return;

            case 1:
                onResult(i, s, Integer.parseInt(s1));
                return;

            case 2:
                onResult(i, s, Float.parseFloat(s1));
                return;

            case 3:
                onResult(i, s, Double.parseDouble(s1));
                return;

            case 4:
                onResult(i, s, Long.parseLong(s1));
                return;

            case 5:
                onResult(i, s, Boolean.parseBoolean(s1));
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
