/*
 * A demo screen with one button per dialog type from the app's dialog libraries, plus a check
 * button; each click opens that dialog and reports the result as a toast on the box from getBox().
 * The box passed to the constructor is where most dialogs open; onDestroy clears it, and since
 * every handler reads the field at click time, a handler running after destroy would pass null.
 * The back button removes the piece.
 */
package com.brinorix.android.ui.widget_ui;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;

import com.brinorix.android.alert_dialog.AlertDialog;
import com.brinorix.android.alert_dialog.AlertDialogCallback;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.calendar.CalendarCallback;
import com.brinorix.android.calendar.CalendarDialog;
import com.brinorix.android.calendar.CalendarRequest;
import com.brinorix.android.confirm_dialog.ConfirmDialogCallback;
import com.brinorix.android.confirm_dialog.ConfirmDialogUseCase;
import com.brinorix.android.error_dialog.ErrorDialog;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.loading_dialog.LoadingDialog;
import com.brinorix.android.option_dialog.DefaultOptionUi;
import com.brinorix.android.option_dialog.MultiOptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionCallback;
import com.brinorix.android.option_dialog.OptionDialog;
import com.brinorix.android.option_dialog.OptionDialogUseCase;
import com.brinorix.android.option_dialog.OptionItem;
import com.brinorix.android.option_dialog.OptionMultiCallback;
import com.brinorix.android.option_dialog.OptionRequest;
import com.brinorix.android.prompt_dialog.PromptCallback;
import com.brinorix.android.prompt_dialog.PromptDialogUseCase;
import com.brinorix.android.prompt_dialog.PromptRequest;
import com.brinorix.android.success_dialog.SuccessDialog;
import com.brinorix.android.ui.widget.CheckButton;
import com.brinorix.android.ui.widget.OnCheckChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

public class WidgetPiece extends GuiPiece {
    /**
     * Box that dialogs from this piece are shown in; set once by the constructor and nulled in
     * onDestroy.
     */
    private Box box;

    public WidgetPiece(Box box) {
        this.box = box;
    }

    @Override
    public void onDestroy() {
        box = null;
        super.onDestroy();
    }

