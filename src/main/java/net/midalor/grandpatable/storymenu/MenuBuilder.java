/*
 * Builds the settings page, whose widgets all carry id 21: a scaled dialog background, two caption
 * labels, check icons for bloom and fingerprints, and a home button that sets state 1. The check
 * icons start from the settings read at build time. Once every widget exists, the icons are
 * enabled and given listeners that flip the matching setting and call updateIcon to swap the
 * image.
 */
package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.storage.Settings;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.label.ImageBuilder;
import net.midalor.grandpatable.ui.label.LabelBuilder;
import net.midalor.scene.ActorNode;
import net.midalor.scene.BaseSceneNode;
import net.midalor.scene.DragListener;
import net.midalor.scene.ui.SceneButton;

public class MenuBuilder {
    MenuScreen menu;

    MenuBuilder(MenuScreen menu) {
        this.menu = menu;
    }

    void build(GameScreen stage) {
        // Only the dialog size uses the UI scale; positions and icon sizes do not, so a scale of
        // 1.5 makes the dialog 1050 by 750 at the same (-80, 114).
        float scale = GameRegistry.getInstance().getUiScale();
        Settings settings = GameRegistry.getInstance().getSettings();
        boolean fingerPrints = settings.isFingerprintsOn();
        boolean bloom = settings.isBloom();

        new ImageBuilder(stage, "data/ui/ui.pack", "dialog")
                .setEnabled(false)
                .setPosition(-80, 114)
                .setSize(700 * scale, 500 * scale)
                .setIds(new Integer[]{21})
                .setListener(menu.styleNavButton)
                .build().setEnabled(false);

        new LabelBuilder(stage)
                .setColor(0, 0, 0)
                .setWrap(false, 500)
                .setOffset(35, 500)
                .setListener(menu.styleAchievementDone)
                .setIds(new int[]{21})
                .setTextLinked(true)
                .setText("graphic_bloom")
                .build();

        new LabelBuilder(stage)
                .setColor(0, 0, 0)
                .setWrap(false, 500)
                .setOffset(35, 350)
                .setListener(menu.styleAchievementDone)
                .setIds(new int[]{21})
                .setTextLinked(true)
                .setText("show_fingerprints")
                .build();
        // Both check icons take the size of the checked region, so swapping in the unchecked image
        // later keeps the button's bounds.
        float w = Assets.getInstance().getRegionWidth("data/ui/ui.pack", "menu-y");
        float h = Assets.getInstance().getRegionHeight("data/ui/ui.pack", "menu-y");

        SceneButton checkBloom = new ImageBuilder(stage, "data/ui/ui.pack", iconName(bloom))
                .setEnabled(false)
                .setPosition(325, 425)
                .setSize(w, h)
                .setIds(new Integer[]{21})
                .setListener(menu.styleSupport)
                .build();

        SceneButton checkFingerPrints = new ImageBuilder(stage, "data/ui/ui.pack", iconName(fingerPrints))
                .setEnabled(false)
                .setPosition(325, 275)
                .setSize(w, h)
                .setIds(new Integer[]{21})
                .setListener(menu.styleSupport)
                .build();

        float homeHeight = Assets.getInstance().getRegionHeight("data/ui/ui.pack", "home");
        float homeWidth = Assets.getInstance().getRegionWidth("data/ui/ui.pack", "home");

        // A drag on the home button sets the stage's state to 1.
        new ImageBuilder(stage, "data/ui/ui.pack", "home")
                .setEnabled(false)
                .setPosition(205, 150)
                .setSize(homeWidth, homeHeight)
                .setIds(new Integer[]{21})
                .setListener(menu.styleDefault)
                .build()
                .setDragListener(new OpenPageListener(this, stage));

        // The check icons stay disabled until every widget is built, and only then are they
        // enabled and given their drag listeners.
        checkBloom.setEnabled(true);
        checkBloom.setDragListener(makeToggleListener(checkBloom));
        checkFingerPrints.setEnabled(true);
        checkFingerPrints.setDragListener(makeSwitchListener(checkFingerPrints));
    }


    /**
     * The toggle listener flips bloom; the switch listener below flips fingerprints.
     */
    private DragListener makeToggleListener(SceneButton checkbox) {
        return new SettingToggleListener(this, checkbox);
    }

    private DragListener makeSwitchListener(SceneButton checkbox) {
        return new SettingSwitchListener(this, checkbox);
    }

    /**
     * Swaps the image only when the button's node is an ActorNode wrapping an Image; any other
     * node is left unchanged without error. A new drawable is built from the atlas region on each
     * call.
     */
    final void updateIcon(SceneButton checkbox, boolean checked) {
        BaseSceneNode node = checkbox.getNode();
        if (node instanceof ActorNode) {
            ActorNode actorNode = (ActorNode) node;
            if (actorNode.getActor() instanceof Image) {
                Image image = (Image) actorNode.getActor();
                image.setDrawable(iconDrawable(checked));
            }
        }
    }

    private Drawable iconDrawable(boolean checked) {
        String iconName = iconName(checked);
        return new TextureRegionDrawable(Assets.getInstance().getRegion("data/ui/ui.pack", iconName));
    }

    /**
     * true picks the checked region and false the unchecked one; both the initial icons and
     * updateIcon go through this.
     */
    private String iconName(boolean checked) {
        return checked ? "menu-y" : "menu-n";
    }
}
