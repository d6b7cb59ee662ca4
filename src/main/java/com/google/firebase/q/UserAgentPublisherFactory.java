/*
 * Stateless factory for the UserAgentPublisher component. When the container builds that
 * component, create forwards the container to DefaultUserAgentPublisher.fromContainer.
 */
package com.google.firebase.q;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.UserAgentPublisher;

/**
 * Factory of the component declared in DefaultUserAgentPublisher.component().
 */
final class UserAgentPublisherFactory implements ComponentFactory<UserAgentPublisher> {
    /**
     * It holds no state, so one shared instance serves every component() declaration.
     */
    private static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

    static ComponentFactory<UserAgentPublisher> instance() {
        return INSTANCE;
    }

    @Override
    public UserAgentPublisher create(ComponentContainer container) {
        return DefaultUserAgentPublisher.fromContainer(container);
    }
}
