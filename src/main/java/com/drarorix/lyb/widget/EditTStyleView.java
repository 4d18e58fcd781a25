/*
 * Builds a feedback form with a text box, a problem-type picker, a contact field with checkboxes,
 * a commit button and four image slots. init() inflates the layout and attaches support-package
 * listeners, each given this view and an integer selector. The list imageEntities drives the
 * slots: addImages() replaces it, updateImageState() records an upload result and schedules
 * refreshTask after 250 ms, and refreshImageViews() redraws from it. submit() refuses while any
 * image is pending or uploading, then builds arguments with FeedbackApi.createArgs() and passes
 * them to editCallback.
 */
package com.drarorix.lyb.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.request.RequestOptions;
import com.drarorix.feedback.R;
import com.drarorix.lyb.activity.ProblemTypeActivity;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.ImageEntity;

import app.player.support.ErrorUtil;
import app.player.support.ColorUtils;
import app.player.support.EditView2;
import app.player.support.EditViewRunnable;
import app.player.support.EditViewClickListener;
import app.player.support.EditTextWatcher;
import app.player.support.FeedbackApi;
import app.player.support.ItemListHolder;
import app.player.support.ImageLoader;
import app.player.support.ImageDeleteClickListener;
import app.player.support.EditCallback;

import java.io.File;
import java.util.ArrayList;

public class EditTStyleView extends LinearLayout implements LifecycleObserver, EditView2 {

    public EditText contentEdit;
    public TextView imageCountView;

    public ViewGroup questionGroup;
    public TextView questionSelectView;
    public TextView commitView;
    public CheckBox funcCheckBox;

    public View weatherTipsView;

    public View contactView;
    public EditText contactEdit;
    public CheckBox weatherCheckBox;
    public CheckBox adCheckBox;

    /**
     * Read only in onDestroy to unregister; while it is null, the observer added in init is not
     * removed there.
     */
    public Activity activity;

    /**
     * 图片控件集合
     */
    public final ArrayList<View> imageViews = new ArrayList<>();
    /**
     * 选张的图片列表
     */
    public final ArrayList<ImageEntity> imageEntities = new ArrayList<>();
    /**
     * 刷新图片图片
     */
    public final EditViewRunnable refreshTask = new EditViewRunnable(this, 0);
    /**
     * Shared listener for the add slot; refreshImageViews attaches it only to the slot at index
     * imageCount.
     */
    public final EditViewClickListener addImageClickListener = new EditViewClickListener(this, 0);
    public EditCallback editCallback;
    /**
     * Passed as the flag to every ImageDeleteClickListener made in refreshImageViews.
     */
    public final static int DEFAULT_FLAG = 0;

    public EditTStyleView(Context context) {
        super(context);
        init(context);
    }

    public EditTStyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Registration uses the constructor's context, while onDestroy
     * unregisters through activity, so the two match only if setActivity is given that same
     * object.
     */
    public final void init(Context context) {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        setOrientation(VERTICAL);

        // Inflating with this as root adds the layout's views as children, so the findViewById
        // calls below search this view's own tree.
        inflate(context, R.layout.lyb_edit_view_t_style, this);

        contentEdit = findViewById(R.id.et_content);
        imageCountView = findViewById(R.id.tv_show_image_count);

        questionGroup = findViewById(R.id.vg_q);
        questionSelectView = findViewById(R.id.tv_q_select);

        weatherTipsView = findViewById(R.id.weather_tips_view);

        contactView = findViewById(R.id.user_contact_view);
        contactEdit = findViewById(R.id.edt_contact);
        contactEdit.addTextChangedListener(new EditTextWatcher(this, 0));

        weatherCheckBox = findViewById(R.id.cb_weather);
        weatherCheckBox.setOnClickListener(new EditViewClickListener(this, 2));

        adCheckBox = findViewById(R.id.cb_ad);
        adCheckBox.setOnClickListener(new EditViewClickListener(this, 3));

        funcCheckBox = findViewById(R.id.cb_func);
        if (funcCheckBox != null) {
            // Only the function checkbox is forced to checked; the weather and ad boxes keep
            // whatever state the layout gives them.
            funcCheckBox.setChecked(true);
            funcCheckBox.setOnClickListener(new EditViewClickListener(this, 4));
        }
        // Going through setCommitView attaches the commit listener here as well.
        setCommitView((TextView) findViewById(R.id.tv_commit));

        ViewGroup vg = findViewById(R.id.vg_img1);
        ViewGroup vg2 = findViewById(R.id.vg_img2);

        // Both image rows are shown or hidden together from the config flag; the slots are still
        // filled and refreshed when hidden.
        boolean openImg = LybConfig.getConfig().getShowImg();
        vg.setVisibility(openImg ? VISIBLE : GONE);
        vg2.setVisibility(openImg ? VISIBLE : GONE);
        contentEdit.addTextChangedListener(new EditTextWatcher(this, 1));
        questionGroup.setOnClickListener(new EditViewClickListener(this, 5));


        // Clearing first keeps the list at exactly four slots if init runs again on the same view.
        imageViews.clear();
        imageViews.add(findViewById(R.id.lyb_show_image_item_1));
        imageViews.add(findViewById(R.id.lyb_show_image_item_2));
        imageViews.add(findViewById(R.id.lyb_show_image_item_3));
        imageViews.add(findViewById(R.id.lyb_show_image_item_4));

        // The image list is empty on creation, so the count shows 0 with a maximum of 4.
        updateImageCount();

        // false means pictures are loaded; with an empty list only the first slot appears, as the
        // add button.
        refreshImageViews(false);
    }


