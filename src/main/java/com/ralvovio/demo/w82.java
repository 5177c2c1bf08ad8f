package com.ralvovio.demo;

import dagger.internal.Preconditions;

public final class w82 {
    public static <T> T OooO0OO(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
