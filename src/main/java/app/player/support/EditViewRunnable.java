package app.player.support;

import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.widget.EditTStyleView;

import java.util.ArrayList;

/**
 * Image work of EditTStyleView: kind 0 redraws the slots and the commit button, kind 1 (on its
 * own thread) uploads the pending images.
 */
public final class EditViewRunnable implements Runnable {
    public final EditTStyleView view;
    public final int kind;

    public EditViewRunnable(EditTStyleView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ImageUploadTask.upload(view, new ArrayList<ImageEntity>(view.imageEntities), 0, () -> view.refreshImageViews(true));
            return;
        }
        view.refreshImageViews(false);
        view.updateCommitState();
    }
}
