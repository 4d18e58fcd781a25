/*
 * Stateless static helpers that each wrap a short, fixed call sequence. They cover closing Compose
 * nodes and groups, layout offsets, path building, inspector and saved-state plumbing, string
 * assembly, logging and releasing several kinds of resources. No helper shares state with another,
 * so they can be called in any order.
 */
package app.player.support;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;
import androidx.media3.common.util.Log;
import androidx.savedstate.SavedStateReader;
import androidx.savedstate.SavedStateWriter;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.KotlinNothingValueException;

public abstract class ComposeUtils {
    /**
     * Closes the replace group before the node, the reverse of how they were opened. Returns
     * whether a composition trace is running so the caller can decide whether to end its trace
     * section.
     */
    public static boolean endGroupAndIsTracing(Composer composer) {
        composer.endReplaceGroup();
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * Integer division truncates toward zero: container 100, width 40 and divisor 2 give 30. A
     * placeable wider than its container gives a negative offset, and divisor 0 throws
     * ArithmeticException.
     */
    public static int horizontalCenterOffset(Placeable placeable, int containerWidth, int divisor) {
        return (containerWidth - placeable.getWidth()) / divisor;
    }

    /**
     * Runs the content before closing the node so whatever it emits lands inside that node, then
     * returns the tracing flag.
     */
    public static boolean invokeAndEndNodeTracing(Composer composer, int changes, ContentBlock content) {
        content.invoke(composer, changes);
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    public static Bundle readSavedState(Bundle defaultReturnOrig, String contentVersionOrig, String rectOrigin, String pivotOrigin, Bundle bundle) {
        // The four leading arguments are only null-checked in pairs and do not affect the result;
        // only bundle reaches the reader.
        Checks.checkParameterNotNull(defaultReturnOrig, contentVersionOrig);
        Checks.checkParameterNotNull(rectOrigin, pivotOrigin);
        return SavedStateReader.constructor_impl(bundle);
    }

    /**
     * One step of a running hash: a color hash of 7, an accumulated 3 and multiplier 31 give (7 +
     * 3) * 31 = 310; int overflow wraps silently.
     */
    public static int hashColor(long color, int hashCodeOfColor, int multiplier) {
        return (Color.hashCode_impl(color) + hashCodeOfColor) * multiplier;
    }

    public static int resetAndGetTextLength(BaseTextPreparedSelection baseTextPreparedSelection) {
        // Clears the state's cached x before reading the text length, so every caller gets that
        // reset even when only the length is wanted.
        baseTextPreparedSelection.getState().resetCachedX();
        return baseTextPreparedSelection.getText$foundation_release().length();
    }

    public static int verticalCenterOffset(Placeable placeable, int containerHeight, int divisor) {
        return (containerHeight - placeable.getHeight()) / divisor;
    }

    public static int getAggregateChildKinds(LayoutNode layoutNode) {
        return layoutNode.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release();
    }

    public static Bundle writeSavedState(Bundle defaultReturnOrig, String contentVersionOrig, String rectOrigin, String pivotOrigin, Bundle defaultReturn) {
        Checks.checkParameterNotNull(defaultReturnOrig, contentVersionOrig);
        Checks.checkParameterNotNull(rectOrigin, pivotOrigin);
        return SavedStateWriter.constructor_impl(defaultReturn);
    }

    public static PathBuilder createPath(float startX, float startY, float dx, float dy) {
        // A fresh builder per call: start (0, 0) with delta (10, 5) leaves the pen at (10, 5),
        // ready for more segments.
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }

    public static ValueElementSequence putBooleanProperty(boolean valueVar, ValueElementSequence valueElementSequence, String name, InspectorInfo inspectorInfo) {
        // The value goes into the given sequence, but the return is the inspector's own property
        // sequence, which need not be the same object.
        valueElementSequence.set(name, valueVar);
        return inspectorInfo.getProperties();
    }

    public static Object getFromEnd(List list, int offsetFromEnd) {
        // offsetFromEnd counts from one: 1 yields the last element and 2 the one before it.
        // Passing 0, or a value above the size, throws IndexOutOfBoundsException.
        return list.get(list.size() - offsetFromEnd);
    }

    public static String appendCharAndCheck(char charToAppend, String valueIfMatches, StringBuilder stringBuilder) {
        stringBuilder.append(charToAppend);
        String string = stringBuilder.toString();
        // valueIfMatches is passed as the message text for the null check; it is not compared with
        // the built string.
        Checks.checkExpressionNotNull(string, valueIfMatches);
        return string;
    }

    public static String concatWithNumberAndChar(String prefix, int num, char suffix) {
        return new StringBuilder(prefix).append(num).append(suffix).toString();
    }

    /**
     * The caller's builder keeps the appended number and character; the returned String is a
     * snapshot taken after both appends.
     */
    public static String appendFloatAndChar(StringBuilder sb, float num, char suffix) {
        sb.append(num);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendIntAndChar(StringBuilder sb, int num, char suffix) {
        sb.append(num);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendBooleanAndChar(StringBuilder sb, boolean bool, char suffix) {
        sb.append(bool);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder concatThree(String v1, String v2, String v3) {
        return new StringBuilder(v1).append(v2).append(v3);
    }

    public static List reflectiveCurveAndClose(PathBuilder pathBuilder, float ctx1, float cty1, float ctx2, float cty2) {
        // Closing after the relative curve joins the end point back to the subpath start; the
        // returned list includes both commands.
        pathBuilder.reflectiveCurveToRelative(ctx1, cty1, ctx2, cty2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static KotlinNothingValueException nullCheckFailure(String message) {
        // The returned exception lets callers write throw nullCheckFailure(...) so the compiler
        // sees the branch end; the helper call itself is expected to throw first.
        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck(message);
        return new KotlinNothingValueException();
    }

    public static void addVerticalSpacer(float elevation, Modifier.Companion companion, Composer composer, int changed) {
        SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(elevation)), composer, changed);
    }

    public static void updateValueAndApply(int value, Composer composer, int skipToGroupEndIndex, ContentBlock content) {
        composer.updateRememberedValue(value);
        composer.apply(skipToGroupEndIndex, content);
    }

    public static void logWarning(int typeIndex, String typeSelected, String tag) {
        // The message is typeSelected followed by the index, so "type" and 3 give "type3"; the
        // last argument is the tag.
        String typeName = new StringBuilder(typeSelected).append(typeIndex).toString();
        Log.w(tag, typeName);
    }

    public static void notifyUiError(int errorCode, String message, String detail, IUiListener listener) {
        listener.onError(new UiError(errorCode, message, detail));
    }

    public static void putTwoEntries(int valueVar, HashMap hashMap, String key, int i2, String key2) {
        // Values are boxed to Integer; if both keys are equal the second put wins and the map
        // holds i2.
        hashMap.put(key, valueVar);
        hashMap.put(key2, i2);
    }

    public static void invokeBlockAndEnd(Composer composer, int changed, ContentBlock block) {
        block.invoke(composer, changed);
        composer.endNode();
    }

    public static void closeResource(Object object_input) throws Exception {
        // Picks the release call by runtime type; anything matched by none of the branches is
        // rejected with IllegalArgumentException.
        if (object_input instanceof AutoCloseable) {
            ((AutoCloseable) object_input).close();
        } else if (object_input instanceof ExecutorService) {
            ExecutorService es = (ExecutorService) object_input;
            // The process-wide common pool is left running, and an executor that has already
            // terminated is skipped.
            if (es != ForkJoinPool.commonPool()) {
                boolean terminated = es.isTerminated();
                if (!terminated) {
                    es.shutdown(); // Disable new tasks from being submitted
                    boolean interrupted = false;
                    // Waits in one-day slices until termination. The first interrupt escalates to
                    // shutdownNow, later ones are ignored, and waiting resumes either way.
                    while (true) {
                        try {
                            // Wait for existing tasks to terminate
                            if (es.awaitTermination(1L, TimeUnit.DAYS)) {
                                break;
                            }
                        } catch (InterruptedException ignored) {
                            if (!interrupted) {
                                es.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        // The catch consumed the interrupt, so the flag is restored for callers
                        // higher up the stack.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (object_input instanceof TypedArray) {
            ((TypedArray) object_input).recycle();
        } else if (object_input instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) object_input).release();
        } else if (object_input instanceof MediaDrm) {
            ((MediaDrm) object_input).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void logWarningTagged(String v1, String v2, String v3) {
        String typeName = new StringBuilder(v1).append(v2).toString();
        Log.w(v3, typeName);
    }

    public static void logError(String v1, String v2, Throwable e) {
        // The throwable becomes text via toString and goes through android.util.Log, so no stack
        // trace is logged.
        String typeErro = new StringBuilder(v1).append(e).toString();
        android.util.Log.e(v2, typeErro);
    }

    public static void appendDp(StringBuilder sb, String textString, float dpValue) {
        sb.append(Dp.toString_impl(dpValue));
        sb.append(textString);
    }
}
