package com.google.firebase.q;

/**
 * The name/version pair made by f_2.a(name, version).
 */
final class a extends f_2 {
    private final String name;
    private final String version;

    a(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String b() {
        return this.name;
    }

    @Override
    public String c() {
        return this.version;
    }
}
