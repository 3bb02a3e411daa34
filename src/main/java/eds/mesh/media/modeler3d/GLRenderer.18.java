package eds.mesh.media.modeler3d;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

	final class GLRenderer implements GLSurfaceView.Renderer
	{
		
		/**
		 * Axis marker objects are created into this list and removed from it by Destroy.
		 */
		protected List <GameObject> list_of_game_objects_being_worked_on = new ArrayList <GameObject>();
		private final Elephant elephant;
		
		/**
		 * Keeps the axis marker objects in step with the selected object's current animation
		 * frame, location and rotation. The values are recomputed on every call.
		 */
		protected final void UpdateGameObjectAxis()
		{
			// One marker per tagged point is shown only while no single axis point is set. Mode 8
			// appears here but not in the single-axis branches below.
			if(elephant.selected_game_object != null && (elephant.touch_engine_mode == 8 || elephant.touch_engine_mode == 2 || elephant.touch_engine_mode == 4 || elephant.touch_engine_mode == 13) && elephant.axis == null)
			{
				if((elephant.selected_game_object.object_type == 0 || elephant.selected_game_object.object_type == 1 || elephant.selected_game_object.object_type == 2 || elephant.selected_game_object.object_type == 3) && (DrawFrame.texture_show_as_mesh == 1 || DrawFrame.texture_show_as_mesh == 2))
				{
					for(int h = 0;h < elephant.selected_game_object.points.size();h++)
					{
						GameObjectPoint gop = elephant.selected_game_object.points.get(h);
						// Only points with type 8 or above get a marker.
						if(gop.type >= 8)
						{
							// A null tag, or a tag whose marker is no longer in the working list,
							// leads to a new marker being created and re-tagged. Otherwise the
							// existing marker is only repositioned, so each tagged point has at
							// most one marker.
							if(list_of_game_objects_being_worked_on.contains(gop.tagged_game_object) == false)
							{
								GameObject axis_game_object = new GameObject(0, 0, 0, 0, "axis", 100, 8, this, list_of_game_objects_being_worked_on, 0, 0, 0, 0, 0, 0, 0);
								axis_game_object.NewAxisGameObject();
								gop.tagged_game_object = axis_game_object;
								
								int tcurrent_animation = elephant.selected_game_object.current_animation;
								int tcurrent_frame = elephant.selected_game_object.current_frame;
								
								float local_position_x = gop.GetX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_position_y = gop.GetY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_position_z = gop.GetZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

								float local_normal_x = gop.GetNormalX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_normal_y = gop.GetNormalY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_normal_z = gop.GetNormalZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

								// Rotate2D hands its result back through the shared VectorMath.x
								// and z fields, so each result is copied into locals before the
								// next call. Only x and z are rotated, by the object's rotation,
								// and y passes through unchanged.
								VectorMath.Rotate2D(local_position_x, local_position_z, elephant.selected_game_object.location.rotation);
								float position_x = VectorMath.x;
								float position_z = VectorMath.z;
								
								VectorMath.Rotate2D(local_normal_x, local_normal_z, elephant.selected_game_object.location.rotation);
								float normal_x = VectorMath.x;
								float normal_z = VectorMath.z;
								
								axis_game_object.location.x = elephant.selected_game_object.location.x + position_x;
								axis_game_object.location.y = elephant.selected_game_object.location.y + local_position_y;
								axis_game_object.location.z = elephant.selected_game_object.location.z + position_z;
								
								// The first vertex of animation 0, frame 0 becomes the tip of the
								// marker line: the rotated normal scaled by 2.5. For example,
								// normal (0, 1, 0) gives (0, 2.5, 0).
								axis_game_object.list_of_animations_triangles.get(0)[0][0] = normal_x * 2.5f;
								axis_game_object.list_of_animations_triangles.get(0)[0][1] = local_normal_y * 2.5f;
								axis_game_object.list_of_animations_triangles.get(0)[0][2] = normal_z * 2.5f;
								
								// Build must run after the vertex edit, or the marker keeps its
								// previous geometry.
								axis_game_object.Build();
								
							}
							else
							{
								GameObject axis_game_object = gop.tagged_game_object;
								int tcurrent_animation = elephant.selected_game_object.current_animation;
								int tcurrent_frame = elephant.selected_game_object.current_frame;
								
								float local_position_x = gop.GetX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_position_y = gop.GetY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_position_z = gop.GetZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

								float local_normal_x = gop.GetNormalX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_normal_y = gop.GetNormalY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_normal_z = gop.GetNormalZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

								VectorMath.Rotate2D(local_position_x, local_position_z, elephant.selected_game_object.location.rotation);
								float position_x = VectorMath.x;
								float position_z = VectorMath.z;
								
								VectorMath.Rotate2D(local_normal_x, local_normal_z, elephant.selected_game_object.location.rotation);
								float normal_x = VectorMath.x;
								float normal_z = VectorMath.z;
								
								axis_game_object.location.x = elephant.selected_game_object.location.x + position_x;
								axis_game_object.location.y = elephant.selected_game_object.location.y + local_position_y;
								axis_game_object.location.z = elephant.selected_game_object.location.z + position_z;
								
								axis_game_object.list_of_animations_triangles.get(0)[0][0] = normal_x * 2.5f;
								axis_game_object.list_of_animations_triangles.get(0)[0][1] = local_normal_y * 2.5f;
								axis_game_object.list_of_animations_triangles.get(0)[0][2] = normal_z * 2.5f;
								axis_game_object.Build();
							}
						}
					}
				}
				
			}
			else if(elephant.selected_game_object != null && (elephant.touch_engine_mode == 2 || elephant.touch_engine_mode == 4 || elephant.touch_engine_mode == 13) && elephant.axis != null && elephant.gameobject_axis == null)
			{
				elephant.gameobject_axis = new GameObject(0, 0, 0, 0, "axis", 100, 8, this, list_of_game_objects_being_worked_on, 0, 0, 0, 0, 0, 0, 0);
				elephant.gameobject_axis.NewAxisGameObject();
				
				int tcurrent_animation = elephant.selected_game_object.current_animation;
				int tcurrent_frame = elephant.selected_game_object.current_frame;
				
				float local_position_x = elephant.axis.GetX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_position_y = elephant.axis.GetY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_position_z = elephant.axis.GetZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

				float local_normal_x = elephant.axis.GetNormalX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_normal_y = elephant.axis.GetNormalY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_normal_z = elephant.axis.GetNormalZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

				VectorMath.Rotate2D(local_position_x, local_position_z, elephant.selected_game_object.location.rotation);
				float position_x = VectorMath.x;
				float position_z = VectorMath.z;
				
				VectorMath.Rotate2D(local_normal_x, local_normal_z, elephant.selected_game_object.location.rotation);
				float normal_x = VectorMath.x;
				float normal_z = VectorMath.z;

				elephant.gameobject_axis.location.x = elephant.selected_game_object.location.x + position_x;
				elephant.gameobject_axis.location.y = elephant.selected_game_object.location.y + local_position_y;
				elephant.gameobject_axis.location.z = elephant.selected_game_object.location.z + position_z;
				
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][0] = normal_x * 2.5f;
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][1] = local_normal_y * 2.5f;
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][2] = normal_z * 2.5f;
				
				elephant.gameobject_axis.Build();
				
			}
			else if(elephant.selected_game_object != null && (elephant.touch_engine_mode == 2 || elephant.touch_engine_mode == 4 || elephant.touch_engine_mode == 13) && elephant.axis != null && elephant.gameobject_axis != null)
			{
				int tcurrent_animation = elephant.selected_game_object.current_animation;
				int tcurrent_frame = elephant.selected_game_object.current_frame;
				
				float local_position_x = elephant.axis.GetX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_position_y = elephant.axis.GetY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_position_z = elephant.axis.GetZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				
				float local_normal_x = elephant.axis.GetNormalX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_normal_y = elephant.axis.GetNormalY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_normal_z = elephant.axis.GetNormalZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

				VectorMath.Rotate2D(local_position_x, local_position_z, elephant.selected_game_object.location.rotation);
				float position_x = VectorMath.x;
				float position_z = VectorMath.z;
				
				VectorMath.Rotate2D(local_normal_x, local_normal_z, elephant.selected_game_object.location.rotation);
				float normal_x = VectorMath.x;
				float normal_z = VectorMath.z;
				
				elephant.gameobject_axis.location.x = elephant.selected_game_object.location.x + position_x;
				elephant.gameobject_axis.location.y = elephant.selected_game_object.location.y + local_position_y;
				elephant.gameobject_axis.location.z = elephant.selected_game_object.location.z + position_z;
				
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][0] = normal_x * 2.5f;
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][1] = local_normal_y * 2.5f;
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][2] = normal_z * 2.5f;
				
				elephant.gameobject_axis.Build();
			}
			else if((elephant.selected_game_object == null || !(elephant.touch_engine_mode == 2 || elephant.touch_engine_mode == 4 || elephant.touch_engine_mode == 13) || elephant.axis == null) && elephant.gameobject_axis != null)
			{
				elephant.gameobject_axis.Destroy(this, list_of_game_objects_being_worked_on);
				elephant.gameobject_axis = null;
			}
		}
		
		private final void UpdateColorBrushImagePreview(int color_selection_field_selected, ImageView image_view_preview_of_modification, int Red, int Green, int Blue, int Alpha, LinearLayout linearlayout_color_brush_color0, LinearLayout linearlayout_color_brush_color1, LinearLayout linearlayout_color_brush_color2, LinearLayout linearlayout_color_brush_color3, LinearLayout linearlayout_color_brush_color4, LinearLayout linearlayout_color_brush_color5, LinearLayout linearlayout_color_brush_color6, LinearLayout linearlayout_color_brush_color7, LinearLayout linearlayout_color_brush_color8, LinearLayout linearlayout_color_brush_color9, LinearLayout linearlayout_color_brush_color10, LinearLayout linearlayout_color_brush_color11, LinearLayout linearlayout_color_brush_color12, LinearLayout linearlayout_color_brush_color13, LinearLayout linearlayout_color_brush_color14, LinearLayout linearlayout_color_brush_color15, LinearLayout linearlayout_color_brush_color16, LinearLayout linearlayout_color_brush_color17, LinearLayout linearlayout_color_brush_color18, LinearLayout linearlayout_color_brush_color19)
		{
			int transparency = Alpha;
			int colorARGB = (transparency << 24) | (Red << 16) | (Blue << 8) | Green;
			
			// For selection fields 1 and 2, the preview keeps only the alpha and clears all color
			// channels to zero.
			if(color_selection_field_selected == 1 || color_selection_field_selected == 2)
			{
				colorARGB = (transparency << 24);
			}
			
		    if(image_view_preview_of_modification != null)
		    {
				// Any exception while building the preview is logged, and the image view is left
				// unchanged.
				try 
				{
				    // A fixed 450x150 transparent canvas receives the row of 15 brush stamps.
				    Bitmap combinedool = Bitmap.createBitmap(450, 150, Bitmap.Config.ARGB_8888);
				    combinedool.eraseColor(0x00000000);
				    
				    int destinationCenterX = 50;
				    int destinationCenterY = 70;
				    
				    float center_x = destinationCenterX;
				    float center_y = destinationCenterY;
				    
				    if(ee_images_present(combinedool))
				    {
				    }
				    
				    // Both brush images are required. Without them, the preview stays fully
				    // transparent.
				    if(elephant.brush_footprint_image != null && elephant.brush_texture_image != null)
				    {
						for(int h = 0;h < 15;h++)
						{
						    Bitmap combineinto = Bitmap.createBitmap(51 * 2, 51 * 2, Bitmap.Config.ARGB_8888);
						    combineinto.eraseColor(colorARGB);
						    
						    Paint paint = new Paint();
						    // DST_OUT removes the solid brush color wherever the texture patch is
						    // opaque, so the texture shows as holes in the color. This has to
						    // happen before the footprint mask is applied.
						    paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
						    Canvas canvas = new Canvas(combineinto);
						    
						    int X1 = (int) center_x;
						    int Y1 = (int) center_y;
						    
						    // The window wraps in 102-pixel steps so a stamp always reads a full
						    // 102x102 patch of the brush texture. For example, with center_x 50 on
						    // a 512-wide texture, X1 becomes 50 + 410 = 460, giving columns
						    // 358..460.
						    while(X1 > elephant.brush_texture_image.getWidth())
						    {
						    	X1 -= 51 * 2;
						    }
						    
						    if(X1 < 51 * 2)
						    {
						    	X1 += elephant.brush_texture_image.getWidth() - (51 * 2);
						    }
						    
						    while(Y1 > elephant.brush_texture_image.getHeight())
						    {
						    	Y1 -= 51 * 2;
						    }
						    
						    if(Y1 < 51 * 2)
						    {
						    	Y1 += elephant.brush_texture_image.getHeight() - (51 * 2);
						    }
						    
						    int X0 = X1 - 51 * 2;
						    int Y0 = Y1 - 51 * 2;
						    
						    canvas.drawBitmap(elephant.brush_texture_image, new Rect(X0, Y0, X1, Y1), new Rect(0, 0, combineinto.getWidth(), combineinto.getHeight()), paint);
						    
						    Paint paint2 = new Paint();
						    // DST_IN keeps only the pixels where the footprint is opaque, trimming
						    // the textured patch to the brush shape. Swapping this with the
						    // DST_OUT step would change the result.
						    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
						    Canvas canvas2 = new Canvas(combineinto);
						    canvas2.drawBitmap(elephant.brush_footprint_image, new Rect(0, 0, elephant.brush_footprint_image.getWidth(), elephant.brush_footprint_image.getHeight()), new Rect(0, 0, combineinto.getWidth(), combineinto.getHeight()), paint2);
						    
						    Paint paint3 = new Paint();
						    Canvas canvas3 = new Canvas(combinedool);
						    // A half-size of 51.2 truncates to a 102-pixel destination. For
						    // example, 50 - 51.2 → -1 and 50 + 51.2 → 101, so the patch is drawn
						    // without scaling.
						    float X0a = (float) (center_x - 51.2f);
						    float Y0a = (float) (center_y - 51.2f);
						    float X1a = (float) (center_x + 51.2f);
						    float Y1a = (float) (center_y + 51.2f);
						    canvas3.drawBitmap(combineinto, new Rect(0, 0, combineinto.getWidth(), combineinto.getHeight()), new Rect((int) X0a, (int) Y0a, (int) X1a, (int) Y1a), paint3);
						    
						    //increase center
						    center_x += 23.272728f;
						    
						    // The cosine drift keeps center_y between about 60 and 85 for the
						    // stamps drawn. With the 51.2 half-size, every stamp stays within the
						    // 150-pixel height.
						    center_y += Math.cos(h * 0.4f) * 5.0f;
						    
						}
				    }
				    
				    if(combinedool != null)
				    {
						try 
						{
							image_view_preview_of_modification.setImageBitmap(combinedool);
						}
						catch (Exception e23) 
						{
							Log.i("message", "Failed to create color preview for the color brush due to following exception " + e23.toString());
						}
				    }
				}
				catch (Exception e) 
				{
					Log.i("message", "Failed to create color preview for the color brush due to following exception " + e.toString());
				}
				
		    }
		    
		    
		    //show preview color
		    if(color_selection_field_selected == 0)
		    {
			    // The swatches are filled only when all twenty layouts are present. None are
			    // changed if any one of them is null.
			    if(linearlayout_color_brush_color0 != null && linearlayout_color_brush_color1 != null && linearlayout_color_brush_color2 != null && linearlayout_color_brush_color3 != null && linearlayout_color_brush_color4 != null && linearlayout_color_brush_color5 != null && linearlayout_color_brush_color6 != null && linearlayout_color_brush_color7 != null && linearlayout_color_brush_color8 != null && linearlayout_color_brush_color9 != null && linearlayout_color_brush_color10 != null && linearlayout_color_brush_color11 != null && linearlayout_color_brush_color12 != null && linearlayout_color_brush_color13 != null && linearlayout_color_brush_color14 != null && linearlayout_color_brush_color15 != null && linearlayout_color_brush_color16 != null && linearlayout_color_brush_color17 != null && linearlayout_color_brush_color18 != null && linearlayout_color_brush_color19 != null)
			    {
			    	linearlayout_color_brush_color0.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color1.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color2.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color3.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color4.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color5.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color6.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color7.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color8.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color9.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color10.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color11.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color12.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color13.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color14.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color15.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color16.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color17.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color18.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color19.setBackgroundColor(colorARGB);
			    }
		    }
		}
		
		/**
		 * Shows the reflective color, fully opaque, behind the preview and the three channel
		 * sliders. Nothing happens unless all four views are non-null.
		 */
		private final void UpdateReflectiveColorPreview(int color_selection_field_selected, SeekBar seekbar_preview_of_reflective_color, SeekBar seekbar_slider_color_r, SeekBar seekbar_slider_color_g, SeekBar seekbar_slider_color_b)
		{
			if(seekbar_preview_of_reflective_color != null && seekbar_slider_color_r != null && seekbar_slider_color_g != null && seekbar_slider_color_b != null)
			{
				int Red = seekbar_slider_color_r.getProgress();
				int Green = seekbar_slider_color_g.getProgress();
				int Blue = seekbar_slider_color_b.getProgress();
				int transparency = 255;
				
				// Each channel takes 8 bits. A slider progress above 255 would spill into the next
				// channel's bits.
				int final_colour_value = (transparency << 24) | (Red << 16) | (Green << 8) | Blue;
				
				seekbar_preview_of_reflective_color.setBackgroundColor(final_colour_value);
				seekbar_slider_color_r.setBackgroundColor(final_colour_value);
				seekbar_slider_color_g.setBackgroundColor(final_colour_value);
				seekbar_slider_color_b.setBackgroundColor(final_colour_value);
			}
		}
		
		/**
		 * The matrix is read in OpenGL column-major order, and the views are filled row by row.
		 * Views 0–3 show matrix[0], [4], [8] and [12], the first row.
		 */
		private final void UpdateMatrixTransformationPreview(float[] matrix, TextView textview_matrix_0, TextView textview_matrix_1, TextView textview_matrix_2, TextView textview_matrix_3, TextView textview_matrix_4, TextView textview_matrix_5, TextView textview_matrix_6, TextView textview_matrix_7, TextView textview_matrix_8, TextView textview_matrix_9, TextView textview_matrix_10, TextView textview_matrix_11, TextView textview_matrix_12, TextView textview_matrix_13, TextView textview_matrix_14, TextView textview_matrix_15)
		{
			// Anything other than a 16-element array leaves the views unchanged.
			if(matrix != null && matrix.length == 16)
			{
				if(textview_matrix_0 != null && textview_matrix_1 != null && textview_matrix_2 != null && textview_matrix_3 != null && textview_matrix_4 != null && textview_matrix_5 != null && textview_matrix_6 != null && textview_matrix_7 != null && textview_matrix_8 != null && textview_matrix_9 != null && textview_matrix_10 != null && textview_matrix_11 != null && textview_matrix_12 != null && textview_matrix_13 != null && textview_matrix_14 != null && textview_matrix_15 != null)
				{
					String string_0 = ""+matrix[0];
					String string_1 = ""+matrix[4];
					String string_2 = ""+matrix[8];
					String string_3 = ""+matrix[12];
					
					String string_4 = ""+matrix[1];
					String string_5 = ""+matrix[5];
					String string_6 = ""+matrix[9];
					String string_7 = ""+matrix[13];
					
					String string_8 = ""+matrix[2];
					String string_9 = ""+matrix[6];
					String string_10 = ""+matrix[10];
					String string_11 = ""+matrix[14];
					
					String string_12 = ""+matrix[3];
					String string_13 = ""+matrix[7];
					String string_14 = ""+matrix[11];
					String string_15 = ""+matrix[15];
					
					int string_0_length = string_0.length();
					int string_1_length = string_1.length();
					int string_2_length = string_2.length();
					int string_3_length = string_3.length();
					int string_4_length = string_4.length();
					int string_5_length = string_5.length();
					int string_6_length = string_6.length();
					int string_7_length = string_7.length();
					int string_8_length = string_8.length();
					int string_9_length = string_9.length();
					int string_10_length = string_10.length();
					int string_11_length = string_11.length();
					int string_12_length = string_12.length();
					int string_13_length = string_13.length();
					int string_14_length = string_14.length();
					int string_15_length = string_15.length();
					
					// Each value is cut to at most 6 characters so it fits its cell. For example,
					// 0.33333334 shows as "0.3333", and "1.0" stays as it is.
					if(string_0_length > 6){string_0_length = 6;}
					if(string_1_length > 6){string_1_length = 6;}
					if(string_2_length > 6){string_2_length = 6;}
					if(string_3_length > 6){string_3_length = 6;}
					if(string_4_length > 6){string_4_length = 6;}
					if(string_5_length > 6){string_5_length = 6;}
					if(string_6_length > 6){string_6_length = 6;}
					if(string_7_length > 6){string_7_length = 6;}
					if(string_8_length > 6){string_8_length = 6;}
					if(string_9_length > 6){string_9_length = 6;}
					if(string_10_length > 6){string_10_length = 6;}
					if(string_11_length > 6){string_11_length = 6;}
					if(string_12_length > 6){string_12_length = 6;}
					if(string_13_length > 6){string_13_length = 6;}
					if(string_14_length > 6){string_14_length = 6;}
					if(string_15_length > 6){string_15_length = 6;}
					
					string_0 = string_0.substring(0, string_0_length);
					string_1 = string_1.substring(0, string_1_length);
					string_2 = string_2.substring(0, string_2_length);
					string_3 = string_3.substring(0, string_3_length);
					string_4 = string_4.substring(0, string_4_length);
					string_5 = string_5.substring(0, string_5_length);
					string_6 = string_6.substring(0, string_6_length);
					string_7 = string_7.substring(0, string_7_length);
					string_8 = string_8.substring(0, string_8_length);
					string_9 = string_9.substring(0, string_9_length);
					string_10 = string_10.substring(0, string_10_length);
					string_11 = string_11.substring(0, string_11_length);
					string_12 = string_12.substring(0, string_12_length);
					string_13 = string_13.substring(0, string_13_length);
					string_14 = string_14.substring(0, string_14_length);
					string_15 = string_15.substring(0, string_15_length);
					
					textview_matrix_0.setText(string_0);
					textview_matrix_1.setText(string_1);
					textview_matrix_2.setText(string_2);
					textview_matrix_3.setText(string_3);
					
					textview_matrix_4.setText(string_4);
					textview_matrix_5.setText(string_5);
					textview_matrix_6.setText(string_6);
					textview_matrix_7.setText(string_7);
					
					textview_matrix_8.setText(string_8);
					textview_matrix_9.setText(string_9);
					textview_matrix_10.setText(string_10);
					textview_matrix_11.setText(string_11);
					
					textview_matrix_12.setText(string_12);
					textview_matrix_13.setText(string_13);
					textview_matrix_14.setText(string_14);
					textview_matrix_15.setText(string_15);
				}
			}
		}
		
		/**
		 * Rebuilds the selection mask at the size of the selected object's CPU texture. Every
		 * triangle's UV area is filled in white on a transparent background. A fresh bitmap is
		 * made on each call.
		 */
		protected final void CreateSelectionMaskBitmap(Elephant elephant)
		{
			if(elephant.selected_game_object != null)
			{
				Bitmap gametexturebitmap = elephant.selected_game_object.GetCPUTextureBitmap(elephant);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStrokeWidth(2);
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setAntiAlias(true);
				
				// The texture bitmap is used without a null check, so GetCPUTextureBitmap must
				// return a bitmap.
				int gametexturebitmap_height = gametexturebitmap.getHeight();
				int gametexturebitmap_width = gametexturebitmap.getWidth();
				
				elephant.bitmap_selection_mask = Bitmap.createBitmap(gametexturebitmap_width, gametexturebitmap_height, Bitmap.Config.ARGB_8888);
				elephant.bitmap_selection_mask.eraseColor(0x00000000);
				Canvas canvas = new Canvas(elephant.bitmap_selection_mask);
				
				for(int h = 0;h < elephant.selected_game_object.triangles.size();h++)
				{
					Path path = new Path();
					path.setFillType(Path.FillType.EVEN_ODD);
					
					// The UVs come from animation 0, frame 0, with six floats per triangle (three
					// u,v pairs). The array must hold at least triangles.size() * 6 values.
					float [] float_array = elephant.selected_game_object.list_of_animations_textures.get(0)[0];
					// UVs are scaled to pixels. For example, u 0.5 on a 256-wide texture gives x
					// 128.
					path.moveTo(float_array[(h * 6) + 0] * gametexturebitmap_width, float_array[(h * 6) + 1] * gametexturebitmap_height);
					
					path.lineTo(elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 2] * gametexturebitmap_width, elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 3] * gametexturebitmap_height);
					path.lineTo(elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 4] * gametexturebitmap_width, elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 5] * gametexturebitmap_height);
					path.lineTo(elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 0] * gametexturebitmap_width, elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 1] * gametexturebitmap_height);
					
					path.close();
					
					canvas.drawPath(path, paint);
				}
				
				// The object type is stored alongside the mask it was built for.
				elephant.selection_mask_bitmap_object_type = elephant.selected_game_object.object_type;
			}
		}
	}
