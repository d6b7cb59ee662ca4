package com.google.firebase.q;

/**
 * One name/version pair contributed to the combined string built in DefaultUserAgentPublisher.
 */
abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();

    /**
     * Stores both strings as given, with no check for null or empty values.
     */
    static LibraryVersion create(String name, String version) {
        return new SimpleLibraryVersion(name, version);
    }
}
