/*
 * Handles the rate dialog's positive button. It resolves the market_url string, asks Android to
 * open it with ACTION_VIEW, and then logs a RateDialog event with the value "True" under the same
 * key that the decline listeners use. As a result, only the value separates acceptance from
 * refusal in the statistics.
 */
package net.midalor.grandpatable.androidbase;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;

class RateOkListener implements DialogInterface.OnClickListener {

    final GrandpaTableBaseStarter starter;

    RateOkListener(GrandpaTableBaseStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // getString throws if market_url matches no string resource in the package, and that skips
        // both the launch and the logging below.
        String marketUrl = starter.getString(StringResources.market_url);
        // With no app to open the URL there is no page to show; the answer is still logged.
        Intent startMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));

        try {
            starter.startActivity(startMarket);
        } catch (ActivityNotFoundException e) {
        }

        // Fetched after startActivity returns, so this is the service that ServiceLocator holds at
        // click time, which is the one registered in onCreate.
        StatisticService statisticService = ServiceLocator.getInstance()
                .getStatisticService();
        Map<String, String> params = new HashMap<String, String>(2, 1.0f);
        params.put("UserDecited2Rate: ", "True");
        statisticService.logEvent("RateDialog", params);
    }

}
