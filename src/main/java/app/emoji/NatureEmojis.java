/*
 * Builds one shared Emojicon array when the class is first initialised and exposes it through a
 * public static field. Values that fit in a single UTF-16 char go through Emojicon.fromChar and
 * the rest through Emojicon.fromCodePoint. A TraceWeaver.i and TraceWeaver.o pair with the same id
 * brackets the whole build.
 */
package app.emoji;

import com.nearme.play.emojicon.emoji.Emojicon;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Holds no per-instance data; callers read NatureEmojis.emojis directly without creating an
 * object.
 */
public class NatureEmojis {
    /**
     * The array holds 116 entries in the order written below, and that order is the index order.
     * Inserting or removing an entry therefore shifts the index of every later entry for any code
     * that looks entries up by position. Only the reference is final: the elements are shared by
     * every reader, and a write to one element is seen by all of them.
     */
    public static final Emojicon[] emojis;

    static {
        // The JVM runs this static block once, on the first active use of the class such as the
        // first read of emojis. Class initialisation is synchronised, so concurrent first readers
        // all wait for and then see the finished array.
        TraceWeaver.i(97892);
        // Values above 0xFFFF need a surrogate pair, so they use fromCodePoint; a (char) cast
        // keeps only the low 16 bits and would turn 0x1F436 into 0xF436. The eight fromChar
        // entries near the end are all below 0x10000, where the cast loses nothing. New entries
        // should pick their factory by that same threshold.
        emojis = new Emojicon[]{
            Emojicon.fromCodePoint(0x1F436), Emojicon.fromCodePoint(0x1F43A),
            Emojicon.fromCodePoint(0x1F431), Emojicon.fromCodePoint(0x1F42D),
            Emojicon.fromCodePoint(0x1F439), Emojicon.fromCodePoint(0x1F430),
            Emojicon.fromCodePoint(0x1F438), Emojicon.fromCodePoint(0x1F42F),
            Emojicon.fromCodePoint(0x1F428), Emojicon.fromCodePoint(0x1F43B),
            Emojicon.fromCodePoint(0x1F437), Emojicon.fromCodePoint(0x1F43D),
            Emojicon.fromCodePoint(0x1F42E), Emojicon.fromCodePoint(0x1F417),
            Emojicon.fromCodePoint(0x1F435), Emojicon.fromCodePoint(0x1F412),
            Emojicon.fromCodePoint(0x1F434), Emojicon.fromCodePoint(0x1F411),
            Emojicon.fromCodePoint(0x1F418), Emojicon.fromCodePoint(0x1F43C),
            Emojicon.fromCodePoint(0x1F427), Emojicon.fromCodePoint(0x1F426),
            Emojicon.fromCodePoint(0x1F424), Emojicon.fromCodePoint(0x1F425),
            Emojicon.fromCodePoint(0x1F423), Emojicon.fromCodePoint(0x1F414),
            Emojicon.fromCodePoint(0x1F40D), Emojicon.fromCodePoint(0x1F422),
            Emojicon.fromCodePoint(0x1F41B), Emojicon.fromCodePoint(0x1F41D),
            Emojicon.fromCodePoint(0x1F41C), Emojicon.fromCodePoint(0x1F41E),
            Emojicon.fromCodePoint(0x1F40C), Emojicon.fromCodePoint(0x1F419),
            Emojicon.fromCodePoint(0x1F41A), Emojicon.fromCodePoint(0x1F420),
            Emojicon.fromCodePoint(0x1F41F), Emojicon.fromCodePoint(0x1F42C),
            Emojicon.fromCodePoint(0x1F433), Emojicon.fromCodePoint(0x1F40B),
            Emojicon.fromCodePoint(0x1F404), Emojicon.fromCodePoint(0x1F40F),
            Emojicon.fromCodePoint(0x1F400), Emojicon.fromCodePoint(0x1F403),
            Emojicon.fromCodePoint(0x1F405), Emojicon.fromCodePoint(0x1F407),
            Emojicon.fromCodePoint(0x1F409), Emojicon.fromCodePoint(0x1F40E),
            Emojicon.fromCodePoint(0x1F410), Emojicon.fromCodePoint(0x1F413),
            Emojicon.fromCodePoint(0x1F415), Emojicon.fromCodePoint(0x1F416),
            Emojicon.fromCodePoint(0x1F401), Emojicon.fromCodePoint(0x1F402),
            Emojicon.fromCodePoint(0x1F432), Emojicon.fromCodePoint(0x1F421),
            Emojicon.fromCodePoint(0x1F40A), Emojicon.fromCodePoint(0x1F42B),
            Emojicon.fromCodePoint(0x1F42A), Emojicon.fromCodePoint(0x1F406),
            Emojicon.fromCodePoint(0x1F408), Emojicon.fromCodePoint(0x1F429),
            Emojicon.fromCodePoint(0x1F43E), Emojicon.fromCodePoint(0x1F490),
            Emojicon.fromCodePoint(0x1F338), Emojicon.fromCodePoint(0x1F337),
            Emojicon.fromCodePoint(0x1F340), Emojicon.fromCodePoint(0x1F339),
            Emojicon.fromCodePoint(0x1F33B), Emojicon.fromCodePoint(0x1F33A),
            Emojicon.fromCodePoint(0x1F341), Emojicon.fromCodePoint(0x1F343),
            Emojicon.fromCodePoint(0x1F342), Emojicon.fromCodePoint(0x1F33F),
            Emojicon.fromCodePoint(0x1F33E), Emojicon.fromCodePoint(0x1F344),
            Emojicon.fromCodePoint(0x1F335), Emojicon.fromCodePoint(0x1F334),
            Emojicon.fromCodePoint(0x1F332), Emojicon.fromCodePoint(0x1F333),
            Emojicon.fromCodePoint(0x1F330), Emojicon.fromCodePoint(0x1F331),
            Emojicon.fromCodePoint(0x1F33C), Emojicon.fromCodePoint(0x1F310),
            Emojicon.fromCodePoint(0x1F31E), Emojicon.fromCodePoint(0x1F31D),
            Emojicon.fromCodePoint(0x1F31A), Emojicon.fromCodePoint(0x1F311),
            Emojicon.fromCodePoint(0x1F312), Emojicon.fromCodePoint(0x1F313),
            Emojicon.fromCodePoint(0x1F314), Emojicon.fromCodePoint(0x1F315),
            Emojicon.fromCodePoint(0x1F316), Emojicon.fromCodePoint(0x1F317),
            Emojicon.fromCodePoint(0x1F318), Emojicon.fromCodePoint(0x1F31C),
            Emojicon.fromCodePoint(0x1F31B), Emojicon.fromCodePoint(0x1F319),
            Emojicon.fromCodePoint(0x1F30D), Emojicon.fromCodePoint(0x1F30E),
            Emojicon.fromCodePoint(0x1F30F), Emojicon.fromCodePoint(0x1F30B),
            Emojicon.fromCodePoint(0x1F30C), Emojicon.fromCodePoint(0x1F320),
            Emojicon.fromChar((char) 0x2B50), Emojicon.fromChar((char) 0x2600),
            Emojicon.fromChar((char) 0x26C5), Emojicon.fromChar((char) 0x2601),
            Emojicon.fromChar((char) 0x26A1), Emojicon.fromChar((char) 0x2614),
            Emojicon.fromChar((char) 0x2744), Emojicon.fromChar((char) 0x26C4),
            Emojicon.fromCodePoint(0x1F300), Emojicon.fromCodePoint(0x1F301),
            Emojicon.fromCodePoint(0x1F308), Emojicon.fromCodePoint(0x1F30A)
        };
        // Pairs with the TraceWeaver.i call at the top of the block. It runs only if every factory
        // call succeeded: an exception from any of them aborts the block, and the class then fails
        // to initialise with ExceptionInInitializerError.
        TraceWeaver.o(97892);
    }
}
