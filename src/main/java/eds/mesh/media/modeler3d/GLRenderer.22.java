package eds.mesh.media.modeler3d;

import android.opengl.GLSurfaceView;

import java.io.File;

/**
 * Renderer that keeps its state on the shared elephant object; LoadSettings copies persisted
 * preferences into that object's fields.
 */
final class GLRenderer implements GLSurfaceView.Renderer {
    private final Elephant elephant;

    /**
     * Reads every setting from shared_preferences into elephant. Each key that was never saved
     * falls back to the default given next to it, so a fresh install gets a full set of working
     * values.
     */
    private final void LoadSettings() {
        elephant.frames_before_asking_for_permissions = 16;
        elephant.frames_before_loading_level = 24;

        // The first-run flag defaults to true when absent and is cleared right away, so only the
        // very first load sees true.
        elephant.app_starting_for_the_first_time = elephant.shared_preferences.getBoolean("starting_for_the_first_time", true);

        if (elephant.app_starting_for_the_first_time == true) {
            elephant.editor.putBoolean("starting_for_the_first_time", false);
            // commit() writes synchronously, so the cleared flag is stored before loading goes on.
            elephant.editor.commit();

            // Set only on first run; on later runs this countdown keeps whatever value it already
            // had.
            elephant.frames_before_showing_help = 120; // show help for first time users
        }

        // A saved level path is used only if that file still exists; otherwise the default project
        // is used instead.
        elephant.file_level = new File(elephant.shared_preferences.getString("file_level", ""));

        if (elephant.file_level.exists() == false) // if file no longer exists
        {
            // set to default
            elephant.file_level = elephant.base_project;

            // The fallback path is written back so later loads start from base_project without
            // checking the stale path again.
            elephant.editor.putString("file_level", elephant.base_project.getPath());
            elephant.editor.commit();
        }

        elephant.has_requested_rating = HasRequestedRating();

        elephant.number_of_app_uses = GetNumberOfAppUses();

        elephant.brush_footprint = elephant.shared_preferences.getInt("brush_footprint", 0);
        elephant.brush_texture = elephant.shared_preferences.getInt("brush_texture", 1);

        // Integer division: for example, an array size of 64 gives a default of 8 traces, and any
        // size below 8 gives 0.
        elephant.number_of_ray_traces_per_object = elephant.shared_preferences.getInt("number_of_ray_traces_per_object", elephant.size_of_ray_traced_array / 8);
        elephant.width_of_ray_traced_shadow = elephant.shared_preferences.getFloat("width_of_ray_traced_shadow", 3.0f);
        elephant.show_ray_traces = elephant.shared_preferences.getBoolean("show_ray_traces", false);
        elephant.point_auto_lock_in_distance = elephant.shared_preferences.getFloat("point_auto_lock_in_distance", 0.50f);

        // Defaults are tied to key names, not to line order: r=255, g=22, b=122, a=255.
        elephant.color_brush_r = elephant.shared_preferences.getInt("color_brush_r", 255);
        elephant.color_brush_b = elephant.shared_preferences.getInt("color_brush_b", 122);
        elephant.color_brush_g = elephant.shared_preferences.getInt("color_brush_g", 22);
        elephant.color_brush_a = elephant.shared_preferences.getInt("color_brush_a", 255);


        elephant.color_palette = elephant.shared_preferences.getInt("color_palette", 0);

        elephant.background_color_r = elephant.shared_preferences.getInt("background_color_r", 64);
        elephant.background_color_g = elephant.shared_preferences.getInt("background_color_g", 64);
        elephant.background_color_b = elephant.shared_preferences.getInt("background_color_b", 64);


        // Keys are "scroll_speed_" plus the index. The array's length decides how many keys are
        // read.
        for (int index = 0; index < elephant.scroll_speed.length; index++) {
            elephant.scroll_speed[index] = elephant.shared_preferences.getInt("scroll_speed_" + index, 0);
        }

        for (int index = 0; index < elephant.scroll_speed_glrenderer_game_object_preview.length; index++) {
            // This key has no underscore before the index, for example
            // "scroll_speed_glrenderer_game_object_preview0". Whatever writes it must use the same
            // form, or saved values are not found.
            elephant.scroll_speed_glrenderer_game_object_preview[index] = elephant.shared_preferences.getInt("scroll_speed_glrenderer_game_object_preview" + index, 0);
        }


        for (int index = 0; index < elephant.brush.length; index++) {
            elephant.brush[index] = elephant.shared_preferences.getInt("brush_" + index, 0);
        }
        // This goes into a static field on DrawFrame, not into elephant, under the key
        // "texture_0_show_as_mesh".
        DrawFrame.texture_show_as_mesh = elephant.shared_preferences.getInt("texture_0_show_as_mesh", 0);

        elephant.play_animation = elephant.shared_preferences.getBoolean("play_animation", true);
        elephant.object_uv = elephant.shared_preferences.getBoolean("object_uv", false);
        elephant.show_mesh_in_preview = elephant.shared_preferences.getInt("show_mesh_in_preview", 0);

        elephant.frame_time_animated_heightmap = elephant.shared_preferences.getInt("frame_time_animated_heightmap", 5000);
        elephant.frame_time_animated_object = elephant.shared_preferences.getInt("frame_time_animated_object", 300);
        elephant.frame_time_visual_effects = elephant.shared_preferences.getInt("frame_time_visual_effects", 50);

        elephant.points_type = elephant.shared_preferences.getInt("points_type", 0);
        elephant.snap_vertices_on_exit_from_menu = elephant.shared_preferences.getBoolean("snap_vertices_on_exit_from_menu", true);
        elephant.bumpmap_type = elephant.shared_preferences.getInt("bumpmap_type", 6);
        elephant.object_type = elephant.shared_preferences.getInt("object_type", 2);

        elephant.number_of_rows = elephant.shared_preferences.getInt("number_of_rows", 12);
        elephant.number_of_columns = elephant.shared_preferences.getInt("number_of_columns", 36);
        elephant.polygon_size = elephant.shared_preferences.getFloat("polygon_size", 0.3f);

        elephant.source_uv_top = elephant.shared_preferences.getFloat("source_uv_top", 0.0f);
        elephant.source_uv_bottom = elephant.shared_preferences.getFloat("source_uv_bottom", 1.0f);
        elephant.source_uv_left = elephant.shared_preferences.getFloat("source_uv_left", 0.0f);
        elephant.source_uv_right = elephant.shared_preferences.getFloat("source_uv_right", 1.0f);


        // The count is fixed at 64, so all four destination_uv arrays must hold at least 64
        // entries. Otherwise this throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < 64; index++) {
            elephant.destination_uv_top[index] = elephant.shared_preferences.getFloat("destination_uv_top_" + index, 0.0f);
            elephant.destination_uv_bottom[index] = elephant.shared_preferences.getFloat("destination_uv_bottom_" + index, 1.0f);
            elephant.destination_uv_left[index] = elephant.shared_preferences.getFloat("destination_uv_left_" + index, 0.0f);
            elephant.destination_uv_right[index] = elephant.shared_preferences.getFloat("destination_uv_right_" + index, 1.0f);
        }

