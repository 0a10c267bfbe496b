/*
 * Stack-style host contract for WebProFragment pages: push, pop, peek, pop all.
 */
package com.heytap.webpro.tbl.core

interface IFragmentHost {
    fun push(fragment: WebProFragment)
    fun pop(fragment: WebProFragment)
    fun top(): WebProFragment?
    fun popBack()
    fun popAll()
}
