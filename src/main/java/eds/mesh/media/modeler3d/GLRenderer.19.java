package eds.mesh.media.modeler3d;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

final class GLRenderer implements GLSurfaceView.Renderer {

    /**
     * Rebuilds ll with one editor pane per texture pane. Each pane has a label, a separator, rows
     * for the top, bottom, left and right UV bounds (each a text label, a number field and a seek
     * bar) and a preview image. Does nothing when ll is null; with zero panes, ll is simply left
     * empty. Edits write straight into the elephant.destination_uv_* arrays at the pane's index,
     * so each of those arrays needs at least number_of_texture_panes entries.
     */
    protected final void UpdateTexturePanesPreview(Elephant elephant, LinearLayout ll, File decoded_file, final LruCache<String, Bitmap> cache, final TextureSetup texture_setup) {
    
		if (ll != null) {
        
			// Clearing first makes a repeated call replace the panes rather than append a second
			// set. The old views and their listeners are dropped with them.
			ll.removeAllViews();
            
			for (int i = 0; i < elephant.number_of_texture_panes; i++) {
                
				// The listeners below run long after this iteration and cannot capture the
				// changing loop variable, so each pane keeps its own copy of its index.
				final int final_i = i;
                
				final LinearLayout label_container = new LinearLayout(elephant.context);
				final LinearLayout top_container = new LinearLayout(elephant.context);
				final LinearLayout bottom_container = new LinearLayout(elephant.context);
				final LinearLayout left_container = new LinearLayout(elephant.context);
				final LinearLayout right_container = new LinearLayout(elephant.context);

				final LinearLayout spacer_1 = new LinearLayout(elephant.context);
				final LinearLayout spacer_2 = new LinearLayout(elephant.context);
				final LinearLayout spacer_3 = new LinearLayout(elephant.context);

				final ImageView image_view_uv_map_preview = new ImageView(elephant.context);
                
				final SeekBar seek_bar_uv_up = new SeekBar(elephant.context);
				final SeekBar seek_bar_uv_down = new SeekBar(elephant.context);
				final SeekBar seek_bar_uv_left = new SeekBar(elephant.context);
				final SeekBar seek_bar_uv_right = new SeekBar(elephant.context);

				final TextView text_view_uv_label = new TextView(elephant.context);
				final TextView text_view_uv_up = new TextView(elephant.context);
				final TextView text_view_uv_down = new TextView(elephant.context);
				final TextView text_view_uv_left = new TextView(elephant.context);
				final TextView text_view_uv_right = new TextView(elephant.context);
				final EditText edit_text_uv_up = new EditText(elephant.context);
				final EditText edit_text_uv_down = new EditText(elephant.context);
				final EditText edit_text_uv_left = new EditText(elephant.context);
				final EditText edit_text_uv_right = new EditText(elephant.context);
                
				// Thin separator line placed under each pane's label.
				final View line_1 = new View(elephant.context);

				// The same LayoutParams objects from elephant are handed to every pane's views, so
				// changing one of them changes all panes alike.
				image_view_uv_map_preview.setLayoutParams(elephant.layout_dual_pane_uv_map_preview);

				label_container.setOrientation(LinearLayout.HORIZONTAL);
				label_container.setGravity(Gravity.START);
				top_container.setOrientation(LinearLayout.HORIZONTAL);
				top_container.setGravity(Gravity.START);
				bottom_container.setOrientation(LinearLayout.HORIZONTAL);
				bottom_container.setGravity(Gravity.START);
				left_container.setOrientation(LinearLayout.HORIZONTAL);
				left_container.setGravity(Gravity.START);
				right_container.setOrientation(LinearLayout.HORIZONTAL);
				right_container.setGravity(Gravity.START);

				spacer_1.setOrientation(LinearLayout.HORIZONTAL);
				spacer_1.setLayoutParams(elephant.dialog_spacer);
				spacer_2.setOrientation(LinearLayout.HORIZONTAL);
				spacer_2.setLayoutParams(elephant.dialog_spacer);
				spacer_3.setOrientation(LinearLayout.HORIZONTAL);
				spacer_3.setLayoutParams(elephant.dialog_spacer);

				// The height of 2 is in pixels, not density-scaled. 0x22000000 is black with a low
				// alpha in Android's ARGB colour int.
				LinearLayout.LayoutParams line_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
				line_1.setLayoutParams(line_layout_params);
				line_1.setBackgroundColor(0x22000000);
                
				// Top and left pass 8, while bottom and right pass 9. GetCompositeValue gets the
				// same code for the same side in the listeners below. If a side's code changes,
				// keep both calls in step, or the bar position and the stored value stop matching.
				// A max of 255 gives 256 bar positions.
				seek_bar_uv_up.setMax(255); seek_bar_uv_up.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[final_i])); seek_bar_uv_up.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
				seek_bar_uv_down.setMax(255); seek_bar_uv_down.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[final_i])); seek_bar_uv_down.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);         
				seek_bar_uv_left.setMax(255); seek_bar_uv_left.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[final_i])); seek_bar_uv_left.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
				seek_bar_uv_right.setMax(255); seek_bar_uv_right.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[final_i])); seek_bar_uv_right.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);                    

				// The label carries the zero-based pane index, so the first pane shows 0.
				text_view_uv_label.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_28) + " " + i); text_view_uv_label.setTextColor(0xAA000000); text_view_uv_label.setTextSize(elephant.scalable_text_size); text_view_uv_label.setGravity(Gravity.START); text_view_uv_label.setLayoutParams(elephant.layout_dual_pane_text_view_long);
				text_view_uv_up.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_2)); text_view_uv_up.setTextColor(0xAA000000); text_view_uv_up.setTextSize(elephant.scalable_text_size); text_view_uv_up.setGravity(Gravity.START); text_view_uv_up.setLayoutParams(elephant.layout_dual_pane_text_view_short);
				text_view_uv_down.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_3)); text_view_uv_down.setTextColor(0xAA000000); text_view_uv_down.setTextSize(elephant.scalable_text_size); text_view_uv_down.setGravity(Gravity.START); text_view_uv_down.setLayoutParams(elephant.layout_dual_pane_text_view_short);
				text_view_uv_left.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_4)); text_view_uv_left.setTextColor(0xAA000000); text_view_uv_left.setTextSize(elephant.scalable_text_size); text_view_uv_left.setGravity(Gravity.START); text_view_uv_left.setLayoutParams(elephant.layout_dual_pane_text_view_short);
				text_view_uv_right.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_5)); text_view_uv_right.setTextColor(0xAA000000); text_view_uv_right.setTextSize(elephant.scalable_text_size); text_view_uv_right.setGravity(Gravity.START); text_view_uv_right.setLayoutParams(elephant.layout_dual_pane_text_view_short);
                
				// These setText calls run before any TextWatcher is attached, so filling the
				// fields does not run the handlers or rebuild the texture setup. If the listener
				// setup is moved above this point, that changes. The input type allows digits and
				// a decimal point but has no sign flag, so the keyboard offers no minus sign.
				edit_text_uv_up.setText("" + elephant.destination_uv_top[i]); edit_text_uv_up.setTextColor(0xAA000000); edit_text_uv_up.setTextSize(elephant.scalable_text_size); edit_text_uv_up.setGravity(Gravity.START); edit_text_uv_up.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); edit_text_uv_up.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
				edit_text_uv_down.setText("" + elephant.destination_uv_bottom[i]); edit_text_uv_down.setTextColor(0xAA000000); edit_text_uv_down.setTextSize(elephant.scalable_text_size); edit_text_uv_down.setGravity(Gravity.START); edit_text_uv_down.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); edit_text_uv_down.setLayoutParams(elephant.layout_dual_pane_edit_text_short);         
				edit_text_uv_left.setText("" + elephant.destination_uv_left[i]); edit_text_uv_left.setTextColor(0xAA000000); edit_text_uv_left.setTextSize(elephant.scalable_text_size); edit_text_uv_left.setGravity(Gravity.START); edit_text_uv_left.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); edit_text_uv_left.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
				edit_text_uv_right.setText("" + elephant.destination_uv_right[i]); edit_text_uv_right.setTextColor(0xAA000000); edit_text_uv_right.setTextSize(elephant.scalable_text_size); edit_text_uv_right.setGravity(Gravity.START); edit_text_uv_right.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); edit_text_uv_right.setLayoutParams(elephant.layout_dual_pane_edit_text_short);

				// Without decoded_file, the preview image stays empty until a bound is changed and
				// the file for the current object type exists.
				if (decoded_file != null)
					CreateBitmapPreview(decoded_file, cache, image_view_uv_map_preview, elephant.destination_uv_top[i], elephant.destination_uv_bottom[i], elephant.destination_uv_left[i], elephant.destination_uv_right[i]);
                
				// The add order is the order in which the rows appear within ll.
				ll.addView(label_container);
				ll.addView(line_1);
				ll.addView(top_container);
				ll.addView(bottom_container);
				ll.addView(left_container);
				ll.addView(right_container);
				ll.addView(image_view_uv_map_preview);
				ll.addView(spacer_1);
				ll.addView(spacer_2);
				ll.addView(spacer_3);
                    
				label_container.addView(text_view_uv_label);

				top_container.addView(text_view_uv_up);
				top_container.addView(edit_text_uv_up);
				top_container.addView(seek_bar_uv_up);
                    
				bottom_container.addView(text_view_uv_down);
				bottom_container.addView(edit_text_uv_down);
				bottom_container.addView(seek_bar_uv_down);

				left_container.addView(text_view_uv_left);
				left_container.addView(edit_text_uv_left);
				left_container.addView(seek_bar_uv_left);

				right_container.addView(text_view_uv_right);
				right_container.addView(edit_text_uv_right);
				right_container.addView(seek_bar_uv_right);

				// The listeners below let both the seek bars and the text inputs set the pane's UV bounds,
				// keep top/bottom and left/right ordered, and rebuild the texture setup and preview.

				seek_bar_uv_up.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
                            
						// When the other listeners call setProgress on this bar, the call arrives
						// here with from_user false. So a bar moved to restore ordering does not
						// start another round of updates.
						if (from_user) {
                                
							// Seek bar listeners pass true as the last argument and text watchers
							// pass false. Both read through the same container, field and bar for
							// this side.
							elephant.destination_uv_top[final_i] = GetCompositeValue(top_container, edit_text_uv_up, seek_bar_uv_up, false, 8, true);            								
								
							// Top may equal bottom but not exceed it. When it does, bottom is
							// pushed just past it. For example, top 0.5 over bottom 0.3 makes
							// bottom about 0.501.
							if (elephant.destination_uv_top[final_i] > elephant.destination_uv_bottom[final_i]) {

								elephant.destination_uv_bottom[final_i] = elephant.destination_uv_top[final_i] + 0.001f;
                                    
								// This setText fires the bottom field's own watcher. If
								// elephant.from_user is set at that moment, that watcher reads the
								// new bottom value back and runs the preview and the build once
								// more.
								edit_text_uv_down.setText("" + elephant.destination_uv_bottom[final_i]);
								seek_bar_uv_down.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							// Only object types 0 to 3 have a preview file. For any other type the
							// preview image is left as it is, while the setup and shape preview
							// below are still rebuilt.
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							// The file is checked again on every change, so a preview is drawn
							// only while it exists as a regular file.
							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							// Build receives the full bound arrays for all panes, so a single edit
							// rebuilds the setup for every pane, not only this one.
							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                            
							UpdateShapePreviewGameObject(elephant.object_type);
                                
						}
                            
					}

					@Override public void onStartTrackingTouch(SeekBar seek_bar) { }
					@Override public void onStopTrackingTouch(SeekBar seek_bar) { }
				});
                    
				edit_text_uv_up.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Text changes are only handled while elephant.from_user is set; otherwise the
						// change is skipped and the flag is set again for the next one.
						if (elephant.from_user) {
                                
							// These are the same steps as the seek bar above, but reading the
							// typed text. They run on every keystroke, so partial input such as an
							// empty field or a lone decimal point is also passed to
							// GetCompositeValue.
							elephant.destination_uv_top[final_i] = GetCompositeValue(top_container, edit_text_uv_up, seek_bar_uv_up, false, 8, false);
                                
							if (elephant.destination_uv_top[final_i] > elephant.destination_uv_bottom[final_i]) {

								elephant.destination_uv_bottom[final_i] = elephant.destination_uv_top[final_i] + 0.001f;
                                    
								// Inside this watcher, the setText re-enters the bottom field's
								// watcher before this call returns.
								edit_text_uv_down.setText("" + elephant.destination_uv_bottom[final_i]);
								seek_bar_uv_down.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);

							UpdateShapePreviewGameObject(elephant.object_type);

						} else {
							// One skipped change re-arms the flag. So clearing elephant.from_user
							// just before a single setText suppresses exactly that one change and
							// no later ones.
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});
                    
				seek_bar_uv_down.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
						if (from_user) {
                                
							elephant.destination_uv_bottom[final_i] = GetCompositeValue(bottom_container, edit_text_uv_down, seek_bar_uv_down, false, 9, true);
                                
							if (elephant.destination_uv_top[final_i] > elephant.destination_uv_bottom[final_i]) {

								// Moving bottom above top pulls top just below it instead. For
								// example, bottom 0.3 under top 0.5 makes top about 0.299. Float
								// rounding can leave extra digits in the text shown in the field.
								elephant.destination_uv_top[final_i] = elephant.destination_uv_bottom[final_i] - 0.001f;
                                    
								edit_text_uv_up.setText("" + elephant.destination_uv_top[final_i]);
								seek_bar_uv_up.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                            
							UpdateShapePreviewGameObject(elephant.object_type);
                            
						}
					}

					@Override public void onStartTrackingTouch(SeekBar seek_bar) { }
					@Override public void onStopTrackingTouch(SeekBar seek_bar) { }
				});
                    
				edit_text_uv_down.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (elephant.from_user) {
                                
							elephant.destination_uv_bottom[final_i] = GetCompositeValue(bottom_container, edit_text_uv_down, seek_bar_uv_down, false, 9, false);
                                
							if (elephant.destination_uv_top[final_i] > elephant.destination_uv_bottom[final_i]) {

								elephant.destination_uv_top[final_i] = elephant.destination_uv_bottom[final_i] - 0.001f;
                                    
								edit_text_uv_up.setText("" + elephant.destination_uv_top[final_i]);
								seek_bar_uv_up.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);

							UpdateShapePreviewGameObject(elephant.object_type);

						} else {
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});

				seek_bar_uv_left.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
						if (from_user) {
                                
							elephant.destination_uv_left[final_i] = GetCompositeValue(left_container, edit_text_uv_left, seek_bar_uv_left, false, 8, true);            								
                                
							if (elephant.destination_uv_left[final_i] > elephant.destination_uv_right[final_i]) {

								// Left and right follow the same rule as top and bottom. Left may
								// equal right, and a left value past right pushes right to left
								// plus 0.001.
								elephant.destination_uv_right[final_i] = elephant.destination_uv_left[final_i] + 0.001f;
                                    
								edit_text_uv_right.setText("" + elephant.destination_uv_right[final_i]);
								seek_bar_uv_right.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                            
							UpdateShapePreviewGameObject(elephant.object_type);
                            
						}
					}

					@Override public void onStartTrackingTouch(SeekBar seek_bar) { }
					@Override public void onStopTrackingTouch(SeekBar seek_bar) { }
				});
                    
				edit_text_uv_left.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (elephant.from_user) {
								
							elephant.destination_uv_left[final_i] = GetCompositeValue(left_container, edit_text_uv_left, seek_bar_uv_left, false, 8, false);
                                
							if (elephant.destination_uv_left[final_i] > elephant.destination_uv_right[final_i]) {

								elephant.destination_uv_right[final_i] = elephant.destination_uv_left[final_i] + 0.001f;
                                    
								edit_text_uv_right.setText("" + elephant.destination_uv_right[final_i]);
								seek_bar_uv_right.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);

							UpdateShapePreviewGameObject(elephant.object_type);

						} else {
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});

				seek_bar_uv_right.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
                            
						if (from_user) {
                                
							elephant.destination_uv_right[final_i] = GetCompositeValue(right_container, edit_text_uv_right, seek_bar_uv_right, false, 9, true);
                                
							if (elephant.destination_uv_left[final_i] > elephant.destination_uv_right[final_i]) {

								// A right value moved below left pulls left to right minus 0.001,
								// mirroring the bottom bar.
								elephant.destination_uv_left[final_i] = elephant.destination_uv_right[final_i] - 0.001f;
                                    
								// As with the bottom field, this setText re-enters the left
								// field's watcher.
								edit_text_uv_left.setText("" + elephant.destination_uv_left[final_i]);
								seek_bar_uv_left.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                            
							UpdateShapePreviewGameObject(elephant.object_type);
                                
						}
					}

					@Override public void onStartTrackingTouch(SeekBar seek_bar) { }
					@Override public void onStopTrackingTouch(SeekBar seek_bar) { }
				});
                    
				edit_text_uv_right.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (elephant.from_user) {
                                
							elephant.destination_uv_right[final_i] = GetCompositeValue(right_container, edit_text_uv_right, seek_bar_uv_right, false, 9, false);
                                
							if (elephant.destination_uv_left[final_i] > elephant.destination_uv_right[final_i]) {

								elephant.destination_uv_left[final_i] = elephant.destination_uv_right[final_i] - 0.001f;
                                    
								edit_text_uv_left.setText("" + elephant.destination_uv_left[final_i]);
								seek_bar_uv_left.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);

							UpdateShapePreviewGameObject(elephant.object_type);

						} else {
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});

			}

		}

	}

}
