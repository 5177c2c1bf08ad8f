/*
 * An abstract SplineSet whose OooO00o(t) returns get(t) and whose setCustom ignores its argument.
 */
package com.ralvovio.demo;

import androidx.constraintlayout.core.motion.utils.SplineSet;

public abstract class x91 extends SplineSet {

    public float OooO00o(float t) {
        return get(t);
    }

    protected void setCustom(Object obj) {
    }
}
