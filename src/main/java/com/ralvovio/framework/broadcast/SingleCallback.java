package com.ralvovio.framework.broadcast;

/**
 * An event for the handler listening on one address only.
 */
public class SingleCallback {

    private final String address;
    private final Event data;

    public SingleCallback(String address, Event data) {
        this.address = address;
        this.data = data;
    }

    public String getAddress() {
        return address;
    }

    public Event getData() {
        return data;
    }
}
