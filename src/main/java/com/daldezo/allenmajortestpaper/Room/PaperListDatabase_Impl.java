package com.daldezo.allenmajortestpaper.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.v.DBUtil;
import androidx.room.v.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Version 1 schema with the single table paperList.
 */
public final class PaperListDatabase_Impl extends PaperListDatabase {
    private volatile PaperListDao paperListDao;

    @Override
    protected InvalidationTracker e() {
        // Change notifications are tracked for paperList, which lets LiveData queries on it
        // refresh.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "paperList");
    }

    @Override
    protected c.r.a.c_2 f(DatabaseConfiguration configuration) {
        c.r.a.c_2.b_2.a builder = c.r.a.c_2.b_2.a(configuration.b);
        builder.c(configuration.c);
        builder.b(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(c.r.a.b_2 db) {
                // Column definitions here must match the validation in g() and the PaperList
                // fields; the id column is the primary key.
                db.y("CREATE TABLE IF NOT EXISTS `paperList` (`id` INTEGER NOT NULL, `date` TEXT NOT NULL, `name` TEXT NOT NULL, `paper_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash that is checked again on open; it must equal the
                // first hash passed to RoomOpenHelper.
                db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '630f5797530dab5c3e46b0fe66d30118')");
            }

            @Override
            public void b(c.r.a.b_2 db) {
                // Drops the table and then notifies the registered callbacks of the destructive
                // step.
                db.y("DROP TABLE IF EXISTS `paperList`");
                if (PaperListDatabase_Impl.this.h != null) {
                    int size = PaperListDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PaperListDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            protected void c(c.r.a.b_2 db) {
                if (PaperListDatabase_Impl.this.h != null) {
                    int size = PaperListDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PaperListDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(c.r.a.b_2 db) {
                // The opened handle is stored before internal setup and before the callbacks run,
                // so callbacks see a ready database.
                PaperListDatabase_Impl.this.a_4 = db;
                PaperListDatabase_Impl.this.p(db);
                if (PaperListDatabase_Impl.this.h != null) {
                    int size = PaperListDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) PaperListDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(c.r.a.b_2 db) {
            }

            @Override
            public void f(c.r.a.b_2 db) {
                // Runs before migration; the body of DBUtil.a is not visible here.
                DBUtil.a(db);
            }

            // Compares the live table with the expected shape: four NOT NULL columns, id as
            // primary key position 1, no foreign keys and no indices. Any difference fails with
            // both shapes in the message.
            @Override
            protected RoomOpenHelper.ValidationResult g(c.r.a.b_2 db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(4);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("paper_url", new TableInfo.Column("paper_url", "TEXT", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("paperList", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.a(db, "paperList");
                if (tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "paperList(com.daldezo.allenmajortestpaper.Model.PaperList).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
            }
        }, "630f5797530dab5c3e46b0fe66d30118", "75a2009eb31091e039da72c5238c2afc"));
        // The helper is built from the factory given in the configuration.
        return configuration.a.a(builder.a());
    }

    /**
     * Lazily creates one DAO per database with double-checked locking, and the volatile field
     * publishes it safely.
     */
    @Override
    public PaperListDao getPaperListDao() {
        PaperListDao paperListDao2;
        if (this.paperListDao != null) {
            return this.paperListDao;
        }
        synchronized (this) {
            if (this.paperListDao == null) {
                this.paperListDao = new PaperListDao_Impl(this);
            }
            paperListDao2 = this.paperListDao;
        }
        return paperListDao2;
    }
}
