/*
 * Defines the SQLite schema of the app's Room database, which is thirteen app tables plus Room's
 * own room_master_table, and hands out one lazily built DAO object per data-access interface.
 * createOpenHelper wraps a RoomOpenHelper.Delegate whose callbacks create, drop and verify the
 * tables; its onOpen stores the open database and starts the invalidation tracker, which
 * createInvalidationTracker builds over the same thirteen table names. The table names in
 * createAllTables, dropAllTables, validateMigration, createInvalidationTracker and clearAllTables
 * must stay in step, so adding or renaming a table means touching all five places. Each DAO getter
 * caches its instance in a volatile field under double-checked locking on this, so every caller
 * shares one DAO per database object. Methods bracket their work with a
 * TraceWeaver.i/TraceWeaver.o pair carrying the same number, and validateMigration closes its pair
 * on the paths that throw as well.
 */
package com.nearme.play.common.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.HashSet;

import app.db.dao.GameInfoDao;
import app.db.dao.GameInfoDaoImpl;
import app.db.dao.GameInvitationDao;
import app.db.dao.GameInvitationDaoImpl;
import app.db.dao.RecentPlayDao;
import app.db.dao.RecentPlayDao2;
import app.gamedownload.ApkGameInstallRecordDao;
import app.gamedownload.ApkGameInstallRecordDaoImpl;
import app.gamedownload.GameLoadInfoDao;
import app.gamedownload.GameLoadInfoDaoImpl;
import app.message.store.ApplyInfoDao;
import app.message.store.ApplyInfoDaoImpl;
import app.message.store.MessageDao;
import app.message.store.MessageDaoImpl;
import app.data.video.VideoInfoDao;
import app.data.video.VideoInfoDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Holds the MessageDao built on the first call to getNotifyDao. It is volatile so the unlocked
    * null check in that getter sees a fully constructed instance published by another thread. It
    * stays null until that first call.
    */
   private volatile MessageDao subtypeInfoDao;

   /**
    * Holds the GameInfoDao built lazily by getUserTraceDao. It is assigned once inside the
    * synchronized block and never reset, so a non-null read is final.
    */
   private volatile GameInfoDao gameInfoDao;

   /**
    * Holds the GameInvitationDao built lazily by getGameStatDao. It is volatile for the same
    * unlocked first read as the other cached DAO fields.
    */
   private volatile GameInvitationDao userDao;

   /**
    * Holds the RecentPlayDao returned by getVideoDao. Once set, it always refers to the single
    * RecentPlayDao2 built for this database object.
    */
   private volatile RecentPlayDao recentPlayGameDao;

   /**
    * Holds the GameLoadInfoDao built lazily by getMiddlewareDao. It is set once, then read without
    * locking.
    */
   private volatile GameLoadInfoDao applyInfoDao;

   /**
    * Holds the ApplyInfoDao built lazily by getTaskDao. It is set once under the lock on this and
    * never cleared.
    */
   private volatile ApplyInfoDao messageDao;

   /**
    * Holds the ApkGameInstallRecordDao built lazily by getPlayRecordDao. It is volatile so the
    * fast path in that getter needs no lock.
    */
   private volatile ApkGameInstallRecordDao gamesDownloadDao;

   /**
    * Holds the VideoInfoDao built lazily by getSubscribeDao. It follows the same set-once rule as
    * the other cached DAO fields.
    */
   private volatile VideoInfoDao friendInfoDao;

   /**
    * Does no setup beyond a trace pair. The open helper and invalidation tracker come from the
    * createOpenHelper and createInvalidationTracker overrides, which the Room base class calls,
    * and the DAO fields stay null until their getters run.
    */
   public AppDatabase_Impl() {
      TraceWeaver.i(115336);
      TraceWeaver.o(115336);
   }

   /**
    * Builds the open helper for this database. A RoomOpenHelper carrying the schema callbacks
    * below is installed as the callback of a SupportSQLiteOpenHelper made by the factory in the
    * configuration. The factory therefore controls how the file is opened, while the delegate
    * decides how tables are created, upgraded, checked and announced on open. The returned helper
    * is what the Room base class uses for every later database access.
    */
   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      TraceWeaver.i(115343);
      // The 13 passed to the delegate is the schema version Room compares with the version stored
      // in the file. A file at a different version goes through the configured migrations, or a
      // destructive rebuild when allowed, and validateMigration then checks the result. The two
      // strings after the delegate are the identity hashes Room checks against room_master_table
      // on open.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
         {
            // Instance initializer of the anonymous delegate. It only records a trace pair and
            // touches no state.
            TraceWeaver.i(115331);
            TraceWeaver.o(115331);
         }

         // Runs on a brand-new database file, and after dropAllTables in a destructive rebuild. It
         // creates all thirteen app tables, then Room's bookkeeping table and its single row. IF
         // NOT EXISTS turns a statement into a no-op for a table that is already present. This
         // matters for room_master_table, which dropAllTables leaves in place, so it survives a
         // rebuild.
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            TraceWeaver.i(115335);
            // Each column's type and NOT NULL flag here must match the TableInfo.Column built for
            // it in validateMigration, or the first upgrade check fails. For example, display_name
            // is TEXT NOT NULL here, so its Column is ("display_name", "TEXT", true, 0). pkgName
            // is the only PRIMARY KEY column and gets key position 1.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_game_infos` (`display_name` TEXT NOT NULL, `pkgName` TEXT NOT NULL, `vid` INTEGER, `versionCode` INTEGER NOT NULL, `description` TEXT, `sign` TEXT, `gkp_md5` TEXT, `header_md5` TEXT, `game_url` TEXT NOT NULL, `iconUrl` TEXT, `role_icon_pic_url` TEXT, `square_bg_pic_url` TEXT, `rect_bg_pic_url` TEXT, `background_style` INTEGER NOT NULL, `player_count` INTEGER, `tag` INTEGER, `display_order` INTEGER, `play_type` INTEGER NOT NULL, `resource_type` INTEGER NOT NULL, `mini_platform_version` INTEGER, `game_introduction_url` TEXT, `rank_id` TEXT, `game_tags` TEXT, `battle_mode` INTEGER, `settlement_type` INTEGER, `max_camp_count` INTEGER, `max_camp_user_count` INTEGER, `rank_unit` TEXT, `appid` INTEGER, `summary` TEXT, `src_key` TEXT, `ods_id` TEXT, `icon_url_vertical` TEXT, PRIMARY KEY(`pkgName`))");
            // order is backquoted because it is an SQL keyword; without the quotes this CREATE
            // statement would not parse. The table is keyed by the integer id, and all five
            // columns are NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_subtype_infos` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `count` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // The table has thirty-five columns keyed by the TEXT id. Eleven of them are NOT NULL:
            // id, one token column, oid, the three follow counts, constellation, login_type,
            // auto_login, refresh_begin_time and confirmTransform. An insert that leaves any of
            // these null fails.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_user` (`id` TEXT NOT NULL, `oppo_token` TEXT NOT NULL, `platform_token` TEXT, `nick_name` TEXT, `sex` TEXT, `age` INTEGER, `avatar_url` TEXT, `invisible` INTEGER, `location` TEXT, `birthday` INTEGER, `zodiac` TEXT, `signature` TEXT, `display_phone` TEXT, `oid` INTEGER NOT NULL, `user_tags` TEXT, `aid` TEXT, `uid` TEXT, `followingCount` INTEGER NOT NULL, `followerCount` INTEGER NOT NULL, `followEachOtherCount` INTEGER NOT NULL, `constellation` INTEGER NOT NULL, `openId` TEXT, `third_token` TEXT, `auth_code` TEXT, `new_platform_token` TEXT, `login_type` INTEGER NOT NULL, `auto_login` INTEGER NOT NULL, `register_area` TEXT, `address` TEXT, `account_name` TEXT, `refresh_begin_time` INTEGER NOT NULL, `userSign` TEXT, `actualNickName` TEXT, `actualAvatar` TEXT, `confirmTransform` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Messages are keyed by unique_id alone, so a second row with the same unique_id
            // replaces or collides with the first even if own_id or friend_id differ. No index is
            // declared on any other column.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_message_infos_v2` (`unique_id` TEXT NOT NULL, `own_id` TEXT NOT NULL, `friend_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `type` TEXT NOT NULL, `msg_data` TEXT, `time` INTEGER NOT NULL, `display_state` INTEGER, `action_id` TEXT, `game_id` TEXT, `message_id` TEXT, `conversation_id` TEXT, `foid` INTEGER NOT NULL, `msg_extra` TEXT, `msg_status` INTEGER NOT NULL, `msg_error_type` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
            // Summaries are keyed by friend_id alone, so the table holds at most one row per
            // friend_id whatever the own_id. Most columns are NOT NULL, including the display
            // fields friend_name, avatar_url and sex.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_message_summary_info_v2` (`friend_id` TEXT NOT NULL, `own_id` TEXT NOT NULL, `friend_name` TEXT NOT NULL, `win_count` INTEGER NOT NULL, `lost_count` INTEGER NOT NULL, `last_message` TEXT NOT NULL, `last_message_id` TEXT NOT NULL, `last_message_gameVersionCode` TEXT, `last_message_gamePackageName` TEXT, `avatar_url` TEXT NOT NULL, `sex` TEXT NOT NULL, `unread_msg_count` INTEGER NOT NULL, `last_msg_time` INTEGER NOT NULL, `user_online_state` TEXT, `conversation_id` TEXT NOT NULL, `foid` INTEGER NOT NULL, `is_topping` TEXT, `userAccountState` INTEGER NOT NULL, PRIMARY KEY(`friend_id`))");
            // Invitations are keyed by invitation_id, and all nine columns are NOT NULL, including
            // both time values.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_game_invitations` (`invitation_id` TEXT NOT NULL, `game_id` TEXT NOT NULL, `self_id` TEXT NOT NULL, `opponent_id` TEXT NOT NULL, `author_id` TEXT NOT NULL, `time` INTEGER NOT NULL, `local_expire_time` INTEGER NOT NULL, `inventory_state` TEXT NOT NULL, `situation` INTEGER NOT NULL, PRIMARY KEY(`invitation_id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recent_play_game` (`id` TEXT NOT NULL, `pkg_name` TEXT NOT NULL, `own_Id` TEXT NOT NULL, `last_play_time` INTEGER NOT NULL, `total_play_times` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`id`))");
            // Holds one row per own_id with a single nullable TEXT payload, so all data for an
            // owner lives in that one value.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recent_play_game_v2` (`own_id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`own_id`))");
            // Friend rows are keyed by the integer oid. ownUid and uid are NOT NULL text columns
            // beside it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_friend_info` (`oid` INTEGER NOT NULL, `ownUid` TEXT NOT NULL, `uid` TEXT NOT NULL, `nick` TEXT, `avatar` TEXT, `gender` TEXT, `sortStr` TEXT, `describe` TEXT, `userAccountState` INTEGER NOT NULL, PRIMARY KEY(`oid`))");
            // Video rows are keyed by video_id. The counters, flags, size and crop/offset integers
            // are NOT NULL, while the URL and text fields may be null.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_qg_video_info` (`video_id` TEXT NOT NULL, `video_url` TEXT, `video_title` TEXT, `video_summary` TEXT, `video_duration` INTEGER NOT NULL, `video_preview` TEXT, `play_times` INTEGER NOT NULL, `like_times` INTEGER NOT NULL, `source` TEXT, `is_liked` INTEGER NOT NULL, `is_recent_play_game` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `pkgName` TEXT, `srcKey` TEXT, `traceId` TEXT, `sessionId` TEXT, `cropType` INTEGER NOT NULL, `videoOffset` INTEGER NOT NULL, PRIMARY KEY(`video_id`))");
            // The key is the TEXT data_key. _id is an ordinary NOT NULL integer column, not the
            // row key, so two rows may share an _id.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_apply_info` (`data_key` TEXT NOT NULL, `_id` INTEGER NOT NULL, `my_uid` TEXT NOT NULL, `f_oid` INTEGER NOT NULL, `uid` TEXT, `my_apply` INTEGER NOT NULL, `status` INTEGER NOT NULL, `nick` TEXT, `avatar` TEXT, `gender` TEXT, `ctime` INTEGER NOT NULL, `hasExposure` INTEGER NOT NULL, `userAccountState` INTEGER NOT NULL, PRIMARY KEY(`data_key`))");
            // percent is declared REAL, the only floating-point column in the whole schema, and
            // its Column in validateMigration uses "REAL" to match. The time column here is TEXT,
            // unlike the INTEGER time columns of the message and invitation tables.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_game_load_infos` (`pkgName` TEXT NOT NULL, `status` INTEGER NOT NULL, `percent` REAL NOT NULL, `totalLength` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, `type` INTEGER NOT NULL, `gameIconUrl` TEXT, `name` TEXT, `time` TEXT, `size` INTEGER NOT NULL, `updateDesc` TEXT, `appid` INTEGER, `versionName` TEXT, `traceId` TEXT, `updateSize` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))");
            // Install records are keyed by pkg_name, and all four columns are NOT NULL, so
            // data_json must always be supplied.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_apk_game_install_record` (`pkg_name` TEXT NOT NULL, `display_status` INTEGER NOT NULL, `install_status` INTEGER NOT NULL, `data_json` TEXT NOT NULL, PRIMARY KEY(`pkg_name`))");
            // room_master_table holds the identity string Room checks on every open. It is created
            // after the app tables, and neither dropAllTables nor clearAllTables touches it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The fixed id 42 makes INSERT OR REPLACE overwrite one row rather than add a new row
            // each time. The quoted string must equal the first hash passed to RoomOpenHelper at
            // the end of this delegate; if the stored value differs on a later open, Room refuses
            // to use the file.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f0e7e5bd7a316a422979ac0cc3cd2db7\")");
            TraceWeaver.o(115335);
         }

         // Drops the thirteen app tables in the order they are created and leaves
         // room_master_table in place. Room calls this for a destructive fallback, when no
         // migration path covers the version change, and follows it with createAllTables, so every
         // stored row is lost. No table declares foreign keys, so the drop order has no effect.
         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            TraceWeaver.i(115340);
            _db.execSQL("DROP TABLE IF EXISTS `tbl_game_infos`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_subtype_infos`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_user`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_message_infos_v2`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_message_summary_info_v2`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_game_invitations`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_recent_play_game`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_recent_play_game_v2`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_friend_info`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_qg_video_info`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_apply_info`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_game_load_infos`");
            _db.execSQL("DROP TABLE IF EXISTS `tbl_apk_game_install_record`");
            TraceWeaver.o(115340);
         }

         // Called once, after createAllTables, when the file was just created. It forwards
         // onCreate to each callback registered on the database, in list order.
         @Override
         protected void onCreate(SupportSQLiteDatabase _db) {
            TraceWeaver.i(115345);
            // The null check skips forwarding when no callback list is set. The size is read once
            // before the loop, so the list must not change while callbacks run.
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int _size = AppDatabase_Impl.this.mCallbacks.size();
               for (int _i = 0; _i < _size; _i++) {
                  AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
               }
            }
            TraceWeaver.o(115345);
         }

         // Runs on every open, after any create or upgrade step has finished. It wires the open
         // file into this database object and then notifies the registered callbacks.
         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            TraceWeaver.i(115349);
            // The database is stored first, so code reached from the tracker setup or from the
            // callbacks below can already use it through this object.
            AppDatabase_Impl.this.mDatabase = _db;
            // Starts change tracking on the opened file for the tables listed in
            // createInvalidationTracker. This is done before the callbacks, so the tracker is
            // ready by the time they run.
            AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
            // Callbacks are notified only after both the stored database and the tracker are in
            // place. As in onCreate, a null list means there is nothing to forward.
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int _size = AppDatabase_Impl.this.mCallbacks.size();
               for (int _i = 0; _i < _size; _i++) {
                  AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
               }
            }
            TraceWeaver.o(115349);
         }

         // Called after the configured migrations have run. For each of the thirteen tables, in
         // creation order, it builds the expected TableInfo (columns, empty foreign-key set, empty
         // index set), reads the actual table from the file and compares the two. The first table
         // that differs throws IllegalStateException with both descriptions, so later tables are
         // not checked. If all thirteen match, the method returns normally and the upgraded file
         // is accepted.
         @Override
         protected void validateMigration(SupportSQLiteDatabase _db) {
            TraceWeaver.i(115354);
            // The capacity 33 equals this table's column count; it only sizes the map, so a wrong
            // number would not change the check.
            HashMap<String,TableInfo.Column> _columnsTblGameInfos = new HashMap<String,TableInfo.Column>(33);
            // The Column arguments are name, declared type, whether the column is NOT NULL, and
            // its position in the primary key, with 0 meaning the column is not part of the key.
            // This line must agree with display_name TEXT NOT NULL in createAllTables.
            _columnsTblGameInfos.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0));
            // pkgName is the sole key column, so its position is 1. A composite key would number
            // its columns 1, 2 and so on in key order.
            _columnsTblGameInfos.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1));
            // vid is a nullable INTEGER in CREATE TABLE, so its NOT NULL flag here is false;
            // flipping either side alone would fail validation after the next migration.
            _columnsTblGameInfos.put("vid", new TableInfo.Column("vid", "INTEGER", false, 0));
            _columnsTblGameInfos.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
            _columnsTblGameInfos.put("description", new TableInfo.Column("description", "TEXT", false, 0));
            _columnsTblGameInfos.put("sign", new TableInfo.Column("sign", "TEXT", false, 0));
            _columnsTblGameInfos.put("gkp_md5", new TableInfo.Column("gkp_md5", "TEXT", false, 0));
            _columnsTblGameInfos.put("header_md5", new TableInfo.Column("header_md5", "TEXT", false, 0));
            _columnsTblGameInfos.put("game_url", new TableInfo.Column("game_url", "TEXT", true, 0));
            _columnsTblGameInfos.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
            _columnsTblGameInfos.put("role_icon_pic_url", new TableInfo.Column("role_icon_pic_url", "TEXT", false, 0));
            _columnsTblGameInfos.put("square_bg_pic_url", new TableInfo.Column("square_bg_pic_url", "TEXT", false, 0));
            _columnsTblGameInfos.put("rect_bg_pic_url", new TableInfo.Column("rect_bg_pic_url", "TEXT", false, 0));
            _columnsTblGameInfos.put("background_style", new TableInfo.Column("background_style", "INTEGER", true, 0));
            _columnsTblGameInfos.put("player_count", new TableInfo.Column("player_count", "INTEGER", false, 0));
            _columnsTblGameInfos.put("tag", new TableInfo.Column("tag", "INTEGER", false, 0));
            _columnsTblGameInfos.put("display_order", new TableInfo.Column("display_order", "INTEGER", false, 0));
            _columnsTblGameInfos.put("play_type", new TableInfo.Column("play_type", "INTEGER", true, 0));
            _columnsTblGameInfos.put("resource_type", new TableInfo.Column("resource_type", "INTEGER", true, 0));
            _columnsTblGameInfos.put("mini_platform_version", new TableInfo.Column("mini_platform_version", "INTEGER", false, 0));
            _columnsTblGameInfos.put("game_introduction_url", new TableInfo.Column("game_introduction_url", "TEXT", false, 0));
            _columnsTblGameInfos.put("rank_id", new TableInfo.Column("rank_id", "TEXT", false, 0));
            _columnsTblGameInfos.put("game_tags", new TableInfo.Column("game_tags", "TEXT", false, 0));
            _columnsTblGameInfos.put("battle_mode", new TableInfo.Column("battle_mode", "INTEGER", false, 0));
            _columnsTblGameInfos.put("settlement_type", new TableInfo.Column("settlement_type", "INTEGER", false, 0));
            _columnsTblGameInfos.put("max_camp_count", new TableInfo.Column("max_camp_count", "INTEGER", false, 0));
            _columnsTblGameInfos.put("max_camp_user_count", new TableInfo.Column("max_camp_user_count", "INTEGER", false, 0));
            _columnsTblGameInfos.put("rank_unit", new TableInfo.Column("rank_unit", "TEXT", false, 0));
            _columnsTblGameInfos.put("appid", new TableInfo.Column("appid", "INTEGER", false, 0));
            _columnsTblGameInfos.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
            _columnsTblGameInfos.put("src_key", new TableInfo.Column("src_key", "TEXT", false, 0));
            _columnsTblGameInfos.put("ods_id", new TableInfo.Column("ods_id", "TEXT", false, 0));
            _columnsTblGameInfos.put("icon_url_vertical", new TableInfo.Column("icon_url_vertical", "TEXT", false, 0));
            // No table in this schema declares foreign keys or indices, so every expected set
            // below is empty with capacity 0.
            HashSet<TableInfo.ForeignKey> _foreignKeysTblGameInfos = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> _indicesTblGameInfos = new HashSet<TableInfo.Index>(0);
            // The expected table pairs the name with the column map and the two empty sets; equals
            // on TableInfo is what decides pass or fail below.
            TableInfo _infoTblGameInfos = new TableInfo("tbl_game_infos", _columnsTblGameInfos, _foreignKeysTblGameInfos, _indicesTblGameInfos);
            // TableInfo.read inspects the table as it actually exists in the file after migration,
            // including columns a migration may have added, renamed or retyped.
            TableInfo _existingTblGameInfos = TableInfo.read(_db, "tbl_game_infos");
            // A missing or extra column, or a column whose type affinity, NOT NULL flag or key
            // position differs, fails this comparison.
            if (!_infoTblGameInfos.equals(_existingTblGameInfos)) {
               // The message names the table and its entity class, then prints the expected and
               // found descriptions one after the other so the differing column can be read off
               // directly.
               IllegalStateException _exception = new IllegalStateException("Migration didn't properly handle tbl_game_infos(com.nearme.play.model.data.entity.GameInfo).\n Expected:\n" + _infoTblGameInfos + "\n Found:\n" + _existingTblGameInfos);
               // The trace pair is closed before throwing; otherwise the pair opened at the start
               // of this method would stay unbalanced on this path.
               TraceWeaver.o(115354);
               throw _exception;
            } else {
               // This is reached only when tbl_game_infos matched. Each later table is checked the
               // same way inside the previous else branch, following the order of createAllTables.
               HashMap<String,TableInfo.Column> _columnsTblSubtypeInfos = new HashMap<String,TableInfo.Column>(5);
               _columnsTblSubtypeInfos.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
               _columnsTblSubtypeInfos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
               // The map key and Column name use the bare word order, while CREATE TABLE quotes
               // it; TableInfo.read reports the column under its bare name, so the two line up.
               _columnsTblSubtypeInfos.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
               _columnsTblSubtypeInfos.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
               _columnsTblSubtypeInfos.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0));
               HashSet<TableInfo.ForeignKey> _foreignKeysTblSubtypeInfos = new HashSet<TableInfo.ForeignKey>(0);
               HashSet<TableInfo.Index> _indicesTblSubtypeInfos = new HashSet<TableInfo.Index>(0);
               TableInfo _infoTblSubtypeInfos = new TableInfo("tbl_subtype_infos", _columnsTblSubtypeInfos, _foreignKeysTblSubtypeInfos, _indicesTblSubtypeInfos);
               TableInfo _existingTblSubtypeInfos = TableInfo.read(_db, "tbl_subtype_infos");
               if (!_infoTblSubtypeInfos.equals(_existingTblSubtypeInfos)) {
                  IllegalStateException _exception_1 = new IllegalStateException("Migration didn't properly handle tbl_subtype_infos(com.nearme.play.common.model.data.entity.GameSubTypeInfo).\n Expected:\n" + _infoTblSubtypeInfos + "\n Found:\n" + _existingTblSubtypeInfos);
                  TraceWeaver.o(115354);
                  throw _exception_1;
               } else {
                  // tbl_user has thirty-five columns, hence the capacity. Only id is a key column,
                  // and the eleven NOT NULL columns from CREATE TABLE carry true here.
                  HashMap<String,TableInfo.Column> _columnsTblUser = new HashMap<String,TableInfo.Column>(35);
                  _columnsTblUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                  _columnsTblUser.put("oppo_token", new TableInfo.Column("oppo_token", "TEXT", true, 0));
                  _columnsTblUser.put("platform_token", new TableInfo.Column("platform_token", "TEXT", false, 0));
                  _columnsTblUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
                  _columnsTblUser.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
                  _columnsTblUser.put("age", new TableInfo.Column("age", "INTEGER", false, 0));
                  _columnsTblUser.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
                  _columnsTblUser.put("invisible", new TableInfo.Column("invisible", "INTEGER", false, 0));
                  _columnsTblUser.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                  _columnsTblUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0));
                  _columnsTblUser.put("zodiac", new TableInfo.Column("zodiac", "TEXT", false, 0));
                  _columnsTblUser.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
                  _columnsTblUser.put("display_phone", new TableInfo.Column("display_phone", "TEXT", false, 0));
                  _columnsTblUser.put("oid", new TableInfo.Column("oid", "INTEGER", true, 0));
                  _columnsTblUser.put("user_tags", new TableInfo.Column("user_tags", "TEXT", false, 0));
                  _columnsTblUser.put("aid", new TableInfo.Column("aid", "TEXT", false, 0));
                  _columnsTblUser.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
                  _columnsTblUser.put("followingCount", new TableInfo.Column("followingCount", "INTEGER", true, 0));
                  _columnsTblUser.put("followerCount", new TableInfo.Column("followerCount", "INTEGER", true, 0));
                  _columnsTblUser.put("followEachOtherCount", new TableInfo.Column("followEachOtherCount", "INTEGER", true, 0));
                  _columnsTblUser.put("constellation", new TableInfo.Column("constellation", "INTEGER", true, 0));
                  _columnsTblUser.put("openId", new TableInfo.Column("openId", "TEXT", false, 0));
                  _columnsTblUser.put("third_token", new TableInfo.Column("third_token", "TEXT", false, 0));
                  _columnsTblUser.put("auth_code", new TableInfo.Column("auth_code", "TEXT", false, 0));
                  _columnsTblUser.put("new_platform_token", new TableInfo.Column("new_platform_token", "TEXT", false, 0));
                  _columnsTblUser.put("login_type", new TableInfo.Column("login_type", "INTEGER", true, 0));
                  _columnsTblUser.put("auto_login", new TableInfo.Column("auto_login", "INTEGER", true, 0));
                  _columnsTblUser.put("register_area", new TableInfo.Column("register_area", "TEXT", false, 0));
                  _columnsTblUser.put("address", new TableInfo.Column("address", "TEXT", false, 0));
                  _columnsTblUser.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0));
                  _columnsTblUser.put("refresh_begin_time", new TableInfo.Column("refresh_begin_time", "INTEGER", true, 0));
                  _columnsTblUser.put("userSign", new TableInfo.Column("userSign", "TEXT", false, 0));
                  _columnsTblUser.put("actualNickName", new TableInfo.Column("actualNickName", "TEXT", false, 0));
                  _columnsTblUser.put("actualAvatar", new TableInfo.Column("actualAvatar", "TEXT", false, 0));
                  _columnsTblUser.put("confirmTransform", new TableInfo.Column("confirmTransform", "INTEGER", true, 0));
                  HashSet<TableInfo.ForeignKey> _foreignKeysTblUser = new HashSet<TableInfo.ForeignKey>(0);
                  HashSet<TableInfo.Index> _indicesTblUser = new HashSet<TableInfo.Index>(0);
                  // The expected user table has no foreign keys or indices, matching the plain
                  // CREATE TABLE for tbl_user.
                  TableInfo _infoTblUser = new TableInfo("tbl_user", _columnsTblUser, _foreignKeysTblUser, _indicesTblUser);
                  TableInfo _existingTblUser = TableInfo.read(_db, "tbl_user");
                  if (!_infoTblUser.equals(_existingTblUser)) {
                     IllegalStateException _exception_2 = new IllegalStateException("Migration didn't properly handle tbl_user(com.oplus.play.middleware.comp.common.module.data.entity.User).\n Expected:\n" + _infoTblUser + "\n Found:\n" + _existingTblUser);
                     TraceWeaver.o(115354);
                     throw _exception_2;
                  } else {
                     // Sixteen message columns, with unique_id as the only key column. msg_status
                     // and msg_error_type are NOT NULL integers, so existing rows in an older file
                     // need values for them after migration.
                     HashMap<String,TableInfo.Column> _columnsTblMessageInfosV2 = new HashMap<String,TableInfo.Column>(16);
                     _columnsTblMessageInfosV2.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
                     _columnsTblMessageInfosV2.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 0));
                     _columnsTblMessageInfosV2.put("friend_id", new TableInfo.Column("friend_id", "TEXT", true, 0));
                     _columnsTblMessageInfosV2.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0));
                     _columnsTblMessageInfosV2.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                     _columnsTblMessageInfosV2.put("msg_data", new TableInfo.Column("msg_data", "TEXT", false, 0));
                     _columnsTblMessageInfosV2.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                     _columnsTblMessageInfosV2.put("display_state", new TableInfo.Column("display_state", "INTEGER", false, 0));
                     _columnsTblMessageInfosV2.put("action_id", new TableInfo.Column("action_id", "TEXT", false, 0));
                     _columnsTblMessageInfosV2.put("game_id", new TableInfo.Column("game_id", "TEXT", false, 0));
                     _columnsTblMessageInfosV2.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
                     _columnsTblMessageInfosV2.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", false, 0));
                     _columnsTblMessageInfosV2.put("foid", new TableInfo.Column("foid", "INTEGER", true, 0));
                     _columnsTblMessageInfosV2.put("msg_extra", new TableInfo.Column("msg_extra", "TEXT", false, 0));
                     _columnsTblMessageInfosV2.put("msg_status", new TableInfo.Column("msg_status", "INTEGER", true, 0));
                     _columnsTblMessageInfosV2.put("msg_error_type", new TableInfo.Column("msg_error_type", "INTEGER", true, 0));
                     HashSet<TableInfo.ForeignKey> _foreignKeysTblMessageInfosV2 = new HashSet<TableInfo.ForeignKey>(0);
                     HashSet<TableInfo.Index> _indicesTblMessageInfosV2 = new HashSet<TableInfo.Index>(0);
                     TableInfo _infoTblMessageInfosV2 = new TableInfo("tbl_message_infos_v2", _columnsTblMessageInfosV2, _foreignKeysTblMessageInfosV2, _indicesTblMessageInfosV2);
                     TableInfo _existingTblMessageInfosV2 = TableInfo.read(_db, "tbl_message_infos_v2");
                     if (!_infoTblMessageInfosV2.equals(_existingTblMessageInfosV2)) {
                        IllegalStateException _exception_3 = new IllegalStateException("Migration didn't properly handle tbl_message_infos_v2(com.oplus.play.feature.im.api.database.MessageInfo).\n Expected:\n" + _infoTblMessageInfosV2 + "\n Found:\n" + _existingTblMessageInfosV2);
                        TraceWeaver.o(115354);
                        throw _exception_3;
                     } else {
                        // Eighteen summary columns keyed by friend_id.
                        // last_message_gameVersionCode is TEXT here, as in CREATE TABLE, not
                        // INTEGER.
                        HashMap<String,TableInfo.Column> _columnsTblMessageSummaryInfoV2 = new HashMap<String,TableInfo.Column>(18);
                        _columnsTblMessageSummaryInfoV2.put("friend_id", new TableInfo.Column("friend_id", "TEXT", true, 1));
                        _columnsTblMessageSummaryInfoV2.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("friend_name", new TableInfo.Column("friend_name", "TEXT", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("win_count", new TableInfo.Column("win_count", "INTEGER", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("lost_count", new TableInfo.Column("lost_count", "INTEGER", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("last_message", new TableInfo.Column("last_message", "TEXT", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("last_message_gameVersionCode", new TableInfo.Column("last_message_gameVersionCode", "TEXT", false, 0));
                        _columnsTblMessageSummaryInfoV2.put("last_message_gamePackageName", new TableInfo.Column("last_message_gamePackageName", "TEXT", false, 0));
                        _columnsTblMessageSummaryInfoV2.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("sex", new TableInfo.Column("sex", "TEXT", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("unread_msg_count", new TableInfo.Column("unread_msg_count", "INTEGER", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("last_msg_time", new TableInfo.Column("last_msg_time", "INTEGER", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("user_online_state", new TableInfo.Column("user_online_state", "TEXT", false, 0));
                        _columnsTblMessageSummaryInfoV2.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("foid", new TableInfo.Column("foid", "INTEGER", true, 0));
                        _columnsTblMessageSummaryInfoV2.put("is_topping", new TableInfo.Column("is_topping", "TEXT", false, 0));
                        _columnsTblMessageSummaryInfoV2.put("userAccountState", new TableInfo.Column("userAccountState", "INTEGER", true, 0));
                        HashSet<TableInfo.ForeignKey> _foreignKeysTblMessageSummaryInfoV2 = new HashSet<TableInfo.ForeignKey>(0);
                        HashSet<TableInfo.Index> _indicesTblMessageSummaryInfoV2 = new HashSet<TableInfo.Index>(0);
                        TableInfo _infoTblMessageSummaryInfoV2 = new TableInfo("tbl_message_summary_info_v2", _columnsTblMessageSummaryInfoV2, _foreignKeysTblMessageSummaryInfoV2, _indicesTblMessageSummaryInfoV2);
                        TableInfo _existingTblMessageSummaryInfoV2 = TableInfo.read(_db, "tbl_message_summary_info_v2");
                        if (!_infoTblMessageSummaryInfoV2.equals(_existingTblMessageSummaryInfoV2)) {
                           IllegalStateException _exception_4 = new IllegalStateException("Migration didn't properly handle tbl_message_summary_info_v2(com.oplus.play.feature.im.api.database.MessageSummaryInfo).\n Expected:\n" + _infoTblMessageSummaryInfoV2 + "\n Found:\n" + _existingTblMessageSummaryInfoV2);
                           TraceWeaver.o(115354);
                           throw _exception_4;
                        } else {
                           // Nine invitation columns keyed by invitation_id, all flagged NOT NULL
                           // to match the CREATE statement.
                           HashMap<String,TableInfo.Column> _columnsTblGameInvitations = new HashMap<String,TableInfo.Column>(9);
                           _columnsTblGameInvitations.put("invitation_id", new TableInfo.Column("invitation_id", "TEXT", true, 1));
                           _columnsTblGameInvitations.put("game_id", new TableInfo.Column("game_id", "TEXT", true, 0));
                           _columnsTblGameInvitations.put("self_id", new TableInfo.Column("self_id", "TEXT", true, 0));
                           _columnsTblGameInvitations.put("opponent_id", new TableInfo.Column("opponent_id", "TEXT", true, 0));
                           _columnsTblGameInvitations.put("author_id", new TableInfo.Column("author_id", "TEXT", true, 0));
                           _columnsTblGameInvitations.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                           _columnsTblGameInvitations.put("local_expire_time", new TableInfo.Column("local_expire_time", "INTEGER", true, 0));
                           _columnsTblGameInvitations.put("inventory_state", new TableInfo.Column("inventory_state", "TEXT", true, 0));
                           _columnsTblGameInvitations.put("situation", new TableInfo.Column("situation", "INTEGER", true, 0));
                           HashSet<TableInfo.ForeignKey> _foreignKeysTblGameInvitations = new HashSet<TableInfo.ForeignKey>(0);
                           HashSet<TableInfo.Index> _indicesTblGameInvitations = new HashSet<TableInfo.Index>(0);
                           TableInfo _infoTblGameInvitations = new TableInfo("tbl_game_invitations", _columnsTblGameInvitations, _foreignKeysTblGameInvitations, _indicesTblGameInvitations);
                           TableInfo _existingTblGameInvitations = TableInfo.read(_db, "tbl_game_invitations");
                           if (!_infoTblGameInvitations.equals(_existingTblGameInvitations)) {
                              IllegalStateException _exception_5 = new IllegalStateException("Migration didn't properly handle tbl_game_invitations(com.oplus.play.middleware.comp.common.module.battle.GameInvitation).\n Expected:\n" + _infoTblGameInvitations + "\n Found:\n" + _existingTblGameInvitations);
                              TraceWeaver.o(115354);
                              throw _exception_5;
                           } else {
                              // Checks the first recent-play table. own_Id keeps the same spelling
                              // as in CREATE TABLE, and the key column is id.
                              HashMap<String,TableInfo.Column> _columnsTblRecentPlayGame = new HashMap<String,TableInfo.Column>(6);
                              _columnsTblRecentPlayGame.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                              _columnsTblRecentPlayGame.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 0));
                              _columnsTblRecentPlayGame.put("own_Id", new TableInfo.Column("own_Id", "TEXT", true, 0));
                              _columnsTblRecentPlayGame.put("last_play_time", new TableInfo.Column("last_play_time", "INTEGER", true, 0));
                              _columnsTblRecentPlayGame.put("total_play_times", new TableInfo.Column("total_play_times", "INTEGER", true, 0));
                              _columnsTblRecentPlayGame.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
                              HashSet<TableInfo.ForeignKey> _foreignKeysTblRecentPlayGame = new HashSet<TableInfo.ForeignKey>(0);
                              HashSet<TableInfo.Index> _indicesTblRecentPlayGame = new HashSet<TableInfo.Index>(0);
                              TableInfo _infoTblRecentPlayGame = new TableInfo("tbl_recent_play_game", _columnsTblRecentPlayGame, _foreignKeysTblRecentPlayGame, _indicesTblRecentPlayGame);
                              TableInfo _existingTblRecentPlayGame = TableInfo.read(_db, "tbl_recent_play_game");
                              if (!_infoTblRecentPlayGame.equals(_existingTblRecentPlayGame)) {
                                 IllegalStateException _exception_6 = new IllegalStateException("Migration didn't properly handle tbl_recent_play_game(com.nearme.play.common.model.data.entity.RecentPlayGame).\n Expected:\n" + _infoTblRecentPlayGame + "\n Found:\n" + _existingTblRecentPlayGame);
                                 TraceWeaver.o(115354);
                                 throw _exception_6;
                              } else {
                                 // Checks the _v2 recent-play table: own_id is the key and data is
                                 // the one nullable column.
                                 HashMap<String,TableInfo.Column> _columnsTblRecentPlayGameV2 = new HashMap<String,TableInfo.Column>(2);
                                 _columnsTblRecentPlayGameV2.put("own_id", new TableInfo.Column("own_id", "TEXT", true, 1));
                                 _columnsTblRecentPlayGameV2.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                                 HashSet<TableInfo.ForeignKey> _foreignKeysTblRecentPlayGameV2 = new HashSet<TableInfo.ForeignKey>(0);
                                 HashSet<TableInfo.Index> _indicesTblRecentPlayGameV2 = new HashSet<TableInfo.Index>(0);
                                 TableInfo _infoTblRecentPlayGameV2 = new TableInfo("tbl_recent_play_game_v2", _columnsTblRecentPlayGameV2, _foreignKeysTblRecentPlayGameV2, _indicesTblRecentPlayGameV2);
                                 TableInfo _existingTblRecentPlayGameV2 = TableInfo.read(_db, "tbl_recent_play_game_v2");
                                 if (!_infoTblRecentPlayGameV2.equals(_existingTblRecentPlayGameV2)) {
                                    IllegalStateException _exception_7 = new IllegalStateException("Migration didn't properly handle tbl_recent_play_game_v2(com.nearme.play.common.model.data.entity.RecentPlayGameV2).\n Expected:\n" + _infoTblRecentPlayGameV2 + "\n Found:\n" + _existingTblRecentPlayGameV2);
                                    TraceWeaver.o(115354);
                                    throw _exception_7;
                                 } else {
                                    // Checks tbl_friend_info; oid INTEGER is the key column,
                                    // matching PRIMARY KEY(`oid`) in createAllTables.
                                    HashMap<String, TableInfo.Column> _columnsTblFriendInfo = new HashMap<String, TableInfo.Column>(9);
                                    _columnsTblFriendInfo.put("oid", new TableInfo.Column("oid", "INTEGER", true, 1));
                                    _columnsTblFriendInfo.put("ownUid", new TableInfo.Column("ownUid", "TEXT", true, 0));
                                    _columnsTblFriendInfo.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
                                    _columnsTblFriendInfo.put("nick", new TableInfo.Column("nick", "TEXT", false, 0));
                                    _columnsTblFriendInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
                                    _columnsTblFriendInfo.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
                                    _columnsTblFriendInfo.put("sortStr", new TableInfo.Column("sortStr", "TEXT", false, 0));
                                    _columnsTblFriendInfo.put("describe", new TableInfo.Column("describe", "TEXT", false, 0));
                                    _columnsTblFriendInfo.put("userAccountState", new TableInfo.Column("userAccountState", "INTEGER", true, 0));
                                    HashSet<TableInfo.ForeignKey> _foreignKeysTblFriendInfo = new HashSet<TableInfo.ForeignKey>(0);
                                    HashSet<TableInfo.Index> _indicesTblFriendInfo = new HashSet<TableInfo.Index>(0);
                                    TableInfo _infoTblFriendInfo = new TableInfo("tbl_friend_info", _columnsTblFriendInfo, _foreignKeysTblFriendInfo, _indicesTblFriendInfo);
                                    TableInfo _existingTblFriendInfo = TableInfo.read(_db, "tbl_friend_info");
                                    if (!_infoTblFriendInfo.equals(_existingTblFriendInfo)) {
                                       IllegalStateException _exception_8 = new IllegalStateException("Migration didn't properly handle tbl_friend_info(com.oplus.play.middleware.comp.common.module.data.im.FriendInfo).\n Expected:\n" + _infoTblFriendInfo + "\n Found:\n" + _existingTblFriendInfo);
                                       TraceWeaver.o(115354);
                                       throw _exception_8;
                                    } else {
                                       // Checks the nineteen video columns keyed by video_id.
                                       // width, height, cropType and videoOffset are NOT NULL
                                       // integers.
                                       HashMap<String, TableInfo.Column> _columnsTblQgVideoInfo = new HashMap<String, TableInfo.Column>(19);
                                       _columnsTblQgVideoInfo.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1));
                                       _columnsTblQgVideoInfo.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("video_summary", new TableInfo.Column("video_summary", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0));
                                       _columnsTblQgVideoInfo.put("video_preview", new TableInfo.Column("video_preview", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("play_times", new TableInfo.Column("play_times", "INTEGER", true, 0));
                                       _columnsTblQgVideoInfo.put("like_times", new TableInfo.Column("like_times", "INTEGER", true, 0));
                                       _columnsTblQgVideoInfo.put("source", new TableInfo.Column("source", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("is_liked", new TableInfo.Column("is_liked", "INTEGER", true, 0));
                                       _columnsTblQgVideoInfo.put("is_recent_play_game", new TableInfo.Column("is_recent_play_game", "INTEGER", true, 0));
                                       _columnsTblQgVideoInfo.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
                                       _columnsTblQgVideoInfo.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
                                       _columnsTblQgVideoInfo.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("srcKey", new TableInfo.Column("srcKey", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("traceId", new TableInfo.Column("traceId", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
                                       _columnsTblQgVideoInfo.put("cropType", new TableInfo.Column("cropType", "INTEGER", true, 0));
                                       _columnsTblQgVideoInfo.put("videoOffset", new TableInfo.Column("videoOffset", "INTEGER", true, 0));
                                       HashSet<TableInfo.ForeignKey> _foreignKeysTblQgVideoInfo = new HashSet<TableInfo.ForeignKey>(0);
                                       HashSet<TableInfo.Index> _indicesTblQgVideoInfo = new HashSet<TableInfo.Index>(0);
                                       TableInfo _infoTblQgVideoInfo = new TableInfo("tbl_qg_video_info", _columnsTblQgVideoInfo, _foreignKeysTblQgVideoInfo, _indicesTblQgVideoInfo);
                                       TableInfo _existingTblQgVideoInfo = TableInfo.read(_db, "tbl_qg_video_info");
                                       if (!_infoTblQgVideoInfo.equals(_existingTblQgVideoInfo)) {
                                          IllegalStateException _exception_9 = new IllegalStateException("Migration didn't properly handle tbl_qg_video_info(com.nearme.play.model.data.entity.QgVideoInfo).\n Expected:\n" + _infoTblQgVideoInfo + "\n Found:\n" + _existingTblQgVideoInfo);
                                          TraceWeaver.o(115354);
                                          throw _exception_9;
                                       } else {
                                          // Checks tbl_apply_info. data_key gets key position 1,
                                          // while _id gets 0 because it is an ordinary column.
                                          HashMap<String, TableInfo.Column> _columnsTblApplyInfo = new HashMap<String, TableInfo.Column>(13);
                                          _columnsTblApplyInfo.put("data_key", new TableInfo.Column("data_key", "TEXT", true, 1));
                                          _columnsTblApplyInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0));
                                          _columnsTblApplyInfo.put("my_uid", new TableInfo.Column("my_uid", "TEXT", true, 0));
                                          _columnsTblApplyInfo.put("f_oid", new TableInfo.Column("f_oid", "INTEGER", true, 0));
                                          _columnsTblApplyInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
                                          _columnsTblApplyInfo.put("my_apply", new TableInfo.Column("my_apply", "INTEGER", true, 0));
                                          _columnsTblApplyInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                                          _columnsTblApplyInfo.put("nick", new TableInfo.Column("nick", "TEXT", false, 0));
                                          _columnsTblApplyInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
                                          _columnsTblApplyInfo.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
                                          _columnsTblApplyInfo.put("ctime", new TableInfo.Column("ctime", "INTEGER", true, 0));
                                          _columnsTblApplyInfo.put("hasExposure", new TableInfo.Column("hasExposure", "INTEGER", true, 0));
                                          _columnsTblApplyInfo.put("userAccountState", new TableInfo.Column("userAccountState", "INTEGER", true, 0));
                                          HashSet<TableInfo.ForeignKey> _foreignKeysTblApplyInfo = new HashSet<TableInfo.ForeignKey>(0);
                                          HashSet<TableInfo.Index> _indicesTblApplyInfo = new HashSet<TableInfo.Index>(0);
                                          TableInfo _infoTblApplyInfo = new TableInfo("tbl_apply_info", _columnsTblApplyInfo, _foreignKeysTblApplyInfo, _indicesTblApplyInfo);
                                          TableInfo _existingTblApplyInfo = TableInfo.read(_db, "tbl_apply_info");
                                          if (!_infoTblApplyInfo.equals(_existingTblApplyInfo)) {
                                             IllegalStateException _exception_10 = new IllegalStateException("Migration didn't properly handle tbl_apply_info(com.oplus.play.middleware.comp.common.module.data.im.ApplyInfo).\n Expected:\n" + _infoTblApplyInfo + "\n Found:\n" + _existingTblApplyInfo);
                                             TraceWeaver.o(115354);
                                             throw _exception_10;
                                          } else {
                                             // Checks the seventeen load-info columns keyed by
                                             // pkgName.
                                             HashMap<String, TableInfo.Column> _columnsTblGameLoadInfos = new HashMap<String, TableInfo.Column>(17);
                                             _columnsTblGameLoadInfos.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1));
                                             _columnsTblGameLoadInfos.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                                             // percent is compared as REAL; storing it as INTEGER
                                             // in a migration would fail here.
                                             _columnsTblGameLoadInfos.put("percent", new TableInfo.Column("percent", "REAL", true, 0));
                                             _columnsTblGameLoadInfos.put("totalLength", new TableInfo.Column("totalLength", "INTEGER", true, 0));
                                             _columnsTblGameLoadInfos.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0));
                                             _columnsTblGameLoadInfos.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
                                             _columnsTblGameLoadInfos.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0));
                                             _columnsTblGameLoadInfos.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                                             _columnsTblGameLoadInfos.put("gameIconUrl", new TableInfo.Column("gameIconUrl", "TEXT", false, 0));
                                             _columnsTblGameLoadInfos.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                                             // time is TEXT in this table, so a migration must not
                                             // give it the INTEGER type used by time columns
                                             // elsewhere.
                                             _columnsTblGameLoadInfos.put("time", new TableInfo.Column("time", "TEXT", false, 0));
                                             _columnsTblGameLoadInfos.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
                                             _columnsTblGameLoadInfos.put("updateDesc", new TableInfo.Column("updateDesc", "TEXT", false, 0));
                                             _columnsTblGameLoadInfos.put("appid", new TableInfo.Column("appid", "INTEGER", false, 0));
                                             _columnsTblGameLoadInfos.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0));
                                             _columnsTblGameLoadInfos.put("traceId", new TableInfo.Column("traceId", "TEXT", false, 0));
                                             _columnsTblGameLoadInfos.put("updateSize", new TableInfo.Column("updateSize", "INTEGER", true, 0));
                                             HashSet<TableInfo.ForeignKey> _foreignKeysTblGameLoadInfos = new HashSet<TableInfo.ForeignKey>(0);
                                             HashSet<TableInfo.Index> _indicesTblGameLoadInfos = new HashSet<TableInfo.Index>(0);
                                             TableInfo _infoTblGameLoadInfos = new TableInfo("tbl_game_load_infos", _columnsTblGameLoadInfos, _foreignKeysTblGameLoadInfos, _indicesTblGameLoadInfos);
                                             TableInfo _existingTblGameLoadInfos = TableInfo.read(_db, "tbl_game_load_infos");
                                             if (!_infoTblGameLoadInfos.equals(_existingTblGameLoadInfos)) {
                                                IllegalStateException _exception_11 = new IllegalStateException("Migration didn't properly handle tbl_game_load_infos(com.nearme.play.model.data.entity.GamesDownloadInfo).\n Expected:\n" + _infoTblGameLoadInfos + "\n Found:\n" + _existingTblGameLoadInfos);
                                                TraceWeaver.o(115354);
                                                throw _exception_11;
                                             } else {
                                                // Checks the last table, with four columns keyed by
                                                // pkg_name, all NOT NULL, including data_json.
                                                HashMap<String, TableInfo.Column> _columnsTblApkGameInstallRecord = new HashMap<String, TableInfo.Column>(4);
                                                _columnsTblApkGameInstallRecord.put("pkg_name", new TableInfo.Column("pkg_name", "TEXT", true, 1));
                                                _columnsTblApkGameInstallRecord.put("display_status", new TableInfo.Column("display_status", "INTEGER", true, 0));
                                                _columnsTblApkGameInstallRecord.put("install_status", new TableInfo.Column("install_status", "INTEGER", true, 0));
                                                _columnsTblApkGameInstallRecord.put("data_json", new TableInfo.Column("data_json", "TEXT", true, 0));
                                                HashSet<TableInfo.ForeignKey> _foreignKeysTblApkGameInstallRecord = new HashSet<TableInfo.ForeignKey>(0);
                                                HashSet<TableInfo.Index> _indicesTblApkGameInstallRecord = new HashSet<TableInfo.Index>(0);
                                                TableInfo _infoTblApkGameInstallRecord = new TableInfo("tbl_apk_game_install_record", _columnsTblApkGameInstallRecord, _foreignKeysTblApkGameInstallRecord, _indicesTblApkGameInstallRecord);
                                                TableInfo _existingTblApkGameInstallRecord = TableInfo.read(_db, "tbl_apk_game_install_record");
                                                if (!_infoTblApkGameInstallRecord.equals(_existingTblApkGameInstallRecord)) {
                                                   IllegalStateException _exception_12 = new IllegalStateException("Migration didn't properly handle tbl_apk_game_install_record(com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo).\n Expected:\n" + _infoTblApkGameInstallRecord + "\n Found:\n" + _existingTblApkGameInstallRecord);
                                                   TraceWeaver.o(115354);
                                                   throw _exception_12;
                                                } else {
                                                   // All thirteen tables matched. The trace pair closes
                                                   // and the method returns without an exception, so
                                                   // Room goes on to use the upgraded file.
                                                   TraceWeaver.o(115354);
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }, "f0e7e5bd7a316a422979ac0cc3cd2db7", "addb3042cb89dcb16dd161b90034597c");
      // The RoomOpenHelper is the callback of the SQLite helper, so create, upgrade and open
      // events from SQLite pass through the delegate above. The file name and context come
      // straight from the Room configuration.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
      // The configured factory turns this description into the actual helper; the file itself is
      // opened later, when a readable or writable database is first requested.
      SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      TraceWeaver.o(115343);
      return _helper;
   }

   /**
    * Builds the tracker that notifies observers when the listed tables change. It names the same
    * thirteen tables as createAllTables; a table left out here would never trigger invalidation
    * for queries that read it.
    */
   @Override
   protected InvalidationTracker createInvalidationTracker() {
      TraceWeaver.i(115351);
      InvalidationTracker _trackerInvalidationTracker = new InvalidationTracker(AppDatabase_Impl.this, new String[] {"tbl_game_infos","tbl_subtype_infos","tbl_user","tbl_message_infos_v2","tbl_message_summary_info_v2","tbl_game_invitations","tbl_recent_play_game","tbl_recent_play_game_v2","tbl_friend_info","tbl_qg_video_info","tbl_apply_info","tbl_game_load_infos","tbl_apk_game_install_record"});
      TraceWeaver.o(115351);
      return _trackerInvalidationTracker;
   }

   /**
    * Deletes every row from the thirteen app tables in one transaction, keeping the tables
    * themselves and room_master_table. It then checkpoints the write-ahead log and vacuums the
    * file to give the freed space back.
    */
   @Override
   public void clearAllTables() {
      TraceWeaver.i(115357);
      // Rejects a call made on the main thread unless the configuration allows main-thread
      // queries, since the deletes and VACUUM block until done.
      super.assertNotMainThread();
      // Getting the writable database opens the file first if it is not open yet, which runs the
      // delegate's create, upgrade and open steps.
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // All deletes share one transaction, so either every table is emptied or, if a statement
         // fails, none is.
         super.beginTransaction();
         // No table has foreign keys, so the delete order does not matter.
         _db.execSQL("DELETE FROM `tbl_game_infos`");
         _db.execSQL("DELETE FROM `tbl_subtype_infos`");
         _db.execSQL("DELETE FROM `tbl_user`");
         _db.execSQL("DELETE FROM `tbl_message_infos_v2`");
         _db.execSQL("DELETE FROM `tbl_message_summary_info_v2`");
         _db.execSQL("DELETE FROM `tbl_game_invitations`");
         _db.execSQL("DELETE FROM `tbl_recent_play_game`");
         _db.execSQL("DELETE FROM `tbl_recent_play_game_v2`");
         _db.execSQL("DELETE FROM `tbl_friend_info`");
         _db.execSQL("DELETE FROM `tbl_qg_video_info`");
         _db.execSQL("DELETE FROM `tbl_apply_info`");
         _db.execSQL("DELETE FROM `tbl_game_load_infos`");
         _db.execSQL("DELETE FROM `tbl_apk_game_install_record`");
         // This is skipped when any DELETE throws. In that case endTransaction rolls all deletes
         // back and the exception propagates after the finally block.
         super.setTransactionSuccessful();
      } finally {
         // The transaction ends even on failure, and the steps after it still run, so the
         // checkpoint and VACUUM happen whether or not the deletes committed.
         super.endTransaction();
         // Runs a full write-ahead-log checkpoint so pending changes are copied into the main file
         // before VACUUM. The returned cursor is closed at once because its rows are not used.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, it
         // is still active here, so the vacuum is skipped and the file keeps its size.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
         // The trace pair closes in the finally block, so it also closes when a delete, the
         // checkpoint or VACUUM throws.
         TraceWeaver.o(115357);
      }
   }

   /**
    * Returns the one GameInfoDao for this database, creating a GameInfoDaoImpl bound to it on
    * first use. Later calls read the volatile field without locking. The first concurrent callers
    * meet in the synchronized block, where a second null check ensures only one instance is built.
    * The trace pair closes on both paths; on the slow path it closes in a finally block.
    */
   @Override
   public GameInfoDao getUserTraceDao() {
      TraceWeaver.i(115373);
      GameInfoDao dao;
      // Fast path: the field is only ever assigned a new non-null DAO, so once it is non-null it
      // stays that way and no lock is needed.
      if (this.gameInfoDao != null) {
         dao = this.gameInfoDao;
         TraceWeaver.o(115373);
         return dao;
      } else {
         try {
            // The lock is this database object, which every getter here also uses. Building one
            // DAO therefore briefly blocks the first calls of the others.
            synchronized (this) {
               // The field is rechecked under the lock because another thread may have built the
               // DAO between the first check and taking the lock; without it, two instances could
               // be created and one of them lost.
               if (this.gameInfoDao == null) {
                  this.gameInfoDao = new GameInfoDaoImpl(this);
               }
               // The field is read inside the lock, so the returned reference is the one stored,
               // whichever thread built it.
               dao = this.gameInfoDao;
            }
         } finally {
            // The finally block keeps the trace pair balanced even when the DAO constructor
            // throws; in that case the field stays null and the next call tries again.
            TraceWeaver.o(115373);
         }
         return dao;
      }
   }

   /**
    * Returns the shared MessageDao, building a MessageDaoImpl on first use with the same
    * double-checked locking as getUserTraceDao.
    */
   @Override
   public MessageDao getNotifyDao() {
      TraceWeaver.i(115384);
      MessageDao dao;
      // Unlocked fast path, valid because the field never returns to null once assigned.
      if (this.subtypeInfoDao != null) {
         dao = this.subtypeInfoDao;
         TraceWeaver.o(115384);
         return dao;
      } else {
         try {
            synchronized (this) {
               // This second check inside the lock keeps concurrent first callers from each
               // creating their own MessageDaoImpl.
               if (this.subtypeInfoDao == null) {
                  this.subtypeInfoDao = new MessageDaoImpl(this);
               }
               dao = this.subtypeInfoDao;
            }
         } finally {
            // Closes the trace pair on the locked path, including when MessageDaoImpl construction
            // throws.
            TraceWeaver.o(115384);
         }
         return dao;
      }
   }

   /**
    * Returns the shared GameInvitationDao, building a GameInvitationDaoImpl once and handing the
    * same object to every later caller.
    */
   @Override
   public GameInvitationDao getGameStatDao() {
      TraceWeaver.i(115392);
      GameInvitationDao dao;
      // Fast path without the lock once the DAO exists.
      if (this.userDao != null) {
         dao = this.userDao;
         TraceWeaver.o(115392);
         return dao;
      } else {
         try {
            synchronized (this) {
               // Rechecked under the lock on this, so only the first thread to enter creates the
               // instance.
               if (this.userDao == null) {
                  this.userDao = new GameInvitationDaoImpl(this);
               }
               dao = this.userDao;
            }
         } finally {
            // The trace pair closes here on the slow path, whatever the outcome inside the lock.
            TraceWeaver.o(115392);
         }
         return dao;
      }
   }

   /**
    * Returns the shared RecentPlayDao. The implementation built for it is RecentPlayDao2, created
    * once on first use and reused for all later calls.
    */
   @Override
   public RecentPlayDao getVideoDao() {
      TraceWeaver.i(115398);
      RecentPlayDao dao;
      // Fast path: a non-null field is returned without taking the lock.
      if (this.recentPlayGameDao != null) {
         dao = this.recentPlayGameDao;
         TraceWeaver.o(115398);
         return dao;
      } else {
         try {
            synchronized (this) {
               // The second null check keeps concurrent first callers from creating more than one
               // RecentPlayDao2.
               if (this.recentPlayGameDao == null) {
                  this.recentPlayGameDao = new RecentPlayDao2(this);
               }
               dao = this.recentPlayGameDao;
            }
         } finally {
            // Closes the trace pair on the locked path, even if construction throws.
            TraceWeaver.o(115398);
         }
         return dao;
      }
   }

   /**
    * Returns the shared GameLoadInfoDao, building a GameLoadInfoDaoImpl on first use; it follows
    * the same locking rules as the other getters.
    */
   @Override
   public GameLoadInfoDao getMiddlewareDao() {
      TraceWeaver.i(115413);
      GameLoadInfoDao dao;
      // Unlocked read of the volatile field serves every call after the first.
      if (this.applyInfoDao != null) {
         dao = this.applyInfoDao;
         TraceWeaver.o(115413);
         return dao;
      } else {
         try {
            synchronized (this) {
               // Rechecked under the lock so two threads arriving together still end up with one
               // instance.
               if (this.applyInfoDao == null) {
                  this.applyInfoDao = new GameLoadInfoDaoImpl(this);
               }
               dao = this.applyInfoDao;
            }
         } finally {
            // The finally block keeps the trace pair balanced on the slow path.
            TraceWeaver.o(115413);
         }
         return dao;
      }
   }

   /**
    * Returns the shared ApplyInfoDao, building an ApplyInfoDaoImpl on first use and caching it for
    * the life of this database object.
    */
   @Override
   public ApplyInfoDao getTaskDao() {
      TraceWeaver.i(115408);
      ApplyInfoDao dao;
      // Fast path without locking once the DAO has been stored.
      if (this.messageDao != null) {
         dao = this.messageDao;
         TraceWeaver.o(115408);
         return dao;
      } else {
         try {
            synchronized (this) {
               // The double-checked null test under the lock prevents a second ApplyInfoDaoImpl
               // from replacing the first.
               if (this.messageDao == null) {
                  this.messageDao = new ApplyInfoDaoImpl(this);
               }
               dao = this.messageDao;
            }
         } finally {
            // Closes the trace pair on the slow path, also when an exception leaves the
            // synchronized block.
            TraceWeaver.o(115408);
         }
         return dao;
      }
   }

   /**
    * Returns the shared ApkGameInstallRecordDao, building an ApkGameInstallRecordDaoImpl on first
    * use.
    */
   @Override
   public ApkGameInstallRecordDao getPlayRecordDao() {
      TraceWeaver.i(115421);
      ApkGameInstallRecordDao dao;
      // Unlocked fast path, safe to take because the field is volatile and set only once.
      if (this.gamesDownloadDao != null) {
         dao = this.gamesDownloadDao;
         TraceWeaver.o(115421);
         return dao;
      } else {
         try {
            synchronized (this) {
               // Rechecked inside the lock so only the first thread to enter constructs the DAO.
               if (this.gamesDownloadDao == null) {
                  this.gamesDownloadDao = new ApkGameInstallRecordDaoImpl(this);
               }
               dao = this.gamesDownloadDao;
            }
         } finally {
            // The finally block closes the trace pair on the slow path.
            TraceWeaver.o(115421);
         }
         return dao;
      }
   }

   /**
    * Returns the shared VideoInfoDao, building a VideoInfoDaoImpl on first use. It uses the same
    * double-checked locking on this as every other getter here.
    */
   @Override
   public VideoInfoDao getSubscribeDao() {
      TraceWeaver.i(115402);
      VideoInfoDao dao;
      // Fast path: any non-null value is the final instance and is returned without the lock.
      if (this.friendInfoDao != null) {
         dao = this.friendInfoDao;
         TraceWeaver.o(115402);
         return dao;
      } else {
         try {
            synchronized (this) {
               // The second check under the lock makes sure concurrent first calls build exactly
               // one VideoInfoDaoImpl.
               if (this.friendInfoDao == null) {
                  this.friendInfoDao = new VideoInfoDaoImpl(this);
               }
               dao = this.friendInfoDao;
            }
         } finally {
            // Closes the trace pair on the slow path, including when the DAO constructor throws
            // and the field stays null.
            TraceWeaver.o(115402);
         }
         return dao;
      }
   }
}
