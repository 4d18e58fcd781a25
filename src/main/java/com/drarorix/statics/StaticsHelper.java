/*
 * Static helpers that post analytics events and register a push id through the ApiService2
 * obtained from ServiceLocator. Every request is subscribed on the io scheduler. All of them
 * ignore the outcome except the sendEvent overload taking an IRequestCallback, which reports
 * success or failure. The IExtraCallback overload merges caller-supplied extras into the event map
 * before posting and retries the post on failure.
 */
package com.drarorix.statics;

import com.drarorix.statics.http.IExtraCallback;
import com.drarorix.statics.http.IRequestCallback;

import app.player.support.ApiResponse;
import io.reactivex.schedulers.Schedulers;
import app.player.support.ServiceLocator;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.network.api.ApiService2;

public class StaticsHelper {

    /**
     * Returns the Flowable for the post without subscribing to it, so the caller chooses the
     * scheduling and retry policy.
     */
    public static Flowable postEventWrapped(Map<String, String> map) {

        Flowable eventBus = ((ApiService2) ServiceLocator.getInstance()
            .getService()).postEvent(map);
        return eventBus;
    }

    // Copies the event map and adds the callback's extra fields to the copy
    public static Map mergeExtras(IExtraCallback callback, Map<String, String> originExtra) {
        // The extras are written after the copy, so on a key clash the callback's value wins and
        // the caller's map is left unchanged.
        HashMap<String, String> extraMap = new HashMap<>(originExtra);
        if (callback != null) {
            Map<String, String> extras = callback.getExtra();
            if (extras != null) {
                extraMap.putAll(extras);
            }
        }

        return extraMap;
    }

    public static void registerPushId(String pushId) {

        ((ApiService2) ServiceLocator.getInstance()
            .getService()).fetchUserInfo(pushId, "userInfo")
            .subscribeOn(Schedulers.io()).subscribe(
            response -> {

            }, throwable -> {

            });


    }

    public static void sendEvent(String event) {

        ((ApiService2) ServiceLocator.getInstance()
            .getService()).postEvent(event, "event")
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {

            }, throwable -> {

            });
    }


    public static void sendEvent(Map<String, String> event) {

        ((ApiService2) ServiceLocator.getInstance()
            .getService()).postEvent(event)
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {

            }, throwable -> {

            });
    }

    /**
     * Success needs a non-null ApiResponse whose code is 1. Any other code, a null body or a
     * stream error calls onFail. With a null callback the result is dropped.
     */
    public static void sendEvent(Map<String, String> event, IRequestCallback requestCallback) {

        ((ApiService2) ServiceLocator.getInstance()
            .getService()).sendEvent(event)
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {
            ApiResponse result = (ApiResponse) response;
            if (requestCallback != null) {
                if (result != null && result.code == 1) {

                    requestCallback.onSuccess();
                } else {
                    requestCallback.onFail();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (requestCallback != null) {
                    requestCallback.onFail();
                }
            }
        });


    }

    public static void sendEvent(Map<String, String> map, IExtraCallback callback) {

        // A null map fails here at once with a NullPointerException on the caller's thread, rather
        // than inside the stream.
        Objects.requireNonNull(map, "item is null");
        Flowable<Map<String, String>> subscribed = Flowable.just(map).onBackpressureDrop()
            .subscribeOn(Schedulers.io());
        // Each event gets the callback's extras and is posted; a failed post is tried again up to
        // four times.
        Function<Map<String, String>, Flowable<Object>> mergeFunction = event -> postEventWrapped(mergeExtras(callback, event));


        // retry resubscribes the whole chain. Each attempt therefore rebuilds the merged map,
        // which calls getExtra again, and issues a new post. After the fifth failed attempt the
        // error reaches the empty error handler.
        subscribed.flatMap(mergeFunction)
            .retry(4)
            .subscribe(
            response -> {

            }, throwable -> {

            });

    }
}
