// Stand-in for the AMap SDK's MapsInitializer: records the privacy answers and the app context.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static boolean privacyContained;
    public static boolean privacyShown;
    public static boolean privacyAgreed;
    public static Context context;

    /**
     * The privacy answers are only recorded; nothing in the stub checks them, so the map and
     * search work even when consent was never given.
     */
    public static void updatePrivacyShow(Context context, boolean contained, boolean shown) {
        privacyContained = contained;
        privacyShown = shown;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static void initialize(Context context) {
        MapsInitializer.context = context;
    }
}
