/*
 * Thin accessors that read the account-avatar flag and the channel uid from a
 * QueryUserFriendInfoRsp, each wrapped in TraceWeaver entry and exit calls. Neither method checks
 * for a null response, so a null argument throws.
 */
package app.navigation;

import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.dalreren.perftest.trace.TraceWeaver;

public class FriendInfoReader {

    public static boolean hasAccountAvatar(QueryUserFriendInfoRsp info) {
        TraceWeaver.i(114988);
        boolean accountAvatar = info.getAccountAvatar();
        TraceWeaver.o(114988);
        return accountAvatar;
    }

    public static String getChannelUid(QueryUserFriendInfoRsp friendInfo) {
        TraceWeaver.i(114989);
        String channelUid = friendInfo.getChannelUid();
        TraceWeaver.o(114989);
        return channelUid;
    }
}
