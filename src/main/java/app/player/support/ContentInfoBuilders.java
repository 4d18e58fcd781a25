/*
 * Static helper that creates a ContentInfo.Builder for the given clip data and source value and
 * returns it without building it.
 */
package app.player.support;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoBuilders {
    public static ContentInfo.Builder newBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }
}
