/*
 * Full-screen piece listing saved entries, either for one module or, when given module names, for
 * all modules with a title that switches to a single module. Rows are edited in place through
 * SaveAdapter, which shares the entities list; the save button logs changed values, writes the
 * whole list to Save and removes the piece. Long-pressing a row offers deletion, which goes to
 * Save at once and reloads the list. Switching module and deleting both refill the same entities
 * list and notify the adapter.
 */
package com.brinorix.android.save_ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.option_dialog.OptionCallback;
import com.brinorix.android.option_dialog.OptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.save.Save;
import com.brinorix.android.save.database.SaveEntity;

import java.util.ArrayList;
import java.util.List;

public class ShowSavePiece extends GuiPiece {

    private RecyclerView recyclerView;
    private SaveAdapter saveAdapter;
    /**
     * The same list object is handed to the adapter, so it is refilled with clear and addAll
     * rather than replaced.
     */
    private final List<SaveEntity> entities;
    private String moduleName;
    private List<String> moduleNames;

    public ShowSavePiece(String moduleName) {
        this.moduleName = moduleName;
        this.entities = Save.getInstance().get(moduleName, "");
    }

    public ShowSavePiece(List<String> moduleNames) {
        this.moduleNames = moduleNames;
        // With no names the piece shows an empty list under a null title, and the title does
        // nothing when tapped.
        if (moduleNames == null || moduleNames.size() == 0) {
            this.moduleName = null;
            this.entities = new ArrayList<>();
        } else {
            // This title marks the all-modules view; showOptions checks for it to choose how to
            // reload.
            this.moduleName = "Save列表";
            this.entities = Save.getInstance().getAllModuleEntity();
        }
    }

    @Override
    public void onCreateView(ViewGroup contentView, Context context) {
        super.onCreateView(contentView, context);

        findViewById(R.id.library_save_show_save_back).setOnClickListener((view) -> remove());

        findViewById(R.id.library_save_show_save_save).setOnClickListener((view) -> {
            List<SaveEntity> old = Save.getInstance().getAllModuleEntity();
            if (old != null) {
                // Changes are logged only when the fresh Save list and the shown list have the
                // same size and their rows pair up by module and key at the same index. For
                // example, in the all-modules view with 5 rows, editing row 2 of module m, key k
                // from a to b logs "module: m, key: k, value: a -> b".
                if (old.size() == entities.size()) {
                    for (int i = 0; i < old.size(); i ++) {
                        SaveEntity oldValue = old.get(i);
                        SaveEntity newValue = entities.get(i);
                        if (oldValue.getModule().equals(newValue.getModule())
                            && oldValue.getDataKey().equals(newValue.getDataKey())) {
                            if (!oldValue.getDataValue().equals(newValue.getDataValue())) {
                                Behaviors.getInstance().insert("编辑", String.format(
                                    "module: %s, key: %s, value: %s -> %s",
                                    oldValue.getModule(), oldValue.getDataKey(), oldValue.getDataValue(), newValue.getDataValue()
                                ));
                            }
                        }
                    }
                }
            }
            // The write happens whether or not anything was logged.
            Save.getInstance().set(entities);
            remove();
        });

        TextView title = (TextView) findViewById(R.id.library_save_show_save_title);
        title.setText(moduleName);
        title.setOnClickListener(view -> {
            // Only the view built from module names offers module switching; the current module is
            // pre-selected in the option list.
            if (moduleNames != null && moduleNames.size() != 0) {
                OptionDialogUseCase oduc = new OptionDialogUseCase();
                List<OptionItem> optionItems = new ArrayList<>();
                for (String module : moduleNames) {
                    optionItems.add(new OptionItem(module, module.equals(moduleName)));
                }
                oduc.start("选择模块", optionItems, new OptionCallback() {
                    @Override
                    public void onConfirmOption(OptionItem option, int index) {
                        // After this the title no longer marks the all-modules view, so later
                        // deletions reload just this module.
                        moduleName = option.getName();
                        title.setText(moduleName);
                        entities.clear();
                        entities.addAll(Save.getInstance().get(moduleName, ""));
                        saveAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.library_save_show_save_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Leaves a 1 pixel gap above every row.
                outRect.top = 1;
            }

        });

        saveAdapter = new SaveAdapter();
        saveAdapter.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public void onLongClick(int position, SaveEntity saveEntity) {
                showOptions(saveEntity);
            }
        });
        // If Save returned null the adapter keeps its own empty list.
        if (entities != null) {
            saveAdapter.setDatas(entities);
        }
        recyclerView.setAdapter(saveAdapter);
    }

    private void showOptions(SaveEntity saveEntity) {
        OptionDialogUseCase oduc = new OptionDialogUseCase();
        List<OptionItem> optionItems = new ArrayList<>();
        optionItems.add(new OptionItem("删除", false));
        oduc.start("选择操作", optionItems, new OptionCallback() {

            @Override
            public void onConfirmOption(OptionItem option, int index) {
                if (index == 0) {
                    // Deletes in Save at once, from the row's own module (the all-modules view's
                    // title is no module). The reload that follows drops unsaved edits in the
                    // other rows.
                    Save.getInstance().delete(saveEntity.getModule(), saveEntity.getDataKey());
                    entities.clear();
                    // The all-modules view reloads every entity; after a module has been picked,
                    // only that module is reloaded.
                    entities.addAll(moduleNames != null && "Save列表".equals(moduleName) ? Save.getInstance().getAllModuleEntity() : Save.getInstance().get(moduleName, ""));
                    saveAdapter.notifyDataSetChanged();
                }
            }

        }, getBox());
    }

    @Override
    public int layout() {
        return R.layout.library_save_show_save_piece;
    }
}
