/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * the annotations. Each method is a Kotlin suspend function seen from Java: the final Continuation
 * parameter receives the result, and the Object return is either that result or the coroutine
 * suspension marker. Every response body is decoded into CommonResponse, typed by the payload
 * entity, or by Object where no payload type is given. GET methods pass their arguments as @Query
 * parameters, and POST methods are @FormUrlEncoded and send their @Field arguments as a form body.
 */
package com.alsanex.lipsync.http;

import com.alsanex.lipsync.entity.DigitalCreateInfo;
import com.alsanex.lipsync.entity.HomeTemplateEntity;
import com.alsanex.lipsync.entity.MaterialDetailEntity;
import com.alsanex.lipsync.entity.MaterialListEntity;
import com.alsanex.lipsync.entity.OssTokenEntity;
import com.alsanex.lipsync.entity.ServerUserInfo;
import com.alsanex.lipsync.entity.SubmitWorkResult;
import com.alsanex.lipsync.entity.SubtitlesTextInfo;
import com.alsanex.lipsync.entity.UserAssetEntity;
import com.alsanex.lipsync.entity.UserWorkList;
import com.alsanex.lipsync.entity.WorkEditInitEntity;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface ApiService {

   //获取Oss
   @GET("/api/server/ost")
   Object getOssToken(Continuation<? super CommonResponse<OssTokenEntity>> continuation);

   //审核视频内容
   @FormUrlEncoded
   @POST("/api/digitalHuman/greenVideo")
   Object reviewVideoSafe(@Field("videoImages[]") List<String> imageUrlList, Continuation<? super CommonResponse<Object>> continuation);

   //数字人创建初始化数据获取
   @GET("/api/digitalHuman/createHumanInit")
   Object getDigitalCreateInit(Continuation<? super CommonResponse<DigitalCreateInfo>> continuation);

   //随机获取文案接口
   @GET("/api/digitalHuman/randomText")
   Object getRandomSubtitles(Continuation<? super CommonResponse<SubtitlesTextInfo>> continuation);

   //提交生成数字人接口
   @FormUrlEncoded
   @POST("/api/digitalHuman/generateDigitalHuman")
   Object submitGenerateDigital(@Field("humanVideoUrl") String humanVideoUrl,
                                @Field("humanCoverUrl") String humanCoverUrl,
                                @Field("authVideoUrl") String authVideoUrl,
                                @Field("authCoverUrl") String authCoverUrl,
                                @Field("authMaterialNo") String authMaterialNo,
                                @Field("voiceMaterialNo") String voiceMaterialNo,
                                @Field("title") String title,
                                Continuation<? super CommonResponse<SubmitWorkResult>> continuation);

   //使用数字人接口
   @FormUrlEncoded
   @POST("/api/digitalHuman/generateWork")
   Object submitGenerateWork(@Field("action") String action,
                             @Field("workNo") String workNo,
                             @Field("humanMaterialNo") String humanMaterialNo,
                             @Field("voiceMaterialNo") String voiceMaterialNo,
                             @Field("content") String content,
                             @Field("subtitles") int subtitles,
                             @Field("noMark") int noMark,
                             Continuation<? super CommonResponse<SubmitWorkResult>> continuation);

   //数字人详情信息
   @GET("/api/digitalHuman/getDigitalHumanInfo")
   Object getDigitalDetailInfo(@Query("humanNo") String humanNo,
                               Continuation<? super CommonResponse<MaterialDetailEntity>> continuation);

   //素材列表数据
   @GET("/api/digitalHuman/materialList")
   Object getMaterialListInfo(@Query("type") String type,
                              @Query("cateId") int cateId,
                              @Query("page") int page,
                              Continuation<? super CommonResponse<MaterialListEntity>> continuation);

   //作品详情信息
   @GET("/api/work/detail")
   Object getWorkDetailInfo(@Query("workNo") String workNo,
                            Continuation<? super CommonResponse<MaterialDetailEntity>> continuation);

   //作品编辑页面的初始化信息接口
   @GET("/api/digitalHuman/generateInit")
   Object getWorkEditInit(@Query("workNo") String workNo,
                          @Query("humanNo") String humanNo,
                          Continuation<? super CommonResponse<WorkEditInitEntity>> continuation);

   //删除数字人接口
   @FormUrlEncoded
   @POST("/api/digitalHuman/deleteDigitalHuman")
   Object deleteMaterials(@Field("humanMaterialNos[]") List<String> materials,
                          Continuation<? super CommonResponse<Object>> continuation);

   /**
    * 删除作品
    *
    * @param type   作品类型
    * @param workNo 作品号列表
    */
   @FormUrlEncoded
   @POST("/api/work/del")
   Object deleteWorks(@Field("type") String type,
                      @Field("workNo[]") List<String> workNo,
                      Continuation<? super CommonResponse<Object>> continuation);

   /**
    * 作品列表查询
    *
    * @param type 作品类型
    * @param page 页码
    */
   @GET("/api/work/list")
   Object getWorkList(@Query("type") String type,
                      @Query("page") int page,
                      Continuation<? super CommonResponse<UserWorkList>> continuation);

   /**
    * 首页数据接口
    */
   @GET("/api/home/index")
   Object getHomeInfo(@Query("cateId") int cateId,
                      @Query("page") int page,
                      Continuation<? super CommonResponse<HomeTemplateEntity>> continuation);

   /**
    * User privilege info
    */
   @GET("/api/digitalHuman/checkPrivilege")
   Object getUserInfo(Continuation<? super CommonResponse<ServerUserInfo>> continuation);

   /**
    * 获取用户资产信息
    */
   @GET("/api/user/center")
   Object getUserAssetsInfo(Continuation<? super CommonResponse<UserAssetEntity>> continuation);

   /**
    * 删除用户
    */
   @GET("/api/user/deleteAccount")
   Object deleteUserAccount(Continuation<? super CommonResponse<Object>> continuation);
}
