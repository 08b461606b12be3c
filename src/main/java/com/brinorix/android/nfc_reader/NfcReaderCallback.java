/*
 * Receives each card id, as a decimal string, from NfcReader.
 */
package com.brinorix.android.nfc_reader;

public interface NfcReaderCallback {
    void onNfcTag(final String nfcId);
}
