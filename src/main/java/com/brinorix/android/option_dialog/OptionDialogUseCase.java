/*
 * Deprecated facade that turns option lists into OptionRequests and hands them to an OptionDialog
 * owned by each instance. The static helpers each create a fresh use case, wrap plain strings as
 * unselected OptionItems or run a converter, and then start either a dialog or a spinner. The
 * instance methods forward select, confirm and cancel straight to that dialog. Dialog starts also
 * pass this object along, together with the ui and the callback.
 */
package com.brinorix.android.option_dialog;

import android.view.View;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OptionDialogUseCase implements OptionDialogIntputPort {
    /**
     * One dialog per use case; every action method here delegates to it.
     */
    private final OptionDialog dialog;

    @Deprecated
    public OptionDialogUseCase() {
        this.dialog = new OptionDialog();
    }

    @Deprecated
    public static OptionDialogUseCase spinner(List<String> options, final OptionCallback callback) {
        return spinner(options,null,callback);
    }

    @Deprecated
    public static OptionDialogUseCase spinner(List<String> options,View anchorView, final OptionCallback callback) {
        // Each string becomes an OptionItem with its selected flag false, so the spinner opens
        // with nothing chosen, in source order.
        OptionDialogUseCase odum=new OptionDialogUseCase();
        List<OptionItem> data=new ArrayList<>();
        for (String option:options){
            data.add(new OptionItem(option, false));
        }
        odum.showSpinner(data,anchorView,callback);
        return odum;
    }

    @Deprecated
    public static OptionDialogUseCase spinner(List<String> options, View view, final OptionCallback callback, Box box) {
        OptionDialogUseCase odum=new OptionDialogUseCase();
        List<OptionItem> data=new ArrayList<>();
        for (String option:options){
            data.add(new OptionItem(option, false));
        }
        odum.showSpinner(data,view,callback,box);
        return odum;
    }


    @Deprecated
    public static void show(List<String> options, final OptionCallback callback) {
        // Defaults to an unforced selection.
        show(options, callback, false);
    }


    @Deprecated
    public static void show(List<String> options, final OptionCallback callback, boolean isForced) {
        OptionDialogUseCase odum = new OptionDialogUseCase();
        List<OptionItem> data = new ArrayList<>();
        for (String option : options) {
            data.add(new OptionItem(option, false));
        }
        // Default title, the same prompt the forced-confirm toast in OptionDialogPiece shows.
        String title = "请选择";
        odum.start(title, data, callback, isForced);

    }

    @Deprecated
    public static void show(List<String> options, final OptionCallback callback, Box box, boolean isForced) {
        OptionDialogUseCase odum = new OptionDialogUseCase();
        List<OptionItem> data = new ArrayList<>();
        for (String option : options) {
            data.add(new OptionItem(option, false));
        }
        String title = "请选择";
        odum.start(title, data, callback, box, isForced);
    }

    @Deprecated
    public static <T> void showData(String title, List<T> options, OptionConverter<T> converter, final OptionCallback callback) {
        OptionDialogUseCase odum = new OptionDialogUseCase();
        List<OptionItem> data = new ArrayList<>();
        // The list holds whatever the converter returns, one entry per source element in order, so
        // labels and initial selection come from the converter.
        for (T t : options) {
            data.add(converter.convert(t));
        }
        odum.start(title, data, callback);
    }

    @Deprecated
    public static void showOptions(List<OptionItem> options, final OptionCallback callback) {
        // Same as the titled overload, using the default prompt as the title.
        showOptions("请选择", options, callback);
    }

    @Deprecated
    public static void showOptions(String title, List<OptionItem> options, final OptionCallback callback) {
        new OptionDialogUseCase().start(title, options, callback);
    }

    @Deprecated
    public static void showOptions(String title, List<OptionItem> options, final OptionCallback callback, boolean forceSelect) {
        new OptionDialogUseCase().start(title, options, callback, forceSelect);
    }

    @Deprecated
    public void showSpinner(List<OptionItem> options, OptionCallback callback) {
        showSpinner(options,null,callback);
    }

    @Deprecated
    public void showSpinner(List<OptionItem> options,View anchorView, OptionCallback callback) {
        // Passes the raw list and anchor to the dialog, while the Box overload below first packs
        // them into an OptionRequest with no title and forced off.
        dialog.startSpinner(options, anchorView, callback);
    }

    @Deprecated
    public void showSpinner(List<OptionItem> options, View anchorView, OptionCallback callback, Box box) {
        OptionRequest request = OptionRequest.create().items(options).anchorView(anchorView).build();
        dialog.startSpinner(request, callback, box);
    }


    @Deprecated
    public void start(String title, List<OptionItem> options, final OptionCallback callback) {
        // Uses the box at index 0 from Boxes, with forced selection off.
        start(title, options, callback, Boxes.getInstance().getBox(0), false);
    }

    @Deprecated
    public void start(String title, List<OptionItem> options, final OptionCallback callback, boolean isForced) {
        start(title, options, callback, Boxes.getInstance().getBox(0), isForced);
    }

    @Deprecated
    public void start(String title, List<OptionItem> options, final OptionCallback callback, Box box) {
        // Wraps the box in a DefaultOptionDialogUi; the other Box overload does the same, only
        // with a forced flag.
        start(title, options, callback, new DefaultOptionDialogUi(box), false);
    }

    @Deprecated
    public void start(String title, List<OptionItem> options, final OptionCallback callback, Box box, boolean isForced) {
        start(title, options, callback, new DefaultOptionDialogUi(box), isForced);
    }

    @Deprecated
    public void start(String title, List<OptionItem> options, final OptionCallback callback, OptionDialogUi ui, boolean isForced) {
        OptionRequest request = OptionRequest.create()
                .title(title)
                .items(options)
                .isForced(isForced)
                .build();
        dialog.start(request, callback, ui, this);
    }

    @Deprecated
    public List<OptionItem> getItems() {
        return dialog.getItems();
    }

    @Override
    @Deprecated
    public void select(int position) {
        dialog.select(position);
    }

    @Deprecated
    public void select(OptionItem selected) {
        dialog.select(selected);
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
    public void confirm(OptionItem item) {
        dialog.confirm(item);
    }

    @Override
    @Deprecated
    public void cancel() {
        dialog.cancel();
    }
}
