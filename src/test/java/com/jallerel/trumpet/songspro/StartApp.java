/*
 * Launches the app's splash activity under Robolectric and lets the main looper run so it can
 * start the next screen. It then builds that screen from the recorded intent, prints its visible
 * texts and saves a PNG of it. Next it clicks the first list item and does the same for the screen
 * that click starts.
 */
package com.jallerel.trumpet.songspro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jallerel.trumpet.songspro.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric from its launcher, as a first run does, and prints each screen
 * it reaches with a PNG of it under target/: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Runs messages the splash posted with delays of up to five seconds, so the activity it
        // starts is recorded before it is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity choice = show(Host.nextStartedActivity(), "choice");
        // a user picks the first way of learning
        ListView list = choice.findViewById(android.R.id.list);
        // ListView positions count header views first, so passing the header count selects the
        // first data row: position 0 with no headers, 1 with one header.
        Shadows.shadowOf(list).performItemClick(list.getHeaderViewsCount());
        show(Shadows.shadowOf(choice).getNextStartedActivity(), "menu");
    }

    private static Activity show(Intent intent, String name) throws Exception {
        // A recorded intent is not launched by Robolectric, so the activity is built here from the
        // intent's class name; the intent must name a component, and asSubclass throws if that
        // class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Arrived at " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // The decor view has been laid out by setup(), so its size is known; Bitmap.createBitmap
        // throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (screenshot: target/" + name + ".png)");
        return activity;
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so text in hidden parts is skipped;
        // a TextView's own children are not searched further.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
