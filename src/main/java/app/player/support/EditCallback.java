package app.player.support;

import android.os.Bundle;

/**
 * What a feedback form asks of its screen: open the image picker with the images it already has,
 * and send the finished form (the Bundle FeedbackApi.createArgs builds).
 */
public interface EditCallback {

    void openImageSelector(ItemListHolder itemListHolder);

    void submit(Bundle bundle);
}
