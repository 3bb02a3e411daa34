package eds.mesh.media.modeler3d;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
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
 * The part of this renderer shown here builds the create-object dialog and adds new objects to
 * list_of_game_objects_being_worked_on.
 */
final class GLRenderer implements GLSurfaceView.Renderer{
	
	/**
	 * The same list instance is passed to the GameObject constructor and to ScriptToRun.DoScript
	 * whenever an object is created.
	 */
	protected List<GameObject> list_of_game_objects_being_worked_on = new ArrayList<GameObject>();
	private final Elephant elephant;

	/**
	 * Opens the dialog for creating an object, or does nothing while one is already open. Edits go
	 * straight into fields on elephant. The object is built, and most settings saved, only in
	 * onDismiss. Each dismissal builds exactly one GameObject, either a light source or an array
	 * of shapes.
	 */
	protected final void CreateNewObjectMenu()
	{
		// elephant.dialog is the reentry guard. It is set when the dialog is created at the end of
		// this method and cleared only at the end of onDismiss, so a second call while the dialog
		// is up builds nothing.
		if (elephant.dialog != null)
		{
			return;
		}

		// This is cleared again in onDismiss, together with switching the GL view back to
		// continuous rendering.
		elephant.paused = true;
		
		// Every listener that changes rows, columns or panes calls ts.Build again with the current
		// fields on elephant.
		final TextureSetup ts = new TextureSetup(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
		// This is captured for onDismiss, because inside an anonymous listener "this" refers to
		// the listener, not the renderer.
		final GLRenderer glrenderer = this;
		
		// A new object always starts at the origin. These three fields are the location passed to
		// AddArrayOfShapes in onDismiss.
		elephant.shape_location_x = 0;
		elephant.shape_location_y = 0;
		elephant.shape_location_z = 0;

		File texture_cpu_version_file = null;
		
		// This dialog keeps number_of_texture_panes no greater than number_of_columns. The column
		// listeners pull panes down to match, and the pane listeners push columns up to match.
		// Example: columns 4 and panes 6 on entry gives panes 4.
		if (elephant.number_of_texture_panes > elephant.number_of_columns)
		{
			elephant.number_of_texture_panes = elephant.number_of_columns;
		}

		// Only object types 0 to 3 have a texture file. Any other type, including 9 for light
		// sources, leaves the file null, and UpdateTexturePanesPreview receives that null. The
		// same lookup is repeated in the column, pane and object-type listeners and must be kept
		// in step with this one.
		if (elephant.object_type == 0)
		{
			texture_cpu_version_file = elephant.texture_0_cpu_version_file;
		}
		else if (elephant.object_type == 1)
		{
			texture_cpu_version_file = elephant.texture_1_cpu_version_file;
		}
		else if (elephant.object_type == 2)
		{
			texture_cpu_version_file = elephant.texture_2_cpu_version_file;
		}
		else if (elephant.object_type == 3)
		{
			texture_cpu_version_file = elephant.texture_3_cpu_version_file;
		}

		// This final copy serves only the first preview. The listeners repeat the lookup because
		// object_type can change while the dialog is open.
		final File texture_cpu_version = texture_cpu_version_file;

		// The capacity is in KiB. maxMemory is in bytes and is divided by 1024 and then by 8, so
		// the cache may hold one eighth of the heap limit. Example: a 256 MiB limit gives
		// 268435456 / 1024 / 8 = 32768 KiB. One cache is created per dialog and shared by every
		// pane-preview update while it is open.
		final LruCache<String, Bitmap> MemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8)
		{
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// This must return the same unit as the capacity above, KiB. A 512 x 512 ARGB_8888
				// bitmap counts as 512 * 512 * 4 / 1024 = 1024. Integer division makes a bitmap
				// under 1 KiB count as 0.
				return bitmap.getByteCount() / 1024;
			}
		};

		// Each scroll view wraps one vertical menu root so long sections can scroll. The three are
		// handed to SemiTransparentQuadruplePanes together with the GL preview.
		final ScrollView sv_menu_organizer = new ScrollView(elephant.context);
		final ScrollView sv_menu_1 = new ScrollView(elephant.context);
		final ScrollView sv_menu_2 = new ScrollView(elephant.context);

		final LinearLayout menu_organizer = new LinearLayout(elephant.context);
		final LinearLayout menu_1 = new LinearLayout(elephant.context);
		final LinearLayout menu_2 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_3 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_4 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_5 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_6 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_7 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_8 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_9 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_10 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_11 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_12 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_13 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_14 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_15 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_16 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_17 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_18 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_19 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_20 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_21 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_22 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_23 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_24 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_25 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_26 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_27 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_28 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_29 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_30 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_31 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_32 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_33 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_34 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_35 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_36 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_37 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_38 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_39 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_40 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_41 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_42 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_43 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_44 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_45 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_46 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_47 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_48 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_49 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_50 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_51 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_52 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_53 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_54 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_55 = new LinearLayout(elephant.context);
		final LinearLayout horisontal_56 = new LinearLayout(elephant.context);
		final LinearLayout texture_ratios_collapsable = new LinearLayout(elephant.context);
		final View separeting_line_collapsible_1 = new View(elephant.context);
		final View separeting_line_collapsible_2 = new View(elephant.context);
		final View separeting_line_collapsible_3 = new View(elephant.context);
		final View separeting_line_collapsible_4 = new View(elephant.context);
		final View separeting_line_collapsible_5 = new View(elephant.context);
		final View separeting_line_collapsible_6 = new View(elephant.context);
		final View separeting_line_collapsible_7 = new View(elephant.context);
		final SeekBar polygon_size = new SeekBar(elephant.context);
		final SeekBar number_of_columns = new SeekBar(elephant.context);
		final SeekBar number_of_rows = new SeekBar(elephant.context);
		final SeekBar shape_count = new SeekBar(elephant.context);
		final SeekBar offset_x = new SeekBar(elephant.context);
		final SeekBar offset_z = new SeekBar(elephant.context);
		final SeekBar offset_y = new SeekBar(elephant.context);
		final SeekBar number_of_texture_panes = new SeekBar(elephant.context);
		final EditText edit_text_object_name = new EditText(elephant.context);
		final EditText edit_text_polygon_size = new EditText(elephant.context);
		final EditText edit_text_number_of_columns = new EditText(elephant.context);
		final EditText edit_text_number_of_rows = new EditText(elephant.context);
		final EditText edit_text_shape_count = new EditText(elephant.context);
		final EditText edit_text_offset_x = new EditText(elephant.context);
		final EditText edit_text_offset_z = new EditText(elephant.context);
		final EditText edit_text_offset_y = new EditText(elephant.context);
		final EditText edit_text_number_of_texture_panes = new EditText(elephant.context);
		final TextView object_properties_14 = new TextView(elephant.context);
		final TextView primitive_shape_0 = new TextView(elephant.context);
		final TextView primitive_shape_1 = new TextView(elephant.context);
		final TextView primitive_shape_29 = new TextView(elephant.context);
		final TextView object_properties_16 = new TextView(elephant.context);
		final TextView primitive_shape_6 = new TextView(elephant.context);
		final TextView primitive_shape_8 = new TextView(elephant.context);
		final TextView primitive_shape_7 = new TextView(elephant.context);
		final TextView object_type_heightmap = new TextView(elephant.context);
		final TextView object_type_animated_heightmap = new TextView(elephant.context);
		final TextView object_type_animated_object = new TextView(elephant.context);
		final TextView object_type_visual_effect = new TextView(elephant.context);
		final TextView object_type_light_source = new TextView(elephant.context);
		final TextView primitive_shape_9 = new TextView(elephant.context);
		final TextView primitive_shape_10 = new TextView(elephant.context);
		final TextView primitive_shape_11 = new TextView(elephant.context);
		final TextView primitive_shape_12 = new TextView(elephant.context);
		final TextView primitive_shape_13 = new TextView(elephant.context);
		final TextView primitive_shape_14 = new TextView(elephant.context);
		final TextView primitive_shape_15 = new TextView(elephant.context);
		final TextView primitive_shape_16 = new TextView(elephant.context);
		final TextView primitive_shape_17 = new TextView(elephant.context);
		final TextView primitive_shape_18 = new TextView(elephant.context);
		final TextView primitive_shape_19 = new TextView(elephant.context);
		final TextView primitive_shape_20 = new TextView(elephant.context);
		final TextView primitive_shape_22 = new TextView(elephant.context);
		final TextView primitive_shape_23 = new TextView(elephant.context);
		final TextView primitive_shape_24 = new TextView(elephant.context);
		final TextView primitive_shape_25 = new TextView(elephant.context);
		final TextView primitive_shape_26 = new TextView(elephant.context);
		final TextView primitive_shape_27 = new TextView(elephant.context);
		final CheckBox make_an_array_checkbox = new CheckBox(elephant.context);
		final CheckBox check_box_object_type_0 = new CheckBox(elephant.context);
		final CheckBox check_box_object_type_1 = new CheckBox(elephant.context);
		final CheckBox check_box_object_type_2 = new CheckBox(elephant.context);
		final CheckBox check_box_object_type_3 = new CheckBox(elephant.context);
		final CheckBox check_box_object_type_9 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_0 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_1 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_2 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_3 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_4 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_5 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_6 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_7 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_8 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_9 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_10 = new CheckBox(elephant.context);
		final CheckBox check_box_bumpmap_type_11 = new CheckBox(elephant.context);
		final CheckBox checkbox_collapsable_3 = new CheckBox(elephant.context);
		final CheckBox checkbox_collapsable_4 = new CheckBox(elephant.context);
		final CheckBox checkbox_collapsable_5 = new CheckBox(elephant.context);
		final CheckBox checkbox_collapsable_6 = new CheckBox(elephant.context);
		final GradientDrawable gd1 = new GradientDrawable();
		final GradientDrawable gd2 = new GradientDrawable();
		final GradientDrawable gd3 = new GradientDrawable();
		final GradientDrawable gd4 = new GradientDrawable();
		final GradientDrawable gd5 = new GradientDrawable();
		final GradientDrawable gd6 = new GradientDrawable();
		final GradientDrawable gd7 = new GradientDrawable();
		final ImageView show_texture_in_preview = new ImageView(elephant.context);
		final ImageView show_object_uv = new ImageView(elephant.context);
		// The object-type boxes are in the order 0, 1, 2, 3, 9. UpdateCheckBoxList receives this
		// list and the clicked box, and the listener then takes the first checked box as the type.
		final List<CheckBox> list_of_check_boxes_object_type = new ArrayList<CheckBox>(Arrays.asList(check_box_object_type_0, check_box_object_type_1, check_box_object_type_2, check_box_object_type_3, check_box_object_type_9));
		// The twelve bumpmap boxes follow the same scheme, types 0 to 11 in order.
		final List<CheckBox> list_of_check_boxes_bumpmap_type = new ArrayList<CheckBox>(Arrays.asList(check_box_bumpmap_type_0, check_box_bumpmap_type_1, check_box_bumpmap_type_2, check_box_bumpmap_type_3, check_box_bumpmap_type_4, check_box_bumpmap_type_5, check_box_bumpmap_type_6, check_box_bumpmap_type_7, check_box_bumpmap_type_8, check_box_bumpmap_type_9, check_box_bumpmap_type_10, check_box_bumpmap_type_11));

