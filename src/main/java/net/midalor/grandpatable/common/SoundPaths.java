/*
 * Holds the asset path of each sound effect and the music track as public static strings. Every
 * field stays null until loadPaths runs, so reading a path earlier gives null.
 */
package net.midalor.grandpatable.common;

public class SoundPaths {
	public static String rain2Sound;
	public static String missingSound;
	public static String rain1Sound;
	public static String musicSound;
	public static String tokenHitTokenSound;
	public static String tokenHitWoodSound;
	public static String levelPassNormalSound;
	public static String levelPassGoodSound;
	public static String coffeeSniffSound;
	public static String coffeeRefillSound;
	public static String crackWallHitSound;
	public static String groupedSound;
	public static String drawerOpenSound;
	public static String drawerCloseSound;
	public static String doorOpenSound;
	public static String radioClickSound;
	public static String radioClickInSound;
	public static String radioClickOutSound;
	
	/**
	 * Assigns every field a path under data/sounds/ ending in .ogg. Calling it again just writes
	 * the same literals back, so repeated calls are harmless.
	 */
	public static void loadPaths(){

		rain2Sound = "data/sounds/zero-project-rain2.ogg";
		missingSound = "data/sounds/zero-project-missing.ogg";
		rain1Sound  = "data/sounds/zero-project-rain1.ogg";
		musicSound = "data/sounds/music_ejsymont.ogg";
		tokenHitTokenSound = "data/sounds/tokenhittoken.ogg";
		tokenHitWoodSound = "data/sounds/tokenhitwood.ogg";
		levelPassNormalSound = "data/sounds/lvl-pass-normal.ogg";
		levelPassGoodSound = "data/sounds/lvl-pass-good.ogg";	
		coffeeSniffSound = "data/sounds/coffe-sniff.ogg";
		coffeeRefillSound = "data/sounds/coffe-refill.ogg";
		crackWallHitSound = "data/sounds/crack-wall-hit.ogg";
		groupedSound = "data/sounds/grouped.ogg";
		drawerOpenSound = "data/sounds/drawer-open.ogg";
		drawerCloseSound = "data/sounds/drawer-close.ogg";
		doorOpenSound = "data/sounds/door-open.ogg";
		radioClickSound = "data/sounds/radio-click.ogg";
		radioClickInSound = "data/sounds/radio-click-in.ogg";
		radioClickOutSound = "data/sounds/radio-click-out.ogg";
	}

}
