package com.google.firebase.q;

/**
 * One name/version pair contributed to the combined string built in c_2.
 */
abstract class f_2 {
    public abstract String b();

    public abstract String c();

    static f_2 a(String name, String version) {
        return new a(name, version);
    }
}
