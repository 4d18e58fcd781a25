/*
 * Builds a feedback form from optional child widgets inflated from one layout (a type radio, a
 * message input, an image picker, a contact field and a weather radio) and keeps an external
 * commit TextView in step with them. The constructor attaches a listener to each child that is
 * present. updateCommitButton recomputes whether the form can be submitted and recolors the commit
 * view, and it runs again after images are added. addImages merges a new picker selection and
 * starts a background upload, reset empties every child, and setCommitting toggles the commit view
 * while a submission runs. Any child may be missing from the layout, so nearly every access is
 * null-checked.
 */
package com.drarorix.lyb.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarorix.feedback.R;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.widget.contact.LybContactView;
import com.drarorix.lyb.widget.message.LybImageView;
import com.drarorix.lyb.widget.message.LybMessageView;
import com.drarorix.lyb.widget.radio.BaseRadioView;
import com.drarorix.lyb.widget.radio.type.LybTypeRadio;
import com.drarorix.lyb.widget.weather.LybWeatherView;

import app.player.support.ActionClickListener;
import app.player.support.Callback2;
import app.player.support.CallbackHolder;
import app.player.support.ColorUtils;
import app.player.support.ContentChangeListener;
import app.player.support.EditCallback;
import app.player.support.EditView2;
import app.player.support.ImageUploadTask;
import app.player.support.RadioItem;

import java.util.ArrayList;

public class EditView extends LinearLayout implements EditView2 {
    /**
     * Assigned once in the constructor from findViewById, so any of these is null when the
     * inflated layout lacks that id.
     */
    public final LybTypeRadio typeRadio;
    public final LybMessageView messageView;
    public final LybImageView imageView;
    public final LybContactView contactView;
    public final LybWeatherView weatherView;

