package net.midalor.engine.ecs.core;

/**
 * Marker for anything the component store can hold; components are filed by their exact class.
 */
public interface Component {
}
