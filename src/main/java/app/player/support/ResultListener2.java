package app.player.support;

public interface ResultListener2 {
}
