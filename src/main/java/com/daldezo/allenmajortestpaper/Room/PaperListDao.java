/*
 * Declares access to the paper table: a LiveData list of all papers, plus a suspending bulk insert
 * and a delete-all that take a coroutine continuation.
 */
package com.daldezo.allenmajortestpaper.Room;

import androidx.lifecycle.LiveData;

import com.daldezo.allenmajortestpaper.Model.PaperList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface PaperListDao {
    Object deleteAll(Continuation<? super Unit> continuation);

    LiveData<List<PaperList>> getAllPapers();

    Object insertAll(List<PaperList> list, Continuation<? super Unit> continuation);
}
