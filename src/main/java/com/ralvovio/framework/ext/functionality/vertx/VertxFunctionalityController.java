package com.ralvovio.framework.ext.functionality.vertx;

import com.ralvovio.framework.ext.vertx.VertxUtilities;
import com.ralvovio.framework.functionality.FunctionalityController;

/**
 * Hands every runnable to the single shared executor in VertxUtilities.
 */
public class VertxFunctionalityController implements FunctionalityController {

    @Override
    public void execute(Runnable runnable) {
        VertxUtilities.INSTANCE_AS_EXECUTOR.execute(runnable);
    }
}
