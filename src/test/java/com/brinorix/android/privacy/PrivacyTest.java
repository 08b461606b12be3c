/*
 * Robolectric tests of the privacy consent screen. On a launch without consent, PrivacyPiece is on
 * top of box 0, and the agree button stays disabled until the box is ticked. Agreeing moves on to
 * the company search, and later launches go there directly. Disagreeing, or withdrawing a consent
 * already given, finishes the activity. The links in the tip text open the agreement pages in the
 * web view.
 */
package com.brinorix.android.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.company.search_company.SearchCompanyPiece;
import com.syvotro.provider.Flow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /**
     * Flow.forget runs after each test, because consent kept from one test would change the first
     * screen of the next.
     */
    @After
    public void stop() {
        Flow.forget();
    }

    @Test
    public void agreeingOnceAfterTheBoxIsTickedGoesOnToTheCompanySearchNowAndOnLaterStarts() {
        View root = Start.launch().get().findViewById(android.R.id.content);
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof PrivacyPiece);
        assertTrue(((TextView) root.findViewById(R.id.piece_auth_privacy_policy_content)).getText().toString().startsWith("欢迎使用供应商!"));
        View agree = root.findViewById(R.id.piece_auth_privacy_policy_agree);
        // The agree button stays disabled until the checkbox is ticked.
        assertFalse(agree.isEnabled());
        root.findViewById(R.id.privacy_policy_check).performClick();
        assertTrue(agree.isEnabled());

        Start.click(root, "同意");
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof SearchCompanyPiece);

        // After a restart, the company search is shown at once, so the consent was kept.
        Start.stop();
        Start.launch();
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof SearchCompanyPiece);
    }

    @Test
    public void disagreeingFinishesTheActivityAndWithdrawsAGivenConsent() {
        Activity activity = Start.launch().get();
        Start.click(activity.findViewById(android.R.id.content), "不同意");
        // Disagreeing on the first screen finishes the activity.
        assertTrue(activity.isFinishing());

        Start.stop();
        // Consent is given through Flow, then withdrawn with onDisagree. This finishes the running
        // activity, and the next launch shows the privacy screen again.
        Flow.agree();
        Activity agreed = Activities.getInstance().getActivity();
        Privacy.getInstance().onDisagree();
        Start.settle();
        assertTrue(agreed.isFinishing());
        Start.stop();
        Start.launch();
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof PrivacyPiece);
    }

    @Test
    public void eachLinkOpensItsAgreementPage() {
        View root = Start.launch().get().findViewById(android.R.id.content);
        TextView tip = root.findViewById(R.id.tv_privacy_tip);
        Spanned text = (Spanned) tip.getText();
        // The tip text holds two clickable spans, in order: the privacy policy first, then the
        // user agreement.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        links[0].onClick(tip);
        Start.settle();
        assertEquals("https://agreement.provider.example/other/privacy.html", shadowOf(Flow.webView()).getLastLoadedUrl());
        View close = root.findViewById(com.brinorix.android.mini_app.R.id.close);
        assertNotNull(close);
        // The first page is closed before the second link is clicked, so the second load can be
        // checked on its own.
        close.performClick();
        Start.settle();
        links[1].onClick(tip);
        Start.settle();
        assertEquals("https://agreement.provider.example/other/user.html", shadowOf(Flow.webView()).getLastLoadedUrl());
    }
}
