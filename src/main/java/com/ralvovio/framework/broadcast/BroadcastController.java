package com.ralvovio.framework.broadcast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/**
 * Sends events to registered keys; each key's handler gets the event's JSON, or null and the
 * exception its first call threw.
 */
public interface BroadcastController {

    CompletableFuture<Void> callback(SingleCallback singleCallback, Executor asyncExecutor);

    CompletableFuture<Void> callback(Event event, Executor asyncExecutor);

    CompletableFuture<Void> subscribe(BroadcastAddressData addressData, Executor asyncExecutor);

    CompletableFuture<Void> unsubscribe(BroadcastAddressData addressData, Executor asyncExecutor);

    CompletableFuture<Boolean> isSubscribed(BroadcastAddressData addressData, Executor asyncExecutor);

    BroadcastController register(String key, BiConsumer<String, Exception> response);

    BroadcastController unregister(String key);
}
