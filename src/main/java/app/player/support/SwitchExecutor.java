/*
 * Executor whose mode, fixed at construction, picks how each command runs; modes other than 0, 1
 * and 2 take the default branch.
 */
package app.player.support;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;

import java.util.concurrent.Executor;

public final class SwitchExecutor implements Executor {
    public final int mode;

    public SwitchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command){
        switch (mode){
            case 0:
                ArchTaskExecutor.a(command);
                break;
            case 1:
                ArchTaskExecutor.b(command);
                break;
            case 2:
                // Runs inline on the calling thread, so any exception reaches the caller.
                command.run();
                break;
            default:
                PlaybackVideoGraphWrapper.a(command);
                break;
        }
    }
}
