/*
 * A GUI piece that shows a titled, scrollable list of file rows and can be closed with its back
 * button. Clicking a row with children adds a new piece for those children to the same box, so
 * pieces stack as the user opens nested objects, and each back press removes the top one.
 */
package com.brinorix.android.ashmem_ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.gui.GuiPiece;

import java.util.List;

public class FileListPiece extends GuiPiece {
    private RecyclerView fileRecyclerView;
    private FileListAdapter fileListAdapter;
    private final String title;
    private final List<FileItem> files;

    public FileListPiece(String title, List<FileItem> files) {
        this.title = title;
        // The list is handed to the adapter when the view is created, so it should be filled
        // before then.
        this.files = files;
    }

    @Override
    public int layout() {
        return R.layout.ashmem_ui_file_ui_file_list_piece;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // Builds the list first, then wires the back button and title from the inflated layout.
        initRecyclerView();

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this piece, going back one level.
                remove();
            }
        });
        ((TextView)findViewById(R.id.title)).setText(title);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    private void initRecyclerView() {
        fileRecyclerView = (RecyclerView) findViewById(R.id.main_recyclerView);
        RecyclerView.ItemAnimator itemAnimator = fileRecyclerView.getItemAnimator();
        // Zero durations make list updates show at once without animation; nothing is set if the
        // view has no animator.
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        fileListAdapter = new FileListAdapter();
        fileListAdapter.setFiles(files);
        fileListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks the row up at click time; the adapter has already checked that the
                // position is in range.
                FileItem fileItem = fileListAdapter.getFile(position);
                // Opens a new piece titled with the row's id only when the row has children;
                // clicking a leaf does nothing.
                if (fileItem.getChildren().size() > 0) {
                    getBox().add(new FileListPiece(fileItem.getId(), fileItem.getChildren()));
                }
            }
        });
        fileListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            // Long clicks are accepted but have no action.
            @Override
            public void onItemLongClick(int position, View view) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        fileRecyclerView.setLayoutManager(layoutManager);
        fileRecyclerView.setAdapter(fileListAdapter);
    }
}
