package app.player.support;

/** A named sentinel object, compared by identity (see Decisions.NO_DECISION). */
public final class NamedSentinel {
    public final String name;

    public NamedSentinel(String name) {
        this.name = name;
    }
}
