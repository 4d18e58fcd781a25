/*
 * Handles a click on the image selection screen, either closing it or handing the chosen images
 * back to the caller.
 */
package app.player.support;

import android.content.Intent;
import android.view.View;

import com.drarorix.lyb.activity.SelectImageActivity;

import java.util.ArrayList;

// Mode 0 closes the screen; any other mode returns the selected images before closing.
public final class ImageSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectImageActivity activity;

    public ImageSelectClickListener(SelectImageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                // Returns RESULT_OK (-1) with the selected list under select_image_result only
                // when that list is non-null and non-empty; otherwise it sets RESULT_CANCELED (0),
                // so callers never receive an empty list.
                SelectImageActivity selectImageActivity = this.activity;
                ArrayList arrayList = SelectImageActivity.getSelectedImages(selectImageActivity);
                if (arrayList != null) {
                    ArrayList arrayList2 = SelectImageActivity.getSelectedImages(selectImageActivity);
                    int count = arrayList2.size();
                    if (count > 0) {
                        Intent intent = new Intent();
                        arrayList = SelectImageActivity.getSelectedImages(selectImageActivity);
                        intent.putParcelableArrayListExtra("select_image_result", arrayList);
                        selectImageActivity.setResult(-1, intent);
                        selectImageActivity.finish();
                        return;
                    }
                }
                selectImageActivity.setResult(0);
                selectImageActivity.finish();
                return;
            }
            // Mode 0 falls through to finish without setting a result, so any result set earlier
            // stays.
            case 0: 
        }
        this.activity.finish();
    }
}
