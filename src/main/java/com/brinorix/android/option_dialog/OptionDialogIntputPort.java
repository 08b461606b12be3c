/*
 * Actions a dialog view sends back: select, confirm, confirm by position, cancel.
 */
package com.brinorix.android.option_dialog;

public interface OptionDialogIntputPort {

    void select(int position);

    void confirm();

    void confirm(int position);


    void cancel();
}
