/*
 * Decodes an app resource bitmap off the UI thread for use as a texture. Back on the UI thread, it
 * stores the bitmap into one of the Elephant texture fields, chosen by the slot number given to
 * the constructor. Decoding happens only when a heap estimate leaves room and both sides are
 * powers of two from 2 to 2048; otherwise nothing is stored.
 */
package eds.mesh.media.modeler3d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

public class DecodeResourceInBackground extends AsyncTask<Integer, Void, Bitmap>
{
	/**
	 * Slot number: onPostExecute maps 0 to 3 and 10 to 11 to the matching Elephant field, and any
	 * other value stores nothing.
	 */
	private int texture;
	private Elephant elephant;
	
	public DecodeResourceInBackground(Elephant elephant, final GLRenderer renderer, int texture)
	{
		this.texture = texture;
		this.elephant = elephant;
	}

	@Override
	protected Bitmap doInBackground(Integer... params)
	{
		// Get resource dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options(); 		
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		// params[0] is the resource id; a bounds-only decode reads its size without allocating
		// pixels.
		BitmapFactory.decodeResource(this.elephant.context.getResources(), params[0], options);
		int height = options.outHeight;
		int width = options.outWidth;	
		
		// Check amount of free memory
		long allocated_memory_currently = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); 
        long max_available_memory = Runtime.getRuntime().maxMemory();
		long amount_of_free_memory = max_available_memory - allocated_memory_currently;
		// Estimated at 4 bytes per pixel, so a 512x512 resource counts as 1,048,576 bytes. This
		// must fit in the free heap after Elephant.SIZE_OF_HEAP_BUFFER is also set aside.
		long approximate_bitmap_size_in_memory = width * height * 4;
		
		// Make sure we have enough memory to decode this resource and use it as a texture
		if(amount_of_free_memory - (Elephant.SIZE_OF_HEAP_BUFFER + approximate_bitmap_size_in_memory) < 0)
        {
			Log.i("message", "Ran out of memory while decoding " + this.elephant.context.getResources().getResourceName(params[0]) + "      Amount of free memory is " + amount_of_free_memory + "      Approximate bitmap size in memory is " + approximate_bitmap_size_in_memory);
        	return null;
        } else
        	Log.i("message", "Loading file " + this.elephant.context.getResources().getResourceEntryName(params[0]) + ".png from resources      Amount of free memory is " + amount_of_free_memory + "      Approximate bitmap size in memory is " + approximate_bitmap_size_in_memory);
		   
		   
		// A side of 1, above 2048, or not a power of two, such as 300, fails this test and gives
		// null.
		if((height == 2 || height == 4 || height == 8 || height == 16 || height == 32 || height == 64 || height == 128 || height == 256 || height == 512 || height == 1024 || height == 2048) && 
				   (width == 2 || width == 4 || width == 8 || width == 16 || width == 32 || width == 64 || width == 128 || width == 256 || width == 512 || width == 1024 || width == 2048))
		   {
			   // The height and width are both powers of 2, and therefore it can be used as a texture
			   try
			   {
				   // Return a bitmap that can be used as a texture
				   final BitmapFactory.Options final_options = new BitmapFactory.Options(); 
				   final_options.inJustDecodeBounds = false;
				   final_options.inScaled = false;
				   Bitmap bitmap = BitmapFactory.decodeResource(this.elephant.context.getResources(), params[0], final_options);
				   return bitmap;
			   } catch (Throwable t) 
			   {
				   // Any Throwable raised by the decode, errors included, gives a null result.
				   return null;
			   }				
		   }
		
		return null;
	}
	
	@Override
    protected void onPostExecute(Bitmap bitmap_texture_0)
	{	
		if(this.elephant != null)
		{
			// A null result leaves every texture field as it was.
			if(bitmap_texture_0 != null)
			{
				if(this.texture == 0)
					this.elephant.bitmap_texture_0 = bitmap_texture_0;
				if(this.texture == 1)
					this.elephant.bitmap_texture_1 = bitmap_texture_0;
				if(this.texture == 2)
					this.elephant.bitmap_texture_2 = bitmap_texture_0;
				if(this.texture == 3)
					this.elephant.bitmap_texture_3 = bitmap_texture_0;
				if(this.texture == 10)
					this.elephant.bitmap_texture_10 = bitmap_texture_0;
				if(this.texture == 11)
					this.elephant.bitmap_texture_11 = bitmap_texture_0;
			}
		}
    }
}
