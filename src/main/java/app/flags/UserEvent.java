/*
 * An immutable event holding one User, fixed at construction and returned by getUser without
 * copying. A null user is stored and returned as null.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

public final class UserEvent {

    private final User user;

    public UserEvent(User user) {
        TraceWeaver.i(112169);
        this.user = user;
        TraceWeaver.o(112169);
    }

    public User getUser() {
        TraceWeaver.i(112163);
        User temp = user;
        TraceWeaver.o(112163);
        return temp;
    }
}
