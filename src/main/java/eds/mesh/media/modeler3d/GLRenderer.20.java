package eds.mesh.media.modeler3d;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import java.util.ArrayList;
import java.util.List;

/**
 * The GLES20 calls here need the current GL context, so they must run on the GLSurfaceView's
 * render thread.
 */
final class GLRenderer implements GLSurfaceView.Renderer {
	protected List<GameObject> list_of_game_objects_being_worked_on = new ArrayList<GameObject>();
	// One texture handle per object type
	protected int[] texture_handle = new int[100];
	private final Elephant elephant;
	
	protected final void UpdateTextureRatiosPreview(final Elephant elephant, final LinearLayout linear_layout_preview, final TextureSetup texture_setup, int number_of_rows_x_columns) {
		if (linear_layout_preview != null) {
			final List<EditText> list_of_edit_text_texture_ratios = new ArrayList<EditText>();
			final List<SeekBar> list_of_seek_bar_texture_ratios = new ArrayList<SeekBar>();

			// At most 256 rows are built. texture_ratios must hold at least as many entries as
			// rows built. A zero or negative count builds only the apply button.
			if (number_of_rows_x_columns > 256) {
				number_of_rows_x_columns = 256;
			}
			// The panel is cleared first so that repeated calls replace the rows instead of adding
			// to them.
			linear_layout_preview.removeAllViews();

			for (int i = 0; i < number_of_rows_x_columns; i++) {
				// Each listener keeps its own row index in final_i, because i keeps changing as
				// the loop runs.
				final int final_i = i;
				final LinearLayout linear_layout_horisontal_0 = new LinearLayout(elephant.context);
				final SeekBar seek_bar = new SeekBar(elephant.context);
				final EditText edit_text_0 = new EditText(elephant.context);

				linear_layout_horisontal_0.setOrientation(LinearLayout.HORIZONTAL);
				linear_layout_horisontal_0.setGravity(Gravity.START);

				seek_bar.setMax(255);
				seek_bar.setProgress(GetCompositeValueSeekBarProgress(20, elephant.texture_ratios[final_i]));
				seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_long);
				list_of_seek_bar_texture_ratios.add(seek_bar);

				edit_text_0.setText("" + elephant.texture_ratios[final_i]);
				edit_text_0.setTextColor(0xAA000000);
				edit_text_0.setTextSize(elephant.scalable_text_size);
				edit_text_0.setGravity(Gravity.START);
				edit_text_0.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				edit_text_0.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
				list_of_edit_text_texture_ratios.add(edit_text_0);

				linear_layout_preview.addView(linear_layout_horisontal_0);
				linear_layout_horisontal_0.addView(edit_text_0);
				linear_layout_horisontal_0.addView(seek_bar);

				seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
						// Programmatic setProgress calls, such as the apply button's, arrive with
						// from_user false. They update only the seek bar, not the ratio or the
						// texture setup.
						if (from_user) {
							elephant.texture_ratios[final_i] = GetCompositeValue(linear_layout_horisontal_0, edit_text_0, seek_bar, false, 20, true);
							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
							UpdateShapePreviewGameObject(elephant.object_type);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar s) {}

					@Override
					public void onStopTrackingTouch(SeekBar s) {}
				});

