package com.google.firebase.q;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Factory of the component declared in c_2.b().
 */
final class b_2 implements ComponentFactory<i_2> {
    private static final b_2 INSTANCE = new b_2();

    static ComponentFactory<i_2> b() {
        return INSTANCE;
    }

    @Override
    public i_2 create(ComponentContainer container) {
        return c_2.access$000(container);
    }
}
