/*
 * Gates the login chain on privacy consent. Input that is not a PrivacyInfo passes straight on as
 * a new AuthBean. An invalid PrivacyInfo terminates the chain, and a ticked one forwards its
 * wrapped AuthBean. When consent is missing, the user either confirms it in PrivacyDialog, which
 * then resumes the chain, or only sees a toast.
 */
package com.melvetro.login.main.intercepter.privacy;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.melvetro.login.BeeLoginAssistant;
import com.melvetro.login.main.intercepter.auth.bean.AuthBean;
import com.melvetro.login.main.intercepter.privacy.bean.PrivacyInfo;
import com.melvetro.login.main.intercepter.privacy.dialog.PrivacyDialog;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.intercepter.LoginChainMessage;
import com.login.base.repository.bean.BaseLoginBean;
import com.login.base.repository.bean.LoginError;

import app.player.support.AppContextHolder;
import app.player.support.ParamFilter;
import app.player.support.ToastUtils2;

public class PrivacyCheckInterceptor extends BaseLoginInterceptor<BaseLoginBean> {
    public PrivacyCheckInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(BaseLoginBean loginBean) {
        if (!(loginBean instanceof PrivacyInfo)) {
            assertProceed(new AuthBean());
            return;
        }
        PrivacyInfo privacyInfo = (PrivacyInfo) loginBean;
        if (!ParamFilter.isValid(privacyInfo)) {
            assertTerminate(new LoginError("验证流程有问题"));
            return;
        }

        if (privacyInfo.isChecked()) {
            assertProceed(privacyInfo.getAuthBean());
            return;
        }

        // The dialog needs a FragmentActivity for its FragmentManager, and it is shown only when
        // BeeLoginAssistant.isDialogAuthorized() allows it.
        if ((getContext() instanceof FragmentActivity) && BeeLoginAssistant.isDialogAuthorized()) {
            PrivacyDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), () -> {
                // Runs only after the agree button is tapped; the event goes out before the chain
                // resumes with the stored AuthBean.
                sendEvent(new LoginChainMessage(996));
                assertProceed(privacyInfo.getAuthBean());
            });
        } else {
            // Neither assertProceed nor assertTerminate is called here; the toast asks the user to
            // read and tick the service agreement and the privacy policy.
            ToastUtils2.show(AppContextHolder.appContext, "请阅读并勾选用户服务协议和隐私政策");
        }
    }
}
