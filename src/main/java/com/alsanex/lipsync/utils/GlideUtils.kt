/*
 * Loads images into ImageViews through Glide using preset request options, and retries once after
 * a short delay when a load fails. loadImage applies either the default placeholder and error
 * options or options built by getCornersOptions. It attaches a listener whose flag limits the
 * retries. clearImage asks Glide to clear whatever it loaded into a view.
 */
package com.alsanex.lipsync.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.alsanex.lipsync.R

object GlideUtils {

    fun loadImage(
        urlPath: String?,
        view: ImageView?,
        options: RequestOptions? = getDynamicOptions(),
    ) {
        // A null view or explicitly passed null options skips loading entirely.
        if (view==null||options==null)
            return
        Glide.with(view.context)
            .load(urlPath)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                // The retry passes this same listener, so the flag is shared and a second failure
                // does not schedule another retry.
                private var retried = false

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    if (!retried) {
                        retried = true
                        // The failed request is remembered so that the delayed retry runs only if
                        // the target still holds it; if another load replaced it within the 100
                        // ms, the retry is dropped and the newer image stays.
                        val failedRequest = target.request
                        view.postDelayed({
                            if (target.request === failedRequest) {
                                Glide.with(view)
                                    .load(model)
                                    .listener(this)
                                    .into(view)
                            }
                        }, 100)
                    }
                    // Returning false lets Glide go on to show the error drawable from the
                    // options.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).into(view)
    }

    /**
     * Default options: a placeholder while loading, an error drawable on failure, no animation,
     * and both source and transformed images cached on disk.
     */
    private fun getDynamicOptions(): RequestOptions {
        return RequestOptions()
            .skipMemoryCache(false)
            .error(R.drawable.drawable_error_place_holder)
            .placeholder(R.drawable.drawable_place_holder)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    /**
     * radius is in pixels; no placeholder is shown, and AUTOMATIC lets Glide choose what to cache
     * on disk for each source.
     */
    fun getCornersOptions(radius: Int): RequestOptions {
        return RequestOptions()
            .skipMemoryCache(false)
            .error(R.drawable.drawable_error_place_holder)
            .placeholder(null)
            .transform(RoundedCorners(radius))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }

    fun clearImage(imageView: ImageView) {
        Glide.with(imageView.context).clear(imageView)
    }

}
