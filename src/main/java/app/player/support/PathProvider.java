/*
 * Declares Lottie content that can supply its shape as an android.graphics.Path.
 */
package app.player.support;

import com.airbnb.lottie.animation.content.Content;

import android.graphics.Path;

public interface PathProvider extends Content {
    Path getPath();
}
