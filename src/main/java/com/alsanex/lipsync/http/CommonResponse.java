package com.alsanex.lipsync.http;

/**
 * The app API's answer {code, msg, data}: code 1 is success.
 */
public class CommonResponse<T> implements INoProguard {
   private int code;
   private String msg;
   private T data;

   public int getCode() {
      return code;
   }

   public String getMsg() {
      return msg;
   }

   public T getData() {
      return data;
   }

   @Override
   public boolean isAvailable() {
      return code == 1;
   }
}
