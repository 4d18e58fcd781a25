/*
 * Builds a title bar from an inflated layout holding a left button, a title, a right button and a
 * second right button, all TextViews. The three-argument constructor reads XML attributes into the
 * per-view fields, inflates the layout into this LinearLayout, and looks up the four views. It
 * then applies text, size, colour and compound drawables through ViewUtils2 and ResourceUtils.
 * Each view carries an integer tag from 0 to 3, and onClick forwards that index to the registered
 * OnTitleBarClickListener. The public setters afterwards change only the title's text and end
 * drawable.
 */
package com.lanlelin.widget.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lanlelin.widget.R;

import app.player.support.OnTitleBarClickListener;
import app.player.support.ResourceUtils;
import app.player.support.ViewUtils2;

public class CysTitleBar extends LinearLayout implements View.OnClickListener {

    public TextView leftBtn;
    public TextView titleView;
    public TextView rightBtn;
    public TextView secondRightBtn;

    /**
     * Text defaults are empty strings, but TypedArray.getString returns null for an absent
     * attribute, so when XML attributes are present these may be null.
     */
    public String leftBtnText = "";
    /**
     * -1 marks an unset size or resource id; these defaults survive only when no attributes are
     * passed, since otherwise the constructor overwrites them.
     */
    public int leftBtnTextColor = -1;
    public int leftBtnTextSize = -1;
    public int leftBtnSrc = -1;

    public String titleText = "";
    public int titleTextColor = -1;
    public int titleTextSize = -1;
    public int titleEndSrc = -1;

    public String rightBtnText = "";
    public int rightBtnTextColor = -1;
    public int rightBtnTextSize = -1;
    public int rightBtnSrc = -1;

    public String secondRightBtnText = "";
    public int secondRightBtnTextColor = -1;
    public int secondRightBtnTextSize = -1;
    public int secondRightBtnSrc = -1;

    public OnTitleBarClickListener clickListener;

    /**
     * Both shorter constructors delegate down to the three-argument one, so all setup happens
     * there.
     */
    public CysTitleBar(Context context) {
        this(context, null);
    }

    public CysTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CysTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs, as from the one-argument constructor, every field keeps its initializer.
        if (attrs != null && context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CysTitleBar);
            leftBtnText = typedArray.getString(R.styleable.CysTitleBar_cysLeftBtnText);
            // The left colour is read from the cysBtnTextColor attribute; every colour falls back
            // to #222222.
            leftBtnTextColor = typedArray.getColor(R.styleable.CysTitleBar_cysBtnTextColor, Color.parseColor("#222222"));
            leftBtnTextSize = typedArray.getDimensionPixelSize(R.styleable.CysTitleBar_cysLeftBtnTextSize, -1);
            leftBtnSrc = typedArray.getResourceId(R.styleable.CysTitleBar_cysLeftBtnSrc, -1);

            titleText = typedArray.getString(R.styleable.CysTitleBar_cysTitleText);
            titleTextColor = typedArray.getColor(R.styleable.CysTitleBar_cysTitleTextColor, Color.parseColor("#222222"));
            titleTextSize = typedArray.getDimensionPixelSize(R.styleable.CysTitleBar_cysTitleTextSize, -1);
            titleEndSrc = typedArray.getResourceId(R.styleable.CysTitleBar_cysTitleEndSrc, -1);

            rightBtnText = typedArray.getString(R.styleable.CysTitleBar_cysRightBtnText);
            rightBtnTextColor = typedArray.getColor(R.styleable.CysTitleBar_cysRightBtnTextColor, Color.parseColor("#222222"));
            rightBtnTextSize = typedArray.getDimensionPixelSize(R.styleable.CysTitleBar_cysRightBtnTextSize, -1);
            rightBtnSrc = typedArray.getResourceId(R.styleable.CysTitleBar_cysRightBtnSrc, -1);

            secondRightBtnText = typedArray.getString(R.styleable.CysTitleBar_cysSecondRightBtnText);
            secondRightBtnTextColor = typedArray.getColor(R.styleable.CysTitleBar_cysSecondRightBtnTextColor, Color.parseColor("#222222"));
            secondRightBtnTextSize = typedArray.getDimensionPixelSize(R.styleable.CysTitleBar_cysSecondRightBtnTextSize, -1);
            secondRightBtnSrc = typedArray.getResourceId(R.styleable.CysTitleBar_cysSecondRightBtnSrc, -1);

