/*
 * Crops a fractional region out of an image file off the UI thread and shows the crop on an
 * ImageView. The whole decoded image is kept in the shared LruCache under its absolute path, so
 * later tasks on the same file with other regions skip disk decoding. Each task returns a new
 * cropped bitmap and leaves the cached one unchanged.
 */
package eds.mesh.media.modeler3d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public class DecodePreviewInBackground extends AsyncTask<File, Void, Bitmap>
{
	private WeakReference<ImageView> weak_reference;	
	private LruCache<String, Bitmap> memory_cache;
	private File file;
	/**
	 * Fractions of the image height (up, down) and width (left, right) that mark the edges of the
	 * region to crop.
	 */
	private float up;
	private float down;
	private float left;
	private float right;
	
	public DecodePreviewInBackground(final LruCache<String, Bitmap> memory_cache, final ImageView mImageView, final float up, final float down, final float left, final float right)
	{
		this.up = up;
		this.down = down;
		this.left = left;
		this.right = right;
		weak_reference = new WeakReference<ImageView>(mImageView);
		this.memory_cache = memory_cache;
	}
	

	@Override
	protected Bitmap doInBackground(final File... params)
	{
		this.file = params[0];
		Bitmap bitmap = null;
		
		if (this.file != null)
		{
			String key = String.valueOf(this.file.getAbsolutePath());
			
			// Get the bitmap from the cache
			bitmap = this.GetFromCache(key);
			
			// Clamping keeps up and left at 0 or above and down and right at 1 or below. If an
			// edge pair is reversed, the far edge is set 0.01 past the near one.
			if(this.up < 0.0f)
				this.up = 0.0f;
			if(this.down > 1.0f)
				this.down = 1.0f;
			
			
			if(this.left < 0.0f)
				this.left = 0.0f;
			if(this.right > 1.0f)
				this.right = 1.0f;
			
			if(this.down < this.up)
				this.down = this.up + 0.01f;
			if(this.right < this.left)
				this.right = this.left + 0.01f;
			

			if (bitmap != null)
			{		
				// Use only part of this image
				int top = (int)((float)bitmap.getHeight()*this.up);
				int bottom = (int)((float)bitmap.getHeight()*down);
				int left_ = (int)((float)bitmap.getWidth()*this.left);
				int right = (int)((float)bitmap.getWidth()*this.right);				
				bitmap = this.DrawBitmap(bitmap, top, bottom, left_, right);
				
				return bitmap;
			} else
			{							
				// Decode the bitmap from disk
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inScaled = false;
				// A file that cannot be decoded gives null, which is returned and makes
				// onPostExecute do nothing.
				bitmap = BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);
				
				if (bitmap != null)
				{
					// Save this bitmap in cache
					this.AddToCache(key, bitmap);
					
					// Use only part of this image
					int top = (int)((float)bitmap.getHeight()*this.up);
					int bottom = (int)((float)bitmap.getHeight()*this.down);
					int left_ = (int)((float)bitmap.getWidth()*this.left);
					int right = (int)((float)bitmap.getWidth()*this.right);
					bitmap = this.DrawBitmap(bitmap, top, bottom, left_, right);
				}
			}
		}
		
		return bitmap;		
	}
	
	@Override
    protected void onPostExecute(final Bitmap bitmap)
	{
        if (weak_reference != null && bitmap != null)
        {
            final ImageView image_view = weak_reference.get();
            if (image_view != null)
                image_view.setImageBitmap(bitmap);
        }
    }
	
	private Bitmap DrawBitmap(final Bitmap bitmap, int top, int bottom, int left, int right)
	{
		// Edges that truncated to the same pixel are widened to one pixel, so createBitmap always
		// gets a positive size.
		if(top >= bottom)
			bottom = top + 1;
		if(left >= right)
			right = left + 1;
		
		Bitmap partial_bitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(partial_bitmap);           
        Rect source = new Rect(left, top, right, bottom);
        Rect destination = new Rect(0, 0, partial_bitmap.getWidth(), partial_bitmap.getHeight());
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, source, destination, paint);
        return partial_bitmap;	
	}
	
    private void AddToCache(final String key, final Bitmap bitmap)
    { 
    	if(bitmap != null && key != null)
    	{
	    	Bitmap old_bitmap = GetFromCache(key);
	    	
	    	// Add this bitmap to cache only when there is not already a bitmap with the same key
	        if (old_bitmap == null)
	        	memory_cache.put(key, bitmap);
    	}
    }	 
    
    private Bitmap GetFromCache(final String key)
    {	 
    	if(key != null)
    		return memory_cache.get(key);
    	else
    		return null;
    }
    
}
