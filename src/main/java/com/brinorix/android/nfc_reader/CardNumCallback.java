/*
 * Package-private callback that receives a card number as a string.
 */
package com.brinorix.android.nfc_reader;

interface CardNumCallback {
    void result(String cardNum);
}
