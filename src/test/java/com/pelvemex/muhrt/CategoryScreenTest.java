/*
 * Robolectric tests of the launcher screen and of MyDatabase, run against the seeded data that the
 * asserts assume: four categories, Everyday, Work, Animals and Food, where Work has id 20, Food
 * has id 40, and category 30 has one text. launch and list are shared with ContentScreenTest,
 * which builds every content screen from the intents that launch's activity starts. Each test
 * expects to begin with no bookmarks.
 */
package com.pelvemex.muhrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.Joke;
import com.common.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /** Starts the manifest's launcher, as the app starts. */
    static ActivityController<CategoryActivity> launch() {
        // Uses the test application, which is also the MApplication whose database the tests read.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails unless the manifest's launcher is CategoryActivity, so every test starts where a
        // user does.
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so onResume has already painted the
        // background.
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        // Idling the main looper lets RecyclerView lay out its rows, so getChildAt returns them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static RecyclerView list(CategoryActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void launcherListsEveryCategoryWithItsIcon() {
        RecyclerView list = list(launch().get());
        String[] titles = {"Everyday", "Work", "Animals", "Food"};
        // Rows past the three icons reuse the first.
        int[] icons = {R.mipmap.cat_1, R.mipmap.cat_2, R.mipmap.cat_3, R.mipmap.cat_1};
        // getChildCount counts only the rows that are laid out, so this holds while all four rows
        // fit on the test screen.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
            ImageView icon = list.getChildAt(i).findViewById(R.id.icon_joke);
            // getCreatedFromResId reports which resource the drawable was loaded from, so icons
            // are compared by id rather than by pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void rowTapOpensItsCategoryAndBookmarksControlOpensMinusOne() {
        CategoryActivity activity = launch().get();
        // Row 1 is Work. The expected id 20 and the title come from the seeded data, not from the
        // activity.
        list(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Work", intent.getStringExtra(ContentActivity.EXTRA_TITLE));
        // The default of -5 makes a missing extra fail this check instead of passing as 0.
        assertEquals(1, intent.getIntExtra(ContentActivity.EXTRA_IMAGE, -5));
        assertEquals(20, intent.getIntExtra(ContentActivity.EXTRA_CAT_ID, 0));

        // Past the end of img_array the icon index is 0, as the adapter shows it.
        list(activity).getChildAt(3).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra(ContentActivity.EXTRA_IMAGE, -5));
        assertEquals(40, intent.getIntExtra(ContentActivity.EXTRA_CAT_ID, 0));

        activity.findViewById(R.id.btn_bookmarks).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        // Comes from R.string.bookmarks, so this expects the default English resource.
        assertEquals("Bookmarks", intent.getStringExtra(ContentActivity.EXTRA_TITLE));
        assertEquals(-1, intent.getIntExtra(ContentActivity.EXTRA_CAT_ID, 0));
    }

    @Test
    public void databaseKeepsToCategoriesAndPersistsBookmarks() {
        // Reads the database that MApplication.onCreate opened, with no activity involved.
        MyDatabase db = ((MApplication) RuntimeEnvironment.getApplication()).getDb();
        ArrayList<Joke> work = db.getJokes(20);
        // Work has two texts, and getJokes returns only rows whose dataid matches.
        assertEquals(2, work.size());
        for (Joke joke : work) {
            assertEquals(20, joke.dataid);
        }
        assertEquals(0, db.getBookmarked().size());

        db.toggleBookmarked(work.get(1));
        db.toggleBookmarked(db.getJokes(30).get(0));
        // A Joke with id -1 matches no row. Toggling it must not add a bookmark, which the count
        // of 2 below confirms.
        Joke placeholder = new Joke();
        placeholder.id = -1;
        db.toggleBookmarked(placeholder);
        assertTrue(db.getJokes(20).get(1).isBookmarked);
        ArrayList<Joke> bookmarked = db.getBookmarked();
        assertEquals(2, bookmarked.size());
        // Work's text comes first. That matches both the toggle order and the category order, so
        // this does not tell the two orderings apart.
        assertEquals(20, bookmarked.get(0).dataid);
        assertEquals(30, bookmarked.get(1).dataid);

        // Toggling a bookmarked text that came from getBookmarked clears it, and getJokes then
        // reports it unbookmarked.
        db.toggleBookmarked(bookmarked.get(0));
        assertFalse(db.getJokes(20).get(1).isBookmarked);
        assertEquals(1, db.getBookmarked().size());
    }
}
