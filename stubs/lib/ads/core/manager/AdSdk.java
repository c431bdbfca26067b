// Stand-in for the maker's ad SDK manager: there is no ad network, so no ad is ever ready.
package lib.ads.core.manager;

import android.content.Context;

public class AdSdk {

    public static void initSdk(Context context, String channel, String appName) {
    }

    public static boolean isAdReady() {
        return false;
    }
}
