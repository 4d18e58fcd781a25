package app.player.support.shared.feature.common;

import android.os.Bundle;

import com.drarorix.lyb.base.LeaveMessageActivity;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.entity.HttpEntity;

/**
 * Answer of /feedback/add for a LeaveMessageActivity: the commit button comes back, then a valid
 * answer (ret 200) resets the form and reloads the list, anything else shows the error.
 */
public final class SubmitFeedbackCallback extends RequestCallback {
    public final LeaveMessageActivity activity;
    public final Bundle bundle;

    public SubmitFeedbackCallback(LeaveMessageActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(String response) {
        LeaveMessageActivity.getHeaderView(activity).setCommitting(true);
        HttpEntity entity = HttpEntity.parse(response);
        if (entity != null && entity.isValid()) {
            LeaveMessageActivity.onCommitSuccess(activity, entity.getFeedbackId(), bundle.getString("params_key_content"));
        } else {
            LeaveMessageActivity.reportCommitError(activity, entity == null ? null : entity.getMsg());
        }
    }

    @Override
    public void onError(Throwable error) {
        LeaveMessageActivity.getHeaderView(activity).setCommitting(true);
        LeaveMessageActivity.reportCommitError(activity, null);
    }
}
