/*
 * Vertical LinearLayout that holds rows of complaint tags and works out their widths once, during
 * construction, from the screen width, the margin and the number of tags per row. It reads the
 * margin, text size, padding and item count from XML attributes. It owns the TagHelper that the
 * fragment registers tag views with, and it stores the item click listener it is given.
 */
package com.drarorix.lyb.complaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.drarorix.feedback.R;

import app.player.support.ErrorUtil;
import app.player.support.MultiCallbackHolder;
import app.player.support.TagHelper;
import app.player.support.TagItemClickListener;

/**
 * 标签
 */
public class LybComplaintTagView extends LinearLayout {

    //标签之间的距离
    public int margin = 0;

    //标签文字大小
    public int textSize = 0;

    //标签内边距
    public int textPadding = 0;

    //每行标签数
    public int itemNum = 3;


    public int wideItemWidth;//一行大标签的宽
    public int narrowItemWidth;//一行小标签的宽
    public int rowWidth;//行宽

    public final TagHelper tagHelper;
    public TagItemClickListener itemClickListener;

    public LybComplaintTagView(Context context) {
        this(context, null);
    }

    public LybComplaintTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LybComplaintTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes, every dimension stays 0 and itemNum stays 3.
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LybComplaintTagView);
            if (typedArray != null) {
                margin = typedArray.getDimensionPixelSize(R.styleable.LybComplaintTagView_lct_margin, 0);
                textSize = typedArray.getDimensionPixelSize(R.styleable.LybComplaintTagView_lct_text_size, 0);
                textPadding = typedArray.getDimensionPixelSize(R.styleable.LybComplaintTagView_lct_text_padding, 0);
                itemNum = typedArray.getInteger(R.styleable.LybComplaintTagView_lct_item_num, 3);
                typedArray.recycle();
            }

        }

        setOrientation(LinearLayout.VERTICAL);

        tagHelper = new TagHelper();
        tagHelper.clickCallback = new MultiCallbackHolder(this, 11);

        if (itemNum > 0 && context != null) {
            int screenWidth = ErrorUtil.getScreenWidth(context);
            if (itemNum == 3) {
                // With three tags per row, three narrow tags plus two inner margins fill the row.
                // A 1080 px screen and a 30 px margin give narrow 320, wide 670 and row 1020, and
                // 320 + 30 + 670 also equals 1020.
                narrowItemWidth = (screenWidth - margin * 4) / itemNum;
                wideItemWidth = screenWidth - margin * 3 - narrowItemWidth;
                rowWidth = screenWidth - margin * 2;
            } else if (itemNum == 2) {
                // With two tags per row, only wideItemWidth and rowWidth are set. narrowItemWidth
                // stays 0, so every tag with a positive measured width gets at least the wide
                // width. Any other item count leaves all three widths at 0.
                wideItemWidth = (screenWidth - margin * 3) / itemNum;
                rowWidth = screenWidth - margin * 2;
            }

        }
    }

    // 添加点击事件
    public void setOnItemClickListener(TagItemClickListener listener) {
        itemClickListener = listener;
    }
}
