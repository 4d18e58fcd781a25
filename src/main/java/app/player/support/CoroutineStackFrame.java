/*
 * Interface linking a coroutine frame to its caller frame and its stack trace element.
 */
package app.player.support;

public interface  CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();
    StackTraceElement getStackTraceElement();
}
