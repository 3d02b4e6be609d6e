package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;

/**
 * Invisible item over the bottom book; picking it changes the state.
 * 
 */
class FinalBookItem extends PuzzleItem {
	private final GameScreen gameScreen;
	
	FinalBookItem(net.midalor.scene.GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer[] states, GameScreen gameScreen) {
		super(world, pos, s, angle, tileName, states);
		this.gameScreen = gameScreen;
	}
	
	/**
	 * A fixed position, in place of the one given to the constructor.
	 */
	@Override
	public Vec3 getPosition() {
		return new Vec3(9.85f, 0.61f, 2.43f);
	}
	
	/**
	 * Picking it goes to mode 412 and dismisses any toast still shown.
	 */
	@Override
	public void onPicked() {
		gameScreen.setState(412);
		GameRegistry.getInstance().getToastManager().clear();
	}
}
