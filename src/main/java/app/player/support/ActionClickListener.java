/*
 * Routes a click to one of eleven behaviors chosen by the integer type given at construction, and
 * casts the stored object to the class that behavior expects. Type 0 and the default branch drive
 * selection groups (radio items and tags). Type 1 reloads a web fragment, 2 validates and submits
 * the feedback form, 3 starts image picking, 5 toggles the weather tips and 9 forwards to a list
 * holder. Types 4, 6, 7 and 8 close an activity or dialog. The submit path reads and writes the
 * static Logger.lastClickTime, so its debounce window is shared across all instances.
 */
package app.player.support;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.drarorix.feedback.R;
import com.drarorix.lyb.activity.ProblemTypeActivity;
import com.drarorix.lyb.base.LeaveMessageActivity;
import com.drarorix.lyb.base.recyclerview.LybViewHolder;
import com.drarorix.lyb.complaint.LybComplaintFragment;
import com.drarorix.lyb.complaint.LybComplaintTagView;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.phote.LybPreviewActivity;
import com.drarorix.lyb.widget.EditView;
import com.drarorix.lyb.widget.contact.LybContactView;
import com.drarorix.lyb.widget.message.LybImageView;
import com.drarorix.lyb.widget.radio.BaseRadioView;
import com.drarorix.lyb.widget.weather.LybWeatherView;
import com.lanlelin.container.fragment.web.CysWebViewFragment;
import com.lanlelin.widget.dialog.BaseDialog;
import com.lanlelin.widget.dialog.OneButtonDialog;
import com.alsanex.lipsync.manager.FeedBackManager;

import java.util.ArrayList;

