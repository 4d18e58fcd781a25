/*
 * Contract for mapping a point, and a rectangle together with a degree value, to mapped results;
 * implementations define the mapping.
 */
package app.player.support;

import android.graphics.PointF;
import android.graphics.RectF;

public interface RegionMapper
{
	PointF mapPoint(PointF point);
	
	Object mapRect(RectF rect, int degree);
}
