/*
 * An empty final class with no fields; j04 holds one instance.
 */
package com.ralvovio.demo;

public final class ed0 {}
