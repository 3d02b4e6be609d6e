/*
 * Loads, releases and hands out the game's sound effects through the shared AssetManager that
 * Assets exposes. loadSounds only queues each SoundPaths entry as a Sound, so a sound can be used
 * only after the manager has finished loading it; getSound and the two named getters then fetch it
 * from that same manager. unloadSounds releases the same fourteen paths, so a path added to one
 * list must also be added to the other. The paths are read from SoundPaths at call time, which is
 * why SoundPaths.loadPaths has to run before any loading.
 */
package net.midalor.grandpatable.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import net.midalor.grandpatable.common.SoundPaths;

public class SoundAssets {

    /**
     * Package-private, so only code in the assets package creates this holder.
     */
    SoundAssets() {
    }

    /**
     * Releases a sound only if the manager reports it as loaded, so calling this before
     * loadSounds, or twice in a row, skips absent paths instead of unloading them.
     */
    void unloadSounds() {
        AssetManager manager = Assets.getInstance().getManager();
        if (manager.isLoaded(SoundPaths.levelPassNormalSound)) {
            manager.unload(SoundPaths.levelPassNormalSound);
        }
        if (manager.isLoaded(SoundPaths.tokenHitTokenSound)) {
            manager.unload(SoundPaths.tokenHitTokenSound);
        }
        if (manager.isLoaded(SoundPaths.tokenHitWoodSound)) {
            manager.unload(SoundPaths.tokenHitWoodSound);
        }
        if (manager.isLoaded(SoundPaths.levelPassGoodSound)) {
            manager.unload(SoundPaths.levelPassGoodSound);
        }
        if (manager.isLoaded(SoundPaths.coffeeSniffSound)) {
            manager.unload(SoundPaths.coffeeSniffSound);
        }
        if (manager.isLoaded(SoundPaths.coffeeRefillSound)) {
            manager.unload(SoundPaths.coffeeRefillSound);
        }
        if (manager.isLoaded(SoundPaths.crackWallHitSound)) {
            manager.unload(SoundPaths.crackWallHitSound);
        }
        if (manager.isLoaded(SoundPaths.groupedSound)) {
            manager.unload(SoundPaths.groupedSound);
        }
        if (manager.isLoaded(SoundPaths.drawerOpenSound)) {
            manager.unload(SoundPaths.drawerOpenSound);
        }
        if (manager.isLoaded(SoundPaths.drawerCloseSound)) {
            manager.unload(SoundPaths.drawerCloseSound);
        }
        if (manager.isLoaded(SoundPaths.doorOpenSound)) {
            manager.unload(SoundPaths.doorOpenSound);
        }
        if (manager.isLoaded(SoundPaths.radioClickSound)) {
            manager.unload(SoundPaths.radioClickSound);
        }
        if (manager.isLoaded(SoundPaths.radioClickInSound)) {
            manager.unload(SoundPaths.radioClickInSound);
        }
        if (manager.isLoaded(SoundPaths.radioClickOutSound)) {
            manager.unload(SoundPaths.radioClickOutSound);
        }

    }

    /**
     * Queues each sound that is not yet loaded; the isLoaded check keeps a repeated call from
     * queuing sounds already in memory. Nothing is loaded yet when this returns.
     */
    void loadSounds() {
        AssetManager manager = Assets.getInstance().getManager();
        if (!manager.isLoaded(SoundPaths.levelPassNormalSound)) {
            manager.load(SoundPaths.levelPassNormalSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.levelPassGoodSound)) {
            manager.load(SoundPaths.levelPassGoodSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.tokenHitTokenSound)) {
            manager.load(SoundPaths.tokenHitTokenSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.tokenHitWoodSound)) {
            manager.load(SoundPaths.tokenHitWoodSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.coffeeSniffSound)) {
            manager.load(SoundPaths.coffeeSniffSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.coffeeRefillSound)) {
            manager.load(SoundPaths.coffeeRefillSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.crackWallHitSound)) {
            manager.load(SoundPaths.crackWallHitSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.groupedSound)) {
            manager.load(SoundPaths.groupedSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.drawerOpenSound)) {
            manager.load(SoundPaths.drawerOpenSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.drawerCloseSound)) {
            manager.load(SoundPaths.drawerCloseSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.doorOpenSound)) {
            manager.load(SoundPaths.doorOpenSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.radioClickSound)) {
            manager.load(SoundPaths.radioClickSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.radioClickInSound)) {
            manager.load(SoundPaths.radioClickInSound, Sound.class);
        }
        if (!manager.isLoaded(SoundPaths.radioClickOutSound)) {
            manager.load(SoundPaths.radioClickOutSound, Sound.class);
        }
    }

    /**
     * Convenience getter for one named path; it is the same as calling getSound with that path.
     */
    public Sound getLevelPassNormalSound() {
        return getSound(SoundPaths.levelPassNormalSound);
    }
    public Sound getLevelPassGoodSound() {
        return getSound(SoundPaths.levelPassGoodSound);
    }

    /**
     * Fetches by path with the Sound type; the path must already have been queued and finished
     * loading, otherwise the manager's get fails rather than returning null.
     */
    public Sound getSound(String path) {
        return Assets.getInstance().getManager().get(path, Sound.class);
    }

}
