package eds.mesh.media.modeler3d;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

final class GLRenderer implements GLSurfaceView.Renderer
{  
	/**
	 * Starts empty rather than null. UpdateGameObjectInfo still checks for null because the field
	 * is protected and can be reassigned.
	 */
	protected List<GameObject> list_of_game_objects_being_worked_on = new ArrayList<GameObject>();
	/**
	 * All selection, import and UI state is read from and written to this object.
	 */
	private final Elephant elephant;
	
	/**
	 * Selects a brush texture and refreshes the icon backgrounds. Only icons 0 through 31 get an
	 * on or off background here. Any icon passed as null is skipped, so callers can omit views
	 * that are not present.
	 */
	protected final void UpdateBrushTexturePreview(int AmountOfBrushTextures, int new_brush_texture, ImageView brush_texture_0_icon_ImageView, ImageView brush_texture_1_icon_ImageView, ImageView brush_texture_2_icon_ImageView, ImageView brush_texture_3_icon_ImageView, ImageView brush_texture_4_icon_ImageView, ImageView brush_texture_5_icon_ImageView, ImageView brush_texture_6_icon_ImageView, ImageView brush_texture_7_icon_ImageView, ImageView brush_texture_8_icon_ImageView, ImageView brush_texture_9_icon_ImageView, ImageView brush_texture_10_icon_ImageView, ImageView brush_texture_11_icon_ImageView, ImageView brush_texture_12_icon_ImageView, ImageView brush_texture_13_icon_ImageView, ImageView brush_texture_14_icon_ImageView, ImageView brush_texture_15_icon_ImageView, ImageView brush_texture_16_icon_ImageView, ImageView brush_texture_17_icon_ImageView, ImageView brush_texture_18_icon_ImageView, ImageView brush_texture_19_icon_ImageView, ImageView brush_texture_20_icon_ImageView, ImageView brush_texture_21_icon_ImageView, ImageView brush_texture_22_icon_ImageView, ImageView brush_texture_23_icon_ImageView, ImageView brush_texture_24_icon_ImageView, ImageView brush_texture_25_icon_ImageView, ImageView brush_texture_26_icon_ImageView, ImageView brush_texture_27_icon_ImageView, ImageView brush_texture_28_icon_ImageView, ImageView brush_texture_29_icon_ImageView, ImageView brush_texture_30_icon_ImageView, ImageView brush_texture_31_icon_ImageView, ImageView brush_texture_32_icon_ImageView, ImageView brush_texture_33_icon_ImageView, ImageView brush_texture_34_icon_ImageView, ImageView brush_texture_35_icon_ImageView, ImageView brush_texture_36_icon_ImageView, ImageView brush_texture_37_icon_ImageView, ImageView brush_texture_38_icon_ImageView, ImageView brush_texture_39_icon_ImageView, ImageView brush_texture_40_icon_ImageView, ImageView brush_texture_41_icon_ImageView, ImageView brush_texture_42_icon_ImageView, ImageView brush_texture_43_icon_ImageView, ImageView brush_texture_44_icon_ImageView, ImageView brush_texture_45_icon_ImageView, ImageView brush_texture_46_icon_ImageView, ImageView brush_texture_47_icon_ImageView, ImageView brush_texture_48_icon_ImageView, ImageView brush_texture_49_icon_ImageView, ImageView brush_texture_50_icon_ImageView, ImageView brush_texture_51_icon_ImageView, ImageView brush_texture_52_icon_ImageView, ImageView brush_texture_53_icon_ImageView, ImageView brush_texture_54_icon_ImageView, ImageView brush_texture_55_icon_ImageView, ImageView brush_texture_56_icon_ImageView, ImageView brush_texture_57_icon_ImageView, ImageView brush_texture_58_icon_ImageView, ImageView brush_texture_59_icon_ImageView, ImageView brush_texture_60_icon_ImageView, ImageView brush_texture_61_icon_ImageView, ImageView brush_texture_62_icon_ImageView, ImageView brush_texture_63_icon_ImageView, ImageView brush_texture_64_icon_ImageView, ImageView brush_texture_65_icon_ImageView, ImageView brush_texture_66_icon_ImageView, ImageView brush_texture_67_icon_ImageView, ImageView brush_texture_68_icon_ImageView, ImageView brush_texture_69_icon_ImageView, ImageView brush_texture_70_icon_ImageView, ImageView brush_texture_71_icon_ImageView, ImageView brush_texture_72_icon_ImageView, ImageView brush_texture_73_icon_ImageView, ImageView brush_texture_74_icon_ImageView, ImageView brush_texture_75_icon_ImageView, ImageView brush_texture_76_icon_ImageView, ImageView brush_texture_77_icon_ImageView, ImageView brush_texture_78_icon_ImageView, ImageView brush_texture_79_icon_ImageView)
	{
		// The brush texture is reloaded only when the selection actually changes. The icons are
		// still refreshed on every call, so a repeated call with the same value just redraws them.
		if (elephant.brush_texture != new_brush_texture)
		{
			// Set before UpdateBrushTexture is called, so that call sees the new selection.
			elephant.brush_texture = new_brush_texture;
			
			UpdateBrushTexture(AmountOfBrushTextures, this);
		}
		
		if (brush_texture_0_icon_ImageView != null)
		{
			// Exactly one icon shows its on background: the one whose index equals the current
			// brush_texture. If the value is outside 0 to 31, every icon shows off.
			if (elephant.brush_texture == 0)
			{
				brush_texture_0_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_0_icon_on);
			}
			else
			{
				brush_texture_0_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_0_icon_off);
			}
		}
		
		if (brush_texture_1_icon_ImageView != null)
		{
			if (elephant.brush_texture == 1)
			{
				brush_texture_1_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_1_icon_on);
			}
			else
			{
				brush_texture_1_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_1_icon_off);
			}
		}
		
		if (brush_texture_2_icon_ImageView != null)
		{
			if (elephant.brush_texture == 2)
			{
				brush_texture_2_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_2_icon_on);
			}
			else
			{
				brush_texture_2_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_2_icon_off);
			}
		}
		
		if (brush_texture_3_icon_ImageView != null)
		{
			if (elephant.brush_texture == 3)
			{
				brush_texture_3_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_3_icon_on);
			}
			else
			{
				brush_texture_3_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_3_icon_off);
			}
		}
		
		if (brush_texture_4_icon_ImageView != null)
		{
			if (elephant.brush_texture == 4)
			{
				brush_texture_4_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_4_icon_on);
			}
			else
			{
				brush_texture_4_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_4_icon_off);
			}
		}
		
		if (brush_texture_5_icon_ImageView != null)
		{
			if (elephant.brush_texture == 5)
			{
				brush_texture_5_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_5_icon_on);
			}
			else
			{
				brush_texture_5_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_5_icon_off);
			}
		}
		
		if (brush_texture_6_icon_ImageView != null)
		{
			if (elephant.brush_texture == 6)
			{
				brush_texture_6_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_6_icon_on);
			}
			else
			{
				brush_texture_6_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_6_icon_off);
			}
		}
		
		if (brush_texture_7_icon_ImageView != null)
		{
			if (elephant.brush_texture == 7)
			{
				brush_texture_7_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_7_icon_on);
			}
			else
			{
				brush_texture_7_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_7_icon_off);
			}
		}
		
		if (brush_texture_8_icon_ImageView != null)
		{
			if (elephant.brush_texture == 8)
			{
				brush_texture_8_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_8_icon_on);
			}
			else
			{
				brush_texture_8_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_8_icon_off);
			}
		}
		
		if (brush_texture_9_icon_ImageView != null)
		{
			if (elephant.brush_texture == 9)
			{
				brush_texture_9_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_9_icon_on);
			}
			else
			{
				brush_texture_9_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_9_icon_off);
			}
		}
		
		if (brush_texture_10_icon_ImageView != null)
		{
			if (elephant.brush_texture == 10)
			{
				brush_texture_10_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_10_icon_on);
			}
			else
			{
				brush_texture_10_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_10_icon_off);
			}
		}
		
		if (brush_texture_11_icon_ImageView != null)
		{
			if (elephant.brush_texture == 11)
			{
				brush_texture_11_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_11_icon_on);
			}
			else
			{
				brush_texture_11_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_11_icon_off);
			}
		}
		
		if (brush_texture_12_icon_ImageView != null)
		{
			if (elephant.brush_texture == 12)
			{
				brush_texture_12_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_12_icon_on);
			}
			else
			{
				brush_texture_12_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_12_icon_off);
			}
		}
		
		if (brush_texture_13_icon_ImageView != null)
		{
			if (elephant.brush_texture == 13)
			{
				brush_texture_13_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_13_icon_on);
			}
			else
			{
				brush_texture_13_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_13_icon_off);
			}
		}
		
		if (brush_texture_14_icon_ImageView != null)
		{
			if (elephant.brush_texture == 14)
			{
				brush_texture_14_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_14_icon_on);
			}
			else
			{
				brush_texture_14_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_14_icon_off);
			}
		}
		
		if (brush_texture_15_icon_ImageView != null)
		{
			if (elephant.brush_texture == 15)
			{
				brush_texture_15_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_15_icon_on);
			}
			else
			{
				brush_texture_15_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_15_icon_off);
			}
		}
		
		if (brush_texture_16_icon_ImageView != null)
		{
			if (elephant.brush_texture == 16)
			{
				brush_texture_16_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_16_icon_on);
			}
			else
			{
				brush_texture_16_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_16_icon_off);
			}
		}
		
		if (brush_texture_17_icon_ImageView != null)
		{
			if (elephant.brush_texture == 17)
			{
				brush_texture_17_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_17_icon_on);
			}
			else
			{
				brush_texture_17_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_17_icon_off);
			}
		}
		
		if (brush_texture_18_icon_ImageView != null)
		{
			if (elephant.brush_texture == 18)
			{
				brush_texture_18_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_18_icon_on);
			}
			else
			{
				brush_texture_18_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_18_icon_off);
			}
		}
		
		if (brush_texture_19_icon_ImageView != null)
		{
			if (elephant.brush_texture == 19)
			{
				brush_texture_19_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_19_icon_on);
			}
			else
			{
				brush_texture_19_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_19_icon_off);
			}
		}
		
		if (brush_texture_20_icon_ImageView != null)
		{
			if (elephant.brush_texture == 20)
			{
				brush_texture_20_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_20_icon_on);
			}
			else
			{
				brush_texture_20_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_20_icon_off);
			}
		}
		
		if (brush_texture_21_icon_ImageView != null)
		{
			if (elephant.brush_texture == 21)
			{
				brush_texture_21_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_21_icon_on);
			}
			else
			{
				brush_texture_21_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_21_icon_off);
			}
		}
		
		if (brush_texture_22_icon_ImageView != null)
		{
			if (elephant.brush_texture == 22)
			{
				brush_texture_22_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_22_icon_on);
			}
			else
			{
				brush_texture_22_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_22_icon_off);
			}
		}
		
		if (brush_texture_23_icon_ImageView != null)
		{
			if (elephant.brush_texture == 23)
			{
				brush_texture_23_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_23_icon_on);
			}
			else
			{
				brush_texture_23_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_23_icon_off);
			}
		}
		
		if (brush_texture_24_icon_ImageView != null)
		{
			if (elephant.brush_texture == 24)
			{
				brush_texture_24_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_24_icon_on);
			}
			else
			{
				brush_texture_24_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_24_icon_off);
			}
		}
		
		if (brush_texture_25_icon_ImageView != null)
		{
			if (elephant.brush_texture == 25)
			{
				brush_texture_25_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_25_icon_on);
			}
			else
			{
				brush_texture_25_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_25_icon_off);
			}
		}
		
		if (brush_texture_26_icon_ImageView != null)
		{
			if (elephant.brush_texture == 26)
			{
				brush_texture_26_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_26_icon_on);
			}
			else
			{
				brush_texture_26_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_26_icon_off);
			}
		}
		
		if (brush_texture_27_icon_ImageView != null)
		{
			if (elephant.brush_texture == 27)
			{
				brush_texture_27_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_27_icon_on);
			}
			else
			{
				brush_texture_27_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_27_icon_off);
			}
		}
		
		if (brush_texture_28_icon_ImageView != null)
		{
			if (elephant.brush_texture == 28)
			{
				brush_texture_28_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_28_icon_on);
			}
			else
			{
				brush_texture_28_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_28_icon_off);
			}
		}
		
		if (brush_texture_29_icon_ImageView != null)
		{
			if (elephant.brush_texture == 29)
			{
				brush_texture_29_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_29_icon_on);
			}
			else
			{
				brush_texture_29_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_29_icon_off);
			}
		}
		
		if (brush_texture_30_icon_ImageView != null)
		{
			if (elephant.brush_texture == 30)
			{
				brush_texture_30_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_30_icon_on);
			}
			else
			{
				brush_texture_30_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_30_icon_off);
			}
		}
		
		if (brush_texture_31_icon_ImageView != null)
		{
			if (elephant.brush_texture == 31)
			{
				brush_texture_31_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_31_icon_on);
			}
			else
			{
				brush_texture_31_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_31_icon_off);
			}
		}
	}
	
	/**
	 * Pastes a UV rectangle of the import source image onto a UV rectangle of the texture file for
	 * import_image_texture_id. The result is written back to that file. Nothing happens unless
	 * both files exist and are regular files.
	 */
	private final void ImportTexture()
	{
		// The third argument is true here. The returned file may be null, and that is checked
		// below.
		File file = GetCPUVersionTextureFile(elephant, elephant.import_image_texture_id, true);
		
		if (file != null && elephant.file_import_texture_source != null)
		{
			if (file.exists() == true && file.isFile() == true && elephant.file_import_texture_source.exists() == true && elephant.file_import_texture_source.isFile() == true)
			{
				// Created only once both files are confirmed, so it is never left open by the
				// early exits.
				CreateProgressBar(false, false);
				
				Bitmap bitmap1 = null;
				Bitmap bitmap2 = null;
				
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				BitmapFactory.Options options2 = new BitmapFactory.Options();
				
				options1.inJustDecodeBounds = false;
				// Canvas needs a mutable bitmap to draw into. bitmap2 is the drawing target, so it
				// must be decoded mutable.
				options1.inMutable = true;
				// With scaling off, the decoded size equals the file's pixel size, so the UV
				// fractions land on real texels.
				options1.inScaled = false;
				
				options2.inJustDecodeBounds = false;
				options2.inMutable = true;
				options2.inScaled = false;
				
				try
				{
					bitmap1 = BitmapFactory.decodeFile(elephant.file_import_texture_source.getAbsolutePath(), options1);
					bitmap2 = BitmapFactory.decodeFile(file.getAbsolutePath(), options2);
					
					// Each UV edge is a fraction of the bitmap size, truncated toward zero. For
					// example, a height of 512 with top 0.25 and bottom 0.5 gives rows 128 to 256.
					int src_top = (int)((float)bitmap1.getHeight() * elephant.source_uv_top);
					int src_bottom = (int)((float)bitmap1.getHeight() * elephant.source_uv_bottom);
					int src_left = (int)((float)bitmap1.getWidth() * elephant.source_uv_left);
					int src_right = (int)((float)bitmap1.getWidth() * elephant.source_uv_right);
					
					// A zero-height source rectangle would make drawBitmap draw nothing. With a
					// height of 100, top 0.501 and bottom 0.505 both truncate to 50, so bottom is
					// pushed to 51 to copy at least one row.
					if (src_top == src_bottom)
					{
						src_bottom++;
					}
					
					// Same one-pixel widening for a zero-width source column range.
					if (src_left == src_right)
					{
						src_right++;
					}
					
					// Only the first entry of each destination UV array is used. The values map
					// onto the target texture's own pixel size, which may differ from the source,
					// so drawBitmap scales between the two rectangles.
					int dst_top = (int)((float)bitmap2.getHeight() * elephant.destination_uv_top[0]);
					int dst_bottom = (int)((float)bitmap2.getHeight() * elephant.destination_uv_bottom[0]);
					int dst_left = (int)((float)bitmap2.getWidth() * elephant.destination_uv_left[0]);
					int dst_right = (int)((float)bitmap2.getWidth() * elephant.destination_uv_right[0]);
					
					// Keeps the destination rectangle at least one pixel tall so the draw is not
					// dropped.
					if (dst_top == dst_bottom)
					{
						dst_bottom++;
					}
					
					// Keeps the destination rectangle at least one pixel wide.
					if (dst_left == dst_right)
					{
						dst_right++;
					}
					
					//Modify the texture
					Canvas canvas = new Canvas(bitmap2);
					
					// FILTER_BITMAP_FLAG smooths the source when the two rectangles differ in
					// size.
					Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
					
					// Values 1 to 6 pick a Porter-Duff mode. Any other value, including 0, keeps
					// the Paint default of SRC_OVER, which blends the source over the existing
					// texture.
					if (elephant.alpha_blending_mode == 1)
					{
						// SRC replaces the destination pixels inside the rectangle, alpha
						// included.
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					}
					else if (elephant.alpha_blending_mode == 2)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
					}
					else if (elephant.alpha_blending_mode == 3)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
					}
					else if (elephant.alpha_blending_mode == 4)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					}
					else if (elephant.alpha_blending_mode == 5)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
					}
					else if (elephant.alpha_blending_mode == 6)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
					}
					
					// If either decode returned null, this line or the size reads above throw, and
					// the outer catch skips drawing, saving and recycling.
					canvas.drawBitmap(bitmap1, new Rect(src_left, src_top, src_right, src_bottom), new Rect(dst_left, dst_top, dst_right, dst_bottom), paint);
					
					//Save the new texture
					try
					{
						// Overwrites the texture file in place. A failed write is swallowed, and
						// the rest of the import still runs.
						FileOutputStream out = new FileOutputStream(file);
						// PNG is lossless, so the quality argument of 100 has no effect.
						bitmap2.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					}
					catch (Exception e)
					{
					}
					
					// Recycling comes only after compress has finished, because bitmap2 must still
					// hold its pixels while it is written.
					bitmap1.recycle();
					bitmap2.recycle();
				}
				catch (Exception e)
				{
				}
				
				// Runs whether or not the import succeeded. It comes after the save so that any
				// reload reads the newly written file.
				UpdateTextureFiles(elephant.import_image_texture_id);
				
				// The progress bar is removed on every path that created it, since both catches
				// fall through to here.
				DestroyProgressBar();
			}
		}
	}
	
	/**
	 * Refreshes the gameobject_info button's touch areas and text. Does nothing if the button or
	 * the object list is null.
	 */
	protected final void UpdateGameObjectInfo()
	{
		// The field is read once, so both calls below work from the same list reference.
		List<GameObject> list_of_game_objects_to_use = list_of_game_objects_being_worked_on;
		
		if (elephant.gameobject_info != null)
		{
			if (list_of_game_objects_to_use != null)
			{
				//Figure out where the gameobject_info button is
				ScriptToRun.UpdateGameObjectInfoTouchAreas(elephant, this, elephant.gameobject_info);
				
				//Update/replace the gameobject_info button's text
				elephant.gameobject_info.ReplaceText( TouchEngine.GetGameObjectInformationString(this.elephant, this) );
			}
		}
	}
}
