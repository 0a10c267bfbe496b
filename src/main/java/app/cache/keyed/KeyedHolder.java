package app.cache.keyed;

import holder.BaseHolder;

/**
 * 以 Key 标明身份的持有者
 * @param <K> Key 的类别
 */
public abstract class KeyedHolder<K, T> extends BaseHolder<T> {

    /**
     * Set once in the constructor and never reassigned; null is not rejected.
     */
    final K key;

    protected KeyedHolder(K key) {
        this.key = key;
    }
}
