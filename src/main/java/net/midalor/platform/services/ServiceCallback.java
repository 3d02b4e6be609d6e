/*
 * Marker interface with no methods, passed to GameServices.setCallback.
 */
package net.midalor.platform.services;

public interface ServiceCallback {

}
