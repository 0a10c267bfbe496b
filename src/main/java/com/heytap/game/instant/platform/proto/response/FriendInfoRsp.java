/*
 * Combines a UserInfoDtoP and an IMBasicInfo into one protostuff message under tags 1 and 2. The
 * two are set independently through their setters, and either may be left null. The getters return
 * the stored references unchanged, each between paired TraceWeaver calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMBasicInfo;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class FriendInfoRsp {
    @Tag(1)
    private UserInfoDtoP userInfoDto;
    @Tag(2)
    private IMBasicInfo imBasicInfo;


    public void setImBasicInfo(IMBasicInfo imBasicInfo) {
        TraceWeaver.i(68242);
        this.imBasicInfo = imBasicInfo;
        TraceWeaver.o(68242);
    }

    public void setUserInfoDto(UserInfoDtoP userInfoDto) {
        TraceWeaver.i(68244);
        this.userInfoDto = userInfoDto;
        TraceWeaver.o(68244);
    }

    public FriendInfoRsp() {
        TraceWeaver.i(68239);
        TraceWeaver.o(68239);
    }

    public IMBasicInfo getImBasicInfo() {
        TraceWeaver.i(68241);
        IMBasicInfo imBasicInfo = this.imBasicInfo;
        TraceWeaver.o(68241);
        return imBasicInfo;
    }

    public UserInfoDtoP getUserInfoDto() {
        TraceWeaver.i(68243);
        UserInfoDtoP userInfoDto = this.userInfoDto;
        TraceWeaver.o(68243);
        return userInfoDto;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68240);
        // Each part prints through its own toString, so the output is only as detailed as
        // UserInfoDtoP and IMBasicInfo make it. A part that was never set prints as null.
        String s = "FriendInfoRsp{userInfoDto=" + this.userInfoDto + ", imBasicInfo=" + this.imBasicInfo + '}';
        TraceWeaver.o(68240);
        return s;
    }
}
