/*
 * Retrofit interface for GET requests to a full URL, each returning
 * Flowable<ResponseEntity<CExchangeBean>>; the second overload adds the oaid, honorOaid and type
 * query parameters.
 */
package com.melvetro.channel.exchange;

import com.melvetro.channel.net.ResponseEntity;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CExchangeService {
    @GET
    Flowable<ResponseEntity<CExchangeBean>> queryExchange(@Url String url);

    @GET
    Flowable<ResponseEntity<CExchangeBean>> queryExchange(@Url String url, @Query("oaid") String oaid, @Query("honorOaid") String honorOaid, @Query("type") int type);
}
