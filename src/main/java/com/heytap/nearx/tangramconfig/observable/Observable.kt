package com.heytap.nearx.tangramconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A value source that keeps its subscribers: invoke(value) hands the value to each of them,
 * onError(e) hands them the error. Adding a subscriber runs the [OnSubscribe] step with it; when
 * the last subscription is disposed, the onDisposed block runs once.
 */
class Observable<T> private constructor(
    private val onSubscribe: OnSubscribe<T>,
    private val onDisposed: (() -> Unit)?
) : (T) -> Unit, OnErrorSubscriber {

    private class Entry<T>(val onNext: (T) -> Unit, val onError: ((Throwable) -> Unit)?)

    private val subscribers = CopyOnWriteArrayList<Entry<T>>()
    private var subscribeScheduler: Scheduler? = null
    private var observeScheduler: Scheduler? = null
    @Volatile
    private var disposed = false

    override fun invoke(value: T) {
        subscribers.forEach { deliver { it.onNext(value) } }
    }

    override fun onError(e: Throwable) {
        subscribers.forEach { entry -> entry.onError?.let { deliver { it(e) } } }
    }

    private fun deliver(block: () -> Unit) {
        val scheduler = observeScheduler
        if (scheduler == null) block() else scheduler.execute(block)
    }

    /** Values (and errors) go out on the given scheduler. */
    fun observeOn(scheduler: Scheduler): Observable<T> = apply { observeScheduler = scheduler }

    /** The subscribe step runs on the given scheduler. */
    fun subscribeOn(scheduler: Scheduler): Observable<T> = apply { subscribeScheduler = scheduler }

    fun subscribe(subscriber: (T) -> Unit): Disposable = subscribe(subscriber, null)

    fun subscribe(subscriber: (T) -> Unit, onError: ((Throwable) -> Unit)?): Disposable {
        val entry = Entry(subscriber, onError)
        subscribers.add(entry)
        disposed = false
        val start: () -> Unit = {
            try {
                onSubscribe.call { value -> deliver { entry.onNext(value) } }
            } catch (e: Throwable) {
                if (onError != null) deliver { onError(e) }
            }
        }
        val scheduler = subscribeScheduler
        if (scheduler == null) start() else scheduler.execute(start)
        return object : Disposable {
            override fun dispose() {
                if (subscribers.remove(entry) && subscribers.isEmpty()) this@Observable.dispose()
            }
        }
    }

    /** Takes the first value or error only, then drops the subscription. */
    fun subscribeOnce(onSuccess: (T) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        var handle: Disposable? = null
        var done = false
        val finish: () -> Boolean = {
            synchronized(this) { (!done).also { done = true } }
        }
        handle = subscribe({ if (finish()) { handle?.dispose(); onSuccess(it) } },
            { e -> if (finish()) { handle?.dispose(); onError?.invoke(e) } })
        if (done) handle?.dispose()
    }

    /** An observable of the mapped values; subscribing to it subscribes to this one. */
    fun <R> map(transformer: (T) -> R): Observable<R> {
        val source = this
        var upstream: Disposable? = null
        lateinit var mapped: Observable<R>
        mapped = Observable(object : OnSubscribe<R> {
            override fun call(subscriber: (R) -> Unit) {
                if (upstream == null) {
                    upstream = source.subscribe({ value ->
                        try {
                            mapped.invoke(transformer(value))
                        } catch (e: Throwable) {
                            mapped.onError(e)
                        }
                    }, { mapped.onError(it) })
                }
            }
        }) { upstream?.dispose(); upstream = null }
        return mapped
    }

    /** Drops every subscriber and runs the onDisposed block (once). */
    fun dispose() {
        subscribers.clear()
        if (!disposed) {
            disposed = true
            onDisposed?.invoke()
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onDisposed: (() -> Unit)? = null): Observable<T> =
            Observable(onSubscribe, onDisposed)
    }
}
