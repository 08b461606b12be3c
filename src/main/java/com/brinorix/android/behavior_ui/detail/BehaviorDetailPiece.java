/*
 * Shows one Action's fields as a label/value list in a non-exclusive piece. onCreateView wires the
 * close button and a RecyclerView with a BehaviorDetailAdapter, then update builds the rows from
 * the Action given to the constructor and hands them to that adapter. Because isExclusive returns
 * false, Box places a background piece under it and keeps the pieces beneath it on the table.
 * Because back returns true, Box removes it on the back key or a background tap.
 */
package com.brinorix.android.behavior_ui.detail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.behavior.Action;
import com.brinorix.android.behavior_ui.R;
import com.brinorix.android.behavior_ui.detail.adapter.BehaviorDetailAdapter;
import com.brinorix.android.behavior_ui.detail.adapter.BehaviorDetailViewModel;
import com.brinorix.android.block.gui.GuiPiece;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BehaviorDetailPiece extends GuiPiece {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    private Action action;
    private BehaviorDetailAdapter adapter;

    public BehaviorDetailPiece(Action action) {
        this.action = action;
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        findViewById(R.id.behavior_detail_close).setOnClickListener(v -> remove());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.behavior_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must be assigned before update runs, since update passes its rows to this
        // field.
        recyclerView.setAdapter(adapter = new BehaviorDetailAdapter());
        update();
    }

    private void update() {
        List<BehaviorDetailViewModel> list = new ArrayList<>();
        list.add(new BehaviorDetailViewModel("行为", action.getBehaviorContent()));
        list.add(new BehaviorDetailViewModel("时间", DATE_FORMAT.format(new Date(action.getActionTime()))));
        list.add(new BehaviorDetailViewModel("控件名称", action.getViewName()));
        list.add(new BehaviorDetailViewModel("动作", action.getActionType()));
        list.add(new BehaviorDetailViewModel("屏幕尺寸", String.format("%sx%s", action.getRootWidth(), action.getRootHeight())));
        list.add(new BehaviorDetailViewModel("控件尺寸", String.format("%sx%s", action.getViewWidth(), action.getViewHeight())));
        // The scroll-distance row is added only for the swipe action type ("滑动"). Calling equals
        // on the literal also copes with a null action type.
        if ("滑动".equals(action.getActionType())) {
            list.add(new BehaviorDetailViewModel("滑动距离(↓→为正值)", String.valueOf(action.getScrollDistance())));
        }
        adapter.setData(list);
    }

    @Override
    public int layout() {
        return R.layout.behavior_ui_piece_detail;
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
