package com.lanlelin.net;

import com.alsanex.lipsync.http.INoProguard;

/**
 * Answer of the login and pay services: {code, msg, data}, where code 1 means success.
 */
public class CysResponse<T> implements INoProguard {
    public int code;
    public String msg;
    public T data;

    @Override
    public boolean isAvailable() {
        return code == 1;
    }

    @Override
    public String toString() {
        return "CysResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
