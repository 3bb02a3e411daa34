package eds.mesh.media.modeler3d;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import java.util.Arrays;

/**
 * Renderer for the main GL surface. The method below also builds the properties dialog for the
 * selected object and applies its edits back to that object.
 */
final class GLRenderer implements GLSurfaceView.Renderer {

    /**
     * Shared state used throughout: the selection, the open dialog, the pause flag, the layout
     * parameters and the preferences editor all live here.
     */
    private final Elephant elephant;

    /**
     * Opens the three-pane properties dialog for the selected object. Location edits apply
     * immediately. All other edits are applied when the dialog is dismissed, which also unpauses
     * and resumes rendering.
     */
    protected final void ObjectPropertiesMenu() {
        // Only one dialog is allowed at a time. While elephant.dialog is set, calling this again
        // does nothing.
        if (elephant.dialog == null) {
            // With nothing selected, this returns before pausing, so no state is changed.
            if (elephant.selected_game_object == null) return;
            // Paused for as long as the dialog is open. Only the dismiss listener below sets it
            // back to false.
            elephant.paused = true;
            // Places the preview camera back from the object in proportion to its width, plus the
            // near plane so small objects are not clipped. For example, width 10 with frustum_near
            // 1 gives a distance of 13.
            final float preview_distance = elephant.selected_game_object.GetObjectWidth() * 1.2f
                    + elephant.frustum_near;
            // Raises the preview view slightly, by a tenth of the object's height. A height of 5
            // gives an offset of 0.5.
            final float preview_offset_y = elephant.selected_game_object.GetObjectHeight() * 0.1f;
            final String texture_type = elephant.selected_game_object.GetTextureType(elephant, false);
            final View separating_line_0 = new View(elephant.context);
            final View separating_line_1 = new View(elephant.context);
            final View separating_line_2 = new View(elephant.context);
            final View separating_line_3 = new View(elephant.context);
            final ScrollView left_pane = new ScrollView(elephant.context);
            final ScrollView middle_pane = new ScrollView(elephant.context);
            final ScrollView right_pane = new ScrollView(elephant.context);
            final LinearLayout vertical_layout_scroll_view_1 = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_scroll_view_2 = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_scroll_view_3 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_1 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_2 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_3 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_4 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_5 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_name = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_number_of_points = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_type_of_texture = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_number_of_animations = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_number_of_frames = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_life_points = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_OnCreate = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_OnDeath = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_OnDamaged = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_on_frame = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_OnTouch = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_inventory_item_0 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_texture = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_texture_x = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_texture_y = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_preview_icon = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_location = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_object_properties_header = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_location_header = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_header = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_a = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_r = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_g = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_b = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_preview_icon_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_texture_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_object_properties_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_location_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_reflective_color_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_object_properties_expander = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_location_expander = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_reflective_color_expander = new LinearLayout(elephant.context);
            final TextView text_view_property_0 = new TextView(elephant.context);
            final TextView text_view_property_9 = new TextView(elephant.context);
            final TextView text_view_property_17 = new TextView(elephant.context);
            final TextView text_view_property_19 = new TextView(elephant.context);
            final TextView text_view_property_16 = new TextView(elephant.context);
            final TextView text_view_property_15 = new TextView(elephant.context);
            final TextView text_view_property_14 = new TextView(elephant.context);
            final TextView text_view_property_13 = new TextView(elephant.context);
            final TextView text_view_property_12 = new TextView(elephant.context);
            final TextView text_view_property_8 = new TextView(elephant.context);
            final TextView text_view_property_7 = new TextView(elephant.context);
            final TextView text_view_property_6 = new TextView(elephant.context);
            final TextView text_view_property_5 = new TextView(elephant.context);
            final TextView text_view_property_4 = new TextView(elephant.context);
            final TextView text_view_property_3 = new TextView(elephant.context);
            final TextView text_view_property_2 = new TextView(elephant.context);
            final TextView text_view_property_1 = new TextView(elephant.context);
            final TextView text_view_property_10 = new TextView(elephant.context);
            final TextView text_view_property_11 = new TextView(elephant.context);
            final TextView text_view_property_20 = new TextView(elephant.context);
            final TextView text_view_property_21 = new TextView(elephant.context);
            final TextView text_view_property_22 = new TextView(elephant.context);
            final TextView text_view_property_23 = new TextView(elephant.context);
            final SeekBar seek_bar_reflective_color_a = new SeekBar(elephant.context);
            final SeekBar seek_bar_reflective_color_r = new SeekBar(elephant.context);
            final SeekBar seek_bar_reflective_color_g = new SeekBar(elephant.context);
            final SeekBar seek_bar_reflective_color_b = new SeekBar(elephant.context);
            final EditText edit_text_name = new EditText(elephant.context);
            final EditText edit_text_life_points = new EditText(elephant.context);
            final EditText edit_text_OnCreate = new EditText(elephant.context);
            final EditText edit_text_OnDeath = new EditText(elephant.context);
            final EditText edit_text_OnDamaged = new EditText(elephant.context);
            final EditText edit_text_reflective_color = new EditText(elephant.context);
            final EditText edit_text_inventory_item_0 = new EditText(elephant.context);
            final EditText edit_text_on_frame = new EditText(elephant.context);
            final EditText edit_text_OnTouch = new EditText(elephant.context);
            final EditText edit_text_texture_x = new EditText(elephant.context);
            final EditText edit_text_texture_y = new EditText(elephant.context);
            final EditText edit_text_number_of_points = new EditText(elephant.context);
            final EditText edit_text_type_of_texture = new EditText(elephant.context);
            final EditText edit_text_number_of_animations = new EditText(elephant.context);
            final EditText edit_text_number_of_frames = new EditText(elephant.context);
            final EditText edit_text_object_location_x = new EditText(elephant.context);
            final EditText edit_text_object_location_y = new EditText(elephant.context);
            final EditText edit_text_object_location_z = new EditText(elephant.context);
            final EditText edit_text_object_location_rotation = new EditText(elephant.context);
            final EditText edit_text_reflective_color_a = new EditText(elephant.context);
            final EditText edit_text_reflective_color_r = new EditText(elephant.context);
            final EditText edit_text_reflective_color_g = new EditText(elephant.context);
            final EditText edit_text_reflective_color_b = new EditText(elephant.context);
            final CheckBox checkbox_texture = new CheckBox(elephant.context);
            final CheckBox checkbox_object_properties = new CheckBox(elephant.context);
            final CheckBox checkbox_location_properties = new CheckBox(elephant.context);
            final CheckBox checkbox_reflective_color_properties = new CheckBox(elephant.context);
            final GradientDrawable gradient_drawable_preview_icon = new GradientDrawable();
            final GradientDrawable gradient_drawable_texture = new GradientDrawable();
            final GradientDrawable gradient_drawable_object_properties = new GradientDrawable();
            final GradientDrawable gradient_drawable_location = new GradientDrawable();
            final GradientDrawable gradient_drawable_reflective_color = new GradientDrawable();
            final ImageView image_view_show_texture_in_preview = new ImageView(elephant.context);
            // The preview is given a one-element list holding only the selected object, together
            // with the current mesh display mode.
            final GLSurfaceViewGameObjectPreview glsurfaceview_game_object_preview = new GLSurfaceViewGameObjectPreview(elephant,
                    elephant.context, elephant.main_activity, 0,
                    Arrays.asList(elephant.selected_game_object), elephant.show_mesh_in_preview,
                    0.0f, preview_offset_y, preview_distance, true, false);
            glsurfaceview_game_object_preview.setLayoutParams(elephant.object_preview_dual_pane);
            // Expander states come from persisted preferences. Each checkbox is set before its
            // listener is attached further down, so this initial setChecked does not trigger a
            // preference commit or an animation.
            checkbox_object_properties.setChecked(elephant.expander_object_properties_2);
            checkbox_location_properties.setChecked(elephant.expander_object_properties_3);
            checkbox_reflective_color_properties.setChecked(elephant.expander_object_properties_4);
            vertical_layout_scroll_view_1.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_scroll_view_1.setGravity(Gravity.START);
            vertical_layout_scroll_view_2.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_scroll_view_2.setGravity(Gravity.START);
            vertical_layout_scroll_view_3.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_scroll_view_3.setGravity(Gravity.START);
            horizontal_layout_name.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_name.setGravity(Gravity.START);
            horizontal_layout_number_of_points.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_number_of_points.setGravity(Gravity.START);
            horizontal_layout_type_of_texture.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_type_of_texture.setGravity(Gravity.START);
            horizontal_layout_number_of_animations.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_number_of_animations.setGravity(Gravity.START);
            horizontal_layout_number_of_frames.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_number_of_frames.setGravity(Gravity.START);
            horizontal_layout_life_points.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_life_points.setGravity(Gravity.START);
            horizontal_layout_OnCreate.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_OnCreate.setGravity(Gravity.START);
            horizontal_layout_OnDeath.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_OnDeath.setGravity(Gravity.START);
            horizontal_layout_OnDamaged.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_OnDamaged.setGravity(Gravity.START);
            horizontal_layout_on_frame.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_on_frame.setGravity(Gravity.START);
            horizontal_layout_OnTouch.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_OnTouch.setGravity(Gravity.START);
            horizontal_layout_inventory_item_0.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_inventory_item_0.setGravity(Gravity.START);
            horizontal_layout_reflective_color.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color.setGravity(Gravity.START);
            horizontal_layout_texture.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_texture.setGravity(Gravity.START);
            horizontal_layout_texture_x.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_texture_x.setGravity(Gravity.START);
            // The texture offset rows start hidden, matching the texture checkbox, which starts
            // unticked. The separator between them is hidden for the same reason further down.
            horizontal_layout_texture_x.setVisibility(View.GONE);
            horizontal_layout_texture_y.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_texture_y.setGravity(Gravity.START);
            horizontal_layout_texture_y.setVisibility(View.GONE);
            horizontal_layout_preview_icon.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_preview_icon.setGravity(Gravity.START);
            horizontal_layout_location.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_location.setGravity(Gravity.START);
            horizontal_layout_object_properties_header.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_object_properties_header.setGravity(Gravity.START);
            horizontal_layout_location_header.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_location_header.setGravity(Gravity.START);
            horizontal_layout_reflective_color_header.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_header.setGravity(Gravity.START);
            horizontal_layout_reflective_color_a.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_a.setGravity(Gravity.START);
            horizontal_layout_reflective_color_r.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_r.setGravity(Gravity.START);
            horizontal_layout_reflective_color_g.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_g.setGravity(Gravity.START);
            horizontal_layout_reflective_color_b.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_b.setGravity(Gravity.START);
            horizontal_layout_spacer_1.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_1.setLayoutParams(elephant.dialog_spacer);
            horizontal_layout_spacer_2.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_2.setLayoutParams(elephant.dialog_spacer);
            horizontal_layout_spacer_3.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_3.setLayoutParams(elephant.dialog_spacer);
            horizontal_layout_spacer_4.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_4.setLayoutParams(elephant.dialog_spacer);
            horizontal_layout_spacer_5.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_5.setLayoutParams(elephant.dialog_spacer);
            vertical_layout_preview_icon_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_preview_icon_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_preview_icon_wrapper.setBackground(gradient_drawable_preview_icon);
            vertical_layout_texture_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_texture_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_texture_wrapper.setBackground(gradient_drawable_texture);
            vertical_layout_object_properties_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_object_properties_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_object_properties_wrapper.setBackground(gradient_drawable_object_properties);
            vertical_layout_location_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_location_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_location_wrapper.setBackground(gradient_drawable_location);
            vertical_layout_reflective_color_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_reflective_color_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_reflective_color_wrapper.setBackground(gradient_drawable_reflective_color);
            vertical_layout_object_properties_expander.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_object_properties_expander.setGravity(Gravity.CENTER);
            // Visibility must match the checkbox set above. The checkbox listener only changes
            // visibility on later toggles.
            vertical_layout_object_properties_expander.setVisibility(elephant.expander_object_properties_2 ?
                    View.VISIBLE : View.GONE);
            vertical_layout_location_expander.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_location_expander.setGravity(Gravity.CENTER);
            vertical_layout_location_expander.setVisibility(elephant.expander_object_properties_3 ?
                    View.VISIBLE : View.GONE);
            vertical_layout_reflective_color_expander.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_reflective_color_expander.setGravity(Gravity.CENTER);
            vertical_layout_reflective_color_expander.setVisibility(elephant.expander_object_properties_4 ?
                    View.VISIBLE : View.GONE);
            // A maximum of 255 gives one seek-bar step per value of an 8-bit color channel.
            seek_bar_reflective_color_a.setMax(255);
            // The packed color is ARGB with alpha in the top byte. The shift is arithmetic, so for
            // alpha of 0x80 or more the shifted value is negative until the 0xFF mask restores
            // 0..255. Dividing by 255f maps the byte onto 0..1, so 0x80 becomes about 0.502 and
            // 0xFF becomes exactly 1.0.
            float reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 24) & 0xFF) / 255f;
            // Every reflective-color call in this method passes the same index 14, both here and
            // in GetCompositeValue in the listeners below. Keep them in step if one changes.
            seek_bar_reflective_color_a.setProgress(GetCompositeValueSeekBarProgress(14, reflective_color_f));
            seek_bar_reflective_color_a.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
            seek_bar_reflective_color_r.setMax(255);
            // Same unpacking as for alpha, with red in the second byte from the top.
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 16) & 0xFF) / 255f;
            seek_bar_reflective_color_r.setProgress(GetCompositeValueSeekBarProgress(14, reflective_color_f));
            seek_bar_reflective_color_r.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
            seek_bar_reflective_color_g.setMax(255);
            // Green is in the third byte.
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 8) & 0xFF) / 255f;
            seek_bar_reflective_color_g.setProgress(GetCompositeValueSeekBarProgress(14, reflective_color_f));
            seek_bar_reflective_color_g.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
            seek_bar_reflective_color_b.setMax(255);
            // Blue is the lowest byte, so no shift is needed.
            reflective_color_f = (Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() & 0xFF) / 255f;
            seek_bar_reflective_color_b.setProgress(GetCompositeValueSeekBarProgress(14, reflective_color_f));
            seek_bar_reflective_color_b.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
            // These fields get a digits-only keyboard with no sign or decimal point. They are read
            // back with Integer.parseInt on dismiss.
            edit_text_OnCreate.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_OnDeath.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_OnDamaged.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_reflective_color.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_inventory_item_0.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_on_frame.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_OnTouch.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_life_points.setInputType(InputType.TYPE_CLASS_NUMBER);
            // All text is filled in before any watcher is attached, so these setText calls do not
            // trigger write-backs.
            edit_text_name.setText(elephant.selected_game_object.name);
            edit_text_name.setTextColor(0xAA000000);
            edit_text_name.setTextSize(elephant.scalable_text_size);
            edit_text_name.setGravity(Gravity.START);
            edit_text_name.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
            edit_text_OnCreate.setText("" + elephant.selected_game_object.OnCreate);
            edit_text_OnCreate.setTextColor(0xAA000000);
            edit_text_OnCreate.setTextSize(elephant.scalable_text_size);
            edit_text_OnCreate.setGravity(Gravity.START);
            edit_text_OnCreate.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_OnDeath.setText("" + elephant.selected_game_object.OnDeath);
            edit_text_OnDeath.setTextColor(0xAA000000);
            edit_text_OnDeath.setTextSize(elephant.scalable_text_size);
            edit_text_OnDeath.setGravity(Gravity.START);
            edit_text_OnDeath.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_OnDamaged.setText("" + elephant.selected_game_object.OnDamaged);
            edit_text_OnDamaged.setTextColor(0xAA000000);
            edit_text_OnDamaged.setTextSize(elephant.scalable_text_size);
            edit_text_OnDamaged.setGravity(Gravity.START);
            edit_text_OnDamaged.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_reflective_color.setText("" + elephant.selected_game_object.reflective_color);
            edit_text_reflective_color.setTextColor(0xAA000000);
            edit_text_reflective_color.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color.setGravity(Gravity.START);
            edit_text_reflective_color.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_inventory_item_0.setText("" + elephant.selected_game_object.inventory_item_0);
            edit_text_inventory_item_0.setTextColor(0xAA000000);
            edit_text_inventory_item_0.setTextSize(elephant.scalable_text_size);
            edit_text_inventory_item_0.setGravity(Gravity.START);
            edit_text_inventory_item_0.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_on_frame.setText("" + elephant.selected_game_object.on_frame);
            edit_text_on_frame.setTextColor(0xAA000000);
            edit_text_on_frame.setTextSize(elephant.scalable_text_size);
            edit_text_on_frame.setGravity(Gravity.START);
            edit_text_on_frame.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_OnTouch.setText("" + elephant.selected_game_object.OnTouch);
            edit_text_OnTouch.setTextColor(0xAA000000);
            edit_text_OnTouch.setTextSize(elephant.scalable_text_size);
            edit_text_OnTouch.setGravity(Gravity.START);
            edit_text_OnTouch.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_life_points.setText("" + elephant.selected_game_object.life_points);
            edit_text_life_points.setTextColor(0xAA000000);
            edit_text_life_points.setTextSize(elephant.scalable_text_size);
            edit_text_life_points.setGravity(Gravity.START);
            edit_text_life_points.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_texture_x.setTextColor(0xAA000000);
            edit_text_texture_x.setTextSize(elephant.scalable_text_size);
            edit_text_texture_x.setGravity(Gravity.START);
            edit_text_texture_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_texture_y.setTextColor(0xAA000000);
            edit_text_texture_y.setTextSize(elephant.scalable_text_size);
            edit_text_texture_y.setGravity(Gravity.START);
            edit_text_texture_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            // The point, texture-type, animation and frame counts are display-only. They are
            // disabled and never read back on dismiss.
            edit_text_number_of_points.setText("" + elephant.selected_game_object.points.size());
            edit_text_number_of_points.setTextColor(0xAA000000);
            edit_text_number_of_points.setTextSize(elephant.scalable_text_size);
            edit_text_number_of_points.setGravity(Gravity.START);
            edit_text_number_of_points.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_number_of_points.setEnabled(false);
            edit_text_type_of_texture.setText(texture_type);
            edit_text_type_of_texture.setTextColor(0xAA000000);
            edit_text_type_of_texture.setTextSize(elephant.scalable_text_size);
            edit_text_type_of_texture.setGravity(Gravity.START);
            edit_text_type_of_texture.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
            edit_text_type_of_texture.setEnabled(false);
            edit_text_number_of_animations.setText("" + elephant.selected_game_object.list_of_animations_triangles.size());
            edit_text_number_of_animations.setTextColor(0xAA000000);
            edit_text_number_of_animations.setTextSize(elephant.scalable_text_size);
            edit_text_number_of_animations.setGravity(Gravity.START);
            edit_text_number_of_animations.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_number_of_animations.setEnabled(false);
            edit_text_number_of_frames.setText("" + elephant.selected_game_object.GetTotalNumberOfFrames());
            edit_text_number_of_frames.setTextColor(0xAA000000);
            edit_text_number_of_frames.setTextSize(elephant.scalable_text_size);
            edit_text_number_of_frames.setGravity(Gravity.START);
            edit_text_number_of_frames.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_number_of_frames.setEnabled(false);
            // Location values are shown with Java's default float formatting, so whole numbers
            // appear as "1.0".
            edit_text_object_location_x.setText("" + elephant.selected_game_object.location.x);
            edit_text_object_location_x.setTextColor(0xAA000000);
            edit_text_object_location_x.setTextSize(elephant.scalable_text_size);
            edit_text_object_location_x.setGravity(Gravity.START);
            edit_text_object_location_x.setLayoutParams(elephant.layout_dual_pane_edit_text_very_short);
            // Location fields allow a sign and a decimal point because they are parsed as floats.
            edit_text_object_location_x.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edit_text_object_location_y.setText("" + elephant.selected_game_object.location.y);
            edit_text_object_location_y.setTextColor(0xAA000000);
            edit_text_object_location_y.setTextSize(elephant.scalable_text_size);
            edit_text_object_location_y.setGravity(Gravity.START);
            edit_text_object_location_y.setLayoutParams(elephant.layout_dual_pane_edit_text_very_short);
            edit_text_object_location_y.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edit_text_object_location_z.setText("" + elephant.selected_game_object.location.z);
            edit_text_object_location_z.setTextColor(0xAA000000);
            edit_text_object_location_z.setTextSize(elephant.scalable_text_size);
            edit_text_object_location_z.setGravity(Gravity.START);
            edit_text_object_location_z.setLayoutParams(elephant.layout_dual_pane_edit_text_very_short);
            edit_text_object_location_z.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edit_text_object_location_rotation.setText("" + elephant.selected_game_object.location.rotation);
            edit_text_object_location_rotation.setTextColor(0xAA000000);
            edit_text_object_location_rotation.setTextSize(elephant.scalable_text_size);
            edit_text_object_location_rotation.setGravity(Gravity.START);
            edit_text_object_location_rotation.setLayoutParams(elephant.layout_dual_pane_edit_text_very_short);
            edit_text_object_location_rotation.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            // Recomputes the alpha fraction separately for the text field. It is shown at full
            // float precision, for example "0.5019608" for 0x80, and that text is what the dismiss
            // listener parses.
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 24) & 0xFF) / 255f;
            edit_text_reflective_color_a.setText("" + reflective_color_f);
            edit_text_reflective_color_a.setTextColor(0xAA000000);
            edit_text_reflective_color_a.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color_a.setGravity(Gravity.START);
            edit_text_reflective_color_a.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            // The channel fields accept signed decimals even though only 0..1 maps cleanly onto a
            // byte when repacked on dismiss.
            edit_text_reflective_color_a.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 16) & 0xFF) / 255f;
            edit_text_reflective_color_r.setText("" + reflective_color_f);
            edit_text_reflective_color_r.setTextColor(0xAA000000);
            edit_text_reflective_color_r.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color_r.setGravity(Gravity.START);
            edit_text_reflective_color_r.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_reflective_color_r.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 8) & 0xFF) / 255f;
            edit_text_reflective_color_g.setText("" + reflective_color_f);
            edit_text_reflective_color_g.setTextColor(0xAA000000);
            edit_text_reflective_color_g.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color_g.setGravity(Gravity.START);
            edit_text_reflective_color_g.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_reflective_color_g.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            reflective_color_f = (Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() & 0xFF) / 255f;
            edit_text_reflective_color_b.setText("" + reflective_color_f);
            edit_text_reflective_color_b.setTextColor(0xAA000000);
            edit_text_reflective_color_b.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color_b.setGravity(Gravity.START);
            edit_text_reflective_color_b.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_reflective_color_b.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            text_view_property_10.setText(elephant.main_activity.getResources().getString(R.string.object_properties_10));
            text_view_property_10.setTextColor(0xAA000000);
            text_view_property_10.setTextSize(elephant.scalable_text_size);
            text_view_property_10.setGravity(Gravity.START);
            text_view_property_10.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_11.setText(elephant.main_activity.getResources().getString(R.string.object_properties_11));
            text_view_property_11.setTextColor(0xAA000000);
            text_view_property_11.setTextSize(elephant.scalable_text_size);
            text_view_property_11.setGravity(Gravity.START);
            text_view_property_11.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_16.setText(elephant.main_activity.getResources().getString(R.string.object_properties_16));
            text_view_property_16.setTextColor(0xAA000000);
            text_view_property_16.setTextSize(elephant.scalable_text_size);
            text_view_property_16.setGravity(Gravity.START);
            text_view_property_16.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_15.setText(elephant.main_activity.getResources().getString(R.string.object_properties_15));
            text_view_property_15.setTextColor(0xAA000000);
            text_view_property_15.setTextSize(elephant.scalable_text_size);
            text_view_property_15.setGravity(Gravity.START);
            text_view_property_15.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_14.setText(elephant.main_activity.getResources().getString(R.string.object_properties_14));
            text_view_property_14.setTextColor(0xAA000000);
            text_view_property_14.setTextSize(elephant.scalable_text_size);
            text_view_property_14.setGravity(Gravity.START);
            text_view_property_14.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_13.setText(elephant.main_activity.getResources().getString(R.string.object_properties_13));
            text_view_property_13.setTextColor(0xAA000000);
            text_view_property_13.setTextSize(elephant.scalable_text_size);
            text_view_property_13.setGravity(Gravity.START);
            text_view_property_13.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_12.setText(elephant.main_activity.getResources().getString(R.string.object_properties_12));
            text_view_property_12.setTextColor(0xAA000000);
            text_view_property_12.setTextSize(elephant.scalable_text_size);
            text_view_property_12.setGravity(Gravity.START);
            text_view_property_12.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_8.setText(elephant.main_activity.getResources().getString(R.string.object_properties_8));
            text_view_property_8.setTextColor(0xAA000000);
            text_view_property_8.setTextSize(elephant.scalable_text_size);
            text_view_property_8.setGravity(Gravity.START);
            text_view_property_8.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_7.setText(elephant.main_activity.getResources().getString(R.string.object_properties_7));
            text_view_property_7.setTextColor(0xAA000000);
            text_view_property_7.setTextSize(elephant.scalable_text_size);
            text_view_property_7.setGravity(Gravity.START);
            text_view_property_7.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_6.setText(elephant.main_activity.getResources().getString(R.string.object_properties_6));
            text_view_property_6.setTextColor(0xAA000000);
            text_view_property_6.setTextSize(elephant.scalable_text_size);
            text_view_property_6.setGravity(Gravity.START);
            text_view_property_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_5.setText(elephant.main_activity.getResources().getString(R.string.object_properties_5));
            text_view_property_5.setTextColor(0xAA000000);
            text_view_property_5.setTextSize(elephant.scalable_text_size);
            text_view_property_5.setGravity(Gravity.START);
            text_view_property_5.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_4.setText(elephant.main_activity.getResources().getString(R.string.object_properties_4));
            text_view_property_4.setTextColor(0xAA000000);
            text_view_property_4.setTextSize(elephant.scalable_text_size);
            text_view_property_4.setGravity(Gravity.START);
            text_view_property_4.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_3.setText(elephant.main_activity.getResources().getString(R.string.object_properties_3));
            text_view_property_3.setTextColor(0xAA000000);
            text_view_property_3.setTextSize(elephant.scalable_text_size);
            text_view_property_3.setGravity(Gravity.START);
            text_view_property_3.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_2.setText(elephant.main_activity.getResources().getString(R.string.object_properties_2));
            text_view_property_2.setTextColor(0xAA000000);
            text_view_property_2.setTextSize(elephant.scalable_text_size);
            text_view_property_2.setGravity(Gravity.START);
            text_view_property_2.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_1.setText(elephant.main_activity.getResources().getString(R.string.object_properties_1));
            text_view_property_1.setTextColor(0xAA000000);
            text_view_property_1.setTextSize(elephant.scalable_text_size);
            text_view_property_1.setGravity(Gravity.START);
            text_view_property_1.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_20.setText(elephant.main_activity.getResources().getString(R.string.object_properties_20));
            text_view_property_20.setTextColor(0xAA000000);
            text_view_property_20.setTextSize(elephant.scalable_text_size);
            text_view_property_20.setGravity(Gravity.START);
            text_view_property_20.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_21.setText(elephant.main_activity.getResources().getString(R.string.object_properties_21));
            text_view_property_21.setTextColor(0xAA000000);
            text_view_property_21.setTextSize(elephant.scalable_text_size);
            text_view_property_21.setGravity(Gravity.START);
            text_view_property_21.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_22.setText(elephant.main_activity.getResources().getString(R.string.object_properties_22));
            text_view_property_22.setTextColor(0xAA000000);
            text_view_property_22.setTextSize(elephant.scalable_text_size);
            text_view_property_22.setGravity(Gravity.START);
            text_view_property_22.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_23.setText(elephant.main_activity.getResources().getString(R.string.object_properties_23));
            text_view_property_23.setTextColor(0xAA000000);
            text_view_property_23.setTextSize(elephant.scalable_text_size);
            text_view_property_23.setGravity(Gravity.START);
            text_view_property_23.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_0.setText(elephant.main_activity.getResources().getString(R.string.object_properties_0));
            text_view_property_0.setTextColor(0xAA000000);
            text_view_property_0.setTextSize(elephant.scalable_text_size);
            text_view_property_0.setGravity(Gravity.START);
            text_view_property_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);
            text_view_property_9.setText(elephant.main_activity.getResources().getString(R.string.object_properties_9));
            text_view_property_9.setTextColor(0xAA000000);
            text_view_property_9.setTextSize(elephant.scalable_text_size);
            text_view_property_9.setGravity(Gravity.START);
            text_view_property_9.setLayoutParams(elephant.layout_dual_pane_text_view_long);
            text_view_property_17.setText(elephant.main_activity.getResources().getString(R.string.object_properties_17));
            text_view_property_17.setTextColor(0xAA000000);
            text_view_property_17.setTextSize(elephant.scalable_text_size);
            text_view_property_17.setGravity(Gravity.START);
            text_view_property_17.setLayoutParams(elephant.layout_dual_pane_text_view_long);
            text_view_property_19.setText(elephant.main_activity.getResources().getString(R.string.object_properties_19));
            text_view_property_19.setTextColor(0xAA000000);
            text_view_property_19.setTextSize(elephant.scalable_text_size);
            text_view_property_19.setGravity(Gravity.START);
            text_view_property_19.setLayoutParams(elephant.layout_dual_pane_text_view_long);
            // Separators are 2 pixels high and span the full width of their parent.
            separating_line_0.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            separating_line_0.setBackgroundColor(0x22000000);
            separating_line_1.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            separating_line_1.setBackgroundColor(0x22000000);
            // Hidden until the texture checkbox is ticked, together with the offset rows it
            // separates.
            separating_line_1.setVisibility(View.GONE);
            separating_line_2.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            separating_line_2.setBackgroundColor(0x22000000);
            separating_line_3.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            separating_line_3.setBackgroundColor(0x22000000);
            gradient_drawable_preview_icon.setColor(0xFF888888);
            gradient_drawable_preview_icon.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_preview_icon.setStroke(2, 0xFF888888);
            gradient_drawable_texture.setColor(0xFF888888);
            gradient_drawable_texture.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_texture.setStroke(2, 0xFF888888);
            gradient_drawable_object_properties.setColor(0xFF888888);
            gradient_drawable_object_properties.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_object_properties.setStroke(2, 0xFF888888);
            gradient_drawable_location.setColor(0xFF888888);
            gradient_drawable_location.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_location.setStroke(2, 0xFF888888);
            gradient_drawable_reflective_color.setColor(0xFF888888);
            gradient_drawable_reflective_color.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_reflective_color.setStroke(2, 0xFF888888);
            // Mode 0 and mode 1 have their own icons. Any other value shows the icon for mode 2.
            image_view_show_texture_in_preview.setBackgroundResource(elephant.show_mesh_in_preview == 0 ?
                    R.drawable.icon_show_texture_in_preview_0 : elephant.show_mesh_in_preview == 1 ?
                    R.drawable.icon_show_texture_in_preview_1 : R.drawable.icon_show_texture_in_preview_2);
            image_view_show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);
            // Draws the initial color preview from the stored color before any listener can fire.
            UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                    seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                    seek_bar_reflective_color_b);
            // Layout: the left pane holds the preview-mode icon and location, the middle pane
            // holds reflective color and texture offset, and the right pane holds the general
            // object properties.
            left_pane.addView(vertical_layout_scroll_view_1);
            middle_pane.addView(vertical_layout_scroll_view_2);
            right_pane.addView(vertical_layout_scroll_view_3);
            vertical_layout_scroll_view_1.addView(vertical_layout_preview_icon_wrapper);
            vertical_layout_scroll_view_1.addView(horizontal_layout_spacer_5);
            vertical_layout_scroll_view_1.addView(vertical_layout_location_wrapper);
            vertical_layout_scroll_view_2.addView(horizontal_layout_spacer_1);
            vertical_layout_scroll_view_2.addView(vertical_layout_reflective_color_wrapper);
            vertical_layout_scroll_view_2.addView(horizontal_layout_spacer_2);
            vertical_layout_scroll_view_2.addView(vertical_layout_texture_wrapper);
            vertical_layout_scroll_view_2.addView(horizontal_layout_spacer_3);
            vertical_layout_scroll_view_3.addView(vertical_layout_object_properties_wrapper);
            vertical_layout_scroll_view_3.addView(horizontal_layout_spacer_4);
            horizontal_layout_name.addView(text_view_property_16);
            horizontal_layout_name.addView(edit_text_name);
            horizontal_layout_number_of_points.addView(text_view_property_15);
            horizontal_layout_number_of_points.addView(edit_text_number_of_points);
            horizontal_layout_type_of_texture.addView(text_view_property_14);
            horizontal_layout_type_of_texture.addView(edit_text_type_of_texture);
            horizontal_layout_number_of_animations.addView(text_view_property_13);
            horizontal_layout_number_of_animations.addView(edit_text_number_of_animations);
            horizontal_layout_number_of_frames.addView(text_view_property_12);
            horizontal_layout_number_of_frames.addView(edit_text_number_of_frames);
            horizontal_layout_life_points.addView(text_view_property_8);
            horizontal_layout_life_points.addView(edit_text_life_points);
            horizontal_layout_OnCreate.addView(text_view_property_7);
            horizontal_layout_OnCreate.addView(edit_text_OnCreate);
            horizontal_layout_OnDeath.addView(text_view_property_6);
            horizontal_layout_OnDeath.addView(edit_text_OnDeath);
            horizontal_layout_OnDamaged.addView(text_view_property_5);
            horizontal_layout_OnDamaged.addView(edit_text_OnDamaged);
            horizontal_layout_on_frame.addView(text_view_property_2);
            horizontal_layout_on_frame.addView(edit_text_on_frame);
            horizontal_layout_OnTouch.addView(text_view_property_1);
            horizontal_layout_OnTouch.addView(edit_text_OnTouch);
            horizontal_layout_inventory_item_0.addView(text_view_property_3);
            horizontal_layout_inventory_item_0.addView(edit_text_inventory_item_0);
            horizontal_layout_reflective_color.addView(text_view_property_4);
            horizontal_layout_reflective_color.addView(edit_text_reflective_color);
            horizontal_layout_texture.addView(text_view_property_9);
            horizontal_layout_texture.addView(checkbox_texture);
            horizontal_layout_texture_x.addView(text_view_property_10);
            horizontal_layout_texture_x.addView(edit_text_texture_x);
            horizontal_layout_texture_y.addView(text_view_property_11);
            horizontal_layout_texture_y.addView(edit_text_texture_y);
            horizontal_layout_preview_icon.addView(image_view_show_texture_in_preview);
            // The row holds the fields in the order x, z, y, rotation, not x, y, z. Reordering
            // these calls changes what the user sees in each column but not which coordinate each
            // field writes.
            horizontal_layout_location.addView(edit_text_object_location_x);
            horizontal_layout_location.addView(edit_text_object_location_z);
            horizontal_layout_location.addView(edit_text_object_location_y);
            horizontal_layout_location.addView(edit_text_object_location_rotation);
            horizontal_layout_object_properties_header.addView(text_view_property_0);
            horizontal_layout_object_properties_header.addView(checkbox_object_properties);
            horizontal_layout_location_header.addView(text_view_property_17);
            horizontal_layout_location_header.addView(checkbox_location_properties);
            horizontal_layout_reflective_color_header.addView(text_view_property_19);
            horizontal_layout_reflective_color_header.addView(checkbox_reflective_color_properties);
            horizontal_layout_reflective_color_a.addView(text_view_property_20);
            horizontal_layout_reflective_color_a.addView(edit_text_reflective_color_a);
            horizontal_layout_reflective_color_a.addView(seek_bar_reflective_color_a);
            horizontal_layout_reflective_color_r.addView(text_view_property_21);
            horizontal_layout_reflective_color_r.addView(edit_text_reflective_color_r);
            horizontal_layout_reflective_color_r.addView(seek_bar_reflective_color_r);
            horizontal_layout_reflective_color_g.addView(text_view_property_22);
            horizontal_layout_reflective_color_g.addView(edit_text_reflective_color_g);
            horizontal_layout_reflective_color_g.addView(seek_bar_reflective_color_g);
            horizontal_layout_reflective_color_b.addView(text_view_property_23);
            horizontal_layout_reflective_color_b.addView(edit_text_reflective_color_b);
            horizontal_layout_reflective_color_b.addView(seek_bar_reflective_color_b);
            vertical_layout_preview_icon_wrapper.addView(horizontal_layout_preview_icon);
            vertical_layout_texture_wrapper.addView(horizontal_layout_texture);
            vertical_layout_texture_wrapper.addView(separating_line_1);
            vertical_layout_texture_wrapper.addView(horizontal_layout_texture_x);
            vertical_layout_texture_wrapper.addView(horizontal_layout_texture_y);
            vertical_layout_object_properties_wrapper.addView(horizontal_layout_object_properties_header);
            vertical_layout_object_properties_wrapper.addView(vertical_layout_object_properties_expander);
            vertical_layout_location_wrapper.addView(horizontal_layout_location_header);
            vertical_layout_location_wrapper.addView(vertical_layout_location_expander);
            vertical_layout_reflective_color_wrapper.addView(horizontal_layout_reflective_color_header);
            vertical_layout_reflective_color_wrapper.addView(vertical_layout_reflective_color_expander);
            vertical_layout_object_properties_expander.addView(separating_line_0);
            vertical_layout_object_properties_expander.addView(horizontal_layout_name);
            vertical_layout_object_properties_expander.addView(horizontal_layout_number_of_points);
            vertical_layout_object_properties_expander.addView(horizontal_layout_type_of_texture);
            vertical_layout_object_properties_expander.addView(horizontal_layout_number_of_animations);
            vertical_layout_object_properties_expander.addView(horizontal_layout_number_of_frames);
            vertical_layout_object_properties_expander.addView(horizontal_layout_life_points);
            vertical_layout_object_properties_expander.addView(horizontal_layout_OnCreate);
            vertical_layout_object_properties_expander.addView(horizontal_layout_OnDeath);
            vertical_layout_object_properties_expander.addView(horizontal_layout_OnDamaged);
            vertical_layout_object_properties_expander.addView(horizontal_layout_on_frame);
            vertical_layout_object_properties_expander.addView(horizontal_layout_OnTouch);
            vertical_layout_object_properties_expander.addView(horizontal_layout_inventory_item_0);
            vertical_layout_location_expander.addView(separating_line_2);
            vertical_layout_location_expander.addView(horizontal_layout_location);
            vertical_layout_reflective_color_expander.addView(separating_line_3);
            vertical_layout_reflective_color_expander.addView(horizontal_layout_reflective_color_a);
            vertical_layout_reflective_color_expander.addView(horizontal_layout_reflective_color_r);
            vertical_layout_reflective_color_expander.addView(horizontal_layout_reflective_color_g);
            vertical_layout_reflective_color_expander.addView(horizontal_layout_reflective_color_b);
            // Animates only the right pane when the dialog first opens. Other panes and expanders
            // animate only when their checkbox is toggled.
            DialogCreator.AnimateViewExpansion(elephant, vertical_layout_scroll_view_3);
            // All four channel bars follow the same pattern. A user drag writes the value back
            // through GetCompositeValue, then the preview is redrawn from the object's current
            // color.
            seek_bar_reflective_color_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user write the value back. A programmatic setProgress
                    // arrives with fromUser false, so updating the bar from the text field cannot
                    // bounce back into the text field. The preview is still refreshed on every
                    // progress change.
                    if (fromUser) GetCompositeValue(horizontal_layout_reflective_color_b,
                            edit_text_reflective_color_b, seek_bar_reflective_color_b, false,
                            14, true);
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // All four channel text watchers follow the same pattern. They are attached after the
            // initial setText, so building the dialog does not write the color back.
            edit_text_reflective_color_b.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // from_user is shared state on elephant, not local to this field. When it is
                    // false, this watcher skips the write-back exactly once and re-arms the flag
                    // to true. Code that sets this text programmatically can clear the flag first
                    // so the change is not treated as a user edit. The preview below is refreshed
                    // either way.
                    if (elephant.from_user) {
                        // The text path passes false as the last argument where the seek-bar path
                        // passes true. Both paths write through the same layout, text field and
                        // bar for this channel.
                        GetCompositeValue(horizontal_layout_reflective_color_b,
                                edit_text_reflective_color_b, seek_bar_reflective_color_b, false,
                                14, false);
                    } else {
                        elephant.from_user = true;
                    }
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            seek_bar_reflective_color_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) GetCompositeValue(horizontal_layout_reflective_color_g,
                            edit_text_reflective_color_g, seek_bar_reflective_color_g, false,
                            14, true);
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            edit_text_reflective_color_g.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (elephant.from_user) {
                        GetCompositeValue(horizontal_layout_reflective_color_g,
                                edit_text_reflective_color_g, seek_bar_reflective_color_g, false,
                                14, false);
                    } else {
                        elephant.from_user = true;
                    }
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            seek_bar_reflective_color_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) GetCompositeValue(horizontal_layout_reflective_color_r,
                            edit_text_reflective_color_r, seek_bar_reflective_color_r, false,
                            14, true);
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            edit_text_reflective_color_r.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (elephant.from_user) {
                        GetCompositeValue(horizontal_layout_reflective_color_r,
                                edit_text_reflective_color_r, seek_bar_reflective_color_r, false,
                                14, false);
                    } else {
                        elephant.from_user = true;
                    }
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            seek_bar_reflective_color_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) GetCompositeValue(horizontal_layout_reflective_color_a,
                            edit_text_reflective_color_a, seek_bar_reflective_color_a, false,
                            14, true);
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            edit_text_reflective_color_a.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (elephant.from_user) {
                        GetCompositeValue(horizontal_layout_reflective_color_a,
                                edit_text_reflective_color_a, seek_bar_reflective_color_a, false,
                                14, false);
                    } else {
                        elephant.from_user = true;
                    }
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Each toggle is saved to preferences under the same key the dialog reads on open, so
            // the expander state survives reopening. commit writes it before the listener returns.
            checkbox_object_properties.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    elephant.expander_object_properties_2 = isChecked;
                    elephant.editor.putBoolean("expander_object_properties_2", elephant.expander_object_properties_2);
                    elephant.editor.commit();
                    if (elephant.expander_object_properties_2) {
                        vertical_layout_object_properties_expander.setVisibility(View.VISIBLE);
                        // Visibility is set before the animation starts, so the animation runs on
                        // a view that is already laid out as visible.
                        DialogCreator.AnimateViewExpansion(elephant, vertical_layout_object_properties_expander);
                    } else {
                        vertical_layout_object_properties_expander.setVisibility(View.GONE);
                    }
                }
            });
            checkbox_location_properties.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    elephant.expander_object_properties_3 = isChecked;
                    elephant.editor.putBoolean("expander_object_properties_3", elephant.expander_object_properties_3);
                    elephant.editor.commit();
                    if (elephant.expander_object_properties_3) {
                        vertical_layout_location_expander.setVisibility(View.VISIBLE);
                        DialogCreator.AnimateViewExpansion(elephant, vertical_layout_location_expander);
                    } else {
                        vertical_layout_location_expander.setVisibility(View.GONE);
                    }
                }
            });
            checkbox_reflective_color_properties.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    elephant.expander_object_properties_4 = isChecked;
                    elephant.editor.putBoolean("expander_object_properties_4", elephant.expander_object_properties_4);
                    elephant.editor.commit();
                    if (elephant.expander_object_properties_4) {
                        vertical_layout_reflective_color_expander.setVisibility(View.VISIBLE);
                        DialogCreator.AnimateViewExpansion(elephant, vertical_layout_reflective_color_expander);
                    } else {
                        vertical_layout_reflective_color_expander.setVisibility(View.GONE);
                    }
                }
            });
            // Cycles the preview mode 0 → 1 → 2 → 0. Any unexpected value is treated like 2 and
            // moves to 0. Nothing changes while the preview renderer is null, so the icon,
            // preference and renderer stay in step.
            image_view_show_texture_in_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (elephant.glrenderer_game_object_preview != null) {
                        if (elephant.show_mesh_in_preview == 0) {
                            elephant.show_mesh_in_preview = 1;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
                        } else if (elephant.show_mesh_in_preview == 1) {
                            elephant.show_mesh_in_preview = 2;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
                        } else {
                            elephant.show_mesh_in_preview = 0;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
                        }
                        // Pushes the mode to the live preview renderer as well as the shared
                        // state, so the change appears without rebuilding the preview.
                        elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;
                        // Persisted so the next dialog opens in the same preview mode.
                        elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
                        elephant.editor.commit();
                    }
                }
            });
            // Unticking hides the offset rows and clears them. Ticking shows them with an
            // animation but leaves the fields empty, and empty fields apply no shift on dismiss.
            checkbox_texture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        horizontal_layout_texture_x.setVisibility(View.GONE);
                        horizontal_layout_texture_y.setVisibility(View.GONE);
                        separating_line_1.setVisibility(View.GONE);
                        // Clearing the text here is what keeps hidden offsets from being applied
                        // on dismiss. Hiding the rows alone would leave their old text in place to
                        // be parsed.
                        edit_text_texture_x.setText("");
                        edit_text_texture_y.setText("");
                    } else {
                        horizontal_layout_texture_x.setVisibility(View.VISIBLE);
                        horizontal_layout_texture_y.setVisibility(View.VISIBLE);
                        separating_line_1.setVisibility(View.VISIBLE);
                        // Each of the three views is animated separately, since they are sibling
                        // children of the texture wrapper.
                        DialogCreator.AnimateViewExpansion(elephant, horizontal_layout_texture_x);
                        DialogCreator.AnimateViewExpansion(elephant, horizontal_layout_texture_y);
                        DialogCreator.AnimateViewExpansion(elephant, separating_line_1);
                    }
                }
            });
            // Copies the four location fields into the selected object on every edit; unparsable text counts as 0
            TextWatcher text_watcher_object_location = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String string_location_x = edit_text_object_location_x.getText().toString();
                    String string_location_y = edit_text_object_location_y.getText().toString();
                    String string_location_z = edit_text_object_location_z.getText().toString();
                    String string_location_rotation = edit_text_object_location_rotation.getText().toString();
                    float float_location_x = 0.0f;
                    try {
                        float_location_x = Float.parseFloat(string_location_x);
                    } catch(NumberFormatException nfe) {
                        float_location_x = 0.0f;
                    }
                    float float_location_y = 0.0f;
                    try {
                        float_location_y = Float.parseFloat(string_location_y);
                    } catch(NumberFormatException nfe) {
                        float_location_y = 0.0f;
                    }
                    float float_location_z = 0.0f;
                    try {
                        float_location_z = Float.parseFloat(string_location_z);
                    } catch(NumberFormatException nfe) {
                        float_location_z = 0.0f;
                    }
                    float float_location_rotation = 0.0f;
                    try {
                        float_location_rotation = Float.parseFloat(string_location_rotation);
                    } catch(NumberFormatException nfe) {
                        float_location_rotation = 0.0f;
                    }
                    // Location edits are applied live on each keystroke. All other fields in this
                    // dialog are applied only when it is dismissed.
                    elephant.selected_game_object.location.x = float_location_x;
                    elephant.selected_game_object.location.y = float_location_y;
                    elephant.selected_game_object.location.z = float_location_z;
                    elephant.selected_game_object.location.rotation = float_location_rotation;
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
            edit_text_object_location_x.addTextChangedListener(text_watcher_object_location);
            edit_text_object_location_y.addTextChangedListener(text_watcher_object_location);
            edit_text_object_location_z.addTextChangedListener(text_watcher_object_location);
            // The same watcher instance is shared by all four location fields, and every edit
            // rereads and rewrites all four coordinates. It is attached only after the fields were
            // filled above, so the initial setText calls do not write back into the object. While
            // typing, an intermediate text such as "-" or "." fails to parse and moves the object
            // to 0 on that axis until a number is complete.
            edit_text_object_location_rotation.addTextChangedListener(text_watcher_object_location);
            // All fields other than location are read and written into the selected object only
            // here, on dismissal. The dialog and pause state set up at the top of the method are
            // also released here.
            DialogInterface.OnDismissListener properties_left_pane_dismiss_menu = new DialogInterface
                    .OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String new_name = edit_text_name.getText().toString();
                    // Characters other than ASCII letters, digits, space and underscore are
                    // dropped first, then spaces become underscores. For example, "My Car #2"
                    // becomes "My Car 2" and then "My_Car_2". Because spaces are replaced after
                    // the filter, the final name never contains a space.
                    new_name = new_name.replaceAll("[^A-Za-z0-9 _]", "");
                    new_name = new_name.replaceAll(" ", "_");
                    // If stripping leaves nothing, for example for a name made only of symbols or
                    // non-ASCII letters, a default name from resources is used, so the stored name
                    // is never empty.
                    if (new_name.equals("")) new_name = elephant.main_activity.getResources().getString(R.string.object_properties_18);
                    String string_life_points = edit_text_life_points.getText().toString();
                    String string_OnCreate = edit_text_OnCreate.getText().toString();
                    String string_OnDeath = edit_text_OnDeath.getText().toString();
                    String string_OnDamaged = edit_text_OnDamaged.getText().toString();
                    String string_inventory_item_0 = edit_text_inventory_item_0.getText().toString();
                    String string_on_frame = edit_text_on_frame.getText().toString();
                    String string_OnTouch = edit_text_OnTouch.getText().toString();
                    String string_texture_x = edit_text_texture_x.getText().toString();
                    String string_texture_y = edit_text_texture_y.getText().toString();
                    String string_reflective_color_a = edit_text_reflective_color_a.getText().toString();
                    String string_reflective_color_r = edit_text_reflective_color_r.getText().toString();
                    String string_reflective_color_g = edit_text_reflective_color_g.getText().toString();
                    String string_reflective_color_b = edit_text_reflective_color_b.getText().toString();
                    // Life points fall back to 100 rather than 0 when the field is empty or
                    // unparsable. Integer.parseInt also throws for values beyond the int range,
                    // such as "99999999999", so those also fall back to 100.
                    int int_life_points = 100;
                    try {
                        int_life_points = Integer.parseInt(string_life_points);
                    } catch(NumberFormatException nfe) {
                        int_life_points = 100;
                    }
                    // The event and item fields fall back to 0 when empty, unparsable or outside
                    // the int range. Their keyboard has no sign flag, so a minus sign is normally
                    // not offered.
                    int int_OnCreate = 0;
                    try {
                        int_OnCreate = Integer.parseInt(string_OnCreate);
                    } catch(NumberFormatException nfe) {
                        int_OnCreate = 0;
                    }
                    int int_OnDeath = 0;
                    try {
                        int_OnDeath = Integer.parseInt(string_OnDeath);
                    } catch(NumberFormatException nfe) {
                        int_OnDeath = 0;
                    }
                    int int_OnDamaged = 0;
                    try {
                        int_OnDamaged = Integer.parseInt(string_OnDamaged);
                    } catch(NumberFormatException nfe) {
                        int_OnDamaged = 0;
                    }
                    int int_inventory_item_0 = 0;
                    try {
                        int_inventory_item_0 = Integer.parseInt(string_inventory_item_0);
                    } catch(NumberFormatException nfe) {
                        int_inventory_item_0 = 0;
                    }
                    int int_on_frame = 0;
                    try {
                        int_on_frame = Integer.parseInt(string_on_frame);
                    } catch(NumberFormatException nfe) {
                        int_on_frame = 0;
                    }
                    int int_OnTouch = 0;
                    try {
                        int_OnTouch = Integer.parseInt(string_OnTouch);
                    } catch(NumberFormatException nfe) {
                        int_OnTouch = 0;
                    }
                    // Texture offsets are empty unless the texture checkbox was ticked, because
                    // unticking it clears both fields. An empty field parses as 0 and so
                    // contributes no shift.
                    float float_texture_x = 0f;
                    try {
                        float_texture_x = Float.parseFloat(string_texture_x);
                    } catch(NumberFormatException nfe) {
                        float_texture_x = 0f;
                    }
                    float float_texture_y = 0f;
                    try {
                        float_texture_y = Float.parseFloat(string_texture_y);
                    } catch(NumberFormatException nfe) {
                        float_texture_y = 0f;
                    }
                    float float_reflective_color_a = 0f;
                    try {
                        float_reflective_color_a = Float.parseFloat(string_reflective_color_a);
                    } catch(NumberFormatException nfe) {
                        float_reflective_color_a = 0f;
                    }
                    float float_reflective_color_r = 0f;
                    try {
                        float_reflective_color_r = Float.parseFloat(string_reflective_color_r);
                    } catch(NumberFormatException nfe) {
                        float_reflective_color_r = 0f;
                    }
                    float float_reflective_color_g = 0f;
                    try {
                        float_reflective_color_g = Float.parseFloat(string_reflective_color_g);
                    } catch(NumberFormatException nfe) {
                        float_reflective_color_g = 0f;
                    }
                    float float_reflective_color_b = 0f;
                    try {
                        float_reflective_color_b = Float.parseFloat(string_reflective_color_b);
                    } catch(NumberFormatException nfe) {
                        float_reflective_color_b = 0f;
                    }
                    // Texture offsets outside -1..1 are discarded as 0 rather than clamped. An
                    // offset of 1.5 therefore has no effect, while 1.0 is still applied.
                    if ((float_texture_x > 1f) || (float_texture_x < -1f)) float_texture_x = 0f;
                    if ((float_texture_y > 1f) || (float_texture_y < -1f)) float_texture_y = 0f;
                    elephant.selected_game_object.name = new_name;
                    elephant.selected_game_object.life_points = int_life_points;
                    elephant.selected_game_object.OnCreate = int_OnCreate;
                    elephant.selected_game_object.OnDeath = int_OnDeath;
                    elephant.selected_game_object.OnDamaged = int_OnDamaged;
                    elephant.selected_game_object.inventory_item_0 = int_inventory_item_0;
                    elephant.selected_game_object.on_frame = int_on_frame;
                    elephant.selected_game_object.OnTouch = int_OnTouch;
                    // Each channel is multiplied by 255, truncated toward zero by the int cast,
                    // then masked to its low 8 bits. For example, 0.5 gives 127 (127.5 truncated)
                    // and 1.0 gives 255. Values outside 0..1 are masked rather than clamped, so
                    // they wrap modulo 256: 2.0 gives 510, which masks to 254. Truncation also
                    // means a channel whose product lands just below a whole number drops by one.
                    // The packed int built here replaces whatever reflective_color held, and edits
                    // to the separate packed-value field are not read back.
                    elephant.selected_game_object.reflective_color = (((int)(float_reflective_color_a * 255f)) & 0xFF) << 24 |
                            (((int)(float_reflective_color_r * 255f)) & 0xFF) << 16 |
                            (((int)(float_reflective_color_g * 255f)) & 0xFF) << 8 |
                            (((int)(float_reflective_color_b * 255f)) & 0xFF);
                    // Both guards are needed. A NaN offset passes the range check above because
                    // every comparison with NaN is false, so it is rejected here instead. The
                    // all-zero case skips the per-point loop and the rebuild entirely, so
                    // dismissing with the texture fields hidden or empty never touches the mesh.
                    if (((float_texture_x != 0f) || (float_texture_y != 0f)) && (!Float.isNaN(float_texture_x)) && (!Float.isNaN(float_texture_y))) {
                        for (GameObjectPoint game_object_point : elephant.selected_game_object.points) {
                            // Offsets are relative. Each point keeps its current texture
                            // coordinate plus the offset. A point at 0.25 with an X offset of 0.5
                            // ends up at 0.75, and dismissing again with the same offset would
                            // move it a further 0.5.
                            game_object_point.SetTexture(game_object_point.GetTextureX(elephant.selected_game_object) + float_texture_x, game_object_point.GetTextureY(elephant.selected_game_object) + float_texture_y, elephant.selected_game_object);
                        }
                        // Rebuilds the object only after every point has been shifted, so the new
                        // texture coordinates appear in a single rebuild rather than one per
                        // point.
                        elephant.selected_game_object.Build();
                    }
                    // Runs after all fields have been written back, so the summary it refreshes
                    // sees the new name and values.
                    ScriptToRun.UpdateGameObjectMiniInfo(elephant, GLRenderer.this);
                    // Clearing dialog re-enables this method, whose body is skipped while dialog
                    // is non-null. It is cleared only after the object has been fully updated.
                    elephant.dialog = null;
                    // Undoes the pause set when the dialog opened. The render mode is then
                    // switched back to continuous so the main scene resumes drawing.
                    elephant.paused = false;
                    elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                }
            };
            // Assigning dialog here closes the re-entry guard at the top of the method until the
            // dismiss listener clears it. The preview surface fills one pane and the three scroll
            // views fill the others.
            elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(
                    elephant, properties_left_pane_dismiss_menu,
                    glsurfaceview_game_object_preview, left_pane, middle_pane, right_pane);
        }
    }

}
