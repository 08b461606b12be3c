package com.brinorix.android.boilerplate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.Piece;
import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.syvotro.provider.Flow;
import com.syvotro.stub_server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program (not part of the test run): `mvn -q test -Dtest=StartProgram`, with the stub
 * company server in this process. It launches StartActivity by the launcher intent, lets the app
 * run, prints what box 0 shows and writes a picture of the screen to target/start.png (the
 * consent). With -Dstart.code=CODE it agrees, searches the code, selects the company and starts
 * again, which goes straight to the web app (target/webapp.png). Then it opens the helper panel by
 * a three-finger touch and its floating button, and does the same into target/helper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer server = Flow.server();
        Activity activity = Start.launch().get();
        show(activity, "start");
        String code = System.getProperty("start.code");
        if (code != null) {
            View root = Flow.agree(activity);
            Flow.type(root, code);
            Start.click(root, "选择");
            // A later start, with the consent and the company saved, goes straight to the web app.
            Start.stop();
            activity = Start.launch().get();
            System.out.println("Web app: " + shadowOf(Flow.webView()).getLastLoadedUrl());
            show(activity, "webapp");
        }

        Start.threeFingers(activity);
        Start.tap(((GuiTable) Boxes.getInstance().getBox(0).getTable()).getTopView().findViewById(com.brinorix.android.block.R.id.helper));
        show(activity, "helper");
        Start.stop();
        server.stop();
    }

    private static void show(Activity activity, String name) throws Exception {
        Box box = Boxes.getInstance().getBox(0);
        System.out.println("Box 0 shows " + box.getPieces().size() + " piece(s):");
        for (Piece piece : box.getPieces()) {
            System.out.println("  " + piece.getClass().getName());
        }
        View screen = activity.getWindow().getDecorView();
        for (View view : Start.views(screen)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/" + name + ".png");
    }
}
