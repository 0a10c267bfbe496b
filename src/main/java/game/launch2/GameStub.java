/*
 * Empty class whose only code is a constructor placed between TraceWeaver.i and TraceWeaver.o
 * calls.
 */
package game.launch2;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameStub {

    public GameStub(){

        TraceWeaver.i(83461L);
        TraceWeaver.o(83461L);
    }


}
