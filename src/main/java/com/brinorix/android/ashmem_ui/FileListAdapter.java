/*
 * RecyclerView adapter that shows a list of file rows, or a single placeholder row when the list
 * is empty. Bound rows forward clicks and long clicks, by position, to listeners set by the owner.
 */
package com.brinorix.android.ashmem_ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_FILE = 1;
    private static final int VIEW_TYPE_EMPTY = 2;

    /**
     * Holds its own copy of the rows set through setFiles.
     */
    private final List<FileItem> files = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants gives no holder.
        if (viewType == VIEW_TYPE_FILE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.ashmem_ui_file_ui_file_list_file_item, parent, false);
            return new FileListFileViewHolder(view);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.ashmem_ui_file_ui_file_list_empty_item, parent, false);
            return new FileListEmptyViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row needs no data, so only file rows are bound.
        if (getItemViewType(position) == VIEW_TYPE_FILE) {
            bindFileViewHolder((FileListFileViewHolder)holder, position);
        }
    }

    /**
     * The position is captured when the row is bound, so the click handlers report the position at
     * bind time.
     */
    private void bindFileViewHolder(FileListFileViewHolder holder, final int finalPosition) {
        FileItem file = files.get(finalPosition);
        holder.getName().setText(file.getName());
        holder.getType().setText(file.getType());
        holder.getSize().setText(FileUtil.getInstance().formatFileSize(file.getOccupy()));
        // A child count is shown only for rows that can be opened; leaf rows show an empty label.
        if (file.getChildren().size() > 0) {
            holder.getChild().setText(String.format(Locale.CHINA, "%d", file.getChildren().size()));
        } else {
            holder.getChild().setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(finalPosition);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(finalPosition);
                return true;
            }
        });
    }

    private void onItemClick(int position) {
        System.out.println("position " + position + " onClick ");
        // Clicks on positions outside the current list are dropped.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    private void onItemLongClick(int position) {
        System.out.println("position " + position + " onLongClick ");
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        onItemLongClickListener.onItemLongClick(position, null);
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list, so the placeholder can be shown; for example, zero
        // files give a count of 1 and view type empty.
        if (files.size() == 0) {
            return 1;
        } else {
            return files.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any empty list puts every position on the placeholder type.
        if (files == null || files.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_FILE;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public List<FileItem> getFiles() {
        return Collections.unmodifiableList(files);
    }

    /**
     * The rows are copied into the adapter's list, so later changes to the caller's list do not
     * change what is shown until setFiles is called again; null clears the list.
     */
    public void setFiles(List<FileItem> files) {
        this.files.clear();
        if (files != null) {
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }

    /**
     * A position at or past the end gives null, for example position 0 on an empty list.
     */
    public FileItem getFile(int position) {
        if (position < files.size()) {
            return files.get(position);
        }
        return null;
    }
}
