/*
 * Runs the broadcast controller through a fixed script: register two handlers, broadcast to both,
 * send to one address, subscribe alice to a second address, then unsubscribe and unregister. The
 * steps alternate between the Vert.x executor and the shared-pool executor. Each handler call
 * releases one permit of a semaphore that starts at zero, and main acquires as many permits as the
 * step should cause calls, so each step's output prints before the next step starts. Subscription
 * changes are not awaited through their futures; main polls isSubscribed until the state flips.
 */
package com.ralvovio.framework.example;

import com.ralvovio.framework.broadcast.BroadcastAddressData;
import com.ralvovio.framework.broadcast.Event;
import com.ralvovio.framework.broadcast.SingleCallback;
import com.ralvovio.framework.ext.broadcast.vertx.VertxBroadcastController;
import com.ralvovio.framework.ext.functionality.vertx.VertxFunctionalityController;
import com.ralvovio.framework.ext.spring.boot.functionality.SpringBootFunctionalityController;
import com.ralvovio.framework.ext.vertx.VertxUtilities;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/**
 * Runs each job of the broadcast controller once, on both functionality controllers, and waits
 * for the handlers before each next step.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Executor onVertx = new VertxFunctionalityController();
        Executor onPool = new SpringBootFunctionalityController();
        VertxBroadcastController controller = new VertxBroadcastController();
        // Starts with no permits, so acquire(n) blocks until the handlers have run n times in
        // total.
        Semaphore handled = new Semaphore(0);
        // Registered on one Vert.x context, so a broadcast reaches alice's handler before bob's.
        CompletableFuture.runAsync(() -> {
            // Each lambda captures its own loop variable, so alice's handler prints "alice" and
            // bob's prints "bob".
            for (String key : new String[] { "alice", "bob" })
                controller.register(key, (body, e) -> {
                    System.out.println(key + " got " + body);
                    // One permit per delivery; this is what the acquires below count.
                    handled.release();
                });
        }, onVertx).get();

        controller.callback(new Event("greeting", "hello all"), onVertx);
        // A broadcast Event reaches both registered keys, so two permits are awaited.
        handled.acquire(2);
        // A SingleCallback addressed to "bob" reaches only bob's handler, so one permit is enough.
        controller.callback(new SingleCallback("bob", new Event("direct", "hello bob")), onPool);
        handled.acquire();

        BroadcastAddressData news = new BroadcastAddressData("alice", "news");
        controller.subscribe(news, onVertx);
        // The subscribe future above is never awaited, so this spins, calling isSubscribed again
        // until it reports true.
        while (!controller.isSubscribed(news, onPool).get())
            ;
        System.out.println("alice subscribed to news: true");
        // Nothing is registered under "news" itself; this delivery reaches alice's handler only
        // through the subscription made above.
        controller.callback(new SingleCallback("news", new Event("headline", "hello news")), onVertx);
        handled.acquire();
        controller.unsubscribe(news, onPool);
        // Same busy wait as above, this time until the unsubscribe has taken effect.
        while (controller.isSubscribed(news, onVertx).get())
            ;
        System.out.println("alice subscribed to news: false");

        // unregister returns the controller, so the call chains; with bob removed only alice
        // receives "bye", hence a single permit.
        controller.unregister("bob").callback(new Event("greeting", "bye"), onPool);
        handled.acquire();
        // Runs only after the last handler has released its permit.
        VertxUtilities.INSTANCE.close();
    }
}
