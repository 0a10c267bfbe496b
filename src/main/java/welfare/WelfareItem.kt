/*
 * Models list rows as nested subclasses, each tagged with a fixed type constant so callers can
 * branch on type. Each subclass holds one nullable, mutable payload.
 */
package welfare

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo

abstract class WelfareItem(val type: Int) {
    companion object {
        /**
         * The values 0, 1 and 2 each belong to one subclass and must stay distinct.
         */
        const val TYPE_LABEL = 0
        const val TYPE_VOUCHER = 1
        const val TYPE_LINK = 2
    }

    class LabelItem : WelfareItem(TYPE_LABEL) {
        var label: String? = null
    }

    class VoucherItem : WelfareItem(TYPE_VOUCHER) {
        var voucherInfo: KebiVoucherInfo? = null
    }

    class LinkItem : WelfareItem(TYPE_LINK) {
        var link: String? = null
    }
}
