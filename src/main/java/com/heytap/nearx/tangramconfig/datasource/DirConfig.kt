/*
 * DirConfig works out where one product's configuration data lives: a per-product, per-process
 * root directory, a subdirectory named from the md5 of the match conditions, database names
 * sharing one prefix, and a SharedPreferences file, reached through DirConfigSp, that holds
 * version counters. The constructor builds every name, and the directories are created lazily the
 * first time they are read. needCompatibles must run before anything that reads conditionDires
 * (fileConfigDir, checkFileConfigDir, and filePath for file and temp types). It assigns that field
 * and may switch the names, prefix, key and store to the matchConditiones directory.
 * validateLocalConfigs keeps the newest version of each config id and deletes older copies.
 * clearConfig and clearOtherConditionsConfig remove stored data.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.api.IFilePath
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.common.manager.ProcessProperties
import com.heytap.nearx.tangramconfig.util.md5
import logging.Logger
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An empty processName is resolved through ProcessProperties, and a debug env adds a "_test"
 * suffix to the directory name, so test and release data never share a directory.
 */
class DirConfig(
        private val context: Context,
        env: Env = Env.TEST,
        productId: String,
        configRootDir: String,
        matchConditions: MatchConditions? = null,
        logger: Logger? = null,
        networkChangeUpdateSwitch: Boolean,
        processName: String = "",
        matchConditiones: MatchConditions? = null

) : IFilePath {

    companion object {

        private const val CONFIG_DEFAULT = "TCG@Nearx"
        const val GLOBAL_DEFAULT = "GLOBAL@Nearx"
        private const val CONFIG_SUFFIX = "TCG_"
        private const val SP_SUFFIX = "tcg"
        private const val DIR_FILE = "files"
        private const val DIR_TEMP = "temp"
        private const val DIR_DATABASE = "database"
        const val SHARED_PREF = "shared_prefs"
        const val MMKV_PREF = "mmkv"


        /**
         * Prefix for condition directory names, config file names and database names; the scans
         * below select entries by this prefix.
         */
        private const val NEARX = "TCG_Nearx"

        private const val PRODUCT_KEY = "ProductVersion"

        /**
         * Prefix of the preference key that stores a config's maximum version, kept apart from the
         * plain configId key that stores its current version.
         */
        const val CONFIGID_MAX_PREF = "max_"

        private const val DIMEN_KEY = "ConditionsDimen"


        private val REGEX = Regex("^TCG_Nearx_[A-Za-z0-9_-]+@\\d+\$")

        const val DEVICE_WIDTH = "width"
        const val DEVICE_HEIGHT = "height"




    }

    private var dirSp: DirConfigSp
    var sharePreferenceKey: String
    val mProductId: String
    private var configDirName: String
    private var conditionDirName: String
    private val conditionDirNames: String
    private var databasePrefix: String
    /**
     * Starts at -1 in init; no method shown here changes it.
     */
    var netWorkChangeState: Int
    private val networkChangeUpdateSwitch: Boolean
    val matchConditions: MatchConditions?
    private var isComposite = false
    private val logger: Logger?
    val matchConditiones: MatchConditions?

    val productId: String
        get() = mProductId

    val netWorkChangeSettingState: Boolean
        get() = networkChangeUpdateSwitch


    init {
        // When matchConditions is null the template yields NEARX followed by the text "null", so
        // products without conditions still get one fixed directory name.
        val conditionName = matchConditions?.toString()?.md5()
        val mConditionDirName = NEARX + conditionName
        val mConditionDirNames = NEARX + matchConditiones?.toString()?.md5()

        this.mProductId = productId
        this.matchConditions = matchConditions
        this.logger = logger
        this.networkChangeUpdateSwitch = networkChangeUpdateSwitch
        this.matchConditiones = matchConditiones

        conditionDirName = mConditionDirName
        conditionDirNames = mConditionDirNames
        netWorkChangeState = -1


        val finalProcessName = if (processName.isNotEmpty()) processName else ProcessProperties(context, null, "").processName
        // Example: productId "p1", process "main" and a debug env give "TCG_p1_main_test".
        this.configDirName = "$CONFIG_SUFFIX${productId}_$finalProcessName${if (env.isDebug()) "_test" else ""}"

        // Database names are this prefix followed by "configId@version" (see filePath), so the
        // prefix alone tells which product, process and conditions own a database.
        this.databasePrefix = "$NEARX${'_'}$configDirName${'_'}$mConditionDirName${'_'}"

        this.sharePreferenceKey = "$CONFIG_DEFAULT${'_'}${configDirName.md5()}${'_'}$mConditionDirName"

        print("create configDirName : $configDirName")
        print("create databasePrefix : $databasePrefix")
        print("create sharePreferenceKey : $sharePreferenceKey")

        // Version counters are read from the preference file named by sharePreferenceKey;
        // needCompatibles replaces this store when it switches keys.
        dirSp = DirConfigSp(context, sharePreferenceKey)


    }

    /**
     * Uses configRootDir when it already exists or mkdirs succeeds; when mkdirs returns false,
     * takeIf yields null and the app-private getDir directory is used instead.
     */
    private val configDir: File by lazy {
        val file: File = if (configRootDir.isNotEmpty()) {
            val rootConfigDir = File("$configRootDir${File.separator}$configDirName")
            rootConfigDir
                    .takeIf {
                        if (!it.exists()) {
                            it.mkdirs()
                        } else {
                            true
                        }
                    } ?: run {
                        print("create Dir[$rootConfigDir] failed.., use Default Dir")
                        print("create 000 configDirName : $configDirName")
                        context.getDir(configDirName, Context.MODE_PRIVATE)
                    }
        } else {
            context.getDir(configDirName, Context.MODE_PRIVATE)
        }
        file
    }

    /**
     * mkdir is enough here because building the path reads configDir, and its lazy initializer
     * creates the parent first.
     */
    private val conditionDir: File by lazy {
        print("create condition dir : $configDir${File.separator}$conditionDirName")
        File("$configDir${File.separator}$conditionDirName")
                .apply {
                    if (!exists()) mkdir()
                }
    }

    /**
     * Assigned only by needCompatibles; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conditionDires: File

    private val conditionDirs: File by lazy {
        print("create condition dir : $configDir${File.separator}$conditionDirNames")
        File("$configDir${File.separator}$conditionDirNames")
                .apply {
                    if (!exists()) mkdir()
                }
    }

    /**
     * Lazy, so the path is fixed from whatever conditionDires holds on first access; it has to be
     * read after needCompatibles has made its choice.
     */
    private val fileConfigDir: File by lazy {
        print("create fileConfigDir : $conditionDires${File.separator}$DIR_FILE")
        File("$conditionDires${File.separator}$DIR_FILE")
                .apply {
                    if (!exists()) mkdir()
                }
    }

    private val tempConfigDir: File by lazy {
        File("$conditionDires${File.separator}$DIR_TEMP")
                .apply {
                    if (!exists()) mkdirs()
                }
    }

    /**
     * 检查是否需要做兼容处理
     *
     * 当前条件目录下已有本地配置时使用当前目录，否则若兼容条件目录下有本地配置则切换到兼容目录
     */
    fun needCompatibles(): Boolean {
        // Later calls return true without checking anything.
        if (!isComposite) {
            isComposite = true
            val conditionsData = "${conditionDir}${File.separator}$DIR_FILE"
            val conditionsDatas = "${conditionDirs}${File.separator}$DIR_FILE"
            val ui = File(conditionsData)
            conditionDires = conditionDir
            val uis = File(conditionsDatas)
            // Probing calls validateLocalConfigs, which also deletes stale versions in the probed
            // directory. The database part of that scan uses the current databasePrefix, because
            // the prefix changes only in the branch below.
            if (ui.exists() && validateLocalConfigs(ui).isNotEmpty()) {
                conditionDires = conditionDir
                return false
            } else if (uis.exists() && validateLocalConfigs(uis).isNotEmpty()) {
                LogUtils.d("DirConfig", "ready to use compatible config and direction !")
                // Switching moves every derived name at once: directory, database prefix,
                // preference key and a new DirConfigSp. After this, versions and databases are
                // read from the matchConditiones location.
                conditionDirName = conditionDirNames
                conditionDires = conditionDirs
                databasePrefix = "$NEARX${'_'}$configDirName${'_'}${conditionDirName}${'_'}"
                sharePreferenceKey = "$CONFIG_DEFAULT${'_'}${configDirName.md5()}${'_'}$conditionDirName"
                dirSp = DirConfigSp(context, sharePreferenceKey)
                return true
            } else {
                conditionDires = conditionDir
                return false
            }
        } else {
            print("needCompatibles needn't do it again !")
            return true
        }
    }

    /**
     * Output goes to the injected logger only; with a null logger the message is dropped.
     */
    private fun print(message: String, tag: String = "DirData") {
        logger?.log(tag, message)
    }

    /**
     * Example: configId "c" with version 3 gives id "c@3". DB returns the app database path for
     * databasePrefix + "c@3", FILE returns fileConfigDir/NEARX_c@3, and any other type gets a new
     * temp file name made unique by a random UUID plus endfix.
     */
    override fun filePath(configId: String, configVersion: Int, configType: Int, endfix: String): String {
        val id = "$configId@$configVersion"
        return when (configType) {
            DataSourceType.DB -> context.getDatabasePath("$databasePrefix$id").absolutePath
            DataSourceType.FILE -> "$fileConfigDir${File.separator}$NEARX${'_'}$id"
            DataSourceType.FILEDIR -> "$fileConfigDir${File.separator}${File.separator}$NEARX${'_'}$id"
            else -> "${createTempConfigDir()}${File.separator}$NEARX${'_'}$id${'_'}${UUID.randomUUID()}${'_'}$endfix"
        }
    }

    fun clearSharePreferenceCache() {
        dirSp.clearSharePreferenceCache()
    }

    private fun clearSharePreferenceCache(name: String) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().let {
            it.clear()
            it.commit()
        }
    }

    /**
     * The product version defaults to 0 in productVersion when it has never been stored.
     */
    internal fun updateProductVersion(productMaxVersion: Int) {
        dirSp.putInt(PRODUCT_KEY, productMaxVersion)
        print("update product version. {ProductVersion -> $productMaxVersion}", "DataSource")
    }

    internal fun updateConfigVersion(configId: String, versionCode: Int) {
        dirSp.putInt(configId, versionCode)
    }

    internal fun updateConfigMaxVersion(configId: String, versionCode: Int) {
        dirSp.putInt("$CONFIGID_MAX_PREF$configId", versionCode)
    }

    internal fun updateDimen(dimen: Int) {
        dirSp.putInt(DIMEN_KEY, dimen)
    }


    /**
     * Int.MIN_VALUE by default marks a config with no stored version.
     */
    fun configVersion(configId: String, defaultVersion: Int = Int.MIN_VALUE): Int {
        return dirSp.getInt(configId, defaultVersion)
    }

    fun configMaxVersion(configId: String, defaultVersion: Int = Int.MIN_VALUE): Int {
        return dirSp.getInt("$CONFIGID_MAX_PREF$configId", defaultVersion)
    }


    fun productVersion(): Int {
        return dirSp.getInt(PRODUCT_KEY, 0)
    }

    /**
     * The key combines id and version, so each version's assets are marked on their own.
     */
    internal fun markAssetsHandled(configId: String, configVersion: Int) {
        dirSp.putBoolean("${configId}_$configVersion", true)
    }

    internal fun isAssetsHandled(configId: String, configVersion: Int): Boolean {
        return dirSp.getBoolean("${configId}_$configVersion", false)
    }

    internal fun dimen(): Int {
        return dirSp.getInt(DIMEN_KEY, 0)
    }

    /**
     * Children are deleted depth-first so a directory is empty before its own delete; a null
     * listFiles result is skipped.
     */
    private fun deleteFile(file: File) {
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                files.forEach {
                    deleteFile(it)
                }
            }
        }
        file.delete()
    }

    /**
     * Strips the type's prefix and splits on "@": for a file "NEARX_c@3" this gives ("c", 3). The
     * first piece is the id and the last is the version, and a non-numeric version becomes 0.
     */
    private fun configInfo(configType: Int, configFile: File): Pair<String, Int> {
        val configName = configFile.name
        val info =
                configName.substring((if (configType == DataSourceType.FILE || configType == DataSourceType.FILEDIR) "$NEARX${'_'}" else databasePrefix).length)
                        .split("@")
        return info.first() to (info.last().toIntOrNull() ?: 0)
    }

    /**
     * A database is deleted by its bare name, which File.name extracts even from the absolute path
     * that filePath returns.
     */
    private fun deleteConfig(configType: Int, configFile: File) {
        if (configType == DataSourceType.DB) {
            context.deleteDatabase(configFile.name)
        } else {
            deleteFile(configFile)
        }
    }

    /**
     * Three cases per found entry. An id not seen yet is appended. A newer version than the
     * recorded one deletes the recorded copy and is put first. Anything else deletes this entry.
     * Example: c@2 then c@5 removes c@2; c@5 then c@2 removes c@2.
     */
    private fun validateConfig(
            configType: Int, historyConfigs: MutableList<ConfigData>, configFile: File
    ) {
        val configInfo = configInfo(configType, configFile)
        val historyConfig = historyConfigs.firstOrNull { it.configId == configInfo.first }
        if (historyConfig == null) {
            historyConfigs.add(ConfigData(configInfo.first, configType, configInfo.second, 0, null))
        } else if (historyConfig.configVersion < configInfo.second) {
            val removeFile = if (configType == DataSourceType.DB) File(
                    filePath(configInfo.first, historyConfig.configVersion, configType)
            ) else File(configFile.parentFile, "$NEARX${'_'}${configInfo.first}@${historyConfig.configVersion}")

            deleteConfig(configType, removeFile)
            print("delete old data source($configType): $removeFile")
            // Inserted at the front because the caller keeps only the first entry per id, so the
            // newer version wins over the older one still in the list.
            historyConfigs.add(0, ConfigData(configInfo.first, configType, configInfo.second, 0, null))
        } else {
            /*Last file to be removed*/
            print("delete old data source($configType): $historyConfig")
            deleteConfig(configType, configFile)
        }

    }

    /**
     * Scans files and directories in fileConfigDir, then databases matching this databasePrefix,
     * and returns one entry per config id. If the directory or any matches are missing, the list
     * is empty.
     */
    fun validateLocalConfigs(): List<ConfigData> {
        val historyConfigs = CopyOnWriteArrayList<ConfigData>()
        fileConfigDir.listFiles { file -> file.name.contains(NEARX) }?.forEach { configFile ->
            print(">> local cached fileConfig is $configFile")
            if (configFile.isFile) {
                validateConfig(DataSourceType.FILE, historyConfigs, configFile)
            } else {
                validateConfig(DataSourceType.FILEDIR, historyConfigs, configFile)
            }
        }
        val dbs = ArrayList<String>()
        context.databaseList().forEach {
            // matches needs the whole name to fit, so only prefix + id + "@digits" databases of
            // the current conditions are taken.
            if (Regex("^$databasePrefix\\S+@\\d+$").matches(it)) {
                dbs.add(it)
            }
        }
        dbs.forEach {
            validateConfig(DataSourceType.DB, historyConfigs, File(it))
        }

        // HashSet.add returns false for an id already seen, which drops the older duplicates left
        // in historyConfigs.
        val exists = HashSet<String>()
        val localConfigs = ArrayList<ConfigData>()
        historyConfigs.forEach {
            if (exists.add(it.configId)) {
                localConfigs.add(it)
            }
        }
        return localConfigs
    }

    /**
     * Same scan over a given directory; needCompatibles uses it to test whether a candidate
     * directory holds valid configs.
     */
    fun validateLocalConfigs(fileConfigDir: File): List<ConfigData> {

        val historyConfigs = CopyOnWriteArrayList<ConfigData>()
        fileConfigDir.listFiles { file -> file.name.contains(NEARX) }?.forEach { configFile ->
            print(">> local cached fileConfig is $configFile")
            if (configFile.isFile) {
                validateConfig(DataSourceType.FILE, historyConfigs, configFile)
            } else {
                validateConfig(DataSourceType.FILEDIR, historyConfigs, configFile)
            }
        }
        val dbs = ArrayList<String>()
        context.databaseList().forEach {
            if (Regex("^$databasePrefix\\S+@\\d+$").matches(it)) {
                dbs.add(it)
            }
        }
        dbs.forEach {
            validateConfig(DataSourceType.DB, historyConfigs, File(it))
        }

        val exists = HashSet<String>()
        val localConfigs = ArrayList<ConfigData>()
        historyConfigs.forEach {
            if (exists.add(it.configId)) {
                localConfigs.add(it)
            }
        }
        return localConfigs
    }


    /**
     * For databases every version of configId under the current prefix is removed. For files every
     * sibling of configFile named NEARX_configId@digits is removed. Both version keys are then
     * dropped from the store.
     */
    internal fun clearConfig(configId: String, configType: Int, configFile: File) {
        if (configType == DataSourceType.DB) {
            val wait2Del = ArrayList<String>()
            context.databaseList().forEach {
                if (Regex("^${databasePrefix}${configId}@\\d+\$").matches(it)) {
                    wait2Del.add(it)
                }
            }
            wait2Del.forEach {
                context.deleteDatabase(it)
                print("delete old data source($configType): $it")
            }
        } else {
            configFile.parentFile?.listFiles { _, name ->
                Regex("^$NEARX${'_'}${configId}@\\d+\$").matches(name)
            }?.forEach {
                it.delete()
                print("delete old data source($configType): $it")
            }
        }
        dirSp.remove(configId)
        dirSp.remove("${CONFIGID_MAX_PREF}${configId}")
    }

    /**
     * Called on each temp filePath request, so the temp directory is recreated if it was removed.
     */
    private fun createTempConfigDir(): File {
        val file = File("$conditionDires${File.separator}$DIR_TEMP")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Recreates the files directory under conditionDires if it was removed; the lazy fileConfigDir
     * keeps pointing at the same path.
     */
    fun checkFileConfigDir() {
        print("check fileConfigDir : $conditionDires${File.separator}$DIR_FILE")
        File("$conditionDires${File.separator}$DIR_FILE")
                .apply {
                    if (!exists()) mkdir()
                }
    }

    /**
     * Removes data of every condition except the current one, in three passes: directories,
     * databases, and preference files. After needCompatibles has switched, conditionDirName is the
     * compatible name, so the original conditions directory is among those deleted.
     */
    fun clearOtherConditionsConfig() {
        /*Delete Directory*/
        val delDirs = ArrayList<File>()
        configDir.listFiles()?.forEach {
            if (it.name.startsWith(NEARX) && it.name != conditionDirName) {
                delDirs.add(it)
            }
        }
        delDirs.forEach {
            print("delete other conditions file source: $it")
            deleteFile(it)
        }

        /*Delete databases of other conditions*/
        val delDBs = ArrayList<String>()
        context.databaseList().forEach {
            // Selects databases of this product and process (same configDirName) whose names do
            // not carry the current databasePrefix.
            if (Regex("${NEARX}${'_'}${configDirName}${'_'}\\S+@\\d+$").matches(it) && !Regex("^$databasePrefix\\S+@\\d+$").matches(
                            it
                    )
            ) {
                delDBs.add(it)
            }
        }
        delDBs.forEach {
            print("delete other conditions data source: $it")
            context.deleteDatabase(it)
        }

        /*Delete shared_prefs*/
        val delSPs = ArrayList<File>()
        // Selects preference files sharing this configDirName's md5 part whose name is not the
        // current key's xml file.
        dirSp.spDir?.listFiles { _, name -> name.startsWith("$CONFIG_DEFAULT${'_'}${configDirName.md5()}${"_"}") && name != "$sharePreferenceKey.xml" }
                ?.forEach {
                    delSPs.add(it)
                }
        delSPs.forEach {
            print("delete other conditions sharedPreference: $it")
            // The cached instance is cleared before the file is removed.
            dirSp.clearSharePreferenceCache(context, it.nameWithoutExtension)
            it.delete()
        }
    }

}
