package com.jallarex.myapplication;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts a screen as the app's host does and reads what it shows, under Robolectric. */
final class Screens {
    private Screens() {}

    static <T extends Activity> T start(Class<T> screen) {
        // Robolectric creates no provider of the manifest: Picasso.get() needs this one's context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Lets Volley's and Picasso's answers through until done, for a bounded number of rounds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time and 20 ms real sleep each, so about 4 s of real
        // waiting. It returns without failing, so callers assert afterwards.
        for (int round = 0; round < 200 && !done.getAsBoolean(); round++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to post their answers.
            Thread.sleep(20);
        }
    }

    /** Waits until the screen has changed (texts or a toast) and then stayed the same a while. */
    static void settle(Activity activity) throws InterruptedException {
        // first is taken before waiting, so a screen that never changes ends only at the bound.
        String first = snapshot(activity);
        String[] last = {first};
        int[] stable = {0};
        waitUntil(() -> {
            String now = snapshot(activity);
            // stable counts rounds in a row with an unchanged snapshot; five such rounds end the
            // wait.
            stable[0] = now.equals(last[0]) ? stable[0] + 1 : 0;
            last[0] = now;
            return !now.equals(first) && stable[0] >= 5;
        });
    }

    private static String snapshot(Activity activity) {
        // The toast count is included so a toast alone counts as a change.
        return texts(activity) + "\n" + ShadowToast.shownToastCount();
    }

    /** Gives the device the ANDROID_ID that regischeek sends. */
    static void useAndroidId(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
    }

    /** Has the backend stand-in serve this body as the given file of stubs/, and no other, until closed. */
    static AutoCloseable serving(String file, String body) throws IOException {
        // A fresh directory per call, so bodies from different tests never mix.
        Path root = Files.createTempDirectory("stub");
        Files.createDirectories(root.resolve(file).getParent());
        Files.writeString(root.resolve(file), body);
        System.setProperty("stub.root", root.toString());
        return () -> System.clearProperty("stub.root");
    }

    /** What the screen shows once the given text is among it (or the bounded wait is over). */
    static String shownWhen(Activity activity, String text) throws InterruptedException {
        waitUntil(() -> shown(activity).contains(text));
        return shown(activity);
    }

    static String shown(Activity activity) {
        return String.join("\n", texts(activity));
    }

    /** The visible texts of the screen, a line each; a list row's texts share one line. */
    static List<String> texts(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        // Views that are not VISIBLE are skipped with all their children, so hidden rows drop out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts add no line.
            if (text.length() > 0) {
                lines.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child of a list is one row, and its texts are joined into one line, such as "a
            // | b".
            boolean list = view instanceof RecyclerView || view instanceof AdapterView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (list) {
                    List<String> row = new ArrayList<>();
                    collect(group.getChildAt(i), row);
                    // A row with no visible texts still adds an empty line.
                    lines.add(String.join(" | ", row));
                } else {
                    collect(group.getChildAt(i), lines);
                }
            }
        }
    }
}
