package component;

import com.nearme.IComponent;

/**
 * Told of each component once it has been initialised, before it is registered under its name.
 */
public interface ComponentInitListener {

    void onComponentInit(IComponent component);
}
