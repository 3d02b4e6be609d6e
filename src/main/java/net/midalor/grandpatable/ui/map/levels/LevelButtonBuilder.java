/*
 * Supplies one map item per level index. Each item is a button showing the level icon plus a level
 * label, a lock, or a notice, with a listener attached. Availability comes from the registry's
 * unlock rules or the all-worlds purchase flag. Index 4, and index 1 while cheats are on, get
 * disabled notices. Cheat index 1 opens the shop on drag, index 4 gets no listener, and every
 * other index selects its level. Labels are centred on the button and tinted dark.
 */
package net.midalor.grandpatable.ui.map.levels;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.midalor.scene.ActorNode;
import net.midalor.scene.GameScreen;
import net.midalor.a.l.b.carousel.PageSource;
import net.midalor.a.l.b.label.Label;
import net.midalor.util.Log;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.storage.InAppItems;

public class LevelButtonBuilder implements PageSource {

   /**
    * This index is shown as a coming chapter: a notice, a lock icon, disabled, and no drag
    * listener.
    */
   private final int chapterLevel = 4;
   private final int defaultIndex = 1;
   GameScreen stage;
   private GameApp game;
   private TextureAtlas atlas;
   LevelIconFactory iconFactory;

   public LevelButtonBuilder(GameApp game, GameScreen stage, TextureAtlas atlas) {
      this.atlas = atlas;
      this.game = game;
      this.stage = stage;
      iconFactory = new LevelIconFactory(this.atlas);
   }

   @Override
   public ActorNode getItem(int index) {
      // Availability changes only the look. Every index except 4 and cheat index 1 still gets a
      // select listener, which checks the unlock rules again.
      boolean available = GameRegistry.getInstance().getUnlockRules().isUnlocked(index) || InAppItems.isAllWorldsUnlocked();
      ActorNode node = createLevelButton(index, available);
      // Index 4 falls into this branch but is not a locked level, so it ends up with no listener
      // at all.
      if (index == chapterLevel || isLockedLevel(index)) {
         if (isLockedLevel(index)) setShopListener(node);
      } else {
         setLevelListener(node, index);
      }
      return node;
   }

   /**
    * True only for index 1 while cheats are enabled. Such a level opens the shop instead of being
    * selected.
    */
   private boolean isLockedLevel(int index) {
      return GameApp.cheatsEnabled && index == 1;
   }

   private ActorNode createLevelButton(int index, boolean available) {
      TextureRegionDrawable icon = iconFactory.getLevelIcon(index);
      // The factory returns null for any index outside -1 to 4. That case is only logged here.
      if (icon == null) {
         Log.log(this, "drawable==null!");
      }
      Assets.getInstance();
      Button btn = new Button(icon);
      Group g = new Group();
      btn.left();
      btn.addActor(g);
      ActorNode node = new ActorNode(btn);

      // The icon is 325 high and 325 × 1.324 ≈ 430.3 wide, and the node bounds are set to the same
      // size.
      float iconScale = 1.324f;
      float iconScaledWidth = 325f * iconScale;
      icon.setMinHeight(325f);
      icon.setMinWidth(iconScaledWidth);
      node.setBounds(0, 0, iconScaledWidth, 325f);

      // The order of checks matters. Index 4 takes the chapter branch even when it is unavailable
      // or cheats are on, and cheat index 1 wins over availability.
      if (index == chapterLevel) {
         addChapterSoonLabel(btn, true);
         node.setEnabled(false);
      } else if (GameApp.cheatsEnabled && index == 1) {
         addMoreInFullLabel(btn, true);
         node.setEnabled(false);
      } else if (!available) {
         addLockIcon(btn, index);
         node.setRed(0.7f);
         node.setGreen(0.7f);
         node.setBlue(0.7f);
         addLevelLabel(btn, index, available);
         node.setEnabled(true);
      } else {
         addLevelLabel(btn, index, available);
         node.setEnabled(true);
      }
      return node;
   }

