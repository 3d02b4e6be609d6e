package net.midalor.grandpatable.androidbase;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;

/**
 * Handles the rate dialog's negative button. It fetches the statistics service from ServiceLocator
 * at click time and logs a RateDialog event whose one parameter holds "False". The key, including
 * its trailing colon and space, matches the one the other rate listeners use.
 */
class RateNoListener implements DialogInterface.OnClickListener {

        final GrandpaTableBaseStarter starter;

        RateNoListener(GrandpaTableBaseStarter starter) {
            this.starter = starter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatisticService statisticService = ServiceLocator
                    .getInstance()
                    .getStatisticService();
            // HashMap rounds capacity 3 up to 4; the single entry fits without a resize.
            Map<String, String> params = new HashMap<String, String>(3, 1.0f);
            params.put("UserDecited2Rate: ", "False");
            statisticService.logEvent("RateDialog", params);
        }

    }
