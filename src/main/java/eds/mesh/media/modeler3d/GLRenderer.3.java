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
import android.view.ViewGroup;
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

/**
 * This is the renderer for the main surface view. The method shown builds the add-primitive-shape
 * dialog, whose state lives in the shared Elephant instance and is saved to preferences.
 */
final class GLRenderer implements android.opengl.GLSurfaceView.Renderer {
    private final Elephant elephant;
    /**
     * This method opens the add-primitive-shape dialog for the selected object. It does nothing if
     * a dialog is already open or nothing is selected. Rendering stays paused until the dialog is
     * dismissed, and then the shapes are added and the settings saved.
     */
    protected final void AddPrimitiveShapeMenu() {
        // Only one dialog may be open at a time. elephant.dialog is set when the dialog is created
        // below and cleared only in its dismiss listener.
        if (elephant.dialog != null) return;
        // With nothing selected there is no object to add shapes to, so the menu does not open and
        // nothing is paused.
        if (elephant.selected_game_object == null) return;
        // The pause is undone only in the dismiss listener, together with restoring continuous
        // rendering.
        elephant.paused = true;
        // The preview camera sits beyond the selected object by a margin based on its width. For
        // example, width 2.0 and frustum_near 0.1 give 2.0 * 1.2 + 0.1 = 2.5. Height 3.0 gives
        // shape_y = 0.3.
        float shape_z_distance = elephant.selected_game_object.GetObjectWidth() * 1.2f + elephant.frustum_near;
        float shape_y = elephant.selected_game_object.GetObjectHeight() * 0.1f;

        // texture_setup is built from the values in elephant at this point. The listeners call
        // Build again whenever rows, columns or panes change, and the same object is handed to
        // AddArrayOfShapes on dismiss.
        final TextureSetup texture_setup = new TextureSetup(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
        final GameObject game_object = elephant.selected_game_object;
        elephant.shape_location_x = 0f;
        // New shapes start at 40% of the preview camera's y and z. With the numbers above, y = 0.3
        // * 0.4 = 0.12 and z = 2.5 * 0.4 = 1.0. These values are read again only on dismiss.
        elephant.shape_location_y = shape_y * 0.4f;
        elephant.shape_location_z = shape_z_distance * 0.4f;
        // This clamps the pane count to the column count so the dialog opens with panes <=
        // columns, the rule the listeners below keep in both directions. For example, 6 panes and
        // 4 columns become 4 panes.
        if (elephant.number_of_texture_panes > elephant.number_of_columns) {
            elephant.number_of_texture_panes = elephant.number_of_columns;
        }
        File texture_file = null;
        // object_type 0 to 3 pick the matching CPU-side texture file. Any other value leaves
        // texture_file null, and null is then what every UpdateTexturePanesPreview call receives.
        if (game_object.object_type == 0) {
            texture_file = elephant.texture_0_cpu_version_file;
        } else if (game_object.object_type == 1) {
            texture_file = elephant.texture_1_cpu_version_file;
        } else if (game_object.object_type == 2) {
            texture_file = elephant.texture_2_cpu_version_file;
        } else if (game_object.object_type == 3) {
            texture_file = elephant.texture_3_cpu_version_file;
        }
        // The anonymous listeners below may capture only final or effectively final locals, and
        // texture_file is reassigned above, so a final copy is needed.
        final File texture_file_final = texture_file;
        // The panes listeners read elephant.object_type, while the other listeners read
        // game_object.object_type. This copy keeps the two equal for the life of the dialog.
        elephant.object_type = game_object.object_type;
        // The cache limit is one eighth of the maximum heap, counted in kilobytes to match sizeOf.
        // For example, a 512 MB heap gives 536870912 / 1024 / 8 = 65536 KB. A 1000x1000 ARGB_8888
        // bitmap counts as 4000000 / 1024 = 3906 KB. Integer division makes a bitmap under 1 KB
        // count as 0.
        final LruCache<String, Bitmap> MemoryCache = new LruCache<String, Bitmap>((int)(Runtime.getRuntime().maxMemory() / 1024) / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;  // The cache size will be measured in kilobytes.
            }
        };
        final ScrollView scroll_view_add_primitive_shape_main = new ScrollView(elephant.context);
        final ScrollView scroll_view_add_primitive_shape_array_and_position = new ScrollView(elephant.context);
        final ScrollView scroll_view_add_primitive_shape_texture = new ScrollView(elephant.context);
        final LinearLayout layout_add_primitive_shape_main = new LinearLayout(elephant.context);
        final LinearLayout layout_add_primitive_shape_array_and_position = new LinearLayout(elephant.context);
        final LinearLayout layout_add_primitive_shape_texture = new LinearLayout(elephant.context);
        final LinearLayout layout_show_mesh_in_preview_type = new LinearLayout(elephant.context);
        final LinearLayout layout_snap_vertices = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_0 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_1 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_4 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_5 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_6 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_7 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_8 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_9 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_10 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_11 = new LinearLayout(elephant.context);
        final LinearLayout layout_polygon_size = new LinearLayout(elephant.context);
        final LinearLayout layout_number_of_rows = new LinearLayout(elephant.context);
        final LinearLayout layout_number_of_columns = new LinearLayout(elephant.context);
        final LinearLayout layout_spare_0 = new LinearLayout(elephant.context);
        final LinearLayout layout_spare_1 = new LinearLayout(elephant.context);
        final LinearLayout layout_offset_x = new LinearLayout(elephant.context);
        final LinearLayout layout_offset_y = new LinearLayout(elephant.context);
        final LinearLayout layout_number_of_texture_panes = new LinearLayout(elephant.context);
        final LinearLayout layout_shape_count = new LinearLayout(elephant.context);
        final LinearLayout layout_offset_z = new LinearLayout(elephant.context);
        final LinearLayout layout_make_an_array = new LinearLayout(elephant.context);
        final LinearLayout layout_header_add_primitive_shape_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_header_add_primitive_shape_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_header_add_primitive_shape_4 = new LinearLayout(elephant.context);
        final LinearLayout layout_expander_add_primitive_shape_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_expander_add_primitive_shape_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_expander_add_primitive_shape_4 = new LinearLayout(elephant.context);
        final LinearLayout list_texture_panes_checkboxes = new LinearLayout(elephant.context);
        final LinearLayout list_texture_ratios = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_0 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_1 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_4 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_5 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_0 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_1 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_4 = new LinearLayout(elephant.context);
        final SeekBar seekbar_polygon_size = new SeekBar(elephant.context);
        final SeekBar seekbar_number_of_columns = new SeekBar(elephant.context);
        final SeekBar seekbar_number_of_rows = new SeekBar(elephant.context);
        final SeekBar seekbar_shape_count = new SeekBar(elephant.context);
        final SeekBar seekbar_offset_x = new SeekBar(elephant.context);
        final SeekBar seekbar_offset_z = new SeekBar(elephant.context);
        final SeekBar seekbar_offset_y = new SeekBar(elephant.context);
        final SeekBar seekbar_number_of_texture_panes = new SeekBar(elephant.context);
        final EditText edit_text_polygon_size = new EditText(elephant.context);
        final EditText edit_text_number_of_columns = new EditText(elephant.context);
        final EditText edit_text_number_of_rows = new EditText(elephant.context);
        final EditText edit_text_shape_count = new EditText(elephant.context);
        final EditText edit_text_offset_x = new EditText(elephant.context);
        final EditText edit_text_offset_z = new EditText(elephant.context);
        final EditText edit_text_offset_y = new EditText(elephant.context);
        final EditText edit_text_number_of_texture_panes = new EditText(elephant.context);
        final TextView text_view_add_primitive_shape_0 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_1 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_29 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_6 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_8 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_7 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_9 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_10 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_11 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_12 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_13 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_14 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_15 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_16 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_17 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_18 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_19 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_20 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_21 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_22 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_23 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_24 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_25 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_26 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_27 = new TextView(elephant.context);
        final CheckBox checkbox_bumpmap_0 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_1 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_2 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_3 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_4 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_5 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_6 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_7 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_8 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_9 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_10 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_11 = new CheckBox(elephant.context);
        final CheckBox checkbox_snap_vertices = new CheckBox(elephant.context);
        final CheckBox checkbox_make_an_array = new CheckBox(elephant.context);
        final CheckBox checkbox_expander_add_primitive_shape_2 = new CheckBox(elephant.context);
        final CheckBox checkbox_expander_add_primitive_shape_3 = new CheckBox(elephant.context);
        final CheckBox checkbox_expander_add_primitive_shape_4 = new CheckBox(elephant.context);
        final GradientDrawable background_layout_0 = new GradientDrawable();
        final GradientDrawable background_layout_1 = new GradientDrawable();
        final GradientDrawable background_layout_2 = new GradientDrawable();
        final GradientDrawable background_layout_3 = new GradientDrawable();
        final GradientDrawable background_layout_4 = new GradientDrawable();
        final ImageView image_view_show_texture_in_preview = new ImageView(elephant.context);
        final ImageView image_view_object_uv = new ImageView(elephant.context);

        // The list order must match bumpmap_type. Index i is the box that stands for bumpmap_type
        // i, both for the initial check below and for the click listener.
        final List<CheckBox> list_of_check_boxes_bumpmap_type = new ArrayList<CheckBox>(Arrays.asList(checkbox_bumpmap_0, checkbox_bumpmap_1, checkbox_bumpmap_2, checkbox_bumpmap_3, checkbox_bumpmap_4, checkbox_bumpmap_5, checkbox_bumpmap_6, checkbox_bumpmap_7, checkbox_bumpmap_8, checkbox_bumpmap_9, checkbox_bumpmap_10, checkbox_bumpmap_11));

        // The preview is given a one-element list holding the selected object and the full camera
        // values shape_y and shape_z_distance, not the 40% shape location.
        final GLSurfaceViewGameObjectPreview game_object_preview = new GLSurfaceViewGameObjectPreview(elephant, elephant.context, elephant.main_activity, 2, Arrays.asList(game_object), elephant.show_mesh_in_preview, 0.0f, shape_y, shape_z_distance, true,false);
        game_object_preview.setLayoutParams(elephant.object_preview_dual_pane);
        layout_add_primitive_shape_main.setOrientation(LinearLayout.VERTICAL);
        layout_add_primitive_shape_main.setGravity(Gravity.START);
        layout_add_primitive_shape_array_and_position.setOrientation(LinearLayout.VERTICAL);
        layout_add_primitive_shape_array_and_position.setGravity(Gravity.START);
        layout_add_primitive_shape_texture.setOrientation(LinearLayout.VERTICAL);
        layout_add_primitive_shape_texture.setGravity(Gravity.START);
        layout_show_mesh_in_preview_type.setOrientation(LinearLayout.HORIZONTAL);
        layout_show_mesh_in_preview_type.setGravity(Gravity.START);
        layout_snap_vertices.setOrientation(LinearLayout.HORIZONTAL);
        layout_snap_vertices.setGravity(Gravity.START);
        layout_checkbox_bumpmap_0.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_0.setGravity(Gravity.START);
        layout_checkbox_bumpmap_1.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_1.setGravity(Gravity.START);
        layout_checkbox_bumpmap_2.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_2.setGravity(Gravity.START);
        layout_checkbox_bumpmap_3.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_3.setGravity(Gravity.START);
        layout_checkbox_bumpmap_4.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_4.setGravity(Gravity.START);
        layout_checkbox_bumpmap_5.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_5.setGravity(Gravity.START);
        layout_checkbox_bumpmap_6.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_6.setGravity(Gravity.START);
        layout_checkbox_bumpmap_7.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_7.setGravity(Gravity.START);
        layout_checkbox_bumpmap_8.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_8.setGravity(Gravity.START);
        layout_checkbox_bumpmap_9.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_9.setGravity(Gravity.START);
        layout_checkbox_bumpmap_10.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_10.setGravity(Gravity.START);
        layout_checkbox_bumpmap_11.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_11.setGravity(Gravity.START);
        layout_polygon_size.setOrientation(LinearLayout.HORIZONTAL);
        layout_polygon_size.setGravity(Gravity.START);
        layout_number_of_rows.setOrientation(LinearLayout.HORIZONTAL);
        layout_number_of_rows.setGravity(Gravity.START);
        layout_number_of_columns.setOrientation(LinearLayout.HORIZONTAL);
        layout_number_of_columns.setGravity(Gravity.START);
        layout_spare_0.setOrientation(LinearLayout.HORIZONTAL);
        layout_spare_0.setGravity(Gravity.START);
        layout_spare_1.setOrientation(LinearLayout.HORIZONTAL);
        layout_spare_1.setGravity(Gravity.START);
        layout_offset_x.setOrientation(LinearLayout.HORIZONTAL);
        layout_offset_x.setGravity(Gravity.START);
        layout_offset_y.setOrientation(LinearLayout.HORIZONTAL);
        layout_offset_y.setGravity(Gravity.START);
        layout_number_of_texture_panes.setOrientation(LinearLayout.HORIZONTAL);
        layout_number_of_texture_panes.setGravity(Gravity.START);
        layout_shape_count.setOrientation(LinearLayout.HORIZONTAL);
        layout_shape_count.setGravity(Gravity.START);
        layout_offset_z.setOrientation(LinearLayout.HORIZONTAL);
        layout_offset_z.setGravity(Gravity.START);
        layout_make_an_array.setOrientation(LinearLayout.HORIZONTAL);
        layout_make_an_array.setGravity(Gravity.START);
        layout_header_add_primitive_shape_2.setOrientation(LinearLayout.HORIZONTAL);
        layout_header_add_primitive_shape_2.setGravity(Gravity.START);
        layout_header_add_primitive_shape_3.setOrientation(LinearLayout.HORIZONTAL);
        layout_header_add_primitive_shape_3.setGravity(Gravity.START);
        layout_header_add_primitive_shape_4.setOrientation(LinearLayout.HORIZONTAL);
        layout_header_add_primitive_shape_4.setGravity(Gravity.START);
        layout_spacer_0.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_0.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_1.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_1.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_2.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_2.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_3.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_3.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_4.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_4.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_5.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_5.setLayoutParams(elephant.dialog_spacer);
        layout_expander_add_primitive_shape_2.setOrientation(LinearLayout.VERTICAL);
        layout_expander_add_primitive_shape_2.setGravity(Gravity.CENTER);
        layout_expander_add_primitive_shape_3.setOrientation(LinearLayout.VERTICAL);
        layout_expander_add_primitive_shape_3.setGravity(Gravity.CENTER);
        layout_expander_add_primitive_shape_4.setOrientation(LinearLayout.VERTICAL);
        layout_expander_add_primitive_shape_4.setGravity(Gravity.CENTER);
        layout_section_0.setOrientation(LinearLayout.VERTICAL);
        layout_section_0.setGravity(Gravity.CENTER);
        layout_section_0.setBackground(background_layout_0);
        layout_section_1.setOrientation(LinearLayout.VERTICAL);
        layout_section_1.setGravity(Gravity.CENTER);
        layout_section_1.setBackground(background_layout_1);
        layout_section_2.setOrientation(LinearLayout.VERTICAL);
        layout_section_2.setGravity(Gravity.CENTER);
        layout_section_2.setBackground(background_layout_2);
        layout_section_3.setOrientation(LinearLayout.VERTICAL);
        layout_section_3.setGravity(Gravity.CENTER);
        layout_section_3.setBackground(background_layout_3);
        layout_section_4.setOrientation(LinearLayout.VERTICAL);
        layout_section_4.setGravity(Gravity.CENTER);
        layout_section_4.setBackground(background_layout_4);
        list_texture_panes_checkboxes.setOrientation(LinearLayout.VERTICAL);
        list_texture_panes_checkboxes.setGravity(Gravity.CENTER);
        list_texture_ratios.setOrientation(LinearLayout.VERTICAL);
        list_texture_ratios.setGravity(Gravity.CENTER);
        // Each expander opens in the state saved in preferences by its header checkbox.
        layout_expander_add_primitive_shape_2.setVisibility((elephant.expander_add_primitive_shape_2 ? View.VISIBLE : View.GONE));
        layout_expander_add_primitive_shape_3.setVisibility((elephant.expander_add_primitive_shape_3 ? View.VISIBLE : View.GONE));
        layout_expander_add_primitive_shape_4.setVisibility((elephant.expander_add_primitive_shape_4 ? View.VISIBLE : View.GONE));
        final View separator_line_item_0 = new View(elephant.context);
        final View separator_line_item_1 = new View(elephant.context);
        final View separator_line_item_2 = new View(elephant.context);
        final View separator_line_item_3 = new View(elephant.context);
        // Each separator is a 2-pixel line across the full width of its parent.
        separator_line_item_0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_line_item_0.setBackgroundColor(0x22000000);
        separator_line_item_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_line_item_1.setBackgroundColor(0x22000000);
        separator_line_item_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_line_item_2.setBackgroundColor(0x22000000);
        separator_line_item_3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_line_item_3.setBackgroundColor(0x22000000);
        seekbar_number_of_columns.setMax(255);
        // Every composite bar spans 0 to 255. The first argument picks the mapping between value
        // and progress, and each control must use the same code here and in GetCompositeValue: 7
        // for columns, 6 for rows, 5 for polygon size, 10 for shape count, 11 for the three
        // offsets and 18 for panes.
        seekbar_number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
        seekbar_number_of_columns.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_number_of_rows.setMax(255);
        seekbar_number_of_rows.setProgress(GetCompositeValueSeekBarProgress(6, elephant.number_of_rows));
        seekbar_number_of_rows.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_polygon_size.setMax(255);
        seekbar_polygon_size.setProgress(GetCompositeValueSeekBarProgress(5, elephant.polygon_size));
        seekbar_polygon_size.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_shape_count.setMax(255);
        seekbar_shape_count.setProgress(GetCompositeValueSeekBarProgress(10, elephant.shape_count));
        seekbar_shape_count.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_offset_x.setMax(255);
        seekbar_offset_x.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_x));
        seekbar_offset_x.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_offset_z.setMax(255);
        seekbar_offset_z.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_z));
        seekbar_offset_z.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_offset_y.setMax(255);
        seekbar_offset_y.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_y));
        seekbar_offset_y.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_number_of_texture_panes.setMax(255);
        seekbar_number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
        seekbar_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        // Each field starts with the current value in Java's default string form, for example
        // "1.5" for a float or "4" for an int.
        String str = "" + elephant.polygon_size;
        edit_text_polygon_size.setText(str);
        edit_text_polygon_size.setTextColor(0xAA000000);
        edit_text_polygon_size.setTextSize(elephant.scalable_text_size);
        edit_text_polygon_size.setGravity(Gravity.START);
        edit_text_polygon_size.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        // These InputType flags are distinct bits, so adding them equals OR-ing them. Polygon size
        // takes unsigned decimals, the counts take whole numbers only, and the offsets take signed
        // decimals.
        edit_text_polygon_size.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        str = "" + elephant.number_of_columns;
        edit_text_number_of_columns.setText(str);
        edit_text_number_of_columns.setTextColor(0xAA000000);
        edit_text_number_of_columns.setTextSize(elephant.scalable_text_size);
        edit_text_number_of_columns.setGravity(Gravity.START);
        edit_text_number_of_columns.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        edit_text_number_of_columns.setInputType(InputType.TYPE_CLASS_NUMBER);
        str = "" + elephant.number_of_rows;
        edit_text_number_of_rows.setText(str);
        edit_text_number_of_rows.setTextColor(0xAA000000);
        edit_text_number_of_rows.setTextSize(elephant.scalable_text_size);
        edit_text_number_of_rows.setGravity(Gravity.START);
        edit_text_number_of_rows.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        edit_text_number_of_rows.setInputType(InputType.TYPE_CLASS_NUMBER);
        str = "" + elephant.shape_count;
        edit_text_shape_count.setText(str);
        edit_text_shape_count.setTextColor(0xAA000000);
        edit_text_shape_count.setTextSize(elephant.scalable_text_size);
        edit_text_shape_count.setGravity(Gravity.START);
        edit_text_shape_count.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        edit_text_shape_count.setInputType(InputType.TYPE_CLASS_NUMBER);
        str = "" + elephant.offset_x;
        edit_text_offset_x.setText(str);
        edit_text_offset_x.setTextColor(0xAA000000);
        edit_text_offset_x.setTextSize(elephant.scalable_text_size);
        edit_text_offset_x.setGravity(Gravity.START);
        edit_text_offset_x.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_text_offset_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        str = "" + elephant.offset_z;
        edit_text_offset_z.setText(str);
        edit_text_offset_z.setTextColor(0xAA000000);
        edit_text_offset_z.setTextSize(elephant.scalable_text_size);
        edit_text_offset_z.setGravity(Gravity.START);
        edit_text_offset_z.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_text_offset_z.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        str = "" + elephant.offset_y;
        edit_text_offset_y.setText(str);
        edit_text_offset_y.setTextColor(0xAA000000);
        edit_text_offset_y.setTextSize(elephant.scalable_text_size);
        edit_text_offset_y.setGravity(Gravity.START);
        edit_text_offset_y.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_text_offset_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        str = "" + elephant.number_of_texture_panes;
        edit_text_number_of_texture_panes.setText(str);
        edit_text_number_of_texture_panes.setTextColor(0xAA000000);
        edit_text_number_of_texture_panes.setTextSize(elephant.scalable_text_size);
        edit_text_number_of_texture_panes.setGravity(Gravity.START);
        edit_text_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        edit_text_number_of_texture_panes.setInputType(InputType.TYPE_CLASS_NUMBER);
        text_view_add_primitive_shape_0.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_0));
        text_view_add_primitive_shape_0.setTextColor(0xAA000000);
        text_view_add_primitive_shape_0.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_0.setGravity(Gravity.START);
        text_view_add_primitive_shape_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_1.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_1));
        text_view_add_primitive_shape_1.setTextColor(0xAA000000);
        text_view_add_primitive_shape_1.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_1.setGravity(Gravity.START);
        text_view_add_primitive_shape_1.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_29.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_29));
        text_view_add_primitive_shape_29.setTextColor(0xAA000000);
        text_view_add_primitive_shape_29.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_29.setGravity(Gravity.START);
        text_view_add_primitive_shape_29.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_22.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_22));
        text_view_add_primitive_shape_22.setTextColor(0xAA000000);
        text_view_add_primitive_shape_22.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_22.setGravity(Gravity.START);
        text_view_add_primitive_shape_22.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_21.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_21));
        text_view_add_primitive_shape_21.setTextColor(0xAA000000);
        text_view_add_primitive_shape_21.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_21.setGravity(Gravity.START);
        text_view_add_primitive_shape_21.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_6.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_6));
        text_view_add_primitive_shape_6.setTextColor(0xAA000000);
        text_view_add_primitive_shape_6.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_6.setGravity(Gravity.START);
        text_view_add_primitive_shape_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_8.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_8));
        text_view_add_primitive_shape_8.setTextColor(0xAA000000);
        text_view_add_primitive_shape_8.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_8.setGravity(Gravity.START);
        text_view_add_primitive_shape_8.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_7.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_7));
        text_view_add_primitive_shape_7.setTextColor(0xAA000000);
        text_view_add_primitive_shape_7.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_7.setGravity(Gravity.START);
        text_view_add_primitive_shape_7.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_9.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_9));
        text_view_add_primitive_shape_9.setTextColor(0xAA000000);
        text_view_add_primitive_shape_9.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_9.setGravity(Gravity.START);
        text_view_add_primitive_shape_9.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_10.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_10));
        text_view_add_primitive_shape_10.setTextColor(0xAA000000);
        text_view_add_primitive_shape_10.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_10.setGravity(Gravity.START);
        text_view_add_primitive_shape_10.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_11.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_11));
        text_view_add_primitive_shape_11.setTextColor(0xAA000000);
        text_view_add_primitive_shape_11.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_11.setGravity(Gravity.START);
        text_view_add_primitive_shape_11.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_12.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_12));
        text_view_add_primitive_shape_12.setTextColor(0xAA000000);
        text_view_add_primitive_shape_12.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_12.setGravity(Gravity.START);
        text_view_add_primitive_shape_12.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_13.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_13));
        text_view_add_primitive_shape_13.setTextColor(0xAA000000);
        text_view_add_primitive_shape_13.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_13.setGravity(Gravity.START);
        text_view_add_primitive_shape_13.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_14.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_14));
        text_view_add_primitive_shape_14.setTextColor(0xAA000000);
        text_view_add_primitive_shape_14.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_14.setGravity(Gravity.START);
        text_view_add_primitive_shape_14.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_15.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_15));
        text_view_add_primitive_shape_15.setTextColor(0xAA000000);
        text_view_add_primitive_shape_15.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_15.setGravity(Gravity.START);
        text_view_add_primitive_shape_15.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_16.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_16));
        text_view_add_primitive_shape_16.setTextColor(0xAA000000);
        text_view_add_primitive_shape_16.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_16.setGravity(Gravity.START);
        text_view_add_primitive_shape_16.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_17.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_17));
        text_view_add_primitive_shape_17.setTextColor(0xAA000000);
        text_view_add_primitive_shape_17.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_17.setGravity(Gravity.START);
        text_view_add_primitive_shape_17.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_18.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_18));
        text_view_add_primitive_shape_18.setTextColor(0xAA000000);
        text_view_add_primitive_shape_18.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_18.setGravity(Gravity.START);
        text_view_add_primitive_shape_18.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_19.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_19));
        text_view_add_primitive_shape_19.setTextColor(0xAA000000);
        text_view_add_primitive_shape_19.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_19.setGravity(Gravity.START);
        text_view_add_primitive_shape_19.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_20.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_20));
        text_view_add_primitive_shape_20.setTextColor(0xAA000000);
        text_view_add_primitive_shape_20.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_20.setGravity(Gravity.START);
        text_view_add_primitive_shape_20.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_23.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_23));
        text_view_add_primitive_shape_23.setTextColor(0xAA000000);
        text_view_add_primitive_shape_23.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_23.setGravity(Gravity.START);
        text_view_add_primitive_shape_23.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_24.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_24));
        text_view_add_primitive_shape_24.setTextColor(0xAA000000);
        text_view_add_primitive_shape_24.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_24.setGravity(Gravity.START);
        text_view_add_primitive_shape_24.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_25.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_25));
        text_view_add_primitive_shape_25.setTextColor(0xAA000000);
        text_view_add_primitive_shape_25.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_25.setGravity(Gravity.START);
        text_view_add_primitive_shape_25.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_26.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_26));
        text_view_add_primitive_shape_26.setTextColor(0xAA000000);
        text_view_add_primitive_shape_26.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_26.setGravity(Gravity.START);
        text_view_add_primitive_shape_26.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_27.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_27));
        text_view_add_primitive_shape_27.setTextColor(0xAA000000);
        text_view_add_primitive_shape_27.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_27.setGravity(Gravity.START);
        text_view_add_primitive_shape_27.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        checkbox_snap_vertices.setChecked(elephant.snap_vertices_on_exit_from_menu);
        checkbox_make_an_array.setChecked(elephant.make_an_array);

        checkbox_expander_add_primitive_shape_2.setChecked(elephant.expander_add_primitive_shape_2);
        checkbox_expander_add_primitive_shape_3.setChecked(elephant.expander_add_primitive_shape_3);
        checkbox_expander_add_primitive_shape_4.setChecked(elephant.expander_add_primitive_shape_4);

        background_layout_0.setColor(Color.GRAY);
        background_layout_0.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_0.setStroke(2, Color.GRAY);
        background_layout_1.setColor(Color.GRAY);
        background_layout_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_1.setStroke(2, Color.GRAY);
        background_layout_2.setColor(Color.GRAY);
        background_layout_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_2.setStroke(2, Color.GRAY);
        background_layout_3.setColor(Color.GRAY);
        background_layout_3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_3.setStroke(2, Color.GRAY);
        background_layout_4.setColor(Color.GRAY);
        background_layout_4.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_4.setStroke(2, Color.GRAY);

        // This uses the same mapping as the click handler: 0 and 1 have their own icons, and any
        // other value shows icon 2.
        int show_texture_in_preview_image_resource = R.drawable.icon_show_texture_in_preview_0;
        if (elephant.show_mesh_in_preview == 0) {
            show_texture_in_preview_image_resource = R.drawable.icon_show_texture_in_preview_0;
        } else {
            if (elephant.show_mesh_in_preview == 1) {
                show_texture_in_preview_image_resource = R.drawable.icon_show_texture_in_preview_1;
            } else {
                show_texture_in_preview_image_resource = R.drawable.icon_show_texture_in_preview_2;
            }
        }
        image_view_show_texture_in_preview.setBackgroundResource(show_texture_in_preview_image_resource);
        image_view_show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);

        image_view_object_uv.setBackgroundResource(elephant.object_uv_glrenderer_object_preview ? R.drawable.icon_object_uv_1 : R.drawable.icon_object_uv_0);
        image_view_object_uv.setLayoutParams(elephant.layout_menu_icon);

        // Only bumpmap_type values 0 to 11 check a box. Any other value opens the dialog with no
        // box checked.
        if (elephant.bumpmap_type == 0) {
            checkbox_bumpmap_0.setChecked(true);
        } else if (elephant.bumpmap_type == 1) {
            checkbox_bumpmap_1.setChecked(true);
        } else if (elephant.bumpmap_type == 2) {
            checkbox_bumpmap_2.setChecked(true);
        } else if (elephant.bumpmap_type == 3) {
            checkbox_bumpmap_3.setChecked(true);
        } else if (elephant.bumpmap_type == 4) {
            checkbox_bumpmap_4.setChecked(true);
        } else if (elephant.bumpmap_type == 5) {
            checkbox_bumpmap_5.setChecked(true);
        } else if (elephant.bumpmap_type == 6) {
            checkbox_bumpmap_6.setChecked(true);
        } else if (elephant.bumpmap_type == 7) {
            checkbox_bumpmap_7.setChecked(true);
        } else if (elephant.bumpmap_type == 8) {
            checkbox_bumpmap_8.setChecked(true);
        } else if (elephant.bumpmap_type == 9) {
            checkbox_bumpmap_9.setChecked(true);
        } else if (elephant.bumpmap_type == 10) {
            checkbox_bumpmap_10.setChecked(true);
        } else if (elephant.bumpmap_type == 11) {
            checkbox_bumpmap_11.setChecked(true);
        }

        // Array rows start hidden when array mode is off. The make_an_array listener shows or
        // hides the same five views, so both places must list the same views.
        if (elephant.make_an_array == false) {
            separator_line_item_2.setVisibility(View.GONE);
            layout_shape_count.setVisibility(View.GONE);
            layout_offset_x.setVisibility(View.GONE);
            layout_offset_z.setVisibility(View.GONE);
            layout_offset_y.setVisibility(View.GONE);
        }

        // The previews are filled before the layouts are attached, so the dialog opens with
        // current content.
        UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
        UpdateTextureRatiosPreview(elephant, list_texture_ratios, texture_setup, elephant.number_of_rows);
        UpdateShapePreviewGameObject(game_object.object_type);
        // The view tree has three scroll views, one per dialog pane. Section 0, in the main pane,
        // holds the preview toggles. Section 1 holds the array controls. Sections 2 to 4 hold bump
        // map type with mesh size, texture panes and texture ratios.
        scroll_view_add_primitive_shape_main.addView(layout_add_primitive_shape_main);
        scroll_view_add_primitive_shape_array_and_position.addView(layout_add_primitive_shape_array_and_position);
        scroll_view_add_primitive_shape_texture.addView(layout_add_primitive_shape_texture);
        layout_add_primitive_shape_main.addView(layout_section_0);
        layout_add_primitive_shape_array_and_position.addView(layout_spacer_2);
        layout_add_primitive_shape_array_and_position.addView(layout_section_1);
        layout_add_primitive_shape_array_and_position.addView(layout_spacer_0);
        layout_add_primitive_shape_texture.addView(layout_section_2);
        layout_add_primitive_shape_texture.addView(layout_spacer_1);
        layout_add_primitive_shape_texture.addView(layout_section_3);
        layout_add_primitive_shape_texture.addView(layout_spacer_5);
        layout_add_primitive_shape_texture.addView(layout_section_4);
        layout_show_mesh_in_preview_type.addView(image_view_show_texture_in_preview);
        layout_show_mesh_in_preview_type.addView(image_view_object_uv);
        layout_snap_vertices.addView(text_view_add_primitive_shape_21);
        layout_snap_vertices.addView(checkbox_snap_vertices);

        layout_checkbox_bumpmap_0.addView(text_view_add_primitive_shape_9);
        layout_checkbox_bumpmap_0.addView(checkbox_bumpmap_0);
        layout_checkbox_bumpmap_1.addView(text_view_add_primitive_shape_10);
        layout_checkbox_bumpmap_1.addView(checkbox_bumpmap_1);
        layout_checkbox_bumpmap_2.addView(text_view_add_primitive_shape_11);
        layout_checkbox_bumpmap_2.addView(checkbox_bumpmap_2);
        layout_checkbox_bumpmap_3.addView(text_view_add_primitive_shape_12);
        layout_checkbox_bumpmap_3.addView(checkbox_bumpmap_3);
        layout_checkbox_bumpmap_4.addView(text_view_add_primitive_shape_13);
        layout_checkbox_bumpmap_4.addView(checkbox_bumpmap_4);
        layout_checkbox_bumpmap_5.addView(text_view_add_primitive_shape_14);
        layout_checkbox_bumpmap_5.addView(checkbox_bumpmap_5);
        layout_checkbox_bumpmap_6.addView(text_view_add_primitive_shape_15);
        layout_checkbox_bumpmap_6.addView(checkbox_bumpmap_6);
        layout_checkbox_bumpmap_7.addView(text_view_add_primitive_shape_16);
        layout_checkbox_bumpmap_7.addView(checkbox_bumpmap_7);
        layout_checkbox_bumpmap_8.addView(text_view_add_primitive_shape_17);
        layout_checkbox_bumpmap_8.addView(checkbox_bumpmap_8);
        layout_checkbox_bumpmap_9.addView(text_view_add_primitive_shape_18);
        layout_checkbox_bumpmap_9.addView(checkbox_bumpmap_9);
        layout_checkbox_bumpmap_10.addView(text_view_add_primitive_shape_19);
        layout_checkbox_bumpmap_10.addView(checkbox_bumpmap_10);
        layout_checkbox_bumpmap_11.addView(text_view_add_primitive_shape_20);
        layout_checkbox_bumpmap_11.addView(checkbox_bumpmap_11);

        layout_polygon_size.addView(text_view_add_primitive_shape_6);
        layout_polygon_size.addView(edit_text_polygon_size);
        layout_polygon_size.addView(seekbar_polygon_size);

        layout_number_of_rows.addView(text_view_add_primitive_shape_8);
        layout_number_of_rows.addView(edit_text_number_of_rows);
        layout_number_of_rows.addView(seekbar_number_of_rows);

        layout_number_of_columns.addView(text_view_add_primitive_shape_7);
        layout_number_of_columns.addView(edit_text_number_of_columns);
        layout_number_of_columns.addView(seekbar_number_of_columns);

        layout_header_add_primitive_shape_4.addView(text_view_add_primitive_shape_29);
        layout_header_add_primitive_shape_4.addView(checkbox_expander_add_primitive_shape_4);
        layout_number_of_texture_panes.addView(text_view_add_primitive_shape_27);
        layout_number_of_texture_panes.addView(edit_text_number_of_texture_panes);
        layout_number_of_texture_panes.addView(seekbar_number_of_texture_panes);

        layout_make_an_array.addView(text_view_add_primitive_shape_22);
        layout_make_an_array.addView(checkbox_make_an_array);
        layout_shape_count.addView(text_view_add_primitive_shape_23);
        layout_shape_count.addView(edit_text_shape_count);
        layout_shape_count.addView(seekbar_shape_count);

        layout_offset_x.addView(text_view_add_primitive_shape_24);
        layout_offset_x.addView(edit_text_offset_x);
        layout_offset_x.addView(seekbar_offset_x);

        layout_offset_z.addView(text_view_add_primitive_shape_25);
        layout_offset_z.addView(edit_text_offset_z);
        layout_offset_z.addView(seekbar_offset_z);

        layout_offset_y.addView(text_view_add_primitive_shape_26);
        layout_offset_y.addView(edit_text_offset_y);
        layout_offset_y.addView(seekbar_offset_y);
        layout_header_add_primitive_shape_2.addView(text_view_add_primitive_shape_0);
        layout_header_add_primitive_shape_2.addView(checkbox_expander_add_primitive_shape_2);
        layout_header_add_primitive_shape_3.addView(text_view_add_primitive_shape_1);
        layout_header_add_primitive_shape_3.addView(checkbox_expander_add_primitive_shape_3);
        layout_section_0.addView(layout_show_mesh_in_preview_type);
        layout_section_1.addView(layout_make_an_array);
        layout_section_1.addView(separator_line_item_2);
        layout_section_1.addView(layout_shape_count);
        layout_section_1.addView(layout_offset_x);
        layout_section_1.addView(layout_offset_z);
        layout_section_1.addView(layout_offset_y);
        layout_section_2.addView(layout_header_add_primitive_shape_2);
        layout_section_2.addView(layout_expander_add_primitive_shape_2);
        layout_section_3.addView(layout_header_add_primitive_shape_3);
        layout_section_3.addView(layout_expander_add_primitive_shape_3);
        layout_section_4.addView(layout_header_add_primitive_shape_4);
        layout_section_4.addView(layout_expander_add_primitive_shape_4);

        layout_expander_add_primitive_shape_2.addView(separator_line_item_0);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_0);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_1);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_2);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_3);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_4);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_5);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_6);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_7);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_8);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_9);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_10);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_11);
        layout_expander_add_primitive_shape_2.addView(layout_polygon_size);
        layout_expander_add_primitive_shape_2.addView(layout_number_of_rows);
        layout_expander_add_primitive_shape_2.addView(layout_number_of_columns);

        layout_expander_add_primitive_shape_3.addView(separator_line_item_1);
        layout_expander_add_primitive_shape_3.addView(layout_number_of_texture_panes);
        layout_expander_add_primitive_shape_3.addView(layout_spacer_4);
        layout_expander_add_primitive_shape_3.addView(list_texture_panes_checkboxes);

        layout_expander_add_primitive_shape_4.addView(separator_line_item_3);
        layout_expander_add_primitive_shape_4.addView(list_texture_ratios);

        // Only the texture pane is animated when the dialog opens. Each expander is animated again
        // when its checkbox opens it.
        DialogCreator.AnimateViewExpansion(elephant, layout_add_primitive_shape_texture);
        // Checking fromUser keeps programmatic setProgress calls, such as the one in the columns
        // listener, from running this handler again and looping between the two controls.
        seekbar_number_of_texture_panes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The fourth argument is true for every control whose result is cast to int
                    // (panes, columns, rows, count) and false for the float ones (polygon size,
                    // offsets). The last argument is true from a seek bar listener and false from
                    // a text watcher. The code 18 must match the one used to set this bar's
                    // progress.
                    elephant.number_of_texture_panes = (int)GetCompositeValue(layout_number_of_texture_panes, edit_text_number_of_texture_panes, seekbar_number_of_texture_panes, true, 18, true);
                    // This enforces the rule number_of_texture_panes <= number_of_columns from the
                    // panes side: raising panes above columns raises columns to match, and both
                    // column controls are updated. For example, with 4 columns, dragging panes to
                    // 6 makes columns 6.
                    if (elephant.number_of_texture_panes > elephant.number_of_columns) {
                        elephant.number_of_columns = elephant.number_of_texture_panes;
                        seekbar_number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
                        edit_text_number_of_columns.setText("" + elephant.number_of_columns);
                    }
                    // The texture setup is rebuilt with the new counts before either preview reads
                    // it.
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
                    // This equals game_object.object_type, because it was copied into elephant
                    // when the menu opened.
                    UpdateShapePreviewGameObject(elephant.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_27 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The from_user flag swallows one text change. When it is false, this change is
                // ignored and the flag is re-armed to true. Code that sets this field's text and
                // does not want it handled must clear from_user right before the setText call.
                // Every watcher in this menu follows the same rule.
                if (elephant.from_user == true) {
                    elephant.number_of_texture_panes = (int)GetCompositeValue(layout_number_of_texture_panes, edit_text_number_of_texture_panes, seekbar_number_of_texture_panes, true, 18, false);
                    if (elephant.number_of_texture_panes > elephant.number_of_columns) {
                        elephant.number_of_columns = elephant.number_of_texture_panes;
                        seekbar_number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
                        edit_text_number_of_columns.setText("" + elephant.number_of_columns);
                    }
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
                    UpdateShapePreviewGameObject(elephant.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_number_of_texture_panes.addTextChangedListener(text_watcher_add_primitive_shape_27);
        checkbox_expander_add_primitive_shape_2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elephant.expander_add_primitive_shape_2 = isChecked;
                // commit writes synchronously, so the expander state is stored even if the dialog
                // is closed right after.
                elephant.editor.putBoolean("expander_add_primitive_shape_2", elephant.expander_add_primitive_shape_2);
                elephant.editor.commit();
                if (elephant.expander_add_primitive_shape_2 == true) {
                    // The view is made visible before the animation starts, so the expansion runs
                    // on a laid-out view.
                    layout_expander_add_primitive_shape_2.setVisibility(View.VISIBLE);
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_add_primitive_shape_2);
                } else {
                    layout_expander_add_primitive_shape_2.setVisibility(View.GONE);
                }
            }
        });
        checkbox_expander_add_primitive_shape_3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elephant.expander_add_primitive_shape_3 = isChecked;
                elephant.editor.putBoolean("expander_add_primitive_shape_3", elephant.expander_add_primitive_shape_3);
                elephant.editor.commit();
                if (elephant.expander_add_primitive_shape_3 == true) {
                    layout_expander_add_primitive_shape_3.setVisibility(View.VISIBLE);
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_add_primitive_shape_3);
                } else {
                    layout_expander_add_primitive_shape_3.setVisibility(View.GONE);
                }
            }
        });
        checkbox_expander_add_primitive_shape_4.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elephant.expander_add_primitive_shape_4 = isChecked;
                elephant.editor.putBoolean("expander_add_primitive_shape_4", elephant.expander_add_primitive_shape_4);
                elephant.editor.commit();
                if (elephant.expander_add_primitive_shape_4 == true) {
                    layout_expander_add_primitive_shape_4.setVisibility(View.VISIBLE);
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_add_primitive_shape_4);
                } else {
                    layout_expander_add_primitive_shape_4.setVisibility(View.GONE);
                }
            }
        });
        seekbar_shape_count.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // shape_count is used on dismiss only when array mode is on.
                    elephant.shape_count = (int)GetCompositeValue(layout_shape_count, edit_text_shape_count, seekbar_shape_count, true, 10, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_21 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.shape_count = (int)GetCompositeValue(layout_shape_count, edit_text_shape_count, seekbar_shape_count, true, 10, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_shape_count.addTextChangedListener(text_watcher_add_primitive_shape_21);
        seekbar_offset_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.offset_x = GetCompositeValue(layout_offset_x, edit_text_offset_x, seekbar_offset_x, false, 11, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_23 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.offset_x = GetCompositeValue(layout_offset_x, edit_text_offset_x, seekbar_offset_x, false, 11, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_offset_x.addTextChangedListener(text_watcher_add_primitive_shape_23);
        seekbar_offset_z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.offset_z = GetCompositeValue(layout_offset_z, edit_text_offset_z, seekbar_offset_z, false, 11, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_24 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.offset_z = GetCompositeValue(layout_offset_z, edit_text_offset_z, seekbar_offset_z, false, 11, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_offset_z.addTextChangedListener(text_watcher_add_primitive_shape_24);
        seekbar_offset_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.offset_y = GetCompositeValue(layout_offset_y, edit_text_offset_y, seekbar_offset_y, false, 11, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_25 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.offset_y = GetCompositeValue(layout_offset_y, edit_text_offset_y, seekbar_offset_y, false, 11, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_offset_y.addTextChangedListener(text_watcher_add_primitive_shape_25);
        seekbar_polygon_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.polygon_size = GetCompositeValue(layout_polygon_size, edit_text_polygon_size, seekbar_polygon_size, false, 5, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_6 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.polygon_size = GetCompositeValue(layout_polygon_size, edit_text_polygon_size, seekbar_polygon_size, false, 5, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_polygon_size.addTextChangedListener(text_watcher_add_primitive_shape_6);
        seekbar_number_of_columns.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.number_of_columns = (int)GetCompositeValue(layout_number_of_columns, edit_text_number_of_columns, seekbar_number_of_columns, true, 7, true);
                    // This enforces the same rule from the columns side: lowering columns below
                    // panes drags panes down with it. For example, with 5 panes, setting columns
                    // to 3 makes panes 3. The texture setup and the panes preview are rebuilt only
                    // in that case.
                    if (elephant.number_of_texture_panes > elephant.number_of_columns) {
                        elephant.number_of_texture_panes = elephant.number_of_columns;
                        seekbar_number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
                        edit_text_number_of_texture_panes.setText("" + elephant.number_of_texture_panes);
                        texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                        UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
                    }
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_7 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.number_of_columns = (int)GetCompositeValue(layout_number_of_columns, edit_text_number_of_columns, seekbar_number_of_columns, true, 7, false);
                    if (elephant.number_of_texture_panes > elephant.number_of_columns) {
                        elephant.number_of_texture_panes = elephant.number_of_columns;
                        seekbar_number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
                        edit_text_number_of_texture_panes.setText("" + elephant.number_of_texture_panes);
                        texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                        UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
                    }
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_number_of_columns.addTextChangedListener(text_watcher_add_primitive_shape_7);
        seekbar_number_of_rows.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // A change in rows rebuilds the setup and the ratios preview only. The panes
                    // preview depends on columns and pane count, not rows.
                    elephant.number_of_rows = (int)GetCompositeValue(layout_number_of_rows, edit_text_number_of_rows, seekbar_number_of_rows, true, 6, true);
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTextureRatiosPreview(elephant, list_texture_ratios, texture_setup, elephant.number_of_rows);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_8 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.number_of_rows = (int)GetCompositeValue(layout_number_of_rows, edit_text_number_of_rows, seekbar_number_of_rows, true, 6, false);
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTextureRatiosPreview(elephant, list_texture_ratios, texture_setup, elephant.number_of_rows);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_number_of_rows.addTextChangedListener(text_watcher_add_primitive_shape_8);
        // Toggles act only while a preview renderer exists, and then cycle 0 to 1 to 2 to 0. Any
        // value other than 0 or 1 goes back to 0.
        image_view_show_texture_in_preview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (elephant.glrenderer_game_object_preview != null) {
                    if (elephant.show_mesh_in_preview == 0) {
                        elephant.show_mesh_in_preview = 1;
                        image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
                    } else {
                        if (elephant.show_mesh_in_preview == 1) {
                            elephant.show_mesh_in_preview = 2;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
                        } else {
                            elephant.show_mesh_in_preview = 0;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
                        }
                    }
                    // Pushing the value into the live preview renderer makes it take effect
                    // without rebuilding the preview.
                    elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;
                    elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
                    elephant.editor.commit();
                }
            }
        });
        image_view_object_uv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (elephant.glrenderer_game_object_preview != null) {
                    if (elephant.object_uv_glrenderer_object_preview == true) {
                        elephant.object_uv_glrenderer_object_preview = false;
                        image_view_object_uv.setBackgroundResource(R.drawable.icon_object_uv_0);
                    } else {
                        elephant.object_uv_glrenderer_object_preview = true;
                        image_view_object_uv.setBackgroundResource(R.drawable.icon_object_uv_1);
                    }
                    // This has the same effect for the UV overlay flag: the live renderer gets it
                    // at once and the preference stores it.
                    elephant.glrenderer_game_object_preview.object_uv = elephant.object_uv_glrenderer_object_preview;
                    elephant.editor.putBoolean("object_uv_glrenderer_object_preview", elephant.object_uv_glrenderer_object_preview);
                    elephant.editor.commit();
                }
            }
        });
        // The preference is stored at once, but snap_vertices itself is set only when the dialog
        // is dismissed.
        checkbox_snap_vertices.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elephant.snap_vertices_on_exit_from_menu = isChecked;
                elephant.editor.putBoolean("snap_vertices_on_exit_from_menu", elephant.snap_vertices_on_exit_from_menu);
                elephant.editor.commit();
            }
        });
        checkbox_make_an_array.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling array mode shows or hides the same five views as the initial check,
                // stores the flag and refreshes the preview, since the shape count in use changes.
                elephant.make_an_array = isChecked;
                int visibility = View.GONE;
                if (elephant.make_an_array) {
                    visibility = View.VISIBLE;
                    DialogCreator.AnimateViewExpansion(elephant, separator_line_item_2);
                    DialogCreator.AnimateViewExpansion(elephant, layout_shape_count);
                    DialogCreator.AnimateViewExpansion(elephant, layout_offset_x);
                    DialogCreator.AnimateViewExpansion(elephant, layout_offset_z);
                    DialogCreator.AnimateViewExpansion(elephant, layout_offset_y);
                }
                separator_line_item_2.setVisibility(visibility);
                layout_shape_count.setVisibility(visibility);
                layout_offset_x.setVisibility(visibility);
                layout_offset_z.setVisibility(visibility);
                layout_offset_y.setVisibility(visibility);
                elephant.editor.putBoolean("make_an_array", elephant.make_an_array);
                elephant.editor.commit();

                UpdateShapePreviewGameObject(game_object.object_type);
            }
        });
        // A click listener is used rather than a checked-change listener, so setChecked calls made
        // while updating the group do not re-enter this handler. The list passed in is ordered so
        // that its index equals bumpmap_type.
        final View.OnClickListener checkbox_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateCheckBoxList(list_of_check_boxes_bumpmap_type, (CheckBox)view);
                // The first checked box in index order decides bumpmap_type. If none is checked
                // after the update, bumpmap_type keeps its previous value.
                if (checkbox_bumpmap_0.isChecked()) {
                    elephant.bumpmap_type = 0;
                } else if (checkbox_bumpmap_1.isChecked()) {
                    elephant.bumpmap_type = 1;
                } else if (checkbox_bumpmap_2.isChecked()) {
                    elephant.bumpmap_type = 2;
                } else if (checkbox_bumpmap_3.isChecked()) {
                    elephant.bumpmap_type = 3;
                } else if (checkbox_bumpmap_4.isChecked()) {
                    elephant.bumpmap_type = 4;
                } else if (checkbox_bumpmap_5.isChecked()) {
                    elephant.bumpmap_type = 5;
                } else if (checkbox_bumpmap_6.isChecked()) {
                    elephant.bumpmap_type = 6;
                } else if (checkbox_bumpmap_7.isChecked()) {
                    elephant.bumpmap_type = 7;
                } else if (checkbox_bumpmap_8.isChecked()) {
                    elephant.bumpmap_type = 8;
                } else if (checkbox_bumpmap_9.isChecked()) {
                    elephant.bumpmap_type = 9;
                } else if (checkbox_bumpmap_10.isChecked()) {
                    elephant.bumpmap_type = 10;
                } else if (checkbox_bumpmap_11.isChecked()) {
                    elephant.bumpmap_type = 11;
                }
                UpdateShapePreviewGameObject(game_object.object_type);
            }
        };
        checkbox_bumpmap_0.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_1.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_2.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_3.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_4.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_5.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_6.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_7.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_8.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_9.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_10.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_11.setOnClickListener(checkbox_listener);

        // Dismissing the dialog is the one point where the shapes are added and the settings are
        // saved, so every way of closing it commits. The preview and the three scroll views fill
        // the four panes.
        elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                // One shape is added unless array mode is on. A saved shape_count has no effect
                // while make_an_array is false, even though it is still written to preferences
                // below.
                int shape_count_current = 1;
                if (elephant.make_an_array) {
                    shape_count_current = elephant.shape_count;
                }
                // The shapes are placed at shape_location_x/y/z, the 40% values set when the menu
                // opened, not at the preview camera distance. The current texture_setup is passed,
                // so it must reflect the last rows, columns and panes change.
                game_object.AddArrayOfShapes(elephant, false, false, elephant.bumpmap_type, shape_count_current, elephant.shape_location_x, elephant.shape_location_y, elephant.shape_location_z, elephant.number_of_rows, elephant.number_of_columns, elephant.polygon_size, texture_setup, elephant.offset_x, elephant.offset_y, elephant.offset_z);
                elephant.type_of_list_menu = 0;
                elephant.touch_engine_mode = 2;
                // The selected object becomes the one being edited, with the touch engine in mode
                // 2.
                elephant.game_object = elephant.selected_game_object;
                if (elephant.snap_vertices_on_exit_from_menu) {
                    elephant.snap_vertices = 1;
                } else {
                    elephant.snap_vertices = 0;
                }
                // Only the first number_of_texture_panes entries of each destination_uv array are
                // saved. Those arrays must hold at least that many entries, or this loop throws.
                for (int i=0; i<elephant.number_of_texture_panes; ++i) {
                    elephant.editor.putFloat("destination_uv_top_" + i, elephant.destination_uv_top[i]);
                    elephant.editor.putFloat("destination_uv_bottom_" + i, elephant.destination_uv_bottom[i]);
                    elephant.editor.putFloat("destination_uv_left_" + i, elephant.destination_uv_left[i]);
                    elephant.editor.putFloat("destination_uv_right_" + i, elephant.destination_uv_right[i]);
                }
                // Every texture ratio is saved, not just those for the current pane count.
                for (int i=0; i<elephant.texture_ratios.length; ++i) {
                    elephant.editor.putFloat("texture_ratios_" + i, elephant.texture_ratios[i]);
                }
                elephant.editor.putFloat("offset_x", elephant.offset_x);
                elephant.editor.putFloat("offset_y", elephant.offset_y);
                elephant.editor.putFloat("offset_z", elephant.offset_z);
                elephant.editor.putInt("shape_count", elephant.shape_count);
                elephant.editor.putInt("number_of_rows", elephant.number_of_rows);
                elephant.editor.putInt("number_of_columns", elephant.number_of_columns);
                elephant.editor.putFloat("polygon_size", elephant.polygon_size);
                elephant.editor.putInt("bumpmap_type", elephant.bumpmap_type);
                elephant.editor.putInt("number_of_texture_panes", elephant.number_of_texture_panes);
                // A single commit writes all the values above, so they are stored together.
                elephant.editor.commit();
                // Clearing dialog reopens the guard at the top of AddPrimitiveShapeMenu. Nothing
                // else in this method clears it, so skipping this line would block the menu for
                // good.
                elephant.dialog = null;
                elephant.paused = false;
                // Continuous rendering resumes only here, together with the unpause above.
                elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        }, game_object_preview, scroll_view_add_primitive_shape_main, scroll_view_add_primitive_shape_array_and_position, scroll_view_add_primitive_shape_texture);
    }
}
