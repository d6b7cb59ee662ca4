package com.daldezo.allenmajortestpaper.Room;

import androidx.lifecycle.LiveData;

import com.daldezo.allenmajortestpaper.Model.PaperList;

import g.n;
import g.q.d_2;

import java.util.List;

/**
 * Write methods take a continuation, so callers suspend until the transaction ends.
 */
public interface PaperListDao {
    Object deleteAll(d_2<? super n> continuation);

    /**
     * The LiveData re-queries whenever paperList changes.
     */
    LiveData<List<PaperList>> getAllPapers();

    Object insertAll(List<PaperList> list, d_2<? super n> continuation);
}
