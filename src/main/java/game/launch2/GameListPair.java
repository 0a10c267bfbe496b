/*
 * Pairs a list of names with a list of integer ids, both fixed at construction. The getters return
 * the very list objects passed in, so later changes a caller makes to those lists show through
 * here.
 */
package game.launch2;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public final class GameListPair
{

    private final List<String> names;

    private final List<Integer> ids;

    /**
     * Both references are stored as given, with no null check and no length comparison, so names
     * and ids may differ in size.
     */
    public GameListPair(List<String> list, List<Integer> list1) {
        TraceWeaver.i(0x145c5L);
        names = list;
        ids = list1;
        TraceWeaver.o(0x145c5L);
    }

    public List<Integer> getIds() {
        TraceWeaver.i(0x145c3L);
        List<Integer> list = ids;
        TraceWeaver.o(0x145c3L);
        return list;
    }

    public List<String> getNames() {
        TraceWeaver.i(0x145bfL);
        List<String> list = names;
        TraceWeaver.o(0x145bfL);
        return list;
    }
}
