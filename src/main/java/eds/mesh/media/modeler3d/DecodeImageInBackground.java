package eds.mesh.media.modeler3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Decodes an image file at a reduced sample size for a preview and caches the bitmap by absolute
 * path. Returns null when the file is missing or memory looks short.
 */
final class DecodeImageInBackground extends AsyncTask<File, Void, Bitmap>
{
	private WeakReference<ImageView> weak_image_view;
	private int scaled_height;
	private int scaled_width;
	private File file;
	private LruCache<String, Bitmap> MemoryCache;
	private int maximum_preview_image_width;
	

	// Only retain a weak reference to the image view
	protected DecodeImageInBackground(final LruCache<String, Bitmap> MemoryCache, final ImageView image_view, final Context context, final int maximum_preview_image_width) 
	{
		this.weak_image_view = new WeakReference<ImageView>(image_view);
		this.MemoryCache = MemoryCache;
		this.maximum_preview_image_width = maximum_preview_image_width;
	}
	

	
	@Override
	protected Bitmap doInBackground(final File... params) 
	{
		// Here is where we pass parameters into the doInBackground method
		this.file = params[0];
		Bitmap bitmap = null;
		
		if (this.file != null && this.file.exists() == true)
		{
			// Get the info about the image file
			String key = String.valueOf(this.file.getAbsolutePath());
			
		    final BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
		    bitmap_options.inJustDecodeBounds = true;
		    bitmap_options.inScaled = false;
		    BitmapFactory.decodeFile(this.file.getAbsolutePath(), bitmap_options);
		    int original_image_height = bitmap_options.outHeight;
			int original_image_width = bitmap_options.outWidth;
			
			
			// Halve the preview image until it is small enough, doubling the sample size each time
			this.scaled_height = original_image_height;
			this.scaled_width = original_image_width;
			int inSampleSize = 1;
			int minimum_scaled_width = this.maximum_preview_image_width / 2;
			int minimum_scaled_height = 1024;
			
	        // Halves while either side is still at or above its limit, at most 50 times.
	        // inSampleSize doubles alongside, so it stays a power of two. Example: 4000x3000 with
	        // a maximum width of 1000 (limit 500) ends at 250x187 with inSampleSize 16.
	        for(int i=50; i>0; --i)
			{
	        	if(this.scaled_width >= minimum_scaled_width || this.scaled_height >= minimum_scaled_height)
	        	{
	        		inSampleSize += inSampleSize;
	        		this.scaled_height = this.scaled_height / 2;
	        		this.scaled_width = this.scaled_width / 2;
	        	} else
	        		break;
			}
			
			// A failed memory check returns null even when the bitmap is already cached.
			if(HasEnoughMemoryToDecodeBitmap(this.scaled_height, this.scaled_width, 4) == true)
			{
				// Check the memory cache and return the bitmap if it is already stored in the cache
				bitmap = this.GetFromMemoryCache(key);
				if(bitmap != null)
					return bitmap;
			} else
				return null;			

			// This second check uses the downsampled size that is actually decoded.
			if(HasEnoughMemoryToDecodeBitmap(this.scaled_height, this.scaled_width, 4) == true)
			{
				// Decode the bitmap from disk using the inSampleSize that we calculated
				try
				{
					final BitmapFactory.Options actual_bitmap_options = new BitmapFactory.Options();
					actual_bitmap_options.inJustDecodeBounds = false;
					actual_bitmap_options.inScaled = false;
					actual_bitmap_options.inSampleSize = inSampleSize;
					bitmap = BitmapFactory.decodeFile(this.file.getAbsolutePath(), actual_bitmap_options);
					this.AddToMemoryCache(key, bitmap);
					return bitmap;
				} catch (Exception ex) {
					Log.i("message", "Exception while decoding " + this.file.getPath());
			  	}		
				
			} else
				return null;			
	    }
		
		// Unable to decode a bitmap
		return null;
	}
	
	
	// Once complete, see if our image view is still around and set the bitmap.
	@Override
	protected void onPostExecute(final Bitmap bitmap) 
	{
		if (weak_image_view != null && bitmap != null) 
		{
			final ImageView image_view = weak_image_view.get();
			
			if (image_view != null)
			{				
				// The view gets twice the last halved size, which is 500x374 in the example above.
				image_view.getLayoutParams().height = this.scaled_height * 2;
				image_view.getLayoutParams().width = this.scaled_width * 2;
				image_view.setImageBitmap(bitmap);
			}
		}
	}
	
	private final void AddToMemoryCache(String key, Bitmap bitmap)
	{
        // The first bitmap stored under a path is kept, and later ones are not put.
        Bitmap old_bitmap = GetFromMemoryCache(key);
        
        if (old_bitmap == null)
        	MemoryCache.put(key, bitmap);
	}	
	
	private final Bitmap GetFromMemoryCache(String key)
	{	     
	    return MemoryCache.get(key);		
	} 	
	
	private final boolean HasEnoughMemoryToDecodeBitmap(int height, int width, int bytes_per_pixel)
	{
		long allocated_memory_currently = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); 
        long max_available_memory = Runtime.getRuntime().maxMemory();
		// Requires 42000000 bytes plus height * width * bytes_per_pixel * 2. At 4 bytes, 250x187
		// needs 374000 bytes on top.
		long amount_of_free_memory = max_available_memory - allocated_memory_currently - Elephant.SIZE_OF_HEAP_BUFFER - (height * width * bytes_per_pixel * 2);
		
		Log.i("message", "Checking how much memory we have before decoding a bitmap        Amount of free memory " + amount_of_free_memory);
	    if(amount_of_free_memory > 0)
            return true;	   
        else 
        	return false;		
	}		
}
