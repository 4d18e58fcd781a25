/*
 * Immutable event carrying a picked material: its category id plus its number, name and URL
 * strings, all set once by the constructor and read back through getters.
 */
package com.alsanex.lipsync.event;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SelectMaterialEvent {

   public static final int $stable = 0;

   private final int cateId;

   private final String materialNo;

   private final String materialName;

   private final String materialUrl;

   /**
    * Arguments are positional in the order cateId, number, name, URL; the three strings share a
    * type, so swapping them still compiles.
    */
   public SelectMaterialEvent(int cateId,
                              String materialNo,
                              String materialName,
                              String materialUrl) {
      this.cateId = cateId;
      this.materialNo = materialNo;
      this.materialName = materialName;
      this.materialUrl = materialUrl;
   }

   public final int getCateId() {
      return cateId;
   }

   public final String getMaterialName() {
      return materialName;
   }

   public final String getMaterialNo() {
      return materialNo;
   }

   public final String getMaterialUrl() {
      return materialUrl;
   }
}
