package net.midalor.grandpatable.tile.light;

import net.midalor.engine.ecs.core.Component;

/**
 * Oznacza przycisk, który przekazuje stan zasilania do ścian sąsiednich kafelków.
 * 
 *
 */
public class PendingLight implements Component {

}
