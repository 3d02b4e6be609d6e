/*
 * Maps level indices to icon drawables and to badge ids.
 */
package net.midalor.grandpatable.ui.map.levels;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LevelIconFactory {
    
    TextureAtlas atlas;
    
    LevelIconFactory (TextureAtlas atlas) {
	this.atlas = atlas;
    }
    
    /**
     * Each of the indices -1 through 4 gets a new drawable of the same pack icon region. Any other
     * index returns null.
     */
    TextureRegionDrawable getLevelIcon(int index) {
	TextureRegionDrawable icon = null;
	switch (index) {
	case -1:
	    icon = new TextureRegionDrawable(atlas.findRegion("lvl-pack-icon"));
	    break;
	case 0:
	    icon = new TextureRegionDrawable(atlas.findRegion("lvl-pack-icon"));
	    break;
	case 1:
	    icon = new TextureRegionDrawable(atlas.findRegion("lvl-pack-icon"));
	    break;
	case 2:
	    icon = new TextureRegionDrawable(atlas.findRegion("lvl-pack-icon"));
	    break;
	case 3:
	    icon = new TextureRegionDrawable(atlas.findRegion("lvl-pack-icon"));
	    break;
	case 4:
	    icon = new TextureRegionDrawable(atlas.findRegion("lvl-pack-icon"));
	    break;
	}
	return icon;
    }

    /**
     * Indices 1, 2 and 3 map to 202, 203 and 204. Every other index, including 0 and negatives,
     * gets 201. LevelSelectListener passes the result to the stage as its state.
     */
    public int getLevelBadgeId(int index) {
	switch (index) {
	case 1:
	    return 202;
	case 2:
	    return 203;
	case 3:
	    return 204;
	default:
	    return 201;
	}
    }
}
