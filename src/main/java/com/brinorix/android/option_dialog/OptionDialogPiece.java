/*
 * Shows an option dialog built from an OptionRequest: a title, a RecyclerView list of options, and
 * close, cancel and confirm controls. Every user action is sent to the OptionDialog when one was
 * given, otherwise to the OptionDialogIntputPort; when both are present, the dialog wins. Views
 * are looked up only in onShown, so an updateView call before that only refreshes the adapter
 * data. The title and the hiding of the buttons are applied once onShown itself calls updateView.
 */
package com.brinorix.android.option_dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.DialogGuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.ui.widget.CloseView;

import java.util.List;

public class OptionDialogPiece extends DialogGuiPiece {
    private CloseView close;
    private TextView cancel;
    private TextView titleTextView;
    private final OptionDialogAdapter adapter;
    /**
     * Not final, because update swaps in a new request and the deprecated setters write into the
     * current one.
     */
    private OptionRequest request;
    private final OptionDialogIntputPort useCase;
    private final OptionDialog dialog;

    public OptionDialogPiece(OptionDialogIntputPort useCase, OptionRequest request) {
        this(null,useCase, request);
    }

    public OptionDialogPiece(OptionDialog dialog,OptionRequest request) {
        this(dialog,null, request);
    }

    public OptionDialogPiece(OptionDialog dialog,OptionDialogIntputPort useCase, OptionRequest request) {
        this.dialog = dialog;
        this.useCase = useCase;
        this.request = request;
        this.adapter = new OptionDialogAdapter();
        // Row clicks go through select, so they use the same dialog-or-use-case routing as the
        // buttons.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                OptionDialogPiece.this.select(position);
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
        ConstraintLayout root = findViewById(R.id.option_dialog_root);
        root.setOnClickListener(null);
        titleTextView = findViewById(R.id.title_text_view);
        RecyclerView recyclerView = findViewById(R.id.options_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        close = findViewById(R.id.option_dialog_close);
        close.setOnClickListener(view -> cancel());
        cancel = findViewById(R.id.option_dialog_cancelBt);
        cancel.setOnClickListener(view -> cancel());
        TextView confirm = findViewById(R.id.option_dialog_confirmBt);
        confirm.setOnClickListener(v -> {
            // For a forced request, confirm is refused with a toast on box 0 until at least one
            // item is selected. An unforced request confirms even when nothing is chosen.
            if (request.isForced()) {
                if (!hasSelected()) {
                    Boxes.getInstance().getBox(0).showToast("请选择");
                    return;
                }
            }
            confirm();
        });
        updateView();
    }

    /**
     * Linear scan that stops at the first selected item; an empty list gives false.
     */
    private boolean hasSelected() {
        boolean hasSelected = false;
        List<OptionItem> items = adapter.getData();
        for (OptionItem item : items) {
            if (item.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    @Override
    public int layout() {
        return R.layout.option_dialog_piece;
    }

    @Override
    public boolean back() {
        cancel();
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Deprecated
    public void showOptions(List<OptionItem> items) {
        //兼容传统模式
        request.setItems(items);
        updateView();
    }

    @Deprecated
    public void setTitle(String title) {
        request.setTitle(title);
        updateView();
    }

    /**
     * Each view is null-checked because this also runs from the constructor-era setters and update
     * before onShown has found the views.
     */
    private void updateView() {
        if (request != null) {
            if (titleTextView != null) {
                titleTextView.setText(request.getTitle());
            }
            // Forced requests hide close and cancel, leaving confirm as the only way to finish.
            if (request.isForced()) {
                if (close != null) {
                    close.setVisibility(View.GONE);
                }
                if (cancel != null) {
                    cancel.setVisibility(View.GONE);
                }
            }
            // This runs even before onShown, so the adapter already holds the items when the list
            // is attached.
            adapter.setData(request.getItems());
        }
    }

    /**
     * A null request is ignored and the current one is kept.
     */
    public void update(OptionRequest request) {
        if (request != null) {
            this.request = request;
            updateView();
        }
    }

    /**
     * If neither the dialog nor the use case was given, the selection is dropped silently; confirm
     * and cancel below follow the same rule.
     */
    private void select(int position) {
        if (dialog != null) {
            dialog.select(position);
        } else if (useCase != null) {
            useCase.select(position);
        }
    }

    private void confirm() {
        if (dialog != null) {
            dialog.confirm();
        } else if (useCase != null) {
            useCase.confirm();
        }
    }

    private void cancel() {

        if (dialog != null) {
            dialog.cancel();
        } else if (useCase != null) {
            useCase.cancel();
        }
    }
}
