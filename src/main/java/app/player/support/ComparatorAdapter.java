/*
 * Comparator whose behaviour is picked by kind: kinds 0 and 1 hand both operands and the delegate,
 * as a BinaryFunction, to library comparison functions, and any other kind treats the delegate as
 * an array of selectors compared in order.
 */
package app.player.support;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat_androidKt;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {

    public final int kind;


    public final Object delegate;

    public ComparatorAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                return AndroidComposeViewAccessibilityDelegateCompat_androidKt.a(
                        (BinaryFunction) delegate, first, second);
            case 1:
                return SelectionRegistrarImpl.a((BinaryFunction) delegate, first, second);
            default:
                // compare by each selector in turn until one differs
                UnaryFunction[] selectors = (UnaryFunction[]) delegate;
                int result = 0;
                for (UnaryFunction selector : selectors) {
                    int compared = ComparisonUtils.compareValues(
                            (Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    if (compared != 0) {
                        result = compared;
                        break;
                    }
                }
                return result;
        }
    }
}
