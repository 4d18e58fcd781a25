/*
 * Looks up a device identifier and reports results to a ResultReporter as a string tag, a numeric
 * code and a string array. A cached pair from IdentityStore ends the call at once. Otherwise the
 * device brand selects one IdProvider, and a supported provider is asked to request the id through
 * a ChatMessageCache that wraps the reporter. The static method keeps no state of its own; stored
 * values live in IdentityStore.
 */
package com.melvetro.channel.id;

import android.content.Context;

import androidx.annotation.Keep;

import com.melvetro.channel.id.store.IdentityStore;
import com.melvetro.channel.utils.CBrandUtils;

import app.player.support.AsusIdProvider;
import app.player.support.ChatMessageCache;
import app.player.support.HonorIdProvider;
import app.player.support.HuaweiIdProvider;
import app.player.support.IdProvider;
import app.player.support.LenovoIdProvider;
import app.player.support.MeizuIdProvider;
import app.player.support.ArrayChecks;
import app.player.support.NubiaIdProvider;
import app.player.support.OppoIdProvider;
import app.player.support.PrefixConfirmListener;
import app.player.support.ResultReporter;
import app.player.support.SamsungIdProvider;
import app.player.support.VivoIdProvider;
import app.player.support.XiaomiIdProvider;
import app.player.support.ZteIdProvider;

@Keep
public class DeviceIdentity {

  /**
   * 获取 id
   */
  public static void fetchOAID(Context context, final ResultReporter idCallback) {

    // getCache turns the stored "UN" marker back into an empty string, so a slot that was saved
    // without an id reads as blank here.
    String[] caches = IdentityStore.getCache();
    if (ArrayChecks.hasContent(caches)) {
      if (idCallback != null) {
        idCallback.report("id_exist", 30001, caches);
      }
      return;
    }

    // Reached when the cache check fails. If the raw slots still hold anything, such as the "UN"
    // markers that saveCache writes for missing ids, the lookup is not repeated and 30002 is
    // reported with an empty array.
    if (!IdentityStore.isEmpty()) {
      if (idCallback != null) {
        idCallback.report("id_unable", 30002, new String[0]);
      }
      return;
    }
    // The unsupported report and the provider request both go through this wrapper rather than
    // through idCallback directly.
    PrefixConfirmListener callback = new PrefixConfirmListener(idCallback,9);

    IdProvider deviceIds = null;
    // A null context leaves deviceIds null, so the call ends in the unsupported report with the
    // tag "id_no_support_un".
    if (context != null) {
      // The first matching check wins. Honor is tested only when the Huawei check fails, and
      // isHwOs comes after every named brand, so a device that only shows the system properties
      // tested there still gets the Huawei provider.
      if (CBrandUtils.isXiaoMi()) {//小米
        deviceIds = new XiaomiIdProvider(context);
      } else if (CBrandUtils.isVivo()) {//Vivo
        deviceIds = new VivoIdProvider(context);
      } else if (CBrandUtils.isOppo()) {//Oppo
        deviceIds = new OppoIdProvider(context);
      } else if (CBrandUtils.isHuawei()) {//华为
        deviceIds = new HuaweiIdProvider(context);
      } else if (CBrandUtils.isHonor()) {//荣耀
        deviceIds = new HonorIdProvider(context);
      } else if (CBrandUtils.isLenovo() || CBrandUtils.isMotolora()) {
        deviceIds = new LenovoIdProvider(context);
      } else if (CBrandUtils.isNubia()) {//中兴努比
        deviceIds = new NubiaIdProvider(context);
      } else if (CBrandUtils.isSAMSUNG()) {// 三星
        deviceIds = new SamsungIdProvider(context);
      } else if (CBrandUtils.isMeiZu()) {// 魅族
        deviceIds = new MeizuIdProvider(context);
      } else if (CBrandUtils.isASUS()) {//华硕
        deviceIds = new AsusIdProvider(context);
      } else if (CBrandUtils.isHwOs()) {
        deviceIds = new HuaweiIdProvider(context);
      } else if (CBrandUtils.isZTE() || CBrandUtils.isFreeme() || CBrandUtils.isSSUI()) {
        deviceIds = new ZteIdProvider(context);
      }
    }

    // Example: an unmatched brand reports "id_no_support_un" with 30004. A matched provider that
    // is not supported reports "id_no_support_" followed by its getName().
    if (deviceIds == null || !deviceIds.isSupported()) {
      String un = "un";
      if (deviceIds != null) {
        un = deviceIds.getName();
      }
      callback.report("id_no_support_" + un, 30004, new String[0]);
      return;
    }
    deviceIds.request(new ChatMessageCache(2, callback, deviceIds));
  }

}