    /**
     * 刷新图片控件
     */
    public final void refreshImageViews(boolean changeData) {
        if (imageViews == null || imageViews.size() <= 0) {
            return;
        }
        int imageCount = 0;
        if (imageEntities != null) {
            imageCount = imageEntities.size();
        }
        int index = 0;
        for (View view : imageViews) {
            if (view instanceof ViewGroup) {
                ImageView iv = view.findViewById(R.id.iv_show_image);
                ProgressBar pb = view.findViewById(R.id.pb_image_upload_progress);
                View ivClose = view.findViewById(R.id.iv_image_close);
                // Example with 2 images: slots 0 and 1 show images, slot 2 is the add button, and
                // slot 3 is invisible; with 4 images no add slot remains.
                if (index < imageCount) {
                    // 正常显示图片，无逻辑处理
                    view.setVisibility(VISIBLE);
                    iv.setOnClickListener(null);
                    ImageEntity item = imageEntities.get(index);
                    ivClose.setOnClickListener(new ImageDeleteClickListener(this,item.getUniqueId(),DEFAULT_FLAG));
                    // changeData true skips reloading the picture and only updates the progress
                    // bar, close button and listeners.
                    if (!changeData) {
                        RequestOptions options = RequestOptions
                                .placeholderOf(R.drawable.lyb_icon_empty_image)
                                .error(R.drawable.lyb_icon_empty_image)
                                .centerCrop();
                        ImageLoader.load(getContext(), iv, item.getImageUrl(), options);
                    }
                    // While an image is pending or uploading, its close button is hidden, so it
                    // cannot be deleted mid-upload.
                    if (item.isPending() || item.isUploading()) {
                        // 加载进度
                        pb.setVisibility(VISIBLE);
                        ivClose.setVisibility(INVISIBLE);
                        pb.setProgress(item.getProgress());
                    } else if (item.isDone()) {
                        // 加载成功
                        pb.setVisibility(INVISIBLE);
                        ivClose.setVisibility(VISIBLE);
                    } else {
                        // 加载失败
                        pb.setVisibility(INVISIBLE);
                        ivClose.setVisibility(VISIBLE);
                        // Any other state, such as a failed upload, replaces the picture with the
                        // empty-image icon and keeps the close button so the image can be removed.
                        iv.setImageResource(R.drawable.lyb_icon_empty_image);
                    }
                } else {
                    if (index == imageCount) {
                        // 添加图片
                        view.setVisibility(VISIBLE);
                        iv.setImageResource(R.drawable.lyb_icon_add_image);
                        pb.setVisibility(INVISIBLE);
                        ivClose.setVisibility(INVISIBLE);
                        iv.setOnClickListener(addImageClickListener);
                        ivClose.setOnClickListener(null);
                    } else {
                        // 隐藏图片
                        view.setVisibility(INVISIBLE);
                        iv.setOnClickListener(null);
                        ivClose.setOnClickListener(null);
                    }
                }
            }
            // index counts every entry, including ones that are not ViewGroups, so slot positions
            // stay aligned with imageEntities.
            index++;
        }
    }

