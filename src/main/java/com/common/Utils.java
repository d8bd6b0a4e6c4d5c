/*
 * Builds Play Store web addresses from STORE and starts intents for them. share sends the app name
 * plus the app's store page through a chooser, moreapps opens the given publisher's page,
 * rateThisApp opens the app's own page, and privacy opens the policy page. Each method starts the
 * activity at once from the given Activity.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelvemex.muhrt.R;

/**
 * The links that the options menu hands to other apps.
 */
public class Utils {

    private static final String STORE = "https://play.google.com/store/apps/";

    public static void share(Activity activity, String appName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The body is the app name and its store page, separated by a space; the subject repeats
        // the name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, appName + " " + appPage(activity));
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public static void moreapps(Activity activity, String publisher) {
        open(activity, STORE + "developer?id=" + publisher);
    }

    public static void rateThisApp(Activity activity) {
        open(activity, appPage(activity));
    }

    /**
     * The policy's address is the string resource privacy_url.
     */
    public static void privacy(Activity activity) {
        open(activity, activity.getString(R.string.privacy_url));
    }

    private static String appPage(Activity activity) {
        // Appends the running package name, so the page follows the installed package;
        // ContentScreenTest checks it for com.pelvemex.muhrt.
        return STORE + "details?id=" + activity.getPackageName();
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
