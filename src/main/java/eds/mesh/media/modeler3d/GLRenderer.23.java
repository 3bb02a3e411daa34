package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GLRenderer implements GLSurfaceView.Renderer {

    private final Elephant elephant;


    protected int[] texture_handle = new int[100];


    /**
     * Builds a scrollable row of radio button and image pairs, one per non-null palette bitmap.
     * Returns null when there is none, so callers must handle null.
     */
    private final HorizontalScrollView CreateColorPaletteChooser(final Elephant elephant, final ImageView image_view_color_map_0, final ImageView image_view_color_map_1) {
        LinearLayout linear_layout = new LinearLayout(elephant.context);
        final HorizontalScrollView horizontal_scroll_view = new HorizontalScrollView(elephant.context);
        // The buttons sit in separate sub-layouts, so no RadioGroup keeps a single choice; the
        // click handlers uncheck the others by hand through this list.
        final List list_of_radio_buttons = new ArrayList();
        boolean any_valid_image = false;
        linear_layout.setOrientation(LinearLayout.HORIZONTAL);
        linear_layout.setGravity(Gravity.START);
        if (elephant.list_of_bitmaps_color_palettes != null) {
            for (int i = 0; i < elephant.list_of_bitmaps_color_palettes.size(); i = i + 1) {
                final int color_palette_index = i;
                Bitmap image_source = (Bitmap)elephant.list_of_bitmaps_color_palettes.get(color_palette_index);
                if (image_source != null) {
                    any_valid_image = true;
                    RadioButton radio_button = new RadioButton(elephant.context);
                    ImageView image_view = new ImageView(elephant.context);
                    LinearLayout sub_layout = new LinearLayout(elephant.context);
                    LinearLayout spacer_layout = new LinearLayout(elephant.context);
                    sub_layout.setOrientation(LinearLayout.HORIZONTAL);
                    sub_layout.setGravity(Gravity.CENTER);
                    sub_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    image_view.setLayoutParams(elephant.layout_color_palette);
                    image_view.setImageBitmap(image_source);
                    // The image view's tag holds its radio button, so a click on the image can
                    // check the matching button.
                    image_view.setTag(radio_button);
                    spacer_layout.setOrientation(LinearLayout.HORIZONTAL);
                    spacer_layout.setLayoutParams(elephant.dialog_spacer);
                    // Pre-checks the palette saved earlier.
                    if (elephant.color_palette == color_palette_index) {
                        radio_button.setChecked(true);
                    }
                    list_of_radio_buttons.add(radio_button);
                    linear_layout.addView(spacer_layout);
                    linear_layout.addView(sub_layout);
                    sub_layout.addView(radio_button);
                    sub_layout.addView(image_view);
                    radio_button.setOnClickListener(new android.view.View.OnClickListener() {
										public void onClick(View v) {
                        elephant.color_palette = color_palette_index;
                        // The choice is written to preferences at once with a synchronous commit.
                        elephant.editor.putInt("color_palette", elephant.color_palette);
                        elephant.editor.commit();
                        if (list_of_radio_buttons != null) {
                            for (Object radio_button : list_of_radio_buttons) {
                                RadioButton radio_button_1 = (RadioButton)radio_button;
                                if (radio_button_1 != null) {
                                    if (radio_button_1 != v) {
                                        radio_button_1.setChecked(false);
                                    }
                                }
                            }
                        }
                        // Rebuilds the base map with the new palette. Both color map views are
                        // then given the same copy, not the base image itself.
                        CreateColorMap(elephant);
                        if (elephant.base_color_map_image != null) {
                            Bitmap updated_bitmap = elephant.base_color_map_image.copy(Bitmap.Config.ARGB_8888, true);
                            if (image_view_color_map_0 != null) {
                                image_view_color_map_0.setImageBitmap(updated_bitmap);
                            }
                            if (image_view_color_map_1 != null) {
                                image_view_color_map_1.setImageBitmap(updated_bitmap);
                            }
                        }
                    }
                    });
                    image_view.setOnClickListener(new android.view.View.OnClickListener() {
										public void onClick(View v) {
                        RadioButton radio_button = (RadioButton)v.getTag();
                        if (radio_button != null) {
                            radio_button.setChecked(true);
                        }
                        elephant.color_palette = color_palette_index;
                        elephant.editor.putInt("color_palette", elephant.color_palette);
                        elephant.editor.commit();
                        if (list_of_radio_buttons != null) {
                            if (radio_button != null) {
                                for (Object radio_button_1 : list_of_radio_buttons) {
                                    RadioButton radio_button_2 = (RadioButton)radio_button_1;
                                    if (radio_button_2 != null) {
                                        if (radio_button_2 != radio_button) {
                                            radio_button_2.setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                        CreateColorMap(elephant);
                        if (elephant.base_color_map_image != null) {
                            Bitmap updated_bitmap = elephant.base_color_map_image.copy(Bitmap.Config.ARGB_8888, true);
                            if (image_view_color_map_0 != null) {
                                image_view_color_map_0.setImageBitmap(updated_bitmap);
                            }
                            if (image_view_color_map_1 != null) {
                                image_view_color_map_1.setImageBitmap(updated_bitmap);
                            }
                        }
                    }
                    });
                }
            }
        }
        horizontal_scroll_view.addView(linear_layout);
        // Null means no palette could be shown.
        if (any_valid_image == true) {
            return horizontal_scroll_view;
        }
        else {
            return null;
        }
    }

    /**
     * Re-decodes the base image from resources on every call, so a palette strip drawn earlier is
     * discarded rather than painted over. Decode failures are only logged, and the previous images
     * are kept.
     */
    protected final void CreateColorMap(final Elephant elephant) {
        final BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
        // The decoded bitmaps must be mutable, because a Canvas is drawn onto the base image below
        // and also onto copies of it.
        bitmap_options.inJustDecodeBounds = false;
        bitmap_options.inMutable = true;
        // Scaling is off so the image keeps its resource pixel size on every screen density; the
        // fixed offsets here and in UpdateColorMap (8, 18, 66, 10, 22) are in those pixels.
        bitmap_options.inScaled = false;
        try {
            elephant.base_color_map_image = BitmapFactory.decodeResource(elephant.resources, R.drawable.color_map_base, bitmap_options);
            elephant.base_color_map_locator = BitmapFactory.decodeResource(elephant.resources, R.drawable.color_map_locator, bitmap_options);
        }
        catch (Exception bitmap_exception) {
            Log.i("message", "Exception " + bitmap_exception.toString());
        }
        // Guards the list index; with no valid palette, or a bad index, the plain base image is
        // kept.
        if ((elephant.base_color_map_image != null) && (elephant.list_of_bitmaps_color_palettes.size() > elephant.color_palette)) {
            Bitmap image_source = (Bitmap)elephant.list_of_bitmaps_color_palettes.get(elephant.color_palette);
            if (image_source != null) {
                Paint paint_instance = new Paint();
                // The palette is stretched into a strip 66 px wide, 8 px from the right edge, from
                // y 18 to the bottom. For a 300 px wide map the strip runs from x 226 to 292.
                Canvas canvas_instance = new Canvas(elephant.base_color_map_image);
                // Draw the selected palette into the strip at the right edge of the color map
                canvas_instance.drawBitmap(image_source, new Rect(0, 0, image_source.getWidth(), image_source.getHeight()), new Rect((elephant.base_color_map_image.getWidth() - 66 - 8), 18, elephant.base_color_map_image.getWidth() - 8, elephant.base_color_map_image.getHeight()), paint_instance);
            }
        }
    }

    /**
     * Picks the brush color at (x, y), given in base-image pixels, marks it on the map and syncs
     * the three seek bars. Nothing happens if any image, view or seek bar is null.
     */
    protected final void UpdateColorMap(final Elephant elephant, final float[] color_brush, final ImageView image_view_color_map_0, final ImageView image_view_color_map_1, final int x, final int y, SeekBar seekbar_r, SeekBar seekbar_g, SeekBar seekbar_b) {
        if ((elephant.base_color_map_image != null) && (elephant.base_color_map_locator != null) && (image_view_color_map_0 != null) && (image_view_color_map_1 != null) && (seekbar_r != null) && (seekbar_g != null) && (seekbar_b != null)) {
            try {
                // Marks are drawn on a fresh copy, so the base image never collects markers and
                // the color is always read from unmarked pixels.
                Bitmap color_map_bitmap = elephant.base_color_map_image.copy(Bitmap.Config.ARGB_8888, true);
                if (color_map_bitmap != null) {
                    int map_x_left = 10;
                    int map_x_right = color_map_bitmap.getWidth() - 10;
                    int map_y_top = (int)((float)22);
                    int map_y_bottom = color_map_bitmap.getHeight();
                    // Only touches strictly inside the map area are sampled, 10 px in from each
                    // side and below y 22. That keeps getPixel inside the bitmap.
                    if ((x > map_x_left) && (x < map_x_right)) {
                        if ((y > map_y_top) && (y < map_y_bottom)) {
                            int rgb_pixel = elephant.base_color_map_image.getPixel(x, y);
                            Canvas canvas_instance = new Canvas(color_map_bitmap);
                            Paint paint_instance = new Paint();
                            paint_instance.setStyle(Paint.Style.FILL);
                            paint_instance.setColor(rgb_pixel);
                            // The marker sits above the finger. For a touch at (100, 50), the
                            // circle is centred at (100, 38), and the locator is drawn into the 32
                            // x 24 box (84, 28) to (116, 52).
                            canvas_instance.drawCircle(x, y - 12, 7.0f, paint_instance);
                            canvas_instance.drawBitmap(elephant.base_color_map_locator, new Rect(0, 0, elephant.base_color_map_locator.getWidth(), elephant.base_color_map_locator.getHeight()), new Rect(x - 16, y - 22, x + 16, y + 2), new Paint(Paint.FILTER_BITMAP_FLAG));
                            int color_brush_r = Color.red(rgb_pixel);
                            int color_brush_g = Color.green(rgb_pixel);
                            int color_brush_b = Color.blue(rgb_pixel);
                            // Channels are stored in 0 to 1 for the brush and in 0 to 255 for the
                            // seek bars; for example, 128 becomes about 0.502.
                            color_brush[0] = (float)color_brush_r / 255.0f;
                            color_brush[1] = (float)color_brush_g / 255.0f;
                            color_brush[2] = (float)color_brush_b / 255.0f;
                            seekbar_r.setProgress(color_brush_r);
                            seekbar_g.setProgress(color_brush_g);
                            seekbar_b.setProgress(color_brush_b);
                        }
                    }
                    // Runs even for touches outside the map, so the views then show an unmarked
                    // copy and any earlier marker disappears.
                    image_view_color_map_0.setImageBitmap(color_map_bitmap);
                    image_view_color_map_1.setImageBitmap(color_map_bitmap);
                }
            }
            catch (Exception bitmap_exception) {
                Log.i("message", "Exception " + bitmap_exception.toString());
            }
        }
    }

    /**
     * Rebuilds the preview from the current settings, with both adjustments at 1.0.
     */
    protected final void UpdateShapePreviewGameObject(final int shape) {
        CreateShapePreviewGameObject(shape, elephant.bumpmap_type, elephant.number_of_rows, elephant.number_of_columns, elephant.polygon_size, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_right, elephant.destination_uv_left, elephant.number_of_texture_panes, 1.0f, 1.0f);
    }

    /**
     * The UV arrays are copied, so later changes by the caller do not reach the preview object;
     * all four must be non-null. create_preview is set only after every field is filled in.
     */
    protected final void CreateShapePreviewGameObject(final int shape, final int bumpmap_type, final int number_of_rows, final int number_of_columns, final float polygon_size, final float[] destination_uv_top, final float[] destination_uv_bottom, final float[] destination_uv_right, final float[] destination_uv_left, final int number_of_texture_panes, final float length_adjustment, final float width_adjustment) {
        if (elephant.glrenderer_game_object_preview != null) {
            elephant.glrenderer_game_object_preview.object_type = shape;
            elephant.glrenderer_game_object_preview.bumpmap_type = bumpmap_type;
            elephant.glrenderer_game_object_preview.rows = number_of_rows;
            elephant.glrenderer_game_object_preview.columns = number_of_columns;
            elephant.glrenderer_game_object_preview.square_size = polygon_size;
            elephant.glrenderer_game_object_preview.number_of_texture_panes = number_of_texture_panes;
            elephant.glrenderer_game_object_preview.destination_uv_top = Arrays.copyOf(destination_uv_top, destination_uv_top.length);
            elephant.glrenderer_game_object_preview.destination_uv_bottom = Arrays.copyOf(destination_uv_bottom, destination_uv_bottom.length);
            // The right array goes into destination_uv_left, and the left array into
            // destination_uv_right.
            elephant.glrenderer_game_object_preview.destination_uv_left = Arrays.copyOf(destination_uv_right, destination_uv_right.length);
            elephant.glrenderer_game_object_preview.destination_uv_right = Arrays.copyOf(destination_uv_left, destination_uv_left.length);
            elephant.glrenderer_game_object_preview.length_adjustment = length_adjustment;
            elephant.glrenderer_game_object_preview.width_adjustment = width_adjustment;
            elephant.glrenderer_game_object_preview.create_preview = true;
        }
    }

    /**
     * Same picking as the other overload, but the result goes to the elephant's brush fields, the
     * alpha bar and the brush preview.
     */
    protected final void UpdateColorMap(final int color_brush_brush_type, final GLRenderer glrenderer, final ImageView image_view_color_map, final int x, final int y, SeekBar seekbar_r, SeekBar seekbar_g, SeekBar seekbar_b, SeekBar seekbar_a, ImageView image_view_brush_preview, LinearLayout preview_layout_0, LinearLayout preview_layout_1, LinearLayout preview_layout_2, LinearLayout preview_layout_3, LinearLayout preview_layout_4, LinearLayout preview_layout_5, LinearLayout preview_layout_6, LinearLayout preview_layout_7, LinearLayout preview_layout_8, LinearLayout preview_layout_9, LinearLayout preview_layout_10, LinearLayout preview_layout_11, LinearLayout preview_layout_12, LinearLayout preview_layout_13, LinearLayout preview_layout_14, LinearLayout preview_layout_15, LinearLayout preview_layout_16, LinearLayout preview_layout_17, LinearLayout preview_layout_18, LinearLayout preview_layout_19) {
        if ((elephant.base_color_map_image != null) && (elephant.base_color_map_locator != null) && (image_view_color_map != null) && (seekbar_r != null) && (seekbar_g != null) && (seekbar_b != null) && (seekbar_a != null) && (image_view_brush_preview != null) && (image_view_brush_preview != null)) {
            try {
                Bitmap color_map_bitmap = elephant.base_color_map_image.copy(Bitmap.Config.ARGB_8888, true);
                if (color_map_bitmap != null) {
                    int map_x_left = 10;
                    int map_x_right = color_map_bitmap.getWidth() - 10;
                    int map_y_top = (int)((float)22);
                    int map_y_bottom = color_map_bitmap.getHeight();
                    if ((x > map_x_left) && (x < map_x_right) && (y > map_y_top) && (y < map_y_bottom)) {
                        int rgb_pixel = elephant.base_color_map_image.getPixel(x, y);
                        Canvas canvas_instance = new Canvas(color_map_bitmap);
                        Paint paint_instance = new Paint();
                        paint_instance.setStyle(Paint.Style.FILL);
                        paint_instance.setColor(rgb_pixel);
                        canvas_instance.drawCircle(x, y - 12, 7.0f, paint_instance);
                        canvas_instance.drawBitmap(elephant.base_color_map_locator, new Rect(0, 0, elephant.base_color_map_locator.getWidth(), elephant.base_color_map_locator.getHeight()), new Rect(x - 16, y - 22, x + 16, y + 2), new Paint(Paint.FILTER_BITMAP_FLAG));
                        elephant.color_brush_r = Color.red(rgb_pixel);
                        elephant.color_brush_b = Color.blue(rgb_pixel);
                        elephant.color_brush_g = Color.green(rgb_pixel);
                        // The map has no alpha, so alpha always comes from its seek bar.
                        elephant.color_brush_a = seekbar_a.getProgress();
                        seekbar_r.setProgress(elephant.color_brush_r);
                        seekbar_b.setProgress(elephant.color_brush_b);
                        seekbar_g.setProgress(elephant.color_brush_g);
                        seekbar_a.setProgress(elephant.color_brush_a);
                        UpdateColorBrushImagePreview(color_brush_brush_type, image_view_brush_preview, elephant.color_brush_r, elephant.color_brush_b, elephant.color_brush_g, elephant.color_brush_a, preview_layout_0, preview_layout_1, preview_layout_2, preview_layout_3, preview_layout_4, preview_layout_5, preview_layout_6, preview_layout_7, preview_layout_8, preview_layout_9, preview_layout_10, preview_layout_11, preview_layout_12, preview_layout_13, preview_layout_14, preview_layout_15, preview_layout_16, preview_layout_17, preview_layout_18, preview_layout_19);
                    }
                    else {
                        // Outside the map: take the color from the seek bars
                        elephant.color_brush_r = seekbar_r.getProgress();
                        elephant.color_brush_b = seekbar_b.getProgress();
                        elephant.color_brush_g = seekbar_g.getProgress();
                        elephant.color_brush_a = seekbar_a.getProgress();
                    }
                    image_view_color_map.setImageBitmap(color_map_bitmap);
                }
            }
            catch (Exception bitmap_exception) {
                Log.i("message", "Exception " + bitmap_exception.toString());
            }
        }
    }

    /**
     * The decode is started through runOnUiThread. elephant.context must be an Activity, or the
     * cast throws.
     */
    protected final void CreateBitmapPreview(final File file_to_decode, final LruCache<String, Bitmap> memory_cache, final ImageView image_view, final float cropping_uv_top, final float cropping_uv_bottom, final float cropping_uv_left, final float cropping_uv_right) {
        ((Activity)elephant.context).runOnUiThread(new Runnable() {
            public void run() {
                new DecodePreviewInBackground(memory_cache, image_view, cropping_uv_top, cropping_uv_bottom, cropping_uv_left, cropping_uv_right).execute(new File[]{file_to_decode});
            }
        });
    }

    /**
     * For each slot among 0 to 3 and 10 to 12 that appears in the list, re-reads its path from
     * preferences; other numbers are ignored, and the break makes duplicates harmless. A File
     * object is always set, so every listed slot counts as pending for UpdateTexture.
     */
    protected final void UpdateTextureFiles(Integer... texture_list) {
        for(Integer texture : texture_list) {
            if (texture.equals(0)) {
                elephant.file_texture_0 = new File(elephant.shared_preferences.getString("texture_0", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(1)) {
                elephant.file_texture_1 = new File(elephant.shared_preferences.getString("texture_1", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(2)) {
                elephant.file_texture_2 = new File(elephant.shared_preferences.getString("texture_2", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(3)) {
                elephant.file_texture_3 = new File(elephant.shared_preferences.getString("texture_3", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(10)) {
                elephant.file_texture_10 = new File(elephant.shared_preferences.getString("texture_10", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(11)) {
                elephant.file_texture_11 = new File(elephant.shared_preferences.getString("texture_11", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(12)) {
                elephant.file_texture_12 = new File(elephant.shared_preferences.getString("texture_12", ""));
                break;
            }
        }
    }

    /**
     * Only types 0 to 3 and 10 map to a file.
     */
    protected final File GetCPUVersionTextureFile(final Elephant elephant, final int texture_type, final boolean compare) {
        String cpu_version_texture_filename = "";
        switch(texture_type) {
            case 0:
                cpu_version_texture_filename = elephant.texture_0_cpu_version_file.getAbsolutePath();
                break;
            case 1:
                cpu_version_texture_filename = elephant.texture_1_cpu_version_file.getAbsolutePath();
                break;
            case 2:
                cpu_version_texture_filename = elephant.texture_2_cpu_version_file.getAbsolutePath();
                break;
            case 3:
                cpu_version_texture_filename = elephant.texture_3_cpu_version_file.getAbsolutePath();
                break;
            case 10:
                cpu_version_texture_filename = elephant.texture_10_cpu_version_file.getAbsolutePath();
                break;
            default:
                cpu_version_texture_filename = "";
                break;
        }
        String accepted_image_file_type = "";
        // compare selects the lossless list, otherwise the lossy one; the stored format index must
        // lie within that array.
        if (compare == true) {
            accepted_image_file_type = LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS[elephant.lossless_texture_format];
        }
        else {
            accepted_image_file_type = LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format];
        }
        // Replaces everything from the last dot onward, dot included, with the chosen format
        // entry. For example, "/t/tex.png" becomes "/t/tex" plus the entry. The path must contain
        // a dot, or substring throws; the default case's empty name has none.
        cpu_version_texture_filename = cpu_version_texture_filename.substring(0, cpu_version_texture_filename.lastIndexOf(".")) + accepted_image_file_type;
        File cpu_version_texture_file = new File(cpu_version_texture_filename);
        return cpu_version_texture_file;
    }

    /**
     * Selectors other than 0 to 3 return null.
     */
    protected final Bitmap GetCPUVersionTextureBitmap(final int bitmap_selector) {
        switch(bitmap_selector) {
            case 0:
                return elephant.bitmap_texture_0_cpu_version;
            case 1:
                return elephant.bitmap_texture_1_cpu_version;
            case 2:
                return elephant.bitmap_texture_2_cpu_version;
            case 3:
                return elephant.bitmap_texture_3_cpu_version;
            default:
                return null;
        }
    }

    /**
     * Loads each pending slot and then clears it, so each request is loaded only once.
     */
    protected final void UpdateTexture() {
        if (elephant.file_texture_0 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 0, elephant.file_texture_0, texture_handle);
            elephant.file_texture_0 = null;
        }
        if (elephant.file_texture_1 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 1, elephant.file_texture_1, texture_handle);
            elephant.file_texture_1 = null;
        }
        if (elephant.file_texture_2 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 2, elephant.file_texture_2, texture_handle);
            elephant.file_texture_2 = null;
        }
        if (elephant.file_texture_3 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 3, elephant.file_texture_3, texture_handle);
            elephant.file_texture_3 = null;
        }
        if (elephant.file_texture_10 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 10, elephant.file_texture_10, texture_handle);
            elephant.file_texture_10 = null;
        }
        if (elephant.file_texture_11 != null) {
            // For slots 11 and 12, the file only marks the slot as pending; the texture comes from
            // a bundled drawable.
            LoadGLESTexture.LoadTexture(elephant, this, 11, R.drawable.eds_3d_modeling_tool_text_atlas);
            elephant.file_texture_11 = null;
        }
        if (elephant.file_texture_12 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 12, R.drawable.texture_atlas_object_shape);
            elephant.file_texture_12 = null;
        }
    }
}
