package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

final class GLRenderer implements GLSurfaceView.Renderer
{
	private final Elephant elephant;
	

	
	
	
	
	protected final void UpdateBrushTexture(int break_point, GLRenderer renderer)
	{
		// The chosen index is saved before decoding, so it persists even if the decode fails.
		elephant.editor.putInt("brush_texture", elephant.brush_texture);
		elephant.editor.commit();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Full decode rather than bounds only. inScaled false keeps the resource's pixel size on
		// every screen density, and inMutable allows the bitmap to be edited later.
		options.inJustDecodeBounds = false;
		options.inMutable = true;
		options.inScaled = false;

		try
		{
			// Indices 0..31 select their own drawable. Any other value loads texture 0 but leaves
			// the stored index unchanged.
			if(elephant.brush_texture == 0)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_0, options);
			else if(elephant.brush_texture == 1)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_1, options);
			else if(elephant.brush_texture == 2)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_2, options);
			else if(elephant.brush_texture == 3)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_3, options);
			else if(elephant.brush_texture == 4)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_4, options);
			else if(elephant.brush_texture == 5)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_5, options);
			else if(elephant.brush_texture == 6)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_6, options);
			else if(elephant.brush_texture == 7)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_7, options);
			else if(elephant.brush_texture == 8)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_8, options);
			else if(elephant.brush_texture == 9)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_9, options);
			else if(elephant.brush_texture == 10)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_10, options);
			else if(elephant.brush_texture == 11)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_11, options);
			else if(elephant.brush_texture == 12)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_12, options);
			else if(elephant.brush_texture == 13)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_13, options);
			else if(elephant.brush_texture == 14)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_14, options);
			else if(elephant.brush_texture == 15)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_15, options);
			else if(elephant.brush_texture == 16)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_16, options);
			else if(elephant.brush_texture == 17)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_17, options);
			else if(elephant.brush_texture == 18)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_18, options);
			else if(elephant.brush_texture == 19)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_19, options);
			else if(elephant.brush_texture == 20)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_20, options);
			else if(elephant.brush_texture == 21)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_21, options);
			else if(elephant.brush_texture == 22)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_22, options);
			else if(elephant.brush_texture == 23)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_23, options);
			else if(elephant.brush_texture == 24)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_24, options);
			else if(elephant.brush_texture == 25)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_25, options);
			else if(elephant.brush_texture == 26)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_26, options);
			else if(elephant.brush_texture == 27)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_27, options);
			else if(elephant.brush_texture == 28)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_28, options);
			else if(elephant.brush_texture == 29)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_29, options);
			else if(elephant.brush_texture == 30)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_30, options);
			else if(elephant.brush_texture == 31)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_31, options);
			else
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_0, options);
		}
		catch(Exception e)
		{
			// On failure the previous brush_texture_image is kept and only a log line is written.
			Log.i("message", "Exception " + e.toString());
		}
	}

	private final float GetCompositeValue(LinearLayout switch_parameter_value_var, EditText edittext_var, SeekBar seekbar_var, boolean is_int_var, int index_var, boolean update_text_only)
	{
		// Stays true on every path except the text-only refresh, which clears it before rewriting
		// the text.
		elephant.from_user = true;

		float value_var = 0.0f;

		// If any view is null, nothing is touched and 0 is returned.
		if(switch_parameter_value_var != null && edittext_var  != null && seekbar_var != null)
		{
			// The sentinel sits below every minimum in the table, so text that fails to parse is
			// always treated as out of range and the row turns red.
			float user_value_var = -2.1474836E09f, user_max_value_var, user_min_value_var;
			String string_var;

			float[] float_array_var = GetMinAndMaxOfCompositeValue(index_var);
			user_min_value_var = float_array_var[0];
			user_max_value_var = float_array_var[1];
			float seekbar_min_value_var = float_array_var[2];
			float seekbar_max_value_var = float_array_var[3];

			string_var = edittext_var.getText().toString();
			try
			{
				user_value_var = Float.parseFloat(string_var);
			}
			catch(NumberFormatException n)
			{
			}

			// Maps progress 0..255 linearly onto the seekbar range. Index 0 (0.1..3.1): progress
			// 255 gives 3.1, and progress 51 gives 0.7.
			value_var = ((float) seekbar_var.getProgress()) / 255.0f * (seekbar_max_value_var - seekbar_min_value_var) + seekbar_min_value_var;

			// Text-only mode ignores the typed value and echoes the seekbar value, cut to a whole
			// number for integer fields.
			if(update_text_only)
			{
				elephant.from_user = false;

				if(is_int_var)
					edittext_var.setText("" + (int) value_var);
				else
					edittext_var.setText("" + value_var);
			}
			else if(user_value_var >= user_min_value_var && user_value_var <= user_max_value_var)
			{
				seekbar_var.setProgress(GetCompositeValueSeekBarProgress(index_var, user_value_var));
				value_var = user_value_var;
			}
			// Red marks a typed value outside the user range. A text-only refresh always clears
			// it.
			if(!update_text_only && (user_value_var < user_min_value_var || user_value_var > user_max_value_var))
				switch_parameter_value_var.setBackgroundColor(0xFFff9999);
			else
				switch_parameter_value_var.setBackgroundColor(0);
		}

		return value_var;
	}

	/**
	 * Returns {user min, user max, seekbar min, seekbar max}. The user range is what may be typed,
	 * and the seekbar range is usually narrower. An unknown index, or a dependent index whose
	 * object is null, gives all zeros.
	 */
	private final float[] GetMinAndMaxOfCompositeValue(int index)
	{
		float user_max_value_var = 0.0f, user_min_value_var = 0.0f;
		float seekbar_max_value_var = 0.0f, seekbar_min_value_var = 0.0f;

		switch(index)
		{
			case 0:
				user_min_value_var = 0.1f;
				user_max_value_var = 100.0f;
				seekbar_min_value_var = 0.1f;
				seekbar_max_value_var = 3.1f;
				break;
			case 1:
				user_min_value_var = 1.0f;
				user_max_value_var = elephant.size_of_ray_traced_array;
				seekbar_min_value_var = 1.0f;
				seekbar_max_value_var = elephant.size_of_ray_traced_array;
				break;
			case 2:
				user_min_value_var = 0.1f;
				user_max_value_var = 30.0f;
				seekbar_min_value_var = 0.5f;
				seekbar_max_value_var = 6.5f;
				break;
			case 3:
				user_min_value_var = 10.0f;
				user_max_value_var = 100000.0f;
				seekbar_min_value_var = 100.0f;
				seekbar_max_value_var = 5000.0f;
				break;
			case 4:
				user_min_value_var = 0.0f;
				user_max_value_var = 100.0f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 8.0f;
				break;
			case 5:
				user_min_value_var = 0.0001f;
				user_max_value_var = 1000000.0f;
				seekbar_min_value_var = 0.1f;
				seekbar_max_value_var = 3.0f;
				break;
			case 6:
				user_min_value_var = 1.0f;
				user_max_value_var = 999.0f;
				seekbar_min_value_var = 4.0f;
				seekbar_max_value_var = 30.0f;
				break;
			case 7:
				user_min_value_var = 1.0f;
				user_max_value_var = 999.0f;
				seekbar_min_value_var = 8.0f;
				seekbar_max_value_var = 60.0f;
				break;
			case 8:
				user_min_value_var = 0.0f;
				user_max_value_var = 0.999f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 0.999f;
				break;
			case 9:
				user_min_value_var = 0.001f;
				user_max_value_var = 1.0f;
				seekbar_min_value_var = 0.001f;
				seekbar_max_value_var = 1.0f;
				break;
			case 10:
				user_min_value_var = 1.0f;
				user_max_value_var = 999.0f;
				seekbar_min_value_var = 1.0f;
				seekbar_max_value_var = 10.0f;
				break;
			case 11:
				user_min_value_var = -10000.0f;
				user_max_value_var = 10000.0f;
				seekbar_min_value_var = -10.0f;
				seekbar_max_value_var = 10.0f;
				break;
			case 12:
				user_min_value_var = 0.0f;
				user_max_value_var = 1.0f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 1.0f;
				break;
			case 13:
				if(elephant.extrusion != null)
				{
					user_min_value_var = 0;
					user_max_value_var = elephant.extrusion.list_of_point_indexes.size();
					seekbar_min_value_var = 0;
					seekbar_max_value_var = elephant.extrusion.list_of_point_indexes.size();
				}
				break;
			case 14:
				user_min_value_var = 0.0f;
				user_max_value_var = 1.0f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 1.0f;
				break;
			case 15:
				if(elephant.selected_game_object != null)
				{
					user_min_value_var = 0;
					// With zero animations the maximum is -1, below the minimum, so every value is
					// flagged out of range. Index 16 behaves the same for frames.
					user_max_value_var = elephant.selected_game_object.GetNumberOfAnimations() - 1;
					seekbar_min_value_var = 0;
					seekbar_max_value_var = elephant.selected_game_object.GetNumberOfAnimations() - 1;
				}
				break;
			case 16:
				if(elephant.selected_game_object != null)
				{
					user_min_value_var = 0;
					user_max_value_var = elephant.selected_game_object.GetNumberOfFramesInAnimation() - 1;
					seekbar_min_value_var = 0;
					seekbar_max_value_var = elephant.selected_game_object.GetNumberOfFramesInAnimation() - 1;
				}
				break;
			case 17:
				user_min_value_var = -100000.0f;
				user_max_value_var = 100000.0f;
				seekbar_min_value_var = -3.0f;
				seekbar_max_value_var = 3.0f;
				break;
			case 18:
				user_min_value_var = 1.0f;
				user_max_value_var = 64.0f;
				seekbar_min_value_var = 1.0f;
				seekbar_max_value_var = 6.0f;
				break;
			case 19:
				if(elephant.extrusion != null)
				{
					user_min_value_var = 1;
					user_max_value_var = elephant.extrusion.list_of_point_indexes.size();
					seekbar_min_value_var = 1;
					// The seekbar stops at 6 points, while typing may go up to the full point
					// count.
					seekbar_max_value_var = elephant.extrusion.list_of_point_indexes.size() < 6 ? elephant.extrusion.list_of_point_indexes.size() : 6;
				}
				break;
			case 20:
				user_min_value_var = 0.0f;
				user_max_value_var = 1.0f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 1.0f;
				break;
		}
		float[] return_array = {user_min_value_var, user_max_value_var, seekbar_min_value_var, seekbar_max_value_var};
		return return_array;
	}

	/**
	 * Inverse of the mapping in GetCompositeValue, clamped to 0..255. Index 3 (100..5000): 2550
	 * gives (2450 / 4900) * 255 = 127, and 100000 clamps to 255.
	 */
	private final int GetCompositeValueSeekBarProgress(int index, float value)
	{
		float[] float_array_var = GetMinAndMaxOfCompositeValue(index);
		float seekbar_min_value_var = float_array_var[2];
		float seekbar_max_value_var = float_array_var[3];

		// If seekbar min equals max (an empty point list at index 13, or all zeros), the float
		// division gives NaN or infinity. NaN casts to 0, and infinity casts to an int extreme
		// that the clamps below then bound.
		int progress_var = (int)((((value - seekbar_min_value_var) / (seekbar_max_value_var - seekbar_min_value_var))) * 255);
		if(progress_var < 0)
			progress_var = 0;
		if(progress_var > 255)
			progress_var = 255;

		return progress_var;
	}



	/**
	 * Wraps to 0 on reaching Integer.MAX_VALUE, so the counter never overflows into negatives.
	 */
	private final void UpdateFrameCounter()
	{
		elephant.frame_counter++;
		if(elephant.frame_counter == Integer.MAX_VALUE)
			elephant.frame_counter = 0;
	}
	

	
	
	
	
	
	
	
	/**
	 * Does nothing while a progress dialog exists. The dialog is built on the UI thread, as
	 * Android requires for UI work.
	 */
	protected final void CreateProgressBar(final boolean play_sound_effect_on_finish, final boolean is_fullscreen)
	{
		if(elephant.dialog_progress_bar == null)
		{
			((Activity) elephant.context).runOnUiThread
			(
				new Runnable()
				{
					@Override
					public void run()
					{
						DialogCreator.WorkingSemiTransparent(elephant, new DialogInterface.OnDismissListener() {
			                @Override
			                public void onDismiss(DialogInterface dialog) {

			                	if(play_sound_effect_on_finish)
			                	{
			                		elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_2);
			                	}
			                    // Clearing the field on dismiss lets the next CreateProgressBar
			                    // call build a new dialog.
			                    elephant.dialog_progress_bar = null;
			                }
			            }, is_fullscreen);
					}
				}
			);
		}
	}
	
	protected final void DestroyProgressBar()
	{
		// Nothing is posted once the activity is destroyed or when no dialog is recorded.
		if(!elephant.main_activity.isDestroyed() && elephant.dialog_progress_bar != null)
			((Activity) elephant.context).runOnUiThread
			(
				new Runnable()
				{
					@Override
					public void run()
					{
						// Checked again on the UI thread because the field may have been cleared
						// since the post.
						if(elephant.dialog_progress_bar != null)
						{
							// Dismiss once shown; otherwise try again on the next UI pass
							if(elephant.dialog_progress_bar.isShowing())
								elephant.dialog_progress_bar.dismiss();
							else
								DestroyProgressBar();
						}
					}
				}
			);
	}
}
