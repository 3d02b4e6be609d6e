/*
 * Draws a level name in black on a batch, measured once with a GlyphLayout at construction. Hit
 * testing always returns null, so touches fall through to the actor underneath.
 */
package net.midalor.grandpatable.levelselect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

class LevelLabel extends Actor {
    final LevelButtonFactory factory;
    private final BitmapFont font;
    private final String levelName;
    final GlyphLayout bounds;

    LevelLabel(final LevelButtonFactory factory, final BitmapFont font,
               final String levelName) {
        this.factory = factory;
        this.font = font;
        this.levelName = levelName;
        bounds = new GlyphLayout(font, levelName);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(parentAlpha != 0) {
            // Text is centred on the actor's X; with a 40-wide layout at X 100, drawing starts at
            // 80. The baseline sits 0.75 of the text height above Y.
            float x = getX() - bounds.width / 2;
            float y = getY() + bounds.height * 0.75f;
            // The font's colour is set before every draw, at 70% alpha times the parent alpha;
            // drawing is skipped entirely when the parent alpha is 0.
            font.setColor(0, 0, 0, 0.7f * parentAlpha);
            font.draw(batch, levelName, x, y);
        }
    }
}
