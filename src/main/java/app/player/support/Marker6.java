package app.player.support;

/** A named sentinel object, compared by identity (see Decisions.NO_DECISION). */
public final class Marker6 {
    public final String name;

    public Marker6(String name) {
        this.name = name;
    }
}
