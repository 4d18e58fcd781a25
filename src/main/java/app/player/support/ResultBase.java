package app.player.support;

public abstract class ResultBase {
}
