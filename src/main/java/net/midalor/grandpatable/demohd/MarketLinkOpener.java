package net.midalor.grandpatable.demohd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the URL from the full_version_market_url string resource.
 */
class MarketLinkOpener implements Runnable {
    final GrandpaTableAndroidStarter starter;

    MarketLinkOpener(GrandpaTableAndroidStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        // The URL is read from resources when the task runs. With no app to open it, nothing opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starter.getString(R.string.full_version_market_url)));
        try {
            starter.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
