/*
 * Supplies the coin landing page address, picking the test or live URL from AppInfo2.isTestEnv()
 * on every call.
 */
package com.oplus.play.feature.welfare.internal.welfare

import app.platform.AppInfo2

/**
 * 游戏币 H5 跳转地址提供者。
 *
 * 根据运行环境提供不同的活动页面地址：
 * 测试环境走测试服活动页域名，非测试环境走线上域名。
 */
internal object GameCoinH5UrlProvider : () -> String {
    override fun invoke(): String {
        // Both variants add channelName=xiaoyouxi and, unlike the detail provider, carry no
        // #/detail fragment.
        return if (AppInfo2.isTestEnv()) {
            "http://test-activity.example/openplat/cdoActivity/staticActivity/XadnBw/htmls/XadnBw.html?nh=-1&actId=53521&c=0&at=1&ta=0&stb=0" +
                    "&c=0&preload=1&at=1&ta=0&ht=0&channelName=xiaoyouxi"
        } else {
            "https://activity.example/cdo-activity/staticActivity/PbWELM/htmls/PbWELM.html?" +
                    "actId=60701&c=0&at=1&ta=0&stb=0&c=0&preload=1&at=1&ta=0&ht=0&channelName=xiaoyouxi"
        }
    }
}
