/*
 * Callback receiving an integer status code and a typed result.
 */
package y1;

public interface ResultCallback2<T> {
   void onResult(int code, T result);
}
