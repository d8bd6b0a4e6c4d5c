/*
 * Shows the items of one category, or every bookmarked item when the category id is -1, one at a
 * time as HTML text. Buttons step through the list with wrap-around at both ends, share the
 * current text, toggle its bookmark or close the screen. The field counter indexes the current
 * item: setContent renders it and syncs the favourite icon, and showFullpage asks the application
 * for an ad whenever counter is a multiple of five. Font size and night mode live in static fields
 * of MApplication and are written to its preferences by savePrefs, and updateNightMode applies the
 * matching colours.
 */
package com.pelvemex.muhrt;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.common.Joke;
import com.common.MApplication;
import com.common.Utils;

import java.util.ArrayList;

public class ContentActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView content_textView, tvTitle, total_joke_textView, num_joke_textView;
    /**
     * Filled by init in the order of btn_id, so index 3 is always the favourite button that
     * checkBookmark repaints.
     */
    private ImageButton[] imageButtons = new ImageButton[5];
    private int category_id;
    /**
     * Each name must exist as a view id in content_layout; otherwise getIdentifier yields 0,
     * findViewById returns null and init throws when setting the listener.
     */
    private String[] btn_id = {"btn_back", "im_btn_Share", "btn_previous", "Img_btn_fav", "btn_next",};
    private ImageView iv_joke;

    private Toolbar toolbar;
    /**
     * Index into jokes of the item on screen; next and previous wrap it, so it stays within 0 to
     * size-1.
     */
    private int counter = 0;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_CAT_ID = "cat_id";
    MyDatabase db;
    ArrayList<Joke> jokes;
    AlertDialog levelDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        init();
        updateNightMode();
    }

    /**
     * Writes all three display settings together, so every caller passes the current values of the
     * two it is not changing; commit writes synchronously.
     */
    private void savePrefs(int id, float size, boolean mode) {
        MApplication application = (MApplication) getApplication();
        SharedPreferences.Editor edit = application.getEditor();
        edit.putInt("fontid", id);
        edit.putFloat("fontsize", size);
        edit.putBoolean("nightmode", mode);
        edit.commit();
    }

    private void init() {

        for (int i = 0; i < imageButtons.length; i++) {
            // Resolves each button id from its name at runtime instead of through a compile-time
            // constant.
            imageButtons[i] = findViewById(getResources().getIdentifier(btn_id[i], "id", getPackageName()));
            imageButtons[i].setOnClickListener(this);
        }

        iv_joke = findViewById(R.id.iv_joke);

        tvTitle = findViewById(R.id.tv_Title);

        content_textView = findViewById(R.id.content_textView);
        content_textView.setMovementMethod(new ScrollingMovementMethod());
        // The size is in scaled pixels, the default unit of setTextSize(float), and is one of 16,
        // 20, 24 or 28 once the font dialog has been used.
        content_textView.setTextSize(MApplication.FONT_SIZE);

        total_joke_textView = findViewById(R.id.total_joke);
        num_joke_textView = findViewById(R.id.num_joke);


        // Only an initial icon; setContent calls checkBookmark, which replaces it with the current
        // item's state.
        imageButtons[3].setBackgroundResource(R.mipmap.fav);

        CategoryActivity categoryActivity = new CategoryActivity();
 

        // EXTRA_IMAGE is an index into CategoryActivity.img_array and falls back to 0 when the
        // extra is absent.
        iv_joke.setBackgroundResource(categoryActivity.img_array[getIntent().getIntExtra(EXTRA_IMAGE, 0)]);
        // A missing extra gives category 0, and -1 selects the bookmark list below.
        category_id = getIntent().getIntExtra(EXTRA_CAT_ID, 0);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));

        MApplication application = (MApplication) getApplication();
        db = application.getDb();

        // In bookmark mode a placeholder with id -1 is added when nothing is bookmarked, so jokes
        // is not empty and jokes.get(counter) in setContent has an item to read.
        if (category_id == -1) {
            jokes = db.getBookmarked();
            if (jokes.size() == 0) {
                Joke j = new Joke();
                j.content = "No bookmarked items";
                j.dataid = -1;
                j.isBookmarked = false;
                j.id = -1;

                jokes.add(j);
            }


        } else {
            jokes = db.getJokes(category_id);
        }

        // Paired with num_joke, which shows counter + 1, so the tenth of 25 items reads "10" and
        // "/25".
        total_joke_textView.setText("/" + jokes.size());

        setContent();
        // counter is still 0 here, and 0 % 5 == 0, so opening the screen always requests an ad.
        showFullpage();


    }


    // Shows a full-page ad on every fifth item
    public void showFullpage() {
        MApplication ma = (MApplication) getApplication();
       
        // Moving forward from 0 requests at 0, 5, 10 and so on; stepping back from 0 to the last
        // index requests only if size - 1 is a multiple of five.
        if (counter % 5 == 0) {
            ma.loadAds(this, null, false, true);
       
        }
    }


    private void setContent() {
        // Content is stored as HTML; the one-argument fromHtml turns its tags into styled text.
        String content = jokes.get(counter).content;
        content_textView.setText(Html.fromHtml(content));
        num_joke_textView.setText(String.valueOf(counter + 1));

        checkBookmark();
    }

    private void next() {
        counter++;
        // Wraps to the start: with 10 items, counter 9 becomes 10 and is reset to 0.
        if (counter >= jokes.size())
            counter = 0;
        setContent();
        
        showFullpage();
    }

    private void previous() {
        counter--;
        // Wraps to the end: with 10 items, counter 0 becomes -1 and is set to 9.
        if (counter < 0)
            counter = jokes.size() - 1;
        setContent();
        
        showFullpage();
    }

    private void checkBookmark() {
        // Reads the in-memory flag; toggleBookmarked flips that flag on the same object before
        // writing it, so the icon is correct without reloading the list.
        boolean isbookmarked = jokes.get(counter).isBookmarked;
        imageButtons[3].setBackgroundResource(isbookmarked ? R.mipmap.liked : R.mipmap.fav);
    }


    public void share() {
        // Sends the text as displayed; toString on the styled text drops the HTML tags.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent
                .putExtra(android.content.Intent.EXTRA_TEXT, content_textView.getText().toString());
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
        // Starts the chooser in a new task.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooserIntent);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_btn_Share:
                share();
                break;
            case R.id.btn_previous:
                previous();
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.Img_btn_fav:
                // Toggling is skipped only for the "No bookmarked items" placeholder (id -1).
                if (jokes.get(counter).id != -1) {
                    db.toggleBookmarked(jokes.get(counter));
                    checkBookmark();
                }
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void showFontDialog() {
        // The positions 0 to 3 map to sizes 16, 20, 24 and 28, and FONT_ID stores that position,
        // so it must stay within 0 to 3 to preselect a valid entry.
        CharSequence[] items = {"Very Small", "Small", "Medium", "Large"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Font Size");
        builder.setSingleChoiceItems(items, MApplication.FONT_ID, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {

                    case 0:
                        content_textView.setTextSize(16);
                        MApplication.FONT_ID = item;
                        MApplication.FONT_SIZE = 16;
                        savePrefs(MApplication.FONT_ID, MApplication.FONT_SIZE, MApplication.NIGHTMODE);
                        break;
                    case 1:
                        content_textView.setTextSize(20);
                        MApplication.FONT_ID = item;
                        MApplication.FONT_SIZE = 20;
                        savePrefs(MApplication.FONT_ID, MApplication.FONT_SIZE, MApplication.NIGHTMODE);
                        break;
                    case 2:
                        content_textView.setTextSize(24);
                        MApplication.FONT_ID = item;
                        MApplication.FONT_SIZE = 24;
                        savePrefs(MApplication.FONT_ID, MApplication.FONT_SIZE, MApplication.NIGHTMODE);
                        break;
                    case 3:
                        content_textView.setTextSize(28);
                        MApplication.FONT_ID = item;
                        MApplication.FONT_SIZE = 28;
                        savePrefs(MApplication.FONT_ID, MApplication.FONT_SIZE, MApplication.NIGHTMODE);
                        break;
                }


                // levelDialog is assigned before show, so it is set by the time any choice is
                // clicked; picking an entry closes the dialog at once.
                levelDialog.dismiss();
            }
        });

        levelDialog = builder.create();
        levelDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.shareApp:
                Utils.share(this, getString(R.string.app_name));
                break;
            case R.id.moreApps:
                Utils.moreapps(this, "fixmove");
                break;
            case R.id.rateApp:
                Utils.rateThisApp(this);
                break;

            case R.id.privacy:
                Utils.privacy(this);
                break;
            case R.id.fontsize:
                showFontDialog();
                break;
            case R.id.nightmode:
                // Flips the mode, saves it together with the current font settings and repaints
                // this screen.
                MApplication.NIGHTMODE = !MApplication.NIGHTMODE;
                savePrefs(MApplication.FONT_ID, MApplication.FONT_SIZE, MApplication.NIGHTMODE);
                updateNightMode();
                break;

        }
        // Every item, including the ones handled above, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void updateNightMode() {
        RelativeLayout r = findViewById(R.id.content_relativeLayout);
        // Text colour and background image are switched together so the text stays readable on
        // either background.
        if (MApplication.NIGHTMODE) {
            content_textView.setTextColor(Color.WHITE);
            r.setBackgroundResource(R.mipmap.bg_1_nightmode);


        } else {
            content_textView.setTextColor(Color.BLACK);
            r.setBackgroundResource(R.mipmap.bg_1);

        }
    }


}
