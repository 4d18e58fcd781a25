/*
 * Runs a form section of four image slots backed by a list of ImageEntity objects: filled slots
 * show an image with upload progress or a close button, the first free slot becomes an add button,
 * and the rest are hidden. onFinishInflate collects the slot views and draws them once.
 * updateUploadResult changes an entity's upload state, deletes its local file and schedules
 * clearRunnable after 250 ms. Picking images goes through checkStoragePermission, which either
 * requests storage permission or hands the current list to an edit callback reached through the
 * bound callback, and getUploadImageList joins the file paths of finished uploads.
 */
package com.drarorix.lyb.widget.message;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.drarorix.feedback.R;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.ImageEntity;

import app.player.support.ImageCallback;
import app.player.support.ErrorUtil;
import app.player.support.ImageUploadTask;
import app.player.support.ActionClickListener;
import app.player.support.ItemListHolder;
import app.player.support.ImageLoader;
import app.player.support.ImageDeleteClickListener;
import app.player.support.shared.core.util.PermissionConstants;
import app.player.support.CallbackHolder;
import app.player.support.EditCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片列表界面
 */
public class LybImageView extends LinearLayout {

    /**回调*/
    public ImageCallback callback;

    /**图片list*/
    public final ArrayList imageEntities = new ArrayList();
    /**图片列表item控件集合*/
    public final ArrayList itemViews = new ArrayList();
    /**已选中数量*/
    public TextView countView;

    /**
     * Posted by updateUploadResult; removing it before each post means results arriving within 250
     * ms lead to a single run.
     */
    public final ImageUploadTask clearRunnable = new ImageUploadTask(this, 1);

    /**
     * Attached to the add slot's upload view in refreshItems.
     */
    public final ActionClickListener addClickListener = new ActionClickListener(this, 3);

    public static final int initialValue = 0;

    /** Image slots of the form. */
    public static final int maxCount = 4;

    public LybImageView(Context context) {
        super(context);
    }

    public LybImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LybImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds the entity by uniqueId and updates only the first match; an unknown id or an empty
     * list changes nothing.
     */
    public static void updateUploadResult(LybImageView imageView, long uniqueId, String filePath) {
        ArrayList entities = imageView.imageEntities;
        if (entities != null && entities.size() > 0) {
            Iterator it = entities.iterator();
            while (it.hasNext()) {
                ImageEntity entity = (ImageEntity) it.next();
                if (entity.getUniqueId() == uniqueId) {
                    /**图片上传失败*/
                    if (TextUtils.isEmpty(filePath)) {
                        entity.setProgress(0);
                        entity.setState(3);
                    } else {
                        entity.setFilePath(filePath);
                        entity.setProgress(100);
                        entity.setState(2);
                    }
                    // In both outcomes the local copy is deleted if it is a regular file, and the
                    // local path is cleared.
                    final String localPath = entity.getLocalPath();
                    if (!TextUtils.isEmpty(localPath)) {
                        final File file = new File(localPath);
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                    }
                    entity.setLocalPath(null);
                    final ImageUploadTask task = imageView.clearRunnable;
                    // Removing first keeps at most one pending run of the task.
                    imageView.removeCallbacks(task);
                    imageView.postDelayed(task, 250);
                    return;
                }
            }
        }
    }

