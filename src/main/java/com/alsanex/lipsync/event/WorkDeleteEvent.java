/*
 * Immutable event carrying one work number, fixed at construction and read through getWorkNo.
 */
package com.alsanex.lipsync.event;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class WorkDeleteEvent {

   public static final int $stable = 0;

   private final String workNo;

   public WorkDeleteEvent(String workNo) {
      this.workNo = workNo;
   }

   public final String getWorkNo() {
      return workNo;
   }

}
