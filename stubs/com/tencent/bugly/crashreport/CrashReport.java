// Stand-in for Bugly's crash reporting service (the real SDK uploads to the maker's servers): it reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
