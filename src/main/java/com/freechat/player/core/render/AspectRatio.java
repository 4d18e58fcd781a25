package com.freechat.player.core.render;

/**
 * How the video is fitted into its view (VideoSizeMeasurer): a fixed 16:9 or 4:3 box, fitted
 * into or filling the parent, the video's own size, one side kept, or the parent's size as given.
 */
public enum AspectRatio {
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_FIT_PARENT,
    AspectRatio_FILL_PARENT,
    AspectRatio_MATCH_PARENT,
    AspectRatio_ORIGIN,
    AspectRatio_FILL_WIDTH,
    AspectRatio_FILL_HEIGHT
}
