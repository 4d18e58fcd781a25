package app.player.support;

/** What a StateHolder carries beside its index. */
public interface Payload {
}
