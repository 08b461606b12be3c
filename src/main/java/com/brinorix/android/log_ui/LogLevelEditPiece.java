/*
 * Screen for editing the stored log levels. Each time it is shown it loads the stored entries
 * twice off the UI thread, one list for editing and one kept as a baseline, then fills both on the
 * UI thread. Tapping a row opens a choice dialog that writes the new level into that entity. Save
 * compares the two lists to record a behavior entry for each changed level, then writes every
 * edited entry back through Logs and closes the piece.
 */
package com.brinorix.android.log_ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.log.Level;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.log_ui.adapter.LogLevelAdapter;
import com.brinorix.android.option_dialog.OptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.save.database.SaveEntity;

import java.util.ArrayList;
import java.util.List;

public class LogLevelEditPiece extends GuiPiece {

    /**
     * Created in onCreateView; the UI callback in onShown calls notifyDataSetChanged on it, so the
     * view must be created before the load finishes.
     */
    private LogLevelAdapter logLevelAdapter;
    /**
     * Entries shown in the list and edited in place by the level dialog.
     */
    private final List<SaveEntity> saveEntityList = new ArrayList<>();
    /**
     * Baseline from a separate getAll call; the save diff finds changes only if these entity
     * objects differ from those in saveEntityList.
     */
    private final List<SaveEntity> originalEntityList = new ArrayList<>();

    @Override
    public int layout() {
        return R.layout.log_level_edit_piece;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Both reads run on a background thread; the lists are changed only inside the UI-thread
        // callback, the same thread the adapter reads them on.
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                final List<SaveEntity> finalOriginalEntityList = Logs.get().getAll();
                final List<SaveEntity> finalSaveEntityList = Logs.get().getAll();

                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        originalEntityList.clear();
                        originalEntityList.addAll(finalOriginalEntityList);

                        saveEntityList.clear();
                        saveEntityList.addAll(finalSaveEntityList);

                        // Runs after both lists are refilled, so the adapter never redraws between
                        // the two refills.
                        logLevelAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        findViewById(R.id.log_level_edit_show_save_back).setOnClickListener(v -> remove());
        findViewById(R.id.log_level_edit_show_save_save).setOnClickListener(v -> {
            // Changes are recorded only when both lists have the same size, and entries are paired
            // by index, so both lists must keep the same order. A pair counts as changed when
            // module and key match but the value differs; for example, a value going from "1" to
            // "4" records the key with the names of Level.fromInt(1) and Level.fromInt(4).
            if(saveEntityList.size() == originalEntityList.size()) {
                for(int i = 0; i < saveEntityList.size(); i++) {
                    SaveEntity original = originalEntityList.get(i);
                    SaveEntity modify = saveEntityList.get(i);
                    if(original.getModule().equals(modify.getModule())
                    && original.getDataKey().equals(modify.getDataKey())
                    && !original.getDataValue().equals(modify.getDataValue())) {
                        Behaviors.getInstance().insert(
                                "编辑",
                                String.format("日志等级修改, 模块: %s, 等级: %s -> %s", original.getDataKey(), Level.fromInt(Integer.parseInt(original.getDataValue())).name(), Level.fromInt(Integer.parseInt(modify.getDataValue())).name())
                        );
                    }
                }
            }

            // Saves every entry even when nothing changed or the sizes differed, then closes the
            // piece.
            Logs.get().saveAll(saveEntityList);
            remove();
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.log_level_edit_show_save_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row is pushed down 1 pixel, leaving a thin gap between rows.
                outRect.top = 1;
            }
        });
        logLevelAdapter = new LogLevelAdapter();
        logLevelAdapter.setOnLevelClickListener(saveEntity -> {
            OptionDialogUseCase oduc = new OptionDialogUseCase();
            List<OptionItem> optionItems = new ArrayList<>();
            // Each option is preselected when its level's int value, written as a decimal string,
            // equals the stored value.
            optionItems.add(new OptionItem("VERBOSE", saveEntity.getDataValue().equals("" + Level.VERBOSE.getIntValue())));
            optionItems.add(new OptionItem("INFO", saveEntity.getDataValue().equals("" + Level.INFO.getIntValue())));
            optionItems.add(new OptionItem("WARNING", saveEntity.getDataValue().equals("" + Level.WARNING.getIntValue())));
            optionItems.add(new OptionItem("ERROR", saveEntity.getDataValue().equals("" + Level.ERROR.getIntValue())));

            oduc.start("请选择日志打印等级", optionItems, (optionItem, i1) -> {
                // The chosen index is stored as index + 1, so picking the second option, INFO,
                // stores "2"; this agrees with the preselection above only if each level's int
                // value equals its position in this list plus one.
                saveEntity.setDataValue("" + (i1 + 1));
                logLevelAdapter.notifyDataSetChanged();
            }, getBox());
        });
        // The adapter gets saveEntityList itself; onShown refills this same list rather than
        // replacing it.
        logLevelAdapter.setDatas(saveEntityList);
        recyclerView.setAdapter(logLevelAdapter);
    }
}
