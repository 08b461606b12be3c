/*
 * Lets the user view and edit three HTTP timeouts (read, connect and DNS) that are stored in the
 * TimeoutSetting singleton. onCreateView binds the views, initializes the singleton with the
 * context and attaches click listeners. onShown refreshes the three value labels from the
 * singleton each time the piece is shown. The delete, edit and reset handlers write to the
 * singleton straight away and update the labels. Only confirm copies the stored values into an
 * HttpRequestConfig for the shared HTTP tool, logs a behavior record in the background and closes
 * with OK. Cancel closes with CANCEL, and values already written to the singleton stay as they
 * are.
 */
package com.brinorix.android.http_ui.proxy_setting.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.proxy_setting.TimeoutSetting;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http_ui.R;
import com.brinorix.android.prompt_dialog.PromptCallback;
import com.brinorix.android.prompt_dialog.PromptDialog;
import com.brinorix.android.prompt_dialog.PromptRequest;

/**
 * 超时设置组件
 */
public class TimeOutSettingPiece extends GuiPiece {

    private TextView tvTimeoutSettingLabel;

    // 读取超时配置
    private ConstraintLayout clTimeoutSettingPieceReadTimeout;
    private TextView tvTimeoutSettingPieceReadTimeoutTitle;
    private TextView tvTimeoutSettingPieceReadTimeoutValue;
    /**
     * initView casts this view to TextView, so the layout element with this id must be a TextView
     * or a subclass, or binding throws ClassCastException; the same holds for the other edit and
     * delete fields.
     */
    private TextView ivTimeoutSettingPieceReadTimeoutDelete;
    private TextView ivTimeoutSettingPieceReadTimeoutEdit;

    // 连接超时配置
    private ConstraintLayout clTimeoutSettingPieceConnectTimeout;
    private TextView tvTimeoutSettingPieceConnectTimeoutTitle;
    private TextView tvTimeoutSettingPieceConnectTimeoutValue;
    private TextView ivTimeoutSettingPieceConnectTimeoutDelete;
    private TextView ivTimeoutSettingPieceConnectTimeoutEdit;

    // DNS超时配置
    private ConstraintLayout clTimeoutSettingPieceDnsTimeout;
    private TextView tvTimeoutSettingPieceDnsTimeoutTitle;
    private TextView tvTimeoutSettingPieceDnsTimeoutValue;
    private TextView ivTimeoutSettingPieceDnsTimeoutDelete;
    private TextView ivTimeoutSettingPieceDnsTimeoutEdit;

    private TextView tvTimeoutSettingPieceCancle;
    private TextView tvTimeoutSettingPieceReset;
    private TextView tvTimeoutSettingPieceConfirm;

