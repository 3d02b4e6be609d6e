/*
 * Builds the carousel items of a level-select page for one chapter, one per position. Each item is
 * a Scene2D Button wrapped in an ActorNode. It holds a LevelLabel with the level name, and locked
 * bonus levels add a group-star counter. A star image follows when the star count calls for one.
 * Level state comes from the LevelData singleton at build time. The click outcome is fixed into a
 * LevelClickListener when the item is built. Later calls into the factory only read its controller
 * and chapter fields.
 */
package net.midalor.grandpatable.levelselect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.midalor.util.Resource;
import net.midalor.a.l.b.carousel.PageSource;
import net.midalor.scene.ActorNode;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.items.GameScreen;

public class LevelButtonFactory implements Resource, PageSource {

    GameScreen controller;
    TextureAtlas atlas;
    GameApp game;
    /**
     * Chapter shared by every item this factory builds; LevelClickListener reads it back with
     * controller when a click arrives.
     */
    final int chapter;

    public LevelButtonFactory(GameApp game, GameScreen controller, TextureAtlas atlas, int chapter) {
        this.controller = controller;
        this.atlas = atlas;
        this.game = game;
        this.chapter = chapter;
    }

    @Override
    public ActorNode getItem(int position) {
        // Playability, bonus status, display name, group stars and star count are all looked up in
        // LevelData by this chapter and the carousel position.
        LevelData levelData = LevelData.getInstance();
        boolean playable = levelData.isUnlocked(chapter, position);
        boolean bonus = LevelData.isBonusLevel(chapter, position);

        String levelName = levelData.getPuzzleNumber(chapter, position);

        AtlasRegion buttonRegion = findButtonRegion(position);
        TextureRegionDrawable buttonDrawable = new TextureRegionDrawable(buttonRegion);

        Button button = new Button(buttonDrawable);
        ActorNode result = new ActorNode(button);

        float buttonTopPad = 10f;
        // Width is fixed at 150 and height is what Assets.getScaledHeight returns for the button
        // region's name in ui.pack at that width.
        result.setBounds(0, 0, 150, Assets.getInstance().getScaledHeight("data/ui/ui.pack", buttonRegion.name, 150));
        button.padTop(buttonTopPad);
        button.add(createLevelLabel(levelName, result));

        if (!playable) {
            // with this flag set, locked levels are shown and handled as playable
            if (GameApp.isSoundMuted) {
                button.setColor(0.9f, 0.9f, 0.9f, 1f);
                playable = true;
            } else {
                // In the normal case a locked level is greyed to 0.45 on each channel with 0.9
                // alpha.
                button.setColor(0.45f, 0.45f, 0.45f, 0.9f);
            }
        }

        if (bonus) {
            Color color = button.getColor();
            // Bonus levels scale green by 0.75 on top of any lock tint, so a locked button's 0.45
            // becomes 0.3375 and an untinted button's 1.0 becomes 0.75.
            button.setColor(color.r, color.g * 0.75f, color.b, color.a);

            // The coin counter appears only while playable is still false, which means it is
            // checked after the muted branch may have set it.
            if (!playable) {
                int groupStars = LevelData.getInstance().getGroupStars(chapter, position);
                // The counter shows the group's stars over a fixed 9; for example, 4 gives "4/9".
                // It is drawn at half scale and sized to its measured text.
                Label label = new Label(groupStars + "/" + 9, Assets.getInstance().getFontProvider());
                label.setTextScale(0.5f);
                label.setAutoBounds(false);

                label.setBounds(0, 0, label.getTextBounds().width, label.getTextBounds().height);
                button.row();
                button.add(label.getActor());
            }

        }

        final Assets assets = Assets.getInstance();
        int stars = levelData.getStars(chapter, position);

        // Zero stars shows the zero-star image only when the level is solved; 1 to 3 pick the
        // matching image, and any other count leaves image null so nothing is added.
        boolean star0 = stars == 0;
        if (star0) star0 = levelData.isSolved(chapter, position);
        boolean star1 = stars == 1;
        boolean star2 = stars == 2;
        boolean star3 = stars == 3;

        // The star image gets its own row, whose cells carry a -80 bottom pad and no right pad.
        button.row().padBottom(-80).padRight(0);

        Image image = null;

        if (star0)
            image = new Image(assets.getRegion("data/ui/ui.pack", "zero-star"));
        if (star1)
            image = new Image(assets.getRegion("data/ui/ui.pack", "one-star"));
        if (star2)
            image = new Image(assets.getRegion("data/ui/ui.pack", "two-star"));
        if (star3)
            image = new Image(assets.getRegion("data/ui/ui.pack", "three-star"));

        if (null != image){
            image.setTouchable(Touchable.disabled);
            button.add(image);
        }

        // playable is captured now, so a later unlock does not change this node's behaviour.
        result.setDragListener(new LevelClickListener(this, playable, position));

        return result;
    }

    private AtlasRegion findButtonRegion(int position) {
        // The position argument is not read, so every item gets the same button-lvl region.
        return atlas.findRegion("button-lvl");
    }

    private com.badlogic.gdx.scenes.scene2d.Actor createLevelLabel(String levelName, ActorNode result) {
        final BitmapFont font = Assets.getInstance().getDefaultFont();
        LevelLabel label = new LevelLabel(this, font, levelName);
        // The label takes no touches, so presses land on the button around it.
        label.setTouchable(Touchable.disabled);

        return label;
    }

    @Override
    public void dispose() {

    }
}
