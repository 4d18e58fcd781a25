package com.drarorix.statics;

/**
 * What the statistics requests ask the app: the Umeng id, the user's id and the first launch time.
 */
public interface IStaticsCallback {
    String getUmid();

    String getUuid();

    long getFirstLaunchTime();
}
