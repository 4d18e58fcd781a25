/*
 * Recorder task with two actions chosen by kind. Kind 0 tries to start a Full2VideoRecorder. Any
 * other kind logs and then takes a picture through PictureRecorder.takeWithSuper.
 */
package app.player.support;

import com.otaliastudios.cameraview.video.Full2VideoRecorder;

public final class StartRecordingTask extends RecorderTask {
	public final int kind;
	public final Object target;

	public StartRecordingTask(Object target, int kind) {
		super();
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void execute() {
		// successStart stays true only when i is unset and j(session, true) returns false. In that
		// case a is cleared and i(false) is called without starting. Otherwise g.start() and e()
		// run.
		boolean successStart = true;
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				Full2VideoRecorder recorder = (Full2VideoRecorder) target;
				final int m = Full2VideoRecorder.m;
				final VideoStub session = recorder.a;
				// j is only consulted when i is not set yet
				if (recorder.i || recorder.j(session, true)) {
					successStart = false;
				}
				if (successStart) {
					recorder.a = null;
					recorder.i(false);
				} else {
					try {
						recorder.g.start();
						recorder.e();
					} catch (Exception e) {
						Recorder.LOG.log(2, "start:", "Error while starting media recorder.", e);
						recorder.a = null;
						recorder.c = e;
						recorder.i(false);
					}
				}
				return;
			default:
				BaseLoggedComponent.logger.log(1, "Taking picture with super.take().");
				PictureRecorder.takeWithSuper((PictureRecorder) target);
		}
	}
}
