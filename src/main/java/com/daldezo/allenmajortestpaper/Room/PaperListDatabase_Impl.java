/*
 * Gives Room the concrete paper database: how to build and check its schema and where to find the
 * DAO. createOpenHelper wires in a RoomOpenHelper whose delegate creates the paperList table and
 * drops it on destructive migration. The delegate also validates the on-disk layout against the
 * expected columns and forwards lifecycle events to registered callbacks. onOpen also records the
 * open database and starts the invalidation tracker that drives the DAO's LiveData. The DAO is
 * created once and cached.
 */
package com.daldezo.allenmajortestpaper.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PaperListDatabase_Impl extends PaperListDatabase {
    private volatile PaperListDao paperListDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker observes only paperList; the two empty maps mean no extra table mappings or
        // views are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "paperList");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        // The delegate declares schema version 1, and RoomOpenHelper checks the stored identity
        // hash against the strings passed after the delegate.
        builder.callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column definitions here must match the validation in onValidateSchema() and the PaperList
                // fields; the id column is the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `paperList` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `name` TEXT NOT NULL, `paper_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '630f5797530dab5c3e46b0fe66d30118')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the paperList table is dropped here, and callbacks hear of the destructive
                // migration after the drop.
                db.execSQL("DROP TABLE IF EXISTS `paperList`");
                if (PaperListDatabase_Impl.this.mCallbacks != null) {
                    int size = PaperListDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PaperListDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (PaperListDatabase_Impl.this.mCallbacks != null) {
                    int size = PaperListDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PaperListDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored and the invalidation tracker is started before user
                // callbacks run, so a callback that queries already has change tracking in place.
                PaperListDatabase_Impl.this.mDatabase = db;
                PaperListDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (PaperListDatabase_Impl.this.mCallbacks != null) {
                    int size = PaperListDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PaperListDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before migration; DBUtil.dropFtsSyncTriggers drops stale FTS triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(4);
                // The arguments are name, type, not-null and primary-key position. id alone sits
                // at key position 1, and the other columns use 0 as non-key columns.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("paper_url", new TableInfo.Column("paper_url", "TEXT", true, 0, null, 1));
                // An on-disk table with extra columns, a different type or nullability, or any
                // foreign keys fails the comparison below.
                TableInfo tableInfo = new TableInfo("paperList", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "paperList");
                if (tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message prints both layouts, so a mismatch such as a nullable date column
                // shows what was expected beside what was found.
                return new RoomOpenHelper.ValidationResult(false, "paperList(com.daldezo.allenmajortestpaper.Model.PaperList).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
            }
        }, "630f5797530dab5c3e46b0fe66d30118", "75a2009eb31091e039da72c5238c2afc"));
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public void clearAllTables() {
        // Room's assertNotMainThread rejects calls from the main thread. The DELETE runs in a
        // transaction so it is undone if it throws.
        super.assertNotMainThread();
        super.beginTransaction();
        try {
            super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `paperList`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public PaperListDao getPaperListDao() {
        PaperListDao dao;
        // The volatile field is read without the lock first. The check is repeated under the lock
        // so two threads never create separate DAOs.
        if (this.paperListDao != null) {
            return this.paperListDao;
        }
        synchronized (this) {
            if (this.paperListDao == null) {
                this.paperListDao = new PaperListDao_Impl(this);
            }
            dao = this.paperListDao;
        }
        return dao;
    }
}
