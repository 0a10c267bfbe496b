/*
 * Builds numeric IDs by shifting a random int from a UUID hash left by 12 bits and filling the low
 * 12 bits with a counter. The counter starts from a long read from SharedPreferences, or from a
 * random value when none is stored, and is incremented and wrapped with sequenceMask. nextHashedId
 * adds the results of nextIdAlt and nextId and hex-encodes a digest of the sum's decimal text. The
 * ID methods are synchronized on the instance, so calls on one generator take turns updating
 * lastSequence.
 */
package pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalreren.perftest.trace.TraceWeaver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

public class IdGenerator {
   /**
    * Each ID call overwrites this from preferences first, so its value does not carry from one
    * call to the next.
    */
   private long lastSequence;
   private long sequenceBits;
   private long sequenceMask;
   private Random random;

   public static String digestHex(String input) {
      TraceWeaver.i(12433);

      String hex;
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         digest.update(input.getBytes());
         // Signum 1 makes the digest a non-negative number; toString(16) drops leading zero
         // digits, so the hex length can vary.
         hex = new BigInteger(1, digest.digest()).toString(16);
      } catch (Exception e) {
         e.printStackTrace();
         TraceWeaver.o(12433);
         // Any failure, including an unavailable algorithm, gives null rather than an exception.
         return null;
      }

      TraceWeaver.o(12433);
      return hex;
   }

   private long readSequence(Context context) {
      TraceWeaver.i(12427);
      // Mode 0 is Context.MODE_PRIVATE; a missing "sequence" key gives -1, which the callers treat
      // as no stored value.
      SharedPreferences preferences = context.getSharedPreferences("data", 0);

      long value = preferences.getLong("sequence", -1L);

      TraceWeaver.o(12427);

      return value;
   }

   private int randomPositiveId() {
      TraceWeaver.i(12423);
      String uuidString = UUID.randomUUID().toString().replace("-", "");
      int hashCode = uuidString.hashCode();
      int result = hashCode < 0 ? -hashCode : hashCode;

      TraceWeaver.o(12423);

      return result;
   }

   // Random high bits joined with a masked sequence counter in the low bits.
   public synchronized long nextId(Context context) {
      TraceWeaver.i(12418);
      long id = (long)this.randomPositiveId();
      this.lastSequence = this.readSequence(context);
      if (this.lastSequence == -1L) {
         // With the mask 4095, nextInt gives 0 to 4094 before the increment below.
         this.lastSequence = (long)this.random.nextInt((int)this.sequenceMask);
      }

      // Addition binds tighter than &, so this is (seq + 1) & 4095: 7 becomes 8 and 4095 wraps to
      // 0.
      this.lastSequence = this.lastSequence + 1L & this.sequenceMask;
      if (this.lastSequence <= this.sequenceMask && this.lastSequence >= 0L) {
         // For a random part of 5 and sequence 8: 5 << 12 is 20480, and OR with 8 gives 20488.
         id = id << (int)this.sequenceBits | this.lastSequence;
         TraceWeaver.o(12418);
         return id;
      } else {
         IllegalArgumentException exception = new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0", this.lastSequence));
         TraceWeaver.o(12418);
         throw exception;
      }
   }

   /**
    * Repeats nextId's steps exactly, under its own trace number.
    */
   public synchronized long nextIdAlt(Context context) {
      TraceWeaver.i(12412);
      long id = (long)this.randomPositiveId();
      this.lastSequence = this.readSequence(context);
      if (this.lastSequence == -1L) {
         this.lastSequence = (long)this.random.nextInt((int)this.sequenceMask);
      }

      this.lastSequence = this.lastSequence + 1L & this.sequenceMask;
      if (this.lastSequence <= this.sequenceMask && this.lastSequence >= 0L) {
         id = id << (int)this.sequenceBits | this.lastSequence;
         TraceWeaver.o(12412);
         return id;
      } else {
         IllegalArgumentException exception = new IllegalArgumentException(String.format("sequence Id can't be greater than %d or less than 0", this.lastSequence));
         TraceWeaver.o(12412);
         throw exception;
      }
   }

   public synchronized String nextHashedId(Context context) {
      TraceWeaver.i(12408);
      // Both inner calls lock this instance again, which Java's reentrant monitors allow; the long
      // sum wraps on overflow before becoming decimal text.
      String hashed = digestHex(String.valueOf(this.nextIdAlt(context) + this.nextId(context)));
      TraceWeaver.o(12408);
      return hashed;
   }

   public IdGenerator() {
      TraceWeaver.i(12402);
      this.lastSequence = -1L;
      this.sequenceBits = 12L;
      // -1 << 12 clears the low 12 bits and XOR with -1 keeps only those bits, giving 4095.
      this.sequenceMask = -1L ^ -1L << (int)this.sequenceBits;
      this.random = new Random();
      TraceWeaver.o(12402);
   }
}
