/*
 * Immutable pair: each getter returns unchanged the value that LibraryVersion.create passed to the
 * constructor.
 */
package com.google.firebase.q;

/**
 * The name/version pair made by LibraryVersion.create(name, version).
 */
final class SimpleLibraryVersion extends LibraryVersion {
    private final String name;
    private final String version;

    SimpleLibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return this.name;
    }

    @Override
    public String getVersion() {
        return this.version;
    }
}
