package asia.mobitown.portraits.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import asia.mobitown.portraits.R;

import java.io.File;

/**
 * Photo Files.
 */
public class PhotoFiles {

    /** The directory. */
    private static File directory;

    /**
     * Gets the photo file.
     * 
     * @param context
     *            the context
     * @param type
     *            0 for Camera folder, otherwise for App folder
     * @param name
     *            the name
     * @return the photo file
     */
    @SuppressLint("SimpleDateFormat")
    public static File getPhotoFile(final Context context, int type, final String name) {
        if (type == 0) {
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (directory.exists()) {
                File _dir = new File(directory, "100MEDIA/");
                if (_dir.exists()) {
                    directory = _dir;
                }
                else {
                    _dir = new File(directory, "100ANDRO/");
                    if (_dir.exists()) {
                        directory = _dir;
                    }
                    else {
                        _dir = new File(directory, "Camera/");
                        if (!_dir.exists()) {
                            _dir.mkdirs();
                        }
                        directory = _dir;
                    }
                }
            }
            else {
                directory = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        context.getResources().getString(R.string.app_name));
            }
        }
        else {
            directory = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getResources().getString(R.string.app_name));
        }

        if (!directory.exists()) {
            // Create the storage directory if it does not exist
            if (!directory.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        return new File(directory.getPath() + File.separator + name);
    }
}
