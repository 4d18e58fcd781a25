/*
 * Bridges a network call's callbacks to a suspended continuation, turning each outcome into a
 * Kotlin Result. Mode 0 unwraps the body: success resumes with it, while an error status or a
 * missing body resumes with an exception. Any other mode resumes with the whole response, whatever
 * its status. A failure resumes with the error in every mode.
 */
package app.player.support;

import java.lang.reflect.Method;

import kotlin.KotlinNullPointerException;
import kotlin.Result;
import kotlin.ResultKt;

import retrofit2.HttpException;

public final class CoroutineCallback implements CallCallback {
   public final int mode;
   public final PendingContinuation continuation;

   public CoroutineCallback(PendingContinuation continuation, int mode) {
      this.mode = mode;
      this.continuation = continuation;
   }

   @Override
   public final void onFailure(NetCall call, Throwable error) {
      int mode = this.mode;
      Resumable continuation = this.continuation;
      NullChecks.checkParameter(error, "t");
      switch (mode) {
         case 0:
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(error)));
            break;
         default:
            companion = Result.Companion;
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(error)));
      }

   }

   @Override
   public final void onResponse(NetCall call, NetResponse response) {
      int mode = this.mode;
      Resumable continuation = this.continuation;
      switch (mode) {
         case 0:
            // isSuccessful covers codes 200 to 299; anything else, such as 404, resumes with an
            // HttpException wrapping the response.
            if (response.raw.isSuccessful()) {
               Object body = response.body;
               if (body == null) {
                  // A null body on success fails the call, and the MethodInfo tag that the request
                  // must carry supplies the service class and method for the message.
                  Object tag = call.request().tag(MethodInfo.class);
                  NullChecks.checkNotNull(tag);
                  MethodInfo info = (MethodInfo)tag;
                  Class serviceClass = info.serviceClass;
                  Method method = info.method;
                  KotlinNullPointerException exception = new KotlinNullPointerException("Response from " + serviceClass.getName() + '.' + method.getName() + " was null but response body type was declared as non-null");
                  Result.Companion companion = Result.Companion;
                  continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
               } else {
                  continuation.resumeWith(Result.constructor_impl(body));
               }
            } else {
               Result.Companion companion = Result.Companion;
               continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(new HttpException(response))));
            }
            break;
         default:
            // Other modes hand the raw response back and leave status checks to the caller.
            continuation.resumeWith(Result.constructor_impl(response));
      }

   }
}
