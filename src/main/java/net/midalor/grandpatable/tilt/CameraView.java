/*
 * Names the views that ScreenCameras.setScreen handles. topDown, isometric and unknown have no
 * case there, and unknown is the starting value.
 */
package net.midalor.grandpatable.tilt;

public enum CameraView {
    SPLASH, MAIN_MENU, CHEST, INGAME,
    ABOUT, SOCIAL, DRAWER, LANGUAGES,
    RADIO, PURCHASES, GOOGLEGAMES, MINIGAME_WALLHOLE,
    MINIGAME_BOOKCHEST, MINIGAME_BOOK, MINIGAME_BOOK_LOCK, MINIGAME_BOOK_OPEN,
    MINIGAME_BOOK_CLUE, SOKOAD, PIRATE, OPTIONS,
    topDown, isometric, unknown;

}