        // The count is fixed at 256, so texture_ratios must hold at least 256 entries.
        for (int index = 0; index < 256; index++) {
            elephant.texture_ratios[index] = elephant.shared_preferences.getFloat("texture_ratios_" + index, 0.20f);
        }


        elephant.object_name = elephant.shared_preferences.getString("object_name", "");

        elephant.make_an_array = elephant.shared_preferences.getBoolean("make_an_array", false);
        elephant.shape_count = elephant.shared_preferences.getInt("shape_count", 5);

        elephant.offset_x = elephant.shared_preferences.getFloat("offset_x", 3.0f);
        elephant.offset_y = elephant.shared_preferences.getFloat("offset_y", 0.0f);
        elephant.offset_z = elephant.shared_preferences.getFloat("offset_z", 0.0f);


        elephant.number_of_saved_frames = elephant.shared_preferences.getInt("number_of_saved_frames", 1);

        // The list is cleared first so a repeated load replaces entries instead of appending to
        // them. A saved count of zero or less leaves the list empty.
        elephant.list_of_per_frame_progress.clear();
        for (int index = 0; index < elephant.number_of_saved_frames; index++) {
            // A frame with no stored progress gets 1.0f.
            elephant.list_of_per_frame_progress.add(elephant.shared_preferences.getFloat("per_frame_progress_" + index, 1.0f));
        }


