package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;

/**
 * Tags flash and blast entities.
 */
public class ShapeComponent implements Component {
}
