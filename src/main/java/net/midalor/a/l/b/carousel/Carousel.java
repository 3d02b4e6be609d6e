package net.midalor.a.l.b.carousel;

import java.util.Iterator;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import net.midalor.scene.ActorNode;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.input.Selectable;

/**
 * Horizontally paged strip of actors; page p sits at pageX(p), and the container's x is the scroll
 * position.
 */
public class Carousel extends ActorNode implements Selectable {

	Table container;

	private static final float PAGE_GAP = 300;

	boolean buildOnSelect = true;

	// index of current page
	int pageIndex;

	Vector2 scratchPoint = new Vector2();
	private Vector2 localPoint = new Vector2();

	// supplies the actors shown in the pages
	PageSource source;

	// number of items to display on one page
	private int itemsPerPage;

	// total number of items to cycle through
	final int itemCount;

	// total number of pages
	final int pageCount;

	// number of items in the horizontal dimension
	private int columns;

	// horizontal center of the carousel
	float originX;
	
	// used for swipe detection
	private Rectangle bounds;
	
	// local drag input handler
	private CarouselTouchHandler touchHandler;
	
	// value passed to the fade-in tween
	private float offset;
	
	// vertical position of the page strip
	private final float topY;
		
	// tween manager for the page and fade animations
	private TweenManager tweens;
	
	// width of each actor
	private final float itemWidth;
	
	// height of each actor
	private final float itemHeight;
	
	// width of each row
	private final float rowWidth;
	
	// selection index at which this carousel is shown
	int focusIndex;
	
	boolean selected;
	
	private TweenCallback listener = new CarouselListener(this);
	
	/**
	 * Pass in properties of the container.  
	 * 
	 * @param tweens						the tween manager used for the animations
	 * @param focusIndex 					the selection index at which this carousel is shown
	 * @param originX						the x location of the carousel's focus
	 * @param itemCount						total number of actors to recycle through
	 * @param source						the actor feeder
	 * @param columns						the number of actors wide each page of the carousel is
	 * @param rows							the number of actors deep each page of the carousel is
	 * @param topY							the top of the carousel
	 * @param bounds						the area in which a touch starts a drag
	 * @param buildOnSelect					whether the pages are built only when the carousel gets selected
	 */
	public Carousel(TweenManager tweens, final int focusIndex, final float originX, final int itemCount, final PageSource source, final int columns, final int rows, final float topY, final Rectangle bounds, boolean buildOnSelect) {
		// The flag is stored as given: when true the pages are only created on selection, when
		// false they are built here.
		this.buildOnSelect = buildOnSelect;
		this.itemsPerPage = columns * rows;
		this.columns = columns;
		this.topY = topY;
		this.bounds = bounds;
		this.source = source;
		this.tweens = tweens;
		this.originX = originX;
		this.itemCount = itemCount;
		this.pageIndex = 0;
		this.offset = 0;
		this.selected = false;
		this.touchHandler = new CarouselTouchHandler(this);
		
		// Capacity hint only; pages grows as createPage adds actors.
		pages = new Array(itemCount);
		
		// item size is taken from the first actor
		final ActorNode sample = source.getItem(0);
		
		itemWidth = sample.getWidth();
		itemHeight = sample.getHeight();
		rowWidth = (itemWidth * this.columns);
		// E.g. 10 items at 2 columns by 2 rows gives ceil(2.5) = 3 pages.
		pageCount = MathUtils.ceilPositive(((float) this.itemCount / itemsPerPage));
		
		if (buildOnSelect) {
			buildEmptyTable();
		} else {
			buildPageTable();
		}
		
		this.focusIndex = focusIndex;
	}
	
	private void buildEmptyTable() {
		container = new Table();
		// Stays invisible until a selection fade-in calls setVisible.
		container.setVisible(false);
		
		// Every page, including the last, is given a gap on its right, so the width is pageCount
		// full strides.
		container.setWidth((rowWidth + PAGE_GAP) * pageCount);
		container.setHeight((itemHeight * (itemsPerPage / columns)));
		super.setActor(container);
	}
	
	private void buildPageTable() {
		container = createPageStrip();
		container.setVisible(false);
		
		container.setWidth((rowWidth + PAGE_GAP) * pageCount);
		container.setHeight((itemHeight * (itemsPerPage / columns)));
		super.setActor(container);		
	}
	
	/**
	 * Sets the value passed to the fade-in tween.
	 */
	public void setOffset(float offset) {
		this.offset = offset;
	}
	
	/**
	 * Return the index of the current page being viewed.
	 */
	public int currentPage() {
		return pageIndex;
	}
		
	/**
	 * Reports the container's position, the value the scroll tweens and drags change.
	 */
	@Override public float getX() {
		return container.getX();
	}
	
	public boolean containsScreenPoint(int x, int y) {
		localPoint.set(x, y);
		getActor().getStage().screenToStageCoordinates(localPoint);
		
		return bounds.contains(localPoint.x, localPoint.y);
	}
	
	public void tick(float dtime) {
		touchHandler.update();
		touchHandler.process();
		touchHandler.applyDrag();
	}

