/*
 * Declares an empty public class in the cache package, with no fields or methods.
 */
package net.midalor.grandpatable.core.cache;

public class CacheStub {
}
