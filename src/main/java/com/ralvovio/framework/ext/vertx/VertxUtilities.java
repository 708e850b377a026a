package com.ralvovio.framework.ext.vertx;

import io.vertx.core.Vertx;

import java.util.concurrent.Executor;

public class VertxUtilities {

    public static final String CFG_VERTX = "vertx";
    public static final String CFG_INSTANCES = "instances";

    /**
     * Created once when this class loads; every caller shares this one default-option Vert.x
     * instance.
     */
    public static final Vertx INSTANCE = Vertx.vertx();

    // Executor that runs each task on the shared Vert.x instance's context
    public static final Executor INSTANCE_AS_EXECUTOR = runnable -> INSTANCE.runOnContext(ignored -> runnable.run());
}
