/*
 * Builds an instance of a requested class when InstanceCache misses.
 */
package app.cache;

public interface InstanceFactory {

    <T> T create(Class<T> key);
}
