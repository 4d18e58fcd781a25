/*
 * Fills one reusable Record from evaluate's arguments and hands it to compute, which subclasses
 * override. The base compute ignores the record and returns the fallback, which is null with the
 * no-argument constructor.
 */
package app.player.support;

import androidx.annotation.Nullable;

public class ParamCompute {
    public final Record params;
    public final Object fallback;
    
    public ParamCompute() {
        this.params = new Record();
        this.fallback = null;
    }
    
    public ParamCompute(@Nullable final Object fallback) {
        this.params = new Record();
        this.fallback = fallback;
    }
    
    public Object compute(final Record record) {
        return this.fallback;
    }
    
    public final Object evaluate(final float n, final float n2, final Object o, final Object o3, final float n3, final float n4, final float n5) {
        // Every call overwrites the same Record, so a result that keeps it sees later calls'
        // values.
        this.params.left = n;
        this.params.top = n2;
        this.params.tag = o;
        this.params.payload = o3;
        this.params.right = n3;
        this.params.bottom = n4;
        this.params.scale = n5;
        return this.compute(this.params);
    }
}
