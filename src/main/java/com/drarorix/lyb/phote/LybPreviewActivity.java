/*
 * Shows a swipeable full-screen pager of media items passed in the launch Intent, starting at a
 * given index. start() packs the list and index under the "params_medias" and "params_position"
 * extras. onCreate() reads them back through restoreArguments() before building the pager, so the
 * adapter and the indicator get the restored list and position. The indicator is tied to the pager
 * and given the current index and page count. A page-change callback and a back-button listener
 * are attached, each given this activity.
 */
package com.drarorix.lyb.phote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.ImmersiveActivity;
import com.drarorix.lyb.widget.indicator.LybPreviewIndicator;

import app.player.support.PreviewPageListener;
import app.player.support.ActionClickListener;
import app.player.support.shared.feature.common.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity - Preview
 *
 */
public class LybPreviewActivity extends ImmersiveActivity {

    private ViewPager2 viewPager;
    private LybPreviewIndicator indicator;

    private List<MediaEntity> mediaList = new ArrayList<>();
    private int position = 0;

    private View backView;
    /**
     * Static accessor for the indicator; it is null until onCreate() has found the view in the
     * layout.
     */
    public static LybPreviewIndicator getIndicator(LybPreviewActivity activity) {
        return activity.indicator;
    }

    @Override
    public View getTitleView() {
        return findViewById(R.id.status_bar_view);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkMode(this, false);
        // Arguments must be restored before the adapter is built: restoreArguments() replaces
        // mediaList with a new list object, and the adapter keeps whichever list reference it is
        // handed.
        if (getIntent() != null && getIntent().getExtras() != null) {
            restoreArguments(getIntent().getExtras());
        }

        viewPager = findViewById(R.id.vp_preview);

        if (viewPager != null) {
            viewPager.setAdapter(new PreviewAdapter(this,mediaList));
            // false jumps straight to the start page without a scroll animation.
            viewPager.setCurrentItem(position, false);
            viewPager.registerOnPageChangeCallback(new PreviewPageListener(this));
        }
        indicator = findViewById(R.id.lp_view);
        if (indicator != null) {
            indicator.setView(viewPager);
            indicator.setCurrentItem(position);
            indicator.setPageCount(mediaList.size());
        }

        backView = findViewById(R.id.preview_back_view);
        if (backView != null) {
            backView.setOnClickListener(new ActionClickListener(this,4));
        }

    }

    public static void start(Context context, ArrayList<MediaEntity> list, int position) {
        context.startActivity(new Intent(context, LybPreviewActivity.class)
                .putParcelableArrayListExtra("params_medias", list)
                .putExtra("params_position", position));
    }

    private void restoreArguments(Bundle bundle) {
        if (bundle != null) {
            mediaList = bundle.getParcelableArrayList("params_medias");
            // A missing position extra reads as 0, so the pager opens on the first page.
            position = bundle.getInt("params_position");
        }
        // A bundle without the list extra gives null here; the empty list lets the adapter and
        // indicator work with zero pages instead of failing.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
    }

}
