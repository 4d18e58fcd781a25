package com.telrovio.statics.database.entity;

/**
 * One click event waiting to be uploaded: its name, extra fields as JSON, and when it happened.
 */
public class DataCenterClickEntity {
    public long id;
    public String event;
    public String extra;
    public long happenTime;
}
