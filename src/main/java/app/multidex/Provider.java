package app.multidex;

import app.consent.ValueProvider;

/** Supplies an instance of {@code T}; the same type as the consent component's value providers. */
public interface Provider<T> extends ValueProvider<T> {}