	public void scrollToPage(int pageIndex) {
		// Out-of-range targets from adjacent or fling logic are clamped here, so a swipe past
		// either end settles on the first or last page.
		if (pageIndex < 0) {
			pageIndex = 0;
		}
		else if (pageIndex >= pageCount) {
			pageIndex = pageCount - 1;
		}

		this.pageIndex = pageIndex;
		
		float pageOffset = pageX(this.pageIndex);
		
		// Tween type 1 runs for 0.75 s to the page's x; cancelTweens relies on the same type
		// number.
		Tween.to(this, 1, 0.75f).target(pageOffset).ease(TweenEquations.easeOutCirc).start(tweens);
	}	
	
	/**
	 * Determine the closest page to the current container position.
	 */
	public int nearestPageIndex() {
		int pageIndex = pageIndexAt(container.getX());
		
		if (pageIndex < 0) {
			pageIndex = 0;
		}
		else if (pageIndex >= pageCount) {
			pageIndex = pageCount - 1;
		}
		
		return pageIndex;
	}
	
	public void scrollBy(float dx) {
		container.setX(container.getX() + dx);
	}

	// list of current actors being populated into the container
	Array pages;

	
	private Table createPageStrip() {
		Table strip = new Table();
		strip.left();
		strip.setX(pageX(pageIndex));
		strip.setY(topY);

		for (int i = 0; i < pageCount; ++i) {
			Table page = createPage(i);
			page.padRight(PAGE_GAP);
			strip.add(page);
		}
		return strip;
	}

	private Table createPage(int index) {
		int pageLength = itemsPerPage;
		if (index == pageCount - 1) {
			// The last page holds the remainder; e.g. 10 items at 4 per page leaves 2.
			pageLength = itemCount % itemsPerPage;
		}

		// A remainder of 0 means the last page is full.
		if (pageLength == 0) {
			pageLength = itemsPerPage;
		}

		Table page = new Table();

		for (int i = 0; i < pageLength; ++i) {
			// Starts a new row after every columns actors.
			if (i != 0 && i % columns == 0) {
				page.row();
			}

			ActorNode actor = source.getItem(itemsPerPage * index + i);
			page.add(actor.getActor()).width(actor.getWidth()).height(actor.getHeight());
			pages.add(actor);
		}

		return page;
	}
	
	public float pageX(int p) {
		// Page 0 is centred on originX; each later page lies one row width plus gap further left.
		return originX - (rowWidth / 2f) - (p * (rowWidth + PAGE_GAP));
	}
	
	private int pageIndexAt(float cx) {
		float pageWidth = rowWidth + PAGE_GAP;
		
		float index = pageWidth / 2 / pageWidth;
		
		float test = -cx / pageWidth;
		float leftTest = originX / pageWidth;
		
		
		// Inverts pageX: index = (originX - rowWidth/2 - cx)/pageWidth, then rounding picks the
		// nearest page. Reaches ±0.5 a half page step off.
		index += leftTest + test - 0.5f - (rowWidth / 2f) / pageWidth;
		
		return MathUtils.round(index);
	}
	
	@Override public void notifyDrag(float x, float y) {
		super.notifyDrag(x, y);

		// Forwarded to a page actor only when resting exactly on a page, so taps during a scroll
		// are ignored.
		if (!isMoving()) {
			scratchPoint.set(x, y);
			container.parentToLocalCoordinates(scratchPoint);
			
			for (Iterator<ActorNode> it = pages.iterator(); it.hasNext(); ) {
				ActorNode actorNode = it.next();
				if (actorNode.getActor() == container.hit(scratchPoint.x, scratchPoint.y, true)) {
					actorNode.notifyDrag(0f, 0f);
				}
			}
		}
	}
	
	private boolean isMoving() {
		// Exact float comparison: true until the tween lands precisely on pageX.
		return pageX(pageIndex) != getX();
	}
	
	@Override public void onSelectionChanged(int type, int value, final GestureEvent ge) {
		// Type is the newly selected index and value the previously shown one.
		selected = (focusIndex == type);
		
		final boolean current = (focusIndex == value);
		
		if (selected) {
			if (buildOnSelect) {
				reattachToStage(ge);
				// Starts transparent so the fade-in tween (type 16) runs from 0 to 1.
				this.setAlpha(0);
			}
			
			Tween.to(this, 16, 0.75f).target(1).delay(offset).ease(TweenEquations.easeInOutQuad).start(tweens);
			this.setVisible(true);
		}
		else if (current) {
			// add a listener so the carousel is hidden after the fade-out finishes
			Tween.to(this, 16, 0.75f).target(0).ease(TweenEquations.easeInOutQuad).start(tweens).setUserData(this).setCallback(listener);
		}
	}

	private void reattachToStage(final GestureEvent ge) {
		Stage stage = container.getStage();
		// The strip is rebuilt from scratch, so the old one is detached first and the new one
		// added in its place.
		stage.getActors().removeValue(container, true);

		clearPages();
		buildPageTable();		

		stage.addActor(container);
	}
	
	/**
	 * Drops both the actor list and the table cells, so notifyDrag and the layout stay in step.
	 */
	final void clearPages() {
		pages.clear();
		container.clear();
	}
	
	void cancelTweens() {
		// cancel a running page scroll tween
		if (tweens.containsTarget(this, 1)) {
			tweens.killTarget(this, 1);
		}
	}

}
