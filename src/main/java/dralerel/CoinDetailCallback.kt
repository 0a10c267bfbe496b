/*
 * Callback contract for receiving grouped games or a failure.
 */
package dralerel

import welfare.GameGroup

interface CoinDetailCallback {
    abstract fun onSuccess(list: List<GameGroup>)

    abstract fun onFailure()
}
