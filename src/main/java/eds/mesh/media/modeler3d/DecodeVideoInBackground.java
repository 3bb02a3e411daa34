package eds.mesh.media.modeler3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Samples 12 frames of a video file into a looping AnimationDrawable, 300 ms per frame, so one
 * loop lasts 3.6 seconds.
 */
final class DecodeVideoInBackground extends AsyncTask<File, Void, AnimationDrawable> {

	//height and width of the video being decoded
	private int width, height;

	//maximum video preview image width (the scaled frames are kept under half of it, since the view is shown at 2x size)
	private int maximum_video_preview_image_width;

	private int scaled_width, scaled_height;

	private File file;

	//keeps a weak reference to ImageView so we don't interfere if it gets garbage collected
	private WeakReference<ImageView> weak_image_view;

	/**
	 * Duration in microseconds; stays 1 when no player could be created, so all frames are then
	 * requested near the start.
	 */
	long video_length = 1;

	private Context context;

	protected DecodeVideoInBackground(ImageView passed_image_view, Context passed_context, int passed_maximum_video_preview_image_width) {
		//keep weak reference to ImageView passed so we don't interfere if it gets garbage collected
		weak_image_view = new WeakReference<ImageView>(passed_image_view);

		context = passed_context;

		maximum_video_preview_image_width = passed_maximum_video_preview_image_width;
	}

	@Override
	protected AnimationDrawable doInBackground(File... passed_file) {
		//store passed file in private member variable
		file = passed_file[0];

		if ((file != null) && (file.exists() == true)) {
			//grab the video length
			MediaPlayer media_player;
			MediaMetadataRetriever retriever = null;

			try {
				media_player = MediaPlayer.create(context, Uri.fromFile(file));
				
				if (media_player != null)
				{
					 //convert duration from milliseconds to microseconds
					 video_length = media_player.getDuration()*1000L;
					 
					 height = media_player.getVideoHeight(); width = media_player.getVideoWidth();
				}
				
				scaled_height = height; scaled_width = width;
				
				// Reached with a null player when create failed; the exception is caught below and
				// the task yields null.
				media_player.release();
				
				int i;
				// Shrinks both sides by 80% per step, at most 50 times, truncating to int.
				// Example: 1920 x 1080 with a maximum width of 1024 takes 6 steps to 502 x 281.
				for (i=50;i>0;i--)
				{
					//if scaled width is under half the maximum preview width and scaled height is under 1024, cancel loop
					if ((scaled_width < (maximum_video_preview_image_width/2)) && (scaled_height < 1024)) break;
					else {
						//otherwise scale image to 80% of its current size
						scaled_height *= 0.8f; scaled_width *=0.8f;
					}
				}

				retriever = new MediaMetadataRetriever();
				retriever.setDataSource(file.getPath());
				//create animation drawable that we will store our frames in
				AnimationDrawable new_drawable = new AnimationDrawable();
				//set to loop rather than oneshot
				new_drawable.setOneShot(false);
				for (i=0;i<FileBrowserGOL.NUMBER_OF_VIDEO_FRAMES_TO_DECODE;i++)
				{
					//if there isn't enough memory to decode a bitmap with the specified height and width, return a null bitmap and don't do anything
					if (HasEnoughMemoryToDecodeBitmap(height, width, 4) == false) {
						// The retriever is released before every early return.
						retriever.release();
						return null;
					}

					// Each frame is taken a quarter of the way into its twelfth of the video.
					// Example: for 60 s, 60,000,000 / 12 = 5,000,000 us, so frame 0 is at 1.25 s
					// and frame 11 at 56.25 s.
					Bitmap temporary_video_frame = retriever.getFrameAtTime(((video_length/FileBrowserGOL.NUMBER_OF_VIDEO_FRAMES_TO_DECODE)*i) + ((video_length/FileBrowserGOL.NUMBER_OF_VIDEO_FRAMES_TO_DECODE)/4), MediaMetadataRetriever.OPTION_CLOSEST);

					//if there isn't enough memory to decode a bitmap with the specified height and width, return a null bitmap and don't do anything
					if (HasEnoughMemoryToDecodeBitmap(scaled_height, scaled_width, 2) == false) {
						retriever.release();
						return null;
					}

					//create bitmap with updated scaled width and height
					final Bitmap bitmap = Bitmap.createBitmap(scaled_width, scaled_height, Bitmap.Config.ARGB_4444);

					//create canvas for the bitmap so we can draw onto it
					Canvas canvas = new Canvas(bitmap);

					// Re-scale the original image with bitmap filtering and draw it onto the canvas bitmap
					canvas.drawBitmap(temporary_video_frame, new Rect(0, 0, temporary_video_frame.getWidth(), temporary_video_frame.getHeight()), 
							new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));

					//add each frame to the animation drawable
					new_drawable.addFrame(new BitmapDrawable(context.getResources(), bitmap), FileBrowserGOL.VIDEO_FRAME_TIME);
					
					//recycle bitmaps to conserve memory as we go
					temporary_video_frame.recycle();
				}
				retriever.release();

				return new_drawable;
			} catch(Exception e) {
				Log.i("message", "Exception while decoding " + file.getPath());
				if (retriever != null) {
					try { retriever.release(); } catch (Exception release_exception) { }
				}
				//if there was an exception reading the file, return a null bitmap and don't do anything
				return null;
			}
		} else return null;
	}

	 /*Once complete, see if ImageView is still around and set animation.*/
	@Override
	protected void onPostExecute(final AnimationDrawable animation_drawable) {
		if (weak_image_view != null && animation_drawable != null)
		{			
			final ImageView imageView = weak_image_view.get();
			if (imageView != null) {

				// The view is shown at twice the scaled frame size, so 502 x 281 frames fill 1004
				// x 562, under the 1024 maximum width.
				imageView.getLayoutParams().height = scaled_height*2;
				imageView.getLayoutParams().width = scaled_width*2;

				//set animation drawable as background of image view so it plays
				imageView.setBackgroundDrawable(animation_drawable);

				//start the animation from the ImageView's message queue
				imageView.post(new Runnable(){

					// Posted so the animation starts on the UI thread after the background has
					// been set.
					public void run() {
						//start animation
						animation_drawable.start();
					}
				});
			}
		}
	}

	//Before decoding a bitmap, check whether enough memory remains for 2 copies of it plus a reserve and return true if so.
	private final boolean HasEnoughMemoryToDecodeBitmap(int height, int width, int bits_per_pixel) {
		//calculate the amount of used memory by subtracting free memory from total memory
		final long used_memory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());

		//keep a reserve of memory and account for the 2 copies of the bitmap using a multiplier of 2
		final long amount_of_free_memory_after_decoding = (Runtime.getRuntime().maxMemory() - used_memory) -
				(Elephant.SIZE_OF_HEAP_BUFFER + height*width*bits_per_pixel*2);

		// Example: a full 1920 x 1080 frame at 4 bytes per pixel needs 42,000,000 + 16,588,800 =
		// 58,588,800 bytes of headroom.
		Log.i("message", "Checking how much memory we have before decoding a bitmap        Amount of free memory " + amount_of_free_memory_after_decoding);

		//if there is enough memory to decode the bitmap, return true, otherwise return false
		return (amount_of_free_memory_after_decoding > 0) ? true : false;
	}
}
