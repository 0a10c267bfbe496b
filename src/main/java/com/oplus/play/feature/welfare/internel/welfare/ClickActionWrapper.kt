/*
 * Wraps a no-argument callback so that invoking the wrapper runs the wrapped action.
 */
package com.oplus.play.feature.welfare.internel.welfare

class ClickActionWrapper(private val action: () -> Unit) : () -> Unit by action
