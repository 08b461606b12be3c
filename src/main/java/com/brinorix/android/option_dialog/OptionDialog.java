/*
 * Drives one option dialog: it keeps the current OptionRequest, the selected items and the
 * callbacks, and hands all drawing to an OptionUi. The start and startSpinner overloads narrow
 * down to two methods that store the request and callbacks and then pass the UI's show to the
 * Executors singleton; the static helpers first turn plain strings or converted objects into
 * items. select changes the selection, rewrites each item's selected flag and refreshes the UI,
 * while confirm reports the selection and hides the UI. select, confirm, cancel and stop use the
 * request and UI stored by start or startSpinner, so they must come after one of them.
 */
package com.brinorix.android.option_dialog;

import android.view.View;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionDialog {

    /**
     * The request's multi-option flag decides which of callback and multiCallback confirm uses.
     */
    private OptionCallback callback;
    private OptionMultiCallback multiCallback;
    private OptionRequest request;

    private OptionUi ui;
    /**
     * The field is final, so the multi callback receives a read-only view of this same list, and
     * that view reflects later selection changes.
     */
    private final List<OptionItem> selectedItems = new ArrayList<>();

    public static OptionDialog showSpinner(List<String> strings, OptionCallback callback) {
        return showSpinner(strings, null, callback);
    }

    /**
     * Each string becomes an unselected item; a null anchor view is passed on to the request as it
     * is.
     */
    public static OptionDialog showSpinner(List<String> strings, View anchorView, OptionCallback callback) {
        List<OptionItem> items = new ArrayList<>();
        for (String string : strings) {
            items.add(new OptionItem(string, false));
        }
        return showSpinner(OptionRequest.create().items(items).anchorView(anchorView).build(), callback);
    }

    public static OptionDialog showSpinner(OptionRequest request, OptionCallback callback) {
        OptionDialog dialog = new OptionDialog();
        dialog.startSpinner(request, callback);
        return dialog;
    }

    /**
     * Uses an empty title and a DefaultOptionUi on the default box.
     */
    public static OptionDialog show(List<String> strings, OptionCallback callback) {
        OptionDialog dialog = new OptionDialog();
        List<OptionItem> items = new ArrayList<>();
        for (String string : strings) {
            items.add(new OptionItem(string, false));
        }
        dialog.start("", items, callback);
        return dialog;
    }

    public static OptionDialog show(List<String> strings, OptionCallback callback, Box box) {
        OptionDialog dialog = new OptionDialog();
        List<OptionItem> items = new ArrayList<>();
        for (String string : strings) {
            items.add(new OptionItem(string, false));
        }
        dialog.start("", items, callback, box);
        return dialog;
    }

    /**
     * Item i is converted from object i, so a confirmed position indexes back into objects as long
     * as no two converted items are equal.
     */
    public static <T> OptionDialog show(String title, List<T> objects, OptionConverter<T> converter, OptionCallback callback) {
        OptionDialog dialog = new OptionDialog();
        List<OptionItem> items = new ArrayList<>();
        for (T w : objects) {
            items.add(converter.convert(w));
        }
        dialog.start(title, items, callback);
        return dialog;
    }

    public void startSpinner(List<OptionItem> options, OptionCallback callback) {
        startSpinner(options, null, callback);
    }

    public void startSpinner(List<OptionItem> options, View anchorView, OptionCallback callback) {
        startSpinner(OptionRequest.create().items(options).anchorView(anchorView).build(), callback);
    }

    public void startSpinner(OptionRequest options, OptionCallback callback) {
        startSpinner(options, callback, Boxes.getInstance().getBox());
    }

    public void startSpinner(OptionRequest options, OptionCallback callback, Box box) {
        startSpinner(options, callback, new SpinnerOptionUi(box));
    }

    /**
     * Unlike start, this keeps the previous selection and multi callback and does not replace a
     * null UI with a default one, so ui must not be null.
     */
    public void startSpinner(final OptionRequest options, OptionCallback callback, OptionUi ui) {
        this.request = options;
        this.callback = callback;
        this.ui = ui;
        // show is not called directly here; it is passed as a Runnable to the executor's tryUi.
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                OptionDialog.this.ui.show(options, OptionDialog.this);
            }
        });
    }

    public void start(String title, List<OptionItem> options, OptionCallback callback) {
        start(title, options, callback, Boxes.getInstance().getBox());
    }

    public void start(String title, List<OptionItem> options, OptionCallback callback, Box box) {
        start(title, options, callback, new DefaultOptionUi(box));
    }

    public void start(String title, List<OptionItem> options, OptionCallback callback, OptionUi ui) {
        start(OptionRequest.create().title(title).items(options).build(), callback, ui);
    }

    public void start(OptionRequest options, OptionCallback callback, OptionDialogUi ui, OptionDialogIntputPort outputPort) {
        start(options, callback, new CompatOptionUi(ui, outputPort));
    }

    public void start(OptionRequest options, OptionMultiCallback callback, OptionDialogUi ui, OptionDialogIntputPort outputPort) {
        start(options, null, callback, new CompatOptionUi(ui, outputPort));
    }

    public void start(OptionRequest options, OptionCallback callback, OptionUi ui) {
        start(options, callback, null, ui);
    }

    /**
     * Every start overload ends here.
     */
    public void start(final OptionRequest options, OptionCallback callback, OptionMultiCallback multiCallback, OptionUi ui) {
        this.request = options;
        // The selection is rebuilt from the items' own flags, and only the first flagged item is
        // taken, even in multi-option mode. Example: items A (selected), B and C (selected) give
        // the selection [A]; C keeps its flag until the next select rewrites every flag.
        selectedItems.clear();
        for (OptionItem item : request.getItems()) {
            if (item.isSelected()) {
                selectedItems.add(item);
                break;
            }
        }
        this.callback = callback;
        this.multiCallback = multiCallback;
        this.ui = ui;
        // A null UI becomes a DefaultOptionUi on the default box.
        if (this.ui == null) {
            this.ui = new DefaultOptionUi(Boxes.getInstance().getBox());
        }
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                OptionDialog.this.ui.show(request, OptionDialog.this);
            }
        });
    }

    /**
     * Hides the UI through cancel inside tryUi; no callback is notified.
     */
    public void stop() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        });
    }

    /**
     * Replaces the request and rebuilds the selection the same way start does, then refreshes the
     * UI through the executor's ui method; when no UI has been set yet, the refresh is skipped.
     */
    public void update(OptionRequest options) {
        this.request = options;
        selectedItems.clear();
        for (OptionItem item : request.getItems()) {
            if (item.isSelected()) {
                selectedItems.add(item);
                break;
            }
        }
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (ui != null) {
                    ui.update(request);
                }
            }
        });
    }

    /**
     * Returns a read-only view over the current request's list; before any start or update the
     * request is null, and the call throws NullPointerException.
     */
    public List<OptionItem> getItems() {
        return Collections.unmodifiableList(request.getItems());
    }

    /**
     * position indexes the current items; a value out of range throws IndexOutOfBoundsException.
     */
    public void select(int position) {
        select(getOption(position));
    }

    /**
     * In multi-option mode a call toggles the item, so selecting A, then B, then A again leaves
     * [B]; in single mode the item replaces the whole selection. Membership is decided by
     * OptionItem.equals.
     */
    public void select(OptionItem option) {
        if (request.isMultiOption()) {
            if (selectedItems.contains(option)) {
                selectedItems.remove(option);
            } else {
                selectedItems.add(option);
            }
        } else {
            selectedItems.clear();
            selectedItems.add(option);
        }
        // Every item's selected flag is rewritten from the selection before the UI redraws from
        // the request.
        updateSelectedItems();
        // Unlike show and update, this refresh is called directly and not passed to Executors.
        ui.update(request);
    }

    /**
     * With an empty selection nothing is reported and the UI stays open. In single mode the first
     * selected item is reported together with its indexOf position in the current items.
     */
    public void confirm() {
        if (this.request.isMultiOption()) {
            if (selectedItems != null && selectedItems.size() > 0) {
                if (multiCallback != null) {
                    multiCallback.onConfirmOption(Collections.unmodifiableList(selectedItems));
                }
                // The UI is hidden only after the callback has returned.
                ui.hide();
            }
        } else {
            if (selectedItems != null && selectedItems.size() > 0) {
                if (callback != null) {
                    callback.onConfirmOption(selectedItems.get(0), request.getItems().indexOf(selectedItems.get(0)));
                }
                ui.hide();
            }
        }
    }

    @Deprecated
    public void confirm(int position) {
        confirm(getOption(position));
    }

    /**
     * Hides first and then reports, without checking the selection and without changing it.
     */
    @Deprecated
    public void confirm(OptionItem option) {
        ui.hide();
        if (callback != null) {
            callback.onConfirmOption(option, request.getItems().indexOf(option));
        }
    }

    /**
     * Replaces the selection and confirms; a null list is ignored, while an empty list clears the
     * selection and confirm then reports nothing.
     */
    @Deprecated
    public void confirm(List<OptionItem> options) {
        if (options != null) {
            selectedItems.clear();
            selectedItems.addAll(options);
            confirm();
        }
    }

    /**
     * Hides the UI without calling any callback; the selection stays as it was.
     */
    public void cancel() {
        ui.hide();
    }

    private void updateSelectedItems() {
        for (OptionItem item : request.getItems()) {
            item.setSelected(selectedItems.contains(item));
        }
    }

    private OptionItem getOption(int position) {
        return request.getItems().get(position);
    }

}
