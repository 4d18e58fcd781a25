package com.drarorix.lyb.widget.radio.weather;

import android.content.Context;
import android.util.AttributeSet;

import com.drarorix.lyb.widget.radio.BaseRadioView;

/**
 * The weather the user actually sees, for weather feedback.
 */
public class LybWeatherRadio extends BaseRadioView {

    public LybWeatherRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String[] getOptions() {
        return new String[]{"晴", "多云", "阴", "雨", "雪"};
    }
}
