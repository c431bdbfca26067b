// Stand-in for the maker's shared meta-data helper: the default download link from the manifest.
package lib.shared.app.util;

import android.content.Context;

import app.util.AppUtils;

public class MetaUtils {

    /** The manifest meta-data DOWNLOAD_URL. */
    public static String getDefaultUrl(Context context) {
        return AppUtils.getMetaData(context, "DOWNLOAD_URL");
    }
}
