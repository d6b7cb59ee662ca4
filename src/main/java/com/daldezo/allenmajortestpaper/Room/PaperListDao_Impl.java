/*
 * Implements the paper DAO on a Room database. Inserts bind each PaperList to a prepared INSERT OR
 * REPLACE statement inside a transaction. deleteAll reuses one shared DELETE statement, acquiring
 * and releasing it around its own transaction. getAllPapers returns LiveData that reruns its
 * SELECT whenever Room's invalidation tracker reports a change to paperList. Both writes go
 * through CoroutinesRoom, so callers suspend instead of blocking.
 */
package com.daldezo.allenmajortestpaper.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldezo.allenmajortestpaper.Model.PaperList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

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
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row whose id already exists: inserting id 5 twice
                // leaves only the second record.
                return "INSERT OR REPLACE INTO `paperList` (`id`,`date`,`name`,`paper_url`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PaperList paperList) {
                // Placeholders are 1-based and follow the column order in createQuery: 1 id, 2
                // date, 3 name, 4 paper_url.
                statement.bindLong(1, paperList.getId());
                if (paperList.getDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, paperList.getDate());
                }
                if (paperList.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, paperList.getName());
                }
                if (paperList.getPaper_url() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, paperList.getPaper_url());
                }
            }
        };
        // A SharedSQLiteStatement compiles its query once and hands the statement out again after
        // release, which is why deleteAll releases it in finally.
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM paperList";
            }
        };
    }

    @Override
    public LiveData<List<PaperList>> getAllPapers() {
        // Sorting by id descending puts the highest id first, so stored ids 1, 2, 3 come back as
        // 3, 2, 1. The 0 is the argument count, since the query has no placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM paperList ORDER BY id DESC", 0);
        // The LiveData watches only the paperList table and runs the query outside a transaction
        // (false). Each change to that table triggers a fresh call().
        return this.database.getInvalidationTracker().createLiveData(new String[]{"paperList"}, false, new Callable<List<PaperList>>() {
            @Override
            public List<PaperList> call() {
                Cursor cursor = DBUtil.query(PaperListDao_Impl.this.database, query, false, null);
                try {
                    // Columns are looked up by name, so a missing column throws instead of reading
                    // the wrong index.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int paperUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paper_url");
                    ArrayList<PaperList> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new PaperList(cursor.getInt(idIndex), cursor.getString(dateIndex), cursor.getString(nameIndex), cursor.getString(paperUrlIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query goes back to Room's pool only when this callable is garbage collected,
                // because the LiveData may rerun it many times before then.
                query.release();
            }
        });
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // true asks Room for a transaction context. The returned Object is either the result or
        // the coroutine suspension marker.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = PaperListDao_Impl.this.deleteAdapter.acquire();
                PaperListDao_Impl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    PaperListDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ending without setTransactionSuccessful rolls the delete back if it threw.
                    // The statement is released afterwards so the next caller can reuse it.
                    PaperListDao_Impl.this.database.endTransaction();
                    PaperListDao_Impl.this.deleteAdapter.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<PaperList> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                PaperListDao_Impl.this.database.beginTransaction();
                try {
                    // All rows go in within one transaction, so a failure partway rolls back the
                    // whole batch.
                    PaperListDao_Impl.this.insertionAdapter.insert(list);
                    PaperListDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PaperListDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