        elephant.overlay_frames = elephant.shared_preferences.getBoolean("overlay_frames", false);

        elephant.touch_engine_mode_glrenderer_object_preview_animator = elephant.shared_preferences.getInt("touch_engine_mode_glrenderer_object_preview_animator", 13);
        elephant.touch_engine_mode_glrenderer_object_preview_extruder = elephant.shared_preferences.getInt("touch_engine_mode_glrenderer_object_preview_extruder", 17);

        elephant.object_uv_glrenderer_object_preview = elephant.shared_preferences.getBoolean("object_uv_glrenderer_object_preview", false);

        elephant.alpha_blending_mode = elephant.shared_preferences.getInt("alpha_blending_mode", 0);

        elephant.show_grid = elephant.shared_preferences.getBoolean("show_grid", false);
        elephant.use_grid = elephant.shared_preferences.getBoolean("use_grid", false);

        elephant.expander_extruder_menu_1 = elephant.shared_preferences.getBoolean("expander_extruder_menu_1", false);
        elephant.expander_extruder_menu_2 = elephant.shared_preferences.getBoolean("expander_extruder_menu_2", false);
        elephant.expander_extruder_menu_3 = elephant.shared_preferences.getBoolean("expander_extruder_menu_3", false);
        elephant.expander_create_object_menu_3 = elephant.shared_preferences.getBoolean("expander_create_object_menu_3", false);
        elephant.expander_create_object_menu_4 = elephant.shared_preferences.getBoolean("expander_create_object_menu_4", false);
        elephant.expander_create_object_menu_5 = elephant.shared_preferences.getBoolean("expander_create_object_menu_5", false);
        elephant.expander_create_object_menu_6 = elephant.shared_preferences.getBoolean("expander_create_object_menu_6", false);
        elephant.expander_background_color_menu_0 = elephant.shared_preferences.getBoolean("expander_background_color_menu_0", false);
        elephant.expander_background_color_menu_1 = elephant.shared_preferences.getBoolean("expander_background_color_menu_1", false);
        elephant.expander_background_color_menu_2 = elephant.shared_preferences.getBoolean("expander_background_color_menu_2", false);
        elephant.expander_uv_menu_0 = elephant.shared_preferences.getBoolean("expander_uv_menu_0", false);
        elephant.expander_uv_menu_1 = elephant.shared_preferences.getBoolean("expander_uv_menu_1", false);
        elephant.expander_uv_menu_2 = elephant.shared_preferences.getBoolean("expander_uv_menu_2", false);
        elephant.expander_uv_menu_3 = elephant.shared_preferences.getBoolean("expander_uv_menu_3", false);
        // Only main menu section 1 starts expanded; every other expander defaults to collapsed.
        elephant.expander_main_menu_1 = elephant.shared_preferences.getBoolean("expander_main_menu_1", true);
        elephant.expander_main_menu_2 = elephant.shared_preferences.getBoolean("expander_main_menu_2", false);
        elephant.expander_main_menu_3 = elephant.shared_preferences.getBoolean("expander_main_menu_3", false);
        elephant.expander_main_menu_4 = elephant.shared_preferences.getBoolean("expander_main_menu_4", false);
        elephant.expander_main_menu_5 = elephant.shared_preferences.getBoolean("expander_main_menu_5", false);
        elephant.expander_main_menu_6 = elephant.shared_preferences.getBoolean("expander_main_menu_6", false);
        elephant.expander_main_menu_7 = elephant.shared_preferences.getBoolean("expander_main_menu_7", false);
        elephant.expander_animator_1 = elephant.shared_preferences.getBoolean("expander_animator_1", false);
        elephant.expander_animator_2 = elephant.shared_preferences.getBoolean("expander_animator_2", false);
        elephant.expander_object_properties_2 = elephant.shared_preferences.getBoolean("expander_object_properties_2", false);
        elephant.expander_object_properties_3 = elephant.shared_preferences.getBoolean("expander_object_properties_3", false);
        elephant.expander_object_properties_4 = elephant.shared_preferences.getBoolean("expander_object_properties_4", false);
        elephant.expander_add_primitive_shape_2 = elephant.shared_preferences.getBoolean("expander_add_primitive_shape_2", false);
        elephant.expander_add_primitive_shape_3 = elephant.shared_preferences.getBoolean("expander_add_primitive_shape_3", false);
        elephant.expander_add_primitive_shape_4 = elephant.shared_preferences.getBoolean("expander_add_primitive_shape_4", false);
        elephant.expander_matrix_transformation_0 = elephant.shared_preferences.getBoolean("expander_matrix_transformation_0", false);
        elephant.expander_matrix_transformation_1 = elephant.shared_preferences.getBoolean("expander_matrix_transformation_1", false);
        elephant.expander_matrix_transformation_2 = elephant.shared_preferences.getBoolean("expander_matrix_transformation_2", false);

