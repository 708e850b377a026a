/*
 * Checks where each functionality controller runs a task: the task reports its own thread, and the
 * test compares that against the expected Vert.x event loop or the shared pool.
 */
package com.ralvovio.framework.functionality;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import com.ralvovio.framework.ext.functionality.vertx.VertxFunctionalityController;
import com.ralvovio.framework.ext.spring.boot.RalvoVioSpringBootApplication;
import com.ralvovio.framework.ext.spring.boot.functionality.SpringBootFunctionalityController;

import io.vertx.core.Context;

import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ForkJoinWorkerThread;

class FunctionalityControllersTest {

	@Test
	void vertxControllerRunsOnAnEventLoop() throws Exception {
		CompletableFuture<Boolean> onEventLoop = new CompletableFuture<>();
		// The check runs inside the task, so it describes the thread the controller chose, not the
		// test thread.
		new VertxFunctionalityController().execute(() -> onEventLoop.complete(Context.isOnEventLoopThread()));
		assertTrue(onEventLoop.get(5, SECONDS));
	}

	@Test
	void springBootControllerRunsOnTheSharedExecutor() throws Exception {
		CompletableFuture<Thread> thread = new CompletableFuture<>();
		new SpringBootFunctionalityController().execute(() -> thread.complete(Thread.currentThread()));
		// Common-pool workers are ForkJoinWorkerThreads. The cast fails if the task ran elsewhere,
		// and getPool must be the very EXECUTOR instance.
		assertSame(RalvoVioSpringBootApplication.EXECUTOR, ((ForkJoinWorkerThread) thread.get(5, SECONDS)).getPool());
	}
}
