/*
 * Coroutine dispatcher that hands every block to the shared scheduler under its blocking task
 * context, and caps parallelism only below the pool size.
 */
package app.player.support;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BlockingDispatcher extends CoroutineDispatcher {
   public static final BlockingDispatcher INSTANCE = new BlockingDispatcher();

   @Override
   public void dispatch(ExecutionContext context, Runnable block) {
      SharedScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(block, SchedulerConfig.BlockingContext, false);
   }

   @Override
   public void dispatchYield(ExecutionContext context, Runnable block) {
      // Differs from dispatch only in the last flag, which is passed as true for yielded blocks.
      SharedScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(block, SchedulerConfig.BlockingContext, true);
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism) {
      ParallelismChecks.checkParallelism(parallelism);
      CoroutineDispatcher dispatcher;
      // A limit at or above the pool's maximum size adds nothing, so the dispatcher itself is
      // returned.
      if (parallelism >= SchedulerConfig.MAX_POOL_SIZE) {
         dispatcher = this;
      } else {
         dispatcher = super.limitedParallelism(parallelism);
      }

      return dispatcher;
   }
}
