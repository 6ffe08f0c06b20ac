/*
 * Provider adapter whose get builds a new SessionConfig on each call from the context exposed by
 * the wrapped provider.
 */
package app.provider;

import app.multidex.Provider;

/**
 * 由被包装的 provider 提供的对象构建 SessionConfig
 */
public final class ProviderWrapper implements Provider {

    public final Provider delegate;

    public ProviderWrapper(Provider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // Casting throws ClassCastException unless the delegate is a ContextHolder.
        return new SessionConfig(((ContextHolder) ProviderWrapper.this.delegate).getContextOrThrow());
    }
}
