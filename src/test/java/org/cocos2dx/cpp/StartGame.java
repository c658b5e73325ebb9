package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android would, in Robolectric: the manifest's launcher, its 2 s splash, then the
 * activity it starts. Prints the log and what each screen shows. Run by the README's start command,
 * kept out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // Sends the log to the console so it prints alongside the screen dump.
        ShadowLog.stream = System.out;
        PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        // Null when the manifest declares no launcher, and the next line then throws.
        Intent launch = pm.getLaunchIntentForPackage("org.cocos2dx.cpp");
        System.out.println("== launcher: " + launch.getComponent().getClassName());
        ActivityController<PreLoadActivity> splash = Robolectric.buildActivity(PreLoadActivity.class, launch).setup();
        show(splash.get());
        // Advances the clock by the splash's 2 s so its delayed start fires.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Null, and the next line throws, if the splash started nothing within the 2 s.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("== after 2 s the splash started " + next.getComponent().getClassName()
                + " and is " + (splash.get().isFinishing() ? "finishing" : "still open"));
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, next).setup();
        show(game.get());
    }

    private static void show(Activity activity) {
        System.out.println("== screen " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName())
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getBackground() instanceof ColorDrawable) {
            // Masks off alpha to print RGB only, e.g. 0xFF292929 prints as #292929.
            line.append(String.format(" background #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF));
        } else if (view.getBackground() instanceof BitmapDrawable) {
            Bitmap image = ((BitmapDrawable) view.getBackground()).getBitmap();
            line.append(" image ").append(image.getWidth()).append('x').append(image.getHeight());
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Depth-first, each level indented two spaces further.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
