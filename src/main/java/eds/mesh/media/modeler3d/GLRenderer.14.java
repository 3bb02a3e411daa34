package eds.mesh.media.modeler3d;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GLRenderer implements GLSurfaceView.Renderer {
  private final Elephant elephant;



  /**
   * Opens the extruder dialog for the selected game object. It does nothing if a dialog is already
   * open or nothing is selected. While the dialog is open, the main renderer is paused and a new
   * Extrusion holds the edits. On dismiss, that extrusion is built into the object and the
   * settings are saved.
   */
  protected final void ExtruderMenu() {
    if (elephant.dialog != null) return;
    if (elephant.selected_game_object == null) return;
    // Cleared again only in the dismiss listener below.
    elephant.paused = true;
    // Callbacks read object_type from this copy rather than from elephant, so they keep the object
    // the dialog was opened for.
    final GameObject selected_game_object = elephant.selected_game_object; // For inner class.
    // The extrusion must exist before TextureSetup, which takes its slice and point counts.
    elephant.extrusion = new Extrusion(elephant, elephant.selected_game_object.list_of_selected_point_indexes, elephant.selected_game_object);
    final TextureSetup texture_setup = new TextureSetup(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
    File texture_file_to_decode = null;
    // Caps the pane count at the number of points being extruded, e.g. 6 panes on a 4-point
    // outline become 4.
    if (elephant.number_of_texture_panes > elephant.extrusion.list_of_point_indexes.size()) elephant.number_of_texture_panes = elephant.extrusion.list_of_point_indexes.size();
    // Only object types 0 to 3 pick a texture file. Any other type leaves texture_file null for
    // the pane previews.
    if (elephant.selected_game_object.object_type == 0) texture_file_to_decode = elephant.texture_0_cpu_version_file;
    else if (selected_game_object.object_type == 1) texture_file_to_decode = elephant.texture_1_cpu_version_file;
    else if (selected_game_object.object_type == 2) texture_file_to_decode = elephant.texture_2_cpu_version_file;
    else if (selected_game_object.object_type == 3) texture_file_to_decode = elephant.texture_3_cpu_version_file;
    elephant.object_type = selected_game_object.object_type;
    final File texture_file = texture_file_to_decode; // For inner class.
    // maxMemory is in bytes, so this gives one eighth of the heap limit in kilobytes. For example,
    // a 256 MiB limit gives 262144 / 8 = 32768 KB.
    final int cache_size = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8; // The higher number after the division sign the smaller amount of RAM will be used.
    final LruCache<String, Bitmap> MemoryCache = new LruCache<String, Bitmap>(cache_size) {
      @Override
      protected int sizeOf(String key, Bitmap bitmap) {
        // Must use the same unit as cache_size, otherwise the cache would evict far too early or
        // far too late.
        return bitmap.getByteCount() / 1024; // The cache size will be measured in kilobytes rather than number of items.
      }
    };
    final ScrollView scroll_view_pane_1 = new ScrollView(elephant.context);
    final ScrollView scroll_view_pane_2 = new ScrollView(elephant.context);
    final ScrollView scroll_view_pane_3 = new ScrollView(elephant.context);
    final LinearLayout linear_layout_pane_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_pane_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_pane_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_preview_options = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_4 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_5 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_6 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_8 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_9 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_10 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_4 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_5 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_6 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_7 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_8 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_9 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_4 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_5 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_texture_panes = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_texture_ratios = new LinearLayout(elephant.context);
    final View view_separator_1 = new View(elephant.context);
    final View view_separator_2 = new View(elephant.context);
    final View view_separator_3 = new View(elephant.context);
    final Button button_remove_slice = new Button(elephant.context);
    final Button button_add_slice = new Button(elephant.context);
    final Button button_add_end_cap = new Button(elephant.context);
    final EditText edit_text_attachment_offset = new EditText(elephant.context);
    final EditText edit_text_number_of_texture_panes = new EditText(elephant.context);
    final TextView text_view_1 = new TextView(elephant.context);
    final TextView text_view_2 = new TextView(elephant.context);
    final TextView text_view_3 = new TextView(elephant.context);
    final TextView text_view_4 = new TextView(elephant.context);
    final TextView text_view_5 = new TextView(elephant.context);
    final TextView text_view_6 = new TextView(elephant.context);
    final TextView text_view_7 = new TextView(elephant.context);
    final SeekBar seek_bar_attachment_offset = new SeekBar(elephant.context);
    final SeekBar seek_bar_number_of_texture_panes = new SeekBar(elephant.context);
    final CheckBox check_box_1 = new CheckBox(elephant.context);
    final CheckBox check_box_2 = new CheckBox(elephant.context);
    final CheckBox check_box_3 = new CheckBox(elephant.context);
    final CheckBox check_box_4 = new CheckBox(elephant.context);
    final CheckBox check_box_5 = new CheckBox(elephant.context);
    final GradientDrawable gradient_drawable_1 = new GradientDrawable();
    final GradientDrawable gradient_drawable_2 = new GradientDrawable();
    final GradientDrawable gradient_drawable_3 = new GradientDrawable();
    final GradientDrawable gradient_drawable_5 = new GradientDrawable();
    final GradientDrawable gradient_drawable_6 = new GradientDrawable();
    final ImageView image_view_show_texture_in_preview = new ImageView(elephant.context);
    final ImageView image_view_scroll_speed = new ImageView(elephant.context);
    // Only boxes 1 and 2 take part in the touch mode choice. Boxes 3 to 5 toggle the expanders.
    final List<CheckBox> list_of_check_boxes_controls = new ArrayList<>(Arrays.asList(check_box_1, check_box_2));
    final GLSurfaceViewGameObjectPreview glsurfaceview_game_object_preview = new GLSurfaceViewGameObjectPreview(elephant, elephant.context, elephant.main_activity, 6, new ArrayList<>(), elephant.show_mesh_in_preview, elephant.eye_x, elephant.eye_y, elephant.eye_z, true, false);
    glsurfaceview_game_object_preview.setLayoutParams(elephant.object_preview_dual_pane);
    
    // Saved expander states are applied here, before any change listener is attached, so restoring
    // them neither writes SharedPreferences nor starts an animation.
    check_box_3.setChecked(elephant.expander_extruder_menu_1);
    check_box_4.setChecked(elephant.expander_extruder_menu_2);
    check_box_5.setChecked(elephant.expander_extruder_menu_3);
    linear_layout_pane_1.setOrientation(LinearLayout.VERTICAL);
    linear_layout_pane_2.setOrientation(LinearLayout.VERTICAL);
    linear_layout_pane_3.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_preview_options.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_panel_preview_options.setGravity(Gravity.START);
    linear_layout_horisontal_1.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_1.setGravity(Gravity.START);
    linear_layout_horisontal_2.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_2.setGravity(Gravity.START);
    linear_layout_horisontal_3.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_3.setGravity(Gravity.START);
    linear_layout_horisontal_4.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_4.setGravity(Gravity.START);
    linear_layout_horisontal_5.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_5.setGravity(Gravity.START);
    linear_layout_horisontal_6.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_6.setGravity(Gravity.START);
    linear_layout_horisontal_8.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_8.setGravity(Gravity.START);
    linear_layout_horisontal_9.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_9.setGravity(Gravity.START);
    linear_layout_horisontal_10.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_10.setGravity(Gravity.START);
    linear_layout_horisontal_spacer_1.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_1.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_2.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_2.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_3.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_3.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_4.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_4.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_5.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_5.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_6.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_6.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_7.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_7.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_8.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_8.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_9.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_9.setLayoutParams(elephant.dialog_spacer);
    linear_layout_panel_1.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_1.setGravity(Gravity.CENTER);
    linear_layout_panel_1.setBackground(gradient_drawable_1);
    linear_layout_panel_2.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_2.setGravity(Gravity.CENTER);
    linear_layout_panel_2.setBackground(gradient_drawable_2);
    linear_layout_panel_3.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_3.setGravity(Gravity.CENTER);
    linear_layout_panel_3.setBackground(gradient_drawable_3);
    linear_layout_panel_4.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_4.setGravity(Gravity.CENTER);
    linear_layout_panel_4.setBackground(gradient_drawable_5);
    linear_layout_panel_5.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_5.setGravity(Gravity.CENTER);
    linear_layout_panel_5.setBackground(gradient_drawable_6);
    linear_layout_expander_sub_1.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_1.setGravity(Gravity.CENTER);
    // Expander content starts in the saved state. GONE removes it from the layout rather than
    // leaving a gap.
    linear_layout_expander_sub_1.setVisibility(elephant.expander_extruder_menu_1 ? View.VISIBLE : View.GONE);
    linear_layout_expander_sub_2.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_2.setGravity(Gravity.CENTER);
    linear_layout_expander_sub_2.setVisibility(elephant.expander_extruder_menu_2 ? View.VISIBLE : View.GONE);
    linear_layout_expander_sub_3.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_3.setGravity(Gravity.CENTER);
    linear_layout_expander_sub_3.setVisibility(elephant.expander_extruder_menu_3 ? View.VISIBLE : View.GONE);
    linear_layout_expander_sub_texture_panes.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_texture_panes.setGravity(Gravity.CENTER);
    linear_layout_expander_sub_texture_ratios.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_texture_ratios.setGravity(Gravity.CENTER);
    
    view_separator_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
    view_separator_1.setBackgroundColor(0x22000000);
    view_separator_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
    view_separator_2.setBackgroundColor(0x22000000);
    view_separator_3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
    view_separator_3.setBackgroundColor(0x22000000);
    
    button_remove_slice.setText(elephant.main_activity.getResources().getString(R.string.extruder_1));
    button_remove_slice.setTextColor(0xAA000000);
    button_remove_slice.setTextSize(elephant.scalable_text_size);
    button_remove_slice.setGravity(Gravity.START);
    button_remove_slice.setLayoutParams(elephant.layout_dual_pane_button_long);
    button_add_slice.setText(elephant.main_activity.getResources().getString(R.string.extruder_2));
    button_add_slice.setTextColor(0xAA000000);
    button_add_slice.setTextSize(elephant.scalable_text_size);
    button_add_slice.setGravity(Gravity.START);
    button_add_slice.setLayoutParams(elephant.layout_dual_pane_button_long);
    button_add_end_cap.setText(elephant.main_activity.getResources().getString(R.string.extruder_5));
    button_add_end_cap.setTextColor(0xAA000000);
    button_add_end_cap.setTextSize(elephant.scalable_text_size);
    button_add_end_cap.setGravity(Gravity.START);
    button_add_end_cap.setLayoutParams(elephant.layout_dual_pane_button_long);
    
    seek_bar_attachment_offset.setMax(255);
    // The bar runs 0..255 and is mapped through the composite value helper with id 13. The
    // listeners at the attachment offset seek bar and text field use the same id, so all three
    // must stay in step.
    seek_bar_attachment_offset.setProgress(GetCompositeValueSeekBarProgress(13, elephant.extrusion.attachment_offset));
    seek_bar_attachment_offset.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
    seek_bar_number_of_texture_panes.setMax(255);
    // Same mapping rule as the attachment offset, but with id 19, which the texture pane listeners
    // also use.
    seek_bar_number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(19, elephant.number_of_texture_panes));
    seek_bar_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
    
    // The initial text is set before the TextWatcher is added, so it does not count as a user
    // edit.
    edit_text_attachment_offset.setText("" + elephant.extrusion.attachment_offset);
    edit_text_attachment_offset.setTextColor(0xAA000000);
    edit_text_attachment_offset.setTextSize(elephant.scalable_text_size);
    edit_text_attachment_offset.setGravity(Gravity.START);
    edit_text_attachment_offset.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_attachment_offset.setInputType(InputType.TYPE_CLASS_NUMBER);
    edit_text_number_of_texture_panes.setText("" + elephant.number_of_texture_panes);
    edit_text_number_of_texture_panes.setTextColor(0xAA000000);
    edit_text_number_of_texture_panes.setTextSize(elephant.scalable_text_size);
    edit_text_number_of_texture_panes.setGravity(Gravity.START);
    edit_text_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_number_of_texture_panes.setInputType(InputType.TYPE_CLASS_NUMBER);
    
    text_view_1.setText(elephant.main_activity.getResources().getString(R.string.extruder_0));
    text_view_1.setTextColor(0xAA000000);
    text_view_1.setTextSize(elephant.scalable_text_size);
    text_view_1.setGravity(Gravity.START);
    text_view_1.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_2.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_1));
    text_view_2.setTextColor(0xAA000000);
    text_view_2.setTextSize(elephant.scalable_text_size);
    text_view_2.setGravity(Gravity.START);
    text_view_2.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_3.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_29));
    text_view_3.setTextColor(0xAA000000);
    text_view_3.setTextSize(elephant.scalable_text_size);
    text_view_3.setGravity(Gravity.START);
    text_view_3.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_4.setText(elephant.main_activity.getResources().getString(R.string.extruder_3));
    text_view_4.setTextColor(0xAA000000);
    text_view_4.setTextSize(elephant.scalable_text_size);
    text_view_4.setGravity(Gravity.START);
    text_view_4.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_5.setText(elephant.main_activity.getResources().getString(R.string.extruder_4));
    text_view_5.setTextColor(0xAA000000);
    text_view_5.setTextSize(elephant.scalable_text_size);
    text_view_5.setGravity(Gravity.START);
    text_view_5.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_6.setText(elephant.main_activity.getResources().getString(R.string.extruder_6));
    text_view_6.setTextColor(0xAA000000);
    text_view_6.setTextSize(elephant.scalable_text_size);
    text_view_6.setGravity(Gravity.START);
    text_view_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);
    text_view_7.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_27));
    text_view_7.setTextColor(0xAA000000);
    text_view_7.setTextSize(elephant.scalable_text_size);
    text_view_7.setGravity(Gravity.START);
    text_view_7.setLayoutParams(elephant.layout_dual_pane_text_view_short);
    
    gradient_drawable_1.setColor(Color.GRAY);
    gradient_drawable_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_1.setStroke(2, Color.GRAY);
    gradient_drawable_2.setColor(Color.GRAY);
    gradient_drawable_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_2.setStroke(2, Color.GRAY);
    gradient_drawable_3.setColor(Color.GRAY);
    gradient_drawable_3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_3.setStroke(2, Color.GRAY);
    gradient_drawable_5.setColor(Color.GRAY);
    gradient_drawable_5.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_5.setStroke(2, Color.GRAY);
    gradient_drawable_6.setColor(Color.GRAY);
    gradient_drawable_6.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_6.setStroke(2, Color.GRAY);
    
    // 0 and 1 pick their own icon. Any other value shows icon 2.
    image_view_show_texture_in_preview.setBackgroundResource((elephant.show_mesh_in_preview == 0) ? R.drawable.icon_show_texture_in_preview_0 : ((elephant.show_mesh_in_preview == 1) ? R.drawable.icon_show_texture_in_preview_1 : R.drawable.icon_show_texture_in_preview_2));
    image_view_show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);
    image_view_scroll_speed.setBackgroundResource((elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0) ? R.drawable.icon_scroll_speed_0 : ((elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1) ? R.drawable.icon_scroll_speed_1 : R.drawable.icon_scroll_speed_2));
    image_view_scroll_speed.setLayoutParams(elephant.layout_menu_icon);
    
    // Touch mode 17 checks box 1 and 0 checks box 2. Any other stored mode leaves both boxes
    // unchecked.
    if (elephant.touch_engine_mode_glrenderer_object_preview_extruder == 17) check_box_1.setChecked(true);
    else if (elephant.touch_engine_mode_glrenderer_object_preview_extruder == 0) check_box_2.setChecked(true);
    // Both previews are filled before the panes are attached, so the dialog opens with content
    // already in place.
    UpdateTexturePanesPreview(elephant, linear_layout_expander_sub_texture_panes, texture_file, MemoryCache, texture_setup);
    UpdateTextureRatiosPreview(elephant, linear_layout_expander_sub_texture_ratios, texture_setup, elephant.extrusion.list_of_extrusion_slices.size());
    scroll_view_pane_1.addView(linear_layout_pane_1);
    scroll_view_pane_2.addView(linear_layout_pane_2);
    scroll_view_pane_3.addView(linear_layout_pane_3);
    // Pane 1 holds the preview options, then the touch mode panel. Pane 2 holds the slice editing
    // expander. Pane 3 holds the texture pane expander, then the texture ratio expander.
    linear_layout_pane_1.addView(linear_layout_panel_4);
    linear_layout_pane_1.addView(linear_layout_horisontal_spacer_7);
    linear_layout_pane_1.addView(linear_layout_panel_1);
    linear_layout_pane_1.addView(linear_layout_horisontal_spacer_3);
    linear_layout_pane_2.addView(linear_layout_panel_2);
    linear_layout_pane_2.addView(linear_layout_horisontal_spacer_5);
    linear_layout_pane_3.addView(linear_layout_panel_5);
    linear_layout_pane_3.addView(linear_layout_horisontal_spacer_6);
    linear_layout_pane_3.addView(linear_layout_panel_3);
    linear_layout_pane_3.addView(linear_layout_horisontal_spacer_9);
    linear_layout_panel_preview_options.addView(image_view_show_texture_in_preview);
    linear_layout_panel_preview_options.addView(image_view_scroll_speed);
    linear_layout_horisontal_10.addView(text_view_4);
    linear_layout_horisontal_10.addView(check_box_1);
    linear_layout_horisontal_9.addView(text_view_5);
    linear_layout_horisontal_9.addView(check_box_2);
    linear_layout_horisontal_4.addView(text_view_7);
    linear_layout_horisontal_4.addView(edit_text_number_of_texture_panes);
    linear_layout_horisontal_4.addView(seek_bar_number_of_texture_panes);
    linear_layout_horisontal_8.addView(text_view_3);
    linear_layout_horisontal_8.addView(check_box_5);
    linear_layout_horisontal_2.addView(text_view_6);
    linear_layout_horisontal_2.addView(edit_text_attachment_offset);
    linear_layout_horisontal_2.addView(seek_bar_attachment_offset);
    linear_layout_horisontal_1.addView(text_view_1);
    linear_layout_horisontal_1.addView(check_box_3);
    linear_layout_horisontal_6.addView(text_view_2);
    linear_layout_horisontal_6.addView(check_box_4);
    linear_layout_panel_1.addView(linear_layout_horisontal_10);
    linear_layout_panel_1.addView(linear_layout_horisontal_spacer_1);
    linear_layout_panel_1.addView(linear_layout_horisontal_9);
    linear_layout_panel_2.addView(linear_layout_horisontal_1);
    linear_layout_panel_2.addView(linear_layout_expander_sub_1);
    linear_layout_panel_5.addView(linear_layout_horisontal_6);
    linear_layout_panel_5.addView(linear_layout_expander_sub_2);
    linear_layout_panel_4.addView(linear_layout_panel_preview_options);
    linear_layout_panel_3.addView(linear_layout_horisontal_8);
    linear_layout_panel_3.addView(linear_layout_expander_sub_3);
    linear_layout_expander_sub_1.addView(view_separator_1);
    linear_layout_expander_sub_1.addView(linear_layout_horisontal_2);
    linear_layout_expander_sub_1.addView(button_remove_slice);
    linear_layout_expander_sub_1.addView(button_add_slice);
    linear_layout_expander_sub_1.addView(linear_layout_horisontal_spacer_2);
    linear_layout_expander_sub_1.addView(button_add_end_cap);
    linear_layout_expander_sub_2.addView(view_separator_2);
    linear_layout_expander_sub_2.addView(linear_layout_horisontal_4);
    linear_layout_expander_sub_2.addView(linear_layout_horisontal_spacer_4);
    linear_layout_expander_sub_2.addView(linear_layout_expander_sub_texture_panes);
    linear_layout_expander_sub_3.addView(view_separator_3);
    linear_layout_expander_sub_3.addView(linear_layout_expander_sub_texture_ratios);
    // Only pane 3 animates when the dialog opens.
    DialogCreator.AnimateViewExpansion(elephant, linear_layout_pane_3);
    
    // Draws the first shape preview before any control has changed.
    UpdateShapePreviewGameObject(selected_game_object.object_type);
    seek_bar_number_of_texture_panes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(SeekBar seek_bar) {; }
      
      
      
      @Override
      public void onProgressChanged(SeekBar seek_bar, int progress, boolean b) {
        if (b) {
          // The order matters: first store the pane count, then rebuild texture_setup, then
          // refresh the pane preview and the shape, because both previews read the rebuilt setup.
          elephant.number_of_texture_panes = (int) GetCompositeValue(linear_layout_horisontal_4, edit_text_number_of_texture_panes, seek_bar_number_of_texture_panes, true, 19, true);
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTexturePanesPreview(elephant, linear_layout_expander_sub_texture_panes, texture_file, MemoryCache, texture_setup);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        }
      }
      
      
      @Override
      public void onStopTrackingTouch(SeekBar seek_bar) {; }
    });
    edit_text_number_of_texture_panes.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {; }
      
      
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change made while elephant.from_user is false is skipped once and re-arms the flag, so
        // code that sets this text itself must clear the flag just before. The flag lives on
        // elephant and is shared with the attachment offset field.
        if (elephant.from_user) {
          // Same steps as the seek bar path. The last argument is false here and true there.
          elephant.number_of_texture_panes = (int) GetCompositeValue(linear_layout_horisontal_4, edit_text_number_of_texture_panes, seek_bar_number_of_texture_panes, true, 19, false);
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTexturePanesPreview(elephant, linear_layout_expander_sub_texture_panes, texture_file, MemoryCache, texture_setup);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        }
        else elephant.from_user = true;
      }
      
      
      @Override
      public void afterTextChanged(Editable s) {; }
    });
    check_box_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // commit writes synchronously, so the expander state survives even if the app stops right
        // after the toggle.
        elephant.expander_extruder_menu_1 = checked;
        // Save into SharedPreferences:
        elephant.editor.putBoolean("expander_extruder_menu_1", elephant.expander_extruder_menu_1);
        elephant.editor.commit();
        if (elephant.expander_extruder_menu_1) {
          linear_layout_expander_sub_1.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_1);
        }
        else linear_layout_expander_sub_1.setVisibility(View.GONE);
      }
    });
    check_box_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        elephant.expander_extruder_menu_2 = checked;
        // Save into SharedPreferences:
        elephant.editor.putBoolean("expander_extruder_menu_2", elephant.expander_extruder_menu_2);
        elephant.editor.commit();
        if (elephant.expander_extruder_menu_2) {
          linear_layout_expander_sub_2.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_2);
        }
        else linear_layout_expander_sub_2.setVisibility(View.GONE);
      }
    });
    check_box_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        elephant.expander_extruder_menu_3 = checked;
        // Save into SharedPreferences:
        elephant.editor.putBoolean("expander_extruder_menu_3", elephant.expander_extruder_menu_3);
        elephant.editor.commit();
        if (elephant.expander_extruder_menu_3) {
          linear_layout_expander_sub_3.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_3);
        }
        else linear_layout_expander_sub_3.setVisibility(View.GONE);
      }
    });
    // Shared by boxes 1 and 2. After the list update, box 1 wins if both are checked. If neither
    // is checked, the touch mode is left as it was.
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UpdateCheckBoxList(list_of_check_boxes_controls, (CheckBox) view);
        if (check_box_1.isChecked()) elephant.touch_engine_mode_glrenderer_object_preview_extruder = 17;
        else if (check_box_2.isChecked()) elephant.touch_engine_mode_glrenderer_object_preview_extruder = 0;
        // The chosen mode is copied to the global touch mode and to the preview renderer, so both
        // react the same way.
        elephant.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_extruder;
        UpdateScrollSpeedIcon(elephant, image_view_scroll_speed, false);
        if (elephant.glrenderer_game_object_preview != null) elephant.glrenderer_game_object_preview.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_extruder;
      }
    };
    check_box_1.setOnClickListener(listener);
    check_box_2.setOnClickListener(listener);
    image_view_show_texture_in_preview.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The mode cycles 0, 1, 2 and back to 0, and any unknown value resets to 0. Without a
        // preview renderer the click does nothing.
        if (elephant.glrenderer_game_object_preview != null) {
          if (elephant.show_mesh_in_preview == 0) {
            elephant.show_mesh_in_preview = 1;
            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
          }
          else if (elephant.show_mesh_in_preview == 1) {
            elephant.show_mesh_in_preview = 2;
            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
          }
          else {
            elephant.show_mesh_in_preview = 0;
            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
          }
          // The new mode is pushed to the preview renderer so the change shows without rebuilding.
          elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;
          // Save into SharedPreferences:
          elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
          elephant.editor.commit();
        }
      }
    });
    image_view_scroll_speed.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) { UpdateScrollSpeedIcon(elephant, image_view_scroll_speed, true); }
    });
    button_remove_slice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The preview renderer does the actual removal when it next sees remove_slice, so the list
        // still holds the old count here. number_of_slices is decremented to predict the count
        // after removal, e.g. 3 slices become 2. With 0 slices no flag is set, but the buttons and
        // previews below still refresh.
        if ( (elephant.extrusion != null) && (elephant.glrenderer_game_object_preview != null) ) {
          int number_of_slices = elephant.extrusion.list_of_extrusion_slices.size();
          if (number_of_slices > 0) {
            // Let the preview renderer remove a slice from the game object:
            elephant.glrenderer_game_object_preview.remove_slice = true;
            number_of_slices--;
          }
          if (number_of_slices == 0) button_remove_slice.setVisibility(View.INVISIBLE);
          else button_remove_slice.setVisibility(View.VISIBLE);
          if (number_of_slices > 0) {
            // With the predicted count n, the slice that will be last sits at index n - 1. If it
            // is an end cap, the end cap button is hidden so a second cap cannot follow it.
            final ExtrusionSlice extrusion_slice = elephant.extrusion.list_of_extrusion_slices.get(number_of_slices - 1);
            if (extrusion_slice != null) {
              if (extrusion_slice.is_end_cap) button_add_end_cap.setVisibility(View.INVISIBLE);
              else button_add_end_cap.setVisibility(View.VISIBLE);
            } // If
          }
          // Build reads the list size directly, while the ratios preview is given the predicted
          // count.
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTextureRatiosPreview(elephant, linear_layout_expander_sub_texture_ratios, texture_setup, number_of_slices);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        } // If
      }
    });
    button_add_slice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if ( (elephant.extrusion != null) && (elephant.glrenderer_game_object_preview != null) ) {
          // The add_slice flag is handled later by the preview renderer, so the ratios preview
          // below is given the size plus one, e.g. 2 slices become 3.
          final int number_of_slices = elephant.extrusion.list_of_extrusion_slices.size();
          // Let the preview renderer add a slice to the game object:
          elephant.glrenderer_game_object_preview.add_slice = true;
          if ( (number_of_slices + 1) == 0) button_remove_slice.setVisibility(View.INVISIBLE);
          else button_remove_slice.setVisibility(View.VISIBLE);
          // After a plain slice the sequence no longer ends in a cap, so adding an end cap is
          // offered again.
          button_add_end_cap.setVisibility(View.VISIBLE);
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTextureRatiosPreview(elephant, linear_layout_expander_sub_texture_ratios, texture_setup, number_of_slices + 1);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        } // If
      }
    });
    button_add_end_cap.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if ( (elephant.extrusion != null) && (elephant.glrenderer_game_object_preview != null) ) {
          final int number_of_slices = elephant.extrusion.list_of_extrusion_slices.size();
          // Let the preview renderer add an end cap slice to the game object:
          elephant.glrenderer_game_object_preview.add_end_cap_slice = true;
          if ( (number_of_slices + 1) == 0) button_remove_slice.setVisibility(View.INVISIBLE);
          else button_remove_slice.setVisibility(View.VISIBLE);
          // Hidden after a cap so the UI never queues two end caps in a row. Adding a plain slice
          // or removing the cap shows it again.
          button_add_end_cap.setVisibility(View.INVISIBLE);
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTextureRatiosPreview(elephant, linear_layout_expander_sub_texture_ratios, texture_setup, number_of_slices + 1);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        } // If
      }
    });
    seek_bar_attachment_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(SeekBar seek_bar) {; }
      
      
      
      @Override
      public void onProgressChanged(SeekBar seek_bar, int progress, boolean b) {
        // b is the fromUser flag. Progress set from code is ignored, which keeps the seek bar and
        // the edit text from updating each other in a loop.
        if (b && elephant.extrusion != null) {
          elephant.extrusion.attachment_offset = (int) GetCompositeValue(linear_layout_horisontal_2, edit_text_attachment_offset, seek_bar_attachment_offset, true, 13, true);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        }
      }
      
      
      @Override
      public void onStopTrackingTouch(SeekBar seek_bar) {; }
    });
    edit_text_attachment_offset.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {; }
      
      
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // elephant.extrusion is set to null when the dialog is dismissed, so a text event arriving
        // after that changes nothing.
        if (elephant.extrusion != null) {
          if (elephant.from_user) {
            elephant.extrusion.attachment_offset = (int) GetCompositeValue(linear_layout_horisontal_2, edit_text_attachment_offset, seek_bar_attachment_offset, true, 13, false);
            UpdateShapePreviewGameObject(selected_game_object.object_type);
          }
          else elephant.from_user = true;
        } // If
      }
      
      
      @Override
      public void afterTextChanged(Editable s) {; }
    });
    // The dialog reference is stored only after every listener is wired. The guard at the top of
    // this method tests this field to allow just one dialog, and the dismiss listener clears it.
    elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant, new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog_interface) {
        if ( (elephant.selected_game_object != null) && (elephant.extrusion != null) ) {
          // The edited extrusion is written into the object that is selected at dismiss time. If
          // that selection was cleared meanwhile, the build is skipped, but the extrusion is kept
          // too.
          elephant.extrusion.Build(elephant, elephant.selected_game_object);
          elephant.extrusion = null;
        }
        // Only indexes 0 to number_of_texture_panes - 1 are written, e.g. 3 panes write keys
        // suffixed _0, _1 and _2. Stored values for higher indexes stay as they were.
        for (int i = 0; i < elephant.number_of_texture_panes; i++) {
          // Save into SharedPreferences:
          elephant.editor.putFloat("destination_uv_top_" + i, elephant.destination_uv_top[i]);
          elephant.editor.putFloat("destination_uv_bottom_" + i, elephant.destination_uv_bottom[i]);
          elephant.editor.putFloat("destination_uv_left_" + i, elephant.destination_uv_left[i]);
          elephant.editor.putFloat("destination_uv_right_" + i, elephant.destination_uv_right[i]);
        }
        // Every ratio slot is saved, whatever the current slice count.
        for (int i = 0; i < elephant.texture_ratios.length; i++) {
          // Save into SharedPreferences:
          elephant.editor.putFloat("texture_ratios_" + i, elephant.texture_ratios[i]);
        }
        // Save into SharedPreferences:
        elephant.editor.putInt("touch_engine_mode_glrenderer_object_preview_extruder", elephant.touch_engine_mode_glrenderer_object_preview_extruder);
        elephant.editor.putInt("number_of_texture_panes", elephant.number_of_texture_panes);
        // One commit persists every put above at once. The fields are then cleared so the main
        // view can resume and a new dialog can open.
        elephant.editor.commit();
        elephant.dialog = null;
        elephant.paused = false;
        // The main surface starts rendering every frame again once the dialog is gone.
        elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
      }
    }, glsurfaceview_game_object_preview, scroll_view_pane_1, scroll_view_pane_2, scroll_view_pane_3);
  }
  

}
