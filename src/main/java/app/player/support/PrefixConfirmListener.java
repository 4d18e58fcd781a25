package app.player.support;

import android.app.Dialog;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.melvetro.channel.exchange.CExchangeBean;
import com.lanlelin.container.fragment.web.CysWebViewFragment;
import com.melvetro.channel.id.store.IdentityStore;
import com.melvetro.pay.module.pay.ali.AliPayer;
import com.melvetro.pay.module.pay.ali.model.AliPrePayInfo;

import java.util.Map;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * One class for several small callbacks; kind picks the role of target:
 * a PrefixDialogCallback target gets a permission prompt's answers (the qp prompt);
 * kind 2 is AliPayer.pay's source: it pays the payer's order with the Alipay SDK and emits the
 * PrePayResult.
 */
public class PrefixConfirmListener implements FlowableOnSubscribe<Object>, OnTitleBarClickListener, ResultReporter,
        Function<Object, Object>, BDConvertConfig.IAndroidIdCallback {
    public final Object target;
    public final int kind;
    public final PrefixDialogCallback callback;

    public PrefixConfirmListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.callback = target instanceof PrefixDialogCallback ? (PrefixDialogCallback) target : null;
    }

    public void onPositive(Dialog dialog) {
        if (callback != null) {
            callback.onPositive(dialog);
        }
    }

    public void onNegative() {
        if (callback != null) {
            callback.onNegative();
        }
    }

    public void onDismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void subscribe(FlowableEmitter<Object> emitter) {
        if (kind == 2) {
            AliPayer payer = (AliPayer) target;
            AliPrePayInfo info = (AliPrePayInfo) JsonUtils.fromJson(payer.payData, AliPrePayInfo.class);
            if (!ParamFilter.isValid(info)) {
                emitter.onNext(new PrePayResult(-1, 4005, "", "无效预订单：" + info));
            } else {
                Map<String, String> r = new PayTask(payer.activity).payV2(info.getOrderInfo(), true);
                String s = String.valueOf(r.get("resultStatus"));
                int result = "9000".equals(s) ? 0 : "6001".equals(s) ? -2 : -1;
                emitter.onNext(new PrePayResult(result, !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s) ? Integer.parseInt(s) : 4007,
                        info.getOrderId(), r.get("memo")));
            }
            emitter.onComplete();
        }
    }

    /**
     * Kind 8, the title bar of a CysWebViewFragment: the back button (0) goes back in the page
     * history, or closes the page when there is none.
     */
    @Override
    public void onTitleBarClick(int position) {
        if (kind == 8 && position == 0) {
            CysWebViewFragment fragment = (CysWebViewFragment) target;
            if (fragment.canBackPressed()) {
                fragment.onBackPressed();
            } else if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }

    /**
     * Kind 9, a device-id lookup of DeviceIdentity: the ids (blank ones stored as "UN") are cached
     * so the lookup runs once, then the result goes on to the caller's reporter.
     */
    @Override
    public void report(String message, int code, String[] ids) {
        if (kind == 9) {
            IdentityStore.saveCache(ids);
            if (target != null) {
                ((ResultReporter) target).report(message, code, ids);
            }
        }
    }

    /**
     * Kind 22, the exchange answer of a CemTask: the step is recorded ("n_c" with a channel, "n_n"
     * without) and the bean passed on.
     */
    @Override
    public Object apply(Object value) {
        CExchangeBean bean = (CExchangeBean) value;
        ((CemTask) target).recordStep(bean.isAvailable() ? "n_c" : "n_n");
        return bean;
    }

    /** Kind 10: the Android id handed to the ByteDance convert SDK. */
    @Override
    public String getAndroidId() {
        return (String) target;
    }
}
