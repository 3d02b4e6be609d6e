/*
 * Empty marker component that tags an entity without holding any data.
 */
package net.midalor.grandpatable.tile.empty;

import net.midalor.engine.ecs.core.Component;

public class TileMarker implements Component {

}