		// The preview starts in the display mode stored in elephant.show_mesh_in_preview, the same
		// field the preview button below cycles.
		final GLSurfaceViewGameObjectPreview glsurfaceview_dual_pane = new GLSurfaceViewGameObjectPreview(elephant, elephant.context, elephant.main_activity, 1, null, elephant.show_mesh_in_preview, 0.0f, 2.0f, 8.0f, true, true);
		glsurfaceview_dual_pane.setLayoutParams(elephant.object_preview_dual_pane);

		// menu_organizer, menu_1 and menu_2 are the roots of the three scroll panes. horisontal_3
		// to horisontal_36 are rows pairing a label with its control.
		menu_organizer.setOrientation(LinearLayout.VERTICAL);
		menu_organizer.setGravity(Gravity.START);
		menu_1.setOrientation(LinearLayout.VERTICAL);
		menu_1.setGravity(Gravity.START);
		menu_2.setOrientation(LinearLayout.VERTICAL);
		menu_2.setGravity(Gravity.START);
		horisontal_3.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_3.setGravity(Gravity.START);
		horisontal_4.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_4.setGravity(Gravity.START);
		horisontal_5.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_5.setGravity(Gravity.START);
		horisontal_6.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_6.setGravity(Gravity.START);
		horisontal_7.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_7.setGravity(Gravity.START);
		horisontal_8.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_8.setGravity(Gravity.START);
		horisontal_9.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_9.setGravity(Gravity.START);
		horisontal_10.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_10.setGravity(Gravity.START);
		horisontal_11.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_11.setGravity(Gravity.START);
		horisontal_12.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_12.setGravity(Gravity.START);
		horisontal_13.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_13.setGravity(Gravity.START);
		horisontal_14.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_14.setGravity(Gravity.START);
		horisontal_15.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_15.setGravity(Gravity.START);
		horisontal_16.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_16.setGravity(Gravity.START);
		horisontal_17.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_17.setGravity(Gravity.START);
		horisontal_18.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_18.setGravity(Gravity.START);
		horisontal_19.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_19.setGravity(Gravity.START);
		horisontal_20.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_20.setGravity(Gravity.START);
		horisontal_21.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_21.setGravity(Gravity.START);
		horisontal_22.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_22.setGravity(Gravity.START);
		horisontal_23.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_23.setGravity(Gravity.START);
		horisontal_24.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_24.setGravity(Gravity.START);
		horisontal_25.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_25.setGravity(Gravity.START);
		horisontal_26.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_26.setGravity(Gravity.START);
		horisontal_27.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_27.setGravity(Gravity.START);
		horisontal_28.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_28.setGravity(Gravity.START);
		horisontal_29.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_29.setGravity(Gravity.START);
		horisontal_30.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_30.setGravity(Gravity.START);
		horisontal_31.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_31.setGravity(Gravity.START);
		horisontal_32.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_32.setGravity(Gravity.START);
		horisontal_33.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_33.setGravity(Gravity.START);
		horisontal_34.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_34.setGravity(Gravity.START);
		horisontal_35.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_35.setGravity(Gravity.START);
		horisontal_36.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_36.setGravity(Gravity.START);
		horisontal_37.setOrientation(LinearLayout.HORIZONTAL);
		// horisontal_37 to horisontal_44 get no children. They are sized by elephant.dialog_spacer
		// and only open gaps between sections.
		horisontal_37.setLayoutParams(elephant.dialog_spacer);
		horisontal_38.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_38.setLayoutParams(elephant.dialog_spacer);
		horisontal_39.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_39.setLayoutParams(elephant.dialog_spacer);
		horisontal_40.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_40.setLayoutParams(elephant.dialog_spacer);
		horisontal_41.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_41.setLayoutParams(elephant.dialog_spacer);
		horisontal_42.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_42.setLayoutParams(elephant.dialog_spacer);
		horisontal_43.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_43.setLayoutParams(elephant.dialog_spacer);
		horisontal_44.setOrientation(LinearLayout.HORIZONTAL);
		horisontal_44.setLayoutParams(elephant.dialog_spacer);
		// Despite their names, horisontal_45 to horisontal_51 are vertical boxes, each with its
		// own rounded drawable, gd1 to gd7.
		horisontal_45.setOrientation(LinearLayout.VERTICAL);
		horisontal_45.setGravity(Gravity.CENTER);
		horisontal_45.setBackground(gd1);
		horisontal_46.setOrientation(LinearLayout.VERTICAL);
		horisontal_46.setGravity(Gravity.CENTER);
		horisontal_46.setBackground(gd2);
		horisontal_47.setOrientation(LinearLayout.VERTICAL);
		horisontal_47.setGravity(Gravity.CENTER);
		horisontal_47.setBackground(gd3);
		horisontal_48.setOrientation(LinearLayout.VERTICAL);
		horisontal_48.setGravity(Gravity.CENTER);
		horisontal_48.setBackground(gd4);
		horisontal_49.setOrientation(LinearLayout.VERTICAL);
		horisontal_49.setGravity(Gravity.CENTER);
		horisontal_49.setBackground(gd5);
		horisontal_50.setOrientation(LinearLayout.VERTICAL);
		horisontal_50.setGravity(Gravity.CENTER);
		horisontal_50.setBackground(gd6);
		horisontal_51.setOrientation(LinearLayout.VERTICAL);
		horisontal_51.setGravity(Gravity.CENTER);
		horisontal_51.setBackground(gd7);
		horisontal_52.setOrientation(LinearLayout.VERTICAL);
		horisontal_52.setGravity(Gravity.CENTER);
		// The collapsible bodies horisontal_52 to horisontal_55 open or stay closed from the saved
		// expander flags. checkbox_collapsable_3 to checkbox_collapsable_6 are set from the same
		// flags, so headers and bodies start in agreement.
		horisontal_52.setVisibility(elephant.expander_create_object_menu_3 ? View.VISIBLE : View.GONE);
		horisontal_53.setOrientation(LinearLayout.VERTICAL);
		horisontal_53.setGravity(Gravity.CENTER);
		horisontal_53.setVisibility(elephant.expander_create_object_menu_4 ? View.VISIBLE : View.GONE);
		horisontal_54.setOrientation(LinearLayout.VERTICAL);
		horisontal_54.setGravity(Gravity.CENTER);
		horisontal_54.setVisibility(elephant.expander_create_object_menu_5 ? View.VISIBLE : View.GONE);
		horisontal_55.setOrientation(LinearLayout.VERTICAL);
		horisontal_55.setGravity(Gravity.CENTER);
		horisontal_55.setVisibility(elephant.expander_create_object_menu_6 ? View.VISIBLE : View.GONE);
		horisontal_56.setOrientation(LinearLayout.VERTICAL);
		horisontal_56.setGravity(Gravity.CENTER);
		texture_ratios_collapsable.setOrientation(LinearLayout.VERTICAL);
		texture_ratios_collapsable.setGravity(Gravity.CENTER);
		separeting_line_collapsible_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		separeting_line_collapsible_1.setBackgroundColor(0x22000000);
		separeting_line_collapsible_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		separeting_line_collapsible_2.setBackgroundColor(0x22000000);
		separeting_line_collapsible_3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		separeting_line_collapsible_3.setBackgroundColor(0x22000000);
		separeting_line_collapsible_4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		separeting_line_collapsible_4.setBackgroundColor(0x22000000);
		separeting_line_collapsible_5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		separeting_line_collapsible_5.setBackgroundColor(0x22000000);
		separeting_line_collapsible_6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		separeting_line_collapsible_6.setBackgroundColor(0x22000000);
		separeting_line_collapsible_7.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		separeting_line_collapsible_7.setBackgroundColor(0x22000000);
		// Every seek bar runs from 0 to 255. The first argument of
		// GetCompositeValueSeekBarProgress is an index, and the listeners pass the same index to
		// GetCompositeValue: 5 for polygon size, 7 for columns, 6 for rows, 10 for shape count, 11
		// for all three offsets and 18 for panes. Keep each pair identical when changing either
		// side.
		polygon_size.setMax(255);
		polygon_size.setProgress(GetCompositeValueSeekBarProgress(5, elephant.polygon_size));
		polygon_size.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
		number_of_columns.setMax(255);
		number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
		number_of_columns.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
		number_of_rows.setMax(255);
		number_of_rows.setProgress(GetCompositeValueSeekBarProgress(6, elephant.number_of_rows));
		number_of_rows.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
		shape_count.setMax(255);
		shape_count.setProgress(GetCompositeValueSeekBarProgress(10, elephant.shape_count));
		shape_count.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
		offset_x.setMax(255);
		offset_x.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_x));
		offset_x.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
		offset_z.setMax(255);
		offset_z.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_z));
		offset_z.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
		offset_y.setMax(255);
		offset_y.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_y));
		offset_y.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
		number_of_texture_panes.setMax(255);
		number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
		number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
		edit_text_object_name.setText(elephant.object_name);
		edit_text_object_name.setHint(elephant.main_activity.getResources().getString(R.string.object_properties_18));
		edit_text_object_name.setTextColor(0xAA000000);
		edit_text_object_name.setTextSize(elephant.scalable_text_size);
		edit_text_object_name.setGravity((Gravity.START));
		edit_text_object_name.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
		// The field texts are filled in before the TextWatchers are added further down, so this
		// initial text neither runs those watchers nor touches elephant.from_user.
		edit_text_polygon_size.setText(elephant.polygon_size + "");
		edit_text_polygon_size.setTextColor(0xAA000000);
		edit_text_polygon_size.setTextSize(elephant.scalable_text_size);
		edit_text_polygon_size.setGravity((Gravity.START));
		edit_text_polygon_size.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		// Polygon size accepts decimals, and the offsets also accept a sign. The row, column, pane
		// and count fields take whole numbers only.
		edit_text_polygon_size.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edit_text_number_of_columns.setText(elephant.number_of_columns + "");
		edit_text_number_of_columns.setTextColor(0xAA000000);
		edit_text_number_of_columns.setTextSize(elephant.scalable_text_size);
		edit_text_number_of_columns.setGravity((Gravity.START));
		edit_text_number_of_columns.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_number_of_columns.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit_text_number_of_rows.setText(elephant.number_of_rows + "");
		edit_text_number_of_rows.setTextColor(0xAA000000);
		edit_text_number_of_rows.setTextSize(elephant.scalable_text_size);
		edit_text_number_of_rows.setGravity((Gravity.START));
		edit_text_number_of_rows.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_number_of_rows.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit_text_shape_count.setText(elephant.shape_count + "");
		edit_text_shape_count.setTextColor(0xAA000000);
		edit_text_shape_count.setTextSize(elephant.scalable_text_size);
		edit_text_shape_count.setGravity((Gravity.START));
		edit_text_shape_count.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_shape_count.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit_text_offset_x.setText(elephant.offset_x + "");
		edit_text_offset_x.setTextColor(0xAA000000);
		edit_text_offset_x.setTextSize(elephant.scalable_text_size);
		edit_text_offset_x.setGravity((Gravity.START));
		edit_text_offset_x.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edit_text_offset_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_offset_z.setText(elephant.offset_z + "");
		edit_text_offset_z.setTextColor(0xAA000000);
		edit_text_offset_z.setTextSize(elephant.scalable_text_size);
		edit_text_offset_z.setGravity((Gravity.START));
		edit_text_offset_z.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edit_text_offset_z.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_offset_y.setText(elephant.offset_y + "");
		edit_text_offset_y.setTextColor(0xAA000000);
		edit_text_offset_y.setTextSize(elephant.scalable_text_size);
		edit_text_offset_y.setGravity((Gravity.START));
		edit_text_offset_y.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		edit_text_offset_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_number_of_texture_panes.setText(elephant.number_of_texture_panes + "");
		edit_text_number_of_texture_panes.setTextColor(0xAA000000);
		edit_text_number_of_texture_panes.setTextSize(elephant.scalable_text_size);
		edit_text_number_of_texture_panes.setGravity((Gravity.START));
		edit_text_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_number_of_texture_panes.setInputType(InputType.TYPE_CLASS_NUMBER);
		object_properties_14.setText(elephant.main_activity.getResources().getString(R.string.object_properties_14));
		object_properties_14.setTextColor(0xAA000000);
		object_properties_14.setTextSize(elephant.scalable_text_size);
		object_properties_14.setGravity((Gravity.START));
		object_properties_14.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
		primitive_shape_0.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_0));
		primitive_shape_0.setTextColor(0xAA000000);
		primitive_shape_0.setTextSize(elephant.scalable_text_size);
		primitive_shape_0.setGravity((Gravity.START));
		primitive_shape_0.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
		primitive_shape_1.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_1));
		primitive_shape_1.setTextColor(0xAA000000);
		primitive_shape_1.setTextSize(elephant.scalable_text_size);
		primitive_shape_1.setGravity((Gravity.START));
		primitive_shape_1.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
		primitive_shape_29.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_29));
		primitive_shape_29.setTextColor(0xAA000000);
		primitive_shape_29.setTextSize(elephant.scalable_text_size);
		primitive_shape_29.setGravity((Gravity.START));
		primitive_shape_29.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
		object_properties_16.setText(elephant.main_activity.getResources().getString(R.string.object_properties_16));
		object_properties_16.setTextColor(0xAA000000);
		object_properties_16.setTextSize(elephant.scalable_text_size);
		object_properties_16.setGravity((Gravity.START));
		object_properties_16.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_6.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_6));
		primitive_shape_6.setTextColor(0xAA000000);
		primitive_shape_6.setTextSize(elephant.scalable_text_size);
		primitive_shape_6.setGravity((Gravity.START));
		primitive_shape_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_8.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_8));
		primitive_shape_8.setTextColor(0xAA000000);
		primitive_shape_8.setTextSize(elephant.scalable_text_size);
		primitive_shape_8.setGravity((Gravity.START));
		primitive_shape_8.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_7.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_7));
		primitive_shape_7.setTextColor(0xAA000000);
		primitive_shape_7.setTextSize(elephant.scalable_text_size);
		primitive_shape_7.setGravity((Gravity.START));
		primitive_shape_7.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		object_type_heightmap.setText(elephant.main_activity.getResources().getString(R.string.object_type_heightmap));
		object_type_heightmap.setTextColor(0xAA000000);
		object_type_heightmap.setTextSize(elephant.scalable_text_size);
		object_type_heightmap.setGravity((Gravity.START));
		object_type_heightmap.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		object_type_animated_heightmap.setText(elephant.main_activity.getResources().getString(R.string.object_type_animated_heightmap));
		object_type_animated_heightmap.setTextColor(0xAA000000);
		object_type_animated_heightmap.setTextSize(elephant.scalable_text_size);
		object_type_animated_heightmap.setGravity((Gravity.START));
		object_type_animated_heightmap.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		object_type_animated_object.setText(elephant.main_activity.getResources().getString(R.string.object_type_animated_object));
		object_type_animated_object.setTextColor(0xAA000000);
		object_type_animated_object.setTextSize(elephant.scalable_text_size);
		object_type_animated_object.setGravity((Gravity.START));
		object_type_animated_object.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		object_type_visual_effect.setText(elephant.main_activity.getResources().getString(R.string.object_type_visual_effect));
		object_type_visual_effect.setTextColor(0xAA000000);
		object_type_visual_effect.setTextSize(elephant.scalable_text_size);
		object_type_visual_effect.setGravity((Gravity.START));
		object_type_visual_effect.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		object_type_light_source.setText(elephant.main_activity.getResources().getString(R.string.object_type_light_source));
		object_type_light_source.setTextColor(0xAA000000);
		object_type_light_source.setTextSize(elephant.scalable_text_size);
		object_type_light_source.setGravity((Gravity.START));
		object_type_light_source.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_9.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_9));
		primitive_shape_9.setTextColor(0xAA000000);
		primitive_shape_9.setTextSize(elephant.scalable_text_size);
		primitive_shape_9.setGravity((Gravity.START));
		primitive_shape_9.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_10.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_10));
		primitive_shape_10.setTextColor(0xAA000000);
		primitive_shape_10.setTextSize(elephant.scalable_text_size);
		primitive_shape_10.setGravity((Gravity.START));
		primitive_shape_10.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_11.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_11));
		primitive_shape_11.setTextColor(0xAA000000);
		primitive_shape_11.setTextSize(elephant.scalable_text_size);
		primitive_shape_11.setGravity((Gravity.START));
		primitive_shape_11.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_12.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_12));
		primitive_shape_12.setTextColor(0xAA000000);
		primitive_shape_12.setTextSize(elephant.scalable_text_size);
		primitive_shape_12.setGravity((Gravity.START));
		primitive_shape_12.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_13.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_13));
		primitive_shape_13.setTextColor(0xAA000000);
		primitive_shape_13.setTextSize(elephant.scalable_text_size);
		primitive_shape_13.setGravity((Gravity.START));
		primitive_shape_13.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_14.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_14));
		primitive_shape_14.setTextColor(0xAA000000);
		primitive_shape_14.setTextSize(elephant.scalable_text_size);
		primitive_shape_14.setGravity((Gravity.START));
		primitive_shape_14.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_15.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_15));
		primitive_shape_15.setTextColor(0xAA000000);
		primitive_shape_15.setTextSize(elephant.scalable_text_size);
		primitive_shape_15.setGravity((Gravity.START));
		primitive_shape_15.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_16.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_16));
		primitive_shape_16.setTextColor(0xAA000000);
		primitive_shape_16.setTextSize(elephant.scalable_text_size);
		primitive_shape_16.setGravity((Gravity.START));
		primitive_shape_16.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_17.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_17));
		primitive_shape_17.setTextColor(0xAA000000);
		primitive_shape_17.setTextSize(elephant.scalable_text_size);
		primitive_shape_17.setGravity((Gravity.START));
		primitive_shape_17.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_18.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_18));
		primitive_shape_18.setTextColor(0xAA000000);
		primitive_shape_18.setTextSize(elephant.scalable_text_size);
		primitive_shape_18.setGravity((Gravity.START));
		primitive_shape_18.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_19.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_19));
		primitive_shape_19.setTextColor(0xAA000000);
		primitive_shape_19.setTextSize(elephant.scalable_text_size);
		primitive_shape_19.setGravity((Gravity.START));
		primitive_shape_19.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_20.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_20));
		primitive_shape_20.setTextColor(0xAA000000);
		primitive_shape_20.setTextSize(elephant.scalable_text_size);
		primitive_shape_20.setGravity((Gravity.START));
		primitive_shape_20.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_23.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_23));
		primitive_shape_23.setTextColor(0xAA000000);
		primitive_shape_23.setTextSize(elephant.scalable_text_size);
		primitive_shape_23.setGravity((Gravity.START));
		primitive_shape_23.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_24.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_24));
		primitive_shape_24.setTextColor(0xAA000000);
		primitive_shape_24.setTextSize(elephant.scalable_text_size);
		primitive_shape_24.setGravity((Gravity.START));
		primitive_shape_24.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_25.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_25));
		primitive_shape_25.setTextColor(0xAA000000);
		primitive_shape_25.setTextSize(elephant.scalable_text_size);
		primitive_shape_25.setGravity((Gravity.START));
		primitive_shape_25.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_26.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_26));
		primitive_shape_26.setTextColor(0xAA000000);
		primitive_shape_26.setTextSize(elephant.scalable_text_size);
		primitive_shape_26.setGravity((Gravity.START));
		primitive_shape_26.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		primitive_shape_22.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_22));
		primitive_shape_22.setTextColor(0xAA000000);
		primitive_shape_22.setTextSize(elephant.scalable_text_size);
		primitive_shape_22.setGravity((Gravity.START));
		primitive_shape_22.setLayoutParams(elephant.layout_dual_pane_text_view_long);
		primitive_shape_27.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_27));
		primitive_shape_27.setTextColor(0xAA000000);
		primitive_shape_27.setTextSize(elephant.scalable_text_size);
		primitive_shape_27.setGravity((Gravity.START));
		primitive_shape_27.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		// These checked states are applied before any OnCheckedChangeListener is attached.
		// Restoring them therefore does not commit preferences, start expansion animations or
		// redraw the shape preview.
		make_an_array_checkbox.setChecked(elephant.make_an_array);
		checkbox_collapsable_3.setChecked(elephant.expander_create_object_menu_3);
		checkbox_collapsable_4.setChecked(elephant.expander_create_object_menu_4);
		checkbox_collapsable_5.setChecked(elephant.expander_create_object_menu_5);
		checkbox_collapsable_6.setChecked(elephant.expander_create_object_menu_6);
		gd1.setColor(0xFF888888);
		gd1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		gd1.setStroke(2, 0xFF888888);
		gd2.setColor(0xFF888888);
		gd2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		gd2.setStroke(2, 0xFF888888);
		gd3.setColor(0xFF888888);
		gd3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		gd3.setStroke(2, 0xFF888888);
		gd4.setColor(0xFF888888);
		gd4.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		gd4.setStroke(2, 0xFF888888);
		gd5.setColor(0xFF888888);
		gd5.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		gd5.setStroke(2, 0xFF888888);
		gd6.setColor(0xFF888888);
		gd6.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		gd6.setStroke(2, 0xFF888888);
		gd7.setColor(0xFF888888);
		gd7.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		gd7.setStroke(2, 0xFF888888);
		
		// Values 0 and 1 pick their own icon. Any other value shows the _2 icon, and the preview
		// button also moves from any such value to 0.
		int show_object_in_preview_icon = (elephant.show_mesh_in_preview == 0)? R.drawable.icon_show_texture_in_preview_0 : ((elephant.show_mesh_in_preview == 1)? R.drawable.icon_show_texture_in_preview_1 : R.drawable.icon_show_texture_in_preview_2);
		show_texture_in_preview.setBackgroundResource(show_object_in_preview_icon);
		show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);
		show_object_uv.setBackgroundResource((elephant.object_uv_glrenderer_object_preview == true)? R.drawable.icon_object_uv_1 : R.drawable.icon_object_uv_0);
		show_object_uv.setLayoutParams(elephant.layout_menu_icon);
		
		// One object-type box is checked on open only when object_type is 0, 1, 2, 3 or 9. Any
		// other value leaves all five unchecked.
		if (elephant.object_type == 0)
		{
			check_box_object_type_0.setChecked(true);
		}
		else if (elephant.object_type == 1)
		{
			check_box_object_type_1.setChecked(true);
		}
		else if (elephant.object_type == 2)
		{
			check_box_object_type_2.setChecked(true);
		}
		else if (elephant.object_type == 3)
		{
			check_box_object_type_3.setChecked(true);
		}
		else if (elephant.object_type == 9)
		{
			check_box_object_type_9.setChecked(true);
		}
		
		// The same applies to bumpmap_type with values 0 to 11.
		if (elephant.bumpmap_type == 0)
		{
			check_box_bumpmap_type_0.setChecked(true);
		}
		else if (elephant.bumpmap_type == 1)
		{
			check_box_bumpmap_type_1.setChecked(true);
		}
		else if (elephant.bumpmap_type == 2)
		{
			check_box_bumpmap_type_2.setChecked(true);
		}
		else if (elephant.bumpmap_type == 3)
		{
			check_box_bumpmap_type_3.setChecked(true);
		}
		else if (elephant.bumpmap_type == 4)
		{
			check_box_bumpmap_type_4.setChecked(true);
		}
		else if (elephant.bumpmap_type == 5)
		{
			check_box_bumpmap_type_5.setChecked(true);
		}
		else if (elephant.bumpmap_type == 6)
		{
			check_box_bumpmap_type_6.setChecked(true);
		}
		else if (elephant.bumpmap_type == 7)
		{
			check_box_bumpmap_type_7.setChecked(true);
		}
		else if (elephant.bumpmap_type == 8)
		{
			check_box_bumpmap_type_8.setChecked(true);
		}
		else if (elephant.bumpmap_type == 9)
		{
			check_box_bumpmap_type_9.setChecked(true);
		}
		else if (elephant.bumpmap_type == 10)
		{
			check_box_bumpmap_type_10.setChecked(true);
		}
		else if (elephant.bumpmap_type == 11)
		{
			check_box_bumpmap_type_11.setChecked(true);
		}
		
		// The array rows start hidden when make_an_array is off. make_an_array_checkbox's listener
		// toggles the same five views.
		if (elephant.make_an_array == false)
		{
			separeting_line_collapsible_6.setVisibility(View.GONE);
			horisontal_30.setVisibility(View.GONE);
			horisontal_31.setVisibility(View.GONE);
			horisontal_32.setVisibility(View.GONE);
			horisontal_33.setVisibility(View.GONE);
		}
		
		// The initial previews are built in this order: the pane preview from the texture chosen
		// above, the ratio preview for the current row count, then the shape preview.
		UpdateTexturePanesPreview(elephant, horisontal_56, texture_cpu_version, MemoryCache, ts);
		UpdateTextureRatiosPreview(elephant, texture_ratios_collapsable, ts, elephant.number_of_rows);
		UpdateShapePreviewGameObject(elephant.object_type);
		
		// The tree runs, from outside in: scroll view, menu root, rounded box (45 to 51), then a
		// header row and, where there is one, a collapsible body (52 to 55), and finally the
		// label-and-control rows.
		sv_menu_organizer.addView(menu_organizer);
		sv_menu_1.addView(menu_1);
		sv_menu_2.addView(menu_2);
		
		menu_organizer.addView(horisontal_45);
		menu_organizer.addView(horisontal_37);
		menu_organizer.addView(horisontal_46);
		
		menu_1.addView(horisontal_38);
		menu_1.addView(horisontal_48);
		menu_1.addView(horisontal_42);
		menu_1.addView(horisontal_47);
		
		menu_2.addView(horisontal_39);
		menu_2.addView(horisontal_49);
		menu_2.addView(horisontal_40);
		menu_2.addView(horisontal_50);
		menu_2.addView(horisontal_44);
		menu_2.addView(horisontal_51);
		
		horisontal_3.addView(show_texture_in_preview);
		horisontal_3.addView(show_object_uv);
		
		horisontal_4.addView(object_properties_16);
		horisontal_4.addView(edit_text_object_name);
		
		horisontal_5.addView(object_type_heightmap);
		horisontal_5.addView(check_box_object_type_0);
		
		horisontal_6.addView(object_type_animated_heightmap);
		horisontal_6.addView(check_box_object_type_1);
		
		horisontal_7.addView(object_type_animated_object);
		horisontal_7.addView(check_box_object_type_2);
		
		horisontal_8.addView(object_type_visual_effect);
		horisontal_8.addView(check_box_object_type_3);
		
		horisontal_9.addView(object_type_light_source);
		horisontal_9.addView(check_box_object_type_9);
		
		horisontal_10.addView(primitive_shape_9);
		horisontal_10.addView(check_box_bumpmap_type_0);
		
		horisontal_11.addView(primitive_shape_10);
		horisontal_11.addView(check_box_bumpmap_type_1);
		
		horisontal_12.addView(primitive_shape_11);
		horisontal_12.addView(check_box_bumpmap_type_2);
		
		horisontal_13.addView(primitive_shape_12);
		horisontal_13.addView(check_box_bumpmap_type_3);
		
		horisontal_14.addView(primitive_shape_13);
		horisontal_14.addView(check_box_bumpmap_type_4);
		
		horisontal_15.addView(primitive_shape_14);
		horisontal_15.addView(check_box_bumpmap_type_5);
		
		horisontal_16.addView(primitive_shape_15);
		horisontal_16.addView(check_box_bumpmap_type_6);
		
		horisontal_17.addView(primitive_shape_16);
		horisontal_17.addView(check_box_bumpmap_type_7);
		
		horisontal_18.addView(primitive_shape_17);
		horisontal_18.addView(check_box_bumpmap_type_8);
		
		horisontal_19.addView(primitive_shape_18);
		horisontal_19.addView(check_box_bumpmap_type_9);
		
		horisontal_20.addView(primitive_shape_19);
		horisontal_20.addView(check_box_bumpmap_type_10);
		
		horisontal_21.addView(primitive_shape_20);
		horisontal_21.addView(check_box_bumpmap_type_11);
		
		horisontal_22.addView(primitive_shape_6);
		horisontal_22.addView(edit_text_polygon_size);
		horisontal_22.addView(polygon_size);
		
		horisontal_23.addView(primitive_shape_8);
		horisontal_23.addView(edit_text_number_of_rows);
		horisontal_23.addView(number_of_rows);
		
		horisontal_24.addView(primitive_shape_7);
		horisontal_24.addView(edit_text_number_of_columns);
		horisontal_24.addView(number_of_columns);
		
		horisontal_25.addView(primitive_shape_27);
		horisontal_25.addView(edit_text_number_of_texture_panes);
		horisontal_25.addView(number_of_texture_panes);
		
		horisontal_26.addView(primitive_shape_29);
		horisontal_26.addView(checkbox_collapsable_6);
		
		horisontal_29.addView(primitive_shape_22);
		horisontal_29.addView(make_an_array_checkbox);
		
		horisontal_30.addView(primitive_shape_23);
		horisontal_30.addView(edit_text_shape_count);
		horisontal_30.addView(shape_count);
		
		horisontal_31.addView(primitive_shape_24);
		horisontal_31.addView(edit_text_offset_x);
		horisontal_31.addView(offset_x);
		
		horisontal_32.addView(primitive_shape_25);
		horisontal_32.addView(edit_text_offset_z);
		horisontal_32.addView(offset_z);
		
		horisontal_33.addView(primitive_shape_26);
		horisontal_33.addView(edit_text_offset_y);
		horisontal_33.addView(offset_y);
		
		horisontal_34.addView(object_properties_14);
		horisontal_34.addView(checkbox_collapsable_3);
		
		horisontal_35.addView(primitive_shape_0);
		horisontal_35.addView(checkbox_collapsable_4);
		
		horisontal_36.addView(primitive_shape_1);
		horisontal_36.addView(checkbox_collapsable_5);
		
		horisontal_45.addView(horisontal_3);
		horisontal_46.addView(horisontal_4);
		horisontal_47.addView(horisontal_29);
		horisontal_47.addView(separeting_line_collapsible_6);
		horisontal_47.addView(horisontal_30);
		horisontal_47.addView(horisontal_31);
		horisontal_47.addView(horisontal_32);
		horisontal_47.addView(horisontal_33);
		horisontal_48.addView(horisontal_34);
		horisontal_48.addView(horisontal_52);
		horisontal_49.addView(horisontal_35);
		horisontal_49.addView(horisontal_53);
		horisontal_50.addView(horisontal_36);
		horisontal_50.addView(horisontal_54);
		horisontal_51.addView(horisontal_26);
		horisontal_51.addView(horisontal_55);
		
		horisontal_52.addView(separeting_line_collapsible_1);
		horisontal_52.addView(horisontal_5);
		horisontal_52.addView(horisontal_6);
		horisontal_52.addView(horisontal_7);
		horisontal_52.addView(horisontal_8);
		horisontal_52.addView(horisontal_9);
		
		horisontal_53.addView(separeting_line_collapsible_2);
		horisontal_53.addView(horisontal_10);
		horisontal_53.addView(horisontal_11);
		horisontal_53.addView(horisontal_12);
		horisontal_53.addView(horisontal_13);
		horisontal_53.addView(horisontal_14);
		horisontal_53.addView(horisontal_15);
		horisontal_53.addView(horisontal_16);
		horisontal_53.addView(horisontal_17);
		horisontal_53.addView(horisontal_18);
		horisontal_53.addView(horisontal_19);
		horisontal_53.addView(horisontal_20);
		horisontal_53.addView(horisontal_21);
		horisontal_53.addView(horisontal_22);
		horisontal_53.addView(horisontal_23);
		horisontal_53.addView(horisontal_24);
		
		horisontal_54.addView(separeting_line_collapsible_3);
		horisontal_54.addView(horisontal_25);
		horisontal_54.addView(horisontal_41);
		horisontal_54.addView(horisontal_56);
		
		horisontal_55.addView(separeting_line_collapsible_7);
		horisontal_55.addView(texture_ratios_collapsable);
		
		// Only menu_2 gets the opening animation.
		DialogCreator.AnimateViewExpansion(elephant, menu_2);
		
		polygon_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				// Only drags by the user are handled. setProgress calls made from code, such as
				// the pane and column syncing below, arrive with fromUser false and are ignored
				// here, so the seek-bar listeners cannot feed back into each other.
				if (fromUser)
				{
					// The last argument is true on every seek-bar path and false on every text
					// path. The fourth argument is true for the values cast to int and false for
					// polygon size and the offsets, which keep their fractions.
					elephant.polygon_size = GetCompositeValue(horisontal_22, edit_text_polygon_size, polygon_size, false, 5, true);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
		});
		
		edit_text_polygon_size.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// elephant.from_user is one flag shared by every TextWatcher in this dialog. Code
				// that sets it to false before changing a field's text makes the next
				// onTextChanged from any of these fields skip its update once. That skip sets the
				// flag back to true, so each false suppresses exactly one callback.
				if (elephant.from_user)
				{
					elephant.polygon_size = GetCompositeValue(horisontal_22, edit_text_polygon_size, polygon_size, false, 5, false);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		number_of_columns.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if (fromUser)
				{
					// Lowering columns below the pane count pulls panes down to match, updates
					// both pane controls and redraws the pane preview. Raising columns leaves
					// panes alone.
					elephant.number_of_columns = (int) GetCompositeValue(horisontal_24, edit_text_number_of_columns, number_of_columns, true, 7, true);
					
					if (elephant.number_of_texture_panes > elephant.number_of_columns)
					{
						elephant.number_of_texture_panes = elephant.number_of_columns;
						// This call is programmatic, so the panes seek-bar listener sees fromUser
						// false and does nothing.
						number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
						// Unlike setProgress, this setText does reach the panes TextWatcher, which
						// acts on it unless elephant.from_user is false. Panes now equal columns,
						// so that watcher leaves columns unchanged and the two cannot loop.
						edit_text_number_of_texture_panes.setText(elephant.number_of_texture_panes + "");
					
						File texture_cpu_version_file = null;
						
						if (elephant.object_type == 0)
						{
							texture_cpu_version_file = elephant.texture_0_cpu_version_file;
						}
						else if (elephant.object_type == 1)
						{
							texture_cpu_version_file = elephant.texture_1_cpu_version_file;
						}
						else if (elephant.object_type == 2)
						{
							texture_cpu_version_file = elephant.texture_2_cpu_version_file;
						}
						else if (elephant.object_type == 3)
						{
							texture_cpu_version_file = elephant.texture_3_cpu_version_file;
						}
					
						UpdateTexturePanesPreview(elephant, horisontal_56, texture_cpu_version_file, MemoryCache, ts);
					
					}
					
					// This runs after any clamp, so ts.Build always receives the final row, column
					// and pane counts.
					ts.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
		});
		
		edit_text_number_of_columns.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.number_of_columns = (int) GetCompositeValue(horisontal_24, edit_text_number_of_columns, number_of_columns, true, 7, false);
					
					if (elephant.number_of_texture_panes > elephant.number_of_columns)
					{
						elephant.number_of_texture_panes = elephant.number_of_columns;
						number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
						edit_text_number_of_texture_panes.setText(elephant.number_of_texture_panes + "");
					
						File texture_cpu_version_file = null;
						
						if (elephant.object_type == 0)
						{
							texture_cpu_version_file = elephant.texture_0_cpu_version_file;
						}
						else if (elephant.object_type == 1)
						{
							texture_cpu_version_file = elephant.texture_1_cpu_version_file;
						}
						else if (elephant.object_type == 2)
						{
							texture_cpu_version_file = elephant.texture_2_cpu_version_file;
						}
						else if (elephant.object_type == 3)
						{
							texture_cpu_version_file = elephant.texture_3_cpu_version_file;
						}
					
						UpdateTexturePanesPreview(elephant, horisontal_56, texture_cpu_version_file, MemoryCache, ts);
					
					}
					
					ts.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		number_of_texture_panes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if (fromUser)
				{
					// This is the reverse side of the pane rule: raising panes above columns
					// raises columns to the same value. Example: columns 4 with panes dragged to 6
					// gives columns 6.
					elephant.number_of_texture_panes = (int) GetCompositeValue(horisontal_25, edit_text_number_of_texture_panes, number_of_texture_panes, true, 18, true);
					
					if (elephant.number_of_texture_panes > elephant.number_of_columns)
					{
						elephant.number_of_columns = elephant.number_of_texture_panes;
						number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
						// This setText reaches the columns TextWatcher unless elephant.from_user
						// is false. Columns now equal panes, so that watcher makes no further
						// change to panes.
						edit_text_number_of_columns.setText(elephant.number_of_columns + "");
						
					}
					
					// The lookup is redone on each change because object_type may have changed
					// since the dialog opened.
					File texture_cpu_version_file = null;
					
					if (elephant.object_type == 0)
					{
						texture_cpu_version_file = elephant.texture_0_cpu_version_file;
					}
					else if (elephant.object_type == 1)
					{
						texture_cpu_version_file = elephant.texture_1_cpu_version_file;
					}
					else if (elephant.object_type == 2)
					{
						texture_cpu_version_file = elephant.texture_2_cpu_version_file;
					}
					else if (elephant.object_type == 3)
					{
						texture_cpu_version_file = elephant.texture_3_cpu_version_file;
					}
					
					// ts.Build runs before UpdateTexturePanesPreview, so the preview sees the new
					// pane count.
					ts.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
					
					UpdateTexturePanesPreview(elephant, horisontal_56, texture_cpu_version_file, MemoryCache, ts);
					
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
		});
		
		edit_text_number_of_texture_panes.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.number_of_texture_panes = (int) GetCompositeValue(horisontal_25, edit_text_number_of_texture_panes, number_of_texture_panes, true, 18, false);
					
					if (elephant.number_of_texture_panes > elephant.number_of_columns)
					{
						elephant.number_of_columns = elephant.number_of_texture_panes; 
						number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
						edit_text_number_of_columns.setText(elephant.number_of_columns + "");
					}
					
					File texture_cpu_version_file = null;
					
					if (elephant.object_type == 0)
					{
						texture_cpu_version_file = elephant.texture_0_cpu_version_file;
					}
					else if (elephant.object_type == 1)
					{
						texture_cpu_version_file = elephant.texture_1_cpu_version_file;
					}
					else if (elephant.object_type == 2)
					{
						texture_cpu_version_file = elephant.texture_2_cpu_version_file;
					}
					else if (elephant.object_type == 3)
					{
						texture_cpu_version_file = elephant.texture_3_cpu_version_file;
					}
					
					ts.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
					
					UpdateTexturePanesPreview(elephant, horisontal_56, texture_cpu_version_file, MemoryCache, ts);
					
					UpdateShapePreviewGameObject(elephant.object_type);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		checkbox_collapsable_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{ 	
			@Override
			public void onCheckedChanged(CompoundButton checkbox, boolean state)
			{
				// Expander states are committed at every toggle, separately from the settings
				// saved in onDismiss.
				elephant.expander_create_object_menu_3 = state;
				elephant.editor.putBoolean("expander_create_object_menu_3", elephant.expander_create_object_menu_3);
				elephant.editor.commit();
				
				if (elephant.expander_create_object_menu_3)
				{
					horisontal_52.setVisibility(View.VISIBLE);
					DialogCreator.AnimateViewExpansion(elephant, horisontal_52);
				} 
				else
				{
					horisontal_52.setVisibility(View.GONE);
				}
			}
		});
		
		checkbox_collapsable_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{ 	
			@Override
			public void onCheckedChanged(CompoundButton checkbox, boolean state)
			{
				elephant.expander_create_object_menu_4 = state;
				elephant.editor.putBoolean("expander_create_object_menu_4", elephant.expander_create_object_menu_4);
				elephant.editor.commit();
				
				if (elephant.expander_create_object_menu_4)
				{
					horisontal_53.setVisibility(View.VISIBLE);
					DialogCreator.AnimateViewExpansion(elephant, horisontal_53);
				} else
				{
					horisontal_53.setVisibility(View.GONE);
				}
			}
		});
		
		checkbox_collapsable_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{ 	
			@Override
			public void onCheckedChanged(CompoundButton checkbox, boolean state)
			{
				elephant.expander_create_object_menu_5 = state;
				elephant.editor.putBoolean("expander_create_object_menu_5", elephant.expander_create_object_menu_5);
				elephant.editor.commit();
				
				if (elephant.expander_create_object_menu_5)
				{
					horisontal_54.setVisibility(View.VISIBLE);
					DialogCreator.AnimateViewExpansion(elephant, horisontal_54);
				} 
				else
				{
					horisontal_54.setVisibility(View.GONE);
				}
			}
		});
		
		checkbox_collapsable_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{ 	
			@Override
			public void onCheckedChanged(CompoundButton checkbox, boolean state)
			{
				elephant.expander_create_object_menu_6 = state;
				elephant.editor.putBoolean("expander_create_object_menu_6", elephant.expander_create_object_menu_6);
				elephant.editor.commit();
				
				if (elephant.expander_create_object_menu_6)
				{
					horisontal_55.setVisibility(View.VISIBLE);
					DialogCreator.AnimateViewExpansion(elephant, horisontal_55);
				} 
				else
				{
					horisontal_55.setVisibility(View.GONE);
				}
			}
		});
		
		shape_count.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{ 	
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if (fromUser)
				{
					// Shape count is cast to int; it is used as the shape count at creation only
					// while make_an_array is on.
					elephant.shape_count = (int) GetCompositeValue(horisontal_30, edit_text_shape_count, shape_count, true, 10, true);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			}
			
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
		});
		
		edit_text_shape_count.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.shape_count = (int) GetCompositeValue(horisontal_30, edit_text_shape_count, shape_count, true, 10, false);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		offset_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if (fromUser)
				{
					// All three offsets share index 11 and keep fractions. They are passed to
					// AddArrayOfShapes for every non-light object.
					elephant.offset_x = GetCompositeValue(horisontal_31, edit_text_offset_x, offset_x, false, 11, true);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
		});
		
		edit_text_offset_x.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.offset_x = GetCompositeValue(horisontal_31, edit_text_offset_x, offset_x, false, 11, false);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		offset_z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if (fromUser)
				{
					elephant.offset_z = GetCompositeValue(horisontal_32, edit_text_offset_z, offset_z, false, 11, true);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
		});
		
		edit_text_offset_z.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.offset_z = GetCompositeValue(horisontal_32, edit_text_offset_z, offset_z, false, 11, false);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		offset_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if (fromUser)
				{
					elephant.offset_y = GetCompositeValue(horisontal_33, edit_text_offset_y, offset_y, false, 11, true);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
		});
		
		edit_text_offset_y.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.offset_y = GetCompositeValue(horisontal_33, edit_text_offset_y, offset_y, false, 11, false);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		number_of_rows.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				if (fromUser)
				{
					// A row change reruns ts.Build and redraws the ratio preview, but does not
					// redraw the pane preview.
					elephant.number_of_rows = (int) GetCompositeValue(horisontal_23, edit_text_number_of_rows, number_of_rows, true, 6, true);
					
					ts.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
					
					UpdateTextureRatiosPreview(elephant, texture_ratios_collapsable, ts, elephant.number_of_rows);
					
					UpdateShapePreviewGameObject(elephant.object_type);
					
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
		});
		
		edit_text_number_of_rows.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s){}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.number_of_rows = (int) GetCompositeValue(horisontal_23, edit_text_number_of_rows, number_of_rows, true, 6, false);
					
					ts.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
					
					UpdateTextureRatiosPreview(elephant, texture_ratios_collapsable, ts, elephant.number_of_rows);
					
					UpdateShapePreviewGameObject(elephant.object_type);
					
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		show_texture_in_preview.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button does nothing while no preview renderer exists. It cycles 0, 1, 2 and
				// back to 0, and any other stored value goes to 0.
				if (elephant.glrenderer_game_object_preview != null)
				{
					if (elephant.show_mesh_in_preview == 0)
					{
						elephant.show_mesh_in_preview = 1;
						show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
					} 
					else if (elephant.show_mesh_in_preview == 1)
					{
						elephant.show_mesh_in_preview = 2;
						show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
					}
					else
					{
						elephant.show_mesh_in_preview = 0;
						show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
					}
					
					// The running preview renderer is updated directly, so the new mode shows
					// without rebuilding the preview.
					elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;
					
					elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
					elephant.editor.commit();
				}
			}	
		});
		
		show_object_uv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The same guard as the mesh button applies here: without a preview renderer, the
				// flag, the icon and the saved value stay untouched.
				if (elephant.glrenderer_game_object_preview != null)
				{
					if (elephant.object_uv_glrenderer_object_preview)
					{
						elephant.object_uv_glrenderer_object_preview = false;
						show_object_uv.setBackgroundResource(R.drawable.icon_object_uv_0);
					}
					else
					{
						elephant.object_uv_glrenderer_object_preview = true;
						show_object_uv.setBackgroundResource(R.drawable.icon_object_uv_1);
					}
					
					elephant.glrenderer_game_object_preview.object_uv = elephant.object_uv_glrenderer_object_preview;
					
					elephant.editor.putBoolean("object_uv_glrenderer_object_preview", elephant.object_uv_glrenderer_object_preview);
					elephant.editor.commit();
				}
			}	
		});
		
		make_an_array_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{ 	
			@Override
			public void onCheckedChanged(CompoundButton checkbox, boolean state)
			{
				// make_an_array is committed here, not in onDismiss. onDismiss saves only
				// shape_count and the offsets.
				elephant.make_an_array = state;
				int visibility;
				if (elephant.make_an_array)
				{
					visibility = View.VISIBLE;
					// The expansion animations are started before the views are made visible
					// below.
					DialogCreator.AnimateViewExpansion(elephant, separeting_line_collapsible_6);
					DialogCreator.AnimateViewExpansion(elephant, horisontal_30);
					DialogCreator.AnimateViewExpansion(elephant, horisontal_31);
					DialogCreator.AnimateViewExpansion(elephant, horisontal_32);
					DialogCreator.AnimateViewExpansion(elephant, horisontal_33);
				}
				else
				{
					visibility = View.GONE;
				}
				
				separeting_line_collapsible_6.setVisibility(visibility);
				horisontal_30.setVisibility(visibility);
				horisontal_31.setVisibility(visibility);
				horisontal_32.setVisibility(visibility);
				horisontal_33.setVisibility(visibility);
				
				elephant.editor.putBoolean("make_an_array", elephant.make_an_array);
				elephant.editor.commit();
				
				UpdateShapePreviewGameObject(elephant.object_type);
			}
		});
		
		final View.OnClickListener object_type_listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// After UpdateCheckBoxList, the first checked box in the order 0, 1, 2, 3, 9
				// decides the type. If none is checked, object_type keeps its previous value.
				UpdateCheckBoxList(list_of_check_boxes_object_type, (CheckBox) v);
				
				if (check_box_object_type_0.isChecked())
				{
					elephant.object_type = 0;
				}
				else if (check_box_object_type_1.isChecked())
				{
					elephant.object_type = 1;
				}
				else if (check_box_object_type_2.isChecked())
				{
					elephant.object_type = 2;
				}
				else if (check_box_object_type_3.isChecked())
				{
					elephant.object_type = 3;
				}
				else if (check_box_object_type_9.isChecked())
				{
					elephant.object_type = 9;
				}
				
				File texture_cpu_version_file = null;
				
				if (elephant.object_type == 0)
				{
					texture_cpu_version_file = elephant.texture_0_cpu_version_file;
				}
				else if (elephant.object_type == 1)
				{
					texture_cpu_version_file = elephant.texture_1_cpu_version_file;
				}
				else if (elephant.object_type == 2)
				{
					texture_cpu_version_file = elephant.texture_2_cpu_version_file;
				}
				else if (elephant.object_type == 3)
				{
					texture_cpu_version_file = elephant.texture_3_cpu_version_file;
				}
			
				// For type 9 the file passed here is null.
				UpdateTexturePanesPreview(elephant, horisontal_56, texture_cpu_version_file, MemoryCache, ts);
				
				UpdateShapePreviewGameObject(elephant.object_type);
			}
		};
		
		check_box_object_type_0.setOnClickListener(object_type_listener);
		check_box_object_type_1.setOnClickListener(object_type_listener);
		check_box_object_type_2.setOnClickListener(object_type_listener);
		check_box_object_type_3.setOnClickListener(object_type_listener);
		check_box_object_type_9.setOnClickListener(object_type_listener);
		
		final View.OnClickListener bumpmap_type_listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The first checked box in the order 0 to 11 decides bumpmap_type. If none is
				// checked, the previous value stays.
				UpdateCheckBoxList(list_of_check_boxes_bumpmap_type, (CheckBox) v);
				
				if (check_box_bumpmap_type_0.isChecked())
				{
					elephant.bumpmap_type = 0;
				}
				else if (check_box_bumpmap_type_1.isChecked())
				{
					elephant.bumpmap_type = 1;
				}
				else if (check_box_bumpmap_type_2.isChecked())
				{
					elephant.bumpmap_type = 2;
				}
				else if (check_box_bumpmap_type_3.isChecked())
				{
					elephant.bumpmap_type = 3;
				}
				else if (check_box_bumpmap_type_4.isChecked())
				{
					elephant.bumpmap_type = 4;
				}
				else if (check_box_bumpmap_type_5.isChecked())
				{
					elephant.bumpmap_type = 5;
				}
				else if (check_box_bumpmap_type_6.isChecked())
				{
					elephant.bumpmap_type = 6;
				}
				else if (check_box_bumpmap_type_7.isChecked())
				{
					elephant.bumpmap_type = 7;
				}
				else if (check_box_bumpmap_type_8.isChecked())
				{
					elephant.bumpmap_type = 8;
				}
				else if (check_box_bumpmap_type_9.isChecked())
				{
					elephant.bumpmap_type = 9;
				}
				else if (check_box_bumpmap_type_10.isChecked())
				{
					elephant.bumpmap_type = 10;
				}
				else if (check_box_bumpmap_type_11.isChecked())
				{
					elephant.bumpmap_type = 11;
				}
				
				UpdateShapePreviewGameObject(elephant.object_type);
			}
		};
		
		check_box_bumpmap_type_0.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_1.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_2.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_3.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_4.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_5.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_6.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_7.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_8.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_9.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_10.setOnClickListener(bumpmap_type_listener);
		check_box_bumpmap_type_11.setOnClickListener(bumpmap_type_listener);
		
		// The returned dialog is stored as the guard checked at the top of this method. This
		// listener runs on every dismissal, so closing the dialog by any means creates the object
		// and saves the settings.
		elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d) 
			{
				// This is one shape unless array mode is on, in which case it is shape_count
				// shapes.
				int count = 1;
				
				if (elephant.make_an_array == true)
				{
					count = elephant.shape_count;
				}
				
				String string_object_name = edit_text_object_name.getText().toString();
				// The name keeps only ASCII letters, digits, spaces and underscores, then spaces
				// become underscores. Example: "My Cube #2!" becomes "My Cube 2" and then
				// "My_Cube_2". Input made only of other characters ends up empty and gets the
				// default name below.
				string_object_name = string_object_name.replaceAll("[^A-Za-z0-9 _]", "");
				string_object_name = string_object_name.replaceAll(" ", "_");
				elephant.object_name = string_object_name;

				if (elephant.object_name.equals("") == true)
				{
					// The fallback name is the same string used as the name field's hint.
					elephant.object_name = elephant.main_activity.getResources().getString(R.string.object_properties_18);
				}

				// At this point the name is already cleaned and never empty.
				GameObject newly_created_go_that_already_exist = new GameObject(0, 0, 0, 0, elephant.object_name, 100, elephant.object_type, glrenderer, list_of_game_objects_being_worked_on, 0, 0, 0, 0, 0, 0, 0);
				
				// A light source takes none of the shape, bumpmap, row, column, array or texture
				// settings. Every other type builds count shapes from them and from ts.
				if (elephant.object_type == 9) // light source
				{
					newly_created_go_that_already_exist.NewLightSourceGameObject();
					newly_created_go_that_already_exist.location.rotation = 0.10f;
				}
				else
				{
					// The location is the shape_location fields, which were reset to 0 when the
					// dialog opened.
					newly_created_go_that_already_exist.AddArrayOfShapes(elephant, false, true, elephant.bumpmap_type, count, elephant.shape_location_x, elephant.shape_location_y, elephant.shape_location_z, elephant.number_of_rows, elephant.number_of_columns, elephant.polygon_size, ts, elephant.offset_x, elephant.offset_y, elephant.offset_z);
				}
				
				// The selection is set before ScriptToRun.DoScript, so the script runs with the
				// new object already selected.
				elephant.selected_game_object = newly_created_go_that_already_exist;
				elephant.type_of_list_menu = 0;
					
				// The time passed is SystemClock.uptimeMillis, milliseconds since boot excluding
				// deep sleep.
				ScriptToRun.DoScript(elephant, 22, glrenderer, newly_created_go_that_already_exist, list_of_game_objects_being_worked_on, SystemClock.uptimeMillis());
				
				// Only the first number_of_texture_panes entries are saved, so all four
				// destination arrays must be at least that long. Keys carry the index: with 3
				// panes this writes destination_uv_top_0 to destination_uv_top_2. Entries left
				// over from a save with more panes are not removed here.
				for (int i = 0; i < elephant.number_of_texture_panes; i++)
				{
					elephant.editor.putFloat("destination_uv_top_" + i, elephant.destination_uv_top[i]);
					elephant.editor.putFloat("destination_uv_bottom_" + i, elephant.destination_uv_bottom[i]);
					elephant.editor.putFloat("destination_uv_left_" + i, elephant.destination_uv_left[i]);
					elephant.editor.putFloat("destination_uv_right_" + i, elephant.destination_uv_right[i]);
				}
				
				// Unlike the UV arrays, the whole texture_ratios array is saved, whatever the pane
				// or row count.
				for (int i = 0; i < elephant.texture_ratios.length; i++)
				{
					elephant.editor.putFloat("texture_ratios_" + i, elephant.texture_ratios[i]);
				}
				
				elephant.editor.putFloat("offset_x", elephant.offset_x);
				elephant.editor.putFloat("offset_y", elephant.offset_y);
				elephant.editor.putFloat("offset_z", elephant.offset_z);

				elephant.editor.putInt("shape_count", elephant.shape_count);
				// The name is saved in its cleaned form, so it reappears cleaned the next time the
				// field is filled from elephant.object_name.
				elephant.editor.putString("object_name", elephant.object_name);
				elephant.editor.putInt("number_of_rows", elephant.number_of_rows);
				elephant.editor.putInt("number_of_columns", elephant.number_of_columns);
				elephant.editor.putFloat("polygon_size", elephant.polygon_size);
				elephant.editor.putInt("bumpmap_type", elephant.bumpmap_type);
				elephant.editor.putInt("object_type", elephant.object_type);
				elephant.editor.putInt("number_of_texture_panes", elephant.number_of_texture_panes);
				// One commit covers every value put above and writes them synchronously.
				elephant.editor.commit();

				// Clearing dialog lets the next CreateNewObjectMenu call build a new menu.
				// Clearing paused and setting continuous rendering lets the main view run again.
				elephant.dialog = null;
				elephant.paused = false;
				elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			}
		}, glsurfaceview_dual_pane, sv_menu_organizer, sv_menu_1, sv_menu_2);
	}


}
