/*
 * Consent screen shown as a GUI piece. When shown, it fills in a welcome text with the app's label
 * and links two spans of the tip text to the privacy and user-agreement URLs. It also ties the
 * agree button's enabled state to the checkbox. Agree and disagree each post the matching Privacy
 * call to the UI executor and then remove the piece.
 */
package com.brinorix.android.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brinorix.android.block.gui.GuiPiece;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.brinorix.android.ui.widget.CheckButton;

class PrivacyPiece extends GuiPiece {
    private final String privacyUrl;
    private final String userUrl;

    public PrivacyPiece(String privacyUrl, String userUrl) {
        this.privacyUrl = privacyUrl;
        this.userUrl = userUrl;
    }

    @Override
    public int layout() {
        return R.layout.privacy_piece;
    }

    @Override
    public void onShown() {
        super.onShown();
        TextView tvPrivacyPolicyContent = (TextView) findViewById(R.id.piece_auth_privacy_policy_content);
        tvPrivacyPolicyContent.setText("欢迎使用" + getAppName(getContext()) + "!\n\n我们将严格按照隐私协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        TextView textView = (TextView) findViewById(R.id.tv_privacy_tip);

        View tvAgree = findViewById(R.id.piece_auth_privacy_policy_agree);
        View tvDisAgree = findViewById(R.id.piece_auth_privacy_policy_disagree);

        CheckButton check = (CheckButton) findViewById(R.id.privacy_policy_check);
        // The listener's boolean goes straight to setEnabled, so agree is clickable only while the
        // box is checked.
        check.setOnCheckChangeListener(tvAgree::setEnabled);

        String tipText = "阅读并同意《隐私政策》和《用户协议》";
        SpannableString spannableString = new SpannableString(tipText);
        // Offsets index the 18-character tip: 5 to 11 covers indices 5 through 10, the first
        // bracketed title including its brackets. The second span, 12 to 18, covers the second
        // bracketed title. Any edit to the tip text needs these offsets recomputed.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MiniAppManager.getInstance().startUrl(privacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // ClickableSpan's default draw state applies link color and an underline; this
                // overrides the color with the resource and drops the underline.
                ds.setColor(getContext().getResources().getColor(R.color.privacy_manager_color_privacy_agree));
                ds.setUnderlineText(false);
            }
        }, 5, 5 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MiniAppManager.getInstance().startUrl(userUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.privacy_manager_color_privacy_agree));
                ds.setUnderlineText(false);
            }
        }, 5 + 7, 5 + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps. The transparent
        // highlight hides the press background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        textView.setHighlightColor(Color.TRANSPARENT);

        // remove runs immediately in the click handler, regardless of when the posted onAgree call
        // executes.
        tvAgree.setOnClickListener(v -> {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    Privacy.getInstance().onAgree();
                }
            });
            remove();
        });

        tvDisAgree.setOnClickListener(v -> {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    Privacy.getInstance().onDisagree();
                }
            });
            remove();
        });
    }

    /////////////////////////////////////////////////////////////////////
    //                        Private Method                           //
    /////////////////////////////////////////////////////////////////////

    private static String getAppName(Context context) {
        // Reads the application label from the package manager. A null context, or any Throwable
        // from the lookup, yields null; the Throwable is also logged under the privacy_popup tag.
        try {
            if (context == null) {
                return null;
            }
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            Log.i("privacy_popup", "getAppName >> e:" + e);
        }
        return null;
    }
}
