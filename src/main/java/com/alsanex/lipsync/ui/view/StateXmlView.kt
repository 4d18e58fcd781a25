/*
 * Shows loading, empty, error or no-network feedback for a data list, or hides itself on success.
 * The init block inflates one layout, caches its child views and starts in the loading state.
 * showState then switches between the spinner and the result block and fills the image and texts
 * for each state. Callers set the retry click with setRetryAction and can move both blocks down
 * with setLoadingTopMargin.
 */
package com.alsanex.lipsync.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.utils.ShapeUtils

class StateXmlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var stateView: View? = null

    private var loadingView: View? = null

    private var resultView: View? = null
    private var resultImage: ImageView? = null
    private var resultTip: TextView? = null
    private var resultDesc: TextView? = null
    private var retryButton: TextView? = null

    private var emptyTitle: String? = null
    private var emptyDescription: String? = null
    private var emptyButton: String? = null

    init {
        // The layout is inflated with attachToRoot false so it gets layout params from this
        // FrameLayout, then it is added explicitly below.
        stateView = inflater.inflate(R.layout.view_list_error, this,false)
        loadingView = stateView?.findViewById(R.id.loading_progress_bar)
        resultView = stateView?.findViewById(R.id.result_layout)
        resultImage = stateView?.findViewById(R.id.result_image)
        resultTip = stateView?.findViewById(R.id.result_text)
        resultDesc = stateView?.findViewById(R.id.result_description)

        retryButton = stateView?.findViewById(R.id.retry_button)

        // The background is a solid drawable in white at 10% alpha, with 18f passed as the second
        // argument to ShapeUtils.
        retryButton?.background = ShapeUtils.getSolidDrawable(Color.White.copy(0.1f), 18f)
        addView(stateView)
        showState(DataViewState.LOADING)
    }

    /**
     * Applies the same top margin to the spinner and the result block. Both casts assume a
     * ConstraintLayout parent, so a missing view or another params type throws. Setting
     * layoutParams again makes the change take effect.
     */
    fun setLoadingTopMargin(topMargin: Int = 260.dpToPx()) {
        //Loading
        var layoutParams = loadingView?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMargin
        // 将修改后的LayoutParams再次设置给View
        loadingView?.layoutParams = layoutParams
        //Error
        layoutParams = resultView?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMargin
        // 将修改后的LayoutParams再次设置给View
        resultView?.layoutParams = layoutParams
    }

    /**
     * Only the latest action is kept, because setOnClickListener replaces any earlier listener. In
     * the empty state the same button runs it.
     */
    fun setRetryAction(action: () -> Unit) {
        retryButton?.setOnClickListener {
            action.invoke()
        }
    }

    fun showState(state: DataViewState) {
        when (state) {
            DataViewState.LOADING -> {
                visibility = VISIBLE
                loadingView?.visibility = VISIBLE
                resultView?.visibility = GONE
            }

            DataViewState.EMPTY -> {
                visibility = VISIBLE
                loadingView?.visibility = GONE
                resultView?.visibility = VISIBLE
                resultImage?.setImageResource(R.mipmap.ic_list_empty)
                // When no empty title is set, the default text is shown, and the description falls
                // back to an empty string.
                resultTip?.text = emptyTitle ?: "暂无相关内容"
                resultDesc?.text = emptyDescription ?: ""
                resultDesc?.visibility = VISIBLE
                // In the empty state the button shows only when a label for it is set.
                if (emptyButton != null) {
                    retryButton?.text = emptyButton
                    retryButton?.visibility = VISIBLE
                } else {
                    retryButton?.visibility = GONE
                }
            }

            DataViewState.ERROR -> {
                visibility = VISIBLE
                loadingView?.visibility = GONE
                resultView?.visibility = VISIBLE
                resultImage?.setImageResource(R.mipmap.ic_list_error)
                resultTip?.text = "请求失败"
                // The error state hides the description instead of clearing it, so text left from
                // an earlier empty or no-network state is not shown.
                resultDesc?.visibility = GONE
                retryButton?.visibility = VISIBLE
            }

            DataViewState.NO_NETWORK -> {
                visibility = VISIBLE
                loadingView?.visibility = GONE
                resultView?.visibility = VISIBLE
                resultImage?.setImageResource(R.mipmap.ic_list_network)
                resultTip?.text = "无法连接到网络"
                resultDesc?.text = "请检查网络设置或稍后重试"
                resultDesc?.visibility = VISIBLE
                retryButton?.visibility = VISIBLE
            }

            DataViewState.SUCCESS -> {
                // Only this view is hidden and the child visibilities stay as they were. The next
                // showState call makes the view visible again.
                visibility = GONE
            }
        }
    }
}
