/*
 * Turns library name/version pairs into LibraryVersion components, which the container collects
 * into the one set that DefaultUserAgentPublisher.component() depends on. create() wraps a pair
 * whose version is known up front. fromContext() defers the version until the container builds the
 * component; LibraryVersionFactory then calls fromContainer with the container's Context.
 */
package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {

    /**
     * Derives a version string from an object the container supplies; fromContext applies it to
     * the Context.
     */
    public interface VersionExtractor<T> {
        String extract(T t);
    }

    /**
     * Registers a fixed name/version pair as a LibraryVersion component.
     */
    public static Component<?> create(String name, String version) {
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    public static Component<?> fromContext(String name, VersionExtractor<Context> versionExtractor) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        // The factory reads a Context from the container, so a Context component must be
        // registered for this one to be built.
        builder.add(Dependency.required(Context.class));
        builder.factory(LibraryVersionFactory.of(name, versionExtractor));
        return builder.build();
    }

    // Builds the value for the component declared in fromContext(String, VersionExtractor).
    static LibraryVersion fromContainer(String name, VersionExtractor versionExtractor, ComponentContainer container) {
        // The extractor runs here on the container's Context; for example, Context::getPackageName
        // makes the app's package the version.
        return LibraryVersion.create(name, versionExtractor.extract(container.get(Context.class)));
    }
}
