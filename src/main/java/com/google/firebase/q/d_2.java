package com.google.firebase.q;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The one process-wide set of library versions reported at run time, read by c_2 on every call.
 */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private final Set<f_2> versions = new HashSet<>();

    d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public Set<f_2> b() {
        synchronized (this.versions) {
            return Collections.unmodifiableSet(new HashSet<>(this.versions));
        }
    }
}