				// The watcher is attached after the initial setText, so filling in the starting
				// value does not rebuild the texture setup.
				edit_text_0.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// When elephant.from_user is false, one text change is skipped and the
						// flag is set back to true. So exactly one programmatic setText is
						// ignored, and every later change rebuilds the texture setup.
						if (elephant.from_user) {
							elephant.texture_ratios[final_i] = GetCompositeValue(linear_layout_horisontal_0, edit_text_0, seek_bar, false, 20, false);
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
			final Button button_apply = new Button(elephant.context);
			button_apply.setText("0.2");
			button_apply.setTextColor(0xAA000000);
			button_apply.setTextSize(elephant.scalable_text_size);
			button_apply.setGravity(Gravity.CENTER);
			button_apply.setLayoutParams(elephant.layout_dual_pane_button_long);
			linear_layout_preview.addView(button_apply);
			button_apply.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This resets every entry in texture_ratios, including entries beyond the rows
					// shown.
					for (int i = 0; i < elephant.texture_ratios.length; i++) {
						elephant.texture_ratios[i] = 0.2f;
					}
					// Each setText below also fires its row's text watcher. Every row after the
					// first that elephant.from_user lets through calls Build again before the
					// final Build.
					for (SeekBar seek_bar : list_of_seek_bar_texture_ratios) {
						seek_bar.setProgress(GetCompositeValueSeekBarProgress(20,0.2f));
					}
					for (EditText edit_text : list_of_edit_text_texture_ratios) {
						edit_text.setText("0.2");
					}
					texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			});
		}
	}

	// Widest object of types 0 to 3 among the objects being worked on
	protected final float GetWidthOfLevel() {
		List<GameObject> list_of_game_objects_being_worked_on = this.list_of_game_objects_being_worked_on;
		// Returns 0 when the list is null or empty, or when it holds no objects of types 0 to 3.
		float width_of_level = 0.0f;

		if (list_of_game_objects_being_worked_on != null) {
			for (GameObject game_object : list_of_game_objects_being_worked_on) {
				if (game_object != null && (game_object.object_type == 0 || game_object.object_type == 1 || game_object.object_type == 2 || game_object.object_type == 3) && game_object.GetObjectWidth() > width_of_level) {
					width_of_level = game_object.GetObjectWidth();
				}
			}
		}
		return width_of_level;
	}

	/**
	 * Reads the stored count, not elephant.number_of_app_uses, and returns 0 when the key is
	 * absent.
	 */
	protected final int GetNumberOfAppUses() {
		return elephant.shared_preferences.getInt("number_of_app_uses", 0);
	}

	/**
	 * Works like a radio group: only checkbox_selected ends up checked. If it is not in the list,
	 * every box is unchecked. A null list or a null selection changes nothing.
	 */
	protected final void UpdateCheckBoxList(List<CheckBox> list_of_checkboxes, CheckBox checkbox_selected) {
		if (list_of_checkboxes != null && checkbox_selected != null) {
			for (CheckBox checkbox : list_of_checkboxes) {
				if (checkbox != null) {
					if (checkbox == checkbox_selected) {
						checkbox.setChecked(true);
					} else {
						checkbox.setChecked(false);
					}
				}
			}
		}
	}

	protected final void UpdateScrollSpeedIcon(Elephant elephant, ImageView imageview_scroll_speed, boolean increment_scroll_speed) {
		if (imageview_scroll_speed != null) {
			// The speed cycles 0, 1, 2, 0 separately for each touch_engine_mode. Any value outside
			// 0 to 2 wraps to 0.
			if (increment_scroll_speed) {
				if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0) {
					elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] = 1;
				} else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1) {
					elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] = 2;
				} else {
					elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] = 0;
				}
			}
			// Any value other than 0 or 1 shows the speed 2 icon. The state is saved even when the
			// speed is not incremented.
			imageview_scroll_speed.setBackgroundResource(elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0 ? R.drawable.icon_scroll_speed_0 : elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1 ? R.drawable.icon_scroll_speed_1 : R.drawable.icon_scroll_speed_2);
			ScriptToRun.SaveSecondaryMenuState(elephant);
		}
	}

	protected final void AddOneAppUse() {
		// The count is incremented from the in-memory field, not from the stored value.
		elephant.number_of_app_uses = elephant.number_of_app_uses + 1;
		elephant.editor.putInt("number_of_app_uses", elephant.number_of_app_uses);
		// commit writes synchronously on the calling thread.
		elephant.editor.commit();
	}

	protected final boolean HasRequestedRating() {
		return elephant.shared_preferences.getBoolean("has_requested_rating", false);
	}

	protected final void SetHasRequestedRating(boolean has_requested_rating) {
		elephant.has_requested_rating = has_requested_rating;
		elephant.editor.putBoolean("has_requested_rating", elephant.has_requested_rating);
		elephant.editor.commit();
	}

	protected final void UploadColorBrushSubBitmap(float bx, float by, float brush_size) {
		if (elephant.selected_game_object != null) {
			Bitmap bitmap0 = elephant.selected_game_object.GetCPUTextureBitmap(elephant);

			if (bitmap0 != null) {
				Bitmap bitmap1 = null;
				int width = bitmap0.getWidth();
				int height = bitmap0.getHeight();
				// The brush covers a square of side 2 * brush_size around (bx, by). For example,
				// bx = 10 and brush_size = 8 give int_bx = 2 and a side of 16.
				int int_bx = (int)(bx - brush_size);
				int int_by = (int)(by - brush_size);
				int int_brush_rectangle_square_right = (int)(brush_size * 2);
				// Keep the brush square inside the bitmap
				if (int_bx < 0) {
					int_bx = 0;
				}
				if (int_by < 0) {
					int_by = 0;
				}
				// The square is shifted back inside the right and bottom edges. With width 100, bx
				// = 98 and a side of 16, int_bx becomes 84.
				if (int_bx + int_brush_rectangle_square_right >= width) {
					int_bx = width - int_brush_rectangle_square_right;
				}
				if (int_by + int_brush_rectangle_square_right >= height) {
					int_by = height - int_brush_rectangle_square_right;
				}
				try {
					// createBitmap throws when the side is 0, for example when brush_size is under
					// 0.5. The catch leaves bitmap1 null, so nothing is uploaded.
					bitmap1 = Bitmap.createBitmap(int_brush_rectangle_square_right, int_brush_rectangle_square_right, Bitmap.Config.ARGB_8888);
					Canvas canvas_subbitmap = new Canvas(bitmap1);
					Paint paint_subbitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
					// The source and destination rectangles are the same size, so this is a 1:1
					// copy of the brush area.
					canvas_subbitmap.drawBitmap(bitmap0, new Rect(int_bx, int_by, int_bx + int_brush_rectangle_square_right, int_brush_rectangle_square_right + int_by), new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight()), paint_subbitmap);
				} catch (Exception e) {
					
				}
				
				// A handle of 0 means no texture was generated for this type. texSubImage2D only
				// patches storage that texImage2D already allocated, so UploadColorBrushBitmap
				// must have run first.
				if (texture_handle[elephant.selected_game_object.object_type] != 0) {
					if (bitmap1 != null) {
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[elephant.selected_game_object.object_type]);
						// The offsets are bitmap pixel coordinates. The GPU texture must have the
						// same size as the CPU bitmap for the patch to land in place.
						GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, int_bx, int_by, bitmap1);
					}
				}
			}
		}
	}

	protected final void UploadColorBrushBitmap() {
		if (elephant.selected_game_object != null) {
			Bitmap bitmap = elephant.selected_game_object.GetCPUTextureBitmap(elephant);

			if (bitmap != null) {
				// The old texture in this object type's slot is deleted before a new name is
				// generated into the same slot. OpenGL ignores a handle of 0, so the first upload
				// is fine.
				GLES20.glDeleteTextures(1, texture_handle, elephant.selected_game_object.object_type);
				GLES20.glGenTextures(1, texture_handle, elephant.selected_game_object.object_type);

				if (texture_handle[elephant.selected_game_object.object_type] != 0) {
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[elephant.selected_game_object.object_type]);
					// Both filters are set to GL_LINEAR because the default minifying filter
					// expects mipmaps, which are never generated. Without this the texture would
					// be incomplete and sample as black.
					GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
					GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
				}
			}
		}
	}

	/**
	 * The footprint is saved before decoding. A value outside 0 to 32 loads the footprint 0 image
	 * but is stored unchanged.
	 */
	protected final void UpdateBrushFootprint(GLRenderer glrenderer) {
		elephant.editor.putInt("brush_footprint", elephant.brush_footprint);
		elephant.editor.commit();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// inMutable gives a bitmap that can be modified. inScaled false keeps the pixel size
		// independent of screen density.
		options.inMutable = true;
		options.inScaled = false;

		try {
			if (elephant.brush_footprint == 0) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_0_icon_off, options);
			} else if (elephant.brush_footprint == 1) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_1_icon_off, options);
			} else if (elephant.brush_footprint == 2) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_2_icon_off, options);
			} else if (elephant.brush_footprint == 3) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_3_icon_off, options);
			} else if (elephant.brush_footprint == 4) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_4_icon_off, options);
			} else if (elephant.brush_footprint == 5) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_5_icon_off, options);
			} else if (elephant.brush_footprint == 6) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_6_icon_off, options);
			} else if (elephant.brush_footprint == 7) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_7_icon_off, options);
			} else if (elephant.brush_footprint == 8) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_8_icon_off, options);
			} else if (elephant.brush_footprint == 9) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_9_icon_off, options);
			} else if (elephant.brush_footprint == 10) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_10_icon_off, options);
			} else if (elephant.brush_footprint == 11) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_11_icon_off, options);
			} else if (elephant.brush_footprint == 12) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_12_icon_off, options);
			} else if (elephant.brush_footprint == 13) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_13_icon_off, options);
			} else if (elephant.brush_footprint == 14) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_14_icon_off, options);
			} else if (elephant.brush_footprint == 15) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_15_icon_off, options);
			} else if (elephant.brush_footprint == 16) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_16_icon_off, options);
			} else if (elephant.brush_footprint == 17) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_17_icon_off, options);
			} else if (elephant.brush_footprint == 18) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_18_icon_off, options);
			} else if (elephant.brush_footprint == 19) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_19_icon_off, options);
			} else if (elephant.brush_footprint == 20) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_20_icon_off, options);
			} else if (elephant.brush_footprint == 21) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_21_icon_off, options);
			} else if (elephant.brush_footprint == 22) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_22_icon_off, options);
			} else if (elephant.brush_footprint == 23) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_23_icon_off, options);
			} else if (elephant.brush_footprint == 24) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_24_icon_off, options);
			} else if (elephant.brush_footprint == 25) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_25_icon_off, options);
			} else if (elephant.brush_footprint == 26) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_26_icon_off, options);
			} else if (elephant.brush_footprint == 27) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_27_icon_off, options);
			} else if (elephant.brush_footprint == 28) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_28_icon_off, options);
			} else if (elephant.brush_footprint == 29) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_29_icon_off, options);
			} else if (elephant.brush_footprint == 30) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_30_icon_off, options);
			} else if (elephant.brush_footprint == 31) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_31_icon_off, options);
			} else if (elephant.brush_footprint == 32) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_32_icon_off, options);
			} 
			else {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_0_icon_off, options);
			}
		} catch (Exception e) {
			Log.i("message", "Exception " + e.toString());
		}
	}
}
