/*
 * The bitmap is stored in the Elephant texture field selected by the index given to the
 * constructor. doInBackground first reads only the image size, refuses the decode if the estimated
 * size would not leave the heap reserve free, and accepts only sides that are powers of two from
 * 16 to 2048. onPostExecute stores the bitmap, writes a quarter-size PNG next to the file, and
 * hands that small copy to SetTextureCPUVersionMini, which sets it on the UI thread.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/** Decodes a texture bitmap from a file in the background.
* */
public class DecodeBitmapInBackground extends AsyncTask<File, Void, Bitmap>
{
	private File file;
	private Elephant elephant;
	private int texture;
	/**
	 * Both dimensions are filled by the bounds-only decode and reused in onPostExecute to size the
	 * mini copy.
	 */
	private int height;
	private int width;

	public DecodeBitmapInBackground(Elephant el, GLRenderer glr, int t)
	{
		texture = t;
		elephant = el;
	}

	@Override
	protected Bitmap doInBackground(File... files)
	{
		file = files[0];
		Bitmap Bitmap_texture_0 = null;

		if (!file.exists() || file.isFile() == false)
			return null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inScaled = false;
	
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		height = options.outHeight;
		width = options.outWidth;
		
		// Used heap is total minus free; free_memory is then the maximum heap minus that used
		// amount.
		long total_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		long free_memory = Runtime.getRuntime().maxMemory() - total_memory;
		
		// Estimated at four bytes per pixel, e.g. 1024x1024 gives 4,194,304 bytes. The decode is
		// refused if this plus Elephant.SIZE_OF_HEAP_BUFFER is more than the free heap.
		long approximate_bitmap_size_in_memory = 2 * 2 * height * width;
		long remaining_free_space = (free_memory - approximate_bitmap_size_in_memory) - Elephant.SIZE_OF_HEAP_BUFFER;
		if (remaining_free_space < 0)
		{
			Log.i("message", "Ran out of memory while decoding " + file.getName()+"      Amount of free memory is " + free_memory + "      Approximate bitmap size in memory is " +  approximate_bitmap_size_in_memory);
			return null;
		}
		Log.i("message", "Loading file " + file.getName()+" from storage" + "      Amount of free memory is " + free_memory + "      Approximate bitmap size in memory is " +  approximate_bitmap_size_in_memory);

		// Any side that is not a power of two from 16 to 2048 returns null, e.g. a 1000-pixel-wide
		// image is rejected.
		if (height == 16 || height == 32 || height == 64
		    ||  height == 128 || height == 256 || height == 512 || height == 1024 || height == 2048)
		{}
		else
			return null;
		if (width == 16 || width == 32 || width == 64
		    ||  width == 128 || width == 256 || width == 512 || width == 1024 || width == 2048)
		{}
		else
			return null;


		try
		{
			// The second decode reads the pixels, unscaled and mutable.
			options.inJustDecodeBounds = false;
			options.inScaled = false;
			options.inMutable = true;

			Bitmap_texture_0 = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			Bitmap_texture_0 = AddAlphaChannel(Bitmap_texture_0);

			return Bitmap_texture_0;
		}
		catch(Throwable e)
		{
			return Bitmap_texture_0;
		}
		
	}
	@Override
	protected void onPostExecute(Bitmap bitmap_texture_0)
	{
		if (elephant == null || bitmap_texture_0 == null)
			return;

		// Only indices 0–3, 10 and 11 store the bitmap; any other index still gets the mini copy
		// written below.
		if (texture == 0)
			elephant.bitmap_texture_0 = bitmap_texture_0;
		if (texture == 1)
			elephant.bitmap_texture_1 = bitmap_texture_0;
		if (texture == 2)
			elephant.bitmap_texture_2 = bitmap_texture_0;
		if (texture == 3)
			elephant.bitmap_texture_3 = bitmap_texture_0;
		if (texture == 10)
			elephant.bitmap_texture_10 = bitmap_texture_0;
		if (texture == 11)
			elephant.bitmap_texture_11 = bitmap_texture_0;

		if (file.exists() && file.isFile() && !bitmap_texture_0.isRecycled())
		{
			// The mini file name is the path minus its last four characters plus "_mini.png", e.g.
			// wood.jpg becomes wood_mini.png. The mini copy is a quarter of each side, e.g.
			// 1024x512 gives 256x128.
			File File_mini = new File(file.getPath().substring(0, file.getPath().length() - 4) + "_mini.png");
			Bitmap mini_bitmap = Bitmap.createBitmap(width/4, height/4, Bitmap.Config.ARGB_8888);
			Canvas mini_canvas = new Canvas(mini_bitmap);
			mini_canvas.drawBitmap(bitmap_texture_0, new Rect(0, 0, width, height), new Rect(0, 0, mini_bitmap.getWidth(), mini_bitmap.getHeight()), new Paint());
			try
			{
				FileOutputStream file_output_output_stream = new FileOutputStream(File_mini);
				try
				{
					// PNG is lossless, so the quality argument of 10 has no effect on the output.
					mini_bitmap.compress(Bitmap.CompressFormat.PNG, 10, file_output_output_stream);
					file_output_output_stream.flush();
				}
				finally
				{
					file_output_output_stream.close();
				}
			}
			catch(Exception e){}
			SetTextureCPUVersionMini(elephant, texture, mini_bitmap);
		}
	}

	/**
	 * Copies the pixels into a new ARGB_8888 bitmap, so the texture always has an alpha channel
	 * whatever format the decoder chose.
	 */
	private Bitmap AddAlphaChannel(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];

		Bitmap adderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		adderBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return adderBitmap;
	}

	/**
	 * Posts the update to the UI thread through the Activity held by elephant.context. Only
	 * indices 0–3 have a mini field and preview view, so indices 10 and 11 are ignored here.
	 */
	protected static  void SetTextureCPUVersionMini(final Elephant elephant, final int texture, final Bitmap bitmap)
	{
		if (bitmap == null)
			return;
		
		((Activity) elephant.context).runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (texture == 0)
				{
					elephant.bitmap_texture_0_cpu_version_mini = bitmap;
					if (elephant.image_view_uv_preview_0 != null)
					{
						elephant.image_view_uv_preview_0.setImageDrawable(null);
						elephant.image_view_uv_preview_0.setImageBitmap(bitmap);
					}
				}
				else if (texture == 1)
				{
					elephant.bitmap_texture_1_cpu_version_mini = bitmap;
					if (elephant.image_view_uv_preview_1 != null)
					{
						elephant.image_view_uv_preview_1.setImageDrawable(null);
						elephant.image_view_uv_preview_1.setImageBitmap(bitmap);
					}
				}
				else if (texture == 2)
				{
					elephant.bitmap_texture_2_cpu_version_mini = bitmap;
					if (elephant.image_view_uv_preview_2 != null)
					{
						elephant.image_view_uv_preview_2.setImageDrawable(null);
						elephant.image_view_uv_preview_2.setImageBitmap(bitmap);
					}
				}
				else if (texture == 3)
				{
					elephant.bitmap_texture_3_cpu_version_mini = bitmap;
					if (elephant.image_view_uv_preview_3 != null)
					{
						elephant.image_view_uv_preview_3.setImageDrawable(null);
						elephant.image_view_uv_preview_3.setImageBitmap(bitmap);
					}
				}
			}
		} );
	}
}
