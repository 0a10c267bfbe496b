/*
 * Keeps one lazily created PoolParams, built from a fixed 384 and a byte figure derived from the
 * heap limit when the class is first loaded.
 */
package bitmap;

import com.facebook.infer.annotation.ThreadSafe;
import com.dalreren.perftest.trace.TraceWeaver;

public class PoolProvider {
   private static final Class<?> holderClass;
   public static final int maxSize;
   private static int poolSize;
   private static volatile PoolParams instance;

   @ThreadSafe
   public static PoolParams getInstance() {
      TraceWeaver.i(53677);
      // Double-checked locking; the volatile field makes the fully built instance visible to other
      // threads.
      if (instance == null) {
         try {
            synchronized (PoolProvider.class) {
               if (instance == null) {
                  instance = new PoolParams(poolSize, maxSize);
               }
            }
         } catch (Throwable t) {
            TraceWeaver.o(53677);
            throw t;
         }
      }

      PoolParams current = instance;
      TraceWeaver.o(53677);
      return current;
   }

   private static int computeMaxSize() {
      TraceWeaver.i(53669);
      int size = (int)Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
      if ((long)size > 16777216L) {
         // Dividing before multiplying keeps the int from overflowing: an uncapped heap of
         // 2147483647 gives 536870911 * 3 = 1610612733, while a 256 MiB heap gives 201326592 and
         // anything up to 16 MiB is halved.
         size = size / 4 * 3;
      } else {
         size /= 2;
      }

      TraceWeaver.o(53669);
      return size;
   }

   public PoolProvider() {
      TraceWeaver.i(53665);
      TraceWeaver.o(53665);
   }

   static {
      TraceWeaver.i(53682);
      holderClass = PoolProvider.class;
      maxSize = computeMaxSize();
      poolSize = 384;
      TraceWeaver.o(53682);
   }
}
