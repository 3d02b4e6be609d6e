/*
 * Shows the localized undo hint as a two-unit toast. showUndoHintIfLow shows it only while the
 * stored undo count is below 2, and increments the count on every call. With a count of 0, the
 * hint therefore appears on that call and the next, then stops. showUndoHint always shows it.
 */
package net.midalor.grandpatable.save;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.storage.Settings;

public class UndoHints {

	public static void showUndoHintIfLow(){
		GameRegistry registry = GameRegistry.getInstance();
		Settings settings = registry.getSettings();
		if(settings.getUndoesCount() < 2){
			String text = registry.getLocalizer().translate("undo_hint");
			registry.getToastManager().showToast(text, 2);
		}
		settings.incrementUndoes();
	}

	public static void showUndoHint() {
		String text = GameRegistry.getInstance().getLocalizer().translate("undo_hint");
		GameRegistry.getInstance().getToastManager().showToast(text, 2);		
	}
	
}
