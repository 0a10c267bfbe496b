package com.oplus.play.feature.welfare.internel.welfare

import env.EnvConfig

/**
 * 游戏币H5页面 url
 */
val gameCoinH5Url = {
    if (EnvConfig.isTestEnv()) {
        "http://h5-staging.example/openplat/cdoActivity/staticActivity/XadnBw/htmls/XadnBw.html?" +
                "nh=-1&actId=53521&c=0&at=1&ta=0&stb=0" +
                "&c=0&preload=1" +
                "&at=1&ta=0&ht=0" +
                "&channelName=xiaoyouxi"
    } else {
        "https://h5-assets.example/cdo-activity/staticActivity/PbWELM/htmls/PbWELM.html?" +
                "actId=60701&c=0&at=1&ta=0&stb=0" +
                "&c=0&preload=1" +
                "&at=1&ta=0&ht=0" +
                "&channelName=xiaoyouxi"
    }
}
