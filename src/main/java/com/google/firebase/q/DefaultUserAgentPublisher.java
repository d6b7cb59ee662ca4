/*
 * Builds the user-agent string as a space-separated list of name/version pairs. component() makes
 * the publisher depend on the set of every LibraryVersion in the container. When the runtime
 * builds it, UserAgentPublisherFactory calls fromContainer, which passes that set and the
 * process-wide GlobalLibraryVersionRegistrar to the constructor. The container's pairs are joined
 * once, at construction. getUserAgent reads the registrar again on every call, so its part
 * reflects the registrar's set at call time.
 */
package com.google.firebase.q;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    /**
     * Joined once from the container's set and never recomputed afterwards.
     */
    private final String userAgent;
    private final GlobalLibraryVersionRegistrar registrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar libraryVersionsProvider) {
        this.userAgent = toUserAgent(set);
        this.registrar = libraryVersionsProvider;
    }

    /**
     * Declares the component: it depends on the whole set of LibraryVersion registrations, so every
     * library that registers one contributes to the string.
     */
    public static Component<UserAgentPublisher> component() {
        Component.Builder builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(UserAgentPublisherFactory.instance());
        return builder.build();
    }

    // Builds the instance for the component declared in component().
    static UserAgentPublisher fromContainer(ComponentContainer container) {
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    /**
     * Writes each pair as name/version, for example a set of a/1 and b/2 gives "a/1 b/2". The
     * order is whatever the set's iterator yields.
     */
    private static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = it.next();
            stringBuilder.append(libraryVersion.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(libraryVersion.getVersion());
            // Checking hasNext before adding the separator keeps a space from trailing after the
            // last pair.
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        // With nothing registered, the cached string is returned as it is, without an extra
        // separator.
        if (this.registrar.getRegisteredVersions().isEmpty()) {
            return this.userAgent;
        }
        // Registered pairs follow the container's pairs after one space: cached "a/1" with
        // registrar {b/2} gives "a/1 b/2".
        return this.userAgent + ' ' + toUserAgent(this.registrar.getRegisteredVersions());
    }
}
