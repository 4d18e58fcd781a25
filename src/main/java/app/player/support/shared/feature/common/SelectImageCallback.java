package app.player.support.shared.feature.common;

import com.drarorix.lyb.entity.ImageEntity;

/**
 * The image picker screen as its grid reports to it.
 */
public interface SelectImageCallback {
    void onItemSelected(int position, ImageEntity imageEntity);

    void showMaxReachedTip();
}
