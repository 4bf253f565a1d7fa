/*
 * Checks that the regischeek screen shows only the blood requests tied to the device's ANDROID_ID,
 * and shows its no-data view when the device has none.
 */
package com.jallarex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blood requests are picked by the device's ANDROID_ID. */
@RunWith(RobolectricTestRunner.class)
public class RegischeekTest {
    /**
     * The ID is set before the screen starts, so the request the screen sends carries it.
     */
    private static regischeek startOn(String androidId) {
        Screens.useAndroidId(androidId);
        return Screens.start(regischeek.class);
    }

    @Test
    public void deviceSeesItsOwnRequestsWithStatus() throws Exception {
        regischeek screen = startOn("device-a");
        String shown = Screens.shownWhen(screen, "স্ট্যাটাস: pending");
        assertTrue(shown.contains("নাম: মোঃ রাশেদ | ঠিকানা: সদর রোড | রক্তের গ্রুপ: A+ | হাসপাতাল: সদর হাসপাতাল | ফোন: 01700000011 | স্ট্যাটাস: approved"));
        assertTrue(shown.contains("নাম: ফাতেমা বেগম"));
        // A request tied to another device must not appear.
        assertFalse(shown.contains("তানভীর আহমেদ"));
    }

    @Test
    public void deviceWithoutRequestsSeesNoDataText() throws Exception {
        regischeek screen = startOn("device-without-requests");
        View noData = screen.findViewById(R.id.tvNoData);
        // Waits for the no-data view rather than for text, since no rows are expected.
        Screens.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The list must be gone, not merely empty.
        assertEquals(View.GONE, screen.findViewById(R.id.lvRequestStatus).getVisibility());
    }
}
