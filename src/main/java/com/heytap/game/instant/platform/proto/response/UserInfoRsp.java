/*
 * Pairs a UserInfoDtoP with an IMBasicInfo in one protostuff message; each accessor only reads or
 * writes its field between matching TraceWeaver.i/o calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMBasicInfo;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserInfoRsp {
    /**
     * imBasicInfo is tag 2 and userInfoDto is tag 1; either may be null, and toString then prints
     * null for it.
     */
    @Tag(2)
    private IMBasicInfo imBasicInfo;
    @Tag(1)
    private UserInfoDtoP userInfoDto;

    public void setImBasicInfo(IMBasicInfo imBasicInfo) {
        TraceWeaver.i(56144);
        this.imBasicInfo = imBasicInfo;
        TraceWeaver.o(56144);
    }

    public UserInfoRsp() {
        TraceWeaver.i(56138);
        TraceWeaver.o(56138);
    }

    public IMBasicInfo getImBasicInfo() {
        TraceWeaver.i(56142);
        IMBasicInfo imBasicInfo = this.imBasicInfo;
        TraceWeaver.o(56142);
        return imBasicInfo;
    }

    public UserInfoDtoP getUserInfoDto() {
        TraceWeaver.i(56145);
        UserInfoDtoP userInfoDto = this.userInfoDto;
        TraceWeaver.o(56145);
        return userInfoDto;
    }

    public void setUserInfoDto(UserInfoDtoP userInfoDto) {
        TraceWeaver.i(56147);
        this.userInfoDto = userInfoDto;
        TraceWeaver.o(56147);
    }

    /**
     * Relies on the nested types' own toString for their contents, and lists userInfoDto first to
     * match tag order.
     */
    public String toString() {
        TraceWeaver.i(56140);
        String result = "UserInfoRsp{userInfoDto=" + this.userInfoDto + ", imBasicInfo=" + this.imBasicInfo + '}';
        TraceWeaver.o(56140);
        return result;
    }
}
