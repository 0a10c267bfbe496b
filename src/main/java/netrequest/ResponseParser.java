package netrequest;

/**
 * Parses a request's response; set on a Request.
 */
public interface ResponseParser {
}
