// Stand-in for the maker's share helper: the system share sheet with the app's name and download link.
package lib.shared.app.util;

import android.app.Activity;
import android.content.Intent;

import app.util.AppUtils;

public class ShareHelper {

    /** Shares the app's name and link as one plain text. */
    public static void shareText(Activity activity) {
        share(activity, null, AppUtils.getAppName(activity) + " " + MetaUtils.getDefaultUrl(activity));
    }

    /** Shares the link, with the app's name as the subject. */
    public static void shareLink(Activity activity) {
        share(activity, AppUtils.getAppName(activity), MetaUtils.getDefaultUrl(activity));
    }

    private static void share(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, AppUtils.getAppName(activity)));
    }
}
