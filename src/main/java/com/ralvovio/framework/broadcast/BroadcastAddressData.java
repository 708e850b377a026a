package com.ralvovio.framework.broadcast;

/**
 * A registered key (address) and another address that it subscribes to (newAddress).
 */
public class BroadcastAddressData {

    private final String address;
    private final String newAddress;

    public BroadcastAddressData(String address, String newAddress) {
        this.address = address;
        this.newAddress = newAddress;
    }

    public String getAddress() {
        return address;
    }

    public String getNewAddress() {
        return newAddress;
    }
}
