/*
 * Abstract task type whose subclasses supply their work through execute().
 */
package app.player.support;

public abstract class BaseTask extends AbstractTask {
   public abstract void execute();
}