   /**
    * Uses the translated chapter notice, wrapped to 240 wide and centred at x 245, and adds the
    * same lock icon that unavailable levels use.
    */
   private void addChapterSoonLabel(Button btn, boolean available) {
      Label label = addLabel(btn, GameRegistry.getInstance().getLocalizer().translate("chapter_soon"), available);
      label.wrapText(240, Align.center);
      label.setTextScale(1.18f);
      label.getTextBounds();
      label.setPosition(245, label.getCachedY() + 150);
      label.setX(245);
      label.setY(label.getCachedY());
      addLockIcon(btn, 4);
   }

   private void addMoreInFullLabel(Button btn, boolean available) {
      Label label = addLabel(btn, GameRegistry.getInstance().getLocalizer().translate("more_in_full"), available);
      label.wrapText(240, Align.center);
      label.setTextScale(1.18f);
      label.getTextBounds();
      label.setPosition(245, label.getCachedY() + 150);
      label.setX(245);
      label.setY(label.getCachedY());
   }

   private void setLevelListener(ActorNode node, int index) {
      node.setDragListener(new LevelSelectListener(this, index));
   }

   private void setShopListener(ActorNode node) {
      node.setDragListener(new OpenShopListener(this));
   }

   /**
    * With vibrationEnabled set and the level unavailable, the label shows stars earned over stars
    * needed; 12 earned and 20 needed gives "12/20". Otherwise the label shows the translated level
    * name.
    */
   private void addLevelLabel(Group btn, int index, boolean available) {
      String labelText;
      if (GameApp.vibrationEnabled && !available) {
         int required = GameRegistry.getInstance().getUnlockRules().starsNeeded(index);
         int total = LevelData.getInstance().getStarCount();
         labelText = Integer.toString(total) + "/" + Integer.toString(required);
      } else {
         String levelName = LevelData.getInstance().getLevelName(index);
         labelText = GameRegistry.getInstance().getLocalizer().translate(levelName);
      }
      addLabel(btn, labelText, available);
   }

   /**
    * Centres the text horizontally and places it 45 above the group's vertical centre. For
    * example, a 430-wide group at x 0 with 100-wide text gives x 165.
    */
   private Label addLabel(Group btn, String labelText, boolean available) {
      Assets.getInstance().getFont();
      Label label = new Label(labelText, Assets.getInstance().getFontProvider());
      float scale = 1.3f;
      label.setTextScale(scale);
      GlyphLayout bounds = label.getTextBounds();
      float x = btn.getX() + (btn.getWidth() / 2) - (bounds.width / 2);
      float y = btn.getY() + (btn.getHeight() / 2) + 45;
      label.setX(x);
      label.setY(y);
      label.setRed(0.1f);
      label.setGreen(0);
      label.setBlue(0);
      label.setAlpha(0.9f);
      btn.addActor(label.getActor());
      // Under the same condition that makes the star count text, a dimmed star image is placed 5
      // to the right of the text. The image is untouchable so touches reach the button.
      if (GameApp.vibrationEnabled && !available) {
         AtlasRegion keyImage = atlas.findRegion("flower-star");
         Image image = new Image(keyImage);
         image.setX(x + bounds.width + 5);
         image.setY(y - bounds.height * scale);
         image.setTouchable(Touchable.disabled);
         image.setColor(0.8f, 0.8f, 0.8f, 0.8f);
         btn.addActor(image);
      }
      return label;
   }

   /**
    * Places a fixed 159 by 142.5 lock image at 375, 80 in button coordinates. It is untouchable so
    * the button still gets the touches.
    */
   private void addLockIcon(Group btn, int index) {
      GameRegistry.getInstance().getUnlockRules();
      Assets.getInstance().getFont();
      AtlasRegion keyImage = atlas.findRegion("world-lock-ico");
      new TextureRegionDrawable(keyImage);

      Image image = new Image(keyImage);
      image.setSize(159f, 142.5f);
      image.setX(375f);
      image.setY(80f);
      image.setTouchable(Touchable.disabled);
      btn.addActor(image);
   }
}
