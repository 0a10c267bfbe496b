package r0;

import s0.b_2;

/**
 * Stands in for the shrunk build of Glide's simple target: told the loaded resource.
 */
public abstract class h_2<T> {

    public abstract void onResourceReady(T resource, b_2<? super T> transition);
}
