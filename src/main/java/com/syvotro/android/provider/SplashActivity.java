/*
 * Shows the privacy consent screen on launch and forwards to MainActivity once consent is
 * recorded. AppConfig is initialised first because the consent check and the agree handler both
 * use it. The agree button stays disabled until the checkbox is ticked, and agreeing saves the
 * consent. A later launch that finds consent saved hides the layout and goes straight on. The
 * consent text has two tappable spans that open the privacy policy and the user agreement in
 * WebViewActivity.
 */
package com.syvotro.android.provider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotro.android.provider.webview.WebViewActivity;

public class SplashActivity extends AppCompatActivity {
    private Button agree;
    /**
     * Mirrors the checkbox and starts false, so agree begins disabled.
     */
    private boolean checked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppConfig.getInstance().init(this);

        ConstraintLayout layout = findViewById(R.id.activity_splash_layout);
        TextView content = findViewById(R.id.piece_auth_privacy_policy_content);
        agree = findViewById(R.id.piece_auth_privacy_policy_agree);
        Button disagree = findViewById(R.id.piece_auth_privacy_policy_disagree);
        CheckBox checkBox = findViewById(R.id.checkbox);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checked = b;
                updateButton();
            }
        });

        // Sets the initial disabled state, because the listener runs only when the box changes.
        updateButton();

        SpannableString spannableString = new SpannableString("欢迎使用示例云供应商APP！\n            \n\n在使用我们的产品和服务前，请您先阅读并了解《隐私政策》和《用户协议》。\n            \n\n我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        // The offsets 50–56 and 57–63 cover the two bracketed titles in the text above. Editing
        // the text before or inside them shifts which characters act as links.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://docs.example/other/privacy.html");
                startActivity(intent);
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link and removes the default underline; the second span repeats the
                // same styling.
                ds.setColor(Color.parseColor("#22C0FF"));
                ds.setUnderlineText(false);
            }
        }, 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://docs.example/other/agreement.html");
                startActivity(intent);
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#22C0FF"));
                ds.setUnderlineText(false);
            }
        }, 57, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableString);
        // A zero, fully transparent highlight colour removes the background flash on a tapped
        // link.
        content.setHighlightColor(0);

        agree.setOnClickListener(v -> {
            if (checked) {
                // Consent is saved before leaving, so the isAuthPrivacyPolicy check below skips
                // this screen on later launches.
                AppConfig.getInstance().authPrivacyPolicy(true);
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            } else {
                Toast.makeText(this, "请勾选我同意", Toast.LENGTH_SHORT).show();
            }
        });

        // Declining closes the activity without recording anything, so the screen appears again on
        // the next launch.
        disagree.setOnClickListener(v -> finish());

        // Runs after all listeners are set. A user who has already consented never sees the
        // layout, which is hidden before the activity finishes.
        if (AppConfig.getInstance().isAuthPrivacyPolicy()) {
            layout.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    private void updateButton() {
        agree.setEnabled(checked);
    }
}
