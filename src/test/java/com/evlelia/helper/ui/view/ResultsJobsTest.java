/*
 * Tests the results screen reached from the launcher: the styled header, cards grouped with the
 * negative ones left out in a saved order, each row's stars, counts, prices, action and running
 * countdown, timers stopping when the screen is destroyed and resuming from a saved start, the
 * action's browser intent, and the feedback dialog. The helpers find rows by card id in RvCards
 * and read their views; timer checks turn the three timer fields into seconds and let time pass by
 * idling the main looper.
 */
package com.evlelia.helper.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelia.helper.R;
import com.evlelia.helper.Screens;
import com.evlelia.helper.providers.DataProvider;
import com.evlelia.helper.ui.dialog.DialogFeedback;
import com.evlelia.helper.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The results screen, reached from the launcher; tall enough that every card row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ResultsJobsTest {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out; rows come back
     * in adapter order.
     */
    static List<RvCards.ViewHolder> rows(Activity out) {
        RvCards rvCards = out.findViewById(R.id.rvCards);
        List<RvCards.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < rvCards.getAdapter().getItemCount(); i++) {
            rows.add((RvCards.ViewHolder) rvCards.findViewHolderForAdapterPosition(i));
        }
        return rows;
    }

    /**
     * Looks rows up by card id because group order is shuffled and positions differ between runs.
     */
    static RvCards.ViewHolder row(Activity out, String cardId) {
        for (RvCards.ViewHolder row : rows(out)) if (row.card.id.equals(cardId)) return row;
        throw new AssertionError("no row for " + cardId);
    }

    private static List<String> ids(Activity out) {
        List<String> ids = new ArrayList<>();
        for (RvCards.ViewHolder row : rows(out)) ids.add(row.card.id);
        return ids;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Which drawable resource each of the five star views was made from, left to right.
     */
    private static List<Integer> stars(View row) {
        List<Integer> stars = new ArrayList<>();
        for (int id : new int[]{R.id.ivRating1, R.id.ivRating2, R.id.ivRating3, R.id.ivRating4, R.id.ivRating5}) {
            stars.add(shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        return stars;
    }

    @Test
    public void resultsShowHeaderAndCardsByGroupWithoutNegativeOnesInASavedOrder() throws Exception {
        Activity out = Screens.openResults(1, 2).get();

        Spanned header = (Spanned) ((TextView) out.findViewById(R.id.tvHeader)).getText();
        assertEquals("Best offers for your dates", header.toString());
        // The header carries exactly one StyleSpan, one bold or italic run.
        assertEquals(1, header.getSpans(0, header.length(), StyleSpan.class).length);

        List<String> ids = ids(out);
        assertEquals(new HashSet<>(Arrays.asList("sea", "city")), new HashSet<>(ids.subList(0, 2)));
        // Five cards in two groups; the size check rules out any extra card.
        assertEquals(new HashSet<>(Arrays.asList("park", "lake", "hills")), new HashSet<>(ids.subList(2, 5)));
        assertEquals(5, ids.size());

        // A second trip from the launcher with the same pair shows the same order, read back from
        // what was saved.
        assertEquals(ids, ids(Screens.openResults(1, 2).get()));
    }

    @Test
    public void cardRowShowsImageStarsCountsPriceActionAndCountdown() throws Exception {
        Activity out = Screens.openResults(0, 0).get();
        View sea = row(out, "sea").itemView;

        // sea shows four full stars and a half; city three full, a half, then an empty one.
        assertEquals(Arrays.asList(R.drawable.ic_star, R.drawable.ic_star, R.drawable.ic_star,
                R.drawable.ic_star, R.drawable.ic_start_half), stars(sea));
        assertEquals(Arrays.asList(R.drawable.ic_star, R.drawable.ic_star, R.drawable.ic_star,
                R.drawable.ic_start_half, R.drawable.ic_star_border), stars(row(out, "city").itemView));
        assertEquals("128 reviews", text(sea, R.id.tvFeedbacks));
        assertEquals("$120", text(sea, R.id.tvOldPrice));
        Spanned action = (Spanned) ((TextView) sea.findViewById(R.id.tvAction)).getText();
        assertEquals("Book for $89", action.toString());
        // The action text carries one styled run.
        assertEquals(1, action.getSpans(0, action.length(), StyleSpan.class).length);

        // "5:30:00" counts down one second a tick (the wall clock has moved on a little since the
        // timer was started when the data was read).
        int shown = seconds(sea);
        // At most 5:30:00 = 19800 s and above 5:29:00 = 19740 s, allowing up to a minute since the
        // timer started.
        assertTrue(shown <= 5 * 3600 + 30 * 60 && shown > 5 * 3600 + 29 * 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one tick per idled second.
        assertEquals(shown - 1, seconds(sea));

        ImageView image = sea.findViewById(R.id.ivImage);
        // The image arrives later: real sleep gives other threads time, and idling delivers what
        // they posted; 250 × 20 ms caps the wait near five seconds.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(image.getDrawable());
    }

    /**
     * Total seconds of the three timer fields, e.g. 5:29:58 gives 18000 + 1740 + 58 = 19798.
     */
    private static int seconds(View row) {
        return Integer.parseInt(text(row, R.id.tvTimerHours)) * 3600
                + Integer.parseInt(text(row, R.id.tvTimerMinutes)) * 60 + Integer.parseInt(text(row, R.id.tvTimerSeconds));
    }

    @Test
    public void closedResultsScreenStopsItsRowTimers() throws Exception {
        ActivityController<Activity> controller = Screens.openResults(0, 0);
        View sea = row(controller.get(), "sea").itemView;
        // The row view is kept so it can still be read once the screen is destroyed.
        controller.pause().stop().destroy();

        int shown = seconds(sea);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three idled seconds must leave the count where it was.
        assertEquals(shown, seconds(sea));
    }

    @Test
    public void reopenedListGoesOnFromTheSavedTimerStart() throws Exception {
        // The first visit starts the sea timer and saves its start.
        Screens.openResults(0, 0);
        // Ten minutes pass: the saved start of the "sea" timer (data version 1) moves back by that much.
        PreferencesHelper data = DataProvider.getInstance().getPreferences();
        data.set("1-sea", data.getLong("1-sea", 0) - 10 * 60 * 1000);

        int shown = seconds(row(Screens.openResults(0, 0).get(), "sea").itemView);
        // 5:30:00 minus ten minutes is 5:20:00; a few seconds more have passed, so the value
        // truncated to whole minutes is 5:19 = 19140 s.
        assertEquals(5 * 3600 + 19 * 60, shown / 60 * 60);
    }

    @Test
    public void tappingActionOpensCardUrlInBrowser() throws Exception {
        Activity out = Screens.openResults(0, 0).get();
        row(out, "lake").itemView.findViewById(R.id.tvAction).performClick();

        Intent browser = shadowOf(out).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The card's URL is the data of the ACTION_VIEW intent.
        assertEquals("https://example.com/offers/lake", browser.getDataString());
    }

    @Test
    public void feedbackDialogFillsStarsUpToTappedOneAndThanksOnRate() throws Exception {
        Activity out = Screens.openResults(0, 0).get();
        row(out, "city").itemView.findViewById(R.id.tvFeedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogFeedback && dialog.isShowing());
        // The root view holds the dialog's whole tree, so stars can find all five ivRating views.
        View view = dialog.findViewById(R.id.tvRate).getRootView();

        dialog.findViewById(R.id.ivRating4).performClick();
        int gold = R.drawable.ic_star_gold_36dp, border = R.drawable.ic_star_gold_border_36dp;
        // Tapping the fourth star fills the first four; a later tap on the second empties the
        // third and fourth as well, so a lower tap lowers the rating.
        assertEquals(Arrays.asList(gold, gold, gold, gold, border), stars(view));
        dialog.findViewById(R.id.ivRating2).performClick();
        assertEquals(Arrays.asList(gold, gold, border, border, border), stars(view));

        dialog.findViewById(R.id.tvRate).performClick();
        assertEquals(out.getString(R.string.di_feedback_success), ShadowToast.getTextOfLatestToast());
        // Rate shows the success toast and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
