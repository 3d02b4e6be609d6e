/*
 * Level actions an ActionHolder carries; EMPTY is the holder's starting value.
 */
package net.midalor.grandpatable;

public enum LevelAction {
    SHOW_NEXT_LVL_WINDOW,
    LOAD_NEXT_LVL,
    RESET_LVL,
    EMPTY,
    GIVE_UP_LVL, RESET_LVL_AND_STATS

}
