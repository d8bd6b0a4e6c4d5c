/*
 * Holds app-wide state. onCreate reads the font and night-mode settings from the private
 * "settings" preferences into static fields, which screens read directly, and opens the one
 * MyDatabase that every screen reaches through getDb. onCreate reads these preferences only once,
 * so code that saves a setting through getEditor must also update the static field itself. The
 * tests rerun onCreate to prove that a value was really written.
 */
package com.common;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.pelvemex.muhrt.MyDatabase;

import ads.FullPageAd;

/**
 * Keeps the font and night mode settings that ContentActivity saves, the app's one database,
 * and shows the ads.
 */
public class MApplication extends Application {

    public static int FONT_ID;
    public static float FONT_SIZE;
    public static boolean NIGHTMODE;
    private SharedPreferences prefs;
    private MyDatabase db;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // The defaults are the font dialog's "Medium".
        FONT_ID = prefs.getInt("fontid", 2);
        FONT_SIZE = prefs.getFloat("fontsize", 24);
        NIGHTMODE = prefs.getBoolean("nightmode", false);
        // Built once per process, so a bookmark toggled on one screen is seen by every other
        // screen that calls getDb.
        db = new MyDatabase(this);
    }

    /**
     * Each call returns a new editor, so the caller must apply or commit its own changes.
     */
    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    public MyDatabase getDb() {
        return db;
    }

    /**
     * Shows a full-page ad when fullPage is set. Banners have no caller.
     */
    public void loadAds(Activity activity, ViewGroup bannerLayout, boolean banner, boolean fullPage) {
        if (fullPage) {
            FullPageAd.show(activity);
        }
    }
}
