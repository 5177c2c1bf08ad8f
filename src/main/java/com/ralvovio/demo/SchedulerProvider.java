/*
 * RxJava Scheduler whose createWorker returns a new NewThreadWorker from the stored ThreadFactory
 * on every call, so each worker runs on its own thread.
 */
package com.ralvovio.demo;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;

import java.util.concurrent.ThreadFactory;

public final class SchedulerProvider extends Scheduler {
    private final ThreadFactory threadFactory;

    public SchedulerProvider(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
     public Scheduler.Worker createWorker() {
         return new NewThreadWorker(threadFactory);
     }
 }
