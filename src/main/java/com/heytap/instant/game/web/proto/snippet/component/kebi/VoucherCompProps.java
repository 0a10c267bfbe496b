package com.heytap.instant.game.web.proto.snippet.component.kebi;

import com.heytap.game.instant.platform.proto.response.KebiConfigVoucherInfo;
import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

/**
 * Props of the voucher block: its title, the award it belongs to and the vouchers. Tags start at
 * 101, as in TitleCompProps, leaving lower numbers to CompProps; the numbers are a guess.
 */
public class VoucherCompProps extends CompProps {

    @Tag(101)
    private String title;

    @Tag(102)
    private Long awardId;

    @Tag(103)
    private List<KebiConfigVoucherInfo> voucherInfos;

    public VoucherCompProps() {
    }

    public String getTitle() {
        return title;
    }

    public Long getAwardId() {
        return awardId;
    }

    public List<KebiConfigVoucherInfo> getVoucherInfos() {
        return voucherInfos;
    }
}
