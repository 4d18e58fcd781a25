package com.alsanex.lipsync.download;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One okdownload connection over OkHttp, made by DownloadFactory. Headers with an empty name or
 * value are left out of the request.
 */
public final class NoEmptyTagConnection implements DownloadConnection, DownloadConnection.Connected {

   private final OkHttpClient client;

   private final Request.Builder requestBuilder;

   private Request request;

   private Response response;

   public NoEmptyTagConnection(OkHttpClient client, String url) {
      this.client = client;
      this.requestBuilder = new Request.Builder().url(url);
   }

   @Override
   public void addHeader(String name, String value) {
      if (name == null || name.isEmpty() || value == null || value.isEmpty()) {
         return;
      }
      requestBuilder.addHeader(name, value);
   }

   @Override
   public boolean setRequestMethod(String method) throws ProtocolException {
      requestBuilder.method(method, null);
      return true;
   }

   @Override
   public Connected execute() throws IOException {
      request = requestBuilder.build();
      response = client.newCall(request).execute();
      return this;
   }

   @Override
   public void release() {
      request = null;
      if (response != null) {
         response.close();
      }
      response = null;
   }

   @Override
   public Map<String, List<String>> getRequestProperties() {
      return request != null ? request.headers().toMultimap() : requestBuilder.build().headers().toMultimap();
   }

   @Override
   public String getRequestProperty(String key) {
      return request != null ? request.header(key) : requestBuilder.build().header(key);
   }

   @Override
   public int getResponseCode() throws IOException {
      if (response == null) {
         throw new IOException("Please invoke execute first!");
      }
      return response.code();
   }

   @Override
   public InputStream getInputStream() throws IOException {
      ResponseBody body = response != null ? response.body() : null;
      if (body == null) {
         throw new IOException("no body found on response!");
      }
      return body.byteStream();
   }

   @Override
   public Map<String, List<String>> getResponseHeaderFields() {
      return response == null ? null : response.headers().toMultimap();
   }

   @Override
   public String getResponseHeaderField(String name) {
      return response == null ? null : response.header(name);
   }

   @Override
   public String getRedirectLocation() {
      Response prior = response != null ? response.priorResponse() : null;
      if (prior != null && response.isSuccessful() && prior.isRedirect()) {
         return response.request().url().toString();
      }
      return null;
   }
}
