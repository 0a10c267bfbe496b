package netrequest;

/**
 * Listens to a request's progress; set on a Request.
 */
public interface RequestListener {
}
