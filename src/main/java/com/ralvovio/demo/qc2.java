/*
 * Adds no members to javax.inject.Provider, so get() is its only method.
 */
package com.ralvovio.demo;

import javax.inject.Provider;

public interface qc2<T> extends Provider<T> {}
