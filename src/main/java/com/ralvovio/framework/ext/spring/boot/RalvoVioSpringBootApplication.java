package com.ralvovio.framework.ext.spring.boot;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public class RalvoVioSpringBootApplication {

	/**
	 * The one shared thread pool that work is handed to.
	 */
	public static final Executor EXECUTOR = ForkJoinPool.commonPool();
}