    /**
     * 发送图片数据
     */
    @Override
    public final void releaseImageView() {
        // The holder gets the live imageEntities list rather than a copy, and only when that list
        // is non-empty.
        ItemListHolder itemListHolder = new ItemListHolder();
        if (imageEntities != null && imageEntities.size() > 0) {
            itemListHolder.items = imageEntities;
        }
        if (editCallback != null) {
            editCallback.openImageSelector(itemListHolder);
        }
    }

    /**
     * 添加图片列表
     *
     * @param imageEntities 数据
     */
    @Override
    public final void addImages(ArrayList<ImageEntity> imageEntities) {
        // A null or empty selection returns early, so it never clears the existing images.
        if (imageEntities == null || imageEntities.size() <= 0) {
            return;
        }
        if (this.imageEntities.size() == 0) {
            this.imageEntities.addAll(imageEntities);
        } else {
            for (ImageEntity item : imageEntities) {
                // The match relies on ImageEntity.equals; copyFrom brings the old entry's data
                // into the new one before the new list replaces the old.
                int index = this.imageEntities.indexOf(item);
                if (index >= 0) {
                    ImageEntity oldImage = this.imageEntities.get(index);
                    item.copyFrom(oldImage);
                }
            }
            // The picker returns the whole selection, so it replaces the list.
            this.imageEntities.clear();
            this.imageEntities.addAll(imageEntities);
        }
        updateImageCount();


        // EditViewRunnable with selector 1 runs on a new thread, while updateCommitState runs at
        // once on the calling thread.
        new Thread(new EditViewRunnable(this, 1)).start();
        updateCommitState();
    }

    private String getContactInfo() {
        // Returns an empty string rather than null when the field or its text is missing.
        String contact = "";
        if (contactEdit != null) {
            Editable e = contactEdit.getText();
            if (e != null) {
                contact = e.toString();
            }
        }
        return contact;
    }

    /**
     * 获取已选择图片的列表
     */
    private String getUploadImageList() {
        String imagePathList = "";
        if (imageEntities != null && imageEntities.size() > 0) {
            for (ImageEntity item : imageEntities) {
                // Only uploaded images have an id to send; a failed one is left out.
                if (!item.isDone()) {
                    continue;
                }
                // Paths are joined with commas and no trailing one: paths a and b give "a,b"; no
                // finished images give "".
                if (!TextUtils.isEmpty(imagePathList)) {
                    imagePathList = new StringBuilder(imagePathList).append(",")
                            .append(item.getFilePath())
                            .toString();
                } else {
                    imagePathList = new StringBuilder(imagePathList)
                            .append(item.getFilePath())
                            .toString();
                }
            }
        }
        return imagePathList;
    }

    /**
     * 清空表单
     */
    @Override
    public final void reset() {
        if (imageEntities != null) {
            imageEntities.clear();
        }
        if (contactEdit != null) {
            contactEdit.setText("");
        }
        contentEdit.setText("");
        updateImageCount();
        // true skips picture loading; with the list cleared, only the add slot shows.
        refreshImageViews(true);
    }

    /**
     * 更新按钮状态
     */
    public final void updateCommitState() {
        // The button is enabled when there is text or at least one image; for example, empty text
        // with one image still enables it.
        boolean enable = (contentEdit != null &&
                contentEdit.getText() != null &&
                !TextUtils.isEmpty(contentEdit.getText().toString()))
                || (imageEntities != null &&
                !imageEntities.isEmpty());
        // When adCheckBox is checked, a non-empty contact is also required.
        if (adCheckBox != null && adCheckBox.isChecked()) {
            enable = enable && !TextUtils.isEmpty(getContactInfo());
        }
        if (commitView != null) {
            commitView.setEnabled(enable);
            // The color comes from the resource, and the disabled form inserts 66 right after '#'.
            String commitHint = ColorUtils.toHexString(ContextCompat.getColor(getContext(), R.color.lyb_commit_btn_color));
            String commitLm = commitHint.replace("#", "#66");
            commitView.setTextColor(Color.parseColor(enable ? commitHint : commitLm));
        }
    }

