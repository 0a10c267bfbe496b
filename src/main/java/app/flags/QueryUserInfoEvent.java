/*
 * An event carrying a User in a public field that stays writable after construction.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

public final class QueryUserInfoEvent {

    public User user;

    public QueryUserInfoEvent(User user) {
        TraceWeaver.i(112322);
        this.user = user;
        TraceWeaver.o(112322);
    }

    /**
     * Prints the user through its own toString, or prints null when no user was given.
     */
    @Override
    public String toString() {
        TraceWeaver.i(112330);
        String result = "QueryUserInfoEvent{" +
                "user=" + user +
                '}';
        TraceWeaver.o(112330);
        return result;
    }
}
