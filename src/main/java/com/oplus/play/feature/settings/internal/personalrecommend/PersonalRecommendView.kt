/*
 * Interface through which the presenter pushes item lists and loading, error, content and
 * no-network states.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

interface PersonalRecommendView<T> {
    fun setItems(items: T)
    fun replaceItems(items: T)
    fun showLoading()
    fun showLoadError(result: String?)
    fun showContent()
    fun showNoNetwork()
}
