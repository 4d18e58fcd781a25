package app.player.support.shared.feature.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.LeaveMessageEntity;
import com.drarorix.lyb.phote.LybPreviewActivity;
import com.drarorix.lyb.phote.MediaEntity;

import app.player.support.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's past feedback under the form: text, time, attached pictures and the service's reply.
 * A tapped picture opens full screen when LybConfig enables the preview. commitHidden is the
 * screen's flag (true for the T style form).
 */
public final class LeaveMessageAdapter extends BaseAdapter {
    public final Activity activity;
    public final boolean commitHidden;
    public List<LeaveMessageEntity> messages;

    public LeaveMessageAdapter(Activity activity, List<LeaveMessageEntity> messages, boolean commitHidden) {
        this.activity = activity;
        this.messages = messages;
        this.commitHidden = commitHidden;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(activity, R.layout.lyb_leave_message_item, null);
        }
        LeaveMessageEntity entity = messages.get(position);
        ((TextView) view.findViewById(R.id.tv_lm_content)).setText(entity.getFeedback());
        ((TextView) view.findViewById(R.id.tv_lm_time)).setText(entity.getFeedbackTime());
        TextView reply = view.findViewById(R.id.tv_lm_reply);
        reply.setVisibility(TextUtils.isEmpty(entity.getReply()) ? View.GONE : View.VISIBLE);
        reply.setText(entity.getReplier() + "：" + entity.getReply());
        LinearLayout images = view.findViewById(R.id.ll_lm_images);
        images.removeAllViews();
        List<String> small = entity.getSmallImageUrl();
        List<String> big = entity.getBigImageUrl();
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; small != null && i < small.size(); i++) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 8);
            images.addView(image, params);
            ImageLoader.load(activity, image, small.get(i), null);
            final int index = i;
            image.setOnClickListener(v -> {
                if (LybConfig.getConfig().isEnablePicPreview()) {
                    ArrayList<MediaEntity> medias = new ArrayList<>();
                    for (int j = 0; j < small.size(); j++) {
                        MediaEntity media = new MediaEntity();
                        media.serverPath = big != null && j < big.size() ? big.get(j) : small.get(j);
                        medias.add(media);
                    }
                    LybPreviewActivity.start(activity, medias, index);
                }
            });
        }
        images.setVisibility(images.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        return view;
    }
}
