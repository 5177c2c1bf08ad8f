/*
 * A Dagger module whose static provides method builds j04 from the injected Context, ed0, kv2 and
 * hi.
 */
package com.ralvovio.demo;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class sv2 {
    @Provides
    public static j04 provide(Context context, ed0 ed0, kv2 kv2, hi hi) {
        return new j04(context, ed0, kv2, hi);
    }
}
