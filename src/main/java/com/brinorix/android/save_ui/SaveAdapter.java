/*
 * Feeds a RecyclerView with SaveEntity rows and writes the user's edits straight back into those
 * entities. Boolean entries get a switch row and every other data type an editable text row,
 * chosen through the DataType ordinal used as view type. Because setDatas keeps the caller's list,
 * edits land in that list, which ShowSavePiece later persists; the long-press listener is told the
 * row's position and entity.
 */
package com.brinorix.android.save_ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.save.database.DataType;
import com.brinorix.android.save.database.SaveEntity;
import com.brinorix.android.ui.switch_view.SwitchChangeListener;
import com.brinorix.android.ui.switch_view.SwitchView;

import java.util.ArrayList;
import java.util.List;

public class SaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 until setDatas is called; setDatas does not notify, so it
     * must come before the adapter is attached or be followed by a notify call.
     */
    private List<SaveEntity> datas = new ArrayList<>();
    private OnLongClickListener onLongClickListener;

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).getDataType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == DataType.BOOLEAN.ordinal()) {
            return new BooleanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.library_save_show_save_item_boolean, parent, false));
        } else {
            return new StringEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.library_save_show_save_item_string_edit, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SaveEntity saveEntity = datas.get(position);

        if (holder instanceof StringEditViewHolder) {
            final StringEditViewHolder stringEditViewHolder = (StringEditViewHolder) holder;
            // A recycled holder still carries the watcher of the entity it showed before
            if (stringEditViewHolder.textWatcher != null) {
                // This must run before setText on the value field, since setText fires attached
                // watchers and would otherwise copy the new row's text into the previous entity.
                stringEditViewHolder.value.removeTextChangedListener(stringEditViewHolder.textWatcher);
            }
            // Appending an empty string turns a null module, key or value into the text "null"
            // rather than failing.
            stringEditViewHolder.module.setText(saveEntity.getModule() + "");
            stringEditViewHolder.key.setText(saveEntity.getDataKey() + "");
            stringEditViewHolder.value.setText(saveEntity.getDataValue() + "");
            // DOUBLE keeps a plain text keyboard like STRING; any other non-boolean type leaves
            // the input type the recycled holder had last.
            if (saveEntity.getDataType() == DataType.STRING) {
                stringEditViewHolder.value.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (saveEntity.getDataType() == DataType.DOUBLE) {
                stringEditViewHolder.value.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (saveEntity.getDataType() == DataType.INT) {
                stringEditViewHolder.value.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // A fresh watcher per bind captures this row's entity, and is stored on the holder so
            // the next bind can detach it.
            stringEditViewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every keystroke stores the whole text as the value, so an INT or DOUBLE row
                    // holds whatever string was typed.
                    saveEntity.setDataValue(s.toString());
                }
            };
            stringEditViewHolder.value.addTextChangedListener(stringEditViewHolder.textWatcher);

        } else if (holder instanceof BooleanViewHolder) {
            BooleanViewHolder booleanViewHolder = (BooleanViewHolder) holder;
            booleanViewHolder.module.setText(saveEntity.getModule() + "");
            booleanViewHolder.key.setText(saveEntity.getDataKey() + "");
            // parseBoolean gives true only for "true" in any letter case, so null or any other
            // text shows the switch off.
            booleanViewHolder.switchView.setOn(Boolean.parseBoolean(saveEntity.getDataValue()));
            booleanViewHolder.switchView.setOnSwitchChangeListener(new SwitchChangeListener() {
                @Override
                public void switchChanged(boolean on) {
                    // Stored back as "true" or "false".
                    saveEntity.setDataValue(on + "");
                }
            });
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time, not captured at bind, because rows can move
                // after binding; -1 means the holder no longer has a position.
                int index = holder.getAbsoluteAdapterPosition();
                if (index != -1 && onLongClickListener != null) {
                    onLongClickListener.onLongClick(index, datas.get(index));
                }
                // Returning true consumes the long press, also when no listener is set.
                return true;
            }
        });
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setDatas(List<SaveEntity> datas) {
        this.datas = datas;
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    class StringEditViewHolder extends RecyclerView.ViewHolder {

        private final TextView module;
        private final TextView key;
        private final EditText value;
        private TextWatcher textWatcher;
        public StringEditViewHolder(View view) {
            super(view);
            module = view.findViewById(R.id.library_save_show_save_string_edit_module);
            key = view.findViewById(R.id.library_save_show_save_string_edit_key);
            value = view.findViewById(R.id.library_save_show_save_string_edit_value);
        }
    }

    class BooleanViewHolder extends RecyclerView.ViewHolder {
        private final TextView module;
        private final TextView key;
        private final SwitchView switchView;
        public BooleanViewHolder(View view) {
            super(view);
            module = view.findViewById(R.id.library_save_show_save_boolean_module);
            key = view.findViewById(R.id.library_save_show_save_boolean_key);
            switchView = view.findViewById(R.id.library_save_show_save_boolean_value);
        }
    }
}
