/*
 * An immutable event name and data pair that serialises itself to JSON through one shared Jackson
 * mapper.
 */
package com.ralvovio.framework.broadcast;

import com.fasterxml.jackson.databind.ObjectMapper;

public class Event {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final String name;
    private final String data;

    public Event(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    /**
     * The event as a JSON object of its name and data.
     */
    public String toJson() {
        // Jackson reads the two getters, so Event("news", "hello") gives
        // {"name":"news","data":"hello"}.
        return MAPPER.valueToTree(this).toString();
    }
}
