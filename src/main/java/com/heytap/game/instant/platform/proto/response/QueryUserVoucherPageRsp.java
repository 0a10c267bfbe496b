package com.heytap.game.instant.platform.proto.response;


import io.protostuff.Tag;

import java.util.List;

/**
 * One page of the user's KeBi vouchers: either a single list, or the usable and unusable vouchers
 * apart with their counts.
 */
public class QueryUserVoucherPageRsp {

    @Tag(1)
    private List<KebiVoucherInfo> vouchers;

    @Tag(2)
    private Long systemTime;

    @Tag(3)
    private int willExpireNum;

    @Tag(4)
    private List<KebiVoucherInfo> canUseVouchers;

    @Tag(5)
    private List<KebiVoucherInfo> canNotUseVouchers;

    @Tag(6)
    private int canUseNum;

    @Tag(7)
    private int canNotUseNum;

    public QueryUserVoucherPageRsp() {
    }

    public List<KebiVoucherInfo> getVouchers() {
        return vouchers;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public int getWillExpireNum() {
        return willExpireNum;
    }

    public List<KebiVoucherInfo> getCanUseVouchers() {
        return canUseVouchers;
    }

    public List<KebiVoucherInfo> getCanNotUseVouchers() {
        return canNotUseVouchers;
    }

    public int getCanUseNum() {
        return canUseNum;
    }

    public int getCanNotUseNum() {
        return canNotUseNum;
    }

    @Override
    public String toString() {
        return "QueryUserVoucherPageRsp{vouchers=" + vouchers + ", systemTime=" + systemTime
                + ", willExpireNum=" + willExpireNum + ", canUseVouchers=" + canUseVouchers
                + ", canNotUseVouchers=" + canNotUseVouchers + ", canUseNum=" + canUseNum
                + ", canNotUseNum=" + canNotUseNum + '}';
    }
}
