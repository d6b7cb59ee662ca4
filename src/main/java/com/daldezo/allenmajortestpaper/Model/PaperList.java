/*
 * Holds one paper record: an integer id with a date, name and paper URL as strings. The
 * constructor and each string setter reject null through Kotlin's Intrinsics checks, so every
 * string field stays non-null once built. The id has no range check.
 */
package com.daldezo.allenmajortestpaper.Model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keep stops code shrinking from renaming or removing this class, whose fields line up with the
 * id, date, name and paper_url columns the DAO reads and writes.
 */
@Keep
public final class PaperList {
    private int id;
    private String date;
    private String name;
    private String paper_url;

    public PaperList(int id, String date, String name, String paper_url) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(paper_url, "paper_url");
        this.id = id;
        this.date = date;
        this.name = name;
        this.paper_url = paper_url;
    }

    public final String getDate() {
        return this.date;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPaper_url() {
        return this.paper_url;
    }

    public final void setDate(String date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPaper_url(String paper_url) {
        Intrinsics.checkNotNullParameter(paper_url, "<set-?>");
        this.paper_url = paper_url;
    }
}
