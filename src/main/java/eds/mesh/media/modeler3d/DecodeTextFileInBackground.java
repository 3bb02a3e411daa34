package eds.mesh.media.modeler3d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;

/**
 * Renders the first lines of a text file into an ALPHA_8 bitmap off the UI thread, caches it by
 * file path and shows it in the ImageView if that view still exists.
 */
final class DecodeTextFileInBackground extends AsyncTask<File, Void, Bitmap> {

	//the desired width and height of a text preview image
	private int width, height;

	private File file;

	//keeps a weak reference to ImageView so we don't interfere if it gets garbage collected
	private WeakReference<ImageView> weak_image_view;

	//reference to the lruCache object that stores cached images
	private LruCache<String, Bitmap> memory_cache;

	protected DecodeTextFileInBackground(LruCache<String, Bitmap> passed_memory_cache, ImageView passed_image_view, int passed_width, int passed_height) {
		//get values of desired height and width
		height = passed_height;
		width = passed_width;

		//keep weak reference to ImageView passed so we don't interfere if it gets garbage collected
		weak_image_view = new WeakReference<ImageView>(passed_image_view);

		memory_cache = passed_memory_cache;
	}

	@Override
	protected Bitmap doInBackground(File... passed_file) {
		//store passed file in private member variable
		file = passed_file[0];

		if ((file != null) && (file.exists() == true)) {

			// The key holds only the path, so a bitmap cached for this file is returned whatever
			// width and height this task was given.
			final String unique_key = String.valueOf(file.getAbsolutePath());

			//if there isn't enough memory to decode a bitmap with the specified height and width, return a null bitmap and don't do anything
			if (HasEnoughMemoryToDecodeBitmap(height, width, 1) == false) return null;

			/* check if image exists in memory cache and, if so, return it instead, avoiding loading the same image multiple times unnecessarily
			 * and potentially running out of memory.
			 */
			final Bitmap cached_bitmap = GetFromMemoryCache(unique_key);
			// A cache hit is returned only after the memory check above has passed; when memory is
			// short the task yields null even for a cached file.
			if (cached_bitmap != null) return cached_bitmap;

			//create empty bitmap with specified width and height that is filled with the text
			Bitmap text_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

			//create canvas for the bitmap so we can draw onto it
			Canvas canvas = new Canvas(text_bitmap);

			//clear the text bitmap
			text_bitmap.eraseColor(16777215);

			Paint text_paint = new Paint();

			//set typeface of the text paint we are drawing with
			text_paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));

			//set text size for the text we are drawing
			text_paint.setTextSize(16.0f);

			//set antialias for our text paint drawing
			text_paint.setAntiAlias(true);

			//set color of text paint to black
			text_paint.setColor(0xFF000000);

			//set text position to always be aligned with left side of text image box
			text_paint.setTextAlign(Paint.Align.LEFT);

			// Any exception while reading leaves the bitmap uncached and the task yields null.
			try {
				/* read lines of text until the bitmap is filled, truncating long lines, and print those lines onto the bitmap.
				 */
				FileReader file_reader = new FileReader(file);
				BufferedReader buffered_reader = new BufferedReader(file_reader);
				// i is the text baseline in pixels: lines go at 18, 36, ... 504, so at most 28
				// lines are drawn whatever the bitmap height; rows below the bitmap are clipped.
				int i = 18;
				while (true) {
					String new_line = buffered_reader.readLine();
					if ((new_line == null) || (i >= 512)) break;

					//limit each line to width/8 characters so that it fits the visible width of the bitmap
					if (new_line.length() > width/8) new_line = new_line.substring(0, width/8);
					// Drawn 5 pixels in from the left; with width 256 each line was cut to 256/8 =
					// 32 characters.
					canvas.drawText(new_line, 5.0f, i, text_paint);

					//for each line printed, increase the y position of the line to be printed
					i += 18;
				}
				buffered_reader.close();
			} catch(Exception e) {
				Log.i("message", "Exception while decoding " + file.getPath());
				//if there was an exception reading the file, return a null bitmap and don't do anything
				return null;
			}

			//add the bitmap to the cache of images
			AddToMemoryCache(unique_key, text_bitmap);

			//return the image
			return text_bitmap;
		} else return null;
	}

	 /*Once complete, see if ImageView is still around and set bitmap.*/
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Runs on the UI thread; a null bitmap leaves the view unchanged.
		if (weak_image_view != null && bitmap != null)
		{
			final ImageView imageView = weak_image_view.get();
			if (imageView != null) {

				// The view must already have layout params; it is sized to this task's width and
				// height.
				imageView.getLayoutParams().height = height;
				imageView.getLayoutParams().width = width;

				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/* Given a unique string used to identify the bitmap to be added in the resource cache and a bitmap to add to it, if the string isn't
	 * already a key in the cache, add the bitmap to the cache.
	 */
	private final void AddToMemoryCache(final String resource_filename, final Bitmap bitmap) {
		//if bitmap does not exist in cache, add it to cache
		if (GetFromMemoryCache(resource_filename) == null) memory_cache.put(resource_filename, bitmap);
	}

	//gets cached bitmap from resource_filename passed in
	private final Bitmap GetFromMemoryCache(final String resource_filename) {
		// Returns null on a miss, which callers treat as not cached.
		return memory_cache.get(resource_filename);
	}

	/* Before decoding a bitmap, check to determine whether enough memory remains to decode and return true if so.
	 *
	 * This method assumes that 2 copies of the bitmap will be stored in memory:
	 *
	 * 1) A copy of the bitmap will be stored as a reference to the OS while the bitmap is still currently in use.
	 *
	 * 2) A copy of the bitmap will be held in the application's cache.
	 */
	private final boolean HasEnoughMemoryToDecodeBitmap(int height, int width, int bits_per_pixel) {
		//calculate the amount of used memory by subtracting free memory from total memory
		final long used_memory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());

		//keep a reserve of memory and account for the 2 copies of the bitmap using a multiplier of 2
		final long amount_of_free_memory_after_decoding = (Runtime.getRuntime().maxMemory() - used_memory) -
				(Elephant.SIZE_OF_HEAP_BUFFER + height*width*bits_per_pixel*2);

		// Example: a 256 x 256 bitmap at 1 byte per pixel needs 42,000,000 + 256*256*1*2 =
		// 42,131,072 bytes beyond what the heap already uses.
		Log.i("message", "Checking how much memory we have before decoding a bitmap        Amount of free memory " + amount_of_free_memory_after_decoding);

		//if there is enough memory to decode the bitmap, return true, otherwise return false
		return (amount_of_free_memory_after_decoding > 0) ? true : false;
	}
}
