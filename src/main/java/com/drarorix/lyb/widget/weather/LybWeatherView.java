/*
 * A LinearLayout that holds a weather radio group and a tips text that can be shown or hidden, and
 * wires them up once its XML children are inflated. onFinishInflate looks up the child views,
 * attaches a click listener to the expand row and matches the arrow icon to the visibility the
 * tips text was given in the layout. setCallback and getSelectTag pass through to the radio group
 * and do nothing when the layout lacks it.
 */
package com.drarorix.lyb.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarorix.feedback.R;
import com.drarorix.lyb.widget.radio.weather.LybWeatherRadio;

import app.player.support.ActionClickListener;
import app.player.support.Callback2;

public class LybWeatherView extends LinearLayout {

    public static final int DEFAULT_STATE = 0;
    public LybWeatherRadio weatherRadio;

    public View expandView;
    public ImageView expandIcon;
    public TextView tipsView;

    public LybWeatherView(Context context) {
        super(context);
    }

    public LybWeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LybWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.weather_tips_view);

        weatherRadio = findViewById(R.id.lyb_weather_radio);


        expandView = findViewById(R.id.expand_view);
        if (expandView != null) {
            expandView.setOnClickListener(new ActionClickListener(this, 5));
        }

        expandIcon = findViewById(R.id.iv_expand);
        tipsView = findViewById(R.id.tv_weather_tips);
        // The starting state comes from the layout: a tips view that is missing or not VISIBLE
        // (INVISIBLE included) counts as collapsed, and the collapse below then turns it GONE.
        final boolean isExpand = tipsView != null && tipsView.getVisibility() == VISIBLE;
        updateExpandState(isExpand);
    }

    /**
     * Expanded shows the tips with the lyb_expand icon; collapsed uses GONE, so the tips take no
     * space, with the lyb_close icon. Each child is null-checked, so a layout without either view
     * still works.
     */
    public final void updateExpandState(boolean expand) {
        if (expand) {
            if (expandIcon != null) {
                expandIcon.setImageResource(R.drawable.lyb_expand);
            }
            if (tipsView != null) {
                tipsView.setVisibility(VISIBLE);
            }
        } else {
            if (expandIcon != null) {
                expandIcon.setImageResource(R.drawable.lyb_close);
            }
            if (tipsView != null) {
                tipsView.setVisibility(GONE);
            }
        }
    }

    public void setCallback(Callback2 callback) {
        if (weatherRadio != null) {
            weatherRadio.setRadioCallback(callback);
        }
    }

    /**
     * Without a radio group the result is an empty string; otherwise it is whatever the radio
     * reports.
     */
    public String getSelectTag() {
        if (weatherRadio != null) {
            return weatherRadio.getSelectTag();
        }
        return "";
    }

}
