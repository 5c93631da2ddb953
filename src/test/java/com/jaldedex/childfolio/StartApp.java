package com.jaldedex.childfolio;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: launches the app as a launcher does, runs the steps given in -Dsteps
 * ("click:ID_OR_TEXT;type:ID_OR_TEXT=TEXT;back", optional; a click reaches a dialog or menu over the
 * screen first), then prints the activity it landed on and the texts on screen (and in any window
 * over it), and writes target/screen.png. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        Activity activity = app.launch();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.startsWith("click:")) {
                activity = app.click(step.substring(6));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                activity = app.type(kv[0], kv[1]);
            } else if (step.equals("back")) {
                app.current().onBackPressed();
                activity = app.settle();
            } else {
                continue;
            }
            String toast = ShadowToast.getTextOfLatestToast();
            String over = "";
            for (android.view.View w : app.windows().subList(0, app.windows().size() - 1)) over += "  over it: " + app.texts(w);
            System.out.println("> " + step + "  ->  " + activity.getClass().getSimpleName() + " " + app.texts()
                    + over + (toast == null ? "" : "  toast: " + toast));
            ShadowToast.reset();
        }
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Texts on screen: " + app.texts());
        app.screenshot("target/screen.png");
        System.out.println("Screen: target/screen.png");
    }
}
