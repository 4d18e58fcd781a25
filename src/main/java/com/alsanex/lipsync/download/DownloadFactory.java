/*
 * Supplies OkDownload with connections: create builds an OkHttpClient from the configured or a
 * default builder and wraps it, with the URL, in a NoEmptyTagConnection.
 */
package com.alsanex.lipsync.download;

import androidx.compose.runtime.internal.StabilityInferred;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;

import okhttp3.OkHttpClient;

@StabilityInferred(parameters = 0)
public final class DownloadFactory implements DownloadConnection.Factory {

   public static final int $stable = 8;

   private OkHttpClient.Builder clientBuilder;

   /**
    * Without setBuilder, each call returns a new default builder that is not stored, so every
    * create builds its own client.
    */
   public final OkHttpClient.Builder builder() {

      OkHttpClient.Builder clientBuilder = this.clientBuilder;
      if (clientBuilder == null) {
         clientBuilder = new OkHttpClient.Builder();
      }

      return clientBuilder;
   }

   @Override
   public DownloadConnection create(String url) throws IOException {
      return new NoEmptyTagConnection(this.builder().build(), url);
   }

   public final DownloadFactory setBuilder(OkHttpClient.Builder builder) {
      this.clientBuilder = builder;
      return this;
   }
}
