/*
 * Option view contract: show with an OptionDialog, hide, update the request.
 */
package com.brinorix.android.option_dialog;

public interface OptionUi {

    void show(OptionRequest request, OptionDialog intputPort);

    void hide();

    void update(OptionRequest request);
}
