/*
 * Checks the dashboard's navigation: each of the eleven tiles, clicked in turn, must start its own
 * screen, and the back view must finish the dashboard.
 */
package com.jallarex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberDashTest {
    @Test
    public void eachTileStartsItsScreenAndBackCloses() {
        NumberDash dash = Robolectric.buildActivity(NumberDash.class).setup().get();
        // tiles and screens are parallel arrays, so index i of one must match index i of the
        // other.
        int[] tiles = {R.id.policenumber, R.id.doctor, R.id.ambulance, R.id.somazseba, R.id.lawyer,
                R.id.membar, R.id.school1, R.id.fireservice, R.id.imam, R.id.kaji, R.id.others};
        Class<?>[] screens = {policenumber.class, Doctorlist.class, ambulence.class, somazseba.class,
                LawyerActivity.class, Member.class, school.class, FireService.class, ImamActivity.class,
                KaziActivity.class, OthersActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // getNextStartedActivity consumes each intent, so every click is checked against the
            // activity that click started.
            dash.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        }

        dash.findViewById(R.id.back).performClick();
        assertTrue(dash.isFinishing());
    }
}
