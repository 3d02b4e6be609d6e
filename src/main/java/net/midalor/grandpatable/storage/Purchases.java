/*
 * Instance wrapper that forwards purchase checks, buying and coin-balance queries for a map cell
 * (y, x) to the static InAppItems methods, turning the cell into a key through LevelData.
 */
package net.midalor.grandpatable.storage;

import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.LevelData;

public class Purchases {

    Level game;

    public Purchases( Level game ) {
        this.game = game;
    }

    public boolean isItemPurchased( int y, int x ) {
        return isPurchaseKeyStored( LevelData.getInstance().getPurchaseKey( y, x ));
    }

    public boolean isPurchaseKeyStored( String key ) {
        return InAppItems.isPurchased( key );
    }

    public void buyItem( int y, int x ) {
        InAppItems.buyChapterItem( y, x );
    }
    
    public int getCoins() {
    	return InAppItems.getCoinsCount();
    }

}
