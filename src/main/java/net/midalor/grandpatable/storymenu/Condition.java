/*
 * Single availability test; the listeners shown call it again on each touchDown.
 */
package net.midalor.grandpatable.storymenu;

interface Condition {
    boolean isAvailable();
}
