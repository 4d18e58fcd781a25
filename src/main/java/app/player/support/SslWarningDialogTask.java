/*
 * Runnable that shows a modal alert dialog with a fixed title and message on the given activity,
 * its button clicks going to a DialogClickListener built from this task.
 */
package app.player.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SslWarningDialogTask implements Runnable {
    public final Activity activity;
    public final com.alipay.sdk.m.s.d callback;
    public final SslErrorHandler handler;

    public SslWarningDialogTask(com.alipay.sdk.m.s.d callback, Activity activity, SslErrorHandler sslErrorHandler) {
        this.callback = callback;
        this.activity = activity;
        this.handler = sslErrorHandler;
    }

    @Override
    public final void run() {
        DialogClickListener dialogClickListener = new DialogClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // TextUtils.isEmpty(null) is true, so no positive button is added and the only button is
        // the negative one.
        if (!TextUtils.isEmpty(null)) {
            builder.setPositiveButton(null, dialogClickListener);
        }
        if (!TextUtils.isEmpty("确定")) {
            builder.setNegativeButton("确定", dialogClickListener);
        }
        builder.setTitle("安全警告");
        builder.setMessage("安全连接证书校验无效，将无法保证访问数据的安全性，请安装支付宝后重试。");
        Dialog create = builder.create();
        // Touches outside don't cancel the dialog, and key presses go to DialogKeyListener.
        create.setCanceledOnTouchOutside(false);
        create.setOnKeyListener(new DialogKeyListener());
        // show can throw when the activity's window is no longer valid; the throwable is caught so
        // run returns normally.
        try {
            create.show();
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
        }
    }
}
