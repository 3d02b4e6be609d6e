/*
 * Empty abstract class; declares no state or behaviour.
 */
package net.midalor.base;

public abstract class AbstractBase {
}
