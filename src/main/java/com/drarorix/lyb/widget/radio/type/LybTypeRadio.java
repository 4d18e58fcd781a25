package com.drarorix.lyb.widget.radio.type;

import android.content.Context;
import android.util.AttributeSet;

import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.widget.radio.BaseRadioView;

import java.util.ArrayList;

/**
 * The problem type of a feedback; the ad and location types only when LybConfig offers them.
 */
public class LybTypeRadio extends BaseRadioView {

    public LybTypeRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String[] getOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add("功能异常");
        options.add("产品建议");
        if (LybConfig.getConfig().isSupportAdProblem()) {
            options.add("广告问题");
        }
        if (LybConfig.getConfig().isShowLocationProblem()) {
            options.add("定位不准");
        }
        options.add("其他问题");
        return options.toArray(new String[0]);
    }
}
