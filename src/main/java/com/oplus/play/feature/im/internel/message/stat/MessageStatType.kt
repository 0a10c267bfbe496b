package com.oplus.play.feature.im.internel.message.stat

/**
 * The message box's modules as the stat reports name them (rela_cont_desc): module 1 holds the
 * text notices, 2 the voucher cards, 3 the topic cards.
 */
enum class MessageStatType(val module: Int, val content: String) {
    NOTICE(1, "notice"),
    VOUCHER(2, "voucher"),
    TOPIC(3, "topic")
}
