package net.midalor.grandpatable.flags;

import net.midalor.engine.ecs.core.Component;

/**
 * Marker component without data.
 */
public class ActiveTag implements Component {

}
