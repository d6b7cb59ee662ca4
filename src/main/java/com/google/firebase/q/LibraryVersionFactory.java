/*
 * Stores the name and extractor given to fromContext. When the container builds the component, it
 * hands them, with the container, to LibraryVersionComponent.fromContainer, which makes the
 * LibraryVersion.
 */
package com.google.firebase.q;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Factory of the component declared in LibraryVersionComponent.fromContext(name, extractor).
 */
final class LibraryVersionFactory implements ComponentFactory<LibraryVersion> {
    private final String name;
    private final LibraryVersionComponent.VersionExtractor versionExtractor;

    /**
     * Private, so instances are made only through of().
     */
    private LibraryVersionFactory(String name, LibraryVersionComponent.VersionExtractor versionExtractor) {
        this.name = name;
        this.versionExtractor = versionExtractor;
    }

    static ComponentFactory<LibraryVersion> of(String name, LibraryVersionComponent.VersionExtractor versionExtractor) {
        return new LibraryVersionFactory(name, versionExtractor);
    }

    @Override
    public LibraryVersion create(ComponentContainer container) {
        // The extractor is applied again on each call, and a new LibraryVersion is made each time.
        return LibraryVersionComponent.fromContainer(this.name, this.versionExtractor, container);
    }
}
