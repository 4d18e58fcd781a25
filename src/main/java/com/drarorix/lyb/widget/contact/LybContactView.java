/*
 * A contact input row that finds its EditText once inflation finishes, attaches a text watcher to
 * it, and exposes the typed text. EditView registers a ContentChangeListener through setCallback
 * and reads getContactInfo when it decides whether the commit button is enabled.
 */
package com.drarorix.lyb.widget.contact;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.drarorix.feedback.R;

import app.player.support.ContactCallback;
import app.player.support.TextChangeWatcher;

public class LybContactView extends LinearLayout {
    public EditText contactEditText;
    public ContactCallback callback;

    public LybContactView(Context context) {
        super(context);
    }

    public LybContactView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LybContactView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(ContactCallback callback) {
        this.callback = callback;
    }

    /**
     * Children exist only after inflation, so the lookup happens here rather than in a
     * constructor; contactEditText stays null if the layout has no edt_contact.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        contactEditText = findViewById(R.id.edt_contact);
        if (contactEditText != null) {
            contactEditText.addTextChangedListener(new TextChangeWatcher(this, 0));
        }
    }

    /**
     * Returns an empty string, never null, when the field is missing or holds no text, so callers
     * can pass the result straight to TextUtils.isEmpty.
     */
    public String getContactInfo() {
        if (contactEditText != null) {
            Editable contact = contactEditText.getText();
            if (contact != null) {
                return contact.toString();
            }
        }
        return "";
    }
}
