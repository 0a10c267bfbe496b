package com.heytap.instant.game.web.proto.snippet.component.kebi;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * The game's voucher block: a title and the vouchers on offer.
 */
public class VoucherComponent extends Component {

    public VoucherComponent() {
    }

    @Override
    public VoucherCompProps getProps() {
        return (VoucherCompProps) this.props;
    }
}
