/* Stand-in for OkGo's PostRequest (OkGo is not served): a POST of the collected fields. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
