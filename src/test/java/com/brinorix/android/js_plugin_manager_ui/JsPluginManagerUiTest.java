/*
 * Checks that the page's alert, confirm and prompt open the app's own dialogs and that the
 * dialogs' answers reach the JsResult objects. The test calls the WebChromeClient directly and
 * gives each JsResult a listener that stores the outcome in a one-element array, because a lambda
 * can only write through a final holder. A second test opens the helper panel from the menu and
 * looks for each plugin's display name, JS name and version.
 */
package com.brinorix.android.js_plugin_manager_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.ui.widget.Screen;
import com.syvotro.provider.Flow;
import com.syvotro.provider.FlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsPluginManagerUiTest extends FlowTest {

    @Test
    public void thePagesAlertConfirmAndPromptShowDialogsWhoseAnswersGoBack() {
        View root = Flow.reachWebApp("100001");
        WebView view = Flow.webView();
        WebChromeClient page = shadowOf(view).getWebChromeClient();
        boolean[] alerted = new boolean[1];
        String[] text = new String[1];

        // True means the client shows the dialog itself; pressing 确定 then confirms the result.
        assertTrue(page.onJsAlert(view, view.getUrl(), "已保存", new JsResult(done -> alerted[0] = done.getResult())));
        Start.settle();
        Start.click(root, "确定");
        assertTrue(alerted[0]);

        JsResult confirm = new JsResult(done -> { });
        page.onJsConfirm(view, view.getUrl(), "删除这张单吗", confirm);
        Start.settle();
        assertNotNull(Start.text(root, "删除这张单吗"));
        Start.click(root, "取消");
        // Robolectric's JsResult notes a cancel rather than passing it on.
        assertTrue(shadowOf(confirm).wasCancelled());

        // The default text "无" fills the input; the edited text comes back through getStringResult
        // when 确定 is pressed.
        page.onJsPrompt(view, view.getUrl(), "备注", "无", new JsPromptResult(done -> text[0] = ((JsPromptResult) done).getStringResult()));
        Start.settle();
        EditText input = root.findViewById(com.brinorix.android.prompt_dialog.R.id.content);
        assertEquals("无", input.getText().toString());
        input.setText("加急");
        // Settling after setText lets the edit apply before the confirm click reads it.
        Start.settle();
        Start.click(root, "确定");
        assertEquals("加急", text[0]);
    }

    @Test
    public void theHelperPanelListsEveryPluginWithItsJsNameAndVersion() {
        // Flow.agree gives the root view without opening the web app.
        View root = Flow.agree();
        Screen.openMenu(root, "查看所有插件");
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof AppHelperUiViewPiece);
        // Five plugins share three version strings, so each version only needs to appear once.
        for (String shown : new String[]{"小程序容器插件", "JsPluginApp", "设备信息插件", "JsPluginDevice", "应用列表插件",
                "JsPluginLauncher", "Save插件", "JsPluginSave", "双屏通信插件", "JsPluginEvent", "1.0.48", "1.0.49", "1.0.0"}) {
            assertNotNull(shown, Start.find(root, shown));
        }
    }
}
