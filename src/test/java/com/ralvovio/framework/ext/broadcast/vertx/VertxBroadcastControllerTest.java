/*
 * Tests delivery, replacement, failure and subscription rules of the Vert.x broadcast controller.
 * Handlers push what they receive onto blocking queues. Each test polls those queues with a
 * timeout: a five-second poll waits for an expected delivery, and a 200 ms poll that returns null
 * stands for "nothing arrived".
 */
package com.ralvovio.framework.ext.broadcast.vertx;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import com.ralvovio.framework.broadcast.BroadcastAddressData;
import com.ralvovio.framework.broadcast.Event;
import com.ralvovio.framework.broadcast.SingleCallback;
import com.ralvovio.framework.ext.functionality.vertx.VertxFunctionalityController;

import org.junit.jupiter.api.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

class VertxBroadcastControllerTest {

    private final VertxBroadcastController controller = new VertxBroadcastController();
    private final Executor executor = new VertxFunctionalityController();
    private final Event event = new Event("news", "hello");

    /**
     * Records the body, or the exception when the body is null, so a single queue shows both
     * normal and failure calls.
     */
    private BlockingQueue<Object> register(String key) {
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        controller.register(key, (body, e) -> received.add(body == null ? e : body));
        return received;
    }

    @Test
    void eventReachesEveryKeyAndSingleCallbackOnlyItsAddressUntilUnregistered() throws Exception {
        BlockingQueue<Object> a = register("all-a"), b = register("all-b");
        controller.callback(event, executor);
        // The literal pins the exact JSON shape. The other assertions only compare against
        // event.toJson().
        assertEquals("{\"name\":\"news\",\"data\":\"hello\"}", a.poll(5, SECONDS));
        assertEquals(event.toJson(), b.poll(5, SECONDS));

        controller.callback(new SingleCallback("all-b", event), executor);
        assertEquals(event.toJson(), b.poll(5, SECONDS));
        // Key a must get nothing: a SingleCallback reaches only the key named by its address.
        assertNull(a.poll(200, MILLISECONDS));

        // After all-b is unregistered, a broadcast still reaches all-a but no longer all-b.
        controller.unregister("all-b").callback(event, executor);
        assertEquals(event.toJson(), a.poll(5, SECONDS));
        assertNull(b.poll(200, MILLISECONDS));
    }

    @Test
    void registeringAKeyAgainReplacesItsEarlierHandler() throws Exception {
        // Both queues belong to the same key. The second registration must take over, so only the
        // second queue receives the event, and it receives it exactly once.
        BlockingQueue<Object> first = register("again"), second = register("again");
        controller.callback(new SingleCallback("again", event), executor);
        assertEquals(event.toJson(), second.poll(5, SECONDS));
        assertNull(first.poll(200, MILLISECONDS));
        assertNull(second.poll(200, MILLISECONDS));
    }

    @Test
    void callbackWithoutDataCompletesExceptionally() {
        // A SingleCallback with a null event makes the returned future fail, and get wraps that
        // failure in ExecutionException.
        assertThrows(ExecutionException.class,
                () -> controller.callback(new SingleCallback("nobody", null), executor).get(5, SECONDS));
    }

    @Test
    void subscribeRoutesNewAddressToKeyUntilUnsubscribed() throws Exception {
        BlockingQueue<Object> a = register("sub-a");
        BroadcastAddressData data = new BroadcastAddressData("sub-a", "sub-b");
        controller.subscribe(data, executor);
        // The subscribe future is not awaited, so the test polls until the subscription is
        // visible.
        awaitSubscribed(data, true);
        controller.callback(new SingleCallback("sub-b", event), executor);
        assertEquals(event.toJson(), a.poll(5, SECONDS));

        controller.unsubscribe(data, executor);
        awaitSubscribed(data, false);
    }

    private void awaitSubscribed(BroadcastAddressData data, boolean expected) throws Exception {
        // Overall deadline of five seconds, and each isSubscribed call is also bounded by five
        // seconds. The loop fails as soon as the deadline has passed without reaching the expected
        // state.
        long end = System.nanoTime() + SECONDS.toNanos(5);
        while (controller.isSubscribed(data, executor).get(5, SECONDS) != expected)
            assertTrue(System.nanoTime() < end, "isSubscribed never became " + expected);
    }

    @Test
    void isSubscribedFailsForUnknownKey() {
        // isSubscribed on a key that was never registered completes exceptionally rather than
        // returning false.
        assertThrows(ExecutionException.class,
                () -> controller.isSubscribed(new BroadcastAddressData("nobody", "x"), executor).get(5, SECONDS));
    }

    @Test
    void throwingHandlerIsCalledAgainWithNullBodyAndTheException() throws Exception {
        BlockingQueue<Object> calls = new LinkedBlockingQueue<>();
        RuntimeException failure = new IllegalStateException();
        // The handler throws only when it gets a body. The controller then calls it a second time
        // with a null body and the exception, and that call does not throw again.
        controller.register("thrower", (body, e) -> {
            calls.add(body == null ? e : body);
            if (body != null)
                throw failure;
        });
        controller.callback(new SingleCallback("thrower", event), executor);
        assertEquals(event.toJson(), calls.poll(5, SECONDS));
        // assertSame proves the handler gets back the very exception instance it threw, not a
        // wrapper.
        assertSame(failure, calls.poll(5, SECONDS));
    }
}
