/*
 * Static helpers shared across the app: bitmap decoding, EXIF rotation and PNG encoding, a new
 * photo file, error and no-network alerts, network and email checks, Tokyo-to-device time
 * conversion and choosing a browser activity. decodeSampledBitmap underlies both
 * loadOrientedBitmap (at 200) and bitmapToPngBytes (at 512), and each of them returns null when
 * decoding fails. Both alert methods pass a callback from this package whose a only dismisses.
 */
package asia.mobitown.portraits.utility;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Patterns;

import asia.mobitown.portraits.R;

import com.afollestad.materialdialogs.o;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AppUtils {
	/**
	 * Turns a resolved activity into an explicit component from its package and class name.
	 */
	private static ComponentName toComponentName(ResolveInfo info) {
		return new ComponentName(info.activityInfo.packageName,
				info.activityInfo.name);
	}

	/**
	 * Returns a rotated, filtered copy, or null when the copy runs out of memory; the source
	 * bitmap is left as is.
	 */
	private static Bitmap rotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap bmp = null;
		try {
			bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					source.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Decodes at a power-of-two sample size chosen so both sides stay at least largeSide; returns
	 * null if the file can't be opened or read.
	 */
	public static Bitmap decodeSampledBitmap(String photo_path, int largeSide) {
		Bitmap bitmap = null;

		try {
			File file = new File(photo_path);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(file);
			BitmapFactory.decodeStream(boundsStream, null, options);
			boundsStream.close();

			int sampleSize = 1;
			// Doubles while both halves still reach largeSide: a 4000x3000 file with largeSide 512
			// goes 1, 2, 4 and stops because 4000/4/2 = 500, decoding to about 1000x750.
			while (options.outWidth / sampleSize / 2 >= largeSide
					&& options.outHeight / sampleSize / 2 >= largeSide) {
				sampleSize *= 2;
			}

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = sampleSize;

			// The second pass reopens the file because the first stream was consumed and closed.
			FileInputStream stream = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
			stream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Creates a new empty .jpg in the public Pictures directory; createTempFile adds a unique part
	 * after the JPEG_ and timestamp prefix, so calls within one second don't clash. Throws
	 * IOException if the file can't be made.
	 */
	public static File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		return File.createTempFile(imageFileName, ".jpg", storageDir);
	}

	/**
	 * A null argument throws NullPointerException.
	 */
	public static String stripNewlines(String s) {
		return s.replace("\n", "").replace("\r", "");
	}

	public static void showError(Context context, String message) {
		(new o(context)).a(R.string.error).b(message).c(R.string.ok)
				.a(new ErrorDismissCallback()).f();
	}

	/**
	 * True whenever an active network exists, even one not yet connected; getActiveNetworkInfo
	 * gives null when there is none.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null;
	}

	/**
	 * The whole text must match Patterns.EMAIL_ADDRESS, not just part of it.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null)
			return false;
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();

	}

	/**
	 * Treats date as Tokyo wall time in yyyy/MM/dd HH:mm and returns the same moment as wall time
	 * in the device zone; a null date gives null.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String convertToLocalTime(Context context, String date) {
		String finalString = null;
		if (date != null) {
			Date tokyoDate = null;
			// This formatter uses the default zone for both parse and format, so only the offset
			// shift below moves the clock.
			SimpleDateFormat jst = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm");
			try {
				tokyoDate = jst.parse(date);
				System.out.println(tokyoDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			TimeZone tokyoZone = TimeZone.getTimeZone("Asia/Tokyo");
			Configuration config = new Configuration(context.getResources().getConfiguration());
			Settings.System.getConfiguration(context.getContentResolver(),
					config);
			// Calendar.getInstance(locale) takes the default time zone; the locale only selects
			// the calendar.
			TimeZone localZone = Calendar.getInstance(config.locale).getTimeZone();

			// Both offsets are taken at that instant, so daylight saving in either zone is
			// included.
			final long tokyoOffset = tokyoZone.getOffset(tokyoDate.getTime());
			final long localOffset = localZone.getOffset(tokyoDate.getTime());
			// With the device on UTC, tokyoOffset is 9 h and localOffset 0, so diff is 9 h and
			// 10:00 becomes 01:00.
			final long diff = tokyoOffset - localOffset;
			final long localMillis = tokyoDate.getTime() - diff;

			finalString = jst.format(new Date(localMillis));
		}
		return finalString;
	}

	public static void showNoInternetAlert(Context context){
		
		// Nothing is shown while a network is available.
		if(!AppUtils.isNetworkAvailable(context)){
			(new o(context)).a(R.string.error)
			.b(R.string.alert_no_internet)
			.c(R.string.ok)
			.a(new NoInternetCallback()).f();
		}
	}

	/**
	 * Returns null for a null path, otherwise the PNG bytes of the image sampled so that both
	 * sides stay at least 512.
	 */
	public static byte[] bitmapToPngBytes(String photo_path) {
		if (photo_path ==null) {
			return null;
		} else {
			Bitmap bmp = AppUtils.decodeSampledBitmap(photo_path, 512);
			// A photo that can't be read gives no bytes, as no photo does.
			if (bmp == null)
				return null;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			return stream.toByteArray();
		}
	}
	
	/**
	 * Picks which activity opens an http link: the default handler if it is among the matches,
	 * else com.android.browser, else the first match, else the default, else null.
	 */
	public static ComponentName resolveBrowserComponent(Context context) {
	    // The URI only probes which activities can view web links.
	    final Intent activityIntent = new Intent()
	            .setAction(Intent.ACTION_VIEW)
	            .setData(new Uri.Builder()
	                    .scheme("http")
	                    .authority("x.y.z")
	                    .appendQueryParameter("q","x")
	                    .build());
	    PackageManager packageManager = context.getPackageManager();
	    ResolveInfo defaultActivity =  packageManager.resolveActivity(activityIntent, 0);
	    List<ResolveInfo> resolvedActivityList = packageManager.
	            queryIntentActivities(activityIntent, 0);
	    ResolveInfo androidBrowser = null;
	    for (ResolveInfo info : resolvedActivityList) {
	        // Compared by package and class name, since the ResolveInfo objects are separate
	        // instances.
	        if (info.activityInfo.packageName.equals(defaultActivity.activityInfo.packageName) && 
	        		info.activityInfo.name.equals(defaultActivity.activityInfo.name)) {
	            return toComponentName(defaultActivity);
	        }
	        if ("com.android.browser".equals(info.activityInfo.packageName)) {
	            androidBrowser = info;
	        }
	    }
	    if (androidBrowser != null) {
	        return toComponentName(androidBrowser);
	    }
	    if (resolvedActivityList.size() > 0) {
	        return toComponentName(resolvedActivityList.get(0));
	    }
	    // Fallback to the original default activity.
	    if (defaultActivity != null) {
	        return toComponentName(defaultActivity);
	    }
	    return null;
	}
	
	/**
	 * Returns false, rather than throwing, when nothing was deleted.
	 */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * Decodes at 200 and rotates by the EXIF orientation; mirrored and normal orientations stay as
	 * decoded. Null if decoding fails or the rotation runs out of memory; an EXIF read error
	 * returns the unrotated bitmap.
	 */
	public static Bitmap loadOrientedBitmap(String path) {
		Bitmap bitmap = AppUtils.decodeSampledBitmap(path, 200);
		if (bitmap == null)
			return null;
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag reads as normal, so no rotation happens.
			int orientation = exif.getAttributeInt(
				    ExifInterface.TAG_ORIENTATION,
				    ExifInterface.ORIENTATION_NORMAL);
			
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				bitmap = rotateBitmap(bitmap, 180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				bitmap = rotateBitmap(bitmap, 270);
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				bitmap = rotateBitmap(bitmap, 90);
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
