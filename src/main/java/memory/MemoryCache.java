/*
 * Builds an LruCache whose capacity comes from x5.CacheConfig.maxCacheSize and stores the context
 * and a name from b6.AppInfoUtils.
 */
package memory;

import android.content.Context;
import android.util.LruCache;

import com.dalreren.perftest.trace.TraceWeaver;

public class MemoryCache {
	
	private Context context;

	private LruCache<String, Object> cache;
	private String name;
	
	public MemoryCache(Context context) {
		TraceWeaver.i(34967);
		// LruCache throws IllegalArgumentException when that capacity is zero or negative.
		cache = new LruCache<>(x5.CacheConfig.maxCacheSize);
		this.context = context;
		name = b6.AppInfoUtils.getString(context, "android");
		TraceWeaver.o(34967);
	}
}
