package com.melvetro.channel.api;

import java.util.Map;

/**
 * The app's side of the channel exchange.
 */
public interface ICExchangeCallback {
    /** The app's user id made from the device's OAID. */
    String createUID(String oaid);

    /**
     * The exchange is over (answered, failed or timed out): key is the exchange key, and map holds
     * the steps' values, with "installChannel" when the server named one.
     */
    void onAfterChannel(String key, Map<String, Object> map);
}
