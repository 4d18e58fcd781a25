/*
 * Immutable event for the result of submitting a work, holding a digital flag, a status code, a
 * message and a work number, all fixed at construction.
 */
package com.alsanex.lipsync.event;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 提交作品结果。
 */
@StabilityInferred(parameters = 0)
public final class WorkResultEvent {

   public static final int $stable = 0;

   private final int status;

   private final String message;

   private final boolean isDigital;

   private final String workNo;

   /**
    * The flag comes first here, ahead of status, unlike the field order; message and workNo are
    * both strings, so swapping them still compiles.
    */
   public WorkResultEvent(boolean isDigital,
                          int status,
                          String message,
                          String workNo) {
      this.isDigital = isDigital;
      this.status = status;
      this.message = message;
      this.workNo = workNo;
   }

   public final String getMessage() {
      return message;
   }

   public final int getStatus() {
      return status;
   }

   public final String getWorkNo() {
      return workNo;
   }

   public final boolean isDigital() {
      return isDigital;
   }
}
