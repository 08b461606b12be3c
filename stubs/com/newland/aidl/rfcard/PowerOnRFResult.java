/*
 * Stand-in for the Newland terminal service's result of powering on a contactless card, which no
 * registry serves: the card's serial number and type.
 */
package com.newland.aidl.rfcard;

public class PowerOnRFResult {
    private final byte[] cardSerialNo;
    private final int rfcardType;

    public PowerOnRFResult(byte[] cardSerialNo, int rfcardType) {
        this.cardSerialNo = cardSerialNo;
        this.rfcardType = rfcardType;
    }

    public byte[] getCardSerialNo() {
        return cardSerialNo;
    }

    public int getRfcardType() {
        return rfcardType;
    }
}
