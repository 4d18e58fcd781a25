/*
 * Declares a single callback that receives player events as an int code with a Bundle.
 */
package app.player.support;

import android.os.Bundle;

/**
 * <p>描述：播放器事件订阅者</p>
 * <p>
 * 如果要实现事件订阅，请实现该接口，会在该接口方法返回订阅到的播放器事件。
 */

public interface PlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
