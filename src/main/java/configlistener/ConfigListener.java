package configlistener;

import androidx.annotation.NonNull;

/**
 * Hears the new value of a configuration key registered with config.ConfigCenter.
 */
public interface ConfigListener {
    void onConfigChanged(@NonNull String value);
}
