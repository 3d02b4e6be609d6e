package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;

/**
 * Tags the own entity of every grid cell.
 */
public class MarkerComponent implements Component {
}
