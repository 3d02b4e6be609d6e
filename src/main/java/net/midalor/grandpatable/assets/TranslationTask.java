/*
 * Timer task that shows the translated "lang_icomplete" text as toasts, split at each '%'. Status
 * "1" shows only the first piece for five seconds and logs the status; status "2" queues every
 * piece through queueToasts; any other status shows nothing.
 */
package net.midalor.grandpatable.assets;

import com.badlogic.gdx.utils.Timer;

import net.midalor.localization.Localizer;
import net.midalor.util.Log;
import net.midalor.grandpatable.GameRegistry;

class TranslationTask extends Timer.Task {
	final Assets owner;

	private final String completionStatus;

	TranslationTask(Assets owner, String completionStatus) {
		this.owner = owner;
		this.completionStatus = completionStatus;
	}

	@Override
	public void run() {
		GameRegistry gr = GameRegistry.getInstance();
		Localizer localizer = gr.getLocalizer();
		if (completionStatus.equals("1")) {

			String translatedText = localizer.translate("lang_icomplete");
			gr.getToastManager().showToast(translatedText.split("%")[0], 5.0f);
			

			Log.log(this, "translateStatus2: " +  this.completionStatus);
		} else if (completionStatus.equals("2")) {
			String translatedText = localizer.translate("lang_icomplete");
			gr.getToastManager().queueToasts(4.0f, 1.0f, translatedText.split("%"));
		
		}
	}
}
