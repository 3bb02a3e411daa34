package eds.mesh.media.modeler3d;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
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
import java.util.Arrays;

/**
 * Renderer for the main GL surface. Through the shared Elephant state it also builds the matrix
 * transformation dialog, which edits translation, rotation and scale and applies them to the
 * selected points.
 */
final class GLRenderer implements GLSurfaceView.Renderer
{
	/**
	 * The shared editor state. This class reads and writes the selection, dialog, preference
	 * editor and transformation fields through it.
	 */
	private final Elephant elephant;
	
	/**
	 * Opens the matrix transformation dialog for the selected game object. It returns at once
	 * while another dialog is open or when nothing is selected. While the dialog is up,
	 * elephant.paused stays true. The dismiss listener near the end saves the ten transformation
	 * fields, clears elephant.dialog, unpauses and sets the main surface back to continuous
	 * rendering.
	 */
	protected final void MatrixTransformationMenu()
	{
		// Only one dialog may be open at a time. elephant.dialog is set at the end of this method
		// and cleared on dismiss.
		if (elephant.dialog != null)
		{
			return;
		}
		// Every listener below reads elephant.selected_game_object, so nothing is built without
		// one.
		if (elephant.selected_game_object == null)
		{
			return;
		}
		// Paused until the dismiss listener clears it.
		elephant.paused = true;
		// A new array is assigned, not an existing one overwritten. Code that still holds the
		// previous array keeps the old values.
		elephant.matrix_transformation_translation = new float[16];
		Matrix.setIdentityM(elephant.matrix_transformation_translation, 0);
		// Each matrix is rebuilt from identity instead of being updated in place, because
		// translateM, rotateM and scaleM multiply onto whatever the array already holds. Starting
		// from identity makes the result depend only on the current fields. The y and z fields go
		// into the second and third slots in swapped order, here and in every matrix this dialog
		// builds, the inverses included. A new matrix must keep the same order, or it will act on
		// a different axis than the one the user edited.
		Matrix.translateM(elephant.matrix_transformation_translation, 0, elephant.matrix_transformation_x, elephant.matrix_transformation_z, elephant.matrix_transformation_y);
		elephant.matrix_transformation_rotation = new float[16];
		Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
		// Normalized leaves its result in the static VectorMath.x, y and z, and the next line
		// reads them. No other VectorMath call may run between the two. The normalized axis is
		// swapped the same way as the translation, with z in the second slot and y in the third.
		VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
		// rotateM takes degrees, and 57.295776 is 180/π. A field of 1.5708 radians therefore
		// becomes about 90 degrees.
		Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
		elephant.matrix_transformation_scaling = new float[16];
		Matrix.setIdentityM(elephant.matrix_transformation_scaling, 0);
		Matrix.scaleM(elephant.matrix_transformation_scaling, 0, elephant.matrix_transformation_scale_x, elephant.matrix_transformation_scale_z, elephant.matrix_transformation_scale_y);
		GameObject game_object = elephant.selected_game_object;
		// This is how far the preview camera sits from the object. Width 2, height 4 and a grid
		// size of 4 give (3 × 1.2) × 2 = 7.2, plus frustum_near, so the object clears the near
		// plane for any size.
		float preview_distance = ((game_object.GetObjectWidth() + game_object.GetObjectHeight()) / 2.0f * 1.2f) * (game_object.GetFramesGridSize() / 2.0f) + elephant.frustum_near;
		
		
    	final View separator_translation = new View(elephant.context);
    	final View separator_rotation = new View(elephant.context);
    	final View separator_scale = new View(elephant.context);
    	
    	final ScrollView scroll_view_0 = new ScrollView(elephant.context);
    	final ScrollView scroll_view_1 = new ScrollView(elephant.context);
    	final ScrollView scroll_view_2 = new ScrollView(elephant.context);
    	
    	final LinearLayout column_0 = new LinearLayout(elephant.context);
    	final LinearLayout column_1 = new LinearLayout(elephant.context);
    	final LinearLayout column_2 = new LinearLayout(elephant.context);
    	
    	final LinearLayout header_row_0 = new LinearLayout(elephant.context);
    	final LinearLayout header_row_1 = new LinearLayout(elephant.context);
    	final LinearLayout header_row_2 = new LinearLayout(elephant.context);
    	
    	final LinearLayout preview_icon_row = new LinearLayout(elephant.context);
    	
    	final LinearLayout row_animation = new LinearLayout(elephant.context);
    	final LinearLayout row_frame = new LinearLayout(elephant.context);
    	
    	final LinearLayout row_translation_x = new LinearLayout(elephant.context);
    	final LinearLayout row_translation_y = new LinearLayout(elephant.context);
    	final LinearLayout row_translation_z = new LinearLayout(elephant.context);
    	final LinearLayout translation_row_0 = new LinearLayout(elephant.context);
    	final LinearLayout translation_row_1 = new LinearLayout(elephant.context);
    	final LinearLayout translation_row_2 = new LinearLayout(elephant.context);
    	final LinearLayout translation_row_3 = new LinearLayout(elephant.context);
    	
    	final LinearLayout row_rotation_axis_x = new LinearLayout(elephant.context);
    	final LinearLayout row_rotation_axis_y = new LinearLayout(elephant.context);
    	final LinearLayout row_rotation_axis_z = new LinearLayout(elephant.context);
    	final LinearLayout row_rotation_radians = new LinearLayout(elephant.context);
    	final LinearLayout rotation_row_0 = new LinearLayout(elephant.context);
    	final LinearLayout rotation_row_1 = new LinearLayout(elephant.context);
    	final LinearLayout rotation_row_2 = new LinearLayout(elephant.context);
    	final LinearLayout rotation_row_3 = new LinearLayout(elephant.context);
    	
    	final LinearLayout row_scale_x = new LinearLayout(elephant.context);
    	final LinearLayout row_scale_y = new LinearLayout(elephant.context);
    	final LinearLayout row_scale_z = new LinearLayout(elephant.context);
    	final LinearLayout scale_row_0 = new LinearLayout(elephant.context);
    	final LinearLayout scale_row_1 = new LinearLayout(elephant.context);
    	final LinearLayout scale_row_2 = new LinearLayout(elephant.context);
    	final LinearLayout scale_row_3 = new LinearLayout(elephant.context);
    	
    	final LinearLayout spacer_0 = new LinearLayout(elephant.context);
    	final LinearLayout spacer_1 = new LinearLayout(elephant.context);
    	final LinearLayout spacer_2 = new LinearLayout(elephant.context);
    	final LinearLayout spacer_3 = new LinearLayout(elephant.context);
    	final LinearLayout spacer_4 = new LinearLayout(elephant.context);
    	
    	final LinearLayout expander_translation = new LinearLayout(elephant.context);
    	final LinearLayout expander_rotation = new LinearLayout(elephant.context);
    	final LinearLayout expander_scale = new LinearLayout(elephant.context);
    	final LinearLayout expander_preview = new LinearLayout(elephant.context);
    	final LinearLayout expander_animation = new LinearLayout(elephant.context);
    	
    	final LinearLayout expander_translation_sub = new LinearLayout(elephant.context);
    	final LinearLayout expander_rotation_sub = new LinearLayout(elephant.context);
    	final LinearLayout expander_scale_sub = new LinearLayout(elephant.context);
    	
    	
    	
    	final TextView label_matrix_transformation_0 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_1 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_2 = new TextView(elephant.context);
    	
    	final TextView label_matrix_transformation_3 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_4 = new TextView(elephant.context);
    	
    	final TextView label_matrix_transformation_7 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_8 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_9 = new TextView(elephant.context);
    	final TextView text_view_translation_0_0 = new TextView(elephant.context);
    	final TextView text_view_translation_0_1 = new TextView(elephant.context);
    	final TextView text_view_translation_0_2 = new TextView(elephant.context);
    	final TextView text_view_translation_0_3 = new TextView(elephant.context);
    	final TextView text_view_translation_1_0 = new TextView(elephant.context);
    	final TextView text_view_translation_1_1 = new TextView(elephant.context);
    	final TextView text_view_translation_1_2 = new TextView(elephant.context);
    	final TextView text_view_translation_1_3 = new TextView(elephant.context);
    	final TextView text_view_translation_2_0 = new TextView(elephant.context);
    	final TextView text_view_translation_2_1 = new TextView(elephant.context);
    	final TextView text_view_translation_2_2 = new TextView(elephant.context);
    	final TextView text_view_translation_2_3 = new TextView(elephant.context);
    	final TextView text_view_translation_3_0 = new TextView(elephant.context);
    	final TextView text_view_translation_3_1 = new TextView(elephant.context);
    	final TextView text_view_translation_3_2 = new TextView(elephant.context);
    	final TextView text_view_translation_3_3 = new TextView(elephant.context);
    	
    	final TextView label_matrix_transformation_10 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_11 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_12 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_13 = new TextView(elephant.context);
    	final TextView text_view_rotation_0_0 = new TextView(elephant.context);
    	final TextView text_view_rotation_0_1 = new TextView(elephant.context);
    	final TextView text_view_rotation_0_2 = new TextView(elephant.context);
    	final TextView text_view_rotation_0_3 = new TextView(elephant.context);
    	final TextView text_view_rotation_1_0 = new TextView(elephant.context);
    	final TextView text_view_rotation_1_1 = new TextView(elephant.context);
    	final TextView text_view_rotation_1_2 = new TextView(elephant.context);
    	final TextView text_view_rotation_1_3 = new TextView(elephant.context);
    	final TextView text_view_rotation_2_0 = new TextView(elephant.context);
    	final TextView text_view_rotation_2_1 = new TextView(elephant.context);
    	final TextView text_view_rotation_2_2 = new TextView(elephant.context);
    	final TextView text_view_rotation_2_3 = new TextView(elephant.context);
    	final TextView text_view_rotation_3_0 = new TextView(elephant.context);
    	final TextView text_view_rotation_3_1 = new TextView(elephant.context);
    	final TextView text_view_rotation_3_2 = new TextView(elephant.context);
    	final TextView text_view_rotation_3_3 = new TextView(elephant.context);
    	
    	final TextView label_matrix_transformation_14 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_15 = new TextView(elephant.context);
    	final TextView label_matrix_transformation_16 = new TextView(elephant.context);
    	final TextView text_view_scale_0_0 = new TextView(elephant.context);
    	final TextView text_view_scale_0_1 = new TextView(elephant.context);
    	final TextView text_view_scale_0_2 = new TextView(elephant.context);
    	final TextView text_view_scale_0_3 = new TextView(elephant.context);
    	final TextView text_view_scale_1_0 = new TextView(elephant.context);
    	final TextView text_view_scale_1_1 = new TextView(elephant.context);
    	final TextView text_view_scale_1_2 = new TextView(elephant.context);
    	final TextView text_view_scale_1_3 = new TextView(elephant.context);
    	final TextView text_view_scale_2_0 = new TextView(elephant.context);
    	final TextView text_view_scale_2_1 = new TextView(elephant.context);
    	final TextView text_view_scale_2_2 = new TextView(elephant.context);
    	final TextView text_view_scale_2_3 = new TextView(elephant.context);
    	final TextView text_view_scale_3_0 = new TextView(elephant.context);
    	final TextView text_view_scale_3_1 = new TextView(elephant.context);
    	final TextView text_view_scale_3_2 = new TextView(elephant.context);
    	final TextView text_view_scale_3_3 = new TextView(elephant.context);
    	
    	
    	
    	final EditText edit_text_animation = new EditText(elephant.context);
    	final EditText edit_text_frame = new EditText(elephant.context);
    	
    	final EditText edit_text_translation_x = new EditText(elephant.context);
    	final EditText edit_text_translation_y = new EditText(elephant.context);
    	final EditText edit_text_translation_z = new EditText(elephant.context);
    	
    	final EditText edit_text_rotation_axis_x = new EditText(elephant.context);
    	final EditText edit_text_rotation_axis_y = new EditText(elephant.context);
    	final EditText edit_text_rotation_axis_z = new EditText(elephant.context);
    	final EditText edit_text_rotation_radians = new EditText(elephant.context);
    	
    	final EditText edit_text_scale_x = new EditText(elephant.context);
    	final EditText edit_text_scale_y = new EditText(elephant.context);
    	final EditText edit_text_scale_z = new EditText(elephant.context);
    	
    	
    	
    	final SeekBar seek_bar_animation = new SeekBar(elephant.context);
    	final SeekBar seek_bar_frame = new SeekBar(elephant.context);
    	
    	final SeekBar seek_bar_translation_x = new SeekBar(elephant.context);
    	final SeekBar seek_bar_translation_y = new SeekBar(elephant.context);
    	final SeekBar seek_bar_translation_z = new SeekBar(elephant.context);
    	
    	final SeekBar seek_bar_rotation_axis_x = new SeekBar(elephant.context);
    	final SeekBar seek_bar_rotation_axis_y = new SeekBar(elephant.context);
    	final SeekBar seek_bar_rotation_axis_z = new SeekBar(elephant.context);
    	final SeekBar seek_bar_rotation_radians = new SeekBar(elephant.context);
    	
    	final SeekBar seek_bar_scale_x = new SeekBar(elephant.context);
    	final SeekBar seek_bar_scale_y = new SeekBar(elephant.context);
    	final SeekBar seek_bar_scale_z = new SeekBar(elephant.context);
    	
    	final CheckBox checkbox_expander_translation = new CheckBox(elephant.context);
    	final CheckBox checkbox_expander_rotation = new CheckBox(elephant.context);
    	final CheckBox checkbox_expander_scale = new CheckBox(elephant.context);
    	
    	final GradientDrawable background_expander_translation = new GradientDrawable();
    	final GradientDrawable background_expander_rotation = new GradientDrawable();
    	final GradientDrawable background_expander_scale = new GradientDrawable();
    	final GradientDrawable background_expander_preview = new GradientDrawable();
    	final GradientDrawable background_expander_animation = new GradientDrawable();
    	
    	final Button button_apply_translation = new Button(elephant.context);
    	final Button button_apply_translation_inverse = new Button(elephant.context);
    	final Button button_apply_rotation = new Button(elephant.context);
    	final Button button_apply_rotation_inverse = new Button(elephant.context);
    	final Button button_apply_scale = new Button(elephant.context);
    	final Button button_apply_scale_inverse = new Button(elephant.context);

		final ImageView image_view_show_texture_in_preview = new ImageView(elephant.context);
		final ImageView image_view_show_grid = new ImageView(elephant.context);
		final ImageView image_view_overlay_frames = new ImageView(elephant.context);
		final ImageView image_view_scroll_speed = new ImageView(elephant.context);

		// The preview receives only the selected object, in a one-element list, together with the
		// saved mesh display mode and the distance computed above.
		final GLSurfaceViewGameObjectPreview glsurfaceview_button_game_object_preview = new GLSurfaceViewGameObjectPreview(elephant, elephant.context, elephant.main_activity, 7, Arrays.asList(elephant.selected_game_object), elephant.show_mesh_in_preview, 0.0f, 0.0f, preview_distance, true, false);
		// All panes share elephant.object_preview_dual_pane for the preview's size.
		glsurfaceview_button_game_object_preview.setLayoutParams(elephant.object_preview_dual_pane);
		
		// Checkbox, seek bar and text values are all set before any listener is attached further
		// down. Filling the dialog therefore writes nothing to preferences and starts no
		// recomputation. Attaching a listener earlier would change that.
		checkbox_expander_translation.setChecked(elephant.expander_matrix_transformation_0);
		checkbox_expander_rotation.setChecked(elephant.expander_matrix_transformation_1);
		checkbox_expander_scale.setChecked(elephant.expander_matrix_transformation_2);
		
		column_0.setOrientation(LinearLayout.VERTICAL);
		column_0.setGravity(Gravity.START);
		column_1.setOrientation(LinearLayout.VERTICAL);
		column_1.setGravity(Gravity.START);
		column_2.setOrientation(LinearLayout.VERTICAL);
		column_2.setGravity(Gravity.START);
		header_row_0.setOrientation(LinearLayout.HORIZONTAL);
		header_row_0.setGravity(Gravity.START);
		header_row_1.setOrientation(LinearLayout.HORIZONTAL);
		header_row_1.setGravity(Gravity.START);
		header_row_2.setOrientation(LinearLayout.HORIZONTAL);
		header_row_2.setGravity(Gravity.START);
		preview_icon_row.setOrientation(LinearLayout.HORIZONTAL);
		preview_icon_row.setGravity(Gravity.START);
		row_animation.setOrientation(LinearLayout.HORIZONTAL);
		row_animation.setGravity(Gravity.START);
		row_frame.setOrientation(LinearLayout.HORIZONTAL);
		row_frame.setGravity(Gravity.START);
		row_translation_x.setOrientation(LinearLayout.HORIZONTAL);
		row_translation_x.setGravity(Gravity.START);
		row_translation_y.setOrientation(LinearLayout.HORIZONTAL);
		row_translation_y.setGravity(Gravity.START);
		row_translation_z.setOrientation(LinearLayout.HORIZONTAL);
		row_translation_z.setGravity(Gravity.START);
		translation_row_0.setOrientation(LinearLayout.HORIZONTAL);
		translation_row_0.setGravity(Gravity.START);
		translation_row_1.setOrientation(LinearLayout.HORIZONTAL);
		translation_row_1.setGravity(Gravity.START);
		translation_row_2.setOrientation(LinearLayout.HORIZONTAL);
		translation_row_2.setGravity(Gravity.START);
		translation_row_3.setOrientation(LinearLayout.HORIZONTAL);
		translation_row_3.setGravity(Gravity.START);
		row_rotation_axis_x.setOrientation(LinearLayout.HORIZONTAL);
		row_rotation_axis_x.setGravity(Gravity.START);
		row_rotation_axis_y.setOrientation(LinearLayout.HORIZONTAL);
		row_rotation_axis_y.setGravity(Gravity.START);
		row_rotation_axis_z.setOrientation(LinearLayout.HORIZONTAL);
		row_rotation_axis_z.setGravity(Gravity.START);
		row_rotation_radians.setOrientation(LinearLayout.HORIZONTAL);
		row_rotation_radians.setGravity(Gravity.START);
		rotation_row_0.setOrientation(LinearLayout.HORIZONTAL);
		rotation_row_0.setGravity(Gravity.START);
		rotation_row_1.setOrientation(LinearLayout.HORIZONTAL);
		rotation_row_1.setGravity(Gravity.START);
		rotation_row_2.setOrientation(LinearLayout.HORIZONTAL);
		rotation_row_2.setGravity(Gravity.START);
		rotation_row_3.setOrientation(LinearLayout.HORIZONTAL);
		rotation_row_3.setGravity(Gravity.START);
		row_scale_x.setOrientation(LinearLayout.HORIZONTAL);
		row_scale_x.setGravity(Gravity.START);
		row_scale_y.setOrientation(LinearLayout.HORIZONTAL);
		row_scale_y.setGravity(Gravity.START);
		row_scale_z.setOrientation(LinearLayout.HORIZONTAL);
		row_scale_z.setGravity(Gravity.START);
		scale_row_0.setOrientation(LinearLayout.HORIZONTAL);
		scale_row_0.setGravity(Gravity.START);
		scale_row_1.setOrientation(LinearLayout.HORIZONTAL);
		scale_row_1.setGravity(Gravity.START);
		scale_row_2.setOrientation(LinearLayout.HORIZONTAL);
		scale_row_2.setGravity(Gravity.START);
		scale_row_3.setOrientation(LinearLayout.HORIZONTAL);
		scale_row_3.setGravity(Gravity.START);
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
		expander_translation.setOrientation(LinearLayout.VERTICAL);
		expander_translation.setGravity(Gravity.CENTER);
		expander_translation.setBackground(background_expander_translation);
		expander_rotation.setOrientation(LinearLayout.VERTICAL);
		expander_rotation.setGravity(Gravity.CENTER);
		expander_rotation.setBackground(background_expander_rotation);
		expander_scale.setOrientation(LinearLayout.VERTICAL);
		expander_scale.setGravity(Gravity.CENTER);
		expander_scale.setBackground(background_expander_scale);
		expander_preview.setOrientation(LinearLayout.VERTICAL);
		expander_preview.setGravity(Gravity.CENTER);
		expander_preview.setBackground(background_expander_preview);
		expander_animation.setOrientation(LinearLayout.VERTICAL);
		expander_animation.setGravity(Gravity.CENTER);
		expander_animation.setBackground(background_expander_animation);
		expander_translation_sub.setOrientation(LinearLayout.VERTICAL);
		expander_translation_sub.setGravity(Gravity.CENTER);
		// Each sub panel starts from the same saved flag as its checkbox, so the two agree at
		// open. The checkbox listeners keep them in step afterwards.
		expander_translation_sub.setVisibility(elephant.expander_matrix_transformation_0 ? View.VISIBLE : View.GONE);
		expander_rotation_sub.setOrientation(LinearLayout.VERTICAL);
		expander_rotation_sub.setGravity(Gravity.CENTER);
		expander_rotation_sub.setVisibility(elephant.expander_matrix_transformation_1 ? View.VISIBLE : View.GONE);
		expander_scale_sub.setOrientation(LinearLayout.VERTICAL);
		expander_scale_sub.setGravity(Gravity.CENTER);
		expander_scale_sub.setVisibility(elephant.expander_matrix_transformation_2 ? View.VISIBLE : View.GONE);
		
		// Every seek bar runs from 0 to 255. GetCompositeValueSeekBarProgress turns a field value
		// into a position in that range. The first argument is 15 for animation, 16 for frame and
		// 17 for every translation, rotation and scale field. The same code has to be passed to
		// GetCompositeValue in that field's listeners.
		seek_bar_animation.setMax(255);
		seek_bar_animation.setProgress(GetCompositeValueSeekBarProgress(15, elephant.selected_game_object.current_animation));
		seek_bar_animation.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_frame.setMax(255);
		seek_bar_frame.setProgress(GetCompositeValueSeekBarProgress(16, elephant.selected_game_object.current_frame));
		seek_bar_frame.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_translation_x.setMax(255);
		seek_bar_translation_x.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_x));
		seek_bar_translation_x.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_translation_y.setMax(255);
		seek_bar_translation_y.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_y));
		seek_bar_translation_y.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_translation_z.setMax(255);
		seek_bar_translation_z.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_z));
		seek_bar_translation_z.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_rotation_axis_x.setMax(255);
		seek_bar_rotation_axis_x.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_axis_x));
		seek_bar_rotation_axis_x.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_rotation_axis_y.setMax(255);
		seek_bar_rotation_axis_y.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_axis_y));
		seek_bar_rotation_axis_y.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_rotation_axis_z.setMax(255);
		seek_bar_rotation_axis_z.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_axis_z));
		seek_bar_rotation_axis_z.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_rotation_radians.setMax(255);
		seek_bar_rotation_radians.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_radians));
		seek_bar_rotation_radians.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_scale_x.setMax(255);
		seek_bar_scale_x.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_scale_x));
		seek_bar_scale_x.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_scale_y.setMax(255);
		seek_bar_scale_y.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_scale_y));
		seek_bar_scale_y.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		seek_bar_scale_z.setMax(255);
		seek_bar_scale_z.setProgress(GetCompositeValueSeekBarProgress(17, elephant.matrix_transformation_scale_z));
		seek_bar_scale_z.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

		// LayoutParams takes its height in pixels, so each separator is 2 pixels tall at any
		// screen density.
		separator_translation.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
		// The color is ARGB, here black at alpha 0x22 over the expander background.
		separator_translation.setBackgroundColor(0x22000000);

		separator_rotation.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
		separator_rotation.setBackgroundColor(0x22000000);

		separator_scale.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
		separator_scale.setBackgroundColor(0x22000000);

		label_matrix_transformation_0.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_0));
		// 0xaa000000 is black at alpha 0xaa. All text in this dialog uses it.
		label_matrix_transformation_0.setTextColor(0xaa000000);
		label_matrix_transformation_0.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_0.setGravity(Gravity.START);
		label_matrix_transformation_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);
		
		label_matrix_transformation_1.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_1));
		label_matrix_transformation_1.setTextColor(0xaa000000);
		label_matrix_transformation_1.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_1.setGravity(Gravity.START);
		label_matrix_transformation_1.setLayoutParams(elephant.layout_dual_pane_text_view_long);
		
		label_matrix_transformation_2.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_2));
		label_matrix_transformation_2.setTextColor(0xaa000000);
		label_matrix_transformation_2.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_2.setGravity(Gravity.START);
		label_matrix_transformation_2.setLayoutParams(elephant.layout_dual_pane_text_view_long);

		label_matrix_transformation_3.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_3));
		label_matrix_transformation_3.setTextColor(0xaa000000);
		label_matrix_transformation_3.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_3.setGravity(Gravity.START);
		label_matrix_transformation_3.setLayoutParams(elephant.layout_dual_pane_text_view_short);

		label_matrix_transformation_4.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_4));
		label_matrix_transformation_4.setTextColor(0xaa000000);
		label_matrix_transformation_4.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_4.setGravity(Gravity.START);
		label_matrix_transformation_4.setLayoutParams(elephant.layout_dual_pane_text_view_short);

		label_matrix_transformation_7.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_7));
		label_matrix_transformation_7.setTextColor(0xaa000000);
		label_matrix_transformation_7.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_7.setGravity(Gravity.START);
		label_matrix_transformation_7.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		label_matrix_transformation_8.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_8));
		label_matrix_transformation_8.setTextColor(0xaa000000);
		label_matrix_transformation_8.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_8.setGravity(Gravity.START);
		label_matrix_transformation_8.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		label_matrix_transformation_9.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_9));
		label_matrix_transformation_9.setTextColor(0xaa000000);
		label_matrix_transformation_9.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_9.setGravity(Gravity.START);
		label_matrix_transformation_9.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		text_view_translation_0_0.setTextColor(0xaa000000);
		text_view_translation_0_0.setTextSize(elephant.scalable_text_size);
		text_view_translation_0_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_0_1.setTextColor(0xaa000000);
		text_view_translation_0_1.setTextSize(elephant.scalable_text_size);
		text_view_translation_0_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_0_2.setTextColor(0xaa000000);
		text_view_translation_0_2.setTextSize(elephant.scalable_text_size);
		text_view_translation_0_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_0_3.setTextColor(0xaa000000);
		text_view_translation_0_3.setTextSize(elephant.scalable_text_size);
		text_view_translation_0_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_1_0.setTextColor(0xaa000000);
		text_view_translation_1_0.setTextSize(elephant.scalable_text_size);
		text_view_translation_1_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_1_1.setTextColor(0xaa000000);
		text_view_translation_1_1.setTextSize(elephant.scalable_text_size);
		text_view_translation_1_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_1_2.setTextColor(0xaa000000);
		text_view_translation_1_2.setTextSize(elephant.scalable_text_size);
		text_view_translation_1_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_1_3.setTextColor(0xaa000000);
		text_view_translation_1_3.setTextSize(elephant.scalable_text_size);
		text_view_translation_1_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_2_0.setTextColor(0xaa000000);
		text_view_translation_2_0.setTextSize(elephant.scalable_text_size);
		text_view_translation_2_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_2_1.setTextColor(0xaa000000);
		text_view_translation_2_1.setTextSize(elephant.scalable_text_size);
		text_view_translation_2_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_2_2.setTextColor(0xaa000000);
		text_view_translation_2_2.setTextSize(elephant.scalable_text_size);
		text_view_translation_2_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_2_3.setTextColor(0xaa000000);
		text_view_translation_2_3.setTextSize(elephant.scalable_text_size);
		text_view_translation_2_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_3_0.setTextColor(0xaa000000);
		text_view_translation_3_0.setTextSize(elephant.scalable_text_size);
		text_view_translation_3_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_3_1.setTextColor(0xaa000000);
		text_view_translation_3_1.setTextSize(elephant.scalable_text_size);
		text_view_translation_3_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_3_2.setTextColor(0xaa000000);
		text_view_translation_3_2.setTextSize(elephant.scalable_text_size);
		text_view_translation_3_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_translation_3_3.setTextColor(0xaa000000);
		text_view_translation_3_3.setTextSize(elephant.scalable_text_size);
		text_view_translation_3_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		
		label_matrix_transformation_10.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_10));
		label_matrix_transformation_10.setTextColor(0xaa000000);
		label_matrix_transformation_10.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_10.setGravity(Gravity.START);
		label_matrix_transformation_10.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		label_matrix_transformation_11.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_11));
		label_matrix_transformation_11.setTextColor(0xaa000000);
		label_matrix_transformation_11.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_11.setGravity(Gravity.START);
		label_matrix_transformation_11.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		label_matrix_transformation_12.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_12));
		label_matrix_transformation_12.setTextColor(0xaa000000);
		label_matrix_transformation_12.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_12.setGravity(Gravity.START);
		label_matrix_transformation_12.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		label_matrix_transformation_13.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_13));
		label_matrix_transformation_13.setTextColor(0xaa000000);
		label_matrix_transformation_13.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_13.setGravity(Gravity.START);
		label_matrix_transformation_13.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		text_view_rotation_0_0.setTextColor(0xaa000000);
		text_view_rotation_0_0.setTextSize(elephant.scalable_text_size);
		text_view_rotation_0_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_0_1.setTextColor(0xaa000000);
		text_view_rotation_0_1.setTextSize(elephant.scalable_text_size);
		text_view_rotation_0_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_0_2.setTextColor(0xaa000000);
		text_view_rotation_0_2.setTextSize(elephant.scalable_text_size);
		text_view_rotation_0_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_0_3.setTextColor(0xaa000000);
		text_view_rotation_0_3.setTextSize(elephant.scalable_text_size);
		text_view_rotation_0_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_1_0.setTextColor(0xaa000000);
		text_view_rotation_1_0.setTextSize(elephant.scalable_text_size);
		text_view_rotation_1_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_1_1.setTextColor(0xaa000000);
		text_view_rotation_1_1.setTextSize(elephant.scalable_text_size);
		text_view_rotation_1_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_1_2.setTextColor(0xaa000000);
		text_view_rotation_1_2.setTextSize(elephant.scalable_text_size);
		text_view_rotation_1_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_1_3.setTextColor(0xaa000000);
		text_view_rotation_1_3.setTextSize(elephant.scalable_text_size);
		text_view_rotation_1_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_2_0.setTextColor(0xaa000000);
		text_view_rotation_2_0.setTextSize(elephant.scalable_text_size);
		text_view_rotation_2_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_2_1.setTextColor(0xaa000000);
		text_view_rotation_2_1.setTextSize(elephant.scalable_text_size);
		text_view_rotation_2_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_2_2.setTextColor(0xaa000000);
		text_view_rotation_2_2.setTextSize(elephant.scalable_text_size);
		text_view_rotation_2_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_2_3.setTextColor(0xaa000000);
		text_view_rotation_2_3.setTextSize(elephant.scalable_text_size);
		text_view_rotation_2_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_3_0.setTextColor(0xaa000000);
		text_view_rotation_3_0.setTextSize(elephant.scalable_text_size);
		text_view_rotation_3_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_3_1.setTextColor(0xaa000000);
		text_view_rotation_3_1.setTextSize(elephant.scalable_text_size);
		text_view_rotation_3_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_3_2.setTextColor(0xaa000000);
		text_view_rotation_3_2.setTextSize(elephant.scalable_text_size);
		text_view_rotation_3_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_rotation_3_3.setTextColor(0xaa000000);
		text_view_rotation_3_3.setTextSize(elephant.scalable_text_size);
		text_view_rotation_3_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		
		label_matrix_transformation_14.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_14));
		label_matrix_transformation_14.setTextColor(0xaa000000);
		label_matrix_transformation_14.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_14.setGravity(Gravity.START);
		label_matrix_transformation_14.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		label_matrix_transformation_15.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_15));
		label_matrix_transformation_15.setTextColor(0xaa000000);
		label_matrix_transformation_15.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_15.setGravity(Gravity.START);
		label_matrix_transformation_15.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		label_matrix_transformation_16.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_16));
		label_matrix_transformation_16.setTextColor(0xaa000000);
		label_matrix_transformation_16.setTextSize(elephant.scalable_text_size);
		label_matrix_transformation_16.setGravity(Gravity.START);
		label_matrix_transformation_16.setLayoutParams(elephant.layout_dual_pane_text_view_short);
		
		text_view_scale_0_0.setTextColor(0xaa000000);
		text_view_scale_0_0.setTextSize(elephant.scalable_text_size);
		text_view_scale_0_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_0_1.setTextColor(0xaa000000);
		text_view_scale_0_1.setTextSize(elephant.scalable_text_size);
		text_view_scale_0_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_0_2.setTextColor(0xaa000000);
		text_view_scale_0_2.setTextSize(elephant.scalable_text_size);
		text_view_scale_0_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_0_3.setTextColor(0xaa000000);
		text_view_scale_0_3.setTextSize(elephant.scalable_text_size);
		text_view_scale_0_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_1_0.setTextColor(0xaa000000);
		text_view_scale_1_0.setTextSize(elephant.scalable_text_size);
		text_view_scale_1_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_1_1.setTextColor(0xaa000000);
		text_view_scale_1_1.setTextSize(elephant.scalable_text_size);
		text_view_scale_1_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_1_2.setTextColor(0xaa000000);
		text_view_scale_1_2.setTextSize(elephant.scalable_text_size);
		text_view_scale_1_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_1_3.setTextColor(0xaa000000);
		text_view_scale_1_3.setTextSize(elephant.scalable_text_size);
		text_view_scale_1_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_2_0.setTextColor(0xaa000000);
		text_view_scale_2_0.setTextSize(elephant.scalable_text_size);
		text_view_scale_2_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_2_1.setTextColor(0xaa000000);
		text_view_scale_2_1.setTextSize(elephant.scalable_text_size);
		text_view_scale_2_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_2_2.setTextColor(0xaa000000);
		text_view_scale_2_2.setTextSize(elephant.scalable_text_size);
		text_view_scale_2_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_2_3.setTextColor(0xaa000000);
		text_view_scale_2_3.setTextSize(elephant.scalable_text_size);
		text_view_scale_2_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_3_0.setTextColor(0xaa000000);
		text_view_scale_3_0.setTextSize(elephant.scalable_text_size);
		text_view_scale_3_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_3_1.setTextColor(0xaa000000);
		text_view_scale_3_1.setTextSize(elephant.scalable_text_size);
		text_view_scale_3_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_3_2.setTextColor(0xaa000000);
		text_view_scale_3_2.setTextSize(elephant.scalable_text_size);
		text_view_scale_3_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);
		
		text_view_scale_3_3.setTextColor(0xaa000000);
		text_view_scale_3_3.setTextSize(elephant.scalable_text_size);
		text_view_scale_3_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_short);

		// "" + int gives plain decimal digits.
		edit_text_animation.setText("" + elephant.selected_game_object.current_animation);
		edit_text_animation.setTextColor(0xaa000000);
		edit_text_animation.setTextSize(elephant.scalable_text_size);
		edit_text_animation.setGravity(Gravity.START);
		edit_text_animation.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		// Animation and frame are int indexes, so these fields accept unsigned whole numbers only.
		// The translation, rotation and scale fields below also allow a sign and a decimal point.
		edit_text_animation.setInputType(InputType.TYPE_CLASS_NUMBER);

		edit_text_frame.setText("" + elephant.selected_game_object.current_frame);
		edit_text_frame.setTextColor(0xaa000000);
		edit_text_frame.setTextSize(elephant.scalable_text_size);
		edit_text_frame.setGravity(Gravity.START);
		edit_text_frame.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_frame.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Float text comes from Float.toString, so 1 shows as "1.0", and a magnitude below 0.001
		// shows in E notation, for example "1.0E-4".
		edit_text_translation_x.setText("" + elephant.matrix_transformation_x);
		edit_text_translation_x.setTextColor(0xaa000000);
		edit_text_translation_x.setTextSize(elephant.scalable_text_size);
		edit_text_translation_x.setGravity(Gravity.START);
		edit_text_translation_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_translation_x.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		
		edit_text_translation_y.setText("" + elephant.matrix_transformation_y);
		edit_text_translation_y.setTextColor(0xaa000000);
		edit_text_translation_y.setTextSize(elephant.scalable_text_size);
		edit_text_translation_y.setGravity(Gravity.START);
		edit_text_translation_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_translation_y.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		
		edit_text_translation_z.setText("" + elephant.matrix_transformation_z);
		edit_text_translation_z.setTextColor(0xaa000000);
		edit_text_translation_z.setTextSize(elephant.scalable_text_size);
		edit_text_translation_z.setGravity(Gravity.START);
		edit_text_translation_z.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_translation_z.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		


		edit_text_rotation_axis_x.setText("" + elephant.matrix_transformation_axis_x);
		edit_text_rotation_axis_x.setTextColor(0xaa000000);
		edit_text_rotation_axis_x.setTextSize(elephant.scalable_text_size);
		edit_text_rotation_axis_x.setGravity(Gravity.START);
		edit_text_rotation_axis_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_rotation_axis_x.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		
		edit_text_rotation_axis_y.setText("" + elephant.matrix_transformation_axis_y);
		edit_text_rotation_axis_y.setTextColor(0xaa000000);
		edit_text_rotation_axis_y.setTextSize(elephant.scalable_text_size);
		edit_text_rotation_axis_y.setGravity(Gravity.START);
		edit_text_rotation_axis_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_rotation_axis_y.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		
		edit_text_rotation_axis_z.setText("" + elephant.matrix_transformation_axis_z);
		edit_text_rotation_axis_z.setTextColor(0xaa000000);
		edit_text_rotation_axis_z.setTextSize(elephant.scalable_text_size);
		edit_text_rotation_axis_z.setGravity(Gravity.START);
		edit_text_rotation_axis_z.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_rotation_axis_z.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		
		edit_text_rotation_radians.setText("" + elephant.matrix_transformation_radians);
		edit_text_rotation_radians.setTextColor(0xaa000000);
		edit_text_rotation_radians.setTextSize(elephant.scalable_text_size);
		edit_text_rotation_radians.setGravity(Gravity.START);
		edit_text_rotation_radians.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_rotation_radians.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);



		edit_text_scale_x.setText("" + elephant.matrix_transformation_scale_x);
		edit_text_scale_x.setTextColor(0xaa000000);
		edit_text_scale_x.setTextSize(elephant.scalable_text_size);
		edit_text_scale_x.setGravity(Gravity.START);
		edit_text_scale_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_scale_x.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		
		edit_text_scale_y.setText("" + elephant.matrix_transformation_scale_y);
		edit_text_scale_y.setTextColor(0xaa000000);
		edit_text_scale_y.setTextSize(elephant.scalable_text_size);
		edit_text_scale_y.setGravity(Gravity.START);
		edit_text_scale_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_scale_y.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

		edit_text_scale_z.setText("" + elephant.matrix_transformation_scale_z);
		edit_text_scale_z.setTextColor(0xaa000000);
		edit_text_scale_z.setTextSize(elephant.scalable_text_size);
		edit_text_scale_z.setGravity(Gravity.START);
		edit_text_scale_z.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
		edit_text_scale_z.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

		// The strings with suffixes 5 and 6 label the forward and inverse apply buttons in all
		// three sections, so changing either one changes all three.
		button_apply_translation.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_5));
		button_apply_translation.setTextColor(0xaa000000);
		button_apply_translation.setTextSize(elephant.scalable_text_size);
		button_apply_translation.setGravity(Gravity.START);
		button_apply_translation.setLayoutParams(elephant.layout_dual_pane_button_long);
		
		button_apply_translation_inverse.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_6));
		button_apply_translation_inverse.setTextColor(0xaa000000);
		button_apply_translation_inverse.setTextSize(elephant.scalable_text_size);
		button_apply_translation_inverse.setGravity(Gravity.START);
		button_apply_translation_inverse.setLayoutParams(elephant.layout_dual_pane_button_long);
		
		button_apply_rotation.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_5));
		button_apply_rotation.setTextColor(0xaa000000);
		button_apply_rotation.setTextSize(elephant.scalable_text_size);
		button_apply_rotation.setGravity(Gravity.START);
		button_apply_rotation.setLayoutParams(elephant.layout_dual_pane_button_long);
		
		button_apply_rotation_inverse.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_6));
		button_apply_rotation_inverse.setTextColor(0xaa000000);
		button_apply_rotation_inverse.setTextSize(elephant.scalable_text_size);
		button_apply_rotation_inverse.setGravity(Gravity.START);
		button_apply_rotation_inverse.setLayoutParams(elephant.layout_dual_pane_button_long);
		
		button_apply_scale.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_5));
		button_apply_scale.setTextColor(0xaa000000);
		button_apply_scale.setTextSize(elephant.scalable_text_size);
		button_apply_scale.setGravity(Gravity.START);
		button_apply_scale.setLayoutParams(elephant.layout_dual_pane_button_long);
		
		button_apply_scale_inverse.setText(elephant.main_activity.getResources().getString(R.string.matrix_transformation_6));
		button_apply_scale_inverse.setTextColor(0xaa000000);
		button_apply_scale_inverse.setTextSize(elephant.scalable_text_size);
		button_apply_scale_inverse.setGravity(Gravity.START);
		button_apply_scale_inverse.setLayoutParams(elephant.layout_dual_pane_button_long);
		
		background_expander_translation.setColor(0xff888888);
		background_expander_translation.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		background_expander_translation.setStroke(2, 0xff888888);
		
		background_expander_rotation.setColor(0xff888888);
		background_expander_rotation.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		background_expander_rotation.setStroke(2, 0xff888888);

		background_expander_scale.setColor(0xff888888);
		background_expander_scale.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		background_expander_scale.setStroke(2, 0xff888888);
		
		background_expander_preview.setColor(0xff888888);
		background_expander_preview.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		background_expander_preview.setStroke(2, 0xff888888);
		
		background_expander_animation.setColor(0xff888888);
		background_expander_animation.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
		background_expander_animation.setStroke(2, 0xff888888);

		// Icon choice for show_mesh_in_preview: 0 and 1 have their own icons, and any other value
		// shows the icon for 2. This matches the cycle in the click listener.
		image_view_show_texture_in_preview.setBackgroundResource(elephant.show_mesh_in_preview == 0 ? R.drawable.icon_show_texture_in_preview_0 : elephant.show_mesh_in_preview == 1 ? R.drawable.icon_show_texture_in_preview_1 : R.drawable.icon_show_texture_in_preview_2);
		image_view_show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);

		// icon_show_grid_0 stands for grid on and _1 for grid off. The click listener uses the
		// same pairing.
		image_view_show_grid.setBackgroundResource(elephant.show_grid ? R.drawable.icon_show_grid_0 : R.drawable.icon_show_grid_1);
		image_view_show_grid.setLayoutParams(elephant.layout_menu_icon);

		// icon_overlay_frames_0 stands for overlay on and _1 for off. The click listener uses the
		// same pairing.
		image_view_overlay_frames.setBackgroundResource(elephant.overlay_frames ? R.drawable.icon_overlay_frames_0 : R.drawable.icon_overlay_frames_1);
		image_view_overlay_frames.setLayoutParams(elephant.layout_menu_icon);

		// Scroll speed is stored per touch_engine_mode, and this reads the entry for the current
		// mode. 0 and 1 have their own icons, and any other value shows the icon for 2.
		image_view_scroll_speed.setBackgroundResource(elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0 ? R.drawable.icon_scroll_speed_0 : elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1 ? R.drawable.icon_scroll_speed_1 : R.drawable.icon_scroll_speed_2);
		image_view_scroll_speed.setLayoutParams(elephant.layout_menu_icon);

		// The grids are filled before listeners exist, so at open they show the matrices as
		// rebuilt from the saved fields at the top of this method.
		UpdateMatrixTransformationPreview(elephant.matrix_transformation_translation, text_view_translation_0_0, text_view_translation_0_1, text_view_translation_0_2, text_view_translation_0_3, text_view_translation_1_0, text_view_translation_1_1, text_view_translation_1_2, text_view_translation_1_3, text_view_translation_2_0, text_view_translation_2_1, text_view_translation_2_2, text_view_translation_2_3, text_view_translation_3_0, text_view_translation_3_1, text_view_translation_3_2, text_view_translation_3_3);
		UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
		UpdateMatrixTransformationPreview(elephant.matrix_transformation_scaling, text_view_scale_0_0, text_view_scale_0_1, text_view_scale_0_2, text_view_scale_0_3, text_view_scale_1_0, text_view_scale_1_1, text_view_scale_1_2, text_view_scale_1_3, text_view_scale_2_0, text_view_scale_2_1, text_view_scale_2_2, text_view_scale_2_3, text_view_scale_3_0, text_view_scale_3_1, text_view_scale_3_2, text_view_scale_3_3);

		// Each scroll view wraps one column. Column 0 holds the preview toggles, column 1 the
		// animation and frame rows, and column 2 the three transformation expanders.
		scroll_view_0.addView(column_0);
		scroll_view_1.addView(column_1);
		scroll_view_2.addView(column_2);

		// The spacers use elephant.dialog_spacer, so the gaps between expanders are the same in
		// every column.
		column_0.addView(expander_preview);
		column_1.addView(spacer_3);
		column_1.addView(expander_animation);
		column_2.addView(expander_translation);
		column_2.addView(spacer_0);
		column_2.addView(expander_rotation);
		column_2.addView(spacer_1);
		column_2.addView(expander_scale);
		column_2.addView(spacer_2);

		header_row_0.addView(label_matrix_transformation_0);
		header_row_0.addView(checkbox_expander_translation);
		header_row_1.addView(label_matrix_transformation_1);
		header_row_1.addView(checkbox_expander_rotation);
		header_row_2.addView(label_matrix_transformation_2);
		header_row_2.addView(checkbox_expander_scale);

		preview_icon_row.addView(image_view_show_texture_in_preview);
		preview_icon_row.addView(image_view_show_grid);
		preview_icon_row.addView(image_view_overlay_frames);
		preview_icon_row.addView(image_view_scroll_speed);
		
		row_animation.addView(label_matrix_transformation_3);
		row_animation.addView(edit_text_animation);
		row_animation.addView(seek_bar_animation);
		row_frame.addView(label_matrix_transformation_4);
		row_frame.addView(edit_text_frame);
		row_frame.addView(seek_bar_frame);
		
		row_translation_x.addView(label_matrix_transformation_7);
		row_translation_x.addView(edit_text_translation_x);
		row_translation_x.addView(seek_bar_translation_x);
		row_translation_y.addView(label_matrix_transformation_8);
		row_translation_y.addView(edit_text_translation_y);
		row_translation_y.addView(seek_bar_translation_y);
		row_translation_z.addView(label_matrix_transformation_9);
		row_translation_z.addView(edit_text_translation_z);
		row_translation_z.addView(seek_bar_translation_z);
		
		translation_row_0.addView(text_view_translation_0_0);
		translation_row_0.addView(text_view_translation_0_1);
		translation_row_0.addView(text_view_translation_0_2);
		translation_row_0.addView(text_view_translation_0_3);
		
		translation_row_1.addView(text_view_translation_1_0);
		translation_row_1.addView(text_view_translation_1_1);
		translation_row_1.addView(text_view_translation_1_2);
		translation_row_1.addView(text_view_translation_1_3);
		
		translation_row_2.addView(text_view_translation_2_0);
		translation_row_2.addView(text_view_translation_2_1);
		translation_row_2.addView(text_view_translation_2_2);
		translation_row_2.addView(text_view_translation_2_3);
		
		translation_row_3.addView(text_view_translation_3_0);
		translation_row_3.addView(text_view_translation_3_1);
		translation_row_3.addView(text_view_translation_3_2);
		translation_row_3.addView(text_view_translation_3_3);
		
		row_rotation_axis_x.addView(label_matrix_transformation_10);
		row_rotation_axis_x.addView(edit_text_rotation_axis_x);
		row_rotation_axis_x.addView(seek_bar_rotation_axis_x);
		row_rotation_axis_y.addView(label_matrix_transformation_11);
		row_rotation_axis_y.addView(edit_text_rotation_axis_y);
		row_rotation_axis_y.addView(seek_bar_rotation_axis_y);
		row_rotation_axis_z.addView(label_matrix_transformation_12);
		row_rotation_axis_z.addView(edit_text_rotation_axis_z);
		row_rotation_axis_z.addView(seek_bar_rotation_axis_z);
		row_rotation_radians.addView(label_matrix_transformation_13);
		row_rotation_radians.addView(edit_text_rotation_radians);
		row_rotation_radians.addView(seek_bar_rotation_radians);
		
		rotation_row_0.addView(text_view_rotation_0_0);
		rotation_row_0.addView(text_view_rotation_0_1);
		rotation_row_0.addView(text_view_rotation_0_2);
		rotation_row_0.addView(text_view_rotation_0_3);
		
		rotation_row_1.addView(text_view_rotation_1_0);
		rotation_row_1.addView(text_view_rotation_1_1);
		rotation_row_1.addView(text_view_rotation_1_2);
		rotation_row_1.addView(text_view_rotation_1_3);
		
		rotation_row_2.addView(text_view_rotation_2_0);
		rotation_row_2.addView(text_view_rotation_2_1);
		rotation_row_2.addView(text_view_rotation_2_2);
		rotation_row_2.addView(text_view_rotation_2_3);
		
		rotation_row_3.addView(text_view_rotation_3_0);
		rotation_row_3.addView(text_view_rotation_3_1);
		rotation_row_3.addView(text_view_rotation_3_2);
		rotation_row_3.addView(text_view_rotation_3_3);
		
		row_scale_x.addView(label_matrix_transformation_14);
		row_scale_x.addView(edit_text_scale_x);
		row_scale_x.addView(seek_bar_scale_x);
		row_scale_y.addView(label_matrix_transformation_15);
		row_scale_y.addView(edit_text_scale_y);
		row_scale_y.addView(seek_bar_scale_y);
		row_scale_z.addView(label_matrix_transformation_16);
		row_scale_z.addView(edit_text_scale_z);
		row_scale_z.addView(seek_bar_scale_z);
		
		scale_row_0.addView(text_view_scale_0_0);
		scale_row_0.addView(text_view_scale_0_1);
		scale_row_0.addView(text_view_scale_0_2);
		scale_row_0.addView(text_view_scale_0_3);
		
		scale_row_1.addView(text_view_scale_1_0);
		scale_row_1.addView(text_view_scale_1_1);
		scale_row_1.addView(text_view_scale_1_2);
		scale_row_1.addView(text_view_scale_1_3);
		
		scale_row_2.addView(text_view_scale_2_0);
		scale_row_2.addView(text_view_scale_2_1);
		scale_row_2.addView(text_view_scale_2_2);
		scale_row_2.addView(text_view_scale_2_3);
		
		scale_row_3.addView(text_view_scale_3_0);
		scale_row_3.addView(text_view_scale_3_1);
		scale_row_3.addView(text_view_scale_3_2);
		scale_row_3.addView(text_view_scale_3_3);

		// Each expander is its header row followed by its sub panel. Hiding the sub panel leaves
		// only the label and checkbox.
		expander_translation.addView(header_row_0);
		expander_translation.addView(expander_translation_sub);
		
		expander_rotation.addView(header_row_1);
		expander_rotation.addView(expander_rotation_sub);

		expander_scale.addView(header_row_2);
		expander_scale.addView(expander_scale_sub);

		expander_preview.addView(preview_icon_row);
		expander_animation.addView(row_animation);
		expander_animation.addView(row_frame);

		
		
		// Sub panel order, top to bottom: separator, the input rows, the four rows of the 4×4
		// grid, then the apply and inverse buttons.
		expander_translation_sub.addView(separator_translation);
		expander_translation_sub.addView(row_translation_x);
		expander_translation_sub.addView(row_translation_y);
		expander_translation_sub.addView(row_translation_z);
		// Grid cells are added per row. text_view_translation_r_c shows row r, column c as laid
		// out by UpdateMatrixTransformationPreview.
		expander_translation_sub.addView(translation_row_0);
		expander_translation_sub.addView(translation_row_1);
		expander_translation_sub.addView(translation_row_2);
		expander_translation_sub.addView(translation_row_3);
		
		
		expander_translation_sub.addView(button_apply_translation);
		expander_translation_sub.addView(button_apply_translation_inverse);
		
		
		expander_rotation_sub.addView(separator_rotation);
		expander_rotation_sub.addView(row_rotation_axis_x);
		expander_rotation_sub.addView(row_rotation_axis_y);
		expander_rotation_sub.addView(row_rotation_axis_z);
		expander_rotation_sub.addView(row_rotation_radians);
		expander_rotation_sub.addView(rotation_row_0);
		expander_rotation_sub.addView(rotation_row_1);
		expander_rotation_sub.addView(rotation_row_2);
		expander_rotation_sub.addView(rotation_row_3);
		
		
		expander_rotation_sub.addView(button_apply_rotation);
		expander_rotation_sub.addView(button_apply_rotation_inverse);
		
		
		expander_scale_sub.addView(separator_scale);
		expander_scale_sub.addView(row_scale_x);
		expander_scale_sub.addView(row_scale_y);
		expander_scale_sub.addView(row_scale_z);
		expander_scale_sub.addView(scale_row_0);
		expander_scale_sub.addView(scale_row_1);
		expander_scale_sub.addView(scale_row_2);
		expander_scale_sub.addView(scale_row_3);
		
		
		expander_scale_sub.addView(button_apply_scale);
		expander_scale_sub.addView(button_apply_scale_inverse);

		

		// Only column 2 gets the expansion animation when the dialog opens.
		DialogCreator.AnimateViewExpansion(elephant, column_2);

		
		
		seek_bar_scale_z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				// This is the framework's own flag, not elephant.from_user. setProgress called
				// from code reports false, so moving a bar from code never feeds back into the
				// fields.
				if (from_user)
				{
					// The fourth argument is false for float fields; it is true only for animation
					// and frame, whose result is cast to int. The last argument is true in seek
					// bar callbacks and false in text watchers. The 17 must match the code used
					// for this field in GetCompositeValueSeekBarProgress.
					elephant.matrix_transformation_scale_z = GetCompositeValue(row_scale_z, edit_text_scale_z, seek_bar_scale_z, false, 17, true);
					// A fresh identity array each time keeps the scale matrix from building up
					// across drags. The swapped y and z order must match the open-time build and
					// the inverse.
					elephant.matrix_transformation_scaling = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_scaling, 0);
					Matrix.scaleM(elephant.matrix_transformation_scaling, 0, elephant.matrix_transformation_scale_x, elephant.matrix_transformation_scale_z, elephant.matrix_transformation_scale_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_scaling, text_view_scale_0_0, text_view_scale_0_1, text_view_scale_0_2, text_view_scale_0_3, text_view_scale_1_0, text_view_scale_1_1, text_view_scale_1_2, text_view_scale_1_3, text_view_scale_2_0, text_view_scale_2_1, text_view_scale_2_2, text_view_scale_2_3, text_view_scale_3_0, text_view_scale_3_1, text_view_scale_3_2, text_view_scale_3_3);
				}
			}
		});
		edit_text_scale_z.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// elephant.from_user is one flag shared by every text field in this dialog. When
				// it is false, this change is taken as made by code: it is skipped once and the
				// flag is set back to true. Code that calls setText on a watched field without
				// wanting a recomputation must clear the flag just before. One clear swallows
				// exactly one change, on whichever watched field fires next.
				if (elephant.from_user)
				{
					elephant.matrix_transformation_scale_z = GetCompositeValue(row_scale_z, edit_text_scale_z, seek_bar_scale_z, false, 17, false);
					// Typed scale values rebuild the matrix the same way as the seek bar path.
					elephant.matrix_transformation_scaling = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_scaling, 0);
					Matrix.scaleM(elephant.matrix_transformation_scaling, 0, elephant.matrix_transformation_scale_x, elephant.matrix_transformation_scale_z, elephant.matrix_transformation_scale_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_scaling, text_view_scale_0_0, text_view_scale_0_1, text_view_scale_0_2, text_view_scale_0_3, text_view_scale_1_0, text_view_scale_1_1, text_view_scale_1_2, text_view_scale_1_3, text_view_scale_2_0, text_view_scale_2_1, text_view_scale_2_2, text_view_scale_2_3, text_view_scale_3_0, text_view_scale_3_1, text_view_scale_3_2, text_view_scale_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		seek_bar_scale_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					// Same as the z bar. Only the changed field differs; the matrix is always
					// built from all three scale fields.
					elephant.matrix_transformation_scale_y = GetCompositeValue(row_scale_y, edit_text_scale_y, seek_bar_scale_y, false, 17, true);
					elephant.matrix_transformation_scaling = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_scaling, 0);
					Matrix.scaleM(elephant.matrix_transformation_scaling, 0, elephant.matrix_transformation_scale_x, elephant.matrix_transformation_scale_z, elephant.matrix_transformation_scale_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_scaling, text_view_scale_0_0, text_view_scale_0_1, text_view_scale_0_2, text_view_scale_0_3, text_view_scale_1_0, text_view_scale_1_1, text_view_scale_1_2, text_view_scale_1_3, text_view_scale_2_0, text_view_scale_2_1, text_view_scale_2_2, text_view_scale_2_3, text_view_scale_3_0, text_view_scale_3_1, text_view_scale_3_2, text_view_scale_3_3);
				}
			}
		});
		edit_text_scale_y.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.matrix_transformation_scale_y = GetCompositeValue(row_scale_y, edit_text_scale_y, seek_bar_scale_y, false, 17, false);
					elephant.matrix_transformation_scaling = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_scaling, 0);
					Matrix.scaleM(elephant.matrix_transformation_scaling, 0, elephant.matrix_transformation_scale_x, elephant.matrix_transformation_scale_z, elephant.matrix_transformation_scale_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_scaling, text_view_scale_0_0, text_view_scale_0_1, text_view_scale_0_2, text_view_scale_0_3, text_view_scale_1_0, text_view_scale_1_1, text_view_scale_1_2, text_view_scale_1_3, text_view_scale_2_0, text_view_scale_2_1, text_view_scale_2_2, text_view_scale_2_3, text_view_scale_3_0, text_view_scale_3_1, text_view_scale_3_2, text_view_scale_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		seek_bar_scale_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					// Same as the z bar for the x field.
					elephant.matrix_transformation_scale_x = GetCompositeValue(row_scale_x, edit_text_scale_x, seek_bar_scale_x, false, 17, true);
					elephant.matrix_transformation_scaling = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_scaling, 0);
					Matrix.scaleM(elephant.matrix_transformation_scaling, 0, elephant.matrix_transformation_scale_x, elephant.matrix_transformation_scale_z, elephant.matrix_transformation_scale_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_scaling, text_view_scale_0_0, text_view_scale_0_1, text_view_scale_0_2, text_view_scale_0_3, text_view_scale_1_0, text_view_scale_1_1, text_view_scale_1_2, text_view_scale_1_3, text_view_scale_2_0, text_view_scale_2_1, text_view_scale_2_2, text_view_scale_2_3, text_view_scale_3_0, text_view_scale_3_1, text_view_scale_3_2, text_view_scale_3_3);
				}
			}
		});
		edit_text_scale_x.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.matrix_transformation_scale_x = GetCompositeValue(row_scale_x, edit_text_scale_x, seek_bar_scale_x, false, 17, false);
					elephant.matrix_transformation_scaling = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_scaling, 0);
					Matrix.scaleM(elephant.matrix_transformation_scaling, 0, elephant.matrix_transformation_scale_x, elephant.matrix_transformation_scale_z, elephant.matrix_transformation_scale_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_scaling, text_view_scale_0_0, text_view_scale_0_1, text_view_scale_0_2, text_view_scale_0_3, text_view_scale_1_0, text_view_scale_1_1, text_view_scale_1_2, text_view_scale_1_3, text_view_scale_2_0, text_view_scale_2_1, text_view_scale_2_2, text_view_scale_2_3, text_view_scale_3_0, text_view_scale_3_1, text_view_scale_3_2, text_view_scale_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		seek_bar_rotation_radians.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					// Changing the angle alone still renormalizes the axis, because VectorMath
					// holds whatever the last Normalized call left.
					elephant.matrix_transformation_radians = GetCompositeValue(row_rotation_radians, edit_text_rotation_radians, seek_bar_rotation_radians, false, 17, true);
					elephant.matrix_transformation_rotation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
					VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
					Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
				}
			}
		});
		edit_text_rotation_radians.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.matrix_transformation_radians = GetCompositeValue(row_rotation_radians, edit_text_rotation_radians, seek_bar_rotation_radians, false, 17, false);
					elephant.matrix_transformation_rotation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
					VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
					Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		seek_bar_rotation_axis_z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					// An axis change rebuilds the whole rotation from the current angle. The axis
					// fields themselves stay unnormalized, and only VectorMath holds the unit
					// vector.
					elephant.matrix_transformation_axis_z = GetCompositeValue(row_rotation_axis_z, edit_text_rotation_axis_z, seek_bar_rotation_axis_z, false, 17, true);
					elephant.matrix_transformation_rotation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
					VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
					Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
				}
			}
		});
		edit_text_rotation_axis_z.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.matrix_transformation_axis_z = GetCompositeValue(row_rotation_axis_z, edit_text_rotation_axis_z, seek_bar_rotation_axis_z, false, 17, false);
					elephant.matrix_transformation_rotation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
					VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
					Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		seek_bar_rotation_axis_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					elephant.matrix_transformation_axis_y = GetCompositeValue(row_rotation_axis_y, edit_text_rotation_axis_y, seek_bar_rotation_axis_y, false, 17, true);
					elephant.matrix_transformation_rotation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
					VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
					Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
				}
			}
		});
		edit_text_rotation_axis_y.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.matrix_transformation_axis_y = GetCompositeValue(row_rotation_axis_y, edit_text_rotation_axis_y, seek_bar_rotation_axis_y, false, 17, false);
					elephant.matrix_transformation_rotation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
					VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
					Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		seek_bar_rotation_axis_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					elephant.matrix_transformation_axis_x = GetCompositeValue(row_rotation_axis_x, edit_text_rotation_axis_x, seek_bar_rotation_axis_x, false, 17, true);
					elephant.matrix_transformation_rotation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
					VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
					Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
				}
			}
		});
		edit_text_rotation_axis_x.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.matrix_transformation_axis_x = GetCompositeValue(row_rotation_axis_x, edit_text_rotation_axis_x, seek_bar_rotation_axis_x, false, 17, false);
					elephant.matrix_transformation_rotation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_rotation, 0);
					VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
					Matrix.rotateM(elephant.matrix_transformation_rotation, 0, 57.295776f * elephant.matrix_transformation_radians, VectorMath.x, VectorMath.z, VectorMath.y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_rotation, text_view_rotation_0_0, text_view_rotation_0_1, text_view_rotation_0_2, text_view_rotation_0_3, text_view_rotation_1_0, text_view_rotation_1_1, text_view_rotation_1_2, text_view_rotation_1_3, text_view_rotation_2_0, text_view_rotation_2_1, text_view_rotation_2_2, text_view_rotation_2_3, text_view_rotation_3_0, text_view_rotation_3_1, text_view_rotation_3_2, text_view_rotation_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		
		
		seek_bar_translation_z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					// Translation follows the same identity-then-translate rule with the y and z
					// fields swapped.
					elephant.matrix_transformation_z = GetCompositeValue(row_translation_z, edit_text_translation_z, seek_bar_translation_z, false, 17, true);
					elephant.matrix_transformation_translation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_translation, 0);
					Matrix.translateM(elephant.matrix_transformation_translation, 0, elephant.matrix_transformation_x, elephant.matrix_transformation_z, elephant.matrix_transformation_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_translation, text_view_translation_0_0, text_view_translation_0_1, text_view_translation_0_2, text_view_translation_0_3, text_view_translation_1_0, text_view_translation_1_1, text_view_translation_1_2, text_view_translation_1_3, text_view_translation_2_0, text_view_translation_2_1, text_view_translation_2_2, text_view_translation_2_3, text_view_translation_3_0, text_view_translation_3_1, text_view_translation_3_2, text_view_translation_3_3);
				}
			}
		});
		edit_text_translation_z.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					// Typed translation values rebuild the matrix the same way as the seek bar
					// path.
					elephant.matrix_transformation_z = GetCompositeValue(row_translation_z, edit_text_translation_z, seek_bar_translation_z, false, 17, false);
					elephant.matrix_transformation_translation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_translation, 0);
					Matrix.translateM(elephant.matrix_transformation_translation, 0, elephant.matrix_transformation_x, elephant.matrix_transformation_z, elephant.matrix_transformation_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_translation, text_view_translation_0_0, text_view_translation_0_1, text_view_translation_0_2, text_view_translation_0_3, text_view_translation_1_0, text_view_translation_1_1, text_view_translation_1_2, text_view_translation_1_3, text_view_translation_2_0, text_view_translation_2_1, text_view_translation_2_2, text_view_translation_2_3, text_view_translation_3_0, text_view_translation_3_1, text_view_translation_3_2, text_view_translation_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		seek_bar_translation_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					elephant.matrix_transformation_y = GetCompositeValue(row_translation_y, edit_text_translation_y, seek_bar_translation_y, false, 17, true);
					elephant.matrix_transformation_translation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_translation, 0);
					Matrix.translateM(elephant.matrix_transformation_translation, 0, elephant.matrix_transformation_x, elephant.matrix_transformation_z, elephant.matrix_transformation_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_translation, text_view_translation_0_0, text_view_translation_0_1, text_view_translation_0_2, text_view_translation_0_3, text_view_translation_1_0, text_view_translation_1_1, text_view_translation_1_2, text_view_translation_1_3, text_view_translation_2_0, text_view_translation_2_1, text_view_translation_2_2, text_view_translation_2_3, text_view_translation_3_0, text_view_translation_3_1, text_view_translation_3_2, text_view_translation_3_3);
				}
			}
		});
		edit_text_translation_y.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.matrix_transformation_y = GetCompositeValue(row_translation_y, edit_text_translation_y, seek_bar_translation_y, false, 17, false);
					elephant.matrix_transformation_translation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_translation, 0);
					Matrix.translateM(elephant.matrix_transformation_translation, 0, elephant.matrix_transformation_x, elephant.matrix_transformation_z, elephant.matrix_transformation_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_translation, text_view_translation_0_0, text_view_translation_0_1, text_view_translation_0_2, text_view_translation_0_3, text_view_translation_1_0, text_view_translation_1_1, text_view_translation_1_2, text_view_translation_1_3, text_view_translation_2_0, text_view_translation_2_1, text_view_translation_2_2, text_view_translation_2_3, text_view_translation_3_0, text_view_translation_3_1, text_view_translation_3_2, text_view_translation_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		seek_bar_translation_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					elephant.matrix_transformation_x = GetCompositeValue(row_translation_x, edit_text_translation_x, seek_bar_translation_x, false, 17, true);
					elephant.matrix_transformation_translation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_translation, 0);
					Matrix.translateM(elephant.matrix_transformation_translation, 0, elephant.matrix_transformation_x, elephant.matrix_transformation_z, elephant.matrix_transformation_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_translation, text_view_translation_0_0, text_view_translation_0_1, text_view_translation_0_2, text_view_translation_0_3, text_view_translation_1_0, text_view_translation_1_1, text_view_translation_1_2, text_view_translation_1_3, text_view_translation_2_0, text_view_translation_2_1, text_view_translation_2_2, text_view_translation_2_3, text_view_translation_3_0, text_view_translation_3_1, text_view_translation_3_2, text_view_translation_3_3);
				}
			}
		});
		edit_text_translation_x.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					elephant.matrix_transformation_x = GetCompositeValue(row_translation_x, edit_text_translation_x, seek_bar_translation_x, false, 17, false);
					elephant.matrix_transformation_translation = new float[16];
					Matrix.setIdentityM(elephant.matrix_transformation_translation, 0);
					Matrix.translateM(elephant.matrix_transformation_translation, 0, elephant.matrix_transformation_x, elephant.matrix_transformation_z, elephant.matrix_transformation_y);
					UpdateMatrixTransformationPreview(elephant.matrix_transformation_translation, text_view_translation_0_0, text_view_translation_0_1, text_view_translation_0_2, text_view_translation_0_3, text_view_translation_1_0, text_view_translation_1_1, text_view_translation_1_2, text_view_translation_1_3, text_view_translation_2_0, text_view_translation_2_1, text_view_translation_2_2, text_view_translation_2_3, text_view_translation_3_0, text_view_translation_3_1, text_view_translation_3_2, text_view_translation_3_3);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		
		
		seek_bar_animation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					// The cast to int drops any fraction toward zero.
					elephant.selected_game_object.current_animation = (int)GetCompositeValue(row_animation, edit_text_animation, seek_bar_animation, true, 15, true);

					// Setting edit_text_frame's text below also calls that field's TextWatcher.
					// The watcher recomputes current_frame from the text unless elephant.from_user
					// was cleared first. The seek_bar_frame update reports a change not made by
					// the user, so the frame seek listener ignores it.
					if (elephant.selected_game_object.GetNumberOfFramesInAnimation() >= elephant.selected_game_object.current_frame)
					{
						// reset frame index to zero
						elephant.selected_game_object.current_frame = 0;
						seek_bar_frame.setProgress(GetCompositeValueSeekBarProgress(16, elephant.selected_game_object.current_frame));
						edit_text_frame.setText("" + elephant.selected_game_object.current_frame);
					}
				}
			}
		});
		// Same rule as the animation seek listener, but for typed input. A change not made by the
		// user is skipped once and the flag is set back to true.
		edit_text_animation.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					// Passes false as the last argument because this is the text path. The frame
					// reset below follows the same test as the seek bar path.
					elephant.selected_game_object.current_animation = (int)GetCompositeValue(row_animation, edit_text_animation, seek_bar_animation, true, 15, false);

					if (elephant.selected_game_object.GetNumberOfFramesInAnimation() >= elephant.selected_game_object.current_frame)
					{
						// reset frame index to zero
						elephant.selected_game_object.current_frame = 0;
						seek_bar_frame.setProgress(GetCompositeValueSeekBarProgress(16, elephant.selected_game_object.current_frame));
						edit_text_frame.setText("" + elephant.selected_game_object.current_frame);
					}
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});
		
		
		
		seek_bar_frame.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean from_user)
			{
				if (from_user)
				{
					// Only the frame index changes here. The animation and the matrices stay as
					// they are.
					elephant.selected_game_object.current_frame = (int)GetCompositeValue(row_frame, edit_text_frame, seek_bar_frame, true, 16, true);
				}
			}
		});
		edit_text_frame.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (elephant.from_user)
				{
					// The text path for the frame. It shares the one-shot elephant.from_user rule.
					elephant.selected_game_object.current_frame = (int)GetCompositeValue(row_frame, edit_text_frame, seek_bar_frame, true, 16, false);
				}
				else
				{
					elephant.from_user = true;
				}
			}
		});

		// The expander state is written and committed on every toggle, so it survives a restart.
		// The sub panel is made visible before its expansion animation starts. Collapsing sets it
		// to GONE at once, with no animation.
		checkbox_expander_translation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				elephant.expander_matrix_transformation_0 = isChecked;
				elephant.editor.putBoolean("expander_matrix_transformation_0", elephant.expander_matrix_transformation_0);
				elephant.editor.commit();
				if (elephant.expander_matrix_transformation_0)
				{
					expander_translation_sub.setVisibility(View.VISIBLE);
					DialogCreator.AnimateViewExpansion(elephant, expander_translation_sub);
				}
				else
				{
					expander_translation_sub.setVisibility(View.GONE);
				}
			}
		});
		// Same rule as the translation expander, using key expander_matrix_transformation_1.
		checkbox_expander_rotation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				elephant.expander_matrix_transformation_1 = isChecked;
				elephant.editor.putBoolean("expander_matrix_transformation_1", elephant.expander_matrix_transformation_1);
				elephant.editor.commit();
				if (elephant.expander_matrix_transformation_1)
				{
					expander_rotation_sub.setVisibility(View.VISIBLE);
					DialogCreator.AnimateViewExpansion(elephant, expander_rotation_sub);
				}
				else
				{
					expander_rotation_sub.setVisibility(View.GONE);
				}
			}
		});
		// Same rule as the translation expander, using key expander_matrix_transformation_2.
		checkbox_expander_scale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				elephant.expander_matrix_transformation_2 = isChecked;
				elephant.editor.putBoolean("expander_matrix_transformation_2", elephant.expander_matrix_transformation_2);
				elephant.editor.commit();
				if (elephant.expander_matrix_transformation_2)
				{
					expander_scale_sub.setVisibility(View.VISIBLE);
					DialogCreator.AnimateViewExpansion(elephant, expander_scale_sub);
				}
				else
				{
					expander_scale_sub.setVisibility(View.GONE);
				}
			}
		});

		// Cycles show_mesh_in_preview through 0, 1 and 2. Any value other than 0 or 1 is treated
		// as 2 and goes back to 0. Without a preview renderer the click does nothing and nothing
		// is saved. Copying the value into the renderer makes it take effect while the dialog is
		// open.
		image_view_show_texture_in_preview.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (elephant.glrenderer_game_object_preview != null)
				{
					if (elephant.show_mesh_in_preview == 0)
					{
						elephant.show_mesh_in_preview = 1;
						image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
					}
					else if (elephant.show_mesh_in_preview == 1)
					{
						elephant.show_mesh_in_preview = 2;
						image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
					}
					else
					{
						elephant.show_mesh_in_preview = 0;
						image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
					}
					elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;

					elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
					elephant.editor.commit();
				}
			}
		});

		image_view_show_grid.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The new grid state is saved on every click, whether or not a preview renderer
				// exists.
				if (elephant.show_grid)
				{
					elephant.show_grid = false;
					image_view_show_grid.setBackgroundResource(R.drawable.icon_show_grid_1);
				}
				else
				{
					elephant.show_grid = true;
					image_view_show_grid.setBackgroundResource(R.drawable.icon_show_grid_0);
				}
				elephant.editor.putBoolean("show_grid", elephant.show_grid);
				elephant.editor.commit();
			}
		});

		image_view_overlay_frames.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (elephant.overlay_frames)
				{
					elephant.overlay_frames = false;
					image_view_overlay_frames.setBackgroundResource(R.drawable.icon_overlay_frames_1);
				}
				else
				{
					elephant.overlay_frames = true;
					image_view_overlay_frames.setBackgroundResource(R.drawable.icon_overlay_frames_0);
				}
				// uptimeMillis counts from boot and does not move with wall-clock changes, so the
				// stored time only compares correctly with other uptimeMillis values.
				elephant.preview_mode_changed_at = SystemClock.uptimeMillis();

				elephant.editor.putBoolean("overlay_frames", elephant.overlay_frames);
				elephant.editor.commit();
			}
		});

		image_view_scroll_speed.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The click is handed to UpdateScrollSpeedIcon with true as the last argument.
				UpdateScrollSpeedIcon(elephant, image_view_scroll_speed, true);
			}
		});

		button_apply_scale.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Every apply button follows the same steps. Each selected point is read at the
				// current animation and frame and multiplied as (x, y, z, 1). Its x, y and z are
				// written back and w is dropped, so only that one frame of the point moves. An
				// empty selection does nothing. An index that appears twice in the selection list
				// is transformed twice.
				if (elephant.selected_game_object != null)
				{
					if (elephant.selected_game_object.list_of_selected_point_indexes.size() > 0)
					{
						for (Integer index : elephant.selected_game_object.list_of_selected_point_indexes)
						{
							// Points are looked up by the stored index in points.
							GameObjectPoint game_object_point = elephant.selected_game_object.points.get(index.intValue());
							// w is 1, so the translation column of the matrix applies to the
							// point.
							float[] point_mat = new float[] { game_object_point.GetX(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetY(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetZ(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), 1 };
							// multiplyMV overwrites all four entries. The initial contents never
							// reach the point.
							float[] result_mat = new float[] { 0, 0, 0, 1 };
							// Uses the stored forward scale, so the points move by exactly the
							// matrix shown in the grid.
							Matrix.multiplyMV(result_mat, 0, elephant.matrix_transformation_scaling, 0, point_mat, 0);
							game_object_point.SetX(result_mat[0], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetY(result_mat[1], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetZ(result_mat[2], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);

							if (elephant.glrenderer_game_object_preview != null)
							{
								// The flag is set once per point, but one set is enough. The
								// rebuild itself happens wherever the preview reads this flag.
								elephant.glrenderer_game_object_preview.build_selected_object = true;
							}
						}
					}
				}
			}
		});

		button_apply_scale_inverse.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (elephant.selected_game_object != null)
				{
					if (elephant.selected_game_object.list_of_selected_point_indexes.size() > 0)
					{
						// The inverse is built locally from the current scale fields and never
						// stored. elephant.matrix_transformation_scaling and the grid keep showing
						// the forward matrix. A factor of 2 becomes 0.5, so Apply and then Inverse
						// restore the points only if the fields did not change in between. A zero
						// scale field gives an infinite reciprocal under Java float division.
						float[] matrix_transformation_scaling = new float[16];
						Matrix.setIdentityM(matrix_transformation_scaling, 0);
						Matrix.scaleM(matrix_transformation_scaling, 0, 1.0f / elephant.matrix_transformation_scale_x, 1.0f / elephant.matrix_transformation_scale_z, 1.0f / elephant.matrix_transformation_scale_y);
						for (Integer index : elephant.selected_game_object.list_of_selected_point_indexes)
						{
							GameObjectPoint game_object_point = elephant.selected_game_object.points.get(index.intValue());
							float[] point_mat = new float[] { game_object_point.GetX(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetY(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetZ(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), 1 };
							float[] result_mat = new float[] { 0, 0, 0, 1 };
							Matrix.multiplyMV(result_mat, 0, matrix_transformation_scaling, 0, point_mat, 0);
							game_object_point.SetX(result_mat[0], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetY(result_mat[1], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetZ(result_mat[2], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);

							if (elephant.glrenderer_game_object_preview != null)
							{
								elephant.glrenderer_game_object_preview.build_selected_object = true;
							}
						}
					}
				}
			}
		});
		
		button_apply_rotation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (elephant.selected_game_object != null)
				{
					if (elephant.selected_game_object.list_of_selected_point_indexes.size() > 0)
					{
						for (Integer index : elephant.selected_game_object.list_of_selected_point_indexes)
						{
							GameObjectPoint game_object_point = elephant.selected_game_object.points.get(index.intValue());
							float[] point_mat = new float[] { game_object_point.GetX(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetY(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetZ(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), 1 };
							float[] result_mat = new float[] { 0, 0, 0, 1 };
							// Uses the stored forward rotation, so the points move by exactly the
							// matrix shown in the grid.
							Matrix.multiplyMV(result_mat, 0, elephant.matrix_transformation_rotation, 0, point_mat, 0);
							game_object_point.SetX(result_mat[0], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetY(result_mat[1], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetZ(result_mat[2], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);

							if (elephant.glrenderer_game_object_preview != null)
							{
								elephant.glrenderer_game_object_preview.build_selected_object = true;
							}
						}
					}
				}
			}
		});

		button_apply_rotation_inverse.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (elephant.selected_game_object != null)
				{
					if (elephant.selected_game_object.list_of_selected_point_indexes.size() > 0)
					{
						float[] matrix_transformation_rotation = new float[16];
						Matrix.setIdentityM(matrix_transformation_rotation, 0);
						VectorMath.Normalized(elephant.matrix_transformation_axis_x, elephant.matrix_transformation_axis_y, elephant.matrix_transformation_axis_z);
						// The same normalized axis with the angle negated gives the opposite
						// rotation. The y and z components are swapped as in the forward matrix.
						Matrix.rotateM(matrix_transformation_rotation, 0, -(57.295776f * elephant.matrix_transformation_radians), VectorMath.x, VectorMath.z, VectorMath.y);
						for (Integer index : elephant.selected_game_object.list_of_selected_point_indexes)
						{
							GameObjectPoint game_object_point = elephant.selected_game_object.points.get(index.intValue());
							float[] point_mat = new float[] { game_object_point.GetX(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetY(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetZ(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), 1 };
							float[] result_mat = new float[] { 0, 0, 0, 1 };
							Matrix.multiplyMV(result_mat, 0, matrix_transformation_rotation, 0, point_mat, 0);
							game_object_point.SetX(result_mat[0], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetY(result_mat[1], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetZ(result_mat[2], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);

							if (elephant.glrenderer_game_object_preview != null)
							{
								elephant.glrenderer_game_object_preview.build_selected_object = true;
							}
						}
					}
				}
			}
		});
		
		button_apply_translation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (elephant.selected_game_object != null)
				{
					if (elephant.selected_game_object.list_of_selected_point_indexes.size() > 0)
					{
						for (Integer index : elephant.selected_game_object.list_of_selected_point_indexes)
						{
							GameObjectPoint game_object_point = elephant.selected_game_object.points.get(index.intValue());
							float[] point_mat = new float[] { game_object_point.GetX(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetY(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetZ(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), 1 };
							float[] result_mat = new float[] { 0, 0, 0, 1 };
							// Uses the stored forward translation, so the points move by exactly
							// the matrix shown in the grid.
							Matrix.multiplyMV(result_mat, 0, elephant.matrix_transformation_translation, 0, point_mat, 0);
							game_object_point.SetX(result_mat[0], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetY(result_mat[1], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetZ(result_mat[2], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);

							if (elephant.glrenderer_game_object_preview != null)
							{
								elephant.glrenderer_game_object_preview.build_selected_object = true;
							}
						}
					}
				}
			}
		});

		button_apply_translation_inverse.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (elephant.selected_game_object != null)
				{
					if (elephant.selected_game_object.list_of_selected_point_indexes.size() > 0)
					{
						float[] matrix_transformation_translation = new float[16];
						Matrix.setIdentityM(matrix_transformation_translation, 0);
						// Negated offsets in the same swapped order undo the forward translation.
						// This holds only while the fields keep the values they had at Apply.
						Matrix.translateM(matrix_transformation_translation, 0, -elephant.matrix_transformation_x, -elephant.matrix_transformation_z, -elephant.matrix_transformation_y);
						for (Integer index : elephant.selected_game_object.list_of_selected_point_indexes)
						{
							GameObjectPoint game_object_point = elephant.selected_game_object.points.get(index.intValue());
							float[] point_mat = new float[] { game_object_point.GetX(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetY(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), game_object_point.GetZ(elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame), 1 };
							float[] result_mat = new float[] { 0, 0, 0, 1 };
							Matrix.multiplyMV(result_mat, 0, matrix_transformation_translation, 0, point_mat, 0);
							game_object_point.SetX(result_mat[0], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetY(result_mat[1], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);
							game_object_point.SetZ(result_mat[2], elephant.selected_game_object, elephant.selected_game_object.current_animation, elephant.selected_game_object.current_frame);

							if (elephant.glrenderer_game_object_preview != null)
							{
								elephant.glrenderer_game_object_preview.build_selected_object = true;
							}
						}
					}
				}
			}
		});
		
		
		// The dialog is created last, after every view and listener is in place. Storing it in
		// elephant.dialog is what makes a second call to this method return early while it is
		// open. The panes are the preview surface first, then the three scroll views in column
		// order.
		elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
				// Only the ten fields are saved. The three matrices are rebuilt from them the next
				// time the menu opens. Expander states and preview toggles were already saved when
				// they were clicked.
				elephant.editor.putFloat("matrix_transformation_x", elephant.matrix_transformation_x);
				elephant.editor.putFloat("matrix_transformation_y", elephant.matrix_transformation_y);
				elephant.editor.putFloat("matrix_transformation_z", elephant.matrix_transformation_z);
				elephant.editor.putFloat("matrix_transformation_axis_x", elephant.matrix_transformation_axis_x);
				elephant.editor.putFloat("matrix_transformation_axis_y", elephant.matrix_transformation_axis_y);
				elephant.editor.putFloat("matrix_transformation_axis_z", elephant.matrix_transformation_axis_z);
				elephant.editor.putFloat("matrix_transformation_radians", elephant.matrix_transformation_radians);
				elephant.editor.putFloat("matrix_transformation_scale_x", elephant.matrix_transformation_scale_x);
				elephant.editor.putFloat("matrix_transformation_scale_y", elephant.matrix_transformation_scale_y);
				elephant.editor.putFloat("matrix_transformation_scale_z", elephant.matrix_transformation_scale_z);
				elephant.editor.commit();
				// Clearing the field lets the menu open again.
				elephant.dialog = null;
				elephant.paused = false;
				// The main surface is set back to continuous rendering whichever way the dialog is
				// dismissed.
				elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			}
	    }, glsurfaceview_button_game_object_preview, scroll_view_0, scroll_view_1, scroll_view_2);
	}
}
