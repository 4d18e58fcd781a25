/*
 * Holds one java.util.Stack, created with the holder and never reassigned.
 */
package app.player.support;

import java.util.Stack;

public class StackHolder {
    public final Stack stack = new Stack<>();
}
