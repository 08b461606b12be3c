/*
 * Lets the user edit the proxy address, port, account and password held in the ProxySetting
 * singleton, and applies them to the shared HTTP tool on confirm. The singleton is the source of
 * truth. Icons and delete buttons change it, and updateData then copies it back into the value
 * views. Confirm checks the port, builds an HttpRequestConfig, merges it, logs it, records a
 * behavior entry on a background thread and closes with OK. Cancel closes with CANCEL and applies
 * nothing.
 */
package com.brinorix.android.http_ui.proxy_setting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.block.Result;
import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.http.HttpTools;
import com.brinorix.android.http.proxy_setting.ProxySetting;
import com.brinorix.android.http.request.HttpRequestConfig;
import com.brinorix.android.http_ui.R;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.prompt_dialog.PromptCallback;
import com.brinorix.android.prompt_dialog.PromptDialog;
import com.brinorix.android.prompt_dialog.PromptRequest;

public class ProxySettingPiece extends GuiPiece implements View.OnClickListener{
    /**
     * The four value views mirror the singleton. The other three are the action buttons.
     */
    private TextView ipValue,portValue,accountValue,pwdValue,tvCancel,tvReset,tvConfirm;

    @Override
    public int layout() {
        return R.layout.brinorix_http_ui_proxy_setting_piece;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // initView must run before initEvent, which calls setOnClickListener on the button fields
        // it finds.
        initView();
        initData();
        initEvent();
    }
    private void initView(){
        ipValue = findViewById(R.id.proxy_setting_ip_value);
        portValue = findViewById(R.id.proxy_setting_port_value);
        accountValue = findViewById(R.id.proxy_setting_account_value);
        pwdValue = findViewById(R.id.proxy_setting_password_value);
        tvCancel = findViewById(R.id.tv_proxy_setting_piece_cancle);
        tvReset = findViewById(R.id.tv_proxy_setting_piece_reset);
        tvConfirm = findViewById(R.id.tv_proxy_setting_piece_confirm);
    }
    private void initData(){
        ProxySetting.getInstance().init(getContext());
    }
    private void initEvent(){
        // All eight icon and delete views share this class's onClick, which branches on the view
        // id.
        findViewById(R.id.proxy_setting_ip_icon).setOnClickListener(this);
        findViewById(R.id.proxy_setting_port_icon).setOnClickListener(this);
        findViewById(R.id.proxy_setting_account_icon).setOnClickListener(this);
        findViewById(R.id.proxy_setting_password_icon).setOnClickListener(this);
        findViewById(R.id.proxy_setting_ip_delete).setOnClickListener(this);
        findViewById(R.id.proxy_setting_port_delete).setOnClickListener(this);
        findViewById(R.id.proxy_setting_account_delete).setOnClickListener(this);
        findViewById(R.id.proxy_setting_password_delete).setOnClickListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProxySettingPiece.this.remove(Result.CANCEL);
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only blanks the singleton. Nothing reaches the HTTP tool until confirm.
                ProxySetting.getInstance().setIp("");
                ProxySetting.getInstance().setPort("");
                ProxySetting.getInstance().setAccount("");
                ProxySetting.getInstance().setPassWord("");
                updateData();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Every builder value is read fresh from the singleton at the moment confirm
                    // is tapped.
                    HttpRequestConfig.Builder builder = new HttpRequestConfig.Builder();
                    builder.proxyAddress(ProxySetting.getInstance().getIp());
                     // The port is stored as free text and only checked here. A non-digit
                     // character shows a toast and returns before anything is merged, and the
                     // piece stays open. An empty port (after reset) is saved as 0, no proxy.
                     if (isNumeric(ProxySetting.getInstance().getPort())){
                         // For example, "8080" gives 8080 and "" gives 0. "80a" fails isNumeric.
                         // "99999999999" passes isNumeric, but parseInt overflows and throws
                         // NumberFormatException, which is caught below with the same toast.
                         builder.proxyPort(ProxySetting.getInstance().getPort().isEmpty() ? 0 : Integer.parseInt(ProxySetting.getInstance().getPort()));
                     }else {
                         Toast.makeText(getContext(),"配置错误，代理服务器端口值不是整数!!!",Toast.LENGTH_LONG).show();
                         return;
                     }
                    builder.proxyUserName(ProxySetting.getInstance().getAccount());
                    builder.proxyPassWord(ProxySetting.getInstance().getPassWord());
                    // This is the only step that applies the values. The steps after it only log
                    // and record.
                    HttpTools.getInstance().getHttpTool().mergeConfig(builder.build());

                    // The log line carries the address and port only.
                    Logs.get().i("配置网络代理成功===" +
                            "代理服务器地址："+ProxySetting.getInstance().getIp()
                            +"，代理服务器端口："+ProxySetting.getInstance().getPort());
                    // The task reads the singleton when it runs, not when it is queued. The record
                    // includes the account but never the password.
                    Executors.getInstance().background(() -> {
                        Behaviors.getInstance().insert("编辑", String.format("配置代理服务器, 地址: %s, 端口: %s, 账号: %s", ProxySetting.getInstance().getIp(), ProxySetting.getInstance().getPort(), ProxySetting.getInstance().getAccount()));
                    });
                }catch (NumberFormatException e){
                    Toast.makeText(getContext(),"配置错误，代理服务器端口值不是整数!!!",Toast.LENGTH_LONG).show();
                    return;
                }catch (Exception e){
                    e.printStackTrace();
                }

