/*
 * Called when the rate dialog is dismissed without pressing a button, for example with the back
 * key. It logs a RateDialog event with the value "False", the same key and value RateNoListener
 * sends, so the logged data does not tell the two cases apart.
 */
package net.midalor.grandpatable.androidbase;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;

class RateCancelListener implements DialogInterface.OnCancelListener {

        final GrandpaTableBaseStarter starter;

        RateCancelListener(GrandpaTableBaseStarter starter) {
            this.starter = starter;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            StatisticService statisticService = ServiceLocator.getInstance()
                    .getStatisticService();
            // With capacity 2 and load factor 1.0, the single entry fits without a resize.
            Map<String, String> params = new HashMap<String, String>(2, 1.0f);
            params.put("UserDecited2Rate: ", "False");
            statisticService.logEvent("RateDialog", params);
        }

    }
