package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class h_2 {

    public interface a<T> {
        String a(T t);
    }

    /**
     * Registers a fixed name/version pair as an f_2 component.
     */
    public static Component<?> a(String name, String version) {
        return Component.intoSet(f_2.a(name, version), f_2.class);
    }

    /**
     * Registers a pair whose version is read from the Context when the component is built, so it
     * needs the Context dependency.
     */
    public static Component<?> b(String name, a<Context> versionExtractor) {
        Component.Builder builder = Component.intoSetBuilder(f_2.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(g_2.b(name, versionExtractor));
        return builder.build();
    }

    // Builds the value for the component declared in b(String, a).
    static f_2 access$000(String name, a versionExtractor, ComponentContainer container) {
        // The extractor runs once per build of this component, with the container's Context.
        return f_2.a(name, versionExtractor.a((Context) container.get(Context.class)));
    }
}
