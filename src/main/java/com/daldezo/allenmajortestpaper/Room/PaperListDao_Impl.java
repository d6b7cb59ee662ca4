package com.daldezo.allenmajortestpaper.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.v.CursorUtil;
import androidx.room.v.DBUtil;

import c.r.a.f_2;

import com.daldezo.allenmajortestpaper.Model.PaperList;

import g.n;
import g.q.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PaperListDao_Impl implements PaperListDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PaperList> insertionAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public PaperListDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PaperList>(database) {
            @Override
            public String d() {
                // Rows with an existing id are overwritten, so insertAll also serves as an update.
                return "INSERT OR REPLACE INTO `paperList` (`id`,`date`,`name`,`paper_url`) VALUES (?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, PaperList paperList) {
                statement.X(1, paperList.getId());
                // The null branches bind SQL NULL, but the columns are NOT NULL, so such a row
                // would fail the insert.
                if (paperList.getDate() == null) {
                    statement.x0(2);
                } else {
                    statement.z(2, paperList.getDate());
                }
                if (paperList.getName() == null) {
                    statement.x0(3);
                } else {
                    statement.z(3, paperList.getName());
                }
                if (paperList.getPaper_url() == null) {
                    statement.x0(4);
                } else {
                    statement.z(4, paperList.getPaper_url());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                return "DELETE  FROM paperList";
            }
        };
    }

    @Override
    public LiveData<List<PaperList>> getAllPapers() {
        // Newest first, assuming ids grow over time; the query takes no bind arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.g("SELECT * FROM paperList ORDER BY id DESC", 0);
        return this.database.j().d(new String[]{"paperList"}, false, new Callable<List<PaperList>>() {
            @Override
            public List<PaperList> call() {
                // Runs on each invalidation; column indexes are looked up by name, so column order
                // does not matter.
                Cursor cursor = DBUtil.c(PaperListDao_Impl.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.b(cursor, "id");
                    int dateIndex = CursorUtil.b(cursor, "date");
                    int nameIndex = CursorUtil.b(cursor, "name");
                    int paperUrlIndex = CursorUtil.b(cursor, "paper_url");
                    // Pre-sizes the list to the row count; an empty table gives an empty list, not
                    // null.
                    ArrayList<PaperList> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new PaperList(cursor.getInt(idIndex), cursor.getString(dateIndex), cursor.getString(nameIndex), cursor.getString(paperUrlIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // The query object is released only once this callable is collected.
            @Override
            protected void finalize() {
                query.r();
            }
        });
    }

    @Override
    public Object deleteAll(d_2<? super n> continuation) {
        // Runs in a transaction off the main thread. The statement is taken before the transaction
        // begins and handed back in finally, so it is returned even on failure.
        return CoroutinesRoom.a(this.database, true, new Callable<n>() {
            @Override
            public n call() {
                f_2 statement = PaperListDao_Impl.this.deleteAdapter.a();
                PaperListDao_Impl.this.database.c();
                try {
                    statement.C();
                    // Without marking success, ending the transaction in finally rolls the delete
                    // back.
                    PaperListDao_Impl.this.database.u();
                    return n.a;
                } finally {
                    PaperListDao_Impl.this.database.g();
                    PaperListDao_Impl.this.deleteAdapter.f(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<PaperList> list, d_2<? super n> continuation) {
        return CoroutinesRoom.a(this.database, true, new Callable<n>() {
            @Override
            public n call() {
                // The whole list is inserted in one transaction, so either all rows land or none
                // do; an empty list commits nothing.
                PaperListDao_Impl.this.database.c();
                try {
                    PaperListDao_Impl.this.insertionAdapter.h(list);
                    PaperListDao_Impl.this.database.u();
                    return n.a;
                } finally {
                    PaperListDao_Impl.this.database.g();
                }
            }
        }, continuation);
    }
}
