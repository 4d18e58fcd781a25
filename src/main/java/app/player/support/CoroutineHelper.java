/*
 * Builds coroutine exception handlers from a two-argument function, and routes a coroutine's
 * exception to the handler found in its context, falling back to UncaughtHandler. When that
 * handler itself throws, handlerException merges both throwables so that one object carrying both
 * reaches UncaughtHandler.
 */
package app.player.support;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class CoroutineHelper {
    
    /**
     * 创建协程异常处理器
     * 
     * 工厂方法，根据提供的函数创建CoroutineExceptionHandler实例，
     * 处理异常时将协程上下文和异常交给该函数。
     * 
     * @param block 异常处理逻辑函数，接收CoroutineContext和Throwable参数
     * @return 配置好的CoroutineExceptionHandler实例
     */
    public static final CoroutineExceptionHandler CoroutineExceptionHandler(final Function2 block) {
        // Registering under CoroutineExceptionHandler.Key is what lets coroutineContext.get with
        // the same key, as in handleCoroutineException, find this handler.
        ContextKey contextKey = CoroutineExceptionHandler.Key;
        class CoroutineExceptionHandlerImpl extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            CoroutineExceptionHandlerImpl(ContextKey key) {
                super(key);
            }

            @Override
            public void handleException(CoroutineContext coroutineContext, Throwable th) {
                block.invoke(coroutineContext, th);
            }
        }
        return new CoroutineExceptionHandlerImpl(contextKey);
    }
    
    /**
     * 处理协程中发生的异常
     * 
     * 首先尝试使用上下文中注册的CoroutineExceptionHandler来处理异常，
     * 如果没有找到处理器，则使用全局异常处理机制。
     * 
     * 处理流程：
     * 1. 从协程上下文中获取CoroutineExceptionHandler
     * 2. 如果找到处理器，调用其handleException方法
     * 3. 如果没有找到处理器，使用UncaughtHandler处理
     * 4. 如果处理器本身抛出异常，则使用handlerException方法合并异常信息后交给UncaughtHandler
     * 
     * @param coroutineContext 触发异常的协程上下文
     * @param th 发生的异常/错误对象
     */
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        // The try also covers the context lookup, so a throw from get is merged and reported the
        // same way as a throw from the handler.
        try {
            ContextKey contextKey = CoroutineExceptionHandler.Key;
            CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) coroutineContext.get(contextKey);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(coroutineContext, th);
                return;
            }
        } catch (Throwable e) {
            UncaughtHandler.handleUncaughtCoroutineException(coroutineContext, handlerException(th, e));
            return;
        }
        // Reached only when the context has no handler; the original throwable is passed on
        // unchanged.
        UncaughtHandler.handleUncaughtCoroutineException(coroutineContext, th);
    }
    
    /**
     * 合并原始异常和处理器执行过程中产生的异常
     * 
     * 合并策略：
     * - 如果两个异常是同一个对象，直接返回原异常
     * - 否则创建一个RuntimeException作为容器，添加原始异常为suppressed
     * 
     * @param th 协程中发生的原始异常
     * @param th2 异常处理器执行过程中发生的新异常
     * @return 合并后的异常对象
     */
    public static final Throwable handlerException(Throwable th, Throwable th2) {
        // When the handler rethrew the very same object, it is returned as is rather than becoming
        // both cause and suppressed of one wrapper.
        if (th == th2) {
            return th;
        }
        // The handler's exception becomes the cause, and the original is attached through
        // ThrowableUtils.addSuppressed, so a stack trace shows both.
        RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
        ThrowableUtils.addSuppressed(runtimeException, th);
        return runtimeException;
    }
}
