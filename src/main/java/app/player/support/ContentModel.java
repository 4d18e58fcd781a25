package app.player.support;

import java.util.List;

/**
 * Content with child items, a hidden flag and one animation.
 */
public interface ContentModel {
  public List getItems();

  boolean isHidden();

  BaseAnimation getAnimation();
}
