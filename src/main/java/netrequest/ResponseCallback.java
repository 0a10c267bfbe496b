package netrequest;

/**
 * Receives a request's result; set on a Request.
 */
public interface ResponseCallback {
}
