package com.jallarex.myapplication;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does, with Robolectric for a device: the screen named by -Dscreen
 * (default NumberDash, the launcher), on a device whose ANDROID_ID is -DandroidId when given. It
 * waits for the screen's answers from the backend and prints what the screen shows, row by row.
 * Not a test: mvn -q test -Dtest=AppStart -Dscreen=policenumber
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Set before the screen starts, so the screen sees this id from its first read.
        String androidId = System.getProperty("androidId");
        if (androidId != null) {
            Screens.useAndroidId(androidId);
        }
        String screen = System.getProperty("screen", "NumberDash");
        // The screen is a simple class name in this package, such as policenumber. An unknown name
        // throws ClassNotFoundException, and a non-activity name throws ClassCastException.
        Activity activity = Screens.start(Class.forName(getClass().getPackage().getName() + "." + screen)
                .asSubclass(Activity.class));
        Screens.settle(activity);
        for (String line : Screens.texts(activity)) {
            System.out.println(line);
        }
        // Only the latest toast is printed.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
