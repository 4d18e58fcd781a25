package com.melvetro.channel.exchange;

import com.melvetro.channel.net.ResponseEntity;

import app.player.support.BaseHolder;
import app.player.support.HttpGet;
import app.player.support.QueryParam;
import app.player.support.RequestUrl;

/**
 * Both calls take a full URL. The second also sends oaid, honorOaid and type as query parameters.
 */
public interface CExchangeService {
    @HttpGet
    BaseHolder<ResponseEntity<CExchangeBean>> queryExchange(@RequestUrl String url);

    @HttpGet
    BaseHolder<ResponseEntity<CExchangeBean>> queryExchange(@RequestUrl String url, @QueryParam("oaid") String oaid, @QueryParam("honorOaid") String honorOaid, @QueryParam("type") int type);
}
