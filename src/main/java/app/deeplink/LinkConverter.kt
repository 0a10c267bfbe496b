/*
 * Copies each backend link detail into a new LinkDetail that carries only linkType, linkUrl and
 * packageName. It then wraps the copies in a Link whose other arguments are an empty list and
 * empty strings.
 */
package app.deeplink

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.pay.opensdk.deeplink.router.link.data.Link
import com.oplus.pay.opensdk.deeplink.router.link.data.LinkDataAccount

/**
 * 后端 [LinkDataAccount.LinkDetail] 列表 → SDK 需要的 [Link]。
 */
object LinkConverter {

    init {
        TraceWeaver.i(10301)
        TraceWeaver.o(10301)
    }

    fun copyToLink(linkDetailList: List<LinkDataAccount.LinkDetail>): Link {
        TraceWeaver.i(10308)
        // The list is presized to the input size. Empty input gives a Link with an empty detail
        // list, and the input entries are never reused in it.
        val copiedList = ArrayList<LinkDataAccount.LinkDetail>(linkDetailList.size)
        for (old in linkDetailList) {
            val newDetail = LinkDataAccount.LinkDetail()
            newDetail.linkType = old.linkType
            newDetail.linkUrl = old.linkUrl
            newDetail.packageName = old.packageName
            copiedList.add(newDetail)
        }
        val link = Link(emptyList(), "", "", copiedList, "", "")
        TraceWeaver.o(10308)
        return link
    }
}
