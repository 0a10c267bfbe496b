package component;

import com.nearme.ICoka;

/**
 * Hands out components by name and is told of each one as it is initialised.
 */
public interface ComponentProvider extends ICoka, ComponentInitListener {
}
