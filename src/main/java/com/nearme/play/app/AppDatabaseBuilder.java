/*
 * Opens the app's encrypted Room database and holds the schema migrations that bring older files
 * up to version 13. buildDatabase plugs a WCDB open helper, set up with a passphrase and cipher
 * settings, into Room and registers every Migration constant so Room can chain them. Versions 1, 2
 * and 3 each jump straight to 4 by creating the video table; from 4 onward each step moves exactly
 * one version. The private create helpers hold SQL shared by those migrations. Later migrations
 * alter the tables those helpers create, so each helper's column list must stay as it was at its
 * version.
 */
package com.nearme.play.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nearme.play.common.dao.AppDatabase;
import com.dalreren.perftest.trace.TraceWeaver;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

public class AppDatabaseBuilder {
    /**
     * 数据库加密密码
     */
    private static final String DATABASE_PASSWORD = "DATABASE_PASSPHRASE_PLACEHOLDER";

    static {
        TraceWeaver.i(129349);
    }

    /**
     * Room picks the migration that starts at the file's stored version. A version-1 file
     * therefore runs this step and then 4 to 5, 5 to 6 and so on up to 12 to 13, which is ten
     * migrations to reach 13.
     */
    static final Migration MIGRATION_1_4 = new Migration(1, 4) {
        {
            TraceWeaver.i(129281);
            TraceWeaver.o(129281);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129283);
            createVideoInfoTable(database);
            TraceWeaver.o(129283);
        }
    };
    /**
     * All three early steps call the same helper. Its CREATE TABLE IF NOT EXISTS keeps a step from
     * failing when the video table is already present.
     */
    static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        {
            TraceWeaver.i(129282);
            TraceWeaver.o(129282);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129285);
            createVideoInfoTable(database);
            TraceWeaver.o(129285);
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        {
            TraceWeaver.i(129284);
            TraceWeaver.o(129284);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129286);
            createVideoInfoTable(database);
            TraceWeaver.o(129286);
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        {
            TraceWeaver.i(129287);
            TraceWeaver.o(129287);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite only lets a NOT NULL column be added to an existing table if it has a
            // non-null default, which is why both columns carry DEFAULT 0. Existing rows then read
            // 0. createVideoInfoTable leaves both columns out, so this step must always follow the
            // steps that create the table.
            TraceWeaver.i(129290);
            database.execSQL("ALTER TABLE tbl_qg_video_info ADD COLUMN cropType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_qg_video_info ADD COLUMN videoOffset INTEGER NOT NULL DEFAULT 0");
            TraceWeaver.o(129290);
        }
    };

    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        {
            TraceWeaver.i(129289);
            TraceWeaver.o(129289);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            TraceWeaver.i(129293);
            db.execSQL("ALTER TABLE tbl_message_summary_info_v2 ADD COLUMN is_topping TEXT");
            db.execSQL("ALTER TABLE tbl_friend_info ADD COLUMN describe TEXT");
            db.execSQL("ALTER TABLE tbl_game_infos ADD COLUMN icon_url_vertical TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN aid TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN uid TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN followingCount INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN followerCount INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN followEachOtherCount INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN constellation INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN openId TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN third_token TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN auth_code TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN new_platform_token TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN login_type INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN auto_login INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN register_area TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN address TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN account_name TEXT");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN refresh_begin_time INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE tbl_user ADD COLUMN userSign TEXT");
            // tbl_apply_info is created here, so a migrated database only has it from version 6
            // on. MIGRATION_12_13 alters this table and depends on this step having run earlier in
            // the chain.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_apply_info` (`data_key` TEXT NOT NULL, `_id` INTEGER NOT NULL, `my_uid` TEXT NOT NULL, `f_oid` INTEGER NOT NULL, `uid` TEXT, `my_apply` INTEGER NOT NULL, `status` INTEGER NOT NULL, `nick` TEXT, `avatar` TEXT, `gender` TEXT, `ctime` INTEGER NOT NULL, `hasExposure` INTEGER NOT NULL, PRIMARY KEY(`data_key`))");
            TraceWeaver.o(129293);
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        {
            TraceWeaver.i(129294);
            TraceWeaver.o(129294);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129299);
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN actualNickName TEXT");
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN actualAvatar TEXT");
            TraceWeaver.o(129299);
        }
    };


    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        {
            TraceWeaver.i(129302);
            TraceWeaver.o(129302);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129306);
            database.execSQL("ALTER TABLE tbl_user ADD COLUMN confirmTransform INTEGER NOT NULL DEFAULT 0");
            TraceWeaver.o(129306);
        }
    };

    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        {
            TraceWeaver.i(129303);
            TraceWeaver.o(129303);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129308);
            createGameLoadInfosTable(database);
            TraceWeaver.o(129308);
        }
    };

    static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        {
            TraceWeaver.i(129304);
            TraceWeaver.o(129304);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129309);
            createApkGameInstallRecordTable(database);
            TraceWeaver.o(129309);
        }
    };

    static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        {
            TraceWeaver.i(129311);
            TraceWeaver.o(129311);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129313);
            // traceId is nullable TEXT, so it can be added to rows that already exist without a
            // default.
            database.execSQL("ALTER TABLE tbl_game_load_infos ADD COLUMN traceId TEXT");
            TraceWeaver.o(129313);
        }
    };

    static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        {
            TraceWeaver.i(129314);
            TraceWeaver.o(129314);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129317);
            database.execSQL("ALTER TABLE tbl_game_load_infos ADD COLUMN updateSize INTEGER NOT NULL DEFAULT 0");
            TraceWeaver.o(129317);
        }
    };

    static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        {
            TraceWeaver.i(129318);
            TraceWeaver.o(129318);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            TraceWeaver.i(129319);
            // All three tables get the column with DEFAULT 0, so rows written before this step
            // read 0. tbl_apply_info exists here only because MIGRATION_5_6 created it.
            database.execSQL("ALTER TABLE tbl_friend_info ADD COLUMN userAccountState INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_apply_info ADD COLUMN userAccountState INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tbl_message_summary_info_v2 ADD COLUMN userAccountState INTEGER NOT NULL DEFAULT 0");
            TraceWeaver.o(129319);
        }
    };

    static {
        TraceWeaver.o(129349);
    }

    /**
     * The column list leaves out cropType and videoOffset because MIGRATION_4_5 adds them. Adding
     * either column here would make that ALTER fail with a duplicate-column error on any database
     * upgraded from versions 1 to 3.
     */
    private static void createVideoInfoTable(SupportSQLiteDatabase database) {
        TraceWeaver.i(129339);
        database.execSQL("CREATE TABLE IF NOT EXISTS tbl_qg_video_info (video_id TEXT NOT NULL,video_url TEXT,video_title TEXT,video_summary TEXT,video_duration INTEGER NOT NULL DEFAULT 0,video_preview TEXT,play_times INTEGER NOT NULL DEFAULT 0,like_times INTEGER NOT NULL DEFAULT 0,source TEXT,is_liked INTEGER NOT NULL DEFAULT 0,is_recent_play_game INTEGER NOT NULL DEFAULT 0,width INTEGER NOT NULL DEFAULT 0,height INTEGER NOT NULL DEFAULT 0,pkgName TEXT,srcKey TEXT,traceId TEXT,sessionId TEXT,PRIMARY KEY(video_id))");
        TraceWeaver.o(129339);
    }

    /**
     * traceId and updateSize are missing on purpose, because MIGRATION_10_11 and MIGRATION_11_12
     * add them. Putting them into this statement would make those ALTERs fail for a database
     * coming from version 8.
     */
    private static void createGameLoadInfosTable(SupportSQLiteDatabase database) {
        TraceWeaver.i(129342);
        database.execSQL("CREATE TABLE IF NOT EXISTS tbl_game_load_infos (pkgName TEXT NOT NULL,status INTEGER NOT NULL DEFAULT 0,percent REAL NOT NULL DEFAULT 0,totalLength INTEGER NOT NULL DEFAULT 0,speed INTEGER NOT NULL DEFAULT 0,errorCode INTEGER NOT NULL DEFAULT 0,isUpdate INTEGER NOT NULL DEFAULT 0,type INTEGER NOT NULL DEFAULT 0,gameIconUrl TEXT ,name TEXT ,time TEXT ,size INTEGER NOT NULL DEFAULT 0,updateDesc TEXT ,appid INTEGER ,versionName TEXT ,PRIMARY KEY(pkgName))");
        TraceWeaver.o(129342);
    }

    /**
     * No later migration alters this table. data_json is NOT NULL with no default, which CREATE
     * TABLE allows because the new table starts empty.
     */
    private static void createApkGameInstallRecordTable(SupportSQLiteDatabase database) {
        TraceWeaver.i(129344);
        database.execSQL("CREATE TABLE IF NOT EXISTS tbl_apk_game_install_record (pkg_name TEXT NOT NULL,display_status INTEGER NOT NULL DEFAULT 0,install_status INTEGER NOT NULL DEFAULT 0,data_json TEXT NOT NULL,PRIMARY KEY(pkg_name))");
        TraceWeaver.o(129344);
    }

    /**
     * Each call builds a new AppDatabase, and nothing here keeps or reuses one. The application
     * context is passed so the database never holds on to the caller's Activity or Service.
     */
    public AppDatabase buildDatabase(Context context) {
        TraceWeaver.i(129332);
        // Page size and key-derivation iteration count are part of how the file is encrypted. An
        // existing database opens only with the same values and passphrase it was created with, so
        // changing any of them makes current files unreadable.
        SQLiteCipherSpec sqLiteCipherSpec = new SQLiteCipherSpec()
                .setPageSize(4096)
                .setKDFIteration(64000);

        // getBytes() turns the passphrase into bytes using the platform default charset.
        // Write-ahead logging and asynchronous checkpoints are both switched on for this helper.
        WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory()
                .passphrase(DATABASE_PASSWORD.getBytes())
                .cipherSpec(sqLiteCipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true);

        // When the stored version is older than AppDatabase's, Room runs the registered migrations
        // in sequence. No destructive fallback is set, so a stored version that no chain reaches
        // makes Room throw instead of opening.
        AppDatabase appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "EnRalneLia.db")
                .addMigrations(MIGRATION_1_4, MIGRATION_2_4, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                        MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13)
                .openHelperFactory(factory)
                .build();
        TraceWeaver.o(129332);
        return appDatabase;
    }

    public AppDatabaseBuilder() {
        TraceWeaver.i(129328);
        TraceWeaver.o(129328);
    }
}
