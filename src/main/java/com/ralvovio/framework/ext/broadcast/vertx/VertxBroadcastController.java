/*
 * Carries broadcast callbacks over the Vert.x event bus taken from VertxUtilities. Each outgoing
 * call (callback, subscribe, unsubscribe, isSubscribed) posts one message from a task on the given
 * executor and returns a future for it. Incoming messages go to consumers that register creates
 * per key and stores in the callbacks map. A key's consumers listen on the shared "callback"
 * address, on "callback/to/" plus the key, and on control addresses that add, remove or query
 * extra "callback/to/" consumers for that key. unregister tears all of them down.
 */
package com.ralvovio.framework.ext.broadcast.vertx;

import com.ralvovio.framework.broadcast.BroadcastAddressData;
import com.ralvovio.framework.broadcast.BroadcastController;
import com.ralvovio.framework.broadcast.Event;
import com.ralvovio.framework.broadcast.SingleCallback;
import com.ralvovio.framework.ext.vertx.VertxUtilities;

import io.vertx.core.Handler;
import io.vertx.core.eventbus.EventBus;
import io.vertx.core.eventbus.Message;
import io.vertx.core.eventbus.MessageConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

public class VertxBroadcastController implements BroadcastController {

    private final EventBus eventBus = VertxUtilities.INSTANCE.eventBus();

    /**
     * Per registered key, one list holds both the fixed consumers made by register and any
     * "callback/to/" consumers added later by subscribe messages; the event-bus handlers change
     * this list after register returns.
     */
    private final Map<String, List<MessageConsumer<String>>> callbacks = new HashMap<>();

    @Override
    public CompletableFuture<Void> callback(SingleCallback singleCallback, Executor asyncExecutor) {
        CompletableFuture<Void> future = new CompletableFuture<>();

        // The future completes once the publish is handed to the event bus, not when any handler
        // has received it, and exceptionally if that fails.
        CompletableFuture.runAsync(() -> {
            eventBus.publish("callback/to/" + singleCallback.getAddress(), singleCallback.getData().toJson());
            future.complete(null);
        }, asyncExecutor).exceptionally(e -> {
            future.completeExceptionally(e);
            return null;
        });

        return future;
    }

    @Override
    public CompletableFuture<Void> callback(Event event, Executor asyncExecutor) {
        CompletableFuture<Void> future = new CompletableFuture<>();

        CompletableFuture.runAsync(() -> {
            eventBus.publish("callback", event.toJson());
            future.complete(null);
        }, asyncExecutor).exceptionally(e -> {
            future.completeExceptionally(e);
            return null;
        });

        return future;
    }

    @Override
    public CompletableFuture<Void> subscribe(BroadcastAddressData addressData, Executor asyncExecutor) {
        CompletableFuture<Void> future = new CompletableFuture<>();

        CompletableFuture.runAsync(() -> {
            eventBus.publish("callback/register/" + addressData.getAddress(), addressData.getNewAddress());
            future.complete(null);
        }, asyncExecutor).exceptionally(e -> {
            future.completeExceptionally(e);
            return null;
        });

        return future;
    }

    @Override
    public CompletableFuture<Void> unsubscribe(BroadcastAddressData addressData, Executor asyncExecutor) {
        CompletableFuture<Void> future = new CompletableFuture<>();

        CompletableFuture.runAsync(() -> {
            eventBus.publish("callback/unregister/" + addressData.getAddress(), addressData.getNewAddress());
            future.complete(null);
        }, asyncExecutor).exceptionally(e -> {
            future.completeExceptionally(e);
            return null;
        });

        return future;
    }

    @Override
    public CompletableFuture<Boolean> isSubscribed(BroadcastAddressData addressData, Executor asyncExecutor) {
        CompletableFuture<Boolean> future = new CompletableFuture<>();

        CompletableFuture.runAsync(() -> {
            // send with a reply is used instead of publish, so a single consumer answers and its
            // Boolean comes back as the body. If no key is registered at that address, the reply
            // fails and the future completes exceptionally.
            eventBus.send("callback/isSubscribed/" + addressData.getAddress(), addressData.getNewAddress(), reply -> {
                if (reply.failed()) {
                    future.completeExceptionally(reply.cause());
                    return;
                }
                future.complete((Boolean) reply.result().body());
            });
        }, asyncExecutor).exceptionally(e -> {
            future.completeExceptionally(e);
            return null;
        });

        return future;
    }

    @Override
    public BroadcastController register(String key, BiConsumer<String, Exception> response) {
        // A key registered again replaces its earlier consumers.
        unregister(key);
        final List<MessageConsumer<String>> messageConsumers = new ArrayList<>();
        this.callbacks.put(key, messageConsumers);
        // An exception thrown by response is handed back to response as the second argument with a
        // null body. If that second call also throws, the reply below is skipped.
        Handler<Message<String>> callbackHandler = message -> {
            try {
                response.accept(message.body(), null);
            } catch (Exception e) {
                response.accept(null, e);
            }

            // The empty reply acknowledges the message for any sender waiting on it.
            message.reply(null);
        };

        messageConsumers.add(eventBus.consumer("callback", callbackHandler));
        messageConsumers.add(eventBus.consumer("callback/to/" + key, callbackHandler));

        messageConsumers.add(eventBus.consumer("callback/register/" + key, message -> {
            String address = "callback/to/" + message.body();
            // This check stops duplicates: subscribing "b" to key "a" twice leaves one consumer on
            // "callback/to/b".
            if (!messageConsumers.stream().filter(m -> m.address().equals(address)).findFirst().isPresent())
                messageConsumers.add(eventBus.consumer(address, callbackHandler));
            message.reply(null);
        }));

        messageConsumers.add(eventBus.consumer("callback/unregister/" + key, message -> {
            String address = "callback/to/" + message.body();
            try {
                // Only the first matching consumer is unregistered and removed. With no match, get
                // throws NoSuchElementException, which the empty catch absorbs, so the reply is
                // still sent.
                messageConsumers.remove(messageConsumers.stream().filter(callbackTo -> {
                    if (callbackTo.address().equals(address)) {
                        callbackTo.unregister();
                        return true;
                    }
                    return false;
                }).findFirst().get());
            } catch (Exception e) {
            }

            message.reply(null);
        }));

        messageConsumers.add(eventBus.consumer("callback/isSubscribed/" + key, message -> {
            // The isSubscribed answer is computed over the same list, so it reflects register and
            // unregister messages already handled by this key.
            String address = "callback/to/" + message.body();
            // This is also true when the new address equals the key itself, because the consumer
            // added for "callback/to/" + key matches it.
            message.reply(messageConsumers.stream().anyMatch(messageConsumer -> messageConsumer.address().equals(address)));
        }));
        return this;
    }

    @Override
    public BroadcastController unregister(String key) {
        if (!callbacks.containsKey(key))
            return this;

        // The list is removed from the map before its consumers are unregistered. The following
        // check also covers a key mapped to null.
        List<MessageConsumer<String>> messageConsumers = callbacks.remove(key);
        if (messageConsumers == null || messageConsumers.isEmpty())
            return this;

        messageConsumers.forEach(messageConsumer -> {
            try {
                // A failure to unregister one consumer is ignored, so the rest are still
                // unregistered.
                messageConsumer.unregister();
            } catch (Exception e) {
            }
        });

        messageConsumers.clear();

        return this;
    }
}