    /**
     * 更新选择图片数量显示
     */
    public final void updateImageCount() {
        if (imageCountView != null) {
            int number = imageEntities == null ? 0 : imageEntities.size();
            // The second format argument, 4, matches the four image slots.
            imageCountView.setText(getContext().getString(R.string.lyb_main_show_image_count, number, 4));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (activity != null && activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The tag is left in a static field by ProblemTypeActivity and cleared once it has been
        // read, so only the first observer to resume shows it.
        if (!TextUtils.isEmpty(ProblemTypeActivity.problemTypeTag)) {
            questionSelectView.setText(ProblemTypeActivity.problemTypeTag);
            ProblemTypeActivity.problemTypeTag = null;
        }
    }

    /**
     * 提交表单
     */
    public final void submit() {
        if (imageEntities != null && imageEntities.size() > 0) {
            for (ImageEntity item : imageEntities) {
                // Pending or uploading images block submission with a toast; failed images do not
                // block and are left out of the image list.
                if (item.isPending() || item.isUploading()) {
                    ErrorUtil.showToast(
                            getContext(),
                            R.string.lyb_uploading_image_tip
                    );
                    return;
                }
            }
        }
        // content is trimmed; contact is sent as typed.
        String content = contentEdit.getText().toString().trim();
        String contact = "";
        if (adCheckBox != null && adCheckBox.isChecked()) {
            contact = getContactInfo();
            // A checked adCheckBox with an empty contact returns without any message.
            if (TextUtils.isEmpty(contact)) {
                return;
            }
        }
        String selectImages = getUploadImageList();
        // The problem type picked in ProblemTypeActivity travels as the memo.
        Bundle bundle = FeedbackApi.createArgs(content,
                questionSelectView != null ? questionSelectView.getText().toString() : null,
                selectImages,
                "",
                contact);
        // If no editCallback is set, nothing is sent.
        if (editCallback != null) {
            editCallback.submit(bundle);
        }
    }

    /**
     * Static entry point for upload results. The first entry with this uniqueId is updated; an
     * empty list or an unknown id does nothing.
     */
    public static void updateImageState(EditTStyleView viewHolder, long uniqueId, String filePath) {
        if (viewHolder.imageEntities == null || viewHolder.imageEntities.size() <= 0) {
            return;
        }
        ImageEntity target = null;
        for (ImageEntity item : viewHolder.imageEntities) {
            if (item.getUniqueId() == uniqueId) {
                target = item;
                break;
            }
        }
        if (target == null) {
            return;
        }
        // An empty or null filePath means failure, which sets state 3 and progress 0; otherwise
        // the path is stored with state 2 and progress 100.
        if (TextUtils.isEmpty(filePath)) {
            // 上传失败
            target.setProgress(0);
            target.setState(3);
        } else {
            // 上传成功
            target.setFilePath(filePath);
            target.setProgress(100);
            target.setState(2);
        }
        // The local file is deleted and localPath cleared after both success and failure.
        String localPath = target.getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
        target.setLocalPath(null);

        // Removing before posting merges results that arrive within 250 ms of each other into one
        // refreshTask run; for example, three uploads finishing together refresh the slots once.
        viewHolder.removeCallbacks(viewHolder.refreshTask);
        viewHolder.postDelayed(viewHolder.refreshTask, 250);
    }

    @Override
    public void setEditCallback(EditCallback p) {
        this.editCallback = p;
    }

    @Override
    public void setCommitView(TextView commitView) {
        this.commitView = commitView;
        if (commitView != null) {
            commitView.setOnClickListener(new EditViewClickListener(this, 1));
        }
    }

    @Override
    public final void setCommitting(boolean enabled) {
        // Does nothing when no commit view is set. false disables the button and shows the
        // in-progress text; true re-enables it without rechecking updateCommitState's conditions.
        if (commitView == null) {
            return;
        }
        commitView.setEnabled(enabled);
        if (enabled) {
            commitView.setText(R.string.lyb_commit_lm);
        } else {
            commitView.setText(R.string.lyb_commit_ing);
        }
    }
}
