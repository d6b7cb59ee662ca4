package com.google.firebase.q;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Joins every registered name/version pair into one space-separated string, computed once at
 * construction, then appends any pairs the provider reports at call time.
 */
public class c_2 implements i_2 {
    private final String a;
    private final d_2 b;

    c_2(Set<f_2> set, d_2 libraryVersionsProvider) {
        this.a = d(set);
        this.b = libraryVersionsProvider;
    }

    /**
     * Declares the component: it depends on the whole set of f_2 registrations, so every library
     * that registers one contributes to the string.
     */
    public static Component<i_2> b() {
        Component.Builder builder = Component.builder(i_2.class);
        builder.add(Dependency.setOf(f_2.class));
        builder.factory(b_2.b());
        return builder.build();
    }

    // Builds the instance for the component declared in b().
    static i_2 access$000(ComponentContainer container) {
        return new c_2(container.setOf(f_2.class), d_2.a());
    }

    /**
     * Formats each entry as "name/version", separated by single spaces with no trailing space; for
     * example two entries give "a/1 b/2". An empty set yields "".
     */
    private static String d(Set<f_2> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<f_2> it = set.iterator();
        while (it.hasNext()) {
            f_2 libraryVersion = it.next();
            stringBuilder.append(libraryVersion.b());
            stringBuilder.append('/');
            stringBuilder.append(libraryVersion.c());
            // Separator only between entries, so the result never ends in a space.
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String a() {
        // When the provider reports nothing, the cached string is returned as is, with no trailing
        // space added.
        if (this.b.b().isEmpty()) {
            return this.a;
        }
        // The provider's set is reformatted on every call rather than cached, so entries it gains
        // later still show up.
        return this.a + ' ' + d(this.b.b());
    }
}
