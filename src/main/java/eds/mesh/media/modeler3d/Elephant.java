/*
 * Holds the state and constants that the modeler's other classes share, in one final class whose
 * only code is a constructor. The constructor takes the main activity and gets from it the window
 * manager, display size, activity-private preferences, resources and vibrator, and builds the path
 * of the base project file. From the display's shorter and longer sides it then works out most
 * dialog sizes and layout parameters once, so later code reads finished pixel values instead of
 * measuring views. The remaining fields are mutable renderer, view, bitmap, file, camera, light,
 * menu and countdown state. Because the fields are protected in a final class, any class in this
 * package can read and write them directly. The static constants are integer id tables, slider and
 * text-field ranges, file names, colors and timing values.
 */
package eds.mesh.media.modeler3d;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class Elephant {

    /**
     * Both references are final, so every holder of either list always sees the same list object;
     * only the contents change.
     */
    protected final List<AnimatorInfo> list_of_animator_info = new ArrayList<>();
    protected final List<Float> list_of_per_frame_progress = new ArrayList<>();

    /**
     * These start at 1000 pixels and screen_height at 1.0. The constructor does not recompute them
     * from display_size, so they keep these values until something assigns them.
     */
    protected float pixel_screen_width = 1000f;
    protected float pixel_screen_height = 1000f;

    protected PointOfTouch point_of_touch;
    protected PointOfTouch point_of_touch_brush;

    /**
     * Unlike the other lists in this class this reference is not final, so it can be replaced
     * outright; a caller that cached the old list will not see the new one.
     */
    protected List<PointOfTouch> points_of_touch_list = new ArrayList<>();

    protected final List<SoundEffect> list_of_sound_effects = new ArrayList<>();

    /**
     * The constructor assigns none of the view, renderer, touch, motion-event and game-object
     * references below, so each one is null at first and must be set before anything dereferences
     * it.
     */
    protected GLSurfaceViewExtended glsurfaceview;
    protected GLRenderer glrenderer;
    protected GLRendererGameObjectPreview glrenderer_game_object_preview;

    protected TouchableArea touchable_area;
    protected MotionEvent motionevent;

    protected GameObject game_object;
    protected GameObject game_object_grid;
    protected GameObject game_object_uv_map_preview;
    protected GameObject gameobject_axis;
    protected GameObject selected_game_object;
    protected GameObject gameobject_info;
    protected GameObject gameobject_secondary_menu;
    protected GameObject gameobject_main_menu;

    protected GameObjectPoint axis;

    protected GameObjectTriangle triangle;

    /**
     * A plain float with no initializer, so it reads 0 until assigned.
     */
    protected float relative_size_of_intersecting_triangle;

    protected Extrusion extrusion;

    /**
     * Both dialogs start null because the constructor creates neither.
     */
    protected Dialog dialog;
    protected Dialog dialog_progress_bar;

    /**
     * The buttons come in pairs, each with an _add_image partner, for the suffixes 0, 1, 2, 3, 10
     * and 11. The preview image views and the FILE_BROWSER_LOAD_TEXTURE_* request codes further
     * down use the same six suffixes.
     */
    protected Button button_project;
    protected Button button_project_add_image;
    protected Button button_texture_0;
    protected Button button_texture_0_add_image;
    protected Button button_texture_1;
    protected Button button_texture_1_add_image;
    protected Button button_texture_2;
    protected Button button_texture_2_add_image;
    protected Button button_texture_3;
    protected Button button_texture_3_add_image;
    protected Button button_texture_10;
    protected Button button_texture_10_add_image;
    protected Button button_texture_11;
    protected Button button_texture_11_add_image;

    /**
     * The texture bitmaps use the suffixes 0 to 4, 10, 11 and 12. Suffixes 4 and 12 have no
     * button, preview image view or file-browser request code of their own.
     */
    protected Bitmap bitmap_texture_0;
    protected Bitmap bitmap_texture_1;
    protected Bitmap bitmap_texture_2;
    protected Bitmap bitmap_texture_3;
    protected Bitmap bitmap_texture_4;
    protected Bitmap bitmap_texture_10;
    protected Bitmap bitmap_texture_11;
    protected Bitmap bitmap_texture_12;
    protected Bitmap bitmap_level;
    protected Bitmap bitmap_to_save_to_file;
    protected Bitmap bitmap_selection_mask;

    /**
     * The texture files use the same suffix set as the texture bitmaps above, one File per bitmap,
     * plus file_level to go with bitmap_level.
     */
    protected File file_texture_0;
    protected File file_texture_1;
    protected File file_texture_2;
    protected File file_texture_3;
    protected File file_texture_4;
    protected File file_texture_10;
    protected File file_texture_11;
    protected File file_texture_12;
    protected File file_level;

    protected ImageView image_view_uv_preview_0;
    protected ImageView image_view_uv_preview_1;
    protected ImageView image_view_uv_preview_2;
    protected ImageView image_view_uv_preview_3;
    protected ImageView image_view_uv_preview_10;
    protected ImageView image_view_uv_preview_11;

    /**
     * The CPU-version files exist for suffixes 0 to 3 and 10, each with a _mini partner. The
     * CPU-version bitmaps further down cover only 0 to 3, also with _mini partners, so suffix 10
     * has files here but no matching bitmap field.
     */
    protected File file_import_texture_source;
    protected File file_to_partially_load;
    protected File texture_0_cpu_version_file;
    protected File texture_1_cpu_version_file;
    protected File texture_2_cpu_version_file;
    protected File texture_3_cpu_version_file;
    protected File texture_0_cpu_version_file_mini;
    protected File texture_1_cpu_version_file_mini;
    protected File texture_2_cpu_version_file_mini;
    protected File texture_3_cpu_version_file_mini;
    protected File texture_10_cpu_version_file;
    protected File texture_10_cpu_version_file_mini;
    protected File export_file_to_view;

    protected Bitmap brush_texture_image;
    protected Bitmap brush_footprint_image;
    protected Bitmap base_color_map_image;
    protected Bitmap base_color_map_locator;
    protected Bitmap bitmap_texture_0_cpu_version;
    protected Bitmap bitmap_texture_1_cpu_version;
    protected Bitmap bitmap_texture_2_cpu_version;
    protected Bitmap bitmap_texture_3_cpu_version;
    protected Bitmap bitmap_texture_0_cpu_version_mini;
    protected Bitmap bitmap_texture_1_cpu_version_mini;
    protected Bitmap bitmap_texture_2_cpu_version_mini;
    protected Bitmap bitmap_texture_3_cpu_version_mini;
    /**
     * The list reference is final and the list starts empty. BASE_COLOR_PALETTE_NAME and
     * COLOR_PALETTE_WIDTH are the palette constants that go with it.
     */
    protected final List<Bitmap> list_of_bitmaps_color_palettes = new ArrayList<>();

    /**
     * These finals are all assigned exactly once, in the constructor. main_activity and context
     * hold the same object, typed once as the activity and once as a plain Context.
     */
    protected final EDS_mesh_main_activity main_activity;
    protected final SharedPreferences shared_preferences;
    /**
     * A single Editor is created once and reused. Puts made through it reach storage only after
     * apply() or commit(), so edits from different callers pile up until one of them makes that
     * call.
     */
    protected final SharedPreferences.Editor editor;
    /**
     * Created without a seed, so its sequence differs from run to run.
     */
    protected final Random random;
    protected final WindowManager window_manager;
    protected final Display display;
    /**
     * Filled once in the constructor with the display size in its orientation at that moment. It
     * is not refreshed later, but the sizes derived from it go through minimum and maximum, so
     * they do not depend on that orientation.
     */
    protected final Point display_size;
    protected final Resources resources;
    protected final Context context;
    /**
     * Points at the example project's .gol file under the app's external files folder; the
     * constructor only builds the path, it does not create or check the file.
     */
    protected final File base_project;

    protected String project_folder = "";
    protected String object_name;

    /**
     * Both timestamps start at 0 as long fields without initializers.
     */
    protected long frame_rendering_started_at;
    protected long past_frame_rendering_started_at;
    /**
     * Unlike the other timestamps, these two start at 1 rather than 0.
     */
    protected long last_click_time = 1L;
    protected long last_screenshot = 1L;
    protected long object_uv_changed_at;
    protected long preview_mode_changed_at;

    protected Vibrator vibrator;

    /**
     * The minor size is the shorter display side and the major size the longer one, whichever way
     * the device was held when the constructor ran.
     */
    protected final int scalable_minor_screen_size;
    protected final int scalable_major_screen_size;

    /**
     * All of these are final ints set once in the constructor from the display size; see the
     * worked numbers there.
     */
    protected final int dialog_width;
    protected final int dialog_height;
    protected final int dialog_height_object_preview;
    protected final int dialog_width_dual_pane;
    protected final int dialog_height_dual_pane;
    protected final int dialog_base_size_dual_pane;
    protected final int dialog_width_pane_0_layout;
    protected final int dialog_width_pane_0;
    protected final int dialog_width_pane_1;
    protected final int dialog_width_pane_2;
    protected final int dialog_width_pane_3;
    protected final int dialog_width_pane_4;
    protected final int dialog_view_animation_distance;

    /**
     * Each is a layout parameter object built once in the constructor and kept. Any view given one
     * of these shares that same object with every other view given it.
     */
    protected final ViewGroup.LayoutParams dialog_exit_button;
    protected final ViewGroup.LayoutParams dialog_spacer;
    protected final ViewGroup.LayoutParams brush_footprint_icon;
    protected final ViewGroup.LayoutParams brush_texture_icon;
    protected final ViewGroup.LayoutParams color_map;
    protected final ViewGroup.LayoutParams color_brush_preview;
    protected final ViewGroup.LayoutParams object_preview;
    protected final ViewGroup.LayoutParams object_preview_large;
    protected final ViewGroup.LayoutParams object_preview_dual_pane;
    protected final ViewGroup.LayoutParams you_tube_video;
    protected final ViewGroup.LayoutParams alert_dialog;
    protected final ViewGroup.LayoutParams main_menu_logo;
    protected final ViewGroup.LayoutParams layout_project_lighting;
    protected final ViewGroup.LayoutParams layout_five_star;
    protected final ViewGroup.LayoutParams layout_facebook_ad;
    protected final ViewGroup.LayoutParams layout_color_palette;
    protected final ViewGroup.LayoutParams layout_uv_preview;
    protected final ViewGroup.LayoutParams layout_help_icon_small;
    protected final ViewGroup.LayoutParams layout_help_icon_big;
    protected final ViewGroup.LayoutParams layout_menu_icon;

    protected final ViewGroup.LayoutParams layout_dual_pane_0_linear_layout;
    protected final ViewGroup.LayoutParams layout_dual_pane_sub_0;
    protected final ViewGroup.LayoutParams layout_dual_pane_sub_1;
    protected final ViewGroup.LayoutParams layout_dual_pane_sub_2;
    protected final ViewGroup.LayoutParams layout_dual_pane_sub_3;
    protected final ViewGroup.LayoutParams layout_dual_pane_text_view_very_short;
    protected final ViewGroup.LayoutParams layout_dual_pane_text_view_short;
    protected final ViewGroup.LayoutParams layout_dual_pane_text_view_long;
    protected final ViewGroup.LayoutParams layout_dual_pane_text_view_very_long;
    protected final ViewGroup.LayoutParams layout_dual_pane_edit_text_very_short;
    protected final ViewGroup.LayoutParams layout_dual_pane_edit_text_short;
    protected final ViewGroup.LayoutParams layout_dual_pane_edit_text_long;
    protected final ViewGroup.LayoutParams layout_dual_pane_scroll_bar_short;
    protected final ViewGroup.LayoutParams layout_dual_pane_scroll_bar_long;
    protected final ViewGroup.LayoutParams layout_dual_pane_button_short;
    protected final ViewGroup.LayoutParams layout_dual_pane_button_long;
    protected final ViewGroup.LayoutParams layout_dual_pane_uv_map_preview;
    protected final ViewGroup.LayoutParams layout_dual_pane_youtube_video;
    protected final ViewGroup.LayoutParams layout_dual_pane_youtube_video_spacer;
    protected final ViewGroup.LayoutParams layout_dual_pane_help_animation;

    /**
     * seek_bar_height holds the WRAP_CONTENT marker (-2), not a pixel size, so it may only be
     * passed where that marker is accepted.
     */
    protected final int seek_bar_width;
    protected final int seek_bar_height;
    protected final int dialog_image_width;
    protected final int dialog_image_height;
    protected final int working_dialog_width;
    protected final int working_dialog_height;
    protected final int dialog_expander_drawable_corner_radius;

    /**
     * Despite the name, scalable_text_size is the fixed value 10 and does not scale with the
     * display; the headline size is 1.2 times it, which is 12.
     */
    protected final float scalable_text_size;
    protected final float scalable_text_size_headline;

    protected int background_color_g;
    protected int background_color_b;
    protected int color_brush_r;
    protected int color_brush_g;
    protected int color_brush_b;
    protected int color_brush_a;
    /**
     * Both start at 0, below the minimum of 1 that the column and row edit-text ranges allow.
     */
    protected int number_of_columns;
    protected int number_of_rows;
    protected int size_of_ray_traced_array;
    protected int number_of_texture_panes;
    protected int alpha_blending_mode;
    protected int camera_type;
    protected int show_mesh_in_preview;
    protected int shape_count;
    protected int points_type;
    protected int color_palette;
    protected int coloring_blink_index;
    /**
     * -1 marks that no selection-mask object type has been set yet; the list-menu type starts at
     * 0.
     */
    protected int selection_mask_bitmap_object_type = -1;
    protected int type_of_list_menu = 0;
    protected int rendering_program;
    protected int brush_texture;
    protected int bumpmap_type;
    protected int brush_footprint;
    protected int snap_vertices;
    protected int lossy_texture_format;
    protected int lossless_texture_format;
    protected int import_image_texture_id;

    /**
     * background_color_r is declared here, apart from its g and b partners above; all three start
     * at 0.
     */
    protected int background_color_r;
    protected int frame_counter;
    protected int frame_time_animated_heightmap;
    protected int frame_time_animated_object;
    protected int frame_time_visual_effects;
    /**
     * Starts at 0, the same as the default for the int fields around it.
     */
    protected int edit_game_object_member = 0;
    protected int touch_engine_mode;
    /**
     * Each of these frame countdowns starts at -1, a value that none of the positive *_DELAY
     * constants takes.
     */
    protected int frames_before_object_import_dialog = -1;
    protected int frames_before_exporting_project_as_stl = -1;
    protected int frames_before_exporting_project_as_obj = -1;
    protected int frames_before_loading_level = -1;
    protected int frames_before_saving_project = -1;
    /**
     * Unlike the other frames_before_* fields this one has no initializer, so it starts at 0
     * rather than -1.
     */
    protected int frames_before_rating_request;
    protected int number_of_app_uses;
    protected int frames_before_asking_for_permissions = -1;
    protected int object_type;
    protected int frames_before_partially_loading_level = -1;
    protected int number_of_ray_traces_per_object;
    protected int touch_engine_mode_glrenderer_object_preview_extruder;
    protected int number_of_saved_frames;
    protected int frames_before_exporting_project_as_gol = -1;
    protected int touch_engine_mode_glrenderer_object_preview_animator;
    protected int frames_before_showing_help = -1;
    protected int music_resource_id;
    protected int frames_before_import_texture = -1;
    protected int frames_before_import_texture_setup = -1;

    /**
     * Each array has NUMBER_OF_TOUCH_ENGINE_MODES (18) slots, all zero at first. BRUSH_TYPE_*
     * values run from 0 to 17, so any of them used as an index fits.
     */
    protected int[] brush = new int[NUMBER_OF_TOUCH_ENGINE_MODES];
    protected int[] scroll_speed = new int[NUMBER_OF_TOUCH_ENGINE_MODES];
    protected int[] scroll_speed_glrenderer_game_object_preview = new int[NUMBER_OF_TOUCH_ENGINE_MODES];

    protected float speed_of_change = 1.0f;

    /**
     * screen_height is a separate field from pixel_screen_height and starts at 1.0.
     */
    protected float screen_height = 1.0f;

    /**
     * The three light powers start at 0; diffuse_light starts at 0.3.
     */
    protected float light_power_0 = 0.0f;
    protected float light_power_1 = 0.0f;
    protected float light_power_2 = 0.0f;
    protected float diffuse_light = 0.3f;
    /**
     * The eye starts at (0, 0, 1) and the center at the origin, so the initial gaze runs along the
     * z axis from z = 1 toward 0.
     */
    protected float eye_x = 0.0f;
    protected float eye_y = 0.0f;
    protected float eye_z = 1.0f;
    protected float center_x = 0.0f;
    protected float center_y = 0.0f;
    protected float center_z = 0.0f;
    /**
     * The near plane starts at 0.7 and the far plane at 9999; near must stay greater than zero and
     * less than far for a perspective frustum.
     */
    protected float frustum_near = 0.7f;
    protected float frustum_far = 9999.0f;

    /**
     * These are boxed so they can start as null. Reading either into a float while it is still
     * null throws NullPointerException, so readers must check for null first.
     */
    protected Float color_brush_old_x = null;
    protected Float color_brush_old_y = null;

    /**
     * A long with no initializer, so it starts at 0.
     */
    protected long brush_wetness;

    /**
     * Each array has MAXIMUM_NUMBER_OF_TEXTURE_PANES (64) slots, indices 0 to 63. The texture-pane
     * edit-text maximum is also 64, so a pane count within that range always fits.
     */
    protected float destination_uv_top[] = new float[MAXIMUM_NUMBER_OF_TEXTURE_PANES];
    protected float destination_uv_bottom[] = new float[MAXIMUM_NUMBER_OF_TEXTURE_PANES];
    protected float destination_uv_left[] = new float[MAXIMUM_NUMBER_OF_TEXTURE_PANES];
    protected float destination_uv_right[] = new float[MAXIMUM_NUMBER_OF_TEXTURE_PANES];
    /**
     * 256 slots, all starting at 0, which is below TEXTURE_RATIOS_MINIMUM (0.001).
     */
    protected float texture_ratios[] = new float[MAXIMUM_NUMBER_OF_TEXTURE_RATIOS];

    /**
     * camera_elevation starts at 0.1, equal to BASE_CAMERA_LOCATION_ELEVATION.
     */
    protected float camera_distance = 1.0f;
    protected float camera_elevation = 0.1f;

    /**
     * Each light gets its own array instance, so changing one does not affect the others.
     * light_color starts with 0 as its fourth component and background_color with 1.
     */
    protected float light_0[] = {999.0f, 0.0f, 0.0f};
    protected float light_1[] = {999.0f, 0.0f, 0.0f};
    protected float light_2[] = {999.0f, 0.0f, 0.0f};
    protected float light_color[] = {1.0f, 1.0f, 1.0f, 0.0f};
    protected float background_color[] = {0.0f, 0.0f, 0.0f, 1.0f};
    protected float eye_vector[] = {0.0f, 0.0f, 0.0f};

    /**
     * The offsets start at 0.
     */
    protected float offset_x;
    protected float offset_y;
    protected float offset_z;

    /**
     * Music starts at full volume 1.0 and sound effects at 0.3.
     */
    protected float music_volume = 1.0f;
    protected float sound_effects_volume = 0.3f;

    /**
     * Starts at 0, below the polygon-size edit-text minimum of 0.0001, until assigned.
     */
    protected float polygon_size;

    protected float source_uv_top;
    protected float source_uv_bottom;
    protected float source_uv_left;
    protected float source_uv_right;

    protected float shape_location_x;
    protected float shape_location_y;
    protected float shape_location_z;

    /**
     * Starts at 0 as a float with no initializer.
     */
    protected float point_auto_lock_in_distance;

    /**
     * All transformation values start at 0, including the three scale factors below, so an unset
     * scale is 0 rather than 1.
     */
    protected float matrix_transformation_x;
    protected float matrix_transformation_y;
    protected float matrix_transformation_z;
    protected float matrix_transformation_axis_x;
    protected float matrix_transformation_axis_y;
    protected float matrix_transformation_axis_z;
    protected float matrix_transformation_radians;

    /**
     * Starts at 0, unlike the constant WIDTH_OF_RAY_TRACED_SHADOW, which is 3.0.
     */
    protected float width_of_ray_traced_shadow;
    protected float matrix_transformation_scale_x;
    protected float matrix_transformation_scale_y;
    protected float matrix_transformation_scale_z;

    /**
     * Each array holds 16 floats, the size of a 4×4 matrix, and starts all zero rather than as an
     * identity matrix.
     */
    protected float[] matrix_transformation_translation = new float[16];
    protected float[] matrix_transformation_rotation = new float[16];
    protected float[] matrix_transformation_scaling = new float[16];

    /**
     * Every expander flag starts false.
     */
    protected boolean expander_create_object_menu_3;
    protected boolean expander_create_object_menu_4;
    protected boolean expander_create_object_menu_5;
    protected boolean expander_create_object_menu_6;
    protected boolean expander_object_properties_2;
    protected boolean expander_object_properties_3;
    protected boolean expander_object_properties_4;
    protected boolean expander_animator_1;
    protected boolean expander_animator_2;
    protected boolean expander_add_primitive_shape_2;
    protected boolean expander_add_primitive_shape_3;
    protected boolean expander_add_primitive_shape_4;
    protected boolean expander_uv_menu_0;
    protected boolean expander_uv_menu_1;
    protected boolean expander_uv_menu_2;
    protected boolean expander_uv_menu_3;
    protected boolean expander_extruder_menu_1;
    protected boolean expander_extruder_menu_2;
    protected boolean expander_extruder_menu_3;
    protected boolean expander_background_color_menu_0;
    protected boolean expander_background_color_menu_1;
    protected boolean expander_background_color_menu_2;
    protected boolean expander_matrix_transformation_0;
    protected boolean expander_matrix_transformation_1;
    protected boolean expander_matrix_transformation_2;
    protected boolean expander_main_menu_1;
    protected boolean expander_main_menu_2;
    protected boolean expander_main_menu_3;
    protected boolean expander_main_menu_4;
    protected boolean expander_main_menu_5;
    protected boolean expander_main_menu_6;
    protected boolean expander_main_menu_7;

    protected boolean snap_vertices_on_exit_from_menu;

    protected boolean overlay_frames;
    protected boolean play_animation;
    protected boolean has_requested_rating;
    protected boolean make_an_array;
    protected boolean to_copy_points;

    protected boolean use_grid;
    protected boolean show_grid;
    /**
     * from_user is the only flag in this group that starts true; the flags around it start false.
     */
    protected boolean from_user = true;
    protected boolean show_ray_traces;
    protected boolean app_starting_for_the_first_time;

    protected boolean object_uv;
    protected boolean object_uv_glrenderer_object_preview;

    /**
     * These flags are given an explicit false, which is also the default for boolean fields.
     */
    protected boolean failed_to_load_a_level = false;
    protected boolean paused = false;
    protected boolean clear_textures = false;

    // Constructor
    protected Elephant(EDS_mesh_main_activity context){

        // The constructor fills every final instance field in one pass. Order matters here:
        // display_size must be filled before any size is derived, and dialog_exit_button must
        // exist before the dual-pane sub-layouts read its height. As a running example, a display
        // reporting 1080 × 2340 pixels gives the numbers quoted in the comments below.
        this.context = context;
        main_activity = context;

        random = new Random();
        // The literal "window" is the value of Context.WINDOW_SERVICE, so this returns the
        // WindowManager.
        window_manager = (WindowManager) context.getSystemService("window");
        display = window_manager.getDefaultDisplay();
        display_size = new Point();
        display.getSize(display_size);
        // getPreferences is an Activity method, which is why the constructor needs the activity
        // type; mode 0 is MODE_PRIVATE, giving a preferences file private to this activity.
        shared_preferences = context.getPreferences(0);
        editor = shared_preferences.edit();
        resources = context.getResources();
        // getExternalFilesDir(null) gives the root of the app's own external files folder; its
        // path is logged and used for base_project.
        String path_to_root_folder = context.getExternalFilesDir(null).getPath();
        // The path is built as root folder, then app folder, then example folder, each taken from
        // string resources and joined with "/", and EXAMPLE_MOD_FILE_1, the example project's .gol
        // file, is the child name.
        base_project = new File(path_to_root_folder + "/" +
                context.getResources().getString(R.string.app_folder) + "/" +
                context.getResources().getString(R.string.example_folder_version_11),
                EXAMPLE_MOD_FILE_1);

        Log.i("message", "App directory is " + path_to_root_folder);
        Log.i("message", "Base project is " + base_project);

        // Kept in a non-final field, so it can be replaced later, unlike the other services
        // obtained here.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // For 1080 × 2340 this gives a minor size of 1080 and a major size of 2340; a 2340 × 1080
        // report gives the same pair.
        scalable_minor_screen_size = display_size.x < display_size.y ? display_size.x : display_size.y;
        scalable_major_screen_size = display_size.x > display_size.y ? display_size.x : display_size.y;
        // Example: dialog_width = 1080, dialog_height = (int)(1080 × 0.88) = 950, and the object
        // preview height is 1080. The cast truncates, so dialog_height is never rounded up.
        dialog_width = scalable_minor_screen_size;
        dialog_height = (int) (dialog_width * 0.88f);
        dialog_height_object_preview = dialog_width;
        // Example: (int)(2340 × 0.95625) = 2237 pixels wide. The dual-pane dialog has the same
        // height as the normal dialog.
        dialog_width_dual_pane = (int) (scalable_major_screen_size * 0.95625f);
        dialog_height_dual_pane = dialog_height;
        // The dual-pane width is split into 45 base units: (int)(2237 / 45) = 49. Truncation drops
        // 2237 − 45 × 49 = 32 pixels, so content sized in units is slightly narrower than the
        // dialog.
        dialog_base_size_dual_pane = (int) (dialog_width_dual_pane / 45f);
        // With a unit of 49: pane 0 layout = 1421, pane 0 = 1715, pane 1 = 490, pane 2 = 1225,
        // panes 3 and 4 = 686 each. Panes 0 and 1 together take 35 + 10 = 45 units, the whole
        // dual-pane width.
        dialog_width_pane_0_layout = dialog_base_size_dual_pane * 29;
        dialog_width_pane_0 = dialog_base_size_dual_pane * 35;
        dialog_width_pane_1 = dialog_base_size_dual_pane * 10;
        dialog_width_pane_2 = dialog_base_size_dual_pane * 25;
        dialog_width_pane_3 = dialog_base_size_dual_pane * 14;
        dialog_width_pane_4 = dialog_base_size_dual_pane * 14;
        // A square of 1080 / 20 = 54 pixels. It is built here because the sub-pane heights below
        // read its height.
        dialog_exit_button = new LinearLayout.LayoutParams(
                dialog_height_object_preview / 20,dialog_height_object_preview / 20);
        // (int)(49 × 0.33) = 16 pixels in the example.
        dialog_expander_drawable_corner_radius = (int) (dialog_base_size_dual_pane * 0.33f);
        // In the lines that follow, the (int) cast applies to the base size, which is already an
        // int, before the multiply, so those widths are exact multiples of the unit. Example: text
        // view long = 49 × 7 = 343 pixels.
        layout_dual_pane_0_linear_layout = new LinearLayout.LayoutParams(dialog_width_pane_0_layout, ViewGroup.LayoutParams.WRAP_CONTENT);
        // (int)(49 × 2.5) = 122 pixels; the edit-text very-short width below uses the same
        // formula.
        layout_dual_pane_text_view_very_short = new LinearLayout.LayoutParams((int) (dialog_base_size_dual_pane * 2.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_text_view_short = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_text_view_long = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_text_view_very_long = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_edit_text_very_short = new LinearLayout.LayoutParams((int) (dialog_base_size_dual_pane * 2.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_edit_text_short = new LinearLayout.LayoutParams(dialog_base_size_dual_pane * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_edit_text_long = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_scroll_bar_short = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_scroll_bar_long = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_button_short = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_dual_pane_button_long = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A square of 10 units, 490 × 490 in the example.
        layout_dual_pane_uv_map_preview = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 10, (int) dialog_base_size_dual_pane * 10);
        // The height is 0.55 of the width: 490 × 269 pixels in the example, after truncation.
        layout_dual_pane_youtube_video = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 10,
                (int) (dialog_base_size_dual_pane * 10 * 0.55f));
        // The spacer is one unit square, 49 × 49.
        layout_dual_pane_youtube_video_spacer = new LinearLayout.LayoutParams(dialog_base_size_dual_pane, dialog_base_size_dual_pane);
        // Twenty units wide and half that tall: 980 × 490 in the example.
        layout_dual_pane_help_animation = new LinearLayout.LayoutParams((int) dialog_base_size_dual_pane * 20, (int) (dialog_base_size_dual_pane * 20 * 0.5f));
        // Every sub-pane is one pane-1 width (490) wide. Sub 0 matches the exit button height
        // (54), and the others split the remaining 950 − 54 = 896: sub 1 = 385, sub 2 = 474, sub 3
        // = 860. Since 0.43 + 0.53 = 0.96, sub 3 is about as tall as subs 1 and 2 together.
        layout_dual_pane_sub_0 = new ViewGroup.LayoutParams(dialog_width_pane_1, dialog_exit_button.height);
        layout_dual_pane_sub_1 = new ViewGroup.LayoutParams(dialog_width_pane_1, (int) ((dialog_height_dual_pane - dialog_exit_button.height) * 0.43f));
        layout_dual_pane_sub_2 = new ViewGroup.LayoutParams(dialog_width_pane_1, (int) ((dialog_height_dual_pane - dialog_exit_button.height) * 0.53f));
        layout_dual_pane_sub_3 = new ViewGroup.LayoutParams(dialog_width_pane_1, (int) ((dialog_height_dual_pane - dialog_exit_button.height) * 0.96f));
        // The image width is 0.95 of the preview height, and the image height is 0.95 of that
        // width: 1026 × 974 in the example.
        dialog_image_width = (int)(dialog_height_object_preview * 0.95f);
        dialog_image_height = (int) (dialog_image_width * 0.95f);
        // One fifth and one twentieth of the preview height: 216 × 54.
        working_dialog_width = dialog_height_object_preview / 5;
        working_dialog_height = dialog_height_object_preview / 20;
        // The sizes here are fixed fractions of the preview height: spacer 27, footprint icon 90,
        // texture icon 270, color map 1026 × 302, color brush preview 486 × 162, object preview
        // 1026 × 324, large preview 1026 × 648.
        dialog_spacer = new LinearLayout.LayoutParams(dialog_height_object_preview / 40,dialog_height_object_preview / 40);
        brush_footprint_icon = new LinearLayout.LayoutParams(dialog_height_object_preview / 12,dialog_height_object_preview / 12);
        brush_texture_icon = new LinearLayout.LayoutParams((int) (dialog_height_object_preview * 0.25f),(int) (dialog_height_object_preview * 0.25f));
        color_map = new LinearLayout.LayoutParams((int)(dialog_height_object_preview * 0.95f), (int)(dialog_height_object_preview * 0.28f));
        color_brush_preview = new LinearLayout.LayoutParams((int)(dialog_height_object_preview * 0.45f), (int)(dialog_height_object_preview * 0.15f));
        object_preview = new LinearLayout.LayoutParams((int)(dialog_height_object_preview * 0.95f), (int)(dialog_height_object_preview * 0.3f));
        object_preview_large = new LinearLayout.LayoutParams((int)(dialog_height_object_preview * 0.95f), (int)(dialog_height_object_preview * 0.6f));
        // Sized from pane 0 and the dual-pane height instead of the single-pane sizes: (int)(1715
        // × 0.95) × (int)(950 × 0.95) = 1629 × 902.
        object_preview_dual_pane = new LinearLayout.LayoutParams((int)(dialog_width_pane_0 * 0.95f), (int)(dialog_height_dual_pane * 0.95f));
        // 432 × 235 and 648 × 216 in the example.
        you_tube_video = new LinearLayout.LayoutParams((int)(dialog_height_object_preview * 0.4f), (int)(dialog_height_object_preview * 0.2184f));
        alert_dialog = new LinearLayout.LayoutParams((int)(dialog_height_object_preview * 0.6f), (int)(dialog_height_object_preview * 0.2f));
        // (int)(1080 × 0.7) = 756 pixels.
        seek_bar_width = (int)(dialog_height_object_preview * 0.7f);
        seek_bar_height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A quarter and a tenth of the minor size: 270 and 108 pixels square.
        main_menu_logo = new LinearLayout.LayoutParams(scalable_minor_screen_size/4, scalable_minor_screen_size/4);
        layout_project_lighting = new LinearLayout.LayoutParams(scalable_minor_screen_size/10, scalable_minor_screen_size/10);
        scalable_text_size = 10;
        scalable_text_size_headline = scalable_text_size * 1.2f;
        // Built from the fixed text size, not from the display, so it is 240 × 40 pixels on every
        // screen.
        layout_five_star = new LinearLayout.LayoutParams((int) (scalable_text_size * 24),(int) (scalable_text_size * 4));
        // 216 × 40 and 64 × 108 pixels for a 1080-pixel minor side.
        layout_facebook_ad = new LinearLayout.LayoutParams((int) (scalable_minor_screen_size * 0.2f), (int) (scalable_minor_screen_size * 0.0375f));
        layout_color_palette = new LinearLayout.LayoutParams((int) (scalable_minor_screen_size * 0.06f), (int) (scalable_minor_screen_size * 0.1f));
        // 0.65 of the dialog width squared: 702 × 702.
        layout_uv_preview = new LinearLayout.LayoutParams((int) (dialog_width * 0.65f), (int) (dialog_width * 0.65f));
        // 54 and 108 pixels square.
        layout_help_icon_small = new LinearLayout.LayoutParams((int) (scalable_minor_screen_size * 0.05f), (int) (scalable_minor_screen_size * 0.05f));
        layout_help_icon_big = new LinearLayout.LayoutParams((int) (scalable_minor_screen_size * 0.1f), (int) (scalable_minor_screen_size * 0.1f));
        // 0.018 × 4 = 0.072 of the minor size: (int)(1080 × 0.072) = 77 pixels.
        layout_menu_icon = new LinearLayout.LayoutParams((int) (scalable_minor_screen_size * 0.018f * 4f), (int) (scalable_minor_screen_size * 0.018f * 4f));
        // Three units, 147 pixels in the example.
        dialog_view_animation_distance = dialog_base_size_dual_pane * 3;
    }

    // Constants

    protected static final float TRIANGLE_TOUCH_CHECK_MARGIN_OF_ERROR = 1.001f;

    /**
     * Both rating thresholds are small positive counts.
     */
    protected static final int APP_USES_BEFORE_REQUESTING_A_RATING = 1;
    protected static final int RATING_REQUEST_DELAY = 10;

    /**
     * The values are not unique: MOVE_CAMERA and BRUSH are both 0, and MOVE_POINTS and
     * DENT_MAPPING are both 2. A stored brush type alone therefore cannot tell the two names of a
     * pair apart. The largest value is EXTRUDER at 17.
     */
    protected static final int BRUSH_TYPE_MOVE_CAMERA = 0;
    protected static final int BRUSH_TYPE_EXTRUDER = 17;
    protected static final int BRUSH_TYPE_ERASER = 1;
    protected static final int BRUSH_TYPE_BRUSH = 0;
    protected static final int BRUSH_TYPE_MOVE_POINTS = 2;
    protected static final int BRUSH_TYPE_DENT_MAPPING = 2;
    protected static final int BRUSH_TYPE_MOVE_GAME_OBJECT = 3;
    protected static final int BRUSH_TYPE_SELECT_POINTS = 4;
    protected static final int BRUSH_TYPE_PUSH_POINTS_IN = 5;
    protected static final int BRUSH_TYPE_PUSH_POINTS_OUT = 6;
    protected static final int BRUSH_TYPE_DRAG_POINTS = 7;
    protected static final int BRUSH_TYPE_SELECT_AXIS = 8;
    protected static final int BRUSH_TYPE_GRAVITY_PUSH_IN = 9;
    protected static final int BRUSH_TYPE_GRAVITY_PUSH_OUT = 10;
    protected static final int BRUSH_TYPE_EVEN_OUT = 11;
    protected static final int BRUSH_TYPE_MOVE_TEXTURE = 12;
    protected static final int BRUSH_TYPE_ANIMATOR = 13;
    protected static final int BRUSH_TYPE_COLOR_BRUSH  = 14;
    protected static final int BRUSH_TYPE_COLOR_ERASER_AND_DENT_MAPPING_BRUSH = 15;
    protected static final int BRUSH_TYPE_SELECT_POINT_LOOPS = 16;

    /**
     * The palette width is 66, and BASE_COLOR_PALETTE_NAME is the common prefix for palette names.
     */
    protected static final int COLOR_PALETTE_WIDTH = 66;
    protected static final String BASE_COLOR_PALETTE_NAME = "color_palette_";
    protected static final int COLOR_MAP_X_MARGIN = 8;
    protected static final int COLOR_MAP_Y_MARGIN = 18;
    /**
     * The three brush sizes rise by a factor of 4 (4, 16, 64) and their multipliers by a factor of
     * 3 (1, 3, 9); all of them are below the 127 maximum.
     */
    protected static final float COLOR_BRUSH_MAXIMUM_SIZE = 127.0f;
    protected static final float COLOR_BRUSH_SIZE_0 = 4.0f;
    protected static final float COLOR_BRUSH_SIZE_0_MULTIPLIER = 1.0f;
    protected static final float COLOR_BRUSH_SIZE_1 = 16.0f;
    protected static final float COLOR_BRUSH_SIZE_1_MULTIPLIER = 3.0f;
    protected static final float COLOR_BRUSH_SIZE_2 = 64.0f;
    protected static final float COLOR_BRUSH_SIZE_2_MULTIPLIER = 9.0f;

    /**
     * Three consecutive values from 0.
     */
    protected static final int SHOW_TEXTURE = 0;
    protected static final int SHOW_OBJECT_FORM = 1;
    protected static final int SHOW_AS_MESH = 2;
    /**
     * 255 is eight set bits, a mask for the low byte of an int.
     */
    protected static final int BITS_11111111 = 255;
    protected static final int TEXT_PADDING = 20;

    /**
     * Y_SIZE is exactly twice X_SIZE.
     */
    protected static final float X_SIZE = 0.009f;
    protected static final float Y_SIZE = 0.018f;

    protected static final float AXIS_LENGTH = 2.5f;

    /**
     * The threshold 0.5 lies midway between the DONT_USE (0) and USE (1) values, so a comparison
     * against it separates the two.
     */
    protected static final float SHADOW_HARDNESS_MULTIPLIER = 1.7f;
    protected static final float SHADOW_RAYS_OBJECT_WIDTH_MULTIPLIER = 1.5f;
    protected static final float SHADOW_RAYS_TRESHOLD = 0.5f;
    protected static final float SHADOW_RAYS_DONT_USE = 0.0f;
    protected static final float SHADOW_RAYS_USE = 1.0f;
    protected static final float WIDTH_OF_RAY_TRACED_SHADOW = 3.0f;
    protected static final float MAXIMUN_RAY_WIDTH_MULTIPLIER = 2.7f;
    protected static final int MINIMUM_NUMBER_OF_RAY_TRACED_POINTS = 8;
    protected static final float TEXT_SIZE = 10.0f;

    /**
     * Android color ints are ARGB. The 0xFF colors are opaque black, and the 0xAA colors are the
     * same black with alpha 170 of 255.
     */
    protected static final int TEXT_COLOR_BLACK = 0xFF000000;
    protected static final int TEXT_COLOR_BASIC = 0xAA000000;
    protected static final int TEXT_COLOR_HEADLINE = 0xFF000000;
    protected static final int TEXT_COLOR_HINT = 0xAA000000;
    protected static final int TEXT_COLOR_IMPORTANT = 0xFF000000;
    protected static final int TEXT_COLOR_NOT_IMPORTANT = 0xAA000000;

    /**
     * Equal to the initial camera_elevation field value.
     */
    protected static final float BASE_CAMERA_LOCATION_ELEVATION = 0.1f;

    /**
     * The background is opaque white, and the separator is black at alpha 0x22 (34 of 255).
     */
    protected static final int BACKGROUND_COLOR = 0xFFFFFFFF;
    protected static final int BASE_OBJECT_TEXTURE_COLOR = 0xFE999999;
    protected static final int TEXT_LINE_SEPARATOR_COLOR = 0x22000000;
    protected static final float OPEN_GL_LINE_WIDTH = 3.0f;

    /**
     * π/2 in radians, a right angle.
     */
    protected static final float FACING_CHECK_CUTOFF_ANGLE = 1.5707963267948966192313216916398f;

    /**
     * The primitive-shape eye point is (0, 2, 8).
     */
    protected static final float PRIMITIVE_SHAPE_LOCATION_MULTIPLIER = 0.4f;
    protected static final float PRIMITIVE_SHAPE_EYE_X = 0.0f;
    protected static final float PRIMITIVE_SHAPE_EYE_Y = 2.0f;
    protected static final float PRIMITIVE_SHAPE_EYE_Z = 8.0f;

    /**
     * Every extension is lowercase and begins with the dot.
     */
    protected static final String EXTENSION_JPG = ".jpg";
    protected static final String EXTENSION_PNG = ".png";
    protected static final String EXTENSION_GIF = ".gif";
    protected static final String EXTENSION_BMP = ".bmp";
    protected static final String EXTENSION_WEBP = ".webp";
    protected static final String EXTENSION_HEIC = ".heic";
    protected static final String EXTENSION_HEIF = ".heif";

    /**
     * From 3 to 9, each odd-numbered name is the one before it with "_mini" inserted before the
     * extension, the same text as MINI_PREFIX.
     */
    protected static final String BASE_MOD_FILE_0 = "base_project.bad";
    protected static final String BASE_MOD_FILE_1 = "base_project.gol";
    protected static final String BASE_MOD_FILE_2 = "texture_atlas_heightmap.png";
    protected static final String BASE_MOD_FILE_3 = "texture_atlas_heightmap_mini.png";
    protected static final String BASE_MOD_FILE_4 = "texture_atlas_animated_heightmap.png";
    protected static final String BASE_MOD_FILE_5 = "texture_atlas_animated_heightmap_mini.png";
    protected static final String BASE_MOD_FILE_6 = "texture_atlas_animated_object.png";
    protected static final String BASE_MOD_FILE_7 = "texture_atlas_animated_object_mini.png";
    protected static final String BASE_MOD_FILE_8 = "texture_atlas_visual_effect.png";
    protected static final String BASE_MOD_FILE_9 = "texture_atlas_visual_effect_mini.png";

    /**
     * Same pairing as the base files: each odd name from 3 to 9 adds "_mini" to the name before
     * it. EXAMPLE_MOD_FILE_1 is the file the constructor uses for base_project.
     */
    protected static final String EXAMPLE_MOD_FILE_0 = "example_project_2021.bad";
    protected static final String EXAMPLE_MOD_FILE_1 = "example_project_2021.gol";
    protected static final String EXAMPLE_MOD_FILE_2 = "example_project_2021_texture_atlas_heightmap.webp";
    protected static final String EXAMPLE_MOD_FILE_3 = "example_project_2021_texture_atlas_heightmap_mini.webp";
    protected static final String EXAMPLE_MOD_FILE_4 = "example_project_2021_texture_atlas_animated_heightmap.webp";
    protected static final String EXAMPLE_MOD_FILE_5 = "example_project_2021_texture_atlas_animated_heightmap_mini.webp";
    protected static final String EXAMPLE_MOD_FILE_6 = "example_project_2021_texture_atlas_animated_objects.webp";
    protected static final String EXAMPLE_MOD_FILE_7 = "example_project_2021_texture_atlas_animated_objects_mini.webp";
    protected static final String EXAMPLE_MOD_FILE_8 = "example_project_2021_texture_atlas_visual_effects.webp";
    protected static final String EXAMPLE_MOD_FILE_9 = "example_project_2021_texture_atlas_visual_effects_mini.webp";

    protected static final String FACEBOOK_APP_LINK = "fb://page/1000000000000000";
    protected static final String FACEBOOK_WEB_LINK = "https://www.facebook.com/sample.studio/";
    protected static final String GOOGLE_PLAY_APP_LINK = "market://details?id=";
    protected static final String GOOGLE_PLAY_WEB_LINK = "http://play.google.com/store/apps/details?id=";

    protected static final float SPACE_CURVATURE_ADJUSTMENT = 14f;

    protected static final float SHADOW_RAYS_LIGHT_CUTOFF_DISTANCE = 50.0f;

    protected static final long SIZE_OF_HEAP_BUFFER = 42000000L;

    /**
     * Three consecutive ids from 0, matching the int rendering_program field.
     */
    protected static final int RENDERING_PROGRAM_3D_MODELING_TOOL = 0;
    protected static final int RENDERING_PROGRAM_RISEN_OF_DOOMSDAY = 1;
    protected static final int RENDERING_PROGRAM_BASIC = 2;

    protected static final float SPREAD_OF_RAY_TRACED_SHADOW_MULTIPLIER = 0.4f;

    protected static final int NO_SCRIPT = 0;

    /**
     * The matrix preview shows 6 decimals against 10 elsewhere.
     */
    protected static final int NUMBER_OF_DECIMALS_IN_FLOATS = 10;
    protected static final int NUMBER_OF_DECIMALS_IN_FLOATS_MATRIX_PREVIEW = 6;

    /**
     * Every TEXT_POP_UP id below is distinct, but the sequence has gaps (for example 2 to 4, 14 to
     * 16, 38 and 39), so the ids cannot be used as a dense array index.
     */
    protected static final int TEXT_POP_UP_MATRIX_TRANSFORMATION = 13;
    protected static final int TEXT_POP_UP_SETTINGS = 0;
    protected static final int TEXT_POP_UP_SCROLL_SPEED = 1;
    protected static final int TEXT_POP_UP_KEYBOARD = 5;
    protected static final int TEXT_POP_UP_CLOSE = 7;
    protected static final int TEXT_POP_UP_OPEN_GOL_FILE = 8;
    protected static final int TEXT_POP_UP_GAME_OBJECT_PROPERTIES = 9;
    protected static final int TEXT_POP_UP_CYCLE_TOUCH_AREAS_GAME_OBJECT_MENU = 10;
    protected static final int TEXT_POP_UP_CYCLE_TOUCH_AREAS_MAIN_MENU = 6;
    protected static final int TEXT_POP_UP_OBJECT_UV = 11;
    protected static final int TEXT_POP_UP_OBJECT_UV_DELAYED = 12;
    protected static final int TEXT_POP_UP_MOVE_CAMERA = 17;
    protected static final int TEXT_POP_UP_MOVE = 21;

    protected static final int TEXT_POP_UP_LIST_GAME_OBJECTS = 22;
    protected static final int TEXT_POP_UP_LIST_GAME_OBJECT_SELECT = 23;
    protected static final int TEXT_POP_UP_CLOSE_GAME_OBJECT_INFO = 24;
    protected static final int TEXT_POP_UP_LIST_GAME_OBJECT_POINTS = 25;
    protected static final int TEXT_POP_UP_LIST_GAME_OBJECT_TRIANGLES = 26;
    protected static final int TEXT_POP_UP_MOVE_ONE_FRAME = 27;
    protected static final int TEXT_POP_UP_SPLIT_TRIANGLE = 28;
    protected static final int TEXT_POP_UP_SPLIT_TRIANGLE_POP_UP = 29;
    protected static final int TEXT_POP_UP_TEXTURE_MESH_MODE = 30;
    protected static final int TEXT_POP_UP_COPY_POINTS_MENU = 31;
    protected static final int TEXT_POP_UP_EXTRUDER = 32;
    protected static final int TEXT_POP_UP_MOVE_GAME_OBJECT = 33;
    protected static final int TEXT_POP_UP_SAVE_GOL_FILE = 34;
    protected static final int TEXT_POP_UP_DELETE_GAME_OBJECT_MENU = 35;
    protected static final int TEXT_POP_UP_DELETE_GAME_OBJECT = 36;
    protected static final int TEXT_POP_UP_CREATE_GAME_OBJECT = 37;
    protected static final int TEXT_POP_UP_POINT_TOUCH_SELECT = 40;
    protected static final int TEXT_POP_UP_PUSH_MOVE_IN = 41;
    protected static final int TEXT_POP_UP_PUSH_MOVE_OUT = 42;
    protected static final int TEXT_POP_UP_POINT_SHIFT = 43;
    protected static final int TEXT_POP_UP_BRUSH_0 = 44;
    protected static final int TEXT_POP_UP_BRUSH_1 = 45;
    protected static final int TEXT_POP_UP_BRUSH_2 = 46;
    protected static final int TEXT_POP_UP_LEVEL_PROPERTIES = 49;
    protected static final int TEXT_POP_UP_AXIS_SELECT = 50;
    protected static final int TEXT_POP_UP_SET_POINT_TYPE = 51;
    protected static final int TEXT_POP_UP_PUSH_MOVE_IN_GRAVITY = 52;
    protected static final int TEXT_POP_UP_PUSH_MOVE_OUT_GRAVITY = 53;
    protected static final int TEXT_POP_UP_PUSH_MOVE_EVEN = 54;
    protected static final int TEXT_POP_UP_TEXTURE_SHIFT = 55;
    protected static final int TEXT_POP_UP_STITCH_POINT = 57;
    protected static final int TEXT_POP_UP_PARTIALLY_LOAD_LEVEL = 58;
    protected static final int TEXT_POP_UP_CAPTURE_SCREENSHOT = 59;
    protected static final int TEXT_POP_UP_PLUS_ANIMATION = 60;
    protected static final int TEXT_POP_UP_MINUS_ANIMATION = 61;
    protected static final int TEXT_POP_UP_PLUS_FRAME = 62;
    protected static final int TEXT_POP_UP_DELETE_ANIMATION_MENU = 63;
    protected static final int TEXT_POP_UP_NEXT_FRAME = 64;
    protected static final int TEXT_POP_UP_NEXT_ANIMATION = 66;
    protected static final int TEXT_POP_UP_PLAY_ANIMATION = 68;
    protected static final int TEXT_POP_UP_ANIMATOR = 69;
    protected static final int TEXT_POP_UP_MOVE_MANY_FRAMES = 70;
    protected static final int TEXT_POP_UP_DESELECT_POINTS = 71;
    protected static final int TEXT_POP_UP_HELP_MENU_ONE = 72;
    protected static final int TEXT_POP_UP_HELP_MENU_TWO = 73;
    protected static final int TEXT_POP_UP_ADD_TO_WIRE_MESH = 74;
    protected static final int TEXT_POP_UP_COLOR_BRUSH = 75;
    protected static final int TEXT_POP_UP_ERASER_BRUSH = 76;
    protected static final int TEXT_POP_UP_DENT_MAPPING_BRUSH = 77;
    protected static final int TEXT_POP_UP_EXPANDABLE_MENU = 78;
    protected static final int TEXT_POP_UP_PRIVACY_POLICE_MENU = 79;
    protected static final int TEXT_POP_UP_BACKGROUND_COLOR_MENU = 80;
    protected static final int TEXT_POP_UP_PROJECT_SELECTION = 81;
    protected static final int TEXT_POP_UP_UV_MENU = 82;

    /**
     * The collapsed bar is 9 by 9, and the collapse animation speed is stored as a long.
     */
    protected static final int TEXT_POP_UP_COLLAPSED_BAR_SIZE_X = 9;
    protected static final int TEXT_POP_UP_COLLAPSED_BAR_SIZE_Y = 9;
    protected static final long TEXT_POP_UP_COLLAPSE_ANIMATION_SPEED = 150L;

    /**
     * The layers are spaced 0.1 apart, from 0.3 to 0.7. The half size 0.05 is half that spacing,
     * so bands of ±0.05 around neighbouring layers meet without overlapping.
     */
    protected static final float TEXT_LAYER_ABOVE_ABOVE_TOP = 0.3f;
    protected static final float TEXT_LAYER_ABOVE_TOP = 0.4f;
    protected static final float TEXT_LAYER_TOP = 0.5f;
    protected static final float TEXT_LAYER_BELOW_TOP = 0.6f;
    protected static final float TEXT_LAYER_BELOW_BELOW_TOP = 0.7f;
    protected static final float TEXT_LAYER_HALF_SIZE = 0.05f;

    /**
     * UV_BUMP (0.001) equals the gap between the top/left maximum (0.999) and the bottom/right
     * maximum (1.0) in the UV ranges further down.
     */
    protected static final float UV_BUMP = 0.001f;
    protected static final float UV_SHIFT = 0.03f;
    protected static final int UV_SHIFT_NUMBER_OF_ITERATION = 1;
    protected static final float OBJECT_UV_RELATIVE_TRIANGLE_SIZE = 0.2f;
    protected static final float OBJECT_UV_RANDOM_Z_SHIFT = 0.001f;
    protected static final float OBJECT_UV_MAX_SIZE_MINIMUM = 20.0f;
    protected static final float OBJECT_UV_SIZE_MULTIPLIER = 2.0f;
    protected static final long OBJECT_UV_TRANSITION = 500L;
    protected static final float OPEN_GL_REFLECTIVE_COLOR_LIGHT_STRENGTH_MULTIPLIER = 1000.0f;
    protected static final float OPEN_GL_REFLECTIVE_COLOR_ANGLE_REDUCTION = 0.75f;
    protected static final int OPEN_GL_USED_VERTEX_UNIFORM_VECTORS = 53;
    protected static final int OPEN_GL_USED_VERTEX_UNIFORM_VECTORS_EXACT = 28;

    protected static final float OPENGL_TO_TEXTURE_SPACE_CONVERSION_ADJUSTMENT = 0.55f;

    /**
     * These sizes fix the lengths of the destination UV arrays (64) and the texture_ratios array
     * (256); the base ratio 0.2 and minimum 0.001 both lie inside the 0 to 1 ratio range.
     */
    protected static final int MAXIMUM_NUMBER_OF_TEXTURE_PANES = 64;
    protected static final int MAXIMUM_NUMBER_OF_TEXTURE_RATIOS = 256;
    protected static final float TEXTURE_RATIOS_BASE = 0.2f;
    protected static final float TEXTURE_RATIOS_MINIMUM = 0.001f;

    /**
     * The ids run from 0 to 99 with one name each. Value 10 is named RESERVED and 21 MENU_EXPANDER
     * instead of carrying a number suffix.
     */
    protected static final int TOUCHABLE_AREA_0 = 0;
    protected static final int TOUCHABLE_AREA_RESERVED = 10;
    protected static final int TOUCHABLE_AREA_1 = 1;
    protected static final int TOUCHABLE_AREA_2 = 2;
    protected static final int TOUCHABLE_AREA_3 = 3;
    protected static final int TOUCHABLE_AREA_4 = 4;
    protected static final int TOUCHABLE_AREA_5 = 5;
    protected static final int TOUCHABLE_AREA_6 = 6;
    protected static final int TOUCHABLE_AREA_7 = 7;
    protected static final int TOUCHABLE_AREA_8 = 8;
    protected static final int TOUCHABLE_AREA_9 = 9;
    protected static final int TOUCHABLE_AREA_11 = 11;
    protected static final int TOUCHABLE_AREA_12 = 12;
    protected static final int TOUCHABLE_AREA_13 = 13;
    protected static final int TOUCHABLE_AREA_14 = 14;
    protected static final int TOUCHABLE_AREA_15 = 15;
    protected static final int TOUCHABLE_AREA_16 = 16;
    protected static final int TOUCHABLE_AREA_17 = 17;
    protected static final int TOUCHABLE_AREA_18 = 18;
    protected static final int TOUCHABLE_AREA_19 = 19;
    protected static final int TOUCHABLE_AREA_20 = 20;

    protected static final int TOUCHABLE_AREA_MENU_EXPANDER = 21;

    protected static final int TOUCHABLE_AREA_22 = 22;
    protected static final int TOUCHABLE_AREA_23 = 23;
    protected static final int TOUCHABLE_AREA_24 = 24;
    protected static final int TOUCHABLE_AREA_25 = 25;
    protected static final int TOUCHABLE_AREA_26 = 26;
    protected static final int TOUCHABLE_AREA_27 = 27;
    protected static final int TOUCHABLE_AREA_28 = 28;
    protected static final int TOUCHABLE_AREA_29 = 29;
    protected static final int TOUCHABLE_AREA_30 = 30;
    protected static final int TOUCHABLE_AREA_31 = 31;
    protected static final int TOUCHABLE_AREA_32 = 32;
    protected static final int TOUCHABLE_AREA_33 = 33;
    protected static final int TOUCHABLE_AREA_34 = 34;
    protected static final int TOUCHABLE_AREA_35 = 35;
    protected static final int TOUCHABLE_AREA_36 = 36;
    protected static final int TOUCHABLE_AREA_37 = 37;
    protected static final int TOUCHABLE_AREA_38 = 38;
    protected static final int TOUCHABLE_AREA_39 = 39;
    protected static final int TOUCHABLE_AREA_40 = 40;

    /**
     * Placed among the touchable-area ids, but it is a count (100) rather than an area id; it
     * equals one more than the highest area id, 99.
     */
    protected static final int NUMBER_OF_TEXURES = 100;

    protected static final int TOUCHABLE_AREA_41 = 41;
    protected static final int TOUCHABLE_AREA_42 = 42;
    protected static final int TOUCHABLE_AREA_43 = 43;
    protected static final int TOUCHABLE_AREA_44 = 44;
    protected static final int TOUCHABLE_AREA_45 = 45;
    protected static final int TOUCHABLE_AREA_46 = 46;
    protected static final int TOUCHABLE_AREA_47 = 47;
    protected static final int TOUCHABLE_AREA_48 = 48;
    protected static final int TOUCHABLE_AREA_49 = 49;
    protected static final int TOUCHABLE_AREA_50 = 50;

    protected static final int TOUCHABLE_AREA_51 = 51;
    protected static final int TOUCHABLE_AREA_52 = 52;
    protected static final int TOUCHABLE_AREA_53 = 53;
    protected static final int TOUCHABLE_AREA_54 = 54;
    protected static final int TOUCHABLE_AREA_55 = 55;
    protected static final int TOUCHABLE_AREA_56 = 56;
    protected static final int TOUCHABLE_AREA_57 = 57;
    protected static final int TOUCHABLE_AREA_58 = 58;
    protected static final int TOUCHABLE_AREA_59 = 59;
    protected static final int TOUCHABLE_AREA_60 = 60;

    protected static final int TOUCHABLE_AREA_61 = 61;
    protected static final int TOUCHABLE_AREA_62 = 62;
    protected static final int TOUCHABLE_AREA_63 = 63;
    protected static final int TOUCHABLE_AREA_64 = 64;
    protected static final int TOUCHABLE_AREA_65 = 65;
    protected static final int TOUCHABLE_AREA_66 = 66;
    protected static final int TOUCHABLE_AREA_67 = 67;
    protected static final int TOUCHABLE_AREA_68 = 68;
    protected static final int TOUCHABLE_AREA_69 = 69;
    protected static final int TOUCHABLE_AREA_70 = 70;

    protected static final int TOUCHABLE_AREA_71 = 71;
    protected static final int TOUCHABLE_AREA_72 = 72;
    protected static final int TOUCHABLE_AREA_73 = 73;
    protected static final int TOUCHABLE_AREA_74 = 74;
    protected static final int TOUCHABLE_AREA_75 = 75;
    protected static final int TOUCHABLE_AREA_76 = 76;
    protected static final int TOUCHABLE_AREA_77 = 77;
    protected static final int TOUCHABLE_AREA_78 = 78;
    protected static final int TOUCHABLE_AREA_79 = 79;
    protected static final int TOUCHABLE_AREA_80 = 80;

    protected static final int TOUCHABLE_AREA_81 = 81;
    protected static final int TOUCHABLE_AREA_82 = 82;
    protected static final int TOUCHABLE_AREA_83 = 83;
    protected static final int TOUCHABLE_AREA_84 = 84;
    protected static final int TOUCHABLE_AREA_85 = 85;
    protected static final int TOUCHABLE_AREA_86 = 86;
    protected static final int TOUCHABLE_AREA_87 = 87;
    protected static final int TOUCHABLE_AREA_88 = 88;
    protected static final int TOUCHABLE_AREA_89 = 89;
    protected static final int TOUCHABLE_AREA_90 = 90;

    protected static final int TOUCHABLE_AREA_91 = 91;
    protected static final int TOUCHABLE_AREA_92 = 92;
    protected static final int TOUCHABLE_AREA_93 = 93;
    protected static final int TOUCHABLE_AREA_94 = 94;
    protected static final int TOUCHABLE_AREA_95 = 95;
    protected static final int TOUCHABLE_AREA_96 = 96;
    protected static final int TOUCHABLE_AREA_97 = 97;
    protected static final int TOUCHABLE_AREA_98 = 98;
    protected static final int TOUCHABLE_AREA_99 = 99;

    /**
     * The selected-point coloring factor is 2.
     */
    protected static final float SELECTED_POINT_COLORING = 2.0f;

    /**
     * The outer dialog stroke is opaque black, and the expander stroke and fill share one opaque
     * grey; the dialog and highlight colors are opaque too.
     */
    protected static final int DIALOG_GRADIENT_DRAWABLE_STROKE_COLOR = 0xFF000000;
    protected static final int DIALOG_EXPANDER_GRADIENT_DRAWABLE_STROKE_COLOR = 0xFF888888;
    protected static final int DIALOG_EXPANDER_COLOR = 0xFF888888;
    protected static final int DIALOG_GRADIENT_CORNER_RADIUS = 15;
    protected static final int DIALOG_GRADIENT_WIDTH = 2;
    protected static final int DIALOG_EXPANDER_GRADIENT_WIDTH = 2;
    protected static final int DIALOG_COLOR_SEMI_TRANSPARENT = 0x33000000;
    protected static final int DIALOG_COLOR = 0xFFAAAAAA;
    protected static final int DIALOG_COLOR_FILE_BROWSER = 0xFFAAAAAA;
    protected static final int DIALOG_COLOR_EDIT_TEXT_HIGHLIGHTED = 0XFFAAAAAA;
    protected static final int DIALOG_HIGHLIGHTED_COLOR = 0xFFFF9999;
    protected static final float TEXT_SIZE_FILE_BROWSER = 10.0f;
    /**
     * The intro animation is 200 and the view animation 400, both ints.
     */
    protected static final float DIALOG_INTRO_SCALE_SIZE = 0.6f;
    protected static final int DIALOG_INTRO_ANIMATION_DURATION = 200;
    protected static final int DIALOG_VIEW_ANIMATION_DURATION = 400;
    protected static final int DIALOG_PADDING = 8;
    protected static final int DIALOG_WORKING_SIZE_DIVIDER = 8;

    /**
     * The transition values step down from long (1000) to normal (300) to short (100) to none (0).
     */
    protected static final long DELAY_BEFORE_EXITING_MENU = 600L;
    protected static final long OBJECT_TRANSITION_VISIBILITY_LONG = 1000L;
    protected static final long OBJECT_TRANSITION_VISIBILITY_NORMAL = 300L;
    protected static final long OBJECT_TRANSITION_VISIBILITY_SHORT = 100L;
    protected static final long OBJECT_TRANSITION_VISIBILITY_NONE = 0L;

    protected static final long TIME_BETWEEN_COLOR_BRUSH_UPLOADS = 40L;

    /**
     * BRUSH_TYPE_* values reach 17, so 18 modes cover 0 to 17.
     */
    protected static final int NUMBER_OF_TOUCH_ENGINE_MODES = 18;

    protected static final int SEEK_BAR_TYPE_WIREMESH_SIZE = 0;
    protected static final int SEEK_BAR_TYPE_GRID_SIZE = 1;

    /**
     * Eight consecutive ids from 0 to 7. The matrix-transformation entry lacks TYPE_ in its name
     * but continues the sequence as 7.
     */
    protected static final int OBJECT_PREVIEW_OPENGL_TYPE_OBJECT_PROPERTIES = 0;
    protected static final int OBJECT_PREVIEW_OPENGL_TYPE_CREATE_NEW_OBJECT = 1;
    protected static final int OBJECT_PREVIEW_OPENGL_TYPE_ADD_PRIMITIVE_SHAPE = 2;
    protected static final int OBJECT_PREVIEW_OPENGL_TYPE_ANIMATOR = 3;
    protected static final int OBJECT_PREVIEW_OPENGL_TYPE_SETTINGS = 4;
    protected static final int OBJECT_PREVIEW_OPENGL_TYPE_SET_POINTS_TYPE = 5;
    protected static final int OBJECT_PREVIEW_OPENGL_TYPE_EXTRUDER = 6;
    protected static final int OBJECT_PREVIEW_OPENGL_MATRIX_TRANSFORMATION = 7;

    /**
     * Every delay is positive, so a countdown started from any of them never equals the -1 start
     * value of the frames_before_* fields.
     */
    protected static final int LEVEL_LOADING_DELAY = 24;
    protected static final int IMPORT_TEXTURE_DELAY = 8;
    protected static final int OBJECT_IMPORT_DELAY = 8;
    protected static final int SAVE_PROJECT_DELAY = 8;
    protected static final int PROJECT_EXPORTING_DELAY = 8;
    protected static final int ASK_FOR_PERMISSION_DELAY = 16;
    protected static final int HELP_MENU_DELAY = 120;

    /**
     * The two permission values are distinct, so their results can be told apart.
     */
    protected static final int PERMISSIONS_REQUEST_RESULT_WRITE_EXTERNAL_STORAGE = 0;
    protected static final int REQUEST_CODE_STORAGE_PERMISSION_REQUEST = 2359856;

    protected static final int GLRENDERER_NUMBER_OF_OBJECT_SWAPS_PER_FRAME = 3;
    protected static final float BRUSH_FOOTPRINT_ADJUSTMENT = 2.2f;
    /**
     * Compared with the frame-time slider range of 100 to 5000: 300 lies inside, 5000 is its
     * maximum, and the VFX time of 50 is below the slider minimum but above the edit-text minimum
     * of 10.
     */
    protected static final int ANIMATION_FRAME_TIME_AMBIENT = 5000;
    protected static final int ANIMATION_FRAME_TIME = 300;
    protected static final int ANIMATION_FRAME_TIME_VFX = 50;

    /**
     * All seventeen request codes are distinct, so a returned code identifies its request. The
     * *_IMPORT codes are consecutive from 90283 to 90289.
     */
    protected static final int FILE_BROWSER_LOAD_TEXTURE_IMPORT = 90283;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_0_FROM_FILE = 29864;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_0_IMPORT = 90284;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_1_FROM_FILE = 13753;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_1_IMPORT = 90285;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_2_FROM_FILE = 10904;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_2_IMPORT = 90286;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_3_FROM_FILE = 20572;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_3_IMPORT = 90287;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_10_FROM_FILE = 21896;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_10_IMPORT = 90288;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_11_FROM_FILE = 24145;
    protected static final int FILE_BROWSER_LOAD_TEXTURE_11_IMPORT = 90289;
    protected static final int FILE_BROWSER_LOAD_GAME_OBJECTS_FROM_FILE = 42834;
    protected static final int FILE_BROWSER_LOAD_GAME_OBJECTS_PARTIALLY_FROM_FILE = 34566;
    protected static final int FILE_BROWSER_SAVE_BITMAP_TO_FILE = 90983;
    protected static final int FILE_BROWSER_VIEW_EXPORTED_FILES = 36654;

    /**
     * Matches the "_mini" part of the odd-numbered BASE_MOD_FILE and EXAMPLE_MOD_FILE names.
     */
    protected static final String MINI_PREFIX = "_mini";
    protected static final String YOU_TUBE_PACKAGE = "vnd.youtube:";
    protected static final String YOU_TUBE_VIDEO_0 = "FQCnVYD9fPU";
    protected static final String YOU_TUBE_VIDEO_1 = "Y5Xz4zHAXuA";
    protected static final String YOU_TUBE_VIDEO_2 = "YRxNTXD92VA";
    protected static final String YOU_TUBE_VIDEO_3 = "O7-v9ufbG-g";
    protected static final String YOU_TUBE_VIDEO_4 = "aUDHTPn9UkA";
    protected static final String YOU_TUBE_VIDEO_5 = "JSrhqrV4XpU";
    protected static final String YOU_TUBE_VIDEO_6 = "SrM0_m_nbZI";
    protected static final String YOU_TUBE_VIDEO_7 = "mU2NLVxFSBk";
    protected static final String YOU_TUBE_WEB_ADDRESS = "http://www.youtube.com/watch?v=";

    protected static final float SPACE_BETWEEN_MINI_INFO_OBJECTS = 0.2f;

    protected static final float PROJECT_PREVIEW_IMAGE_HEIGHT_PROPORTION = 0.2f;

    /**
     * The extrusion point limit is an int (500), and the ray-traced light distance limit is a
     * float (53).
     */
    protected static final int MAXIMUN_NUMBER_OF_POINTS_TO_EXTRUDE = 500;
    protected static final float MAXIMUN_RAY_TRACED_LIGHT_DISTANCE = 53f;

    protected static final float BASE_CAMERA_LOCATION_Z_OFFSET = 5.0f;

    /**
     * The self-shadowing strength is 0.55 and its angle 0.05.
     */
    protected static final float OPM_SELF_SHADOWING_STRENGTH = 0.55f;
    protected static final float OPM_SELF_SHADOWING_ANGLE = 0.05f;
    protected static final float OBJECT_MUST_DRAW_ANGLE = 0.910000f;
    protected static final float OBJECT_MUST_DRAW_ANGLE_TOOLSET = 0.960000f;
    protected static final float OBJECT_MUST_DRAW_MULTIPLIER = 14.0f;

    protected static final float SPEED_OF_PREVIEW_MODE_ANIMATION = 150f;

    /**
     * OPM_SHIFT (0.05) is larger than UV_SHIFT (0.03), and both iteration counts are 1.
     */
    protected static final float OPM_SHIFT = 0.050000f;
    protected static final int OPM_NUMBER_OF_ITERATION = 1;

    /**
     * Equal to SHADOW_RAYS_LIGHT_CUTOFF_DISTANCE (50) and slightly below
     * MAXIMUN_RAY_TRACED_LIGHT_DISTANCE (53).
     */
    protected static final float LIGHT_RANGE = 50.0f;

    // Game Object
    protected static final float OBJECT_PREVIEW_OPENGL_OBJECT_WIDTH_MULTIPLIER = 2.3f;
    /**
     * The object preview uses a larger camera-distance multiplier than the level preview (1.2
     * against 0.7) but a smaller height multiplier (0.1 against 0.4).
     */
    protected static final float OBJECT_PREVIEW_OPENGL_OBJECT_HEIGHT_MULTIPLIER = 1.2f;
    protected static final float OBJECT_PREVIEW_CAMERA_DISTANCE_MULTIPLIER = 1.2f;
    protected static final float LEVEL_PREVIEW_CAMERA_DISTANCE_MULTIPLIER = 0.7f;
    protected static final float OBJECT_PREVIEW_CAMERA_HEIGHT_MULTIPLIER = 0.1f;
    protected static final float LEVEL_PREVIEW_CAMERA_HEIGHT_MULTIPLIER = 0.4f;
    /**
     * Four consecutive values from 0 to 3, matching the int snap_vertices field.
     */
    protected static final int SNAP_VERICES_MODE_0 = 0;
    protected static final int SNAP_VERICES_MODE_1 = 1;
    protected static final int SNAP_VERICES_MODE_2 = 2;
    protected static final int SNAP_VERICES_MODE_3 = 3;

    // Preview
    protected static final String PREVIEW_GAME_OBJECT_NAME = "24098hs4R5Hg";

    /**
     * Each value from 0 to 20 belongs to exactly one of these 21 COMPOSITE_VALUE ids, so they can
     * index a 21-slot table.
     */
    protected static final int COMPOSITE_VALUE_UV_COORDINATES_TOP_AND_LEFT = 8;
    protected static final int COMPOSITE_VALUE_UV_COORDINATES_BOTTOM_AND_RIGHT = 9;
    protected static final int COMPOSITE_VALUE_POLYGON_SIZE = 5;
    protected static final int COMPOSITE_VALUE_POINTS_TYPE = 4;
    protected static final int COMPOSITE_VALUE_MATRIX_TRANSFORMATION = 17;
    protected static final int COMPOSITE_VALUE_MATRIX_TRANSFORMATION_FRAME = 16;
    protected static final int COMPOSITE_VALUE_MATRIX_TRANSFORMATION_ANIMATION = 15;
    protected static final int COMPOSITE_VALUE_SHAPE_COUNT = 10;
    protected static final int COMPOSITE_VALUE_SHAPE_OFFSET = 11;
    protected static final int COMPOSITE_VALUE_SHADOW_RAY_WIDTH = 2;
    protected static final int COMPOSITE_VALUE_NUMBER_OF_TEXTURE_PANES = 18;
    protected static final int COMPOSITE_VALUE_AUTO_MERGE = 0;
    protected static final int COMPOSITE_VALUE_FRAME_TIME = 3;
    protected static final int COMPOSITE_VALUE_PER_FRAME_POGRESS = 12;
    protected static final int COMPOSITE_VALUE_REFLECTIVE_COLOR = 14;

    protected static final int COMPOSITE_VALUE_NUMBER_OF_TEXTURE_PANES_EXTRUDER = 19;
    protected static final int COMPOSITE_VALUE_TEXTURE_RATIOS = 20;
    protected static final int COMPOSITE_VALUE_EXTRUSION_ATTACHMENT = 13;
    protected static final int COMPOSITE_VALUE_NUMBER_OF_COLUMNS = 7;
    protected static final int COMPOSITE_VALUE_NUMBER_OF_ROWS = 6;
    /**
     * These four reuse 0 to 3 from the id set above. They form a separate index for edit-text and
     * slider minimum and maximum, and must not be mixed with composite ids.
     */
    protected static final int COMPOSITE_VALUE_EDIT_TEXT_MIN = 0;
    protected static final int COMPOSITE_VALUE_EDIT_TEXT_MAX = 1;
    protected static final int COMPOSITE_VALUE_SEEK_BAR_MIN = 2;
    protected static final int COMPOSITE_VALUE_SEEK_BAR_MAX = 3;
    protected static final int COMPOSITE_VALUE_NUMBER_OF_SHADOW_RAYS = 1;
    /**
     * Unlike its neighbours this is a float minimum (1.0), not an id.
     */
    protected static final float COMPOSITE_VALUE_NUMBER_OF_SHADOW_RAYS_MIN = 1.0f;

    /**
     * Top/left ends at 0.999 and bottom/right starts at 0.001, so neither edge can be set to the
     * value only the other edge reaches (0 or 1).
     */
    protected static final float COMPOSITE_VALUE_UV_COORDINATES_TOP_AND_LEFT_SEEK_BAR_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_UV_COORDINATES_TOP_AND_LEFT_SEEK_BAR_MAX = 0.999f;
    protected static final float COMPOSITE_VALUE_UV_COORDINATES_TOP_AND_LEFT_EDIT_TEXT_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_UV_COORDINATES_TOP_AND_LEFT_EDIT_TEXT_MAX = 0.999f;

    protected static final float COMPOSITE_VALUE_UV_COORDINATES_BOTTOM_AND_RIGHT_SEEK_BAR_MIN = 0.001f;
    protected static final float COMPOSITE_VALUE_UV_COORDINATES_BOTTOM_AND_RIGHT_SEEK_BAR_MAX = 1.0f;
    protected static final float COMPOSITE_VALUE_UV_COORDINATES_BOTTOM_AND_RIGHT_EDIT_TEXT_MIN = 0.001f;
    protected static final float COMPOSITE_VALUE_UV_COORDINATES_BOTTOM_AND_RIGHT_EDIT_TEXT_MAX = 1.0f;

    /**
     * The slider covers 0.1 to 3, while typed values may range from 0.0001 to 1000000. In most of
     * these range pairs the edit-text range is wider than the slider's.
     */
    protected static final float COMPOSITE_VALUE_POLYGON_SIZE_SEEK_BAR_MIN = 0.1f;
    protected static final float COMPOSITE_VALUE_POLYGON_SIZE_SEEK_BAR_MAX = 3.0f;
    protected static final float COMPOSITE_VALUE_POLYGON_SIZE_EDIT_TEXT_MIN = 0.0001f;
    protected static final float COMPOSITE_VALUE_POLYGON_SIZE_EDIT_TEXT_MAX = 1000000f;

    /**
     * The slider reaches 8, while typed values may go up to 100.
     */
    protected static final float COMPOSITE_VALUE_POINTS_TYPE_SEEK_BAR_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_POINTS_TYPE_SEEK_BAR_MAX = 8.0f;
    protected static final float COMPOSITE_VALUE_POINTS_TYPE_EDIT_TEXT_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_POINTS_TYPE_EDIT_TEXT_MAX = 100.0f;

    /**
     * The slider spans ±3, while typed values may span ±100000.
     */
    protected static final float COMPOSITE_VALUE_MATRIX_TRANSFORMATION_SEEK_BAR_MIN = -3.0f;
    protected static final float COMPOSITE_VALUE_MATRIX_TRANSFORMATION_SEEK_BAR_MAX = 3.0f;
    protected static final float COMPOSITE_VALUE_MATRIX_TRANSFORMATION_EDIT_TEXT_MIN = -100000.0f;
    protected static final float COMPOSITE_VALUE_MATRIX_TRANSFORMATION_EDIT_TEXT_MAX = 100000.0f;

    /**
     * Both ranges start at 1, so a shape count of 0 falls outside them.
     */
    protected static final float COMPOSITE_VALUE_SHAPE_COUNT_SEEK_BAR_MIN = 1.0f;
    protected static final float COMPOSITE_VALUE_SHAPE_COUNT_SEEK_BAR_MAX = 10.0f;
    protected static final float COMPOSITE_VALUE_SHAPE_COUNT_EDIT_TEXT_MIN = 1.0f;
    protected static final float COMPOSITE_VALUE_SHAPE_COUNT_EDIT_TEXT_MAX = 999.0f;

    /**
     * The slider spans ±10, while typed values may span ±10000.
     */
    protected static final float COMPOSITE_VALUE_SHAPE_OFFSET_SEEK_BAR_MIN = -10.0f;
    protected static final float COMPOSITE_VALUE_SHAPE_OFFSET_SEEK_BAR_MAX = 10.0f;
    protected static final float COMPOSITE_VALUE_SHAPE_OFFSET_EDIT_TEXT_MIN = -10000.0f;
    protected static final float COMPOSITE_VALUE_SHAPE_OFFSET_EDIT_TEXT_MAX = 10000.0f;

    /**
     * The slider spans 0.5 to 6.5, and WIDTH_OF_RAY_TRACED_SHADOW (3.0) lies inside it.
     */
    protected static final float COMPOSITE_VALUE_SHADOW_RAY_WIDTH_SEEK_BAR_MIN = 0.5f;
    protected static final float COMPOSITE_VALUE_SHADOW_RAY_WIDTH_SEEK_BAR_MAX = 6.5f;
    protected static final float COMPOSITE_VALUE_SHADOW_RAY_WIDTH_EDIT_TEXT_MIN = 0.1f;
    protected static final float COMPOSITE_VALUE_SHADOW_RAY_WIDTH_EDIT_TEXT_MAX = 30.0f;

    /**
     * The slider reaches 6, while typed values may go up to 64, the length of the destination UV
     * arrays.
     */
    protected static final float COMPOSITE_VALUE_NUMBER_OF_TEXTURE_PANES_SEEK_BAR_MIN = 1.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_TEXTURE_PANES_SEEK_BAR_MAX = 6.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_TEXTURE_PANES_EDIT_TEXT_MIN = 1.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_TEXTURE_PANES_EDIT_TEXT_MAX = 64.0f;

    /**
     * Both ranges are 0 to 1 and include TEXTURE_RATIOS_BASE (0.2) and TEXTURE_RATIOS_MINIMUM
     * (0.001).
     */
    protected static final float COMPOSITE_VALUE_TEXTURE_RATIOS_SEEK_BAR_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_TEXTURE_RATIOS_SEEK_BAR_MAX = 1.0f;
    protected static final float COMPOSITE_VALUE_TEXTURE_RATIOS_EDIT_TEXT_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_TEXTURE_RATIOS_EDIT_TEXT_MAX = 1.0f;

    /**
     * Both ranges start at 0.1, so an auto-merge value of 0 falls outside them.
     */
    protected static final float COMPOSITE_VALUE_AUTO_MERGE_SEEK_BAR_MIN = 0.1f;
    protected static final float COMPOSITE_VALUE_AUTO_MERGE_SEEK_BAR_MAX = 3.1f;
    protected static final float COMPOSITE_VALUE_AUTO_MERGE_EDIT_TEXT_MIN = 0.1f;
    protected static final float COMPOSITE_VALUE_AUTO_MERGE_EDIT_TEXT_MAX = 100.0f;

    /**
     * The slider spans 100 to 5000, while typed values may range from 10 to 100000.
     */
    protected static final float COMPOSITE_VALUE_FRAME_TIME_SEEK_BAR_MIN = 100.0f;
    protected static final float COMPOSITE_VALUE_FRAME_TIME_SEEK_BAR_MAX = 5000f;
    protected static final float COMPOSITE_VALUE_FRAME_TIME_EDIT_TEXT_MIN = 10.0f;
    protected static final float COMPOSITE_VALUE_FRAME_TIME_EDIT_TEXT_MAX = 100000.0f;

    /**
     * Slider and edit text share the 0 to 1 range.
     */
    protected static final float COMPOSITE_VALUE_PER_FRAME_POGRESS_SEEK_BAR_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_PER_FRAME_POGRESS_SEEK_BAR_MAX = 1.0f;
    protected static final float COMPOSITE_VALUE_PER_FRAME_POGRESS_EDIT_TEXT_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_PER_FRAME_POGRESS_EDIT_TEXT_MAX = 1.0f;

    /**
     * Slider and edit text share the 0 to 1 range.
     */
    protected static final float COMPOSITE_VALUE_REFLECTIVE_COLOR_SEEK_BAR_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_REFLECTIVE_COLOR_SEEK_BAR_MAX = 1.0f;
    protected static final float COMPOSITE_VALUE_REFLECTIVE_COLOR_EDIT_TEXT_MIN = 0.0f;
    protected static final float COMPOSITE_VALUE_REFLECTIVE_COLOR_EDIT_TEXT_MAX = 1.0f;

    /**
     * The slider starts at 8 while typed values may start at 1. The number_of_columns field starts
     * at 0, below both.
     */
    protected static final float COMPOSITE_VALUE_NUMBER_OF_COLUMNS_SEEK_BAR_MIN = 8.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_COLUMNS_SEEK_BAR_MAX = 60.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_COLUMNS_EDIT_TEXT_MIN = 1.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_COLUMNS_EDIT_TEXT_MAX = 999.0f;

    /**
     * The slider spans 4 to 30 and typed values 1 to 999. The number_of_rows field starts at 0,
     * below both.
     */
    protected static final float COMPOSITE_VALUE_NUMBER_OF_ROWS_SEEK_BAR_MIN = 4.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_ROWS_SEEK_BAR_MAX = 30.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_ROWS_EDIT_TEXT_MIN = 1.0f;
    protected static final float COMPOSITE_VALUE_NUMBER_OF_ROWS_EDIT_TEXT_MAX = 999.0f;

    /**
     * The visibility levels rise from invisible (0) through 0.3, 0.4 and 0.8 to fully visible (1).
     */
    protected static final float OBJECT_VISIBILITY_INVISIBLE = 0.0f;
    protected static final float OBJECT_VISIBILITY_VISIBLE = 1.0f;
    protected static final float OBJECT_VISIBILITY_HALF_VISIBLE = 0.3f;
    protected static final float OBJECT_VISIBILITY_TEXT_HALF_VISIBLE = 0.8f;
    protected static final float OBJECT_UV_MAP_PREVIEW_VISIBILITY = 0.4f;
}