            // Recycling must come after the last read, because the TypedArray cannot be used
            // afterwards.
            typedArray.recycle();
        }

        // Passing this as root attaches the inflated views directly to the title bar.
        View contentView = LayoutInflater.from(context).inflate(R.layout.cys_layout_title_bar, this);
        if (contentView != null) {
            leftBtn = contentView.findViewById(R.id.tv_cys_title_bar_left);
            // Tags 0 to 3 (left, title, right, second right) are the indices that onClick reports.
            leftBtn.setTag(0);
            leftBtn.setOnClickListener(this);

            titleView = contentView.findViewById(R.id.tv_cys_title_bar_title);
            titleView.setTag(1);
            titleView.setOnClickListener(this);

            rightBtn = contentView.findViewById(R.id.tv_cys_title_bar_right);
            rightBtn.setTag(2);
            rightBtn.setOnClickListener(this);

            secondRightBtn = contentView.findViewById(R.id.tv_cys_title_bar_second_right);
            secondRightBtn.setTag(3);
            secondRightBtn.setOnClickListener(this);

        }
        ViewUtils2.setTextWithStyle(leftBtn, leftBtnText, leftBtnTextSize, leftBtnTextColor);
        ViewUtils2.setDrawables(leftBtn, ResourceUtils.getDrawable(leftBtnSrc), null);

        ViewUtils2.setTextWithStyle(titleView, titleText, titleTextSize, titleTextColor);
        ViewUtils2.setDrawables(titleView, null, ResourceUtils.getDrawable(titleEndSrc));

        ViewUtils2.setTextWithStyle(rightBtn, rightBtnText, rightBtnTextSize, rightBtnTextColor);
        ViewUtils2.setDrawables(rightBtn, ResourceUtils.getDrawable(rightBtnSrc), null);

        ViewUtils2.setTextWithStyle(secondRightBtn, secondRightBtnText, secondRightBtnTextSize, secondRightBtnTextColor);
        // The second right button is hidden entirely when it has neither an icon nor text; the
        // other three keep whatever visibility the layout gives them.
        ViewUtils2.setVisibility(secondRightBtnSrc == -1 && TextUtils.isEmpty(secondRightBtnText) ? View.GONE : View.VISIBLE, secondRightBtn);
        ViewUtils2.setDrawables(secondRightBtn, ResourceUtils.getDrawable(secondRightBtnSrc), null);
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public TextView getSecondRight() {
        return secondRightBtn;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * A missing or non-numeric tag leaves parsed at -1, so no callback fires. String.valueOf of a
     * null tag gives "null", Integer.valueOf throws on it, and the catch swallows the exception. A
     * tag of 2 reaches the listener as 2.
     */
    @Override
    public final void onClick(View view) {
        if (null != view) {
            String index = String.valueOf(view.getTag());
            // the tag holds the button index; anything else is ignored
            Integer parsed = -1;
            try {
                parsed = Integer.valueOf(index);
            } catch (Exception e) {
            }
            int in = parsed;
            if (in >= 0) {
                if (clickListener != null) {
                    clickListener.onTitleBarClick(in);
                }
            }
        }
    }

    /**
     * Overloads rather than overrides View.setOnClickListener; a new listener replaces the old
     * one, and null stops callbacks.
     */
    public void setOnClickListener(OnTitleBarClickListener listener) {
        this.clickListener = listener;
    }

    public void setTitleDrawable(Drawable drawable) {
        ViewUtils2.setDrawables(titleView, null, drawable);
    }

    public void setTitleDrawableResource(@DrawableRes int resId) {
        Drawable drawable = ResourceUtils.getDrawable(resId);
        ViewUtils2.setDrawables(titleView, null, drawable);
    }

    /**
     * Any visibility other than GONE restores the icon from the cysTitleEndSrc attribute,
     * replacing a drawable set through setTitleDrawable.
     */
    public void setTitleIconVisibility(int visibility) {
        if (visibility == View.GONE) {
            ViewUtils2.setDrawables(titleView, null, null);
        } else {
            Drawable drawable = ResourceUtils.getDrawable(titleEndSrc);
            ViewUtils2.setDrawables(titleView, null, drawable);
        }
    }

    public void setTitleText(String title) {
        ViewUtils2.setText(titleView, title);
    }

    /**
     * Resolves the string through ResourceUtils first, then sets it the same way as
     * setTitleText(String).
     */
    public void setTitleText(@StringRes int stringId) {
        ViewUtils2.setText(titleView, ResourceUtils.getString(stringId));
    }
}