        elephant.rendering_program = elephant.shared_preferences.getInt("rendering_program", 0);
        // The stored key spellings "loosless_texture_format" and "loosy_texture_format" differ
        // from the field names. Renaming a key here without renaming it where it is written drops
        // the saved value.
        elephant.lossless_texture_format = elephant.shared_preferences.getInt("loosless_texture_format", 0);
        elephant.lossy_texture_format = elephant.shared_preferences.getInt("loosy_texture_format", 0);

        // The translation defaults to (1, 0, 0).
        elephant.matrix_transformation_x = elephant.shared_preferences.getFloat("matrix_transformation_x", 1.0f);
        elephant.matrix_transformation_y = elephant.shared_preferences.getFloat("matrix_transformation_y", 0.0f);
        elephant.matrix_transformation_z = elephant.shared_preferences.getFloat("matrix_transformation_z", 0.0f);

        // The rotation axis defaults to the x axis (1, 0, 0), with 1.0 radian below.
        elephant.matrix_transformation_axis_x = elephant.shared_preferences.getFloat("matrix_transformation_axis_x", 1.0f);
        elephant.matrix_transformation_axis_y = elephant.shared_preferences.getFloat("matrix_transformation_axis_y", 0.0f);
        elephant.matrix_transformation_axis_z = elephant.shared_preferences.getFloat("matrix_transformation_axis_z", 0.0f);

        elephant.matrix_transformation_radians = elephant.shared_preferences.getFloat("matrix_transformation_radians", 1.0f);

        // The scale defaults to 2 on each axis.
        elephant.matrix_transformation_scale_x = elephant.shared_preferences.getFloat("matrix_transformation_scale_x", 2.0f);
        elephant.matrix_transformation_scale_y = elephant.shared_preferences.getFloat("matrix_transformation_scale_y", 2.0f);
        elephant.matrix_transformation_scale_z = elephant.shared_preferences.getFloat("matrix_transformation_scale_z", 2.0f);

        elephant.number_of_texture_panes = elephant.shared_preferences.getInt("number_of_texture_panes", 1);
    }


}
