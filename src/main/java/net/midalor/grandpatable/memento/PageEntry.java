/*
 * One timed page of a memento: a text key translated when shown, and its display time in seconds.
 */
package net.midalor.grandpatable.memento;

class PageEntry {

    final MementoLevel level;
    String text;
    float duration;

    PageEntry(MementoLevel level, String text, float duration) {
        this.level = level;
        this.text = text;
        this.duration = duration;
    }
}
