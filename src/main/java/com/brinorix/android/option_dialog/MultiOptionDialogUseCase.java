/*
 * Legacy entry point that runs an OptionDialog in multi-option mode through the older
 * OptionDialogUi. Each static showOptions overload creates a new instance and fills in what the
 * caller left out: a fixed default title, a non-forced dialog and the box from getBox(0). start
 * builds a multi-option request and passes this object as the input port, so the UI's select,
 * confirm and cancel calls come back here and go on to the dialog.
 */
package com.brinorix.android.option_dialog;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;

import java.util.List;

@Deprecated
public class MultiOptionDialogUseCase implements OptionDialogIntputPort {
    private final OptionDialog dialog;

    public MultiOptionDialogUseCase() {
        this.dialog = new OptionDialog();
    }

    @Deprecated
    public static void showOptions(List<OptionItem> options, OptionMultiCallback callback) {
        showOptions("请选择", options, callback);
    }

    @Deprecated
    public static void showOptions(String title,List<OptionItem> options, OptionMultiCallback callback) {
        showOptions(title,options, callback, false);
    }

    @Deprecated
    public static void showOptions(String title,List<OptionItem> options, OptionMultiCallback callback, boolean isForced) {
        new MultiOptionDialogUseCase().start(title,options, callback, Boxes.getInstance().getBox(0), isForced);
    }

    @Deprecated
    public static void showOptions(String title,List<OptionItem> options, OptionMultiCallback callback, Box box, boolean isForced) {
        new MultiOptionDialogUseCase().start(title,options, callback, box, isForced);
    }

    @Deprecated
    public void start(String title,List<OptionItem> options, OptionMultiCallback callback, Box box, boolean isForced) {
        // A null box is replaced with the Boxes default box inside DefaultOptionDialogUi.
        start(title,options, callback, new DefaultOptionDialogUi(box), isForced);
    }

    @Deprecated
    public void start(String title,List<OptionItem> options, OptionMultiCallback callback, OptionDialogUi ui, boolean isForced) {
        // The chosen items are reported through the multi callback; the dialog receives null as
        // its single-item callback.
        dialog.start(OptionRequest.create().title(title).items(options).isForced(isForced).multiOption(true).build(),
                callback, ui, this);
    }

    @Deprecated
    public List<OptionItem> getItems() {
        return dialog.getItems();
    }

    @Override
    @Deprecated
    public void select(int position) {
        // position indexes the dialog's current items; a value out of range throws
        // IndexOutOfBoundsException.
        select(getOption(position));
    }

    @Deprecated
    public void select(OptionItem option) {
        dialog.select(option);
    }

    @Override
    @Deprecated
    public void confirm() {
        dialog.confirm();
    }

    @Override
    @Deprecated
    public void confirm(int position) {
        dialog.confirm(position);
    }

    @Deprecated
    public void confirm(List<OptionItem> options) {
        // Replaces the dialog's selection with these items before confirming; a null list is
        // ignored.
        dialog.confirm(options);
    }

    @Override
    @Deprecated
    public void cancel() {
        dialog.cancel();
    }

    private OptionItem getOption(int position) {
        return dialog.getItems().get(position);
    }
}
