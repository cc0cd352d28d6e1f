package unnamed;

import androidx.core.content.FileProvider;

/**
 * The app's file provider, declared in the manifest; getUriForFile is FileProvider's.
 */
public class FileUriProvider extends FileProvider {
}
