package com.freechat.player.core.entity;

/**
 * What the video player plays: a URL, or the path of a local file.
 */
public class DataSource {
    private final String data;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
