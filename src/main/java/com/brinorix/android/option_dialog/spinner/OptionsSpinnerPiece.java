/*
 * Shows an OptionRequest's items as a dropdown-like list placed under the request's anchor view,
 * and turns a tap into a selection followed by a short delayed confirm. onCreateView must run
 * before onShown or update, since it sets up the RecyclerView and reads the item height that
 * positioning uses. Each of onShown, update and showOptions rebuilds the adapter's models and then
 * resizes and repositions the list. Selection and confirmation go to the OptionDialog when one was
 * given, otherwise to the input port, and the confirm step runs on the main thread through a
 * Handler message.
 */
package com.brinorix.android.option_dialog.spinner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.DialogGuiPiece;
import com.brinorix.android.option_dialog.OptionDialog;
import com.brinorix.android.option_dialog.OptionDialogIntputPort;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.option_dialog.OptionRequest;
import com.brinorix.android.option_dialog.R;

import java.util.List;

public class OptionsSpinnerPiece extends DialogGuiPiece {
    private static final int CONFIRM = 1001;
    /**
     * Cap on visible rows; with more items the list scrolls inside a fixed height.
     */
    private static final int MAX_OPTIONS = 5;
    private static final int OFFSET = 0;
    /**
     * Milliseconds between a tap's selection and the confirm step.
     */
    private static final int CLOSE_DELAY = 150;
    private final OptionsSpinnerAdapter adapter;

    private RecyclerView recyclerView;
    private OptionRequest request;

    private final OptionDialog dialog;
    private final OptionDialogIntputPort useCase;

    private float itemHeight;

    private final Handler handler;

    public OptionsSpinnerPiece(
                               OptionDialogIntputPort useCase, OptionRequest request) {
        this(null, useCase, request);
    }

    public OptionsSpinnerPiece(
            OptionDialog dialog, OptionRequest request) {
        this(dialog, null, request);
    }

    public OptionsSpinnerPiece(OptionDialog dialog, OptionDialogIntputPort useCase,
                               OptionRequest request) {
        this.dialog = dialog;
        this.useCase = useCase;
        this.request = request;
        adapter = new OptionsSpinnerAdapter();
        adapter.setOptionClickListener(new OptionClickListener() {
            @Override
            public void clickOption(OptionItemViewHolder holder) {
                // Position is read at tap time; NO_POSITION means the holder is no longer tied to
                // an adapter item, so the tap is dropped.
                int position = holder.getAbsoluteAdapterPosition();

                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                OptionsSpinnerPiece.this.clickOption(position);
            }
        });

        // Bound to the main looper so confirm runs on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == CONFIRM) {
                    confirm();
                }
            }
        };
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        recyclerView = view.findViewById(R.id.printer_view_print_record_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Read once here; updateRecyclerViewPosition multiplies it by the item count.
        itemHeight =
                getContext().getResources()
                        .getDimension(R.dimen.option_dialog_spinner_item_height);
    }

    @Override
    public void onShown() {
        super.onShown();
        updateAdapter();
    }

    /**
     * Height is item height times item count, capped at MAX_OPTIONS rows, so a 48px item with 8
     * options gives 240px. With an anchor, the list goes at the anchor's left edge just below it
     * and takes its width; if that would run past the root view's bottom, the list is moved up so
     * its bottom sits at the anchor's bottom. Without an anchor, the -1 offsets select centered
     * gravity instead.
     */
    private void updateRecyclerViewPosition() {
        int offsetX = -1;
        int offsetY = -1;
        int width = -1;

        if (request.getAnchorView() != null) {
            int[] location = new int[2];
            request.getAnchorView().getLocationOnScreen(location);
            offsetX = location[0];
            offsetY = OFFSET;
            offsetY += location[1];
            offsetY += request.getAnchorView().getHeight();

            width = request.getAnchorView().getWidth();
        }

        float height;

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        if (request.getItems().size() > MAX_OPTIONS) {
            height = (int) (itemHeight * MAX_OPTIONS);
        } else {
            height = itemHeight * request.getItems().size();
        }
        layoutParams.height = (int)height;

        if (offsetX >= 0 && offsetY >= 0) {
            recyclerView.setX(offsetX);
            if (((float)offsetY + height)
                    > view.getRootView().getHeight()) {
                recyclerView.setY(offsetY - height);
            } else {
                recyclerView.setY(offsetY);
            }
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }

        if (width >= 0) {
            layoutParams.width = width;
        }
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Removes the piece with an OK result before passing confirm on, with the dialog taking
     * precedence over the input port.
     */
    private void confirm() {
        remove(Result.OK);
        if (dialog != null) {
            dialog.confirm();
        } else if (useCase != null) {
            useCase.confirm();
        }
    }

    private void clickOption(int position) {
        select(position);
        // A pending confirm is cancelled so a quick second tap restarts the delay and only one
        // confirm fires, for the last selection.
        if (handler.hasMessages(CONFIRM)) {
            handler.removeMessages(CONFIRM);
        }
        handler.sendEmptyMessageDelayed(CONFIRM, CLOSE_DELAY);
    }

    private void select(int i) {
        if (dialog != null) {
            dialog.select(i);
        } else if (useCase != null) {
            useCase.select(i);
        }
    }

    private void updateAdapter() {
        adapter.list.clear();
        for (int i = 0;i < request.getItems().size();++i) {
            OptionItem item = request.getItems().get(i);
            OptionItemViewModel model = new OptionItemViewModel();
            model.name = item.getName();
            model.selected = item.isSelected();
            // Every row gets a divider except the last, which is cleared below when the list is
            // non-empty.
            model.showLine = true;
            adapter.list.add(model);
        }
        if (!adapter.list.isEmpty()) {
            adapter.list.get(adapter.list.size() - 1).showLine = false;
        }
        // Positioning runs after the data change because the list height depends on the item
        // count.
        adapter.notifyDataSetChanged();
        updateRecyclerViewPosition();
    }

    @Override
    public int layout() {
        return R.layout.option_dialog_spinner_piece;
    }

    @Deprecated
    public void showOptions(List<OptionItem> optionItems) {
        request.setItems(optionItems);
        updateAdapter();
    }

    public void update(OptionRequest request) {
        this.request = request;
        updateAdapter();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
