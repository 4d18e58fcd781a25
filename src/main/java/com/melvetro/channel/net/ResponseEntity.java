package com.melvetro.channel.net;

/**
 * Answer of the channel service: code 1 is success, data the payload.
 */
public class ResponseEntity<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }
}
