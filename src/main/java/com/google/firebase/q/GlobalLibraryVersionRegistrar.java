package com.google.firebase.q;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The one process-wide set of library versions reported at run time, read by DefaultUserAgentPublisher on every call.
 */
public class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();
    private final Set<LibraryVersion> versions = new HashSet<>();

    GlobalLibraryVersionRegistrar() {
    }

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (this.versions) {
            // Copies under the lock and returns a read-only snapshot, so callers iterate outside
            // the lock.
            return Collections.unmodifiableSet(new HashSet<>(this.versions));
        }
    }
}
