/*
 * Exposes seven public string constants whose values come from TopicSharedTransition.decode, each
 * called with the same second argument 8.
 */
package pay.util;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.statistic.helper.TopicSharedTransition;

public class PayConstants {
   public static final String configKey1;
   public static final String configKey2;
   public static final String configKey3;
   public static final String configKey4;
   public static final String configKey5;
   public static final String configKey6;
   public static final String configKey7;

   // Values are decoded once when the class is loaded.
   static {
      TraceWeaver.i(12498);
      // Each static final field must be assigned exactly once in this block; a decode call that
      // throws would make the class fail to initialise.
      configKey1 = TopicSharedTransition.decode("", 8);
      configKey2 = TopicSharedTransition.decode("", 8);
      configKey3 = TopicSharedTransition.decode("", 8);
      configKey4 = TopicSharedTransition.decode("", 8);
      configKey5 = TopicSharedTransition.decode("", 8);
      configKey6 = TopicSharedTransition.decode("", 8);
      configKey7 = TopicSharedTransition.decode("", 8);
      TraceWeaver.o(12498);
   }
}
