package app.player.support;

public interface TagInterface {}
