/*
 * Keeps one process-wide Room database for papers and opens it lazily on first request.
 * getDatabase reads the volatile static instance without locking. It builds the database, named
 * paper_database, only when that instance is still null. getPaperListDao is supplied by the
 * Room-built subclass.
 */
package com.daldezo.allenmajortestpaper.Room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

public abstract class PaperListDatabase extends RoomDatabase {
    private static volatile PaperListDatabase instance;
    public static final Companion Companion = new Companion(null);

    public static final PaperListDatabase getInstance() {
        return instance;
    }

    /**
     * This public setter lets any caller replace or clear the shared instance. getDatabase then
     * returns whatever was set, or builds a new database if it was set to null.
     */
    public static final void setInstance(PaperListDatabase paperListDatabase) {
        instance = paperListDatabase;
    }

    public static final class Companion {
        private Companion() {
        }

        // Overload taking Kotlin's default-constructor marker.
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final PaperListDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            PaperListDatabase existing = PaperListDatabase.getInstance();
            if (existing != null) {
                return existing;
            }
            PaperListDatabase paperListDatabase;
            // Checked again inside the lock, so threads that both miss the fast path share one
            // database.
            synchronized (this) {
                existing = PaperListDatabase.getInstance();
                if (existing != null) {
                    return existing;
                }
                // The application context is passed so the long-lived database does not hold on to
                // the caller's activity or another short-lived context.
                RoomDatabase roomDatabase = Room.databaseBuilder(context.getApplicationContext(), PaperListDatabase.class, "paper_database").build();
                Intrinsics.checkNotNullExpressionValue(roomDatabase, "Room.databaseBuilder(con\u2026\"paper_database\").build()");
                paperListDatabase = (PaperListDatabase) roomDatabase;
                PaperListDatabase.setInstance(paperListDatabase);
            }
            // Only the thread that built the database reaches this line; every other caller
            // returned one of the existing instances earlier.
            return paperListDatabase;
        }
    }

    public abstract PaperListDao getPaperListDao();
}
