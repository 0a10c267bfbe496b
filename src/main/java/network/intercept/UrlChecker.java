/*
 * Reports whether a URL's response warrants login handling.
 */
package network.intercept;

public interface UrlChecker {

    boolean needsLogin(String url);

}
