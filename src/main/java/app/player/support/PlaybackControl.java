/*
 * Carries out player commands on a PlayerContext: pause, set source, restart, reset, resume, play,
 * seek, stop and volume. Each handler casts the context object to PlaybackTarget and then
 * PlayerContext, so any other type throws ClassCastException. onSetDataSource stores the
 * DataSource on the context, and onRestart, onResume and onPlay reuse it; while none is stored,
 * those three do nothing beyond a possible resume. Numbers arrive in the Bundle under "int_data"
 * and "float_data".
 */
package app.player.support;

import android.os.Bundle;

import com.freechat.player.core.entity.DataSource;

/**
 * 전달된 command bundle 에 따라 재생/정지/일시정지/탐색/볼륨 조절 등 플레이어 동작을 수행합니다.
 */
public class PlaybackControl extends PlayerCommandHandler {

    @Override
    public final void onPause(Object ctx) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
        // Pausing only applies while in playback state; otherwise the player is stopped and reset.
        if (playerContext.isInPlaybackState()) {
            player.pause();
            return;
        }
        player.stop();
        player.reset();
    }

    @Override
    public final void onSetDataSource(Object ctx, Bundle data) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
        // A missing bundle, or no DataSource under "serializable_data", leaves the player
        // untouched.
        if (data == null) return;
        DataSource dataSource = (DataSource) (data.getSerializable("serializable_data"));
        if (dataSource == null) return;
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
        // Playback stops before the source is swapped, and the source is kept on the context for
        // later play, resume and restart commands.
        player.stop();
        playerContext.dataSource = dataSource;
        player.setDataSource(dataSource);
        player.start();
    }

    @Override
    public final void onRestart(Object ctx) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
		DataSource dataSource = playerContext.dataSource;
		// Restart always begins at position 0 with the stored source.
		if (dataSource != null) {
			player.setDataSource(dataSource);
			player.startAt(0);
		}
    }

    @Override
    public final void onReset(Object ctx) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
        player.reset();
    }

    @Override
    public final void onResume(Object ctx, Bundle data) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
        // While in playback state this is a plain resume and the bundle is ignored. Otherwise the
        // stored source is loaded again and started at "int_data", which is 0 without a bundle.
        if (playerContext.isInPlaybackState()) {
            player.resume();
            return;
        }
		int position = 0;
		if (data != null) position = data.getInt("int_data");
        DataSource dataSource = playerContext.dataSource;
        if (dataSource != null) {
			player.setDataSource(dataSource);
            player.startAt(position);
        }
    }

    @Override
    public final void onPlay(Object ctx, Bundle data) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
		int position = 0;
        // Bundle.getInt returns 0 when the key is missing, so a bundle without "int_data" also
        // plays from 0.
        if (data != null) position = data.getInt("int_data");
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
        DataSource dataSource = playerContext.dataSource;
        if (dataSource != null) {
            player.setDataSource(dataSource);
            player.startAt(position);
        }
    }

    @Override
    public final void onSeek(Object ctx, Bundle data) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
        int position = 0;
        // Without a bundle the seek goes to position 0.
        if (data != null) position = data.getInt("int_data");
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
        player.seekTo(position);
    }

    @Override
    public final void onStop(Object ctx) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
        player.stop();
    }

    @Override
    public final void onSetVolume(Object ctx, Bundle data) {
        PlaybackTarget wrapper = (PlaybackTarget) ctx;
		// A missing bundle or key gives volume 0.0, and the same value is passed as both arguments
		// of setVolume.
		float volume = 0.f;
        if (data != null) volume = data.getFloat("float_data");
        PlayerContext playerContext = (PlayerContext) wrapper;
        PlayerEngine player = playerContext.player;
        player.setVolume(volume, volume);
    }
}
