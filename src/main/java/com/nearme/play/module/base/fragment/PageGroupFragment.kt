/*
 * Concrete fragment that adds nothing to BaseGroupFragment's inherited behavior.
 */
package com.nearme.play.module.base.fragment

class PageGroupFragment : BaseGroupFragment()
