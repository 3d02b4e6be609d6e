/*
 * Screen ids for GameApp; only Splash and Gameplay make updateScreen switch.
 */
package net.midalor.grandpatable;

public enum ScreenId {
    Splash,
    MainMenu,
    Gameplay
}
