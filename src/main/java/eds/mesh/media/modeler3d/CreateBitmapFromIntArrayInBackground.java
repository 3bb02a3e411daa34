/*
 * Turns an int pixel array into a bitmap off the UI thread. It swaps the red and blue bytes and
 * flips the rows top to bottom, then stores the bitmap on the Elephant and opens the file browser
 * with a fixed code. The array passed in is modified in place.
 */
package eds.mesh.media.modeler3d;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

public class CreateBitmapFromIntArrayInBackground extends AsyncTask<File, Void, Bitmap>
{
	private int[] data = null;
	private int width;
	private int height;
	private Bitmap bitmap;
	private Elephant elephant;

	protected CreateBitmapFromIntArrayInBackground(Elephant el, GLRenderer glr, int[] d, int w, int h)
	{
		data = d;
		width = w;
		height = h;
		elephant = el;
	}

	@Override
	protected Bitmap doInBackground(File... file_bitmaps)
	{
		if (data != null)
		{
			for (int i = 0; i < data.length; i++)    //swapping red and blue
			{
				// Keeps alpha and green and exchanges the low and high colour bytes, e.g.
				// 0xFF112233 becomes 0xFF332211.
				data[i] = (data[i] & 0xFF00FF00) | ((data[i] & 0x000000FF) << 16) | ((data[i] & 0x00FF0000) >> 16);
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);   
			// Starts at the last row with a negative stride, so the array's last row becomes the
			// bitmap's top row.
			bitmap.setPixels(data, (data.length) - width, -width, 0, 0, width, height);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap_to_save_to_file)
	{
		// With a null array no bitmap is made and the browser is not opened.
		if (bitmap_to_save_to_file != null)
		{
			elephant.bitmap_to_save_to_file = bitmap_to_save_to_file;
			elephant.main_activity.StartFileBrowser(90983);
		}
	}
}
