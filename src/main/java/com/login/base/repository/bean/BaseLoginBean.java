package com.login.base.repository.bean;

import com.alsanex.lipsync.http.INoProguard;

/**
 * Data handed from one login chain step to the next. A bean is available unless a subclass says
 * otherwise.
 */
public class BaseLoginBean implements INoProguard {

    @Override
    public boolean isAvailable() {
        return true;
    }
}
