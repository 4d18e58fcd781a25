package com.telrovio.statics.database.entity;

/**
 * One stored launch report (table dc_launch): its session id, the encrypted report, how often it
 * was sent back, and whether an upload of it is running.
 */
public class DataCenterLaunchEntity {
    public long id;
    public String uuid;
    public String data;
    public int bfCnt;
    public int uploading;
}
