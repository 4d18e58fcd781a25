/*
 * Per-file copy step that returns CopyActionResult.CONTINUE and is shared through INSTANCE. It
 * copies source to target unless source is a directory and target already is one, so an existing
 * directory is left as it is. An IOException is rethrown unchanged without being declared.
 */
package app.player.support;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Arrays;

import kotlin.io.path.CopyActionResult;

public final class FileCopyAction implements EmptyMarker {
    public static final FileCopyAction INSTANCE = new FileCopyAction();

    /**
     * Copies source to target, except when source is a directory and target already is one.
     */
    public final CopyActionResult copyFile(Path source, Path target, boolean followSymLinks) {
        try {
            LinkOption[] linkOptions;
            if (followSymLinks) {
                // Source checks and the copy follow symlinks or not depending on followSymLinks;
                // the target check never follows them.
                linkOptions = LinkFollowing.followOptions;
            } else {
                linkOptions = LinkFollowing.nofollowOptions;
            }
            LinkOption[] options = Arrays.copyOf(linkOptions, linkOptions.length);
            if (!Files.isDirectory(source, Arrays.copyOf(options, options.length))
                    || !Files.isDirectory(target, Arrays.copyOf(new LinkOption[]{LinkOption.NOFOLLOW_LINKS}, 1))) {
                // LinkOption implements CopyOption, so the same link options can be passed to
                // Files.copy.
                CopyOption[] copyOptions = Arrays.copyOf(linkOptions, linkOptions.length);
                Files.copy(source, target, Arrays.copyOf(copyOptions, copyOptions.length));
            }

            // Returned both after a copy and when an existing directory was skipped.
            return CopyActionResult.CONTINUE;
        } catch (IOException e) {
            // sneakyThrow always throws; writing it as a throw only ends this path for the method.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original IOException is thrown as it is.
        throw (T) thrown;
    }
}
