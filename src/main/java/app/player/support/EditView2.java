package app.player.support;

import android.widget.TextView;

import com.drarorix.lyb.entity.ImageEntity;

import java.util.ArrayList;

/**
 * The header form of a feedback screen (EditView or EditTStyleView), as LeaveMessageActivity drives
 * it.
 */
public interface EditView2 {

    void setEditCallback(EditCallback editCallback);

    void setCommitView(TextView commitView);

    /** False while a submission is in flight, true once it has an answer. */
    void setCommitting(boolean enabled);

    /** The images the picker returned: the whole selection, already picked ones included. */
    void addImages(ArrayList<ImageEntity> images);

    /** Clears the form after a successful submission. */
    void reset();

    /** Storage permission granted: go on to the image picker. */
    void releaseImageView();
}
