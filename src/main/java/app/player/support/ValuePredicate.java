/*
 * Predicate on one value; equals is redeclared here without adding behavior.
 */
package app.player.support;

public interface ValuePredicate {
    boolean apply(Object obj);

    @Override
    boolean equals(Object obj);
}
