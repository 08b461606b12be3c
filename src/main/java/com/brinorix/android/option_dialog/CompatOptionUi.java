/*
 * Adapts an older OptionDialogUi to the OptionUi interface by forwarding show, hide and update to
 * it.
 */
package com.brinorix.android.option_dialog;

public class CompatOptionUi implements OptionUi {
    private final OptionDialogUi ui;
    private final OptionDialogIntputPort dialog;

    public CompatOptionUi(OptionDialogUi ui, OptionDialogIntputPort dialog) {
        this.ui = ui;
        this.dialog = dialog;
    }

    /**
     * The old UI is shown with the input port passed to the constructor; show runs before setTitle
     * and updateItems because DefaultOptionDialogUi creates its piece only in show.
     */
    @Override
    public void show(OptionRequest options, OptionDialog outputPort) {
        ui.show(dialog, options.isForced());
        ui.setTitle(options.getTitle());
        ui.updateItems(options.getItems());
    }

    @Override
    public void hide() {
        ui.remove();
    }

    @Override
    public void update(OptionRequest options) {
        ui.setTitle(options.getTitle());
        ui.updateItems(options.getItems());
    }
}
