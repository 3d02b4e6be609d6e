/*
 * Single-entry memo of the last purchase key looked up and its stored flag.
 */
package net.midalor.grandpatable.storage;

class UnlockCache {

    String lastKey;
    boolean lastValue;

    UnlockCache() {
        reset();
    }

    void reset() {
        lastKey = "";
        lastValue = false;
    }

}
