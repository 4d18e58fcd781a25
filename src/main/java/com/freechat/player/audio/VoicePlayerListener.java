package com.freechat.player.audio;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.player.support.VoicePlayer;

/**
 * Listener VoicePlayer puts on the ExoPlayer it builds: once that player has played to the end or
 * failed, the current url is forgotten, so the next play of any url starts afresh.
 */
public final class VoicePlayerListener implements Player.Listener {
    private final ExoPlayer player;

    public VoicePlayerListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED && VoicePlayer.player == player) {
            VoicePlayer.currentUrl = null;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.d("VoicePlayerManager", "play error: " + error.getMessage());
        if (VoicePlayer.player == player) {
            VoicePlayer.currentUrl = null;
        }
    }
}
