package com.ralvovio.demo;

import dagger.internal.Factory;

public interface dg0<T> extends Factory<T> {}
