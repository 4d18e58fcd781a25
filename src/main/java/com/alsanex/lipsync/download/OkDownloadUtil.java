package com.alsanex.lipsync.download;

import android.app.Application;
import android.os.SystemClock;

import androidx.compose.runtime.internal.StabilityInferred;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.alsanex.lipsync.AppApplication;

import deps.bundle.ext.embedded.lib.support.BaseDownloadTask;
import deps.bundle.ext.embedded.lib.support.DatabaseHelper;
import deps.bundle.ext.embedded.lib.support.DownloadCall;
import app.player.support.DownloadCore;
import deps.bundle.ext.embedded.lib.support.DownloadCoreBuilder;
import deps.bundle.ext.embedded.lib.support.DownloadDispatcher;
import deps.bundle.ext.embedded.lib.support.DownloadListener;
import deps.bundle.ext.embedded.lib.support.DownloadLogger;
import deps.bundle.ext.embedded.lib.support.RemoteStore;
import deps.bundle.ext.embedded.lib.support.RemitStoreOnSQLite;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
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
      DownloadCoreBuilder builder = new DownloadCoreBuilder(app);
      builder.connectionFactory = new DownloadFactory();
      builder.store = new RemitStoreOnSQLite(new DatabaseHelper(app));
      // Connections come from DownloadFactory, and task records are kept in SQLite through
      // RemitStoreOnSQLite.
      DownloadCore.setInstance(builder.build());

      hasInit = true;
   }

   /**
    * Builds a task with the listener attached and queues it on the shared dispatcher. The task is
    * returned even when it was not queued, so callers can still hold it for cancelling.
    */
   public final DownloadTask startDownloadTask(String url,
                                               String parentFile,
                                               String fileName,
                                               DownloadListener listener) {
      DownloadTask.Builder taskBuilder = new DownloadTask.Builder(url, new File(parentFile));
      taskBuilder.i = fileName;
      taskBuilder.h = 30;
      taskBuilder.j = false;
      taskBuilder.l = 1;
      DownloadTask task = taskBuilder.build();
      task.q = listener;

      DownloadDispatcher dispatcher = DownloadCore.getInstance().dispatcher;
      // activeCalls is raised before the locked section and lowered after it, the same bracketing
      // the cancel methods use.
      dispatcher.activeCalls.incrementAndGet();
      synchronized (dispatcher) {
         DownloadLogger.print("DownloadDispatcher", "enqueueLocked for single task: " + task);
         // only queue a task that is neither completed nor already pending or running
         if (!dispatcher.checkCompleted(task)
                 && (!dispatcher.hasConflict(task, dispatcher.pendingTasks)
                 && !dispatcher.hasConflict(task, dispatcher.runningSyncTasks)
                 && !dispatcher.hasConflict(task, dispatcher.runningAsyncTasks))) {
            int size = dispatcher.pendingTasks.size();
            dispatcher.enqueueTask(task);
            // Sorts only when enqueueTask actually grew pendingTasks.
            if (size != dispatcher.pendingTasks.size()) {
               Collections.sort(dispatcher.pendingTasks);
            }
         }
      }
      dispatcher.activeCalls.decrementAndGet();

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
      DownloadTask task = new DownloadTask.Builder(url, downloadPath, filename).build();
      StatusUtil.Status status = StatusUtil.getStatus(task);
      if (status == StatusUtil.Status.COMPLETED) {
         return false;
      } else {
         DownloadDispatcher dispatcher = DownloadCore.getInstance().dispatcher;
         boolean pending = false;
         synchronized (dispatcher) {
            DownloadLogger.print("DownloadDispatcher", "isPending: " + task.b);
            // Canceled calls are skipped, so a task being cancelled no longer counts as pending or
            // running.
            for (Object element : dispatcher.pendingTasks) {
               DownloadCall call = (DownloadCall) element;
               if (!call.canceled && call.task.equals(task)) {
                  pending = true;
                  break;
               }
            }
         }
         if (pending) {
            status = StatusUtil.Status.PENDING;
         } else {
            boolean running = false;
            synchronized (dispatcher) {
               DownloadLogger.print("DownloadDispatcher", "isRunning: " + task.b);
               for (Object element : dispatcher.runningAsyncTasks) {
                  DownloadCall call = (DownloadCall) element;
                  if (!call.canceled && call.task.equals(task)) {
                     running = true;
                     break;
                  }
               }
               // Sync calls are checked only when no async call matched.
               if (!running) {
                  for (Object element : dispatcher.runningSyncTasks) {
                     DownloadCall call = (DownloadCall) element;
                     if (!call.canceled && call.task.equals(task)) {
                        running = true;
                        break;
                     }
                  }
               }
            }
            if (running) {
               status = StatusUtil.Status.RUNNING;
            }
         }
         return status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING;
      }
   }

   /**
    * A null task is ignored. notifyFinished runs only after the counter has dropped back.
    */
   public final void cancelDownloadTask(BaseDownloadTask task) {
      if (null != task) {
         DownloadDispatcher dispatcher = DownloadCore.getInstance().dispatcher;
         dispatcher.activeCalls.incrementAndGet();
         dispatcher.cancelTask(task);
         dispatcher.activeCalls.decrementAndGet();
         dispatcher.notifyFinished();
      }
   }
   /**
    * Cancels by id alone, without the original task object.
    */
   public final void cancelDownloadTaskById(int id) {
      DownloadDispatcher dispatcher = DownloadCore.getInstance().dispatcher;
      dispatcher.activeCalls.incrementAndGet();
      int ignored = DownloadTask.z;
      dispatcher.cancelTask(new DownloadTask.b(id));
      dispatcher.activeCalls.decrementAndGet();
      dispatcher.notifyFinished();
   }

   /**
    * Collects the tasks of pending, sync and async calls, then cancels them as one batch under the
    * dispatcher lock. With nothing queued only the counter moves.
    */
   public final void cancelAllDownloadTask() {
      DownloadDispatcher dispatcher = DownloadCore.getInstance().dispatcher;
      dispatcher.activeCalls.incrementAndGet();
      ArrayList tasks = new ArrayList();
      for (Object element : dispatcher.pendingTasks) {
         DownloadCall call = (DownloadCall) element;
         tasks.add(call.task);
      }
      for (Object element : dispatcher.runningSyncTasks) {
         DownloadCall call = (DownloadCall) element;
         tasks.add(call.task);
      }
      for (Object element : dispatcher.runningAsyncTasks) {
         DownloadCall call = (DownloadCall) element;
         tasks.add(call.task);
      }
      if (!tasks.isEmpty()) {
         BaseDownloadTask[] array = (BaseDownloadTask[]) tasks.toArray(new DownloadTask[tasks.size()]);
         synchronized (dispatcher) {
            long start = SystemClock.uptimeMillis();
            DownloadLogger.print("DownloadDispatcher", "start cancel bunch task manually: " + array.length);
            ArrayList<DownloadCall> finishImmediately = new ArrayList<>();
            ArrayList<DownloadTask> finishTaskImmediately = new ArrayList<>();
            try {
               for (BaseDownloadTask e : array) {
                  dispatcher.cancelTaskLocked(e, finishImmediately, finishTaskImmediately);
               }
            } finally {
               dispatcher.finishBunch(finishImmediately, finishTaskImmediately);
               DownloadLogger.print("DownloadDispatcher", "finish cancel bunch task manually: " + array.length + " consume " + (SystemClock.uptimeMillis() - start) + "ms");
            }
         }
      }

      dispatcher.activeCalls.decrementAndGet();
   }

   /**
    * Requires the core to use exactly DownloadDispatcher and a RemitStoreOnSQLite store, otherwise
    * it throws IllegalStateException. injectionComponent installs such a store.
    */
   public final void initDownloadConfig() {
      DownloadDispatcher disPath = DownloadCore.getInstance().dispatcher;
      if (disPath.getClass() != DownloadDispatcher.class) {
         throw new IllegalStateException("The current dispatcher is " + disPath + " not DownloadDispatcher exactly!");
      } else {
         // Math.max(1, 3) is 3, so the parallel running count is set to 3.
         disPath.maxParallelRunningCount = Math.max(1, 3);
         RemoteStore remoteStore = DownloadCore.getInstance().store;

         if (!(remoteStore instanceof RemitStoreOnSQLite)) {
            throw new IllegalStateException("The current store is " + remoteStore + " not RemitStoreOnSQLite!");
         } else {
            // Math.max(0, 3000) is 3000, so timeoutMillis becomes 3000 ms.
            int connectTimeout = Math.max(0, 3000);
            ((RemitStoreOnSQLite) remoteStore).config.timeoutMillis = connectTimeout;
         }
      }
   }

}
