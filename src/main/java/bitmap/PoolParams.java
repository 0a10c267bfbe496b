/*
 * Validates that both dimensions are positive and stores them with a new anonymous k3.Pool<Bitmap>
 * instance; the only caller shown passes a count of 384 as width.
 */
package bitmap;

import android.graphics.Bitmap;

import com.dalreren.perftest.trace.TraceWeaver;

import i3.ArgumentChecks;

public class PoolParams {
   private final int width;
   private final int height;
   private final k3.Pool<Bitmap> pool;

   public PoolParams(int width, int height) {
      TraceWeaver.i(53567);
      boolean valid;
      // Each dimension is checked separately, so a width or height of zero or below fails
      // ArgumentChecks.check before any field is set.
      if (width > 0) {
         valid = true;
      } else {
    	  valid = false;
      }

      ArgumentChecks.check(valid);
      if (height > 0) {
    	  valid = true;
      } else {
    	  valid = false;
      }

      ArgumentChecks.check(valid);
      this.width = width;
      this.height = height;
      this.pool = new k3.Pool<Bitmap>() {
         {
            TraceWeaver.i(53552);
            TraceWeaver.o(53552);
         }
      };
      TraceWeaver.o(53567);
   }
}
