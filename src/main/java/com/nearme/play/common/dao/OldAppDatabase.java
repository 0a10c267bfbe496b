/*
 * Defines a Room database over nine entity tables and gives out one shared instance per process
 * through getDatabase, which builds it lazily under a lock. Seven Migration objects each alter or
 * create tables for one version step. They are registered on the builder so Room can run them in
 * sequence when it opens an older file. Callers reach the tables only through the abstract DAO
 * getters, whose bodies Room generates. TraceWeaver calls with matching numeric ids bracket the
 * constructor, each method and the class's static initialization.
 */
package com.nearme.play.common.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nearme.play.model.data.entity.UserInfoEntity;
import com.dalreren.perftest.trace.TraceWeaver;

import dg.FriendInfoEntity;
import dg.GameInfoEntity;
import dg.MessageInfoEntity;
import dg.MessageSummaryEntity;

import dw.MessageSummaryDao;
import dw.PlayGameDataEntity;
import dw.RecentPlayGameEntity;
import dw.UserInfoDao;

import ig.FriendInfoDao;
import ig.GameInfoDao;
import ig.MessageInfoDao;
import ig.RecentPlayGameDao;

import oj.MessageEntity;

import tk.AppVersionEntity;

/**
 * Room builds one table per listed entity and stores 13 as the schema version in the file. When an
 * existing file reports a lower version, Room looks for registered migrations whose start and end
 * versions chain up to 13. exportSchema = false means no schema JSON is written at compile time.
 */
@Database(entities = {
        UserInfoEntity.class,
        GameInfoEntity.class,
        MessageInfoEntity.class,
        RecentPlayGameEntity.class,
        PlayGameDataEntity.class,
        MessageEntity.class,
        FriendInfoEntity.class,
        MessageSummaryEntity.class,
        AppVersionEntity.class
}, exportSchema = false, version = 13)
public abstract class OldAppDatabase extends RoomDatabase {

    // Holds the single built database. It is null until the first getDatabase call, and it is only
    // read or written while lock is held.
    private static OldAppDatabase instance;

    static {
        // Static initializers run in source order, so this entry call and the exit call in the
        // later static block enclose the creation of lock and of every migration object.
        TraceWeaver.i(102842);
    }

    // A private monitor for getDatabase, so two threads that call at once cannot each build a
    // database.
    private static final Object lock = new Object();

