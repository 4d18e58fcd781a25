package app.player.support;

import androidx.viewpager2.widget.ViewPager2;

import com.drarorix.lyb.phote.LybPreviewActivity;
import com.drarorix.lyb.widget.indicator.LybPreviewIndicator;

/**
 * Moves the preview's page indicator along with the pager.
 */
public final class PreviewPageListener extends ViewPager2.OnPageChangeCallback {
    public final LybPreviewActivity activity;

    public PreviewPageListener(LybPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        LybPreviewIndicator indicator = LybPreviewActivity.getIndicator(activity);
        if (indicator != null) {
            indicator.setCurrentItem(position);
        }
    }
}
