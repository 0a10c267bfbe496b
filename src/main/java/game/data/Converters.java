/*
 * Room type converters that map Date values to epoch milliseconds and the two state types to and
 * from strings, so entities such as GameInvitation can store them in columns. Each method wraps
 * its body in TraceWeaver.i/o calls with one matching number, and calls o on every return path.
 */
package game.data;

import androidx.room.TypeConverter;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.Date;
import java.util.Locale;

public class Converters {
    @TypeConverter
    public static Date longToDate(long value) {
        TraceWeaver.i(108340);
        Date date = new Date(value);
        TraceWeaver.o(108340);
        return date;
    }

    @TypeConverter
    public static long dateToLong(Date date) {
        TraceWeaver.i(108344);
        // A null Date is stored as -1 rather than SQL NULL, so the column always holds a number.
        if (date == null) {
            TraceWeaver.o(108344);
            return -1L;
        }
        long time = date.getTime();
        TraceWeaver.o(108344);
        return time;
    }

    @TypeConverter
    public static String invitationStateToString(GameInvitationState state) {
        TraceWeaver.i(108349);
        String state2 = state.state();
        TraceWeaver.o(108349);
        return state2;
    }

    @TypeConverter
    public static GameInvitationState stringToInvitationState(String state) {
        TraceWeaver.i(108354);
        GameInvitationState valueOf = GameInvitationState.valueOf(state);
        TraceWeaver.o(108354);
        return valueOf;
    }

    @TypeConverter
    public static String onlineStatusToString(OnlineStatusEnum value) {
        TraceWeaver.i(108358);
        String state = value != null ? value.state() : null;
        TraceWeaver.o(108358);
        return state;
    }

    @TypeConverter
    public static OnlineStatusEnum stringToOnlineStatus(String value) {
        TraceWeaver.i(108363);
        // Upper-casing with Locale.ROOT keeps the match independent of the device locale. A stored
        // value loads only when its upper-cased form equals a constant name, which ties it to the
        // text that state() writes. Null stays null in both directions.
        OnlineStatusEnum valueOf = value != null ? OnlineStatusEnum.valueOf(value.toUpperCase(Locale.ROOT)) : null;
        TraceWeaver.o(108363);
        return valueOf;
    }
}
