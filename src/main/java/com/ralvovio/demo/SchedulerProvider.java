package com.ralvovio.demo;

import java.util.concurrent.ThreadFactory;

public final class SchedulerProvider extends iv2 {
    private final ThreadFactory threadFactory;

    public SchedulerProvider(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
     public iv2.OooO00o OooO00o() {
         return new uv1(threadFactory);
     }
 }
