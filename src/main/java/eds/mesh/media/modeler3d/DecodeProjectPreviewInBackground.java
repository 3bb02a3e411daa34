/*
 * Builds a thumbnail strip for a project folder off the UI thread while the target ImageView shows
 * a busy animation. onPreExecute swaps in the work_in_progress animated background with the
 * working layout. doInBackground then composes up to four PNG textures from the folder side by
 * side on a bitmap of the given preview size. onPostExecute clears the background, shows the
 * result and applies the preview-size layout. If the folder is missing or composing throws, the
 * result is null and the view keeps showing the busy animation.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

final class DecodeProjectPreviewInBackground extends AsyncTask<File, Void, Bitmap>
{

	private WeakReference<ImageView> weak_image_view;
	private final Activity activity; 
	/**
	 * Built in the constructor from the preview width and height, so the finished view matches the
	 * composed bitmap's size.
	 */
	private final ViewGroup.LayoutParams layout_project_preview;
	private final ViewGroup.LayoutParams layout_working_dialog;
	private final int project_preview_image_size_width;
	private final int project_preview_image_size_height;
	
	
	// Only retain a weak reference to the image view
	protected DecodeProjectPreviewInBackground(final Activity activity, final ViewGroup.LayoutParams layout_working_dialog, final int project_preview_image_size_width, final int project_preview_image_size_height, final ImageView image_view)
	{
		this.project_preview_image_size_width = project_preview_image_size_width;
		this.project_preview_image_size_height = project_preview_image_size_height;
		this.weak_image_view = new WeakReference<ImageView>(image_view);
		this.activity = activity;
		this.layout_working_dialog = layout_working_dialog;
		this.layout_project_preview = new LinearLayout.LayoutParams(this.project_preview_image_size_width, this.project_preview_image_size_height);
	}
	

	@Override
    protected void onPreExecute() 
    {
    	// The animation is read back from the background just set, so that resource must be an
    	// AnimationDrawable for the cast to succeed.
    	this.activity.runOnUiThread(new Runnable()
		{		
			@Override
			public void run()
			{	
				if(weak_image_view != null)
				{
					final ImageView image_view = weak_image_view.get();
					
					if(image_view != null)
					{
						image_view.setBackgroundResource(R.drawable.work_in_progress);
						image_view.setLayoutParams(layout_working_dialog);	
						AnimationDrawable work_in_progress = (AnimationDrawable)image_view.getBackground();
						work_in_progress.start();
					}
				}
			}
		});
    }
	
	@Override
	protected Bitmap doInBackground(final File... params) 
	{
		// Get the array parameter which holds the files 
		if(params != null && params.length > 0)
		{
			final File input_project = params[0];			
			
			// Only an existing directory is composed; any Exception thrown while composing is
			// logged and turns into a null result.
			if (input_project != null && input_project.exists() == true && input_project.isDirectory() == true)
			{
				try
				{
					return this.CreateProjectPreviewImage(input_project);
				} catch (final Exception e)
				{
					Log.i("message", "Failed to create project preview due to exception " + e.toString());
				}
			}
		}
		
		return null;	
	}
	
	// Once complete, see if our image view is still around and set the bitmap.
	@Override
	protected void onPostExecute(final Bitmap bitmap) 
	{
		this.activity.runOnUiThread(new Runnable()
		{		
			@Override
			public void run()
			{	
				if (weak_image_view != null && bitmap != null) 
				{
					final ImageView image_view = weak_image_view.get();
					
					if (image_view != null)
					{
						// Clearing the background resource removes the busy animation from behind
						// the finished image.
						image_view.setBackgroundResource(0);
						image_view.setImageBitmap(bitmap);
						image_view.setLayoutParams(layout_project_preview);
					}
					
				}
			}
		});
	}
	
	private Bitmap CreateProjectPreviewImage(final File editor_folder)
	{		
		File preview_texture_0 = null;
		File preview_texture_1 = null;
		File preview_texture_2 = null;
		File preview_texture_3 = null;
		
		// listFiles gives null when the folder cannot be listed, and then no slot is filled and
		// the strip has no textures. Its order is not specified, so which four PNGs are chosen can
		// vary.
		final File[] all_files = editor_folder.listFiles();
		
		if (all_files != null)
		{
			// Find all PNG files in the editor folder and obtain references
			for (final File current_file : all_files)
			{
				if (current_file != null && current_file.exists() == true && current_file.isFile() == true)
				{
					// Each file fills the first empty slot, so the slots get the first four files
					// whose lowercased names end in .png and lack "_mini"; any further files are
					// ignored. A file that fails the name test falls through all four branches.
					if (current_file.getName().toLowerCase(Locale.US).endsWith(".png") == true && current_file.getName().toLowerCase(Locale.US).contains("_mini") == false && preview_texture_0 == null)
						preview_texture_0 = current_file;
					else if (current_file.getName().toLowerCase(Locale.US).endsWith(".png") == true && current_file.getName().toLowerCase(Locale.US).contains("_mini") == false && preview_texture_1 == null)
						preview_texture_1 = current_file;
					else if (current_file.getName().toLowerCase(Locale.US).endsWith(".png") == true && current_file.getName().toLowerCase(Locale.US).contains("_mini") == false && preview_texture_2 == null)
						preview_texture_2 = current_file;
					else if (current_file.getName().toLowerCase(Locale.US).endsWith(".png") == true && current_file.getName().toLowerCase(Locale.US).contains("_mini") == false && preview_texture_3 == null)
						preview_texture_3 = current_file;
				}
			}
		}
		
		// Create the image with solid color
		Bitmap.Config image_config = Bitmap.Config.ARGB_8888;
  		Bitmap preview_frame = Bitmap.createBitmap(this.project_preview_image_size_width, this.project_preview_image_size_height, image_config);
  		Canvas canvas = new Canvas(preview_frame);
  		
		// Now add the preview texture images to our preview image
		Bitmap bitmap = null;
        Bitmap bitmap_texture_0 = null;
        Bitmap bitmap_texture_1 = null;
        Bitmap bitmap_texture_2 = null;
        Bitmap bitmap_texture_3 = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inScaled = false;
		options.inMutable = true;
		// A sample size of 8 decodes each texture at one eighth of its width and height; for
		// example, a 1024x1024 PNG becomes 128x128.
		options.inSampleSize = 8;
		// This plain white bitmap is stretched under each texture, so every filled slot has an
		// opaque white backing and transparent texture pixels show white.
		Bitmap empty_bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888); 
		empty_bitmap.eraseColor(0xffffffff);		
        
		if(preview_texture_0 != null)
			bitmap_texture_0 = BitmapFactory.decodeFile(preview_texture_0.getAbsolutePath(), options);			
		if(preview_texture_1 != null)
			bitmap_texture_1 = BitmapFactory.decodeFile(preview_texture_1.getAbsolutePath(), options);				
		if(preview_texture_2 != null)
			bitmap_texture_2 = BitmapFactory.decodeFile(preview_texture_2.getAbsolutePath(), options);			
		if(preview_texture_3 != null)
			bitmap_texture_3 = BitmapFactory.decodeFile(preview_texture_3.getAbsolutePath(), options);	

		// The margin is one 24th of the strip height; for example, a 120-pixel-high strip gets a
		// 5-pixel margin on every side of each slot.
		int image_margin = preview_frame.getHeight()/24;
				
		if(bitmap_texture_0 != null)
		{					
			// Add an empty frame to the thumbnail image, this is so that the thumbnail texture does not touch the border
			Rect bitmap_size_on_disk = new Rect(0, 0, empty_bitmap.getWidth(), empty_bitmap.getHeight());
			// Slot i spans from width/4*i+margin to width/4*(i+1)-margin across, and from margin
			// to height-margin down. For a 480x120 strip, slot 0 is (5,5)-(115,115) and slot 1 is
			// (125,5)-(235,115). Because width/4 is divided first, a width not divisible by 4
			// leaves its last few columns outside every slot.
			Rect bitmap_size_on_project_preview = new Rect(image_margin, image_margin, preview_frame.getWidth()/4*1 - image_margin, preview_frame.getHeight() - image_margin);
			canvas.drawBitmap(empty_bitmap, bitmap_size_on_disk, bitmap_size_on_project_preview, null);				
		}
		if(bitmap_texture_0 != null)
		{					
			// Add current bitmap to the current frame
			bitmap = bitmap_texture_0;
			Rect bitmap_size_on_disk = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect bitmap_size_on_project_preview = new Rect(image_margin, image_margin, preview_frame.getWidth()/4*1 - image_margin, preview_frame.getHeight() - image_margin);
			// Drawn after its white backing into the same rectangle, the texture is stretched to
			// fill it whatever its own aspect ratio.
			canvas.drawBitmap(bitmap, bitmap_size_on_disk, bitmap_size_on_project_preview, null);				
		}

		// A slot is painted only when its texture decoded, so a missing or undecodable file leaves
		// that slot without even the white backing.
		if(bitmap_texture_1 != null)
		{					
			// Add an empty frame to the thumbnail image, this is so that the thumbnail texture does not touch the border
			Rect bitmap_size_on_disk = new Rect(0, 0, empty_bitmap.getWidth(), empty_bitmap.getHeight());
			Rect bitmap_size_on_project_preview = new Rect(preview_frame.getWidth()/4*1 + image_margin, image_margin, preview_frame.getWidth()/4*2 - image_margin, preview_frame.getHeight() - image_margin);
			canvas.drawBitmap(empty_bitmap, bitmap_size_on_disk, bitmap_size_on_project_preview, null);
		}
		if(bitmap_texture_1 != null)
		{
			// Add current bitmap to the current frame
			bitmap = bitmap_texture_1;
			Rect bitmap_size_on_disk = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect bitmap_size_on_project_preview = new Rect(preview_frame.getWidth()/4*1 + image_margin, image_margin, preview_frame.getWidth()/4*2 - image_margin, preview_frame.getHeight() - image_margin);
			canvas.drawBitmap(bitmap, bitmap_size_on_disk, bitmap_size_on_project_preview, null);
		}
		
		if(bitmap_texture_2 != null)
		{					
			// Add an empty frame to the thumbnail image, this is so that the thumbnail texture does not touch the border
			Rect bitmap_size_on_disk = new Rect(0, 0, empty_bitmap.getWidth(), empty_bitmap.getHeight());
			Rect bitmap_size_on_project_preview = new Rect(preview_frame.getWidth()/4*2 + image_margin, image_margin, preview_frame.getWidth()/4*3 - image_margin, preview_frame.getHeight() - image_margin);
			canvas.drawBitmap(empty_bitmap, bitmap_size_on_disk, bitmap_size_on_project_preview, null);
		}
		if(bitmap_texture_2 != null)
		{
			// Add current bitmap to the current frame
			bitmap = bitmap_texture_2;
			Rect bitmap_size_on_disk = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect bitmap_size_on_project_preview = new Rect(preview_frame.getWidth()/4*2 + image_margin, image_margin, preview_frame.getWidth()/4*3 - image_margin, preview_frame.getHeight() - image_margin);
			canvas.drawBitmap(bitmap, bitmap_size_on_disk, bitmap_size_on_project_preview, null);
		}
		
		if(bitmap_texture_3 != null)
		{					
			// Add an empty frame to the thumbnail image, this is so that the thumbnail texture does not touch the border
			Rect bitmap_size_on_disk = new Rect(0, 0, empty_bitmap.getWidth(), empty_bitmap.getHeight());
			Rect bitmap_size_on_project_preview = new Rect(preview_frame.getWidth()/4*3 + image_margin, image_margin, preview_frame.getWidth()/4*4 - image_margin, preview_frame.getHeight() - image_margin);
			canvas.drawBitmap(empty_bitmap, bitmap_size_on_disk, bitmap_size_on_project_preview, null);
		}
		if(bitmap_texture_3 != null)
		{
			// Add current bitmap to the current frame
			bitmap = bitmap_texture_3;
			Rect bitmap_size_on_disk = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect bitmap_size_on_project_preview = new Rect(preview_frame.getWidth()/4*3 + image_margin, image_margin, preview_frame.getWidth()/4*4 - image_margin, preview_frame.getHeight() - image_margin);
			canvas.drawBitmap(bitmap, bitmap_size_on_disk, bitmap_size_on_project_preview, null);
		}

		// The strip is returned even when no texture was found, so onPostExecute still replaces
		// the busy animation.
		return preview_frame;
	}		
}
