/*
 * Image picker screen, in two modes chosen by the launching Intent. readIntent reads mode, limit
 * and pre-selected images and builds the ImageSelectAdapter. initViews wires the grid and finish
 * button from that state, and initLoader starts the image query through
 * SelectImageLoaderCallbacks. onCreate must run these in that order, because the views need the
 * adapter and mode. Taps come back through onItemSelected. Mode 1 toggles images and shows a
 * count/limit finish button. Mode 0 returns the tapped image right away as the activity result.
 */
package com.drarorix.lyb.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.ImmersiveActivity;
import com.drarorix.lyb.entity.ImageEntity;

import app.player.support.ErrorUtil;
import app.player.support.ImageSelectAdapter;
import app.player.support.ImageSelectClickListener;
import app.player.support.shared.feature.common.SelectImageCallback;
import app.player.support.shared.feature.common.SelectImageLoaderCallbacks;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 选择图片界面
 */
public class SelectImageActivity extends ImmersiveActivity implements SelectImageCallback
{
    private GridView imageGrid;
    private TextView finishView;
    private ImageSelectAdapter imageAdapter;

    /**
     * LeaveMessageActivity sends pre-selected images under this same literal key.
     */
    private static final String PARAM_SELECT = "select_image_def_select";
    public static final String PARAM_SELECT_MODE = "select_image_mode";
    public static final String PARAM_SELECT_MAX = "select_image_max_count";

    /**
     * Chosen images. readIntent seeds it from the Intent, each tap in mode 1 toggles an entry, and
     * in mode 0 the list is returned as the result.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    /**
     * 1 is multi-select with a finish button and 0 is a single pick that returns at once. Both
     * defaults apply when the Intent lacks the extra.
     */
    private int selectMode = 1;
    private int maxCount = 4;

    /**
     * The callbacks are created here so they exist before onCreate calls initLoader.
     */
    public SelectImageActivity()
    {
        this.loaderCallbacks = new SelectImageLoaderCallbacks(this);
    }

    /**
     * Static accessors expose the private selection list and adapter to code outside this class.
     */
    public static ArrayList getSelectedImages(final SelectImageActivity activity)
    {
        return activity.selectedImages;
    }

    public static ImageSelectAdapter getImageAdapter(final SelectImageActivity activity)
    {
        return activity.imageAdapter;
    }

    private void readIntent()
    {
        final Intent intent = this.getIntent();
        ArrayList<ImageEntity> oldSelectedImages = null;
        // With no Intent, the mode stays 1, the limit stays 4 and nothing is pre-selected.
        if (null != intent)
        {
            this.selectMode = intent.getIntExtra(PARAM_SELECT_MODE, 1);
            this.maxCount = intent.getIntExtra(PARAM_SELECT_MAX, 4);
            oldSelectedImages = intent.getParcelableArrayListExtra(PARAM_SELECT);
        }
        (this.imageAdapter = new ImageSelectAdapter(this)).activity = this;
        this.imageAdapter.maxSelect = this.maxCount;
        // Adapter selection is switched on only in multi-select mode.
        this.imageAdapter.selectable = (this.selectMode == 1);
        // A null or empty pre-selection leaves both lists as they were, which is empty on first
        // creation.
        if (null != oldSelectedImages && oldSelectedImages.size() > 0)
        {
            this.selectedImages.clear();
            this.selectedImages.addAll(oldSelectedImages);
            // The adapter keeps its own selectedImages list, so the pre-selection is copied into
            // it as well as into the activity's list.
            final ArrayList imageAdapterSelectedImages = this.imageAdapter.selectedImages;
            imageAdapterSelectedImages.clear();
            imageAdapterSelectedImages.addAll(oldSelectedImages);
        }
    }

    private void initViews()
    {
        this.finishView = this.findViewById(R.id.tv_select_finish);
        (this.imageGrid = this.findViewById(R.id.gv_image)).setAdapter(this.imageAdapter);
        this.findViewById(R.id.tv_back).setOnClickListener(new ImageSelectClickListener(this, 0));
        // In multi-select mode the label is set before the button becomes visible. For example,
        // with 2 images pre-selected and a limit of 4, the format gets 2 and 4 and the button is
        // enabled.
        if (this.selectMode == 1)
        {
            this.updateFinishButton();
            this.finishView.setVisibility(View.VISIBLE);
            this.finishView.setOnClickListener(new ImageSelectClickListener(this, 1));
        }
        else
        {
            this.finishView.setVisibility(View.GONE);
        }
    }

    private void initLoader()
    {
        // Loader id 0 with no arguments. initLoader reuses an existing loader with that id, for
        // example after a configuration change, and otherwise creates one through the callbacks.
        this.getSupportLoaderManager().initLoader(0, null, this.loaderCallbacks);
    }

    private void updateFinishButton()
    {
        // Mode 0 keeps the finish button hidden, so there is nothing to refresh.
        if (this.selectMode == 0) {
            return;
        }
        final String format = this.getString(R.string.lyb_select_image_count);
        if (this.selectedImages != null) {
            final int size = this.selectedImages.size();
            this.finishView.setText(String.format(Locale.getDefault(), format, size, this.maxCount));
            // An empty selection disables finishing: a size of 0 gives false and a size of 3 gives
            // true.
            this.finishView.setEnabled(0 != size);
        }
        else {
            this.finishView.setText(String.format(Locale.getDefault(), format, 0, this.maxCount));
            this.finishView.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.lyb_activity_select_image;
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readIntent();
        this.initViews();
        this.initLoader();
    }

    /**
     * In mode 1, contains and remove compare by ImageEntity.equals, so a second tap on an equal
     * entry removes it. No limit check is made here. In mode 0, the result list holds any
     * pre-selected images plus the tapped one.
     */
    private void toggleSelection(final ImageEntity imageEntity) {
        if (imageEntity == null) {
            return;
        }
        if (this.selectMode == 1) {
            if (this.selectedImages.contains(imageEntity)) {
                this.selectedImages.remove(imageEntity);
            }
            else {
                this.selectedImages.add(imageEntity);
            }
        }
        else if (this.selectMode == 0) {
            this.selectedImages.add(imageEntity);
            final Intent intent = new Intent();
            // LeaveMessageActivity.onActivityResult reads the list under this same key.
            intent.putParcelableArrayListExtra("select_image_result", this.selectedImages);
            // LeaveMessageActivity requires RESULT_OK before it reads the result.
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    public void onItemSelected(final int position, final ImageEntity imageEntity) {
        // The toggle runs before the refresh so that the label shows the new count.
        this.toggleSelection(imageEntity);
        this.updateFinishButton();
    }

    @Override
    public void showMaxReachedTip() {
        // The tip format is filled with the limit, for example 4.
        ErrorUtil.showToast(this, String.format(Locale.getDefault(), this.getString(R.string.lyb_select_image_reach_max_tip), this.maxCount));
    }

    @Override
    public View getTitleView() {
        return this.findViewById(R.id.title_layout);
    }
}
