/*
 * The constructor's only work is making sure a storage folder exists under the app's files
 * directory; a failure to create it surfaces as an IOException.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The app's local storage folder, created when it does not exist yet.
 */
public class LocalStorage {

    public LocalStorage(Context context) throws IOException {
        File folder = new File(context.getFilesDir(), "storage");
        if (!folder.isDirectory() && !folder.mkdirs())
            throw new IOException("Cannot create " + folder);
    }
}
