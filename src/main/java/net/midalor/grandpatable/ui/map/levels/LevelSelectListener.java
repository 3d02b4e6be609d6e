package net.midalor.grandpatable.ui.map.levels;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.grandpatable.GameRegistry;

class LevelSelectListener implements DragListener {
   final LevelButtonBuilder owner;
   private final int levelIndex;

   LevelSelectListener(LevelButtonBuilder owner, int levelIndex) {
      this.owner = owner;
      this.levelIndex = levelIndex;
   }

   /**
    * The chosen level index is stored before the state switches, so whatever handles the new
    * mode can read it.
    */
   @Override
   public void onDrag(SceneNode node, float x, float y) {
      GameRegistry registry = GameRegistry.getInstance();
      registry.setLevelIndex(levelIndex);
      // Unlocked levels use their badge id as the state; every other level falls back to state
      // 13.
      if (registry.getUnlockRules().isUnlocked(levelIndex)) {
         int state = owner.iconFactory.getLevelBadgeId(levelIndex);
         owner.stage.setState(state);
      } else {
         owner.stage.setState(13);
      }
   }
}
