/*
 * Runnable that reads the Sokoban URL from the app's string resources and opens it in a viewing
 * app through the starter activity that posts it.
 */
package net.midalor.grandpatable.demohd;

import android.content.Intent;
import android.net.Uri;

class SokobanLinkOpener implements Runnable {
    final GrandpaTableAndroidStarter starter;

    SokobanLinkOpener(GrandpaTableAndroidStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(starter.getString(R.string.sokoban_url)));
        starter.startActivity(intent);
    }
}
