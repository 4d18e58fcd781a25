package app.player.support;

/** The clock that a FormattedDate refers to. */
public final class CalendarHolder {
}
