/*
 * Robolectric tests that reach ContentActivity the way a user does. Each test launches the
 * category list, taps a row or Bookmarks, and builds ContentActivity from the intent that the tap
 * started, so the extras are the real ones. The tests cover paging with wrap-around, bookmarking,
 * sharing, font and night-mode settings persisted through MApplication, the menu links, and when
 * full-page ads are requested, which the FullPageAd stub counts. The expected texts and counts
 * rest on the seeded data.
 */
package com.pelvemex.muhrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.common.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.FullPageAd;

@RunWith(RobolectricTestRunner.class)
public class ContentScreenTest {

    /**
     * JUnit creates a new instance for each test method, so this initializer gives every test its
     * own launched category list.
     */
    private final ActivityController<CategoryActivity> categories = CategoryScreenTest.launch();

    /** Opens what a tap on the category row, or on Bookmarks (row -1), starts. */
    private ContentActivity open(int row) {
        CategoryActivity activity = categories.get();
        (row < 0 ? activity.findViewById(R.id.btn_bookmarks) : CategoryScreenTest.list(activity).getChildAt(row)).performClick();
        // Taken from the launcher's started intents, so the title, image and id extras are the
        // ones CategoryActivity really sent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void menu(Activity activity, int id) {
        // Idles first so that any posted toolbar menu setup has run before the item is looked up
        // by id.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0);
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryOpensOnItsFirstJokeAndPagingWraps() {
        ContentActivity activity = open(0);
        assertEquals("Everyday", text(activity, R.id.tv_Title));
        assertEquals(R.mipmap.cat_1, background(activity, R.id.iv_joke));
        assertEquals("I told my plant a joke.\nIt did not laugh, but it grew on me.", text(activity, R.id.content_textView));
        // The counter shows a 1-based position, and the total has a leading slash; Everyday holds
        // six texts.
        assertEquals("1", text(activity, R.id.num_joke));
        assertEquals("/6", text(activity, R.id.total_joke));

        // Previous on the first item wraps to the last, so 1 becomes 6.
        activity.findViewById(R.id.btn_previous).performClick();
        assertEquals("6", text(activity, R.id.num_joke));
        assertTrue(text(activity, R.id.content_textView).startsWith("The stairs"));
        // Next on the last item wraps back to 1.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("1", text(activity, R.id.num_joke));
        // A second next moves to item 2, whose text is checked by its opening words.
        activity.findViewById(R.id.btn_next).performClick();
        assertTrue(text(activity, R.id.content_textView).startsWith("My alarm clock"));
    }

    @Test
    public void favouriteFlipsTheBookmarkOfACategorysOnlyJoke() {
        ContentActivity activity = open(2);
        MyDatabase db = ((MApplication) activity.getApplication()).getDb();
        // Category 30 (row 2, Animals) has one text, so favourite acts on it without paging.
        assertEquals("/1", text(activity, R.id.total_joke));
        activity.findViewById(R.id.Img_btn_fav).performClick();
        assertTrue(db.getJokes(30).get(0).isBookmarked);
        // The button background follows the stored flag, switching between the liked and fav
        // resources on each tap.
        assertEquals(R.mipmap.liked, background(activity, R.id.Img_btn_fav));
        activity.findViewById(R.id.Img_btn_fav).performClick();
        assertFalse(db.getJokes(30).get(0).isBookmarked);
        assertEquals(R.mipmap.fav, background(activity, R.id.Img_btn_fav));
    }

    @Test
    public void bookmarksShowEveryBookmarkOrTheUntoggledPlaceholder() {
        ContentActivity empty = open(-1);
        // With no bookmarks, one placeholder text is shown, and the total counts it as 1.
        assertEquals("No bookmarked items", text(empty, R.id.content_textView));
        assertEquals("/1", text(empty, R.id.total_joke));
        // Tapping favourite on the placeholder changes neither the icon nor the database, like the
        // id -1 case in CategoryScreenTest.
        empty.findViewById(R.id.Img_btn_fav).performClick();
        assertEquals(R.mipmap.fav, background(empty, R.id.Img_btn_fav));
        MyDatabase db = ((MApplication) empty.getApplication()).getDb();
        assertEquals(0, db.getBookmarked().size());

        // Bookmarks the first text of Everyday and of Food, each from its own newly opened screen.
        open(0).findViewById(R.id.Img_btn_fav).performClick();
        open(3).findViewById(R.id.Img_btn_fav).performClick();
        // The list is built when this screen opens, so it holds both bookmarks: Everyday's first,
        // then Food's, each marked liked.
        ContentActivity bookmarks = open(-1);
        assertEquals("/2", text(bookmarks, R.id.total_joke));
        assertTrue(text(bookmarks, R.id.content_textView).startsWith("I told my plant"));
        assertEquals(R.mipmap.liked, background(bookmarks, R.id.Img_btn_fav));
        bookmarks.findViewById(R.id.btn_next).performClick();
        assertTrue(text(bookmarks, R.id.content_textView).startsWith("The soup"));
    }

    @Test
    public void shareOffersTheJokeAndBackCloses() {
        ContentActivity activity = open(1);
        activity.findViewById(R.id.im_btn_Share).performClick();
        // Share wraps an ACTION_SEND in a chooser. The body is the current joke and the subject is
        // the app name; unlike Utils.share, no store page is added.
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text(activity, R.id.content_textView), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Back only finishes the screen, so isFinishing is already true afterwards.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontSizeIsAppliedSavedAndReadAfterARestart() {
        ContentActivity activity = open(0);
        menu(activity, R.id.fontsize);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checked position 2 is the default FONT_ID, the Medium entry.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        // Choosing entry 0 closes the dialog and applies size 16. getTextSize returns pixels,
        // which match 16 at the test's default density.
        dialog.getListView().performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals(16f, ((TextView) activity.findViewById(R.id.content_textView)).getTextSize(), 0.01);

        // Overwrites the statics and reruns onCreate. They come back as 0 and 16 only if the
        // choice was written to the settings preferences.
        MApplication.FONT_ID = 3;
        MApplication.FONT_SIZE = 28;
        activity.getApplication().onCreate();
        assertEquals(0, MApplication.FONT_ID);
        // A newly opened screen also applies the stored size.
        assertEquals(16f, ((TextView) open(0).findViewById(R.id.content_textView)).getTextSize(), 0.01);
    }

    @Test
    public void nightModeSwapsColoursIsSavedAndReachesTheList() {
        ContentActivity activity = open(0);
        TextView content = activity.findViewById(R.id.content_textView);
        // Day mode uses black text. The menu toggle turns the text white and switches the layout
        // to the night background at once.
        assertEquals(Color.BLACK, content.getCurrentTextColor());
        menu(activity, R.id.nightmode);
        assertEquals(Color.WHITE, content.getCurrentTextColor());
        assertEquals(R.mipmap.bg_1_nightmode, background(activity, R.id.content_relativeLayout));

        // Resetting the static and rereading the preferences proves that night mode was saved.
        MApplication.NIGHTMODE = false;
        activity.getApplication().onCreate();
        assertTrue(MApplication.NIGHTMODE);
        // Pausing and resuming the launcher runs its onResume, which repaints the background and
        // rebinds rows so their titles turn white.
        categories.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryActivity list = categories.get();
        assertEquals(R.mipmap.bg_1_nightmode, background(list, R.id.category_linearLayout));
        TextView title = CategoryScreenTest.list(list).getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
    }

    @Test
    public void menuLinksGoToTheStoreAndThePolicy() {
        ContentActivity activity = open(0);
        // The store page that Utils builds from this package name.
        String page = "https://play.google.com/store/apps/details?id=com.pelvemex.muhrt";
        menu(activity, R.id.shareApp);
        // shareApp goes through a chooser, so the text is on the wrapped intent.
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
        // moreApps must open the developer page for the publisher id that ContentActivity passes
        // to Utils.moreapps.
        menu(activity, R.id.moreApps);
        assertEquals("https://play.google.com/store/apps/developer?id=fixmove", started(activity).getDataString());
        menu(activity, R.id.rateApp);
        assertEquals(page, started(activity).getDataString());
        // Privacy opens the string resource privacy_url directly, with no chooser.
        menu(activity, R.id.privacy);
        Intent privacy = started(activity);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_url), privacy.getDataString());
    }

    @Test
    public void fullPageAdsShowAtTheFirstAndSixthItemsAndAfterWrapping() {
        // The stub's counter is static and survives from test to test, so it is reset first.
        FullPageAd.shown = 0;
        ContentActivity activity = open(0);
        assertEquals(1, FullPageAd.shown);
        // Moves through items 2 to 5, which request no ad.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.btn_next).performClick();
        }
        assertEquals(1, FullPageAd.shown);
        // The fifth next reaches item 6 and requests the second ad.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(2, FullPageAd.shown);
        // Next from 6 wraps to 1 and requests a third ad, just as opening the screen did.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("1", text(activity, R.id.num_joke));
        assertEquals(3, FullPageAd.shown);
    }
}
