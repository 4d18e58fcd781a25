package com.drarorix.config.http;

import app.player.support.BaseHolder;
import app.player.support.shared.feature.common.Field;
import app.player.support.shared.feature.common.FormUrlEncoded;
import app.player.support.EncodedValue;
import app.player.support.shared.feature.common.Get;
import app.player.support.shared.feature.common.Post;

public interface IConfigService {
    /**
     * Form-encoded POST that sends the three arguments as the configId, installTime and data
     * fields.
     */
    @Post("api/app/config")
    @FormUrlEncoded
    BaseHolder<String> getConfig(@Field("configId") String configId, @Field("installTime") String installTime,
                                 @Field("data") String paramStr);

    /**
     * pathParams fills the {pathParams} segment of the path.
     */
    @Get("api/holiday/{pathParams}")
    BaseHolder<String> getHolidayConfig(@EncodedValue("pathParams") String pathParams);
}
