/*
 * Passes a non-null value to onSafe and reports a null one through unSafe, doing nothing when the
 * callback itself is null.
 */
package com.melvetro.login.utils;

import com.melvetro.login.api.ISingleSafe;

public class LoginSafeUtils {

    public static <T extends Object> void handle(T t, ISingleSafe<T> safe){
        if(t == null){
            if(safe != null){
                safe.unSafe();
            }
        }else{
            if(safe != null){
                safe.onSafe(t);
            }
        }
    }

}
