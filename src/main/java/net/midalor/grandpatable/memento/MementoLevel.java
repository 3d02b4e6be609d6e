/*
 * Holds one memento: its key, title, position, pages and a Progress value, plus an unlock flag
 * persisted in the "memento_unlock_info" preferences under the key. MementoEffects animates the
 * position and progress objects in place, so startPos and cachedProgress keep the rest values
 * those tweens return to. Unlocking depends on a Condition set through setUnlockRule and checked
 * by meetsRule.
 */
package net.midalor.grandpatable.memento;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.util.event.Event;
import net.midalor.grandpatable.memento.condition.Condition;

public class MementoLevel {

    /**
     * This is a separate vector, filled once from the constructor's position.
     */
    final Vec3 startPos = new Vec3();
    private boolean unlocked, highlighted;

    String key;
    String title;
    Vec3 position;
    Array pages;
    Progress progress;
    /**
     * Changed only by the constructor and setProgress, never by tweens, so hideEffects can restore
     * it.
     */
    float cachedProgress;
    Condition unlockRule;

    public MementoLevel(String key, String title, Vec3 position) {
        this.key = key;
        this.title = title;
        this.position = position;
        startPos.copyFrom(position);
                
        this.pages = new Array();
        this.progress = new Progress(0);
        cachedProgress = progress.getValue();
        
    	// Unlock state is read during construction, so key must already be set.
    	loadUnlocked();
    }

    private void loadUnlocked() {
    	Preferences prefs = Gdx.app.getPreferences("memento_unlock_info");
    	this.unlocked = prefs.getBoolean(key, false);
    }

    public void unlock() {
        unlocked = true;

        Preferences prefs = Gdx.app.getPreferences("memento_unlock_info");
        prefs.putBoolean(key, unlocked);
        // Flushed at once so the unlock survives a restart.
        prefs.flush();
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public String getTitle() {
        return title;
    }

    public void setProgress(float value) {
        progress.setValue(value);
        cachedProgress = value;
    }

    public float getProgress() {
        return progress.getValue();
    }

    public Iterator iteratePages() {
        return pages.iterator();
    }

    public String getKey() {
        return key;
    }

    public void addPage(String text, float duration) {
        pages.add(new PageEntry(this, text, duration));
    }

    public void setUnlockRule(Condition rule) {
        this.unlockRule = rule;
    }

    public boolean meetsRule(ProgressTracker progressTracker, Event e) {
        // setUnlockRule must have been called before this.
        return this.unlockRule.isSatisfied(progressTracker, e);
    }

    public Vec3 getPosition() {
        return position;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;

    }

}