    @Override
    public int layout() {
        return R.layout.widget_ui_widget_piece;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        findViewById(R.id.widget_library_back).setOnClickListener(v -> remove());
        findViewById(R.id.calendar_dialog).setOnClickListener(v -> {
            // The calendar opens on today's date; pickType 6 is passed as is, and the picked date
            // reaches the toast through Date.toString.
            CalendarDialog.show(CalendarRequest.create()
                    .box(box)
                    .currentDate(new Date())
                    .pickType(6)
                    .callback(new CalendarCallback() {
                        @Override
                        public void onDatePicked(Date date) {
                            getBox().showToast("选择了日期：" + date);
                        }
                    }).build()
            );
        });
        findViewById(R.id.confirm_dialog).setOnClickListener(v -> {
            ConfirmDialogUseCase confirmDialogUseCase = new ConfirmDialogUseCase();
            // Confirming and cancelling each produce their own toast.
            confirmDialogUseCase.start(box, "你确定吗", new ConfirmDialogCallback() {
                @Override
                public void onConfirmed() {
                    getBox().showToast("确定");
                }

                @Override
                public void onCanceled() {
                    getBox().showToast("不确定");
                }
            });
        });
        findViewById(R.id.error_dialog).setOnClickListener(v -> {
            ErrorDialog.show("错误", 2000, box);
        });
        findViewById(R.id.loading_dialog).setOnClickListener(v -> {
            // The dialog is given 5000 as well as the countdown below, which stops it itself when
            // the count reaches zero.
            final LoadingDialog dialog = LoadingDialog.show("5秒后关闭", 5000, box);
            // Both are one-element arrays because the anonymous Runnable can only capture final
            // locals; the array lets it decrement the counter and reach its own Future, which
            // exists only after repeatAtRate returns.
            final int[] count = {5};
            final Future<?>[] countdown = new Future<?>[1];
            countdown[0] = Executors.getInstance().repeatAtRate(new Runnable() {
                @Override
                public void run() {
                    // Ticks come at 1s, 2s, 3s and 4s, updating the text to 4, 3, 2 and 1 seconds
                    // left. At 5s the count reaches 0, the dialog is stopped and the ticks end.
                    count[0]--;
                    if (count[0] == 0) {
                        dialog.stop();
                        // false lets a tick that is already running finish instead of interrupting
                        // it.
                        countdown[0].cancel(false);
                    } else {
                        // Locale.CHINA fixes how %d is formatted regardless of the device locale.
                        dialog.update(String.format(Locale.CHINA, "%d秒后关闭", count[0]));
                    }
                }
            }, 1000, 1000);
        });
        findViewById(R.id.option_dialog).setOnClickListener(v -> {
            List<OptionItem> itemList = new ArrayList<>();
            // Builds four items, 选项1 to 选项4; only the fourth gets true as its second constructor
            // argument.
            for (int i = 1; i < 5; i++) {
                itemList.add(new OptionItem("选项" + i, i == 4));
            }
            OptionDialog dialog = new OptionDialog();
            // isForced(false) goes into the request; the UI is a DefaultOptionUi built on the box
            // from Boxes.getBox() rather than on this piece's box field.
            dialog.start(OptionRequest.create()
                    .items(itemList)
                    .title("请选择")
                    .isForced(false)
                    .build(), new OptionCallback() {
                @Override
                public void onConfirmOption(OptionItem option, int index) {
                    getBox().showToast("选择了" + option.getName());
                }
            }, new DefaultOptionUi(Boxes.getInstance().getBox()));
        });
        findViewById(R.id.multi_option_dialog).setOnClickListener(v -> {
            List<OptionItem> itemList = new ArrayList<>();
            for (int i = 1; i < 5; i++) {
                // Unlike the single-choice list, these items use the one-argument constructor.
                itemList.add(new OptionItem("选项" + i));
            }
            MultiOptionDialogUseCase.showOptions("多选", itemList, new OptionMultiCallback() {
                @Override
                public void onConfirmOption(List<OptionItem> items) {
                    StringBuilder message = new StringBuilder("选择了");
                    for (OptionItem item : items) {
                        // Each selected name is followed by a comma, so the toast ends with one;
                        // an empty selection gives just 选择了.
                        message.append(item.getName()).append(",");
                    }
                    getBox().showToast(message.toString());
                }
            }, box, false);
        });
        findViewById(R.id.spinner_option_dialog).setOnClickListener(v -> {

            List<String> stringList = new ArrayList<>();
            for (int i = 1; i < 5; i++) {
                stringList.add("选项" + i);
            }
            // Plain strings and the clicked view go to the spinner, whose callback still receives
            // an OptionItem and its index.
            OptionDialogUseCase.spinner(stringList, v, new OptionCallback() {
                @Override
                public void onConfirmOption(OptionItem option, int index) {
                    getBox().showToast("选择了" + option.getName());
                }
            }, box);
        });
        findViewById(R.id.prompt_dialog).setOnClickListener(v -> {
            PromptDialogUseCase useCase = new PromptDialogUseCase();
            useCase.start(PromptRequest.newBuilder()
                    .title("请输入")
                    .hint("请输入一些东西")
                    .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT)
                    .build(), new PromptCallback() {
                @Override
                public void onPromptConfirm(String result) {
                    getBox().showToast("输入了：" + result);
                }

                @Override
                public void onPromptCancel() {
                    getBox().showToast("取消");
                }
            }, box);
        });
        findViewById(R.id.success_dialog).setOnClickListener(v -> {
            SuccessDialog.show("成功", 2000, box);
        });

        findViewById(R.id.alert_dialog).setOnClickListener(v -> {
            // Shown without a box argument, unlike the other dialogs here.
            AlertDialog.show("成功", new AlertDialogCallback() {
                @Override
                public void onConfirmed() {

                }
            });
        });
        // The layout's check_button must be a CheckButton, or this cast throws ClassCastException
        // when the view is created.
        CheckButton checkButton = (CheckButton) findViewById(R.id.check_button);
        checkButton.setOnCheckChangeListener(new OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                // Reports the new checked state as true or false.
                getBox().showToast("选中按钮:" + isChecked);
            }
        });
    }
}
