package app.player.support;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Cover shown when the video fails: it tells a network failure (for a network resource, the group
 * value "network_resource", true unless set) from a playback failure, and a tap on it plays again.
 */
public class ErrorCoverFactory extends BaseCoverView {
    private TextView message;

    public ErrorCoverFactory(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(0x99000000);
        message.setVisibility(View.GONE);
        message.setOnClickListener(v -> {
            hideView();
            if (hostBinding != null) {
                hostBinding.resume();
            }
        });
        return message;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == VideoPlayer.EVENT_ERROR) {
            boolean networkResource = group == null || group.groupValue.getBoolean("network_resource", true);
            message.setText(networkResource && !isConnected() ? "网络异常，请检查网络后点击重试" : "视频播放失败，点击重试");
            message.setVisibility(View.VISIBLE);
        } else if (eventCode == VideoPlayer.EVENT_DATA_SOURCE || eventCode == VideoPlayer.EVENT_RENDER_START) {
            hideView();
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public int getLevel() {
        return levelOf(2, 0);
    }
}
