/*
 * Checks under Robolectric the screens that read the search API. Each test starts a screen with
 * Screens.start, waits with Screens.shownWhen for an expected row, and reads the visible texts,
 * where a row's texts are joined by " | ". The per-category tests share assertPublishedOnly, which
 * expects two published rows and no unpublished one. The police test also drives the search box
 * and the dial button, and another test serves its own JSON to check that rows read before a
 * faulty one still show.
 */
package com.jallarex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens over the search API: each shows its category's published rows and no others. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryListsTest {
    /**
     * Waits for the full text of one row, then checks that another published name is shown and the
     * unpublished name is not. The first assertion carries the shown text as its message, so a
     * timed-out wait reports what did appear.
     */
    private static void assertPublishedOnly(Class<? extends Activity> screenClass, String row,
                                            String otherPublished, String unpublished) throws Exception {
        Activity screen = Screens.start(screenClass);
        String shown = Screens.shownWhen(screen, row);
        assertTrue(shown, shown.contains(row));
        assertTrue(shown.contains(otherPublished));
        assertFalse(shown.contains(unpublished));
    }

    /**
     * Checks that the police screen filters by the search box and that the call button dials the
     * number of the row left after filtering.
     */
    @Test
    public void policeRowsFilterBySearchAndDial() throws Exception {
        policenumber screen = Screens.start(policenumber.class);
        String shown = Screens.shownWhen(screen, "রহিম উদ্দিন");
        assertTrue(shown.contains("মোঃ করিম | 💼 পদবী: ওসি | 🏢 থানা: সদর থানা | 🌍জেলা: ঢাকা | 📞 01711000001"));
        assertFalse(shown.contains("জামাল হোসেন"));

        TextView search = screen.findViewById(R.id.searchEditText);
        search.setText("চট্টগ্রাম");
        // Setting the text starts the filter; waiting until the other row is gone keeps the
        // assertions from running before the list has updated.
        Screens.waitUntil(() -> !Screens.shown(screen).contains("মোঃ করিম"));
        assertTrue(Screens.shown(screen).contains("রহিম উদ্দিন"));
        assertFalse(Screens.shown(screen).contains("মোঃ করিম"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // getChildAt(0) is the first row after filtering, so the dial intent must carry that row's
        // number and not the number of the first row before filtering.
        list.getChildAt(0).findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01711000002", dial.getDataString());

        search.setText("কোনো মিল নেই");
        // A search with no match must leave the adapter empty, not holding the previous rows.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Builds one file in which a later row lacks a field. The second police row has no phone, and
     * each of the other three categories gets a second row with no status, so reading that row
     * throws.
     */
    @Test
    public void rowsBeforeOneWithoutAFieldStayShown() throws Exception {
        String rows = "[" + row("police", "মোঃ করিম") + ","
                + row("police", "রহিম উদ্দিন").replace(",\"phone\":\"01700000000\"", "");
        String[] imamDoctorSocial = {"ইমাম-সাহেব", "doctor", "somajseba"};
        for (String category : imamDoctorSocial) {
            rows += "," + row(category, "প্রথম " + category)
                    + "," + row(category, "দ্বিতীয় " + category).replace(",\"status\":\"published\"", "");
        }
        // The served file is in place only inside this try block, while these screens load.
        try (AutoCloseable data = Screens.serving("data/directory.json", rows + "]")) {
            // The trailing " |" requires the name to be joined with the row's other texts, so a
            // bare name elsewhere on the screen doesn't match.
            assertTrue(Screens.shownWhen(Screens.start(policenumber.class), "মোঃ করিম |").contains("মোঃ করিম |"));
            Class<?>[] screens = {ImamActivity.class, Doctorlist.class, somazseba.class};
            for (int i = 0; i < screens.length; i++) {
                String first = "প্রথম " + imamDoctorSocial[i] + " |";
                String shown = Screens.shownWhen(Screens.start(screens[i].asSubclass(Activity.class)), first);
                assertTrue(shown, shown.contains(first));
            }
        }
    }

    /** A published search API row with all its fields. */
    private static String row(String category, String name) {
        // Every row has the same phone 01700000000 and status published, so the replace calls
        // above can strip exactly one field by its literal text.
        return "{\"category\":\"" + category + "\",\"name\":\"" + name + "\",\"specialization\":\"ক\","
                + "\"hospital\":\"খ\",\"area\":\"গ\",\"phone\":\"01700000000\",\"status\":\"published\"}";
    }

    @Test
    public void doctors() throws Exception {
        // The expected line is the name followed by each prefixed field in bindRow order, joined
        // by " | ".
        assertPublishedOnly(Doctorlist.class,
                "ডাঃ নাসরিন আক্তার | 🩺 বিশেষজ্ঞ: মেডিসিন | 🏥 হাসপাতাল: সদর হাসপাতাল | 📞 ফোন: 01811000001",
                "ডাঃ শফিকুল ইসলাম", "ডাঃ হাসান আলী");
    }

    @Test
    public void socialServiceOfficers() throws Exception {
        assertPublishedOnly(somazseba.class,
                "আব্দুল মালেক | উপজেলা সমাজসেবা অফিসার | 🏢 উপজেলা সমাজসেবা কার্যালয় | 🌍 ঢাকা | 📞 01911000001",
                "নুরুল ইসলাম", "সালমা বেগম");
    }

    @Test
    public void lawyers() throws Exception {
        assertPublishedOnly(LawyerActivity.class,
                "অ্যাড. রফিকুল হক | ⚖️ বিশেষজ্ঞ: ফৌজদারি | 📍 ঠিকানা: জজ কোর্ট | 📞 ফোন: 01611000001",
                "অ্যাড. শাহনাজ পারভীন", "অ্যাড. কামরুল হাসান");
    }

    @Test
    public void unionMembers() throws Exception {
        assertPublishedOnly(Member.class,
                "মোঃ সেলিম | 💼 পদবী: চেয়ারম্যান | 🏢 ইউনিয়ন: ১ নং ইউনিয়ন | 📞 ফোন: 01511000001",
                "আনোয়ারা খাতুন", "বাবুল মিয়া");
    }

    @Test
    public void schools() throws Exception {
        assertPublishedOnly(school.class,
                "সদর সরকারি উচ্চ বিদ্যালয় | 👤 প্রধান শিক্ষক: মোঃ আজিজুল হক | 📍 ঠিকানা: কলেজ রোড | 📞 ফোন: 01411000001",
                "আদর্শ প্রাথমিক বিদ্যালয়", "বালিকা উচ্চ বিদ্যালয়");
    }

    @Test
    public void fireStations() throws Exception {
        assertPublishedOnly(FireService.class,
                "সদর ফায়ার স্টেশন | 📍 ঠিকানা: কোর্ট রোড | 📞 ফোন: 01311000001",
                "নদী ফায়ার স্টেশন", "বাজার ফায়ার স্টেশন");
    }

    @Test
    public void imams() throws Exception {
        assertPublishedOnly(ImamActivity.class,
                "মাওলানা আব্দুল্লাহ | 🕌 মসজিদ: কেন্দ্রীয় জামে মসজিদ | 📍 ঠিকানা: বাজার রোড | 📞 ফোন: 01211000001",
                "হাফেজ ইউসুফ", "মাওলানা ইদ্রিস");
    }
}
