package com.ralvovio.framework.functionality;

import java.util.concurrent.Executor;

/**
 * Runs work somewhere other than the caller's thread; usable wherever an Executor is asked for.
 */
public interface FunctionalityController extends Executor {

}
