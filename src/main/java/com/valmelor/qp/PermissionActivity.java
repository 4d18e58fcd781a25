/*
 * Shows a hidden activity that can be started from any Context, shrinks its window to one pixel,
 * and finishes it at once. Permission and activity results arriving later are stored in instance
 * fields, exposed through static getters, and each one also triggers finish. finish() runs its
 * work only once per instance and posts a delayed runnable on a shared main handler; onDestroy
 * removes that runnable again. The back key is swallowed while the activity is alive.
 */
package com.valmelor.qp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.player.support.DelayedRunnable;
import app.player.support.MainHandler;
import app.player.support.PermissionCallback;

public class PermissionActivity extends Activity {
    public static PermissionCallback sharedCallback;
    private PermissionCallback callback;
    private String permissions[]; // 申请后的权限数组
    private int grantResults[]; // 申请的是权限数组的结果
    private Runnable finishRunnable; // 延迟执行的释放任务

    public static PermissionCallback getCallback(PermissionActivity activity) {
        return null;
    }

    public static String[] getPermissions(PermissionActivity activity) {
        return activity.permissions;
    }

    public static int[] getGrantResults(PermissionActivity activity) {
        return activity.grantResults;
    }

    // 不保存回调，原样返回
    public static PermissionCallback setCallback(PermissionActivity activity, PermissionCallback callback) {
        return callback;
    }


    private void finishSelf() { // 关闭自身
        finish();

    }

    @Override
    public void finish() {
        // isFinishing() turns a second call into a no-op, for example finish from onCreate
        // followed by a result callback, so super.finish and the post happen only once.
        if (!isFinishing()) {
            super.finish();
            if (finishRunnable == null) {
                // Created lazily on the first finish and kept in the field, so onDestroy can
                // cancel exactly this instance.
                finishRunnable = new DelayedRunnable(this, 25);
            }
            if (finishRunnable != null) {
                // If onDestroy runs within the 500 ms, removeCallbacks drops the pending runnable
                // and it never runs; it executes only when destruction takes longer than that.
                MainHandler.handler.postDelayed(finishRunnable, 500);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { //申请权限后的回调
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both fields stay null until this callback arrives, and the static getters return
        // whatever was stored last.
        this.permissions = permissions;
        this.grantResults = grantResults;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { //活动结果的回调
        super.onActivityResult(requestCode, resultCode, data);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) { // 初始化
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Centered at offset 0,0 with a 1x1 size, the window covers almost nothing on screen.
        attributes.x = 0;
        attributes.y = 0;
        attributes.height = 1;
        attributes.width = 1;

        window.setAttributes(attributes);

        finishSelf();  //关闭自身
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishRunnable != null) {
            MainHandler.handler.removeCallbacks(finishRunnable);
        }
    }

    //禁用 back键 退出activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }else{
            return super.onKeyDown(keyCode,event);

        }
    }



    public static void start(Context context, PermissionCallback cb) { // 启动隐藏Activity

        // A null context or callback returns quietly, without starting anything or reporting a
        // failure.
        if (context == null || cb == null) {
            return;
        }

        try {
            final Intent intent = new Intent(context, PermissionActivity.class);
            // NEW_TASK lets a non-Activity context, such as an application context, start the
            // activity without the platform rejecting the call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception from startActivity is reported once through onFailure, and the method
            // then returns.
            cb.onFailure();
            return;
        }

    }

}
