package ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network, which is not rebuilt here. It shows no network content: it only
 * counts and logs each full-page ad that it is asked to show.
 */
public final class FullPageAd {

    public static int shown;

    public static void show(Activity activity) {
        shown++;
        Log.i("FullPageAd", "full-page ad " + shown + " on " + activity.getClass().getSimpleName());
    }
}
