package net.midalor.a.l.b.carousel;

import net.midalor.scene.ActorNode;

/**
 * Supplies the actors that populate the pages of the carousel. 
 */
public interface PageSource {
	/**
	 * The index is an item index from 0 to itemCount - 1.
	 */
	public ActorNode getItem(int itemIndex);
}
