/*
 * Robolectric tests of the option dialog in single choice, multi choice, forced and spinner forms.
 * Each test launches a screen, shows the dialog, clicks rows by their text, and confirms. The
 * callbacks add their choices to the shared chosen list, which the assertions compare. Start.stop
 * runs after each test.
 */
package com.brinorix.android.option_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionDialogTest {

    /**
     * Choices the dialog callbacks reported during the current test.
     */
    private final List<String> chosen = new ArrayList<>();

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * Records each single choice as name@position with a zero-based position, so the second item 乙
     * becomes 乙@1.
     */
    private OptionCallback single() {
        return (item, position) -> chosen.add(item.getName() + "@" + position);
    }

    @Test
    public void singleChoiceReturnsTheChosenItemAndItsIndex() {
        View root = Screen.launch();
        OptionDialog.show(Arrays.asList("甲", "乙", "丙"), single());
        Start.settle();

        // Two rows are clicked, but only the last click counts in single choice.
        Screen.clickRow(root, "甲");
        Screen.clickRow(root, "乙");
        Start.click(root, "确定");
        assertEquals(Arrays.asList("乙@1"), chosen);
        // Confirming removes the dialog from the view tree.
        assertNull(root.findViewById(R.id.option_dialog_root));
    }

    @Test
    public void multiChoiceTogglesItemsAndReturnsTheChosenList() {
        View root = Screen.launch();
        List<OptionItem> items = Arrays.asList(new OptionItem("甲"), new OptionItem("乙"), new OptionItem("丙"));
        // Multi choice is switched on in the request; the callback gets the list of selected items
        // and records their names.
        new OptionDialog().start(OptionRequest.create().title("多选").items(items).multiOption(true).build(), null,
                selected -> {
                    for (OptionItem item : selected) {
                        chosen.add(item.getName());
                    }
                }, null);
        Start.settle();

        Screen.clickRow(root, "甲");
        Screen.clickRow(root, "丙");
        // Clicking 甲 a second time unselects it, so only 丙 remains.
        Screen.clickRow(root, "甲");
        Start.click(root, "确定");
        assertEquals(Arrays.asList("丙"), chosen);
    }

    @Test
    public void forcedDialogRefusesToConfirmWithNothingChosen() {
        View root = Screen.launch();
        // The third argument makes the choice forced: no cancel button is shown, and confirming
        // with nothing selected is refused.
        OptionDialogUseCase.show(Arrays.asList("甲", "乙"), single(), true);
        Start.settle();
        assertNull(Start.text(root, "取消"));

        Start.click(root, "确定");
        // The refusal shows the toast 请选择 and leaves the dialog open with nothing reported.
        assertEquals("请选择", Screen.toast(root));
        assertNotNull(root.findViewById(R.id.option_dialog_root));
        assertEquals(0, chosen.size());

        Screen.clickRow(root, "乙");
        Start.click(root, "确定");
        assertEquals(Arrays.asList("乙@1"), chosen);
    }

    @Test
    public void spinnerShowsUnderItsAnchorAndConfirmsTheClickedItem() {
        View root = Screen.launch();
        View anchor = new View(root.getContext());
        // The anchor is 200 by 50 pixels with a top margin of 30, so the list's expected position
        // can be derived from it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 50);
        params.topMargin = 30;
        ((FrameLayout) root).addView(anchor, params);
        Start.settle();

        OptionDialogUseCase.spinner(Arrays.asList("甲", "乙"), anchor, single(), null);
        Start.settle();
        // The spinner's list is found through this resource id.
        View list = root.findViewById(R.id.printer_view_print_record_recycler);
        int[] anchorOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        int[] listOnScreen = new int[2];
        list.getLocationOnScreen(listOnScreen);
        assertEquals(anchorOnScreen[0], listOnScreen[0]);
        // The list starts at the anchor's left edge, directly below it: the anchor's top plus its
        // height of 50. It also takes the anchor's width of 200.
        assertEquals(anchorOnScreen[1] + 50, listOnScreen[1]);
        assertEquals(200, list.getWidth());

        Screen.clickRow(root, "乙");
        // The click is not reported at once; the choice is reported only after 150 milliseconds
        // pass, and the list is then removed.
        assertFalse(chosen.contains("乙@1"));
        Screen.pass(150);
        assertEquals(Arrays.asList("乙@1"), chosen);
        assertNull(root.findViewById(R.id.printer_view_print_record_recycler));
    }
}
