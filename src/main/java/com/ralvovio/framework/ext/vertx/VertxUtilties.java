package com.ralvovio.framework.ext.vertx;

import io.vertx.core.Vertx;

import java.util.concurrent.Executor;

public class VertxUtilties {

	public static final String CFG_VERTX = "vertx";
	public static final String CFG_INSTANCES = "instances";

	/**
	 * Created once when the class loads; every caller shares this Vert.x instance.
	 */
	public static final Vertx INSTANCE = Vertx.vertx();
	// Runs each task on the shared Vert.x instance's context
	public static final Executor INSTANCE_AS_EXECUTOR = r -> INSTANCE.runOnContext( x -> r.run() );
}