    /**
     * initView must run before initListener, because initListener calls setOnClickListener on the
     * fields that initView assigns and would throw NullPointerException on unbound ones.
     */
    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView();
        initData();
        initListener();
    }

    @Override
    public int layout() {
        return R.layout.brinorix_http_ui_timeout_setting_piece;
    }

    private void initView() {
        tvTimeoutSettingLabel = (TextView) findViewById(R.id.tv_timeout_setting_label);
        clTimeoutSettingPieceReadTimeout = (ConstraintLayout) findViewById(R.id.cl_timeout_setting_piece_read_timeout);
        tvTimeoutSettingPieceReadTimeoutTitle = (TextView) findViewById(R.id.tv_timeout_setting_piece_read_timeout_title);
        tvTimeoutSettingPieceReadTimeoutValue = (TextView) findViewById(R.id.tv_timeout_setting_piece_read_timeout_value);
        ivTimeoutSettingPieceReadTimeoutDelete = (TextView) findViewById(R.id.iv_timeout_setting_piece_read_timeout_delete);
        ivTimeoutSettingPieceReadTimeoutEdit = (TextView) findViewById(R.id.iv_timeout_setting_piece_read_timeout_edit);
        clTimeoutSettingPieceConnectTimeout = (ConstraintLayout) findViewById(R.id.cl_timeout_setting_piece_connect_timeout);
        tvTimeoutSettingPieceConnectTimeoutTitle = (TextView) findViewById(R.id.tv_timeout_setting_piece_connect_timeout_title);
        tvTimeoutSettingPieceConnectTimeoutValue = (TextView) findViewById(R.id.tv_timeout_setting_piece_connect_timeout_value);
        ivTimeoutSettingPieceConnectTimeoutDelete = (TextView) findViewById(R.id.iv_timeout_setting_piece_connect_timeout_delete);
        ivTimeoutSettingPieceConnectTimeoutEdit = (TextView) findViewById(R.id.iv_timeout_setting_piece_connect_timeout_edit);
        clTimeoutSettingPieceDnsTimeout = (ConstraintLayout) findViewById(R.id.cl_timeout_setting_piece_dns_timeout);
        tvTimeoutSettingPieceDnsTimeoutTitle = (TextView) findViewById(R.id.tv_timeout_setting_piece_dns_timeout_title);
        tvTimeoutSettingPieceDnsTimeoutValue = (TextView) findViewById(R.id.tv_timeout_setting_piece_dns_timeout_value);
        ivTimeoutSettingPieceDnsTimeoutDelete = (TextView) findViewById(R.id.iv_timeout_setting_piece_dns_timeout_delete);
        ivTimeoutSettingPieceDnsTimeoutEdit = (TextView) findViewById(R.id.iv_timeout_setting_piece_dns_timeout_edit);
        tvTimeoutSettingPieceCancle = (TextView) findViewById(R.id.tv_timeout_setting_piece_cancle);
        tvTimeoutSettingPieceReset = (TextView) findViewById(R.id.tv_timeout_setting_piece_reset);
        tvTimeoutSettingPieceConfirm = (TextView) findViewById(R.id.tv_timeout_setting_piece_confirm);
    }

    private void initData() {
        // Runs before any listener is attached, so the singleton has a context before any click
        // handler calls its setters.
        TimeoutSetting.getInstance().init(getContext());
    }

    @Override
    public void onShown() {
        super.onShown();

        // 读取超时
        if (tvTimeoutSettingPieceReadTimeoutValue != null) {
            tvTimeoutSettingPieceReadTimeoutValue.setText(TimeoutSetting.getInstance().getReadTimeOut() + "（单位：毫秒）");
        }

        // 连接超时
        if (tvTimeoutSettingPieceConnectTimeoutValue != null) {
            tvTimeoutSettingPieceConnectTimeoutValue.setText(TimeoutSetting.getInstance().getConnectTimeOut() + "（单位：毫秒）");
        }

        // DNS超时
        if (tvTimeoutSettingPieceDnsTimeoutValue != null) {
            tvTimeoutSettingPieceDnsTimeoutValue.setText(TimeoutSetting.getInstance().getDnsTimeOut() + "（单位：毫秒）");
        }
    }

    private void initListener() {
        // 点击取消按钮
        tvTimeoutSettingPieceCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(Result.CANCEL);
            }
        });

        // 点击删除按钮（读取超时）
        ivTimeoutSettingPieceReadTimeoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete restores the read timeout default of 10000 ms. The label text is a
                // separate literal, so changing the default means editing both this line and the
                // matching lines in the reset handler.
                TimeoutSetting.getInstance().setReadTimeOut(10000L);
                tvTimeoutSettingPieceReadTimeoutValue.setText("10000（单位：毫秒）");
            }
        });

        // 点击编辑按钮（读取超时）
        ivTimeoutSettingPieceReadTimeoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type code picks the branch in showEditPiece's switch: 1 is read, 2 is
                // connect and 3 is DNS.
                showEditPiece(1, "请输入读取超时时间（单位：毫秒）");
            }
        });

        // 点击删除按钮（连接超时）
        ivTimeoutSettingPieceConnectTimeoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connect timeout default is 3000 ms, the same value the reset handler writes.
                TimeoutSetting.getInstance().setConnectTimeOut(3000L);
                tvTimeoutSettingPieceConnectTimeoutValue.setText("3000（单位：毫秒）");
            }
        });

        // 点击编辑按钮（连接超时）
        ivTimeoutSettingPieceConnectTimeoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditPiece(2, "请输入连接超时时间（单位：毫秒）");
            }
        });

        // 点击删除按钮（DNS超时）
        ivTimeoutSettingPieceDnsTimeoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DNS timeout default is also 3000 ms, and here too the label literal must
                // match the stored value.
                TimeoutSetting.getInstance().setDnsTimeOut(3000L);
                tvTimeoutSettingPieceDnsTimeoutValue.setText("3000（单位：毫秒）");
            }
        });

        // 点击编辑按钮（DNS超时）
        ivTimeoutSettingPieceDnsTimeoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditPiece(3, "请输入DNS超时时间（单位：毫秒）");
            }
        });

        // 点击重置按钮
        tvTimeoutSettingPieceReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset writes the same three defaults as the individual delete buttons. Like
                // them, it changes only the singleton and labels; nothing reaches the HTTP tool
                // until confirm.
                TimeoutSetting.getInstance().setReadTimeOut(10000L);
                tvTimeoutSettingPieceReadTimeoutValue.setText("10000（单位：毫秒）");
                TimeoutSetting.getInstance().setConnectTimeOut(3000L);
                tvTimeoutSettingPieceConnectTimeoutValue.setText("3000（单位：毫秒）");
                TimeoutSetting.getInstance().setDnsTimeOut(3000L);
                tvTimeoutSettingPieceDnsTimeoutValue.setText("3000（单位：毫秒）");
            }
        });

        // 点击确认按钮
        tvTimeoutSettingPieceConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HttpRequestConfig.Builder builder = new HttpRequestConfig.Builder();
                    // The values are read back from the singleton, so confirm applies whatever the
                    // delete, edit and reset handlers last stored, including values from earlier
                    // openings of this piece.
                    builder.timeout(new Long(TimeoutSetting.getInstance().getReadTimeOut()));
                    builder.connectTimeout(new Long(TimeoutSetting.getInstance().getConnectTimeOut()));
                    builder.dnsTimeout(new Long(TimeoutSetting.getInstance().getDnsTimeOut()));
                    // The built config goes to the HTTP tool returned by HttpTools, and the three
                    // timeouts are set only from the singleton.
                    HttpTools.getInstance().getHttpTool().mergeConfig(builder.build());

                    // The lambda reads the singleton again when it runs on the background
                    // executor, not at click time. With defaults the message contains "10000ms",
                    // "3000ms" and "3000ms".
                    Executors.getInstance().background(() -> Behaviors.getInstance().insert("编辑", String.format("配置超时设置, 读取超时: %sms, 连接超时: %sms, DNS超时: %sms", TimeoutSetting.getInstance().getReadTimeOut(), TimeoutSetting.getInstance().getConnectTimeOut(), TimeoutSetting.getInstance().getDnsTimeOut())));

                    // This is reached only when everything above succeeds. If any step throws, the
                    // stack trace is printed and the piece stays open.
                    remove(Result.OK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showEditPiece(final int type, String title) {
        // The number input type only chooses the keyboard, so onPromptConfirm still checks the
        // returned text itself.
        PromptRequest promptRequest = PromptRequest.create().title(title).hint(title).inputType(InputType.TYPE_CLASS_NUMBER).build();
        PromptDialog.show(promptRequest, new PromptCallback() {
            @Override
            public void onPromptConfirm(String text) {
                try {
                    // Empty or non-digit text is ignored silently. For example, "1500" is
                    // accepted, while "15a" and "-5" change nothing.
                    if (!TextUtils.isEmpty(text) && isNumeric(text)) {
                        // A type outside 1 to 3 matches no case, and nothing is stored.
                        switch (type) {
                            case 1:
                                // Text of digits only can still exceed the long range (for
                                // example, twenty nines). Long.parseLong then throws
                                // NumberFormatException, which the catch below prints, and the
                                // stored value stays unchanged.
                                TimeoutSetting.getInstance().setReadTimeOut(Long.parseLong(text));
                                // The label shows the text as typed, not the parsed number. For
                                // example, "007" stores 7 but displays "007（单位：毫秒）" until the next
                                // onShown.
                                tvTimeoutSettingPieceReadTimeoutValue.setText(text + "（单位：毫秒）");
                                break;
                            case 2:
                                TimeoutSetting.getInstance().setConnectTimeOut(Long.parseLong(text));
                                tvTimeoutSettingPieceConnectTimeoutValue.setText(text + "（单位：毫秒）");
                                break;
                            case 3:
                                TimeoutSetting.getInstance().setDnsTimeOut(Long.parseLong(text));
                                tvTimeoutSettingPieceDnsTimeoutValue.setText(text + "（单位：毫秒）");
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPromptCancel() {
            }
        }, getBox());
    }

    // 判断是不是纯数字
    private boolean isNumeric(String str) {
        // Every character is checked with Character.isDigit, so a sign, space or decimal point
        // makes the result false. An empty string returns true, which is why the caller checks
        // TextUtils.isEmpty first.
        for (int i = 0; i < str.length(); ++i) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
