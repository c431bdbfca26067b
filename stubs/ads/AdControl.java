// Stand-in for the maker's ad controller (ads.AdControl): no ad SDK here, so no ad is ever shown.
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import lib.ads.core.listener.AdListener;

public class AdControl {

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showBannerAd(ViewGroup container, Activity activity) {
    }

    public void x(ViewGroup container, Activity activity) {
    }

    /** There is no ad to load, so the listener hears that it failed. */
    public void loadSplashAd(Activity activity, ViewGroup container, View skipView, AdListener listener) {
        listener.onAdFailed("no ad");
    }

    public void destroy() {
    }
}
