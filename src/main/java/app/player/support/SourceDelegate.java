package app.player.support;

public interface SourceDelegate {
}
