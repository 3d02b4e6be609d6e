/*
 * Builds the story book screen from one localized string. The string is split on '%' into pages,
 * and each page becomes a wrapped text label plus an image tagged with a page id counting up from
 * 413. All page actors collect in one shared array. Previous, next and home buttons are built over
 * that array and the full id list. nextPageId and previousPageId walk the id list and return -1
 * past either end. closeBook notifies every actor and then schedules a DelayedShowTask a second
 * later.
 */
package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import net.midalor.scene.ui.SceneButton;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.ui.label.ImageBuilder;
import net.midalor.grandpatable.ui.label.LabelBuilder;

public class StoryBook {
    /**
     * Holds every page's label and image in page order, two actors per page, with room for 16
     * before growing.
     */
    final Array actors = new Array(16);
    MenuScreen screen;

    StoryBook(MenuScreen screen) {
        this.screen = screen;
    }

    public void loadPages() {
        String text = GameRegistry.getInstance().getLocalizer().translate("minigame_book_story");
        // pages are separated by '%'
        String[] pages = text.split("%");
        // Ids run consecutively from 413; three pages give 413, 414 and 415, so page 0's literal
        // 413 matches pageNumbers[0].
        Integer[] pageNumbers = createPageIds(413, pages.length);

        Array page0Actors = createPage(pages[0], "data/ui/bookstory.pack", 413);
        actors.addAll(page0Actors);

        // This loop runs before the later pages are added, so only page 0's label and image get
        // styleStar55 and the StoryPageListener.
        for (SceneButton actor : (Iterable<SceneButton>) actors) {
            actor.setStyle(screen.styleStar55);
            actor.setStyle(new StoryPageListener(this));
        }

        for (int i = 1; i < pages.length; i++) {
            actors.addAll(createPage(pages[i], "data/ui/bookstory.pack", pageNumbers[i]));
        }

        createNavButtons(actors, pageNumbers);
    }

    /**
     * Returns size consecutive ids starting at firstId; the ordered Array starts at capacity 10
     * and grows for larger sizes.
     */
    private Integer[] createPageIds(int firstId, int size) {
        Array<Integer> result = new Array<Integer>(true, 10);

        for (int i = 0; i < size; i++) {
            result.add(firstId + i);
        }

        return result.toArray(Integer.class);
    }

    private Array createPage(String content, String atlas, int pageNumber) {
        // a page is written as "text/imageName"
        String text = content.split("/")[0];
        // Every page must contain a '/', or indexing part 1 throws; with more than one slash, only
        // the first two parts are used.
        String img = content.split("/")[1];

        Array actors = new Array(2);

        SceneButton label = new LabelBuilder(screen.stage)
                .setWrap(true, 500f)
                .setColor(0, 0, 0)
                .setOffset(930, 400)
                .setIds(pageNumber)
                .setListener(screen.styleMenuButton)
                .setText(text)
                .setTextLinked(true)
                .build()
                .actor;
        actors.add(label);

        Assets assets = Assets.getInstance();

        // The image named img9 is drawn 250 wide and every other image 450 wide, with height
        // scaled from that width.
        float w = "img9".equals(img) ? 250 : 450;
        float h = assets.getScaledHeight(atlas, img, w);
        // The image is centred on (390, 400); for example, 450 by 300 is placed at (165, 250).
        SceneButton image = new ImageBuilder(screen.stage, atlas, img)
                .setIds(pageNumber).setPosition(390 - w / 2, 400 - h / 2)
                .setSize(w, h)
                .setListener(screen.styleMenuButton)
                .build();
        actors.add(image);

        return actors;
    }

    private void createNavButtons(final Array<SceneButton> actors, final Integer... pageNumbers) {
        float arrowWidth = 80;
        // The arrows are 80 wide and scaled in height; the home icon is 0.82 times the arrow
        // height, so an arrow 50 high gives a home 41 high, with width scaled from that.
        float arrowHeight = Assets.getInstance().getScaledHeight("data/ui/ui.pack", "menu-previous", arrowWidth);
        SceneButton prevButton = new ImageBuilder(screen.stage, "data/ui/ui.pack", "menu-previous")
                .setPosition(510, 42).setSize(arrowWidth, arrowHeight)
                .setIds(pageNumbers)
                .setListener(screen.styleStar6)
                .build();
        // Previous, next and home each receive the shared actor array and, except home, the full
        // id list, so their listeners act on every page.
        prevButton.setDragListener(new IdArrayClickListener(this, pageNumbers, actors));

        SceneButton nextButton = new ImageBuilder(screen.stage, "data/ui/ui.pack", "menu-next")
                .setPosition(735, 42).setSize(arrowWidth, arrowHeight)
                .setIds(pageNumbers)
                .setListener(screen.styleStar6)
                .build();
        nextButton.setDragListener(new FallbackIdListener(this, pageNumbers, actors));

        float homeHeight = 0.82f * arrowHeight;
        float homeWidth = Assets.getInstance().getScaledWidth("data/ui/ui.pack", "home", homeHeight);
        SceneButton homeButton = new ImageBuilder(screen.stage, "data/ui/ui.pack", "home")
                .setPosition(618, 57).setSize(homeWidth, homeHeight)
                .setIds(pageNumbers)
                .setListener(screen.styleStar6)
                .build();
        homeButton.setDragListener(new ActionsClickListener(this, actors));
    }

    void closeBook(Array<SceneButton> actors) {
        for (SceneButton actor : actors) {
            // Each actor is told of a change to selection 1, from the stage's current state,
            // before the delayed task is scheduled.
            actor.onSelectionChanged(1, screen.stage.getState(), null);
        }

        // DelayedShowTask runs on the libGDX Timer after 1 second.
        Timer.schedule(new DelayedShowTask(this), 1.0f);
    }

    final int nextPageId(int currentId, Integer... pageNumbers) {
        // An unknown id gives index -1, so the next id is the first one. For example, with ids 413
        // to 415, 999 gives 413, 414 gives 415, and 415 gives -1.
        int currentIndex = indexOf(currentId, pageNumbers);
        int nextIndex = currentIndex + 1;

        if (nextIndex > -1) {
            currentId = nextIndex >= pageNumbers.length ? -1 : pageNumbers[nextIndex];
        }

        return currentId;
    }

    final int previousPageId(int currentId, Integer... pageNumbers) {
        int currentIndex = indexOf(currentId, pageNumbers);
        int prevIndex = currentIndex - 1;

        // The first id and any unknown id both give -1. For example, 415 gives 414 and 413 gives
        // -1.
        if (prevIndex <= -1) {
            currentId = -1;
        } else if (prevIndex < pageNumbers.length) {
            currentId = pageNumbers[prevIndex];
        }

        return currentId;
    }

    private int indexOf(int currentId, Integer[] pageNumbers) {
        int result = -1;
        // There is no early exit, so the last matching index wins. The Integer element is unboxed,
        // so the ids are compared by value.
        for (int i = 0; i < pageNumbers.length; i++) {
            if (pageNumbers[i] == currentId) result = i;
        }
        return result;
    }

}
