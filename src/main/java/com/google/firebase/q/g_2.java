package com.google.firebase.q;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Factory of the component declared in h_2.b(name, extractor).
 */
final class g_2 implements ComponentFactory<f_2> {
    private final String name;
    private final h_2.a versionExtractor;

    private g_2(String name, h_2.a versionExtractor) {
        this.name = name;
        this.versionExtractor = versionExtractor;
    }

    static ComponentFactory<f_2> b(String name, h_2.a versionExtractor) {
        return new g_2(name, versionExtractor);
    }

    @Override
    public f_2 create(ComponentContainer container) {
        return h_2.access$000(this.name, this.versionExtractor, container);
    }
}