// Shared click handler; "type" selects how the target object is handled.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; any value outside 0 to 9 falls to the tag-selection
     * default.
     */
    public final int type;
    /**
     * Target of the click; its runtime class must match the class the branch for type casts it to,
     * or onClick throws ClassCastException.
     */
    public final Object obj;

    /**
     * Note the argument order: the target object comes first and the type second.
     */
    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.obj = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.obj;
        // Starts empty so the submit branch trims an empty message when there is no messageView.
        String str = "";
        switch (i) {
            case 0:
                BaseRadioView baseRadioView = (BaseRadioView) obj;
                ArrayList<RadioItem> items = baseRadioView.items;
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    RadioItem valueLayoutHolder = items.get(index);
                    // Null holders and holders without a view are skipped entirely, so they are
                    // neither selected nor deselected.
                    if (!(valueLayoutHolder == null || valueLayoutHolder.getView() == null)) {
                        // Matching is by reference, so only the clicked view's holder is selected.
                        // The callback fires inside the loop, after selectedValue is set but
                        // before holders later in the list have been deselected.
                        if (valueLayoutHolder.getView() == view) {
                            valueLayoutHolder.select();
                            baseRadioView.selectedValue = valueLayoutHolder.getValue();
                            Callback2 callback2 = baseRadioView.callback;
                            if (callback2 != null) {
                                callback2.run();
                            }
                        } else {
                            valueLayoutHolder.deselect();
                        }
                    }
                }
                return;
            case 1:
                CysWebViewFragment cysWebViewFragment = (CysWebViewFragment) obj;
                // Reloads only when a network is available and the URL is non-empty; otherwise the
                // click does nothing and the error view stays as it is.
                if (NetworkUtils.isNetworkAvailable(cysWebViewFragment.getActivity()) && !TextUtils.isEmpty(cysWebViewFragment.url)) {
                    cysWebViewFragment.webView.loadUrl(cysWebViewFragment.url);
                    cysWebViewFragment.showErrorView(false);
                    return;
                }
                return;
            case 2:
                long currentTimeMillis = System.currentTimeMillis();
                // The timestamp is updated even when a click is rejected. With clicks at 0, 400
                // and 800 ms, only the first passes, because each later click is within 500 ms of
                // the one before it.
                if (Math.abs(currentTimeMillis - Logger.lastClickTime) <= 500) {
                    Logger.lastClickTime = currentTimeMillis;
                    return;
                }
                Logger.lastClickTime = currentTimeMillis;
                EditView editView = (EditView) obj;
                LybImageView lybImageView = editView.imageView;
                // Submission is blocked while any image is pending or uploading; the loop stops at
                // the first such image after one toast.
                if (lybImageView != null) {
                    ArrayList<ImageEntity> imageEntities = lybImageView.imageEntities;
                    if (imageEntities != null && imageEntities.size() > 0) {
                        int entityCount = imageEntities.size();
                        int entityIndex = 0;
                        while (entityIndex < entityCount) {
                            ImageEntity next = imageEntities.get(entityIndex);
                            entityIndex++;
                            ImageEntity imageEntity = next;
                            if (imageEntity.isPending() || imageEntity.isUploading()) {
                                ErrorUtil.showToast(editView.getContext(), R.string.lyb_uploading_image_tip);
                                return;
                            }
                        }
                    }
                }
                if (editView.messageView != null) {
                    str = editView.messageView.getMessage();
                }
                // Nothing is submitted when hasContent is false, even if message text was read
                // above.
                if (!editView.hasContent()) {
                    ErrorUtil.showToast(editView.getContext(), R.string.lyb_no_content_commit_tip);
                    return;
                }
                String message = str.trim();
                String imageList = "";
                LybImageView uploadView = editView.imageView;
                if (uploadView != null) {
                    imageList = uploadView.getUploadImageList();
                }
                String contactInfo = "";
                LybWeatherView lybWeatherView = editView.weatherView;
                // Each optional widget that is absent leaves its field as an empty string.
                String selectTag = lybWeatherView != null ? lybWeatherView.getSelectTag() : "";
                LybContactView lybContactView = editView.contactView;
                if (lybContactView != null) {
                    contactInfo = lybContactView.getContactInfo();
                }
                // The chosen problem type travels as the memo. Without an editCallback the built
                // args are dropped.
                String problemType = editView.typeRadio != null ? editView.typeRadio.getSelectTag() : null;
                Bundle args = FeedbackApi.createArgs(message, problemType, imageList, selectTag, contactInfo);
                EditCallback editCallback = editView.editCallback;
                if (editCallback != null) {
                    editCallback.submit(args);
                    return;
                }
                return;
            case 3:
                LybImageView imageView = (LybImageView) obj;
                int maxCount = LybImageView.maxCount;
                if (imageView.getContext() instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) imageView.getContext();
                    MultiCallbackHolder holder = new MultiCallbackHolder(imageView, 12);
                    // Goes through FeedBackManager only when a UserSession exists, with the holder
                    // wrapped in a PrefixConfirmListener as the callback. Without a session, or
                    // when the context is not a FragmentActivity, it falls back to
                    // checkStoragePermission.
                    if (UserSession.instance == null) {
                        imageView.checkStoragePermission();
                        return;
                    } else {
                        FeedBackManager.gotoFeedbackWithCallback(fragmentActivity, new PrefixConfirmListener(holder, 14));
                        return;
                    }
                } else {
                    imageView.checkStoragePermission();
                    return;
                }
            case 4:
                ((LybPreviewActivity) obj).finish();
                return;
            case 5:
                LybWeatherView weatherView = (LybWeatherView) obj;
                int defaultState = LybWeatherView.DEFAULT_STATE;
                // Visibility 0 is View.VISIBLE. This passes false when tipsView exists and is
                // shown, and true when it is null or not visible, so the state flips relative to
                // what is on screen.
                weatherView.updateExpandState(!(weatherView.tipsView != null && weatherView.tipsView.getVisibility() == 0));
                return;
            case 6:
                BaseDialog baseDialog = (OneButtonDialog) obj;
                baseDialog.dismiss();
                return;
            case 7:
                ProblemTypeActivity problemTypeActivity = (ProblemTypeActivity) obj;
                problemTypeActivity.finish();
                return;
            case 8:
                ((LeaveMessageActivity) obj).finish();
                return;
            case 9:
                LybViewHolder lybViewHolder = (LybViewHolder) obj;
                // Forwards to the holder's own item click, using its stored root view and item.
                lybViewHolder.onItemClick(lybViewHolder.rootView, lybViewHolder.item);
                return;
            default:
                TagHelper tagSelector = (TagHelper) obj;
                TextView textView = null;
                // Clicking a null view or an already-selected tag does nothing, so the complaint
                // fragment is not updated twice for the same tag.
                if (!(view == null || view.isSelected())) {
                    ArrayList<View> tagViews = tagSelector.tagViews;
                    int viewCount = tagViews.size();
                    // Advances for every list entry, nulls included, so it always equals the list
                    // index of tagView.
                    int position = 0;
                    for (int index = 0; index < viewCount; index++) {
                        View tagView = tagViews.get(index);
                        if (tagView != null) {
                            // Reset for each tag view so a TextView found under an earlier tag is
                            // not recolored for this one.
                            textView = null;
                            boolean selected = true;
                            if (tagView != view) {
                                selected = false;
                            }
                            tagView.setSelected(selected);
                            if (tagView instanceof ViewGroup) {
                                ViewGroup viewGroup = (ViewGroup) tagView;
                                int childCount = viewGroup.getChildCount();
                                // When several direct children are TextViews the last one wins;
                                // deeper descendants are not searched.
                                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                    View childAt = viewGroup.getChildAt(childIndex);
                                    if (childAt instanceof TextView) {
                                        textView = (TextView) childAt;
                                    }
                                }
                            } else if (tagView instanceof TextView) {
                                textView = (TextView) tagView;
                            }
                            if (textView != null) {
                                // i is reused here to hold a color resource id; the type has
                                // already been used by the switch.
                                Resources resources = LybConfig.getConfig().getContext().getResources();
                                if (tagView == view) {
                                    i = R.color.lyb_color_high_color;
                                } else {
                                    i = R.color.lyb_color_normal_color;
                                }
                                textView.setTextColor(ResourcesCompat.getColor(resources, i, null));
                            }
                            if (tagView == view) {
                                MultiCallbackHolder multiCallbackHolder = tagSelector.clickCallback;
                                if (multiCallbackHolder != null) {
                                    // selectedIndex is updated only when a clickCallback is set,
                                    // and it is written before the complaint view reads it below.
                                    tagSelector.selectedIndex = position;
                                    // The tag text is read from the complaint view's own
                                    // tagHelper, not from tagSelector.
                                    LybComplaintTagView lybComplaintTagView = (LybComplaintTagView) multiCallbackHolder.target;
                                    TagItemClickListener itemClickListener = lybComplaintTagView.itemClickListener;
                                    if (itemClickListener != null && lybComplaintTagView.tagHelper != null) {
                                        TagHelper tagHelper = lybComplaintTagView.tagHelper;
                                        ArrayList<String> tags = tagHelper.tagTexts;
                                        int selectedIndex = tagHelper.selectedIndex;
                                        // An out-of-range index yields an empty tag. With 3 tag
                                        // texts, index 3 or -1 gives "" and index 2 gives the
                                        // third text.
                                        String selectedTag = (selectedIndex < 0 || selectedIndex > tags.size() - 1) ? "" : tags.get(tagHelper.selectedIndex);
                                        // The listener is cast to MultiCallbackHolder and its
                                        // target to LybComplaintFragment; the fragment's draft is
                                        // set to the tag, then updateCommitState runs on it.
                                        LybComplaintFragment lybComplaintFragment = (LybComplaintFragment) ((MultiCallbackHolder) itemClickListener).target;
                                        lybComplaintFragment.draft = selectedTag;
                                        LybComplaintFragment.updateCommitState(lybComplaintFragment);
                                    }
                                }
                            }
                        }
                        position++;
                    }
                    return;
                }
                return;
        }
    }
}
