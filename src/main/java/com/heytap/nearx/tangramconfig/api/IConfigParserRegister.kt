package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.Env

import logging.Logger

/**
 * The vararg comes last, so callers must pass configParser, apiEnv and logger by name or position
 * first.
 */
interface IConfigParserRegister {
    /**
     * 注册配置解析器以及其接收的类型
     *
     * @param configParser 配置解析器
     * @param clazz 接收的类型
     */
    fun registerConfigParser(configParser: ConfigParser? = null, apiEnv: Env, logger: Logger, vararg clazz: Class<*>)
}
