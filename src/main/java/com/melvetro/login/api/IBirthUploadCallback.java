package com.melvetro.login.api;

public interface IBirthUploadCallback {
    /**
     * @param birthDayInMills the stored birthday in milliseconds
     */
    void onComplete(long birthDayInMills);

    void onError(int code, String message);
}
