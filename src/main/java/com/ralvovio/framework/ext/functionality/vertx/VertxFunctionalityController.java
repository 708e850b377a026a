package com.ralvovio.framework.ext.functionality.vertx;

import com.ralvovio.framework.ext.vertx.VertxUtilties;
import com.ralvovio.framework.functionality.FunctionalityController;

/**
 * Hands every runnable to the single shared executor in VertxUtilties.
 */
public class VertxFunctionalityController implements FunctionalityController {

    @Override
    public void execute(Runnable runnable) {
        VertxUtilties.INSTANCE_AS_EXECUTOR.execute(runnable);
    }
}
