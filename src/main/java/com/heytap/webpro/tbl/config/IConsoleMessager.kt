/*
 * Receives ConsoleMessage objects; ConsoleMessagerGroup forwards each one to many implementations.
 */
package com.heytap.webpro.tbl.config

import com.heytap.tbl.webkit.ConsoleMessage

interface IConsoleMessager {

    fun output(message: ConsoleMessage)
}
