/*
 * Backs a RecyclerView list of FileWrapper entries and shows a single placeholder row when the
 * list is empty. setFiles copies the given entries and redraws the list. Each bound row gets its
 * name, a type label, a size and time description, and click handlers. A map keyed by file name
 * holds the check marks; they drive each row's selected state and change through setCheckStatus
 * and clearCheck. Row taps, long taps and edit-button taps reach the registered listeners only for
 * positions inside the item count.
 */
package com.brinorix.android.file_ui.file_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.R;
import com.brinorix.android.file_ui.listener.OnItemClickListener;
import com.brinorix.android.file_ui.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder picks the layout and holder
     * class from them.
     */
    private static final int VIEW_TYPE_FILE=1;
    private static final int VIEW_TYPE_EMPTY=2;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * The adapter's own copy of the entries. setFiles replaces its contents rather than the
     * reference, so the read-only view from getFiles reflects later changes.
     */
    private final List<FileWrapper> files=new ArrayList<>();

    /**
     * Check marks are keyed by file name, not position. Entries with equal names share a mark, and
     * marks survive setFiles until clearCheck runs.
     */
    private final Map<String, Boolean> checkStatus = new HashMap<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FILE) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View layoutView = inflater.inflate(R.layout.file_ui_file_list_file_item, parent, false);
            return new FileListFileViewHolder(layoutView);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View layoutView = inflater.inflate(R.layout.file_ui_file_list_empty_item, parent, false);
            return new FileListEmptyViewHolder(layoutView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only file rows are bound, because the empty placeholder row has no data to show.
        if (getItemViewType(position) == VIEW_TYPE_FILE) {
            FileListFileViewHolder fileViewHolder = (FileListFileViewHolder) holder;
            bindFileViewHolder(fileViewHolder,position);
        }

    }

    private void bindFileViewHolder(FileListFileViewHolder fileViewHolder, final int position){
        FileWrapper file=files.get(position);

        fileViewHolder.getName().setText(file.getName());

        // Labels are chosen in this order: directories first, then a missing or empty MIME type,
        // then exact MIME matches, with image/ matched as a prefix. For example, image/png gets
        // the image label and application/x-zip gets the archive label. Any other type gets the
        // generic file label, the same one used when the type is missing.
        if(file.isDirectory()){
            fileViewHolder.getIcon().setText("文件夹");
        }
        else{
            String type=file.getMimeType();
            if(type == null||type.length()==0){
                fileViewHolder.getIcon().setText("文件");
            }
            else {
                if(type.contentEquals("text/plain")){
                    fileViewHolder.getIcon().setText("文本");
                }
                else if(type.contentEquals("application/x-sqlite3")){
                    fileViewHolder.getIcon().setText("数据库");
                }
                else if(type.contentEquals("application/json")){
                    fileViewHolder.getIcon().setText("文本");
                }
                else if(type.startsWith("image/")){
                    fileViewHolder.getIcon().setText("图片");
                }
                else if(type.contentEquals("application/vnd.android.package-archive")){
                    fileViewHolder.getIcon().setText("安卓");
                }
                else if(type.contentEquals("application/zip")||type.contentEquals("application/x-zip")){
                    fileViewHolder.getIcon().setText("压缩文件");
                }
                else{
                    fileViewHolder.getIcon().setText("文件");
                }
            }
        }

        // The selected state mirrors the check map, so a recycled view that is rebound shows the
        // current mark.
        fileViewHolder.itemView.setSelected(getCheckStatus(file));

        //显示部分描述信息
        fileViewHolder.getDescription().setText(null);

        if(file.isShowCapacity()){
            // If formatting the capacity fails, the error is printed and skipped, and the
            // description stays empty before the append.
            try{
                fileViewHolder.getDescription().setText(String.format(Locale.CHINA,"可用:%s　共:%s　",file.getFormattedFreeSpace(),file.getFormattedCapacity()));
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        // Directories show only the modify time; files show the length, a wide space, then the
        // time.
        fileViewHolder.getDescription().append(file.isDirectory()?file.getFormatLastModifyTime():file.getFormatLength()+"　"+file.getFormatLastModifyTime());

        // The handlers capture the position passed to this bind, and each rebind replaces them.
        fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileListAdapter.this.onItemClick(position);
            }
        });

        fileViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                FileListAdapter.this.onItemLongClick(position);
                return true;
            }
        });

        // The edit button goes through the long-press path, so it triggers the same listener as a
        // long press on the row.
        fileViewHolder.getEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemLongClick(position);
            }
        });
    }



    private void onItemClick(int position){
        System.out.println("position "+position+" onClick ");
        // The bound is checked against getItemCount, which is 1 for an empty list.
        if (position>=0 && position<getItemCount()) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }

    private void onItemLongClick(int position){
        System.out.println("position "+position+" onLongClick ");

        if (position>=0 && position<getItemCount()) {
            if (onItemLongClickListener != null) {
                // The view argument is null here for both long presses and edit-button taps.
                onItemLongClickListener.onItemLongClick(position,null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list leaves room for the placeholder row that getItemViewType
        // marks as empty.
        if(files.size() ==0){
            return 1;
        }
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(files==null || files.size()==0){
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_FILE;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener=onItemLongClickListener;
    }

    public List<FileWrapper> getFiles() {
        return Collections.unmodifiableList(files);
    }

    public void setFiles(List<FileWrapper> files) {
        this.files.clear();
        if(files!=null) {
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }

    public boolean getCheckStatus(FileWrapper fileWrapper) {
        boolean checkStatus=false;
        // A null wrapper, a missing key and a null value all read as unchecked.
        if(fileWrapper!=null && this.checkStatus.containsKey(fileWrapper.getName())){
            Boolean b=this.checkStatus.get(fileWrapper.getName());
            if(b!=null && b){
                checkStatus=true;
            }
        }
        return checkStatus;
    }

    public FileWrapper getFile(int position) {
        // Positions at or past the end, including the placeholder's position 0 when the list is
        // empty, return null instead of throwing.
        return position<files.size()?files.get(position):null;
    }

    public boolean getCheckStatus(int position) {
        return getCheckStatus(getFile(position));
    }

    /**
     * Positions with no entry are ignored; otherwise only that row is redrawn.
     */
    public void setCheckStatus(int position, boolean status) {
        FileWrapper fileWrapper=getFile(position);
        if(fileWrapper!=null) {
            checkStatus.put(fileWrapper.getName(), status);
            notifyItemChanged(position);
        }
    }

    /**
     * Every row is redrawn, since any of them may have been checked.
     */
    public void clearCheck(){
        this.checkStatus.clear();
        notifyDataSetChanged();
    }
}
