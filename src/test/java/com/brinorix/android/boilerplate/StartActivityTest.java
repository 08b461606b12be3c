package com.brinorix.android.boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launchPutsBoxZeroOnTheRootView() {
        Activity activity = Start.launch().get();
        assertTrue(activity instanceof StartActivity);
        assertEquals(1, Boxes.getInstance().getSize());
        ViewGroup root = activity.findViewById(R.id.root_view);
        assertSame(root, ((GuiTable) Boxes.getInstance().getBox(0).getTable()).getRootView());
    }
}
