/*
 * Produces an Android Bundle on demand through one method.
 */
package app.provider;

import android.os.Bundle;

public interface BundleProvider {
    Bundle getBundle();
}
