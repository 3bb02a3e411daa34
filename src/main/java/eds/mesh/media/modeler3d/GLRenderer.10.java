package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements GLSurfaceView.Renderer. SettingsMenu builds the settings dialog shown over the GL
 * view and pauses the scene while it is open.
 */
final class GLRenderer implements GLSurfaceView.Renderer {

  /**
   * Shared state used throughout: context, preference editor, layout parameters, pause flag and
   * the open dialog.
   */
  private final Elephant elephant;

  /**
   * Objects currently being edited. This same list instance is handed to the settings preview.
   */
  protected List<GameObject> list_of_game_objects_being_worked_on = new ArrayList<>();

  /**
   * Builds and shows the settings dialog; it does nothing if a dialog is already open. It creates
   * Android views, so it must run on the UI thread. Some settings are saved as they change, the
   * rest when the dialog is dismissed.
   */
  protected final void SettingsMenu() {
    // Only one dialog at a time. elephant.dialog is set when this menu is shown and cleared in its
    // dismiss listener. Any other dialog stored in the same field also blocks this menu.
    if (elephant.dialog != null) return;

    // The scene stays paused until the dismiss listener sets paused back to false.
    elephant.paused = true;

    final float width_of_level = GetWidthOfLevel();
    // The preview camera distance grows with the level width, offset by the near-plane distance.
    // For a level 10 units wide and frustum_near of 1, the camera sits at 10 * 0.7 + 1 = 8.
    final float camera_distance = width_of_level * 0.7f + elephant.frustum_near;

    final ScrollView main_scroll = new ScrollView(elephant.context);
    final ScrollView left_scroll = new ScrollView(elephant.context);
    final ScrollView right_scroll = new ScrollView(elephant.context);

    final LinearLayout linear_layout_vertical_0 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_vertical_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_vertical_2 = new LinearLayout(elephant.context);

    final LinearLayout logo_row = new LinearLayout(elephant.context);
    final LinearLayout settings_4_row = new LinearLayout(elephant.context);
    final LinearLayout settings_6_row = new LinearLayout(elephant.context);
    final LinearLayout settings_6b_row = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_4 = new LinearLayout(elephant.context);
    final LinearLayout show_rays_row = new LinearLayout(elephant.context);
    final LinearLayout auto_merge_row = new LinearLayout(elephant.context);
    final LinearLayout camera_row = new LinearLayout(elephant.context);
    final LinearLayout facebook_row = new LinearLayout(elephant.context);
    final LinearLayout heightmap_row = new LinearLayout(elephant.context);
    final LinearLayout object_row = new LinearLayout(elephant.context);
    final LinearLayout effects_row = new LinearLayout(elephant.context);
    final LinearLayout settings_6c_row = new LinearLayout(elephant.context);
    final LinearLayout grid_row = new LinearLayout(elephant.context);

    final LinearLayout expander_row_1 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_2 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_3 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_4 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_5 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_6 = new LinearLayout(elephant.context);
    final LinearLayout renderer_row_0 = new LinearLayout(elephant.context);
    final LinearLayout renderer_row_1 = new LinearLayout(elephant.context);
    final LinearLayout renderer_row_2 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_7 = new LinearLayout(elephant.context);
    final LinearLayout settings_23_row = new LinearLayout(elephant.context);
    final LinearLayout png_row = new LinearLayout(elephant.context);
    final LinearLayout bmp_row = new LinearLayout(elephant.context);
    final LinearLayout settings_24_row = new LinearLayout(elephant.context);
    final LinearLayout webp_row = new LinearLayout(elephant.context);
    final LinearLayout jpg_row = new LinearLayout(elephant.context);
    final LinearLayout heic_row = new LinearLayout(elephant.context);
    final LinearLayout heif_row = new LinearLayout(elephant.context);

    final LinearLayout spacer_0 = new LinearLayout(elephant.context);
    final LinearLayout spacer_1 = new LinearLayout(elephant.context);
    final LinearLayout spacer_2 = new LinearLayout(elephant.context);
    final LinearLayout spacer_3 = new LinearLayout(elephant.context);
    final LinearLayout spacer_4 = new LinearLayout(elephant.context);
    final LinearLayout spacer_5 = new LinearLayout(elephant.context);
    final LinearLayout spacer_6 = new LinearLayout(elephant.context);
    final LinearLayout spacer_7 = new LinearLayout(elephant.context);
    final LinearLayout spacer_8 = new LinearLayout(elephant.context);
    final LinearLayout spacer_9 = new LinearLayout(elephant.context);
    final LinearLayout spacer_10 = new LinearLayout(elephant.context);

    final LinearLayout backdrop_1 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_2 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_3 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_4 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_5 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_6 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_7 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_8 = new LinearLayout(elephant.context);

    final LinearLayout expander_body_1 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_2 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_3 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_4 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_5 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_6 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_7 = new LinearLayout(elephant.context);

    final TextView label_settings_0 = new TextView(elephant.context);
    final TextView label_settings_1 = new TextView(elephant.context);
    final TextView label_settings_2 = new TextView(elephant.context);
    final TextView label_settings_3 = new TextView(elephant.context);
    final TextView label_settings_15 = new TextView(elephant.context);
    final TextView label_settings_18 = new TextView(elephant.context);
    final TextView label_settings_22 = new TextView(elephant.context);
    final TextView label_settings_14 = new TextView(elephant.context);
    final TextView label_settings_4 = new TextView(elephant.context);
    final TextView label_settings_9 = new TextView(elephant.context);
    final TextView label_settings_10 = new TextView(elephant.context);
    final TextView label_settings_11 = new TextView(elephant.context);
    final TextView label_settings_6 = new TextView(elephant.context);
    final TextView label_settings_6_b = new TextView(elephant.context);
    final TextView label_settings_6_c = new TextView(elephant.context);

    final TextView label_object_type_heightmap = new TextView(elephant.context);
    final TextView label_object_type_object = new TextView(elephant.context);
    final TextView label_object_type_effect = new TextView(elephant.context);
    final TextView label_settings_17 = new TextView(elephant.context);
    final TextView label_settings_19 = new TextView(elephant.context);
    final TextView label_settings_20 = new TextView(elephant.context);
    final TextView label_settings_21 = new TextView(elephant.context);
    final TextView label_settings_23 = new TextView(elephant.context);
    final TextView label_settings_24 = new TextView(elephant.context);

    final TextView label_lossless_png = new TextView(elephant.context);
    final TextView label_lossless_bmp = new TextView(elephant.context);
    final TextView label_lossy_webp = new TextView(elephant.context);
    final TextView label_lossy_jpg = new TextView(elephant.context);
    final TextView label_lossy_heic = new TextView(elephant.context);
    final TextView label_lossy_heif = new TextView(elephant.context);

    final View separator_0 = new View(elephant.context);
    final View separator_1 = new View(elephant.context);
    final View separator_2 = new View(elephant.context);
    final View separator_3 = new View(elephant.context);
    final View separator_4 = new View(elephant.context);
    final View separator_5 = new View(elephant.context);
    final View separator_6 = new View(elephant.context);
    new View(elephant.context);

    final EditText edit_text_auto_merge = new EditText(elephant.context);
    final EditText edit_text_number_of_shadow_rays = new EditText(elephant.context);
    final EditText edit_text_width_of_shadow_ray = new EditText(elephant.context);
    final EditText edit_text_camera_location_x = new EditText(elephant.context);
    final EditText edit_text_camera_location_y = new EditText(elephant.context);
    final EditText edit_text_camera_location_z = new EditText(elephant.context);
    final EditText edit_text_frame_rate_animated_heightmap = new EditText(elephant.context);
    final EditText edit_text_frame_rate_animated_object = new EditText(elephant.context);
    final EditText edit_text_frame_rate_visual_effects = new EditText(elephant.context);

    final Button button_import = new Button(elephant.context);
    final Button button_frames_obj = new Button(elephant.context);
    final Button button_frames_stl = new Button(elephant.context);
    final Button button_frames_gol = new Button(elephant.context);

    final SeekBar seek_bar_auto_merge = new SeekBar(elephant.context);
    final SeekBar seek_bar_number_of_rays = new SeekBar(elephant.context);
    final SeekBar seek_bar_width_of_shadow = new SeekBar(elephant.context);
    final SeekBar seek_bar_frame_rate_animated_heightmap = new SeekBar(elephant.context);
    final SeekBar seek_bar_frame_rate_animated_object = new SeekBar(elephant.context);
    final SeekBar seek_bar_frame_rate_visual_effects = new SeekBar(elephant.context);

    final ImageView logo_view = new ImageView(elephant.context);
    final ImageView facebook_view = new ImageView(elephant.context);
    final CheckBox check_box_show_rays = new CheckBox(elephant.context);
    final CheckBox check_box_grid = new CheckBox(elephant.context);

    final CheckBox expander_box_1 = new CheckBox(elephant.context);
    final CheckBox expander_box_2 = new CheckBox(elephant.context);
    final CheckBox expander_box_3 = new CheckBox(elephant.context);
    final CheckBox expander_box_4 = new CheckBox(elephant.context);
    final CheckBox expander_box_5 = new CheckBox(elephant.context);
    final CheckBox expander_box_6 = new CheckBox(elephant.context);
    final CheckBox expander_box_7 = new CheckBox(elephant.context);

    final CheckBox checkbox_renderer_program_0 = new CheckBox(elephant.context);
    final CheckBox checkbox_renderer_program_1 = new CheckBox(elephant.context);
    final CheckBox checkbox_renderer_program_2 = new CheckBox(elephant.context);

    final CheckBox checkbox_texture_png = new CheckBox(elephant.context);
    final CheckBox checkbox_texture_bmp = new CheckBox(elephant.context);

    final CheckBox checkbox_texture_webp = new CheckBox(elephant.context);
    final CheckBox checkbox_texture_jpg = new CheckBox(elephant.context);
    final CheckBox checkbox_texture_heic = new CheckBox(elephant.context);
    final CheckBox checkbox_texture_heif = new CheckBox(elephant.context);

    final GradientDrawable backdrop_drawable_1 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_2 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_3 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_4 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_5 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_6 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_7 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_8 = new GradientDrawable();

    // Receives the same list instance as list_of_game_objects_being_worked_on, not a snapshot, so
    // objects added to or removed from that list appear in the preview. The width * 0.4 argument
    // is 4 for a 10-unit-wide level.
    final GLSurfaceViewGameObjectPreview preview = new GLSurfaceViewGameObjectPreview(elephant,
            elephant.context,
            elephant.main_activity,
            4,
            this.list_of_game_objects_being_worked_on,
            0,
            0.0f,
            (width_of_level * 0.4f),
            camera_distance,
            false,
            false);

    // Exposes the import button through elephant so code outside this method can reach it while
    // the menu is open.
    elephant.button_project = button_import;

    preview.setLayoutParams(elephant.object_preview_dual_pane);

    // Every initial state is set before any listener is attached further down. Opening the menu
    // therefore fires no listener, writes no preference and does not move the camera.
    check_box_show_rays.setChecked(elephant.show_ray_traces);
    check_box_grid.setChecked(elephant.use_grid);

    // Restores each expander's saved open or closed state. The matching body visibility is set
    // from the same flags below.
    expander_box_1.setChecked(elephant.expander_main_menu_1);
    expander_box_2.setChecked(elephant.expander_main_menu_2);
    expander_box_3.setChecked(elephant.expander_main_menu_3);
    expander_box_4.setChecked(elephant.expander_main_menu_4);
    expander_box_5.setChecked(elephant.expander_main_menu_5);
    expander_box_6.setChecked(elephant.expander_main_menu_6);
    expander_box_7.setChecked(elephant.expander_main_menu_7);

    // Exactly one renderer box is checked when rendering_program is 0, 1 or 2. Any other value
    // leaves all three unchecked until the user picks one.
    checkbox_renderer_program_0.setChecked(elephant.rendering_program == 0);
    checkbox_renderer_program_1.setChecked(elephant.rendering_program == 1);
    checkbox_renderer_program_2.setChecked(elephant.rendering_program == 2);

    // Only 0 and 1 are represented. Any other stored value shows neither box checked.
    checkbox_texture_png.setChecked(elephant.lossless_texture_format == 0);
    checkbox_texture_bmp.setChecked(elephant.lossless_texture_format == 1);

    // Values 0 to 3 map to the four lossy boxes; anything else leaves them all unchecked.
    checkbox_texture_webp.setChecked(elephant.lossy_texture_format == 0);
    checkbox_texture_jpg.setChecked(elephant.lossy_texture_format == 1);
    checkbox_texture_heic.setChecked(elephant.lossy_texture_format == 2);
    checkbox_texture_heif.setChecked(elephant.lossy_texture_format == 3);

    logo_view.setLayoutParams(elephant.main_menu_logo);
    logo_view.setBackgroundResource(R.drawable.main_menu_logo);

    facebook_view.setLayoutParams(elephant.layout_facebook_ad);
    facebook_view.setBackgroundResource(R.drawable.facebook_ad);

    linear_layout_vertical_0.setOrientation(LinearLayout.VERTICAL);
    linear_layout_vertical_0.setGravity(Gravity.START);

    linear_layout_vertical_1.setOrientation(LinearLayout.VERTICAL);
    linear_layout_vertical_1.setGravity(Gravity.START);

    linear_layout_vertical_2.setOrientation(LinearLayout.VERTICAL);
    linear_layout_vertical_2.setGravity(Gravity.START);

    logo_row.setOrientation(LinearLayout.VERTICAL);
    logo_row.setGravity(Gravity.CENTER);

    settings_4_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_4_row.setGravity(Gravity.START);

    settings_6_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_6_row.setGravity(Gravity.START);

    settings_6b_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_6b_row.setGravity(Gravity.START);

    linear_layout_horisontal_3.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_3.setGravity(Gravity.START);

    linear_layout_horisontal_4.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_4.setGravity(Gravity.START);

    show_rays_row.setOrientation(LinearLayout.HORIZONTAL);
    show_rays_row.setGravity(Gravity.START);

    auto_merge_row.setOrientation(LinearLayout.HORIZONTAL);
    auto_merge_row.setGravity(Gravity.START);

    camera_row.setOrientation(LinearLayout.HORIZONTAL);
    camera_row.setGravity(Gravity.START);

    facebook_row.setOrientation(LinearLayout.HORIZONTAL);
    facebook_row.setGravity(Gravity.END);

    heightmap_row.setOrientation(LinearLayout.HORIZONTAL);
    heightmap_row.setGravity(Gravity.START);

    object_row.setOrientation(LinearLayout.HORIZONTAL);
    object_row.setGravity(Gravity.START);

    effects_row.setOrientation(LinearLayout.HORIZONTAL);
    effects_row.setGravity(Gravity.START);

    settings_6c_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_6c_row.setGravity(Gravity.START);

    grid_row.setOrientation(LinearLayout.HORIZONTAL);
    grid_row.setGravity(Gravity.START);

    expander_row_1.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_1.setGravity(Gravity.START);

    expander_row_2.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_2.setGravity(Gravity.START);

    expander_row_3.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_3.setGravity(Gravity.START);

    expander_row_4.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_4.setGravity(Gravity.START);

    expander_row_5.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_5.setGravity(Gravity.START);

    expander_row_6.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_6.setGravity(Gravity.START);

    expander_row_7.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_7.setGravity(Gravity.START);

    renderer_row_0.setOrientation(LinearLayout.HORIZONTAL);
    renderer_row_0.setGravity(Gravity.START);

    renderer_row_1.setOrientation(LinearLayout.HORIZONTAL);
    renderer_row_1.setGravity(Gravity.START);

    renderer_row_2.setOrientation(LinearLayout.HORIZONTAL);
    renderer_row_2.setGravity(Gravity.START);

    settings_23_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_23_row.setGravity(Gravity.START);

    png_row.setOrientation(LinearLayout.HORIZONTAL);
    png_row.setGravity(Gravity.END);

    bmp_row.setOrientation(LinearLayout.HORIZONTAL);
    bmp_row.setGravity(Gravity.END);

    settings_24_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_24_row.setGravity(Gravity.START);

    webp_row.setOrientation(LinearLayout.HORIZONTAL);
    webp_row.setGravity(Gravity.END);

    jpg_row.setOrientation(LinearLayout.HORIZONTAL);
    jpg_row.setGravity(Gravity.END);

    heic_row.setOrientation(LinearLayout.HORIZONTAL);
    heic_row.setGravity(Gravity.END);

    heif_row.setOrientation(LinearLayout.HORIZONTAL);
    heif_row.setGravity(Gravity.END);

    spacer_0.setOrientation(LinearLayout.HORIZONTAL);
    spacer_0.setLayoutParams(elephant.dialog_spacer);

    spacer_1.setOrientation(LinearLayout.HORIZONTAL);
    spacer_1.setLayoutParams(elephant.dialog_spacer);

    spacer_2.setOrientation(LinearLayout.HORIZONTAL);
    spacer_2.setLayoutParams(elephant.dialog_spacer);

    spacer_3.setOrientation(LinearLayout.HORIZONTAL);
    spacer_3.setLayoutParams(elephant.dialog_spacer);

    spacer_4.setOrientation(LinearLayout.HORIZONTAL);
    spacer_4.setLayoutParams(elephant.dialog_spacer);

    spacer_5.setOrientation(LinearLayout.HORIZONTAL);
    spacer_5.setLayoutParams(elephant.dialog_spacer);

    spacer_6.setOrientation(LinearLayout.HORIZONTAL);
    spacer_6.setLayoutParams(elephant.dialog_spacer);

    spacer_7.setOrientation(LinearLayout.HORIZONTAL);
    spacer_7.setLayoutParams(elephant.dialog_spacer);

    spacer_8.setOrientation(LinearLayout.HORIZONTAL);
    spacer_8.setLayoutParams(elephant.dialog_spacer);

    spacer_9.setOrientation(LinearLayout.HORIZONTAL);
    spacer_9.setLayoutParams(elephant.dialog_spacer);

    spacer_10.setOrientation(LinearLayout.HORIZONTAL);
    spacer_10.setLayoutParams(elephant.dialog_spacer);

    backdrop_1.setOrientation(LinearLayout.VERTICAL);
    backdrop_1.setGravity(Gravity.CENTER);
    backdrop_1.setBackground(backdrop_drawable_1);

    backdrop_2.setOrientation(LinearLayout.VERTICAL);
    backdrop_2.setGravity(Gravity.CENTER);
    backdrop_2.setBackground(backdrop_drawable_2);

    backdrop_3.setOrientation(LinearLayout.VERTICAL);
    backdrop_3.setGravity(Gravity.CENTER);
    backdrop_3.setBackground(backdrop_drawable_3);

    backdrop_4.setOrientation(LinearLayout.VERTICAL);
    backdrop_4.setGravity(Gravity.CENTER);
    backdrop_4.setBackground(backdrop_drawable_4);

    backdrop_5.setOrientation(LinearLayout.VERTICAL);
    backdrop_5.setGravity(Gravity.CENTER);
    backdrop_5.setBackground(backdrop_drawable_5);

    backdrop_6.setOrientation(LinearLayout.VERTICAL);
    backdrop_6.setGravity(Gravity.CENTER);
    backdrop_6.setBackground(backdrop_drawable_6);

    backdrop_6.setOrientation(LinearLayout.VERTICAL);
    backdrop_6.setGravity(Gravity.CENTER);
    backdrop_6.setBackground(backdrop_drawable_6);

    backdrop_7.setOrientation(LinearLayout.VERTICAL);
    backdrop_7.setGravity(Gravity.CENTER);
    backdrop_7.setBackground(backdrop_drawable_7);

    backdrop_8.setOrientation(LinearLayout.VERTICAL);
    backdrop_8.setGravity(Gravity.CENTER);
    backdrop_8.setBackground(backdrop_drawable_8);

    expander_body_1.setOrientation(LinearLayout.VERTICAL);
    expander_body_1.setGravity(Gravity.CENTER);
    // GONE rather than INVISIBLE, so a collapsed section takes no space in the column.
    expander_body_1.setVisibility(elephant.expander_main_menu_1 ? View.VISIBLE : View.GONE);

    expander_body_2.setOrientation(LinearLayout.VERTICAL);
    expander_body_2.setGravity(Gravity.CENTER);
    expander_body_2.setVisibility(elephant.expander_main_menu_2 ? View.VISIBLE : View.GONE);

    expander_body_3.setOrientation(LinearLayout.VERTICAL);
    expander_body_3.setGravity(Gravity.CENTER);
    expander_body_3.setVisibility(elephant.expander_main_menu_3 ? View.VISIBLE : View.GONE);

    expander_body_4.setOrientation(LinearLayout.VERTICAL);
    expander_body_4.setGravity(Gravity.CENTER);
    expander_body_4.setVisibility(elephant.expander_main_menu_4 ? View.VISIBLE : View.GONE);

    expander_body_5.setOrientation(LinearLayout.VERTICAL);
    expander_body_5.setGravity(Gravity.CENTER);
    expander_body_5.setVisibility(elephant.expander_main_menu_5 ? View.VISIBLE : View.GONE);

    expander_body_6.setOrientation(LinearLayout.VERTICAL);
    expander_body_6.setGravity(Gravity.CENTER);
    expander_body_6.setVisibility(elephant.expander_main_menu_6 ? View.VISIBLE : View.GONE);

    expander_body_7.setOrientation(LinearLayout.VERTICAL);
    expander_body_7.setGravity(Gravity.CENTER);
    expander_body_7.setVisibility(elephant.expander_main_menu_7 ? View.VISIBLE : View.GONE);

    // The height of 2 is in pixels, not dp. 0x22000000 is black at 0x22 / 0xFF, about 13% opacity.
    separator_0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_0.setBackgroundColor(0x22000000);

    separator_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_1.setBackgroundColor(0x22000000);

    separator_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_2.setBackgroundColor(0x22000000);

    separator_3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_3.setBackgroundColor(0x22000000);

    separator_4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_4.setBackgroundColor(0x22000000);

    separator_5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_5.setBackgroundColor(0x22000000);

    separator_6.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_6.setBackgroundColor(0x22000000);

    // Every bar runs 0 to 255, and GetCompositeValueSeekBarProgress maps the stored value into
    // that range. The first argument selects the mapping and must match the one given to
    // GetCompositeValue for the same row: 0 for auto-merge, 1 for ray count, 2 for shadow width, 3
    // for all three frame times.
    seek_bar_auto_merge.setMax(255);
    seek_bar_auto_merge.setProgress(GetCompositeValueSeekBarProgress(0, elephant.point_auto_lock_in_distance));
    seek_bar_auto_merge.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_number_of_rays.setMax(255);
    seek_bar_number_of_rays.setProgress(GetCompositeValueSeekBarProgress(1, elephant.number_of_ray_traces_per_object));
    seek_bar_number_of_rays.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_width_of_shadow.setMax(255);
    seek_bar_width_of_shadow.setProgress(GetCompositeValueSeekBarProgress(2, elephant.width_of_ray_traced_shadow));
    seek_bar_width_of_shadow.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_frame_rate_animated_heightmap.setMax(255);
    // The three frame-time bars share mapping 3, so they convert values identically.
    seek_bar_frame_rate_animated_heightmap.setProgress(GetCompositeValueSeekBarProgress(3, elephant.frame_time_animated_heightmap));
    seek_bar_frame_rate_animated_heightmap.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_frame_rate_animated_object.setMax(255);
    seek_bar_frame_rate_animated_object.setProgress(GetCompositeValueSeekBarProgress(3, elephant.frame_time_animated_object));
    seek_bar_frame_rate_animated_object.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_frame_rate_visual_effects.setMax(255);
    seek_bar_frame_rate_visual_effects.setProgress(GetCompositeValueSeekBarProgress(3, elephant.frame_time_visual_effects));
    seek_bar_frame_rate_visual_effects.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    // The text is set before the watchers are attached, so this initial value is not parsed back
    // into the setting. "" + float uses Java's float-to-string form; for example 0.25f shows as
    // "0.25".
    String value_text = "" + elephant.point_auto_lock_in_distance;
    edit_text_auto_merge.setText(value_text);
    // 0xAA000000 is black at 0xAA / 0xFF, about 67% opacity. Every label, field and button in this
    // menu uses it.
    edit_text_auto_merge.setTextColor(0xAA000000);
    edit_text_auto_merge.setTextSize(elephant.scalable_text_size);
    edit_text_auto_merge.setGravity(Gravity.START);
    edit_text_auto_merge.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    // Signed decimal input is used for distances and coordinates.
    edit_text_auto_merge.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.number_of_ray_traces_per_object;
    edit_text_number_of_shadow_rays.setText(value_text);
    edit_text_number_of_shadow_rays.setTextColor(0xAA000000);
    edit_text_number_of_shadow_rays.setTextSize(elephant.scalable_text_size);
    edit_text_number_of_shadow_rays.setGravity(Gravity.START);
    edit_text_number_of_shadow_rays.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    // TYPE_CLASS_NUMBER alone gives a keyboard for unsigned whole numbers, used for the ray count
    // and the three frame times.
    edit_text_number_of_shadow_rays.setInputType(InputType.TYPE_CLASS_NUMBER);

    value_text = "" + elephant.width_of_ray_traced_shadow;
    edit_text_width_of_shadow_ray.setText(value_text);
    edit_text_width_of_shadow_ray.setTextColor(0xAA000000);
    edit_text_width_of_shadow_ray.setTextSize(elephant.scalable_text_size);
    edit_text_width_of_shadow_ray.setGravity(Gravity.START);
    edit_text_width_of_shadow_ray.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_width_of_shadow_ray.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.center_x;
    edit_text_camera_location_x.setText(value_text);
    edit_text_camera_location_x.setTextColor(0xAA000000);
    edit_text_camera_location_x.setTextSize(elephant.scalable_text_size);
    edit_text_camera_location_x.setGravity(Gravity.START);
    edit_text_camera_location_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_camera_location_x.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.center_y;
    edit_text_camera_location_y.setText(value_text);
    edit_text_camera_location_y.setTextColor(0xAA000000);
    edit_text_camera_location_y.setTextSize(elephant.scalable_text_size);
    edit_text_camera_location_y.setGravity(Gravity.START);
    edit_text_camera_location_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_camera_location_y.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.center_z;
    edit_text_camera_location_z.setText(value_text);
    edit_text_camera_location_z.setTextColor(0xAA000000);
    edit_text_camera_location_z.setTextSize(elephant.scalable_text_size);
    edit_text_camera_location_z.setGravity(Gravity.START);
    edit_text_camera_location_z.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_camera_location_z.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.frame_time_animated_heightmap;
    edit_text_frame_rate_animated_heightmap.setText(value_text);
    edit_text_frame_rate_animated_heightmap.setTextColor(0xAA000000);
    edit_text_frame_rate_animated_heightmap.setTextSize(elephant.scalable_text_size);
    edit_text_frame_rate_animated_heightmap.setGravity(Gravity.START);
    edit_text_frame_rate_animated_heightmap.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_frame_rate_animated_heightmap.setInputType(InputType.TYPE_CLASS_NUMBER);

    value_text = "" + elephant.frame_time_animated_object;
    edit_text_frame_rate_animated_object.setText(value_text);
    edit_text_frame_rate_animated_object.setTextColor(0xAA000000);
    edit_text_frame_rate_animated_object.setTextSize(elephant.scalable_text_size);
    edit_text_frame_rate_animated_object.setGravity(Gravity.START);
    edit_text_frame_rate_animated_object.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_frame_rate_animated_object.setInputType(InputType.TYPE_CLASS_NUMBER);

    value_text = "" + elephant.frame_time_visual_effects;
    edit_text_frame_rate_visual_effects.setText(value_text);
    edit_text_frame_rate_visual_effects.setTextColor(0xAA000000);
    edit_text_frame_rate_visual_effects.setTextSize(elephant.scalable_text_size);
    edit_text_frame_rate_visual_effects.setGravity(Gravity.START);
    edit_text_frame_rate_visual_effects.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_frame_rate_visual_effects.setInputType(InputType.TYPE_CLASS_NUMBER);

    // The three export rows all use string settings_6 as their label; only the buttons beside them
    // differ.
    label_settings_6.setText(elephant.main_activity.getResources().getString(R.string.settings_6));
    label_settings_6.setTextColor(0xAA000000);
    label_settings_6.setTextSize(elephant.scalable_text_size);
    label_settings_6.setGravity(Gravity.START);
    label_settings_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_6_b.setText(elephant.main_activity.getResources().getString(R.string.settings_6));
    label_settings_6_b.setTextColor(0xAA000000);
    label_settings_6_b.setTextSize(elephant.scalable_text_size);
    label_settings_6_b.setGravity(Gravity.START);
    label_settings_6_b.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_6_c.setText(elephant.main_activity.getResources().getString(R.string.settings_6));
    label_settings_6_c.setTextColor(0xAA000000);
    label_settings_6_c.setTextSize(elephant.scalable_text_size);
    label_settings_6_c.setGravity(Gravity.START);
    label_settings_6_c.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_0.setText(elephant.main_activity.getResources().getString(R.string.settings_0));
    label_settings_0.setTextColor(0xAA000000);
    label_settings_0.setTextSize(elephant.scalable_text_size);
    label_settings_0.setGravity(Gravity.START);
    label_settings_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_1.setText(elephant.main_activity.getResources().getString(R.string.settings_1));
    label_settings_1.setTextColor(0xAA000000);
    label_settings_1.setTextSize(elephant.scalable_text_size);
    label_settings_1.setGravity(Gravity.START);
    label_settings_1.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_2.setText(elephant.main_activity.getResources().getString(R.string.settings_2));
    label_settings_2.setTextColor(0xAA000000);
    label_settings_2.setTextSize(elephant.scalable_text_size);
    label_settings_2.setGravity(Gravity.START);
    label_settings_2.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_3.setText(elephant.main_activity.getResources().getString(R.string.settings_3));
    label_settings_3.setTextColor(0xAA000000);
    label_settings_3.setTextSize(elephant.scalable_text_size);
    label_settings_3.setGravity(Gravity.START);
    label_settings_3.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_15.setText(elephant.main_activity.getResources().getString(R.string.settings_15));
    label_settings_15.setTextColor(0xAA000000);
    label_settings_15.setTextSize(elephant.scalable_text_size);
    label_settings_15.setGravity(Gravity.START);
    label_settings_15.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_18.setText(elephant.main_activity.getResources().getString(R.string.settings_18));
    label_settings_18.setTextColor(0xAA000000);
    label_settings_18.setTextSize(elephant.scalable_text_size);
    label_settings_18.setGravity(Gravity.START);
    label_settings_18.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_22.setText(elephant.main_activity.getResources().getString(R.string.settings_22));
    label_settings_22.setTextColor(0xAA000000);
    label_settings_22.setTextSize(elephant.scalable_text_size);
    label_settings_22.setGravity(Gravity.START);
    label_settings_22.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_4.setText(elephant.main_activity.getResources().getString(R.string.settings_4));
    label_settings_4.setTextColor(0xAA000000);
    label_settings_4.setTextSize(elephant.scalable_text_size);
    label_settings_4.setGravity(Gravity.START);
    label_settings_4.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_14.setText(elephant.main_activity.getResources().getString(R.string.settings_14));
    label_settings_14.setTextColor(0xAA000000);
    label_settings_14.setTextSize(elephant.scalable_text_size);
    label_settings_14.setGravity(Gravity.START);
    label_settings_14.setLayoutParams(elephant.layout_dual_pane_text_view_short);


    label_settings_9.setText(elephant.main_activity.getResources().getString(R.string.settings_9));
    label_settings_9.setTextColor(0xAA000000);
    label_settings_9.setTextSize(elephant.scalable_text_size);
    label_settings_9.setGravity(Gravity.START);
    label_settings_9.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_10.setText(elephant.main_activity.getResources().getString(R.string.settings_10));
    label_settings_10.setTextColor(0xAA000000);
    label_settings_10.setTextSize(elephant.scalable_text_size);
    label_settings_10.setGravity(Gravity.START);
    label_settings_10.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_11.setText(elephant.main_activity.getResources().getString(R.string.settings_11));
    label_settings_11.setTextColor(0xAA000000);
    label_settings_11.setTextSize(elephant.scalable_text_size);
    label_settings_11.setGravity(Gravity.START);
    label_settings_11.setLayoutParams(elephant.layout_dual_pane_text_view_long);


    label_object_type_heightmap.setText(elephant.main_activity.getResources().getString(R.string.object_type_animated_heightmap));
    label_object_type_heightmap.setTextColor(0xAA000000);
    label_object_type_heightmap.setTextSize(elephant.scalable_text_size);
    label_object_type_heightmap.setGravity(Gravity.START);
    label_object_type_heightmap.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_object_type_object.setText(elephant.main_activity.getResources().getString(R.string.object_type_animated_object));
    label_object_type_object.setTextColor(0xAA000000);
    label_object_type_object.setTextSize(elephant.scalable_text_size);
    label_object_type_object.setGravity(Gravity.START);
    label_object_type_object.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_object_type_effect.setText(elephant.main_activity.getResources().getString(R.string.object_type_visual_effect));
    label_object_type_effect.setTextColor(0xAA000000);
    label_object_type_effect.setTextSize(elephant.scalable_text_size);
    label_object_type_effect.setGravity(Gravity.START);
    label_object_type_effect.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_17.setText(elephant.main_activity.getResources().getString(R.string.settings_17));
    label_settings_17.setTextColor(0xAA000000);
    label_settings_17.setTextSize(elephant.scalable_text_size);
    label_settings_17.setGravity(Gravity.START);
    label_settings_17.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_19.setText(elephant.main_activity.getResources().getString(R.string.settings_19));
    label_settings_19.setTextColor(0xAA000000);
    label_settings_19.setTextSize(elephant.scalable_text_size);
    label_settings_19.setGravity(Gravity.START);
    label_settings_19.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_20.setText(elephant.main_activity.getResources().getString(R.string.settings_20));
    label_settings_20.setTextColor(0xAA000000);
    label_settings_20.setTextSize(elephant.scalable_text_size);
    label_settings_20.setGravity(Gravity.START);
    label_settings_20.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_21.setText(elephant.main_activity.getResources().getString(R.string.settings_21));
    label_settings_21.setTextColor(0xAA000000);
    label_settings_21.setTextSize(elephant.scalable_text_size);
    label_settings_21.setGravity(Gravity.START);
    label_settings_21.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_23.setText(elephant.main_activity.getResources().getString(R.string.settings_23));
    label_settings_23.setTextColor(0xAA000000);
    label_settings_23.setTextSize(elephant.scalable_text_size);
    label_settings_23.setGravity(Gravity.START);
    label_settings_23.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_24.setText(elephant.main_activity.getResources().getString(R.string.settings_24));
    label_settings_24.setTextColor(0xAA000000);
    label_settings_24.setTextSize(elephant.scalable_text_size);
    label_settings_24.setGravity(Gravity.START);
    label_settings_24.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    // Label text comes straight from the format lists. The label at index i sits beside the
    // checkbox that stores format value i.
    label_lossless_png.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS[0]);
    label_lossless_png.setTextColor(0xAA000000);
    label_lossless_png.setTextSize(elephant.scalable_text_size);
    label_lossless_png.setGravity(Gravity.START);
    label_lossless_png.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossless_bmp.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS[1]);
    label_lossless_bmp.setTextColor(0xAA000000);
    label_lossless_bmp.setTextSize(elephant.scalable_text_size);
    label_lossless_bmp.setGravity(Gravity.START);
    label_lossless_bmp.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossy_webp.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[0]);
    label_lossy_webp.setTextColor(0xAA000000);
    label_lossy_webp.setTextSize(elephant.scalable_text_size);
    label_lossy_webp.setGravity(Gravity.START);
    label_lossy_webp.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossy_jpg.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[1]);
    label_lossy_jpg.setTextColor(0xAA000000);
    label_lossy_jpg.setTextSize(elephant.scalable_text_size);
    label_lossy_jpg.setGravity(Gravity.START);
    label_lossy_jpg.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossy_heic.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[2]);
    label_lossy_heic.setTextColor(0xAA000000);
    label_lossy_heic.setTextSize(elephant.scalable_text_size);
    label_lossy_heic.setGravity(Gravity.START);
    label_lossy_heic.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossy_heif.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[3]);
    label_lossy_heif.setTextColor(0xAA000000);
    label_lossy_heif.setTextSize(elephant.scalable_text_size);
    label_lossy_heif.setGravity(Gravity.START);
    label_lossy_heif.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    button_import.setText(elephant.main_activity.getResources().getString(R.string.settings_5));
    button_import.setTextColor(0xAA000000);
    button_import.setTextSize(elephant.scalable_text_size);
    button_import.setGravity(Gravity.START);
    button_import.setLayoutParams(elephant.layout_dual_pane_button_long);

    button_frames_obj.setText(elephant.main_activity.getResources().getString(R.string.settings_7));
    button_frames_obj.setTextColor(0xAA000000);
    button_frames_obj.setTextSize(elephant.scalable_text_size);
    button_frames_obj.setGravity(Gravity.START);
    button_frames_obj.setLayoutParams(elephant.layout_dual_pane_button_short);

    button_frames_stl.setText(elephant.main_activity.getResources().getString(R.string.settings_8));
    button_frames_stl.setTextColor(0xAA000000);
    button_frames_stl.setTextSize(elephant.scalable_text_size);
    button_frames_stl.setGravity(Gravity.START);
    button_frames_stl.setLayoutParams(elephant.layout_dual_pane_button_short);

    button_frames_gol.setText(elephant.main_activity.getResources().getString(R.string.settings_16));
    button_frames_gol.setTextColor(0xAA000000);
    button_frames_gol.setTextSize(elephant.scalable_text_size);
    button_frames_gol.setGravity(Gravity.START);
    button_frames_gol.setLayoutParams(elephant.layout_dual_pane_button_short);


    // Opaque mid-grey fill with a 2-pixel border of the same colour, rounded by the shared corner
    // radius.
    backdrop_drawable_1.setColor(0xFF888888);
    backdrop_drawable_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_1.setStroke(2, 0xFF888888);

    backdrop_drawable_2.setColor(0xFF888888);
    backdrop_drawable_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_2.setStroke(2, 0xFF888888);

    backdrop_drawable_3.setColor(0xFF888888);
    backdrop_drawable_3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_3.setStroke(2, 0xFF888888);

    backdrop_drawable_4.setColor(0xFF888888);
    backdrop_drawable_4.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_4.setStroke(2, 0xFF888888);

    backdrop_drawable_5.setColor(0xFF888888);
    backdrop_drawable_5.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_5.setStroke(2, 0xFF888888);

    backdrop_drawable_6.setColor(0xFF888888);
    backdrop_drawable_6.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_6.setStroke(2, 0xFF888888);

    backdrop_drawable_7.setColor(0xFF888888);
    backdrop_drawable_7.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_7.setStroke(2, 0xFF888888);

    backdrop_drawable_8.setColor(0xFF888888);
    backdrop_drawable_8.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_8.setStroke(2, 0xFF888888);

    // Column layout: main_scroll holds the logo and the ad image. left_scroll holds only the first
    // expander (backdrop_2). right_scroll holds the grid toggle (backdrop_1) and the remaining
    // expanders, separated by spacers.
    main_scroll.addView(linear_layout_vertical_0);

    left_scroll.addView(linear_layout_vertical_1);

    right_scroll.addView(linear_layout_vertical_2);

    linear_layout_vertical_0.addView(logo_row);
    linear_layout_vertical_0.addView(facebook_row);

    // The order of addView calls is the on-screen order, top to bottom.
    linear_layout_vertical_2.addView(spacer_0);
    linear_layout_vertical_2.addView(backdrop_1);
    linear_layout_vertical_2.addView(spacer_6);
    linear_layout_vertical_2.addView(backdrop_5);
    linear_layout_vertical_2.addView(spacer_5);

    linear_layout_vertical_1.addView(spacer_1);
    linear_layout_vertical_1.addView(backdrop_2);

    linear_layout_vertical_2.addView(backdrop_3);
    linear_layout_vertical_2.addView(spacer_2);
    linear_layout_vertical_2.addView(backdrop_4);
    linear_layout_vertical_2.addView(spacer_3);

    linear_layout_vertical_2.addView(backdrop_6);
    linear_layout_vertical_2.addView(spacer_7);
    linear_layout_vertical_2.addView(backdrop_7);
    linear_layout_vertical_2.addView(spacer_8);
    linear_layout_vertical_2.addView(backdrop_8);
    linear_layout_vertical_2.addView(spacer_9);

    logo_row.addView(logo_view);

    settings_4_row.addView(label_settings_4);
    settings_4_row.addView(button_import);

    settings_6_row.addView(label_settings_6);
    settings_6_row.addView(button_frames_obj);

    settings_6b_row.addView(label_settings_6_b);
    settings_6b_row.addView(button_frames_stl);

    linear_layout_horisontal_3.addView(label_settings_9);
    linear_layout_horisontal_3.addView(edit_text_number_of_shadow_rays);
    linear_layout_horisontal_3.addView(seek_bar_number_of_rays);

    linear_layout_horisontal_4.addView(label_settings_10);
    linear_layout_horisontal_4.addView(edit_text_width_of_shadow_ray);
    linear_layout_horisontal_4.addView(seek_bar_width_of_shadow);

    show_rays_row.addView(label_settings_11);
    show_rays_row.addView(check_box_show_rays);

    auto_merge_row.addView(label_settings_14);
    auto_merge_row.addView(edit_text_auto_merge);
    auto_merge_row.addView(seek_bar_auto_merge);

    // The camera fields are laid out in the order X, Z, Y, not X, Y, Z.
    camera_row.addView(edit_text_camera_location_x);
    camera_row.addView(edit_text_camera_location_z);
    camera_row.addView(edit_text_camera_location_y);

    facebook_row.addView(facebook_view);
    facebook_row.addView(spacer_4);

    heightmap_row.addView(label_object_type_heightmap);
    heightmap_row.addView(edit_text_frame_rate_animated_heightmap);
    heightmap_row.addView(seek_bar_frame_rate_animated_heightmap);

    object_row.addView(label_object_type_object);
    object_row.addView(edit_text_frame_rate_animated_object);
    object_row.addView(seek_bar_frame_rate_animated_object);

    effects_row.addView(label_object_type_effect);
    effects_row.addView(edit_text_frame_rate_visual_effects);
    effects_row.addView(seek_bar_frame_rate_visual_effects);

    settings_6c_row.addView(label_settings_6_c);
    settings_6c_row.addView(button_frames_gol);

    grid_row.addView(label_settings_17);
    grid_row.addView(check_box_grid);

    expander_row_1.addView(label_settings_0);
    expander_row_1.addView(expander_box_1);

    expander_row_2.addView(label_settings_1);
    expander_row_2.addView(expander_box_2);

    expander_row_3.addView(label_settings_2);
    expander_row_3.addView(expander_box_3);

    expander_row_4.addView(label_settings_3);
    expander_row_4.addView(expander_box_4);

    expander_row_5.addView(label_settings_15);
    expander_row_5.addView(expander_box_5);

    expander_row_6.addView(label_settings_18);
    expander_row_6.addView(expander_box_6);

    renderer_row_0.addView(label_settings_19);
    renderer_row_0.addView(checkbox_renderer_program_0);

    renderer_row_1.addView(label_settings_20);
    renderer_row_1.addView(checkbox_renderer_program_1);

    renderer_row_2.addView(label_settings_21);
    renderer_row_2.addView(checkbox_renderer_program_2);

    expander_row_7.addView(label_settings_22);
    expander_row_7.addView(expander_box_7);

    settings_23_row.addView(label_settings_23);

    png_row.addView(label_lossless_png);
    png_row.addView(checkbox_texture_png);

    bmp_row.addView(label_lossless_bmp);
    bmp_row.addView(checkbox_texture_bmp);

    settings_24_row.addView(label_settings_24);

    webp_row.addView(label_lossy_webp);
    webp_row.addView(checkbox_texture_webp);

    jpg_row.addView(label_lossy_jpg);
    jpg_row.addView(checkbox_texture_jpg);

    heic_row.addView(label_lossy_heic);
    heic_row.addView(checkbox_texture_heic);

    heif_row.addView(label_lossy_heif);
    heif_row.addView(checkbox_texture_heif);

    backdrop_1.addView(grid_row);

    backdrop_2.addView(expander_row_1);
    backdrop_2.addView(expander_body_1);
    backdrop_3.addView(expander_row_2);
    backdrop_3.addView(expander_body_2);
    backdrop_4.addView(expander_row_3);
    backdrop_4.addView(expander_body_3);
    backdrop_5.addView(expander_row_4);
    backdrop_5.addView(expander_body_4);
    backdrop_6.addView(expander_row_5);
    backdrop_6.addView(expander_body_5);
    backdrop_7.addView(expander_row_6);
    backdrop_7.addView(expander_body_6);

    backdrop_8.addView(expander_row_7);
    backdrop_8.addView(expander_body_7);

    expander_body_1.addView(separator_0);
    expander_body_1.addView(settings_4_row);
    expander_body_1.addView(settings_6_row);
    expander_body_1.addView(settings_6b_row);
    expander_body_1.addView(settings_6c_row);

    expander_body_2.addView(separator_1);
    expander_body_2.addView(linear_layout_horisontal_3);
    expander_body_2.addView(linear_layout_horisontal_4);
    expander_body_2.addView(show_rays_row);

    expander_body_3.addView(separator_2);
    expander_body_3.addView(auto_merge_row);

    expander_body_4.addView(separator_3);
    expander_body_4.addView(camera_row);

    expander_body_5.addView(separator_4);
    expander_body_5.addView(heightmap_row);
    expander_body_5.addView(object_row);
    expander_body_5.addView(effects_row);

    expander_body_6.addView(separator_5);
    expander_body_6.addView(renderer_row_0);
    expander_body_6.addView(renderer_row_1);
    expander_body_6.addView(renderer_row_2);

    expander_body_7.addView(separator_6);
    expander_body_7.addView(settings_23_row);
    expander_body_7.addView(png_row);
    expander_body_7.addView(spacer_10);
    expander_body_7.addView(settings_24_row);
    expander_body_7.addView(webp_row);
    expander_body_7.addView(jpg_row);

    // Plays the expansion animation on the right-hand column each time the menu opens.
    DialogCreator.AnimateViewExpansion(elephant, linear_layout_vertical_2);

    // Each expander stores its state under its own key the moment it changes, so the open or
    // closed layout is restored next time. Only opening is animated; closing hides the body at
    // once.
    expander_box_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_1 = expanded;
        elephant.editor.putBoolean("expander_main_menu_1", elephant.expander_main_menu_1);
        elephant.editor.commit();
        if (elephant.expander_main_menu_1) {
          expander_body_1.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_1);
        } else {
          expander_body_1.setVisibility(View.GONE);
        }
      }
    });

    expander_box_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_2 = expanded;
        elephant.editor.putBoolean("expander_main_menu_2", elephant.expander_main_menu_2);
        elephant.editor.commit();
        if (elephant.expander_main_menu_2) {
          expander_body_2.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_2);
        } else {
          expander_body_2.setVisibility(View.GONE);
        }
      }
    });

    expander_box_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_3 = expanded;
        elephant.editor.putBoolean("expander_main_menu_3", elephant.expander_main_menu_3);
        elephant.editor.commit();
        if (elephant.expander_main_menu_3) {
          expander_body_3.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_3);
        } else {
          expander_body_3.setVisibility(View.GONE);
        }
      }
    });

    expander_box_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_4 = expanded;
        elephant.editor.putBoolean("expander_main_menu_4", elephant.expander_main_menu_4);
        elephant.editor.commit();
        if (elephant.expander_main_menu_4) {
          expander_body_4.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_4);
        } else {
          expander_body_4.setVisibility(View.GONE);
        }
      }
    });

    expander_box_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_5 = expanded;
        elephant.editor.putBoolean("expander_main_menu_5", elephant.expander_main_menu_5);
        elephant.editor.commit();
        if (elephant.expander_main_menu_5) {
          expander_body_5.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_5);
        } else {
          expander_body_5.setVisibility(View.GONE);
        }
      }
    });

    expander_box_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_6 = expanded;
        elephant.editor.putBoolean("expander_main_menu_6", elephant.expander_main_menu_6);
        elephant.editor.commit();
        if (elephant.expander_main_menu_6) {
          expander_body_6.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_6);
        } else {
          expander_body_6.setVisibility(View.GONE);
        }
      }
    });

    expander_box_7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_7 = expanded;
        elephant.editor.putBoolean("expander_main_menu_7", elephant.expander_main_menu_7);
        elephant.editor.commit();
        if (elephant.expander_main_menu_7) {
          expander_body_7.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_7);
        } else {
          expander_body_7.setVisibility(View.GONE);
        }
      }
    });

    // These are plain CheckBoxes driven as a radio group through click listeners. A click has
    // already toggled the pressed box by the time onClick runs. Re-checking it here keeps it on
    // even when the user taps the box that was already checked, so exactly one of the three ends
    // up checked.
    final View.OnClickListener renderer_click_listener = new View.OnClickListener() {
      @Override
      public void onClick(View oc_v) {
        if (oc_v == checkbox_renderer_program_0) {
          elephant.rendering_program = 0;
          checkbox_renderer_program_0.setChecked(true);
          checkbox_renderer_program_1.setChecked(false);
          checkbox_renderer_program_2.setChecked(false);
        } else if (oc_v == checkbox_renderer_program_1) {
          elephant.rendering_program = 1;
          checkbox_renderer_program_0.setChecked(false);
          checkbox_renderer_program_1.setChecked(true);
          checkbox_renderer_program_2.setChecked(false);
        } else if (oc_v == checkbox_renderer_program_2) {
          elephant.rendering_program = 2;
          checkbox_renderer_program_0.setChecked(false);
          checkbox_renderer_program_1.setChecked(false);
          checkbox_renderer_program_2.setChecked(true);
        }
        // Stored on every click, including a tap on the choice that was already selected.
        elephant.editor.putInt("rendering_program", elephant.rendering_program);
        elephant.editor.commit();
      }
    };

    // One listener serves all three boxes and tells them apart by object identity, not by id or
    // tag.
    checkbox_renderer_program_0.setOnClickListener(renderer_click_listener);
    checkbox_renderer_program_1.setOnClickListener(renderer_click_listener);
    checkbox_renderer_program_2.setOnClickListener(renderer_click_listener);

    // Same one-of-N pattern for the lossless format. Value 0 sits next to the label from
    // LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS[0], and value 1 next to index 1.
    final View.OnClickListener png_bmp_click_listener = new View.OnClickListener() {
      @Override
      public void onClick(View oc_v) {
        if (oc_v == checkbox_texture_png) {
          elephant.lossless_texture_format = 0;
          checkbox_texture_png.setChecked(true);
          checkbox_texture_bmp.setChecked(false);
        } else if (oc_v == checkbox_texture_bmp) {
          elephant.lossless_texture_format = 1;
          checkbox_texture_png.setChecked(false);
          checkbox_texture_bmp.setChecked(true);
        }
        // The preference key is used exactly as spelled here. Whatever reads this setting back
        // must use the same string, or the saved choice is not found and the reader falls back to
        // its default.
        elephant.editor.putInt("loosless_texture_format", elephant.lossless_texture_format);
        elephant.editor.commit();
      }
    };

    checkbox_texture_png.setOnClickListener(png_bmp_click_listener);
    checkbox_texture_bmp.setOnClickListener(png_bmp_click_listener);

    // Same one-of-N pattern for the lossy format. Values 0 to 3 line up with indexes 0 to 3 of
    // LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY used for the labels.
    final View.OnClickListener lossy_click_listener = new View.OnClickListener() {
      @Override
      public void onClick(View oc_v) {
        if (oc_v == checkbox_texture_webp) {
          elephant.lossy_texture_format = 0;
          checkbox_texture_webp.setChecked(true);
          checkbox_texture_jpg.setChecked(false);
          checkbox_texture_heic.setChecked(false);
          checkbox_texture_heif.setChecked(false);
        } else if (oc_v == checkbox_texture_jpg) {
          elephant.lossy_texture_format = 1;
          checkbox_texture_webp.setChecked(false);
          checkbox_texture_jpg.setChecked(true);
          checkbox_texture_heic.setChecked(false);
          checkbox_texture_heif.setChecked(false);
        } else if (oc_v == checkbox_texture_heic) {
          elephant.lossy_texture_format = 2;
          checkbox_texture_webp.setChecked(false);
          checkbox_texture_jpg.setChecked(false);
          checkbox_texture_heic.setChecked(true);
          checkbox_texture_heif.setChecked(false);
        } else if (oc_v == checkbox_texture_heif) {
          elephant.lossy_texture_format = 3;
          checkbox_texture_webp.setChecked(false);
          checkbox_texture_jpg.setChecked(false);
          checkbox_texture_heic.setChecked(false);
          checkbox_texture_heif.setChecked(true);
        }
        // The preference key is used exactly as spelled here; the code that loads this setting
        // must use the identical string.
        elephant.editor.putInt("loosy_texture_format", elephant.lossy_texture_format);
        elephant.editor.commit();
      }
    };

    checkbox_texture_webp.setOnClickListener(lossy_click_listener);
    checkbox_texture_jpg.setOnClickListener(lossy_click_listener);
    checkbox_texture_heic.setOnClickListener(lossy_click_listener);
    checkbox_texture_heif.setOnClickListener(lossy_click_listener);

    seek_bar_frame_rate_animated_heightmap.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is false when the progress was set from code, so only a drag or key press on
        // the bar writes the setting. A progress update made from code therefore cannot loop back
        // into the value.
        if (fromUser) {
          // The final true marks the seek bar as the source of the change; the matching text
          // watcher passes false for the same row. Mapping 3 is shared by all three frame-time
          // rows and matches the mapping given to GetCompositeValueSeekBarProgress when the bar
          // was set up.
          elephant.frame_time_animated_heightmap = (int) GetCompositeValue(heightmap_row,
                  edit_text_frame_rate_animated_heightmap,
                  seek_bar_frame_rate_animated_heightmap,
                  true, 3, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_frame_rate_animated_heightmap.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When from_user is false, this one text change is ignored and the flag is set back to
        // true. Exactly one text update made while the flag is down never reaches the setting. The
        // flag lives on elephant and is shared by every watcher in this menu, so whichever watcher
        // fires first consumes it.
        if (elephant.from_user) {
          elephant.frame_time_animated_heightmap = (int) GetCompositeValue(heightmap_row,
                  edit_text_frame_rate_animated_heightmap,
                  seek_bar_frame_rate_animated_heightmap,
                  true, 3, false);
        } else {
          // Re-arms the shared flag. Only the single change that found it false is skipped; every
          // later keystroke is applied again.
          elephant.from_user = true;
        }
      }
    });

    seek_bar_frame_rate_animated_object.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          elephant.frame_time_animated_object = (int) GetCompositeValue(object_row,
                  edit_text_frame_rate_animated_object,
                  seek_bar_frame_rate_animated_object,
                  true, 3, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_frame_rate_animated_object.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate as the heightmap field, using the same shared flag.
        if (elephant.from_user) {
          elephant.frame_time_animated_object = (int) GetCompositeValue(object_row,
                  edit_text_frame_rate_animated_object,
                  seek_bar_frame_rate_animated_object,
                  true, 3, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    seek_bar_frame_rate_visual_effects.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          elephant.frame_time_visual_effects = (int) GetCompositeValue(effects_row,
                  edit_text_frame_rate_visual_effects,
                  seek_bar_frame_rate_visual_effects,
                  true, 3, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_frame_rate_visual_effects.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate as the heightmap field, using the same shared flag.
        if (elephant.from_user) {
          elephant.frame_time_visual_effects = (int) GetCompositeValue(effects_row,
                  edit_text_frame_rate_visual_effects,
                  seek_bar_frame_rate_visual_effects,
                  true, 3, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    // Inside the anonymous watchers "this" refers to the watcher, so the renderer is captured here
    // for the SetMatrices calls.
    final GLRenderer renderer_self = this;

    button_import.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Dismissing triggers the dismiss listener, which saves the deferred settings, clears
        // elephant.dialog and resumes rendering.
        elephant.dialog.dismiss();

        ((Activity) elephant.context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            elephant.main_activity.StartFileBrowser(34566);
            elephant.dialog.dismiss();
          }
        });
      }
    });

    seek_bar_auto_merge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Auto-merge distance and shadow width stay floats. The integer settings pass true as
          // the third argument and cast the result to int.
          elephant.point_auto_lock_in_distance = GetCompositeValue(auto_merge_row,
                  edit_text_auto_merge,
                  seek_bar_auto_merge,
                  false, 0, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_auto_merge.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate. The result is kept as a float here, so no cast.
        if (elephant.from_user) {
          elephant.point_auto_lock_in_distance = GetCompositeValue(auto_merge_row,
                  edit_text_auto_merge,
                  seek_bar_auto_merge,
                  false, 0, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    seek_bar_number_of_rays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Mapping 1 must match the one used to set this bar's initial progress, or the bar and
          // the stored count drift apart.
          elephant.number_of_ray_traces_per_object = (int) GetCompositeValue(linear_layout_horisontal_3,
                  edit_text_number_of_shadow_rays,
                  seek_bar_number_of_rays,
                  true, 1, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_number_of_shadow_rays.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate. The ray count is stored as a whole number.
        if (elephant.from_user) {
          elephant.number_of_ray_traces_per_object = (int) GetCompositeValue(linear_layout_horisontal_3,
                  edit_text_number_of_shadow_rays,
                  seek_bar_number_of_rays,
                  true, 1, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    seek_bar_width_of_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Mapping 2 must match the one used to set this bar's initial progress.
          elephant.width_of_ray_traced_shadow = GetCompositeValue(linear_layout_horisontal_4,
                  edit_text_width_of_shadow_ray,
                  seek_bar_width_of_shadow,
                  false, 2, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_width_of_shadow_ray.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate. The shadow width is kept as a float.
        if (elephant.from_user) {
          elephant.width_of_ray_traced_shadow = GetCompositeValue(linear_layout_horisontal_4,
                  edit_text_width_of_shadow_ray,
                  seek_bar_width_of_shadow,
                  false, 2, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    button_frames_obj.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View oc_view) {
        // Each export button stores 8 in its own counter and closes the menu. Closing also
        // unpauses the scene and restores continuous rendering.
        elephant.frames_before_exporting_project_as_obj = 8;
        elephant.dialog.dismiss();
      }
    });

    button_frames_stl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View oc_view) {
        elephant.frames_before_exporting_project_as_stl = 8;
        elephant.dialog.dismiss();
      }
    });

    button_frames_gol.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View oc_view) {
        elephant.frames_before_exporting_project_as_gol = 8;
        elephant.dialog.dismiss();
      }
    });

    // Tries the app-specific URI first. If no installed activity handles it, the same page is
    // opened as a web address.
    facebook_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View oc_view) {
        try {
          elephant.main_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/0000000000000000")));
        } catch (ActivityNotFoundException e) {
          elephant.main_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/")));
        }
      }
    });

    // Reads all three fields on every change to any one of them, so the camera is always set from
    // the full X, Y, Z triple. A field that is empty or does not parse as a float counts as 0. For
    // example, typing "-" before "3" in the Y field briefly moves the camera to Y = 0 until the
    // digit arrives. There is no from_user gate here, so each keystroke calls SetMatrices.
    final TextWatcher camera_text_watcher = new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string_x = edit_text_camera_location_x.getText().toString();
        String string_y = edit_text_camera_location_y.getText().toString();
        String string_z = edit_text_camera_location_z.getText().toString();
        float float_x = 0.0f;
        float float_y = 0.0f;
        float float_z = 0.0f;

        try {
          float_x = Float.parseFloat(string_x);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_y = Float.parseFloat(string_y);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_z = Float.parseFloat(string_z);
        } catch (NumberFormatException nfe) {

        }

        // Called with the parsed values even when some fields failed to parse; those axes are
        // passed as 0.
        TouchEngine.SetMatrices(elephant, renderer_self, float_x, float_y, float_z);
      }
    };

    // X uses this shared watcher, while Y and Z each get their own copy with the same body. Any
    // change to the parsing or defaults has to be made in all three to keep them consistent.
    edit_text_camera_location_x.addTextChangedListener(camera_text_watcher);

    edit_text_camera_location_y.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string_x = edit_text_camera_location_x.getText().toString();
        String string_y = edit_text_camera_location_y.getText().toString();
        String string_z = edit_text_camera_location_z.getText().toString();
        float float_x = 0.0f;
        float float_y = 0.0f;
        float float_z = 0.0f;

        try {
          float_x = Float.parseFloat(string_x);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_y = Float.parseFloat(string_y);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_z = Float.parseFloat(string_z);
        } catch (NumberFormatException nfe) {

        }

        TouchEngine.SetMatrices(elephant, renderer_self, float_x, float_y, float_z);
      }
    });

    edit_text_camera_location_z.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string_x = edit_text_camera_location_x.getText().toString();
        String string_y = edit_text_camera_location_y.getText().toString();
        String string_z = edit_text_camera_location_z.getText().toString();
        float float_x = 0.0f;
        float float_y = 0.0f;
        float float_z = 0.0f;

        try {
          float_x = Float.parseFloat(string_x);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_y = Float.parseFloat(string_y);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_z = Float.parseFloat(string_z);
        } catch (NumberFormatException nfe) {

        }

        TouchEngine.SetMatrices(elephant, renderer_self, float_x, float_y, float_z);
      }
    });

    // Stored immediately, like the expanders, rather than on dismiss.
    check_box_grid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        elephant.use_grid = isChecked;
        elephant.editor.putBoolean("use_grid", elephant.use_grid);
        elephant.editor.commit();
      }
    });

    // The dialog is built from the preview plus the three scroll columns. Storing it in
    // elephant.dialog is what makes the check at the top of this method refuse a second menu until
    // the dismiss listener clears it.
    elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant,
            new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialogo) {
                // The show-rays choice, the three frame times, the shadow settings and the
                // auto-merge distance are written to storage only here. Expanders, renderer,
                // texture formats and grid are stored the moment they change. A change to one of
                // the deferred values stays in memory only until the dialog is dismissed.
                elephant.show_ray_traces = check_box_show_rays.isChecked();
                elephant.editor.putInt("frame_time_animated_heightmap", elephant.frame_time_animated_heightmap);
                elephant.editor.putInt("frame_time_animated_object", elephant.frame_time_animated_object);
                elephant.editor.putInt("frame_time_visual_effects", elephant.frame_time_visual_effects);
                elephant.editor.putFloat("width_of_ray_traced_shadow", elephant.width_of_ray_traced_shadow);
                elephant.editor.putInt("number_of_ray_traces_per_object", elephant.number_of_ray_traces_per_object);
                elephant.editor.putFloat("point_auto_lock_in_distance", elephant.point_auto_lock_in_distance);
                elephant.editor.putBoolean("show_ray_traces", elephant.show_ray_traces);
                // One commit covers all the deferred values above.
                elephant.editor.commit();
                // Clearing the reference lets SettingsMenu open again. Unpausing and returning to
                // continuous rendering undo the pause taken when the menu opened.
                elephant.dialog = null;
                elephant.paused = false;
                elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
              }
            },
            preview,
            main_scroll,
            left_scroll,
            right_scroll);
  }
}
