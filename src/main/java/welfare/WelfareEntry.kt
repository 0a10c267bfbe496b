/*
 * Ties a level to an optional voucher and game group, both defaulting to null.
 */
package welfare

import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity

class WelfareEntry(val level: Int, val voucher: KebiVoucherEntity? = null, val group: GameGroup? = null)
