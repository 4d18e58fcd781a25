/*
 * Contract for content that exposes its items, a hidden flag and a keyframe animation.
 */
package app.player.support;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface ContentModel {
  public List getItems();

  boolean isHidden();

  BaseKeyframeAnimation getAnimation();
}
