package net.midalor.grandpatable.history.unlock;

/**
 * Has no members; GameScreen makes one and hands it to MenuOverlays, which only keeps it.
 */
public class LevelUnlockBase {
}
