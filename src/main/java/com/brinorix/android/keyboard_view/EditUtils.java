/*
 * Locks an EditText against clipboard use: it turns off long press and selection, and gives the
 * selection and insertion action modes a callback that refuses to start, so no copy, cut or paste
 * menu appears.
 */
package com.brinorix.android.keyboard_view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Keeps a field's text from being selected, copied or pasted: no long click, no selection and no
 * selection or insertion menu.
 */
public class EditUtils {

    private EditUtils() {
    }

    public static void disableCopyAndPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning true consumes the long press, so the default handling that starts a selection
        // does not run.
        editText.setOnLongClickListener(v -> true);
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode before its menu is shown.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        // One callback serves both modes, since it holds no state.
        editText.setCustomSelectionActionModeCallback(noMenu);
        editText.setCustomInsertionActionModeCallback(noMenu);
    }
}
