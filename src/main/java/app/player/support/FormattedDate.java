/*
 * Mutable holder that pairs a date with its formatter, pattern, clock source and rendered display
 * text; it has no behavior of its own.
 */
package app.player.support;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FormattedDate
{
	public SimpleDateFormat formatter;
	public CalendarHolder clock;
	public Date date;
	public String displayText;
	public String pattern;
}