                // This is reached whether or not the try block threw. Only a port that is not a
                // valid integer returns early.
                ProxySettingPiece.this.remove(Result.OK);
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
        // Refreshing on every show keeps the views in step with singleton values changed while the
        // piece was hidden.
        updateData();
    }

    /**
     * Runs after every change made in this piece, so the views never lag the singleton.
     */
    private void updateData(){
        ipValue.setText(ProxySetting.getInstance().getIp());
        portValue.setText(ProxySetting.getInstance().getPort());
        accountValue.setText(ProxySetting.getInstance().getAccount());
        pwdValue.setText(ProxySetting.getInstance().getPassWord());
    }
    @Override
    public void onClick(View v) {
        // Icons map to type codes 1 to 4 (address, port, account, password), the same codes that
        // showEdit and getTitle switch on. Ids that match no branch are ignored.
        int id = v.getId();
        if (id == R.id.proxy_setting_ip_icon){
            showEdit(1);
        }else if (id == R.id.proxy_setting_port_icon){
            showEdit(2);
        }else if (id == R.id.proxy_setting_account_icon){
            showEdit(3);
        }else if (id == R.id.proxy_setting_password_icon){
            showEdit(4);
        }else if (id == R.id.proxy_setting_ip_delete){
            ProxySetting.getInstance().setIp("");
            updateData();
        }else if (id == R.id.proxy_setting_port_delete){
            ProxySetting.getInstance().setPort("");
            updateData();
        }else if (id == R.id.proxy_setting_account_delete){
            ProxySetting.getInstance().setAccount("");
            updateData();
        }else if (id == R.id.proxy_setting_password_delete){
            ProxySetting.getInstance().setPassWord("");
            updateData();
        }
    }

    private void showEdit(final int type){
        // The dialog is hosted in getBox() and uses the same text as title and hint. Input is
        // stored as typed, so the port is checked only when confirm is tapped.
        PromptDialog.show(PromptRequest.create().title(getTitle(type)).hint(getTitle(type)).build(), new PromptCallback() {
            @Override
            public void onPromptConfirm(String input) {
                // A type outside 1 to 4 changes nothing.
                switch (type){
                    case 1:
                        ProxySetting.getInstance().setIp(input);
                        updateData();
                        break;
                    case 2:
                        ProxySetting.getInstance().setPort(input);
                        updateData();
                        break;
                    case 3:
                        ProxySetting.getInstance().setAccount(input);
                        updateData();
                        break;
                    case 4:
                        ProxySetting.getInstance().setPassWord(input);
                        updateData();
                        break;
                }
            }

            // Cancelling the prompt leaves the stored value untouched.
            @Override
            public void onPromptCancel() {

            }
        }, getBox());
    }
    /**
     * 判断是否全部为数字
     */
    private boolean isNumeric(String input) {
        // An empty string returns true because the loop never runs. A sign fails, so "-1" and
        // "+80" both return false.
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private String getTitle(int type){
        switch (type){
            case 1:
                return "请输入代理服务器地址";
            case 2:
                return "请输入代理服务器端口";
            case 3:
                return "请输入代理服务器账号";
            case 4:
                return "请输入代理服务器密码";
            // Only reached for a type outside 1 to 4, which gives an empty title and hint.
            default:
                return "";
        }
    }
}
