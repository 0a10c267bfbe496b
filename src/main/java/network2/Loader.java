/*
 * Intercepts a RequestWrapper and returns a ResponseWrapper2, or throws IOException.
 */
package network2;

import java.io.IOException;

public interface Loader {

	ResponseWrapper2 intercept(RequestWrapper request) throws IOException;
}
