/*
 * Decodes a GIF file off the UI thread into a looping AnimationDrawable of half-size frames, then
 * shows it on an ImageView if that view still exists. doInBackground samples the Movie at fixed
 * time steps. Each full-size frame is drawn and then scaled down by two. Sampling stops at the end
 * of the GIF, at a frame cap, or when a heap estimate says memory is short. The GIF's full width
 * and height are kept in fields so that onPostExecute, which runs after doInBackground, can size
 * the view with them.
 */
package eds.mesh.media.modeler3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

final class DecodeGifInBackground extends AsyncTask<File, Void, AnimationDrawable>
{
	/**
	 * Weak so a pending task does not keep a discarded view alive; onPostExecute skips the view if
	 * it has been collected.
	 */
	private WeakReference<ImageView> weak_image_view;
	private int gif_height;
	private int gif_width;
	private File file;
	private Context context;
	

	// Only retain a weak reference to the image view
	protected DecodeGifInBackground(final ImageView image_view, final Context context) 
	{
		weak_image_view = new WeakReference<ImageView>(image_view);
		this.context = context;
	}
	

	
	@Override
	protected AnimationDrawable doInBackground(final File... params) 
	{
		// Here is where we pass parameters into the doInBackground method
		this.file = params[0];
		
		if (this.file != null && this.file.exists() == true)
		{			
			// Decode the bitmap
			Movie movie = null;
			try
			{
				// Both a null result and a thrown exception leave movie null, and the task then
				// returns null.
				movie = Movie.decodeFile(this.file.getAbsolutePath());
			} catch (Exception ex) {
				Log.i("message", "Exception while decoding " + this.file.getName() + ".gif");
		  	}
			
			if (movie != null)
			{
				// Get properties of the gif file
				this.gif_height = movie.height();
				this.gif_width = movie.width();
				int gif_duration = movie.duration();
				// Each frame both advances the sample time by this amount and is shown for this
				// long, so playback follows the GIF's own timeline.
				int frame_duration = FileBrowserGOL.GIF_FRAME_TIME;
				
				// A zero width or height would make createBitmap throw, so such files give a null
				// result instead.
				if (this.gif_height > 0 && this.gif_width > 0)
				{
			        // Turn the gif file into frames
			  		Bitmap.Config preview_image_config = Bitmap.Config.ARGB_4444;			  		
			  		int downsample_factor = 2;
			  		AnimationDrawable animation = new AnimationDrawable();
			  		animation.setOneShot(false);
			  		int duration_current_position = 1;
			  		int maximum_number_of_frames_in_animation = FileBrowserGOL.GIF_MAXIMUM_FRAME_COUNT;
			  		int number_of_frames_in_animation = 0;
			  		 		  		
					if (HasEnoughMemoryToDecodeBitmap(this.gif_height, this.gif_width, downsample_factor) == true)
					{
				        while(true)
						{  		  				  		  			
				  			  // Generate a gif frame
				  			  movie.setTime(duration_current_position);
				  			  // The frame is painted at the movie's native size first, then drawn
				  			  // with bitmap filtering into a bitmap half as wide and half as high.
				  			  Bitmap frame = Bitmap.createBitmap(this.gif_width, this.gif_height, preview_image_config);	
						      Canvas canvas = new Canvas(frame);
						      movie.draw(canvas, 0, 0);
						      
						      // Reduce this frame so we can fit more of them into the memory available for the animation
						      Bitmap reduced_downsampled_frame = Bitmap.createBitmap(this.gif_width/downsample_factor, this.gif_height/downsample_factor, Bitmap.Config.ARGB_4444);
						      Canvas reduced_downsampled_frame_canvas = new Canvas(reduced_downsampled_frame);											      
						      Rect source_frame_dimensions = new Rect(0, 0, frame.getWidth(), frame.getHeight());
						      Rect reduced_downsampled_frame_dimensions = new Rect(0, 0, reduced_downsampled_frame.getWidth(), reduced_downsampled_frame.getHeight());
						      reduced_downsampled_frame_canvas.drawBitmap(frame, source_frame_dimensions, reduced_downsampled_frame_dimensions, new Paint(Paint.FILTER_BITMAP_FLAG));
														      
						      // Generate an animation frame
						      Drawable frame_drawable = new BitmapDrawable(this.context.getResources(), reduced_downsampled_frame);
						      animation.addFrame(frame_drawable, frame_duration);													
							  										
							  // With a 1000 ms GIF and a 100 ms frame time, frames are sampled at
							  // 1, 101, ... 901 ms. After the tenth frame the position is 1001 and
							  // the animation is returned.
							  duration_current_position += frame_duration;
							  if(duration_current_position >= gif_duration)
								  return animation;
							  						  								  												  						
							  // The cap and memory checks run only after the end-of-GIF check, so
							  // a GIF with fewer frames than the cap returns before reaching them.
							  // When either check fails, the loop breaks and the frames built so
							  // far are returned.
							  if(number_of_frames_in_animation < maximum_number_of_frames_in_animation)
							  {
								  if(HasEnoughMemoryToDecodeBitmap(this.gif_height, this.gif_width, downsample_factor) == true)
								  {
									  ++number_of_frames_in_animation;
								  } else
									  break;
							  } else
								  break;
						}
						
						return animation;	
					}					
				}
			}						
	    }
		return null;
	}
	
	// Once complete, see if our image view is still around and set the bitmap.
	@Override
	protected void onPostExecute(final AnimationDrawable animation) 
	{
		if (weak_image_view != null && animation != null) 
		{
			final ImageView image_view = weak_image_view.get();
			
			if (image_view != null)
			{
				// The view gets the GIF's full dimensions, so the half-size frames in the
				// background drawable are stretched back up to that size.
				image_view.getLayoutParams().height = this.gif_height;
				image_view.getLayoutParams().width = this.gif_width;
				image_view.setBackgroundDrawable(animation);
				
				
				// Use post to return to the UI thread for the animation
				image_view.post(new Runnable() 
				{
					public void run() 
					{
						animation.start();
				    }
				});
			}
		}
	}		
		
	private final boolean HasEnoughMemoryToDecodeBitmap(int height, int width, int downsample_factor)
	{
		long allocated_memory_currently = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); 
        long max_available_memory = Runtime.getRuntime().maxMemory();
		// Free heap is the maximum heap, minus what is in use, minus the reserve
		// Elephant.SIZE_OF_HEAP_BUFFER, minus height*width*2*factor bytes. For example, a 200x100
		// GIF with factor 2 asks for 80,000 bytes beyond the reserve. Decoding goes ahead only
		// when the remainder is positive.
		long amount_of_free_memory = max_available_memory - allocated_memory_currently - Elephant.SIZE_OF_HEAP_BUFFER - (height * width * 2 * downsample_factor);
		
		Log.i("message", "Checking how much memory we have before decoding a bitmap        Amount of free memory " + amount_of_free_memory);
	    if(amount_of_free_memory > 0)
            return true;	   
        else 
        	return false;		
	}		
}
