/*
 * Dagger factory for j04: get reads Context, ed0, kv2 and hi from the four providers and passes
 * them to sv2.provide. Each get call asks every provider again, so this factory holds no instance
 * itself. A null from sv2.provide raises a NullPointerException carrying the message shown in
 * provideInstance.
 */
package com.ralvovio.demo;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedObjectFactory implements Factory<j04> {
    private final qc2<Context> contextProvider;
    private final qc2<ed0> ed0Provider;
    private final qc2<kv2> kv2Provider;
    private final qc2<hi> hiProvider;

    public ProvidedObjectFactory(
            qc2<Context> contextProvider,
            qc2<ed0> ed0Provider,
            qc2<kv2> kv2Provider,
            qc2<hi> hiProvider) {
        this.contextProvider = contextProvider;
        this.ed0Provider = ed0Provider;
        this.kv2Provider = kv2Provider;
        this.hiProvider = hiProvider;
    }

    public static ProvidedObjectFactory create(
            qc2<Context> contextProvider,
            qc2<ed0> ed0Provider,
            qc2<kv2> kv2Provider,
            qc2<hi> hiProvider) {
        return new ProvidedObjectFactory(contextProvider, ed0Provider, kv2Provider, hiProvider);
    }

    public static j04 provideInstance(
            Context context, ed0 ed0, kv2 kv2, hi hi) {
        return Preconditions.checkNotNull(sv2.provide(context, ed0, kv2, hi), "Cannot return null from a non-@Nullable @Provides method");
    }

     @Override
    public j04 get() {
           // Providers are read in constructor order on each call.
           return provideInstance(
                     contextProvider.get(), ed0Provider.get(), kv2Provider.get(), hiProvider.get());
        }
}
