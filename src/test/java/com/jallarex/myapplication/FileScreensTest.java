/*
 * Checks the screens fed by the backend's plain JSON files, and the quiz screen, under
 * Robolectric. Each test starts a screen with Screens.start and waits for expected text or state
 * with the bounded Screens helpers. It then asserts on the visible texts, the intents started, the
 * latest toast, or an image's centre pixel. Two tests serve their own ambulance file through
 * Screens.serving to check how malformed data ends the loading wait.
 */
package com.jallarex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens over the backend's plain JSON files, and the quiz screen. */
@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {
    @Test
    public void ambulancesDialAndOpenTheirLocation() throws Exception {
        ambulence screen = Screens.start(ambulence.class);
        String shown = Screens.shownWhen(screen, "রেড ক্রিসেন্ট অ্যাম্বুলেন্স | 📍 এলাকা: বাজার");
        assertTrue(shown.contains("সদর হাসপাতাল অ্যাম্বুলেন্স | 📍 এলাকা: সদর"));

        // The second row's buttons are clicked, so the intents must carry that row's URL and
        // number rather than the first row's.
        View row = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(1);
        row.findViewById(R.id.btnLocation).performClick();
        Intent location = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, location.getAction());
        assertEquals("https://maps.example/bazar", location.getDataString());
        row.findViewById(R.id.btnCall).performClick();
        assertEquals("tel:01999000002", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void ambulancesWithoutAFieldEndTheWaitWithAMessage() throws Exception {
        // The second ambulance has only a name, so reading its other fields throws after the first
        // row has been parsed.
        try (AutoCloseable data = Screens.serving("www/clint/Ambulence/ambulance.json", "{\"ambulances\":["
                + "{\"name\":\"সদর অ্যাম্বুলেন্স\",\"area\":\"সদর\",\"phone\":\"01999000001\",\"locationUrl\":\"https://maps.example/sadar\"},"
                + "{\"name\":\"ঠিকানাহীন অ্যাম্বুলেন্স\"}]}")) {
            String shown = Screens.shownWhen(Screens.start(ambulence.class), "সদর অ্যাম্বুলেন্স | 📍 এলাকা: সদর");
            assertTrue(shown, shown.contains("সদর অ্যাম্বুলেন্স | 📍 এলাকা: সদর"));
            // The first row still shows and the processing-error toast appears, so the wait ended
            // through the error path.
            assertEquals("ডাটা প্রসেস করতে সমস্যা হচ্ছে", ShadowToast.getTextOfLatestToast());
        }
        // An object with no ambulances array must still dismiss the progress dialog instead of
        // leaving the screen blocked.
        try (AutoCloseable data = Screens.serving("www/clint/Ambulence/ambulance.json", "{}")) {
            ambulence screen = Screens.start(ambulence.class);
            Screens.waitUntil(() -> !screen.progressDialog.isShowing());
            assertFalse(screen.progressDialog.isShowing());
        }
    }

    @Test
    public void kaziOfficeInfo() throws Exception {
        KaziActivity screen = Screens.start(KaziActivity.class);
        TextView info = screen.findViewById(R.id.tvMarriageInfo);
        // Waits until the text arrives instead of for a fixed delay.
        Screens.waitUntil(() -> info.length() > 0);
        assertEquals("সদর কাজী অফিস: কাজী মোঃ হাবিবুর রহমান, বাজার রোড। ফোন: 01111000001। "
                + "বিবাহ নিবন্ধন প্রতিদিন সকাল ৯টা থেকে বিকেল ৫টা।", info.getText().toString());
    }

    @Test
    public void others() throws Exception {
        String shown = Screens.shownWhen(Screens.start(OthersActivity.class),
                "পল্লী বিদ্যুৎ অফিস | 📌 বিভাগ: বিদ্যুৎ | 📍 ঠিকানা: সদর রোড | 📞 ফোন: 01011000001");
        assertTrue(shown.contains("পৌরসভা কার্যালয় | 📌 বিভাগ: পৌরসভা"));
    }

    @Test
    public void publishedPlayersWithTheirPhotos() throws Exception {
        player screen = Screens.start(player.class);
        String shown = Screens.shownWhen(screen, "নাম: সাকিব হাসান | পজিশন: অলরাউন্ডার | ফোন: 01555000001 | খেলা: ক্রিকেট");
        assertTrue(shown.contains("নাম: জামাল ভূঁইয়া"));
        // A third player in the data must not be listed.
        assertFalse(shown.contains("রবিউল ইসলাম"));

        ImageView photo = ((ListView) screen.findViewById(R.id.player_list_view)).getChildAt(0)
                .findViewById(R.id.player_image);
        // Matching this colour at the photo's centre shows that the row's own image has loaded
        // into the view.
        int sakibBlue = Color.rgb(25, 118, 210);
        Screens.waitUntil(() -> centre(photo.getDrawable()) == sakibBlue);
        assertEquals(sakibBlue, centre(photo.getDrawable()));
    }

    /**
     * Returns 0 while the drawable is not a bitmap, for example while it is still null, so the
     * wait keeps going.
     */
    private static int centre(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void quizShowsItsLayout() {
        // Expects the layout's single text and nothing else on the quiz screen.
        assertEquals("[কুইজ]", Screens.texts(Screens.start(quije.class)).toString());
    }
}
