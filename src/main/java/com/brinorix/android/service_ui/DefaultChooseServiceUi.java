/*
 * Lets the user pick a service from a list shown in up to two GUI boxes at once, and reports the
 * pick. choose builds the same labelled option list for box 0 and, if it exists, for box 1, each
 * on the top view of that box's table. Whichever dialog is confirmed first cancels the other,
 * clears both fields and passes the matching ServiceInfo to the callback.
 */
package com.brinorix.android.service_ui;

import com.brinorix.android.block.gui.GuiBox;
import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.option_dialog.OptionCallback;
import com.brinorix.android.option_dialog.OptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.service_client.ChooseServiceCallback;
import com.brinorix.android.service_client.ChooseServiceUi;
import com.brinorix.android.service_client.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class DefaultChooseServiceUi implements ChooseServiceUi {
    /**
     * Both dialogs are kept in fields so that each one's confirm handler can cancel the other.
     */
    private OptionDialogUseCase dialog = null;
    private OptionDialogUseCase secondDialog = null;

    @Override
    public void choose(final List<ServiceInfo> services, final ChooseServiceCallback callback) {
        // With no boxes, or boxes whose table is null, no dialog appears and the callback is never
        // called.
        if (Boxes.getInstance().getBoxes().size() > 0) {
            final GuiBox box = (GuiBox) Boxes.getInstance().getBox(0);
            final GuiTable table = (GuiTable) box.getTable();
            if (table != null) {
                GuiBox guiBox = new GuiBox(table.getTopView());
                dialog = new OptionDialogUseCase();
                List<OptionItem> items = new ArrayList<>();
                for (ServiceInfo serviceInfo : services) {
                    // Items follow the order of services, so the confirmed index which maps
                    // straight back through services.get(which); a label reads like
                    // Mail[com.example.mail].
                    items.add(new OptionItem(serviceInfo.getLabel() + "[" + serviceInfo.getPackageName() + "]", false));
                }

                dialog.start("选择你要链接的服务", items, new OptionCallback() {
                    @Override
                    public void onConfirmOption(OptionItem tag, int which) {
                        if (secondDialog != null) {
                            secondDialog.cancel();
                            secondDialog = null;
                        }
                        dialog = null;
                        callback.onServiceChosen(services.get(which));
                    }
                }, guiBox, true);
            }
        }

        // The second box gets an identical list, so the choice can be made from either screen
        // area.
        if (Boxes.getInstance().getBoxes().size() > 1) {
            final GuiBox box = (GuiBox) Boxes.getInstance().getBox(1);
            final GuiTable table = (GuiTable) box.getTable();
            if (table != null) {
                GuiBox guiBox = new GuiBox(table.getTopView());
                secondDialog = new OptionDialogUseCase();
                List<OptionItem> items = new ArrayList<>();
                for (ServiceInfo serviceInfo : services) {
                    items.add(new OptionItem(serviceInfo.getLabel() + "[" + serviceInfo.getPackageName() + "]", false));
                }

                secondDialog.start("选择你要链接的服务", items, new OptionCallback() {
                    @Override
                    public void onConfirmOption(OptionItem tag, int which) {
                        if (dialog != null) {
                            dialog.cancel();
                            dialog = null;
                        }
                        secondDialog = null;
                        callback.onServiceChosen(services.get(which));
                    }
                }, guiBox, true);
            }
        }
    }
}
