package net.midalor.grandpatable.history.unlock;

/**
 * Has no members; nothing shown here extends or uses it.
 */
public class LevelUnlockBase {
}
