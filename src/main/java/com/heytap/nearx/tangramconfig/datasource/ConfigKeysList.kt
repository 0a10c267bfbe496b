/*
 * Keeps an in-memory list of recently seen config-key sets so that a repeated request for the same
 * keys within a timeout window is dropped. filterConfigKey first purges entries older than the
 * timeout, then compares the non-empty incoming keys against stored sets via equalList; a match
 * returns null, otherwise the set is stored and returned. clearConfigKey removes a matching set
 * early. Both share the copy-on-write list, whose iterators walk a snapshot, so removing during a
 * loop raises no concurrent-modification error.
 */
package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList

class ConfigKeysList (
    controller: TangramConfigCtrl
) {

    /**
     * Milliseconds; an entry older than 5000 ms counts as expired in filterTimeout.
     */
    private val INTERVAL_TIMEOUT = 5 * 1000

    private val configKeyLists: MutableList<ConfigKeys> = CopyOnWriteArrayList()

    private val logger: Logger

    init {
        logger = controller.logger
    }

    /**
     * 判断是否需要被过滤
     * return
     * <strong>null:</strong> 需要被过滤
     * <strong>非空:</strong> 不需要被过滤，已添加到集合，返回去除空值后的 key
     * @param keys
     */
    @Synchronized
    fun filterConfigKey(keys: List<String>): List<String>? {
        if (keys.isEmpty()) return null
        try {
            // Expired entries are purged first, so a set whose window has passed is accepted again
            // rather than matched.
            filterTimeout()
            print("开始过滤 $keys 信息")
            /**
             * 1.查询内存中是否存在
             * 2.若不存在则新建追加
             * 3.若存在则不继续往下走
             */
            val currentConfigKeys:CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String> ().apply {
                keys.filter{
                    !it.isNullOrEmpty()
                }.forEach{add(it)}
            }
            if (configKeyLists.size > 0) {
                for (item in configKeyLists) {
                    // The comparison uses the filtered keys, so a request of ["a", ""] is checked
                    // as ["a"].
                    if (item.equalList(CopyOnWriteArrayList<String>(currentConfigKeys))) {
                        print("已经存在 $keys 任务")
                        return null
                    }
                }
                print("内存中无匹配 $currentConfigKeys 任务,需新增")
            }
            //新增任务
            val configKeys = ConfigKeys(currentConfigKeys)
            configKeyLists.add(configKeys)
            print("新增加 $keys 任务")
            val copyOnWriteArrayListFilterStr = CopyOnWriteArrayList<String>().apply {
                keys.filter{
                    !it.isNullOrEmpty()
                }.forEach{add(it)}
            }
            print("新增加过滤 ${copyOnWriteArrayListFilterStr.toList()} 任务")
            return copyOnWriteArrayListFilterStr.toList()
        } catch (e: Throwable) {
            print("未处理 $e 任务")
            print("未处理 $keys 任务")
            // On any failure the original keys are returned unfiltered, empty strings included, so
            // the caller proceeds rather than being blocked.
            return keys
        }
    }

    /**
     * key过滤超时
     */
    fun filterTimeout() {
        try {
            if(configKeyLists.size > 0) {
                for (key in configKeyLists) {
                    // Example: an entry started at 1000 expires once the clock passes 6000.
                    if (System.currentTimeMillis() - key.startTime > INTERVAL_TIMEOUT) {
                        print("清除超时 $key 任务")
                        configKeyLists.remove(key)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun clearConfigKey(keys: List<String>) {
        if (configKeyLists.size > 0) {
            try {
                val currentConfigKeys: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>().apply {
                    // Unlike filterConfigKey, empty strings are not removed here, so a list with
                    // empty entries may not match its stored set.
                    addAll(keys)
                }
                for (key in configKeyLists) {
                    if (key.equalList(CopyOnWriteArrayList<String>(currentConfigKeys))) {
                        print("清除 $keys 任务")
                        configKeyLists.remove(key)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun print(params: Any, tag: String = "DataSource") {
        logger.log(tag, params.toString())
    }
}
