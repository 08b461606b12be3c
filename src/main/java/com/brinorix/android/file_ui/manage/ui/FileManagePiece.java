/*
 * Builds the file manager screen: a toolbar of home, multi-select, edit, create-folder, up, close
 * and refresh buttons wired to FileManager calls, a path label, and a nested sub box that holds
 * FileListPiece pages. Views are looked up and wired in onCreateView. The show-back and operation
 * flags can be set before that and are applied in onShown. List updates and state changes go to
 * the topmost piece of the sub box, and add stacks a new FileListPiece onto it.
 */
package com.brinorix.android.file_ui.manage.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.Piece;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.GuiSubBoxDelegate;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.R;
import com.brinorix.android.file_ui.file_list.FileListPiece;
import com.brinorix.android.file_ui.manage.FileManager;

import java.util.List;

public class FileManagePiece extends GuiPiece {
    private final FileManager manager;

    private final Box box;

    /**
     * Assigned only when the delegate reports the box created; remove checks it for null, while
     * updateState, updateFiles and add expect it to be set.
     */
    private Box subBox;

    private View home;

    private View multi;

    private View edit;

    private View create;

    private View up;

    private TextView currentPathView;

    private View close;

    private View refresh;

    private View operation;

    /**
     * Both flags default to true and are kept until the views exist; onShown then applies them to
     * the close button and the operation layout.
     */
    private boolean showBack = true;

    private boolean showOperation = true;

    public FileManagePiece(FileManager manager, Box box) {
        this.manager = manager;
        this.box = box;
        // Registers the sub box under the name "sub", bound to the R.id.sub container, so its Box
        // instance can be captured once it is built.
        addSubBox("sub", new GuiSubBoxDelegate(R.id.sub) {
            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                subBox = box;
            }
        });
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        // Views must be found before listeners are attached, because initAction dereferences each
        // field that initView fills.
        initView();
        initAction();
    }

    @Override
    public void onShown() {
        super.onShown();
        close.setVisibility(showBack ? View.VISIBLE : View.GONE);
        operation.setVisibility(showOperation ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * Returns the show-back flag, so the back result follows the same setting that shows or hides
     * the close button.
     */
    @Override
    public boolean back() {
        return showBack;
    }

    private void initView() {
        home = findViewById(R.id.home);
        multi = findViewById(R.id.multi);
        edit = findViewById(R.id.edit);
        create = findViewById(R.id.create);
        up = findViewById(R.id.up);
        currentPathView = (TextView) findViewById(R.id.current_path);
        close = findViewById(R.id.close);
        refresh = findViewById(R.id.refresh);
        operation = findViewById(R.id.operation_layout);
    }

    private void initAction() {
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.home();
            }
        });

        multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑多选
                manager.multiCheck();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑操作
                manager.showOperationDialog(v);
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建文件夹
                manager.showCreateDirDialog();
            }
        });

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.back();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.closeUi();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.refresh();
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.file_ui_file_manage_piece;
    }

    public void updateState(int newState) {
        // 状态 2 为多选
        multi.setSelected(newState == 2);
        // Only a FileListPiece on top receives the state; any other top piece leaves the list
        // untouched, while the multi button still updates.
        Piece pice = subBox.getTopPiece();
        if (pice instanceof FileListPiece) {
            ((FileListPiece) pice).updateState(newState);
        }
    }

    public void updateFiles(List<FileWrapper> files) {
        // Skips the update when the sub box has no pages yet, so files arriving before the first
        // add are dropped rather than stored.
        if (subBox.getPieces().size() > 0) {
            Piece pice = subBox.getTopPiece();
            if (pice instanceof FileListPiece) {
                ((FileListPiece) pice).updateFiles(files);
            }
        }
    }

    public void updateCurrentLocation(FileWrapper location) {
        currentPathView.setText(location.getPath());
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
        // close is null until initView runs; the flag is still stored, and onShown applies it
        // later.
        if (close != null) {
            close.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
    }

    public void remove(int position) {
        if (subBox != null) {
            List<Piece> pieces = subBox.getPieces();
            // Out-of-range positions are ignored: with two pages, position 2 removes nothing.
            if (pieces.size() > position) {
                subBox.remove(pieces.get(position));
            }
        }
    }

    public void add(List<FileWrapper> files) {
        // Each call stacks a new FileListPiece built with the same manager and outer box given to
        // this piece.
        subBox.add(new FileListPiece(manager, files, box));
    }

    public void setOperation(boolean showOperation) {
        this.showOperation = showOperation;
        if (operation != null) {
            operation.setVisibility(showOperation ? View.VISIBLE : View.GONE);
        }
    }
}
