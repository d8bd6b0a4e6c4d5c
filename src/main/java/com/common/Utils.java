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
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                appName + " " + STORE + "details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public static void moreapps(Activity activity, String publisher) {
        open(activity, STORE + "developer?id=" + publisher);
    }

    public static void rateThisApp(Activity activity) {
        open(activity, STORE + "details?id=" + activity.getPackageName());
    }

    /**
     * The policy's address is the string resource privacy_url.
     */
    public static void privacy(Activity activity) {
        open(activity, activity.getString(R.string.privacy_url));
    }

    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