    static final Migration migration1To2 = new Migration(1, 2) {
        {
            TraceWeaver.i(102719);
            TraceWeaver.o(102719);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            TraceWeaver.i(102722);
            // These new user columns are nullable with no default, so every existing row gets NULL
            // in each of them.
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN location TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN birthday INTEGER");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN zodiac TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN signature TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN display_phone TEXT");

            db.execSQL("ALTER TABLE tbl_message_infos ADD COLUMN message_id TEXT");
            // The recent-play table is keyed by own_id alone, so it holds one row per owner with
            // its data in a single TEXT column. This CREATE has no IF NOT EXISTS, so it raises an
            // SQL error if the table is already present.
            db.execSQL("CREATE TABLE `tbl_recent_play_game_v2` (`own_id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`own_id`))");
            db.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN game_tags TEXT");
            TraceWeaver.o(102722);
        }
    };

    static final Migration migration2To3 = new Migration(2, 3) {
        {
            TraceWeaver.i(102735);
            TraceWeaver.o(102735);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(102738);
            // DEFAULT 1 fills these two columns with 1 in every existing game row, while the three
            // columns after them start as NULL.
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN battle_mode INTEGER DEFAULT 1");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN settlement_type INTEGER DEFAULT 1");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN max_camp_count INTEGER");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN max_camp_user_count INTEGER");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN rank_unit TEXT");
            // SQLite refuses to add a NOT NULL column without a non-null default, so DEFAULT 0 is
            // required here, and it sets oid to 0 for each existing user.
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN oid INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN user_tags TEXT");
            // The message table is created fresh rather than altered, and no rows from
            // tbl_message_infos are copied into it, so it starts empty. Its key is unique_id, so a
            // second row with the same unique_id conflicts on insert.
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_message_infos_v2 (unique_id TEXT NOT NULL," +
                    "own_id TEXT NOT NULL," +
                    "friend_id TEXT NOT NULL," +
                    "sender_id TEXT NOT NULL," +
                    "type TEXT NOT NULL," +
                    "msg_data TEXT ," +
                    "time INTEGER NOT NULL DEFAULT 0," +
                    "display_state INTEGER," +
                    "action_id TEXT," +
                    "game_id TEXT," +
                    "message_id TEXT," +
                    "conversation_id TEXT," +
                    "foid INTEGER NOT NULL DEFAULT 0," +
                    "msg_extra TEXT," +
                    "msg_status INTEGER NOT NULL DEFAULT 0," +
                    "msg_error_type INTEGER NOT NULL DEFAULT 0," +
                    "PRIMARY KEY(unique_id))");

            // This table is keyed by friend_id alone, so it holds at most one summary per
            // friend_id even though own_id is also stored.
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_message_summary_info_v2 (friend_id TEXT NOT NULL," +
                    "own_id TEXT NOT NULL," +
                    "friend_name TEXT NOT NULL," +
                    "win_count INTEGER NOT NULL DEFAULT 0," +
                    "lost_count INTEGER NOT NULL DEFAULT 0," +
                    "last_message TEXT NOT NULL," +
                    "last_message_id TEXT NOT NULL," +
                    "last_message_gameVersionCode TEXT," +
                    "last_message_gamePackageName TEXT," +
                    "avatar_url TEXT NOT NULL," +
                    "sex TEXT NOT NULL," +
                    "unread_msg_count INTEGER NOT NULL DEFAULT 0," +
                    "last_msg_time INTEGER NOT NULL DEFAULT 0," +
                    "user_online_state TEXT," +
                    "conversation_id TEXT NOT NULL," +
                    "foid INTEGER NOT NULL DEFAULT 0," +
                    "PRIMARY KEY(friend_id))");

            // Friend rows are keyed by the numeric oid rather than by uid or ownUid.
            database.execSQL("CREATE TABLE IF NOT EXISTS tbl_friend_info (" +
                    "oid INTEGER NOT NULL," +
                    "ownUid TEXT NOT NULL," +
                    "uid TEXT NOT NULL," +
                    "nick TEXT," +
                    "avatar TEXT," +
                    "gender TEXT," +
                    "sortStr TEXT," +
                    "PRIMARY KEY(oid))");
            TraceWeaver.o(102738);
        }
    };

    static final Migration migration3To4 = new Migration(3, 4) {
        {
            TraceWeaver.i(102748);
            TraceWeaver.o(102748);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(102749);
            // The column is nullable but DEFAULT 0 gives every existing game row an appid of 0
            // instead of NULL.
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN appid INTEGER DEFAULT 0");
            TraceWeaver.o(102749);
        }
    };

    static final Migration migration4To5 = new Migration(4, 5) {
        {
            TraceWeaver.i(102764);
            TraceWeaver.o(102764);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(102770);
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN summary TEXT");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN src_key TEXT");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN ods_id TEXT");
            TraceWeaver.o(102770);
        }
    };

    static final Migration migration5To6 = new Migration(5, 6) {
        {
            TraceWeaver.i(102782);
            TraceWeaver.o(102782);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(102784);
            // This ALTER needs tbl_message_summary_info_v2, which only migration2To3 creates, so
            // it depends on Room applying the steps in version order.
            database.execSQL("ALTER TABLE tbl_message_summary_info_v2 ADD COLUMN is_topping TEXT");
            database.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN icon_url_vertical TEXT");
            database.execSQL("ALTER TABLE tbl_friend_info ADD COLUMN describe TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN aid TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN uid TEXT");
            // Each counter column is NOT NULL, so each carries DEFAULT 0 and existing users start
            // with zero counts. The TEXT columns around them stay nullable and start as NULL.
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN followingCount INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN followerCount INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN followEachOtherCount INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN constellation INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN openId TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN third_token TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN auth_code TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN new_platform_token TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN login_type INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN auto_login INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN register_area TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN address TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN account_name TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN refresh_begin_time INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN userSign TEXT");
            TraceWeaver.o(102784);
        }
    };

    static final Migration migration6To7 = new Migration(6,7){
        {
            TraceWeaver.i(102803);
            TraceWeaver.o(102803);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(102804);
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN actualNickName TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN actualAvatar TEXT");
            TraceWeaver.o(102804);
        }
    };

    static final Migration migration7To8 = new Migration(7,8){
        {
            TraceWeaver.i(102815);
            TraceWeaver.o(102815);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(102818);
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN confirmTransform INTEGER NOT NULL DEFAULT 0");
            TraceWeaver.o(102818);
        }
    };

    static {
        // Closes the trace opened in the first static block once every static field above has been
        // initialized.
        TraceWeaver.o(102842);
    }

    // Room's generated subclass calls this no-argument constructor. The body only records trace
    // entry and exit.
    public OldAppDatabase() {
        TraceWeaver.i(102829);
        TraceWeaver.o(102829);
    }

    // Returns the process-wide database and builds it on the first call. Building does not open
    // the file: Room opens it, and runs any needed migrations, on first real access. For example,
    // a file at version 3 goes through migration3To4, then migration4To5, and on in order.
    public static OldAppDatabase getDatabase(Context context) {
        TraceWeaver.i(102835);
        try {
            // Every call takes the lock, even after the instance exists, so the null check and the
            // assignment cannot interleave between threads.
            synchronized (lock) {
                if (instance == null) {
                    // The application context is passed so the singleton does not keep a caller's
                    // Activity alive. "RalneLia.db" is the file name, and all schema versions
                    // share it.
                    instance = Room.databaseBuilder(context.getApplicationContext(), OldAppDatabase.class, "RalneLia.db")
                            .addMigrations(
                                    migration1To2,
                                    migration2To3,
                                    migration3To4,
                                    migration4To5,
                                    migration5To6,
                                    migration6To7,
                                    migration7To8
                            )
                            .build();
                }
                // Returning inside the synchronized block releases the lock first, and the finally
                // below still runs afterward.
                return instance;
            }
        } finally {
            // The finally pairs this exit trace with the entry trace at the top of the method even
            // when Room's build throws.
            TraceWeaver.o(102835);
        }
    }

    // Room's generated subclass implements each abstract getter and returns a DAO bound to this
    // database. Six getters serve the nine listed entities.
    public abstract UserInfoDao getUserInfoDao();

    public abstract GameInfoDao getGameInfoDao();

    public abstract FriendInfoDao getFriendInfoDao();

    public abstract MessageSummaryDao getMessageSummaryDao();

    public abstract MessageInfoDao getMessageInfoDao();

    public abstract RecentPlayGameDao getRecentPlayGameDao();
}
