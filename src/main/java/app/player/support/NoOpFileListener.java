/*
 * FileListener whose onFile ignores every file it is given.
 */
package app.player.support;

import java.io.File;

public class NoOpFileListener implements FileListener
{
	@Override
	public final void onFile(final File file) {
	}
}
