package app.player.support;

import com.telrovio.statics.database.entity.DataCenterClickEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Stores a batch of clicks in the data center's database (beedc.db), then hands on to
 * ClickEventUploader, which uploads every stored click to /api/app/yxEvent. A batch that can't be
 * stored yet (before DataCenterSdk.init) goes back to the pending clicks.
 */
public final class UploadTask implements Runnable {
    public final ArrayList<DataCenterClickEntity> clicks;

    public UploadTask(ArrayList<DataCenterClickEntity> clicks) {
        this.clicks = clicks;
    }

    @Override
    public void run() {
        try {
            LaunchInfoStore.getInstance();
            LaunchInfoStore.insertClickList(clicks);
        } catch (Exception e) {
            Logger.log("DataCenter", "store failed:" + e);
            List<DataCenterClickEntity> pending = DataCenterEventReporter.pendingClicks;
            synchronized (pending) {
                pending.addAll(0, clicks);
            }
            return;
        }
        Observable.create(new ClickEventUploader()).subscribe(done -> { },
                error -> Logger.log("DataCenter", "upload failed:" + error));
    }
}
