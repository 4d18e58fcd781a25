/*
 * Plays one audio URL at a time through a single ExoPlayer held in static fields, so all callers
 * share it. Calling play with the loaded URL toggles playback. A different URL stops and releases
 * the old player and builds a fresh one with audio attributes and a listener, then loads and
 * starts the new item. stop() tears everything down and clears currentUrl with the player, so the
 * next play starts over.
 */
package app.player.support;

import android.content.Context;
import android.util.Log;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.freechat.player.audio.VoicePlayerListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class VoicePlayer {
   
   public static ExoPlayer player;
   public static String currentUrl;

   /**
    * Stops and releases the shared player; the next play starts a new one.
    */
   public static void stop() {
      if (player != null) {
         player.stop();
         player.release();
         player = null;
         currentUrl = null;
      }
   }

   public static void play(Context context, String url) {
      Intrinsics.checkNotNullParameter(url, "url");
      // The same URL again toggles playback: a playing item pauses, a paused one resumes, and
      // nothing reloads.
      if (url.equals(currentUrl)) {
         Player current = player;
         if (current != null) {
            if (current.isPlaying()) {
               current.pause();
            } else {
               current.play();
            }
         }

         return;
      }
      if (player != null) {
         ExoPlayer previous = player;
         if (previous != null) {
            previous.stop();
            previous.release();
            player = null;
            currentUrl = null;
            Log.d("VoicePlayerManager", "\ud83d\uded1 \u505c\u6b62\u5e76\u91ca\u653e\u64ad\u653e\u5668");
         }
      }

      if (player == null) {
         ExoPlayer created = (new ExoPlayer.Builder(context.getApplicationContext())).build();
         AudioAttributes attributes = (new AudioAttributes.Builder()).setContentType(2).setUsage(1).build();
         Intrinsics.checkNotNullExpressionValue(attributes, "build(...)");
         // The true flag lets the player manage audio focus itself.
         created.setAudioAttributes(attributes, true);
         created.addListener(new VoicePlayerListener(created));
         player = created;
      }

      Player active = player;
      Intrinsics.checkNotNull(active);
      currentUrl = url;
      // The item is labeled audio/wav whatever the URL's extension.
      MediaItem item = (new MediaItem.Builder()).setUri(url).setMimeType("audio/wav").build();
      active.setMediaItem(item);
      active.prepare();
      active.setRepeatMode(0);
      active.setPlayWhenReady(true);
      active.play();
   }
}