    /**
     * Set by setEditCallback; none of the methods in this class read it.
     */
    public EditCallback editCallback;
    /**
     * Optional; while it is null, updateCommitButton and setCommitting skip all button work.
     */
    public TextView commitView;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Inflates with this view as the parent, so the children are attached here and the
        // findViewById lookups below can find them.
        View.inflate(context, R.layout.lyb_edit_view, this);
        typeRadio = findViewById(R.id.lyb_type_radio);
        if (typeRadio != null) {
            // The type radio, image view and weather view each get a CallbackHolder holding this
            // view, built with a different integer argument (0, 1, 2); the message and contact
            // views get a ContentChangeListener instead.
            typeRadio.setRadioCallback(new CallbackHolder(this, 0));
        }
        messageView = findViewById(R.id.lyb_message_view);
        if (messageView != null) {
            messageView.setCallback(new ContentChangeListener(this));
        }
        imageView = findViewById(R.id.lyb_image_view);
        if (imageView != null) {
            imageView.setCallback(new CallbackHolder(this, 1));
        }
        contactView = findViewById(R.id.user_contact_view);
        if (contactView != null) {
            contactView.setCallback(new ContentChangeListener(this));
        }
        weatherView = findViewById(R.id.vg_current_weather);
        if (weatherView != null) {
            weatherView.setCallback(new CallbackHolder(this, 2));
        }
    }

    @Override
    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public void setCommitView(TextView commitView) {
        this.commitView = commitView;
        // Runs updateCommitButton at once, so the newly attached button shows the form's current
        // validity before its click listener is installed.
        if (commitView != null) {
            updateCommitButton();
            commitView.setOnClickListener(new ActionClickListener(this, 2));
        }
    }

    @Override
    public final void setCommitting(boolean isAdd) {
        if (commitView != null) {
            commitView.setEnabled(isAdd);
            if (isAdd) {
                commitView.setText(R.string.lyb_commit_lm);
            } else {
                commitView.setText(R.string.lyb_commit_ing);
            }
        }
    }

    @Override
    public final void addImages(ArrayList addImages) {
        if (imageView != null) {
            ArrayList<ImageEntity> imageEntities = imageView.imageEntities;
            if (addImages != null && addImages.size() > 0) {
                if (imageEntities.size() == 0) {
                    imageEntities.addAll(addImages);
                } else {
                    // indexOf matches by ImageEntity.equals, and each incoming entity already in
                    // the list gets copyFrom called with the existing instance. Example: existing
                    // [A, B], incoming [B', C] with B' equal to B: B' receives copyFrom(B), and
                    // the list becomes [B', C], so A is dropped.
                    for (Object item : addImages) {
                        ImageEntity entity = (ImageEntity) item;
                        int index = imageEntities.indexOf(entity);
                        if (index >= 0) {
                            ImageEntity old = imageEntities.get(index);
                            entity.copyFrom(old);
                        }
                    }
                    // The picker returns the whole selection, so it replaces the list.
                    imageEntities.clear();
                    imageEntities.addAll(addImages);
                }
                // The count text is refreshed before the upload starts, and a fresh plain Thread
                // runs the upload on every non-empty add.
                imageView.updateCountText();
                new Thread(new ImageUploadTask(imageView, 0)).start();
            }
        }
        updateCommitButton();
    }

    @Override
    public final void reset() {
        BaseRadioView typeRadioView = typeRadio;
        if (typeRadioView != null) {
            ArrayList radioItems = typeRadioView.items;
            if (radioItems != null && radioItems.size() != 0) {
                int size = radioItems.size();
                for (int i = 0; i < size; i++) {
                    RadioItem item = (RadioItem) radioItems.get(i);
                    if (item != null) {
                        item.deselect();
                    }
                }
                // The type radio's callback runs only after the selection is cleared, so it sees
                // the empty value. The weather radio below is cleared without running any
                // callback. Both clears are skipped when the radio's item list is null or empty.
                typeRadioView.selectedValue = "";
                Callback2 radioCallback = typeRadioView.callback;
                if (radioCallback != null) {
                    radioCallback.run();
                }
            }
        }
        if (imageView != null) {
            ArrayList imageEntities = imageView.imageEntities;
            if (imageEntities != null) {
                imageEntities.clear();
            }
            imageView.updateCountText();
            imageView.refreshItems(false);
        }
        if (messageView != null) {
            TextView messageText = messageView.inputView;
            if (messageText != null) {
                messageText.setText("");
            }
        }
        if (contactView != null) {
            TextView contactText = contactView.contactEditText;
            if (contactText != null) {
                contactText.setText("");
            }
        }
        if (weatherView != null) {
            BaseRadioView weatherRadio = weatherView.weatherRadio;
            if (weatherRadio != null) {
                ArrayList weatherItems = weatherRadio.items;
                if (weatherItems != null && weatherItems.size() != 0) {
                    int size = weatherItems.size();
                    for (int i = 0; i < size; i++) {
                        RadioItem item = (RadioItem) weatherItems.get(i);
                        if (item != null) {
                            item.deselect();
                        }
                    }
                    weatherRadio.selectedValue = "";
                }
            }
        }
    }

    /**
     * Submission is allowed only when a type is selected, and the weather view, if present,
     * visible and enabled by isShowWeather, has a selection. The contact view, if present, visible
     * and required by isSupportAdProblem, must hold text, and hasContent must be true. Each check
     * runs only if the previous one passed. Example: a type is chosen, the weather view is hidden,
     * contact is not required, the message is empty and there is no upload, so the result is false
     * and the button is disabled.
     */
    public final void updateCommitButton() {
        String selectTag = typeRadio != null ? typeRadio.getSelectTag() : "";
        boolean typeValid = false;
        if (!TextUtils.isEmpty(selectTag)) {
            LybWeatherView weatherView = this.weatherView;
            if (weatherView == null) {
                typeValid = true;
            } else if (LybConfig.getConfig().isShowWeather() && weatherView.getVisibility() == VISIBLE) {
                typeValid = !TextUtils.isEmpty(weatherView.getSelectTag());
            } else {
                typeValid = true;
            }
        }
        boolean contactValid = false;
        if (typeValid) {
            if (contactView == null) {
                contactValid = true;
            } else if (LybConfig.getConfig().isSupportAdProblem() && contactView.getVisibility() == VISIBLE) {
                contactValid = !TextUtils.isEmpty(contactView.getContactInfo());
            } else {
                contactValid = true;
            }
        }
        boolean contentValid = contactValid && hasContent();
        imageView.getUploadImageList();

        if (commitView != null) {
            commitView.setEnabled(contentValid);
            // A color resource that resolves to 0 counts as unset. The commit color then falls
            // back to the view's current text color, and the disabled color falls back to the
            // commit color with 66 inserted after '#'. If toHexString gives six digits, such as
            // #1E88E5, this yields #661E88E5, the same color at alpha 0x66 (about 40%).
            int commitColor = ContextCompat.getColor(getContext(), R.color.lyb_commit_btn_color);
            String commitColorString = ColorUtils.toHexString(commitColor != 0 ? commitColor : commitView.getCurrentTextColor());
            String disableColorString = commitColorString.replace("#", "#66");
            int disableColor = ContextCompat.getColor(getContext(), R.color.lyb_commit_btn_disable_text_color);
            if (disableColor != 0) {
                disableColorString = ColorUtils.toHexString(disableColor);
            }
            commitView.setTextColor(Color.parseColor(contentValid ? commitColorString : disableColorString));
        }
    }

    /**
     * True when the message is non-empty or the image view reports a non-empty upload list. Either
     * one is enough, and a missing child counts as having nothing.
     */
    public final boolean hasContent() {
        boolean hasMessage = false;
        if (messageView != null) {
            String message = messageView.getMessage();
            if (!TextUtils.isEmpty(message)) {
                hasMessage = true;
            }
        }
        boolean hasImage = false;
        if (imageView != null) {
            String imageUrl = imageView.getUploadImageList();
            if (imageUrl != null && imageUrl.length() != 0) {
                hasImage = true;
            }
        }
        return hasMessage || hasImage;
    }

    @Override
    public final void releaseImageView() {
        if (imageView != null) {
            imageView.dispatchImages();
        }
    }
}
