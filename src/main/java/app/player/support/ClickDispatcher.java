/*
 * Sends each click to one handler, chosen by the integer clickId fixed at construction, and casts
 * the stored target to the type that id expects. Most ids forward to a static handler on the
 * owning screen or view. Id 2 hides an error cover and emits an event, id 0 retries a load-more,
 * and any id outside 0 to 9 reports the mute state. The target's runtime type must match its id,
 * or the cast throws ClassCastException at click time.
 */
package app.player.support;

import android.os.Bundle;
import android.view.View;

import androidx.media3.ui.PlayerControlView;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.alsanex.lipsync.ui.activity.BasePlayerActivity;
import com.alsanex.lipsync.ui.activity.PreviewDigitalActivity;
import com.alsanex.lipsync.ui.activity.SubtitlesLibraryActivity;
import com.alsanex.lipsync.ui.fragment.SelectDigitalFragment;
import com.alsanex.lipsync.ui.fragment.SelectVoiceFragment;
import com.alsanex.lipsync.ui.view.StateXmlView;

// 按 clickId 分发各处的点击事件
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick: ids 0 to 9 have their own cases and every other value goes to
     * the mute branch.
     */
    public final int clickId;
    /**
     * Receiver of the click; its concrete type must match the cast made by the case for clickId.
     */
    public final Object target;

    public ClickDispatcher(Object target, int clickId) {
        this.clickId = clickId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (clickId) {
            case 1:
                BasePlayerActivity.togglePlay((BasePlayerActivity) target, view);
                break;
            case 2:
                // Id 2: the pooled bundle always gets intData, but the cover is hidden and the
                // event sent only while state is -1 or 1, so in any other state the click has no
                // visible effect.
                ErrorCoverFactory coverFactory = (ErrorCoverFactory) target;
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_data", coverFactory.intData);
                int mState = coverFactory.state;
                if (mState == -1 || mState == 1) {
                    coverFactory.setCoverVisible(false);
                    coverFactory.dispatchEvent(-660011, bundle);
                }
                break;
            case 6:
                SelectDigitalFragment.onDoneClick((SelectDigitalFragment) target, view);
                break;
            case 7:
                SelectVoiceFragment.onDoneClick((SelectVoiceFragment) target, view);
                break;
            case 0:
                // Id 0: a retry starts only from Fail or Complete. Because status becomes Loading
                // right away, a second tap during the load finds Loading and is ignored.
                LoadMoreController controller = (LoadMoreController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                BaseQuickAdapter<?, ?> adapter = controller.adapter;
                LoadMoreStatus status = controller.status;
                if (status == LoadMoreStatus.Fail && status != LoadMoreStatus.Loading) {
                    // Status is switched before notifyItemChanged so the refreshed item is bound
                    // against the new Loading status.
                    controller.status = LoadMoreStatus.Loading;
                    adapter.notifyItemChanged(controller.getPosition());
                    LoadMoreStatus newStatus = LoadMoreStatus.Loading;
                    controller.status = newStatus;
                    // When the adapter is attached to a RecyclerView, the follow-up is posted as a
                    // DispatchRunnable built with the controller and 5. Without a RecyclerView the
                    // listener is called at once, and a null listener leaves the retry as a status
                    // change only.
                    View recyclerView = adapter.getRecyclerViewOrNull();
                    if (recyclerView != null) {
                        recyclerView.post(new DispatchRunnable(controller, 5));
                        break;
                    } else {
                        ItemClickListener listener = controller.listener;
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                } else {
                    status = controller.status;
                    // Same retry sequence as the Fail branch above, entered from Complete.
                    if (status == LoadMoreStatus.Complete && status != LoadMoreStatus.Loading) {
                        controller.status = LoadMoreStatus.Loading;
                        adapter.notifyItemChanged(controller.getPosition());
                        LoadMoreStatus newStatus = LoadMoreStatus.Loading;
                        controller.status = newStatus;
                        View recyclerView = adapter.getRecyclerViewOrNull();
                        if (recyclerView != null) {
                            recyclerView.post(new DispatchRunnable(controller, 5));
                        } else {
                            ItemClickListener listener = controller.listener;
                            if (listener != null) {
                                listener.onClick();
                            }
                        }
                    }
                }
                break;
            case 3:
                Navigation.c((NavDirections) target, view);
                break;
            case 4:
                PlayerControlView.c((PlayerControlView) target, view);
                break;
            case 5:
                PreviewDigitalActivity.onBackClick((PreviewDigitalActivity) target, view);
                break;
            case 8:
                // Id 8 passes the target on as a Function0, so the retry action arrives as a
                // function object rather than a view or screen.
                StateXmlView.onRetryClicked((Function0) target, view);
                break;
            case 9:
                SubtitlesLibraryActivity.onBackClicked((SubtitlesLibraryActivity) target, view);
                break;
            default:
                // Default handles every id outside 0 to 9: it sends 1.0 when muted and 0.0
                // otherwise under event -66017, in a fresh Bundle rather than a pooled one.
                MuteControllerView muteControllerView = (MuteControllerView) target;
                Bundle bundle2 = new Bundle();
                bundle2.putFloat("float_data", muteControllerView.muted ? 1.0f : 0.0f);
                muteControllerView.dispatchEvent(-66017, bundle2);
                break;
        }
    }
}
