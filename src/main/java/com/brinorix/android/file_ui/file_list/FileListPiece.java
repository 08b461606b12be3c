/*
 * Shows the file list as a GuiPiece and turns row taps into FileManager calls. onCreateView finds
 * the RecyclerView, builds the adapter with the starting entries and wires its listeners. onShown
 * then reads the manager's state, which decides whether a tap opens the file or toggles its check
 * mark. updateState and updateFiles use the adapter, so onCreateView must have run first. Long
 * taps and edit-button taps open the manager's file operation dialog.
 */
package com.brinorix.android.file_ui.file_list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.R;
import com.brinorix.android.file_ui.listener.OnItemClickListener;
import com.brinorix.android.file_ui.listener.OnItemLongClickListener;
import com.brinorix.android.file_ui.manage.FileManager;

import java.util.List;

public class FileListPiece extends GuiPiece {

    private FileListAdapter fileListAdapter;

    private RecyclerView fileRecyclerView;

    private final Box box;
    private final FileManager manager;
    /**
     * The starting entries are copied into the adapter when the view is built; later lists arrive
     * through updateFiles.
     */
    private final List<FileWrapper> files;

    /**
     * The current mode, read on every tap and set only through updateState.
     */
    private int state;

    public FileListPiece(FileManager manager,List<FileWrapper> files,Box box) {
        this.manager=manager;
        this.files = files;
        this.box=box;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        initRecyclerView();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Each time the piece is shown it reloads the manager's state, which also clears all check
        // marks.
        updateState(manager.getState());
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    private void initRecyclerView(){
        fileRecyclerView=(RecyclerView) findViewById(R.id.main_recyclerView);
        RecyclerView.ItemAnimator itemAnimator=fileRecyclerView.getItemAnimator();
        // With every duration set to zero, check toggles from notifyItemChanged and list swaps
        // appear at once.
        if(itemAnimator!=null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }

        fileListAdapter=new FileListAdapter();

        fileListAdapter.setFiles(files);
        fileListAdapter.setOnItemClickListener(new OnItemClickListener(){

            public void onItemClick(int position){
                // state 2 toggles the check mark; any other state opens the file
                if(state!=2){
                    FileWrapper fileWrapper=fileListAdapter.getFile(position);

                    manager.open(fileWrapper, box);
                }
                else{
                    // The mark is toggled first, and the new value is then read to tell the
                    // manager whether the file became checked or unchecked.
                    fileListAdapter.setCheckStatus(position,!fileListAdapter.getCheckStatus(position));

                    if(fileListAdapter.getCheckStatus(position)){
                        manager.check(fileListAdapter.getFile(position));
                    }
                    else{
                        manager.uncheck(fileListAdapter.getFile(position));
                    }
                }
            }

        });

        fileListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            public void onItemLongClick(int position, View view) {

                FileWrapper fileWrapper=fileListAdapter.getFile(position);

                // The adapter passes a null view here, for both long presses and edit-button taps.
                manager.showFileOperationDialog(fileWrapper,view);
            }
        });

        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);

        fileRecyclerView.setLayoutManager(layoutManager);

        fileRecyclerView.setAdapter(fileListAdapter);
    }

    @Override
    public int layout() {
        return R.layout.file_ui_file_list_piece;
    }

    public void updateState(int state){
        // Any state change drops all check marks, so marks made in check mode do not carry into
        // other modes.
        this.state=state;

        fileListAdapter.clearCheck();
    }

    public void updateFiles(List<FileWrapper> files){
        fileListAdapter.setFiles(files);
    }
}
