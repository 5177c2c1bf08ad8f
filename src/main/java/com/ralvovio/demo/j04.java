/*
 * Holds the Android Context and one each of ed0, kv2 and hi in final fields, which only the
 * constructor sets; sv2 builds it.
 */
package com.ralvovio.demo;

import android.content.Context;

public final class j04 {
    public final Context context;
    public final ed0 ed0;
    public final kv2 kv2;
    public final hi hi;

    public j04(Context context, ed0 ed0, kv2 kv2, hi hi) {
        this.context = context;
        this.ed0 = ed0;
        this.kv2 = kv2;
        this.hi = hi;
    }
}