    /**刷新图片列表*/
    public final void refreshItems(boolean skipImageLoad) {

        // Slot i shows entity i; with 2 entities, slots 0 and 1 show images, slot 2 becomes the
        // add button and slot 3 is hidden, while with 4 or more no add slot appears and entities
        // past the fourth are not shown.
        final ArrayList slots = this.itemViews;
        if (slots == null || slots.size() <= 0) {
            return;
        }
        final ArrayList entities = this.imageEntities;
        final int size = entities != null ? entities.size() : 0;
        for (int index = 0; index < slots.size(); index++) {
            final View childView = (View) slots.get(index);
            // Null slots from a missing view id fail this check and are skipped.
            if (childView instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) childView;
                ImageView imageView = viewGroup.findViewById(R.id.iv_show_image);
                View uploadView = viewGroup.findViewById(R.id.upload_view);
                ProgressBar progressBar = viewGroup.findViewById(R.id.pb_image_upload_progress);
                View closeView = viewGroup.findViewById(R.id.iv_image_close);

                /**小于选中的图片总数*/
                if (index < size) {
                    uploadView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    viewGroup.setVisibility(View.VISIBLE);
                    uploadView.setOnClickListener(null);
                    final ImageEntity entity = (ImageEntity) entities.get(index);
                    // Each refresh attaches a new close listener bound to this entity's uniqueId.
                    closeView.setOnClickListener(new ImageDeleteClickListener(this, entity.getUniqueId(), 1));
                    // When skipImageLoad is true the image view keeps what it already shows,
                    // except in the last branch below, which sets the empty icon.
                    if (!skipImageLoad) {
                        RequestOptions defaultRequestOptions = RequestOptions
                                .placeholderOf(R.drawable.lyb_icon_empty_image)
                                .error(R.drawable.lyb_icon_empty_image)
                                .centerCrop();
                        ImageLoader.load(getContext(), imageView, entity.getImageUrl(), defaultRequestOptions);
                    }
                    // While pending or uploading, the close button is hidden and the bar shows the
                    // entity's progress.
                    if (entity.isPending() || entity.isUploading()) {
                        progressBar.setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.INVISIBLE);
                        progressBar.setProgress(entity.getProgress());
                    } else if (entity.isDone()) {
                        progressBar.setVisibility(View.INVISIBLE);
                        closeView.setVisibility(View.VISIBLE);
                    } else {
                        // An entity neither pending, uploading nor done keeps its close button and
                        // shows the empty image icon.
                        progressBar.setVisibility(View.INVISIBLE);
                        closeView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.lyb_icon_empty_image);
                    }
                } else if (index == size) {
                    // The slot right after the last entity is the add button: only its upload view
                    // shows, carrying addClickListener.
                    viewGroup.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.lyb_icon_add_image);
                    progressBar.setVisibility(View.INVISIBLE);
                    closeView.setVisibility(View.INVISIBLE);
                    uploadView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                    uploadView.setOnClickListener(addClickListener);
                    closeView.setOnClickListener(null);
                } else {
                    // Slots past the add slot stay in the layout but are invisible, with their
                    // listeners cleared.
                    viewGroup.setVisibility(View.INVISIBLE);
                    uploadView.setOnClickListener(null);
                    closeView.setOnClickListener(null);
                }
            }
        }
    }

    /**选择图片*/
    public final void dispatchImages() {
        // The holder gets the live entity list, not a copy, and only when it is non-empty.
        final ItemListHolder holder = new ItemListHolder();
        final ArrayList items = this.imageEntities;
        if (items != null && items.size() > 0) {
            holder.items = items;
        }

        final ImageCallback callback = this.callback;
        if (callback != null) {
            // Assumes the callback is a CallbackHolder, so another ImageCallback type throws
            // ClassCastException; nothing opens when either callback is null.
            EditCallback editCallback = ((CallbackHolder) callback).host.editCallback;
            if (editCallback != null) {
                editCallback.openImageSelector(holder);
            }
        }
    }

    /**申请读写权限*/
    public final void checkStoragePermission() {

        final String[] permissions = PermissionConstants.STORAGE_PERMISSIONS;
        // Only the first storage permission is checked, and a null context counts as not granted.
        if (getContext() == null || ContextCompat.checkSelfPermission(getContext(), permissions[0]) == PackageManager.PERMISSION_DENIED) {
            // A request is made only when the config allows it and the context is a
            // FragmentActivity, with the result returning to that activity under request code 100;
            // otherwise a toast shows instead.
            if (LybConfig.getConfig().isRequestPermission()
                    && (getContext() instanceof FragmentActivity)) {
                final Activity activity = (Activity) getContext();
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, permissions, 100);
                }
            } else {
                ErrorUtil.showToast(getContext(), R.string.lyb_no_storage_permission_tip);
            }
        } else {
            // With permission granted the selector opens at once.
            dispatchImages();
        }
    }

    /**更新选中图片个数*/
    public final void updateCountText() {
        // Without a count view, nothing is updated.
        if (this.countView != null) {
            ArrayList entities = this.imageEntities;
            int size = entities == null ? 0 : entities.size();
            // Formats the current count together with the limit maxCount, matching the four item slots.
            String value = getContext().getString(R.string.lyb_main_show_image_count, size, maxCount);
            this.countView.setText(value);
        }
    }

    /**上传成功后的url*/
    public String getUploadImageList() {
        // Returns the ids of the uploaded entities, comma-separated, or an empty string when there
        // are none.
        String imageUrl = "";
        ArrayList list = this.imageEntities;
        if (list != null && list.size() > 0) {
            for (ImageEntity entity : (ArrayList<ImageEntity>) list) {
                // Only uploaded images have an id to send; a failed one is left out.
                if (!entity.isDone()) {
                    continue;
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Joins the file path of each done entity with commas, e.g. paths p1 and p2
                    // give p1,p2, and a single one gives just its path.
                    imageUrl = new StringBuilder(imageUrl).append(",").append(entity.getFilePath()).toString();
                } else {
                    // String.valueOf turns a null path into the text null.
                    imageUrl = new StringBuilder(imageUrl).append(String.valueOf(entity.getFilePath())).toString();
                }
            }
        }
        return imageUrl;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Both image groups follow the config's showImg flag, and either may be absent from the
        // layout.
        ViewGroup root = findViewById(R.id.vg_img1);
        ViewGroup root2 = findViewById(R.id.vg_img2);

        boolean showImg = LybConfig.getConfig().getShowImg();
        if (root != null) {
            root.setVisibility(showImg ? View.VISIBLE : View.GONE);
        }
        if (root2 != null) {
            root2.setVisibility(showImg ? View.VISIBLE : View.GONE);
        }

        this.countView = findViewById(R.id.tv_show_image_count);
        final ArrayList slots = this.itemViews;
        // Clearing first keeps exactly four slots, in order, if inflation finishes again.
        slots.clear();
        slots.add(findViewById(R.id.lyb_show_image_item_1));
        slots.add(findViewById(R.id.lyb_show_image_item_2));
        slots.add(findViewById(R.id.lyb_show_image_item_3));
        slots.add(findViewById(R.id.lyb_show_image_item_4));
        updateCountText();
        // Passing false loads images for any entities already in the list.
        refreshItems(false);
    }

    /**回调*/
    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }
}
