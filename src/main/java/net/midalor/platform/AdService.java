/*
 * Platform hook for banner, interstitial and video ads, plus per-frame updates and state-change
 * notifications.
 */
package net.midalor.platform;

public interface AdService {
    void showBanner();
    void setBannerOpacity(float opacity);
    void setBannerPosition(int top, int left);
    void hideBanner();

    void showInterstitial();
    boolean isInterstitialReady();

    void showVideoAd();

    void destroyAds();

    void update(float delta);

    void select(int newState, int oldState);

    void refresh();
}
