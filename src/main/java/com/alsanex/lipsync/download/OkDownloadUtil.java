package com.alsanex.lipsync.download;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.IdentifiedTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite;
import com.liulishuo.okdownload.core.breakpoint.RemitStoreOnSQLite;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.alsanex.lipsync.AppApplication;

import java.io.File;
import java.util.Objects;

/**
 * desc: downloadResource utils
 */
@StabilityInferred(parameters = 0)
public final class OkDownloadUtil {
   /**
    * Read and written only inside the synchronized injectionComponent; once true, later calls
    * return at once.
    */
   private static boolean hasInit = false;

   public static final int $stable = 8;

   public static final OkDownloadUtil INSTANCE = new OkDownloadUtil();

   private OkDownloadUtil() {
   }

   /**
    * Installs the download core once per process. If no Application is available it returns
    * without setting hasInit, so a later call tries again.
    */
   public final synchronized void injectionComponent() {
      if (OkDownloadUtil.hasInit) {
         return;
      }
      Application app = new AppApplication().getApplication();
      if (null == app) {
         return;
      }
      OkDownload.Builder builder = new OkDownload.Builder(app)
              .connectionFactory(new DownloadFactory())
              .downloadStore(new BreakpointStoreOnSQLite(app).createRemitSelf());
      // Connections come from DownloadFactory, and task records are kept in SQLite behind
      // RemitStoreOnSQLite, the store initDownloadConfig requires.
      OkDownload.setSingletonInstance(builder.build());

      hasInit = true;
   }

   /**
    * Builds a task with the listener attached and queues it on the shared dispatcher. The task is
    * returned even when it was not queued, so callers can still hold it for cancelling.
    */
   public static DownloadTask startDownloadTask(String url,
                                                String parentFile,
                                                String fileName,
                                                DownloadListener listener) {
      DownloadTask task = new DownloadTask.Builder(url, new File(parentFile))
              .setFilename(fileName)
              .setMinIntervalMillisCallbackProcess(30)
              .setPassIfAlreadyCompleted(false)
              .setConnectionCount(1)
              .build();
      // The dispatcher queues only a task that is neither completed nor already pending or
      // running.
      task.enqueue(listener);

      return task;
   }

   /**
    * True only when a task with this url, path and file name is pending or running. A completed
    * task gives false at once. url and downloadPath must not be null.
    */
   public final boolean isDownloading(String url, String downloadPath, String filename) {
      Objects.requireNonNull(url);
      Objects.requireNonNull(downloadPath);
      // This is a new task, matched against queued calls with equals rather than by reference.
      // Canceled calls are skipped, so a task being cancelled no longer counts as pending or
      // running.
      StatusUtil.Status status = StatusUtil.getStatus(url, downloadPath, filename);
      return status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING;
   }

   /**
    * A null task is ignored.
    */
   public final void cancelDownloadTask(IdentifiedTask task) {
      if (null != task) {
         OkDownload.with().downloadDispatcher().cancel(task);
      }
   }
   /**
    * Cancels by id alone, without the original task object.
    */
   public final void cancelDownloadTaskById(int id) {
      OkDownload.with().downloadDispatcher().cancel(id);
   }

   /**
    * Cancels the tasks of pending, sync and async calls as one batch under the dispatcher lock.
    */
   public final void cancelAllDownloadTask() {
      OkDownload.with().downloadDispatcher().cancelAll();
   }

   /**
    * Requires the core to use exactly DownloadDispatcher and a RemitStoreOnSQLite store, otherwise
    * it throws IllegalStateException. injectionComponent installs such a store.
    */
   public final void initDownloadConfig() {
      // At most 3 tasks run in parallel.
      DownloadDispatcher.setMaxParallelRunningCount(3);
      // Task records are written to the database 3000 ms after a change.
      RemitStoreOnSQLite.setRemitToDBDelayMillis(3000);
   }

}
