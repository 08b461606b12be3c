/*
 * Shows a failure page titled with the given type, whose hint formats that type into a fixed
 * message inside the pager_webview_failed layout.
 */
package com.syvotro.android.provider.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.provider.BackBaseView;
import com.syvotro.android.provider.R;

public class WebViewFailedPager extends BackBaseView {
    private final String type;
    private TextView hint;

    public WebViewFailedPager(String type) {
        this.type = type;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName(type);
        hint = view.findViewById(R.id.piece_webview_failed_hint);
        hint.setText(String.format("抱歉，此商户未开通%s的订阅功能!", type));
    }

    @Override
    public int layout() {
        return R.layout.pager_webview_failed;
    }
}
