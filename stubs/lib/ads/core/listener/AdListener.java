// Stand-in for the maker's ad SDK listener: the callbacks of a splash ad.
package lib.ads.core.listener;

public interface AdListener {
    void onAdFailed(String error);

    void onAdClick();

    void onAdFinished();

    void onAdCountdown(long time);

    void onAdShown();
}
