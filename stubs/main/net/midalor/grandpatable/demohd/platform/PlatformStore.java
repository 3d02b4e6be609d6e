/*
 * Stand-in for the ad service (banners, interstitials, video ads) that the demo build's platform layer hands to the
 * game: the demo shows no ads, so nothing is shown and no ad is ever ready.
 */
package net.midalor.grandpatable.demohd.platform;

import net.midalor.platform.AdService;

public class PlatformStore implements AdService {
	@Override
	public void showBanner() {
	}

	@Override
	public void setBannerOpacity(float opacity) {
	}

	@Override
	public void setBannerPosition(int top, int left) {
	}

	@Override
	public void hideBanner() {
	}

	@Override
	public void showInterstitial() {
	}

	@Override
	public boolean isInterstitialReady() {
		return false;
	}

	@Override
	public void showVideoAd() {
	}

	@Override
	public void destroyAds() {
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void select(int newState, int oldState) {
	}

	@Override
	public void refresh() {
	}
}
