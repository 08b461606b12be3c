/*
 * Stand-in for the Landi terminal SDK's driver of an activated contactless card, which no registry
 * serves: the member the card reader calls.
 */
package com.landicorp.android.eptapi.card;

public class RFDriver {
    public void halt() {
    }
}
