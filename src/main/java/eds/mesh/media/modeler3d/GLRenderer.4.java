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
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GLRenderer implements GLSurfaceView.Renderer
{

private final Elephant elephant;

/**
 * Opens the texture import dialog for image_file, paired with the file GetCPUVersionTextureFile
 * returns for crc_file. It does nothing if a dialog is already open or if either file is missing
 * or not a regular file. Otherwise it pauses the renderer and shows three panes: the source UV
 * rectangle, the destination UV rectangle (slot 0 of the destination arrays) and the alpha
 * blending mode. Every edit is written into elephant at once and saved to preferences when the
 * dialog is dismissed.
 */
protected final void ImportImageMenu(final File image_file, final int crc_file)//open importer menu for texture images
{
final File cpu_version_file;
// Only one dialog may be open at a time. elephant.dialog is set when this dialog is created and
// cleared again in its dismiss listener, so a second call while it is showing returns here.
if(elephant.dialog != null)
 {
 return;
 }
cpu_version_file = this.GetCPUVersionTextureFile(elephant, crc_file, true);
// Both files are checked before anything is paused or built, so an early return leaves no state
// changed.
if(image_file == null || cpu_version_file == null || !image_file.exists() || !image_file.isFile() || !cpu_version_file.exists() || !cpu_version_file.isFile())
 {
 return;
 }
// Paused until the dismiss listener sets this back to false. Every path past this point ends in
// showing the dialog, so the flag is always cleared on dismiss.
elephant.paused = true;
// The preview cache is measured in KiB on both sides: the cap is one eighth of the heap limit and
// each entry costs its byte count divided by 1024. For example, a 256 MiB limit is 262144 KiB,
// which gives a 32768 KiB cap. A bitmap under 1 KiB counts as 0. The cache is captured by every
// listener below, so both previews share it for as long as the dialog is open.
final LruCache<String, Bitmap> MemoryCache = new LruCache<String, Bitmap>((int)(Runtime.getRuntime().maxMemory()/1024)/8){@Override protected int sizeOf(String key, Bitmap bitmap){return bitmap.getByteCount()/1024;}};
final ImageView image_view_uv_map_source = new ImageView(elephant.context);
final ImageView image_view_uv_map_destination = new ImageView(elephant.context);
final ScrollView scroll_view_source = new ScrollView(elephant.context);
final ScrollView scroll_view_destination = new ScrollView(elephant.context);
final ScrollView scroll_view_blending = new ScrollView(elephant.context);
final LinearLayout column_source = new LinearLayout(elephant.context);
final LinearLayout column_destination = new LinearLayout(elephant.context);
final LinearLayout column_blending = new LinearLayout(elephant.context);
final LinearLayout spacer_column_source_top = new LinearLayout(elephant.context);
final LinearLayout spacer_group_source_bottom = new LinearLayout(elephant.context);
final LinearLayout spacer_column_destination_top = new LinearLayout(elephant.context);
final LinearLayout spacer_group_destination_bottom = new LinearLayout(elephant.context);
final LinearLayout spacer_group_blending_bottom = new LinearLayout(elephant.context);
final LinearLayout row_source_top = new LinearLayout(elephant.context);
final LinearLayout row_source_bottom = new LinearLayout(elephant.context);
final LinearLayout row_source_left = new LinearLayout(elephant.context);
final LinearLayout row_source_right = new LinearLayout(elephant.context);
final LinearLayout row_destination_top = new LinearLayout(elephant.context);
final LinearLayout row_destination_bottom = new LinearLayout(elephant.context);
final LinearLayout row_destination_left = new LinearLayout(elephant.context);
final LinearLayout row_destination_right = new LinearLayout(elephant.context);
final LinearLayout row_blend_mode_0 = new LinearLayout(elephant.context);
final LinearLayout row_blend_mode_1 = new LinearLayout(elephant.context);
final LinearLayout row_blend_mode_2 = new LinearLayout(elephant.context);
final LinearLayout row_blend_mode_3 = new LinearLayout(elephant.context);
final LinearLayout row_blend_mode_4 = new LinearLayout(elephant.context);
final LinearLayout row_blend_mode_5 = new LinearLayout(elephant.context);
final LinearLayout row_blend_mode_6 = new LinearLayout(elephant.context);
final LinearLayout group_source = new LinearLayout(elephant.context);
final LinearLayout group_destination = new LinearLayout(elephant.context);
final LinearLayout group_blending = new LinearLayout(elephant.context);
final View divider_source = new View(elephant.context);
final View divider_destination = new View(elephant.context);
final View divider_blending = new View(elephant.context);
final SeekBar source_top_seek_bar = new SeekBar(elephant.context);
final SeekBar source_bottom_seek_bar = new SeekBar(elephant.context);
final SeekBar source_left_seek_bar = new SeekBar(elephant.context);
final SeekBar source_right_seek_bar = new SeekBar(elephant.context);
final SeekBar destination_top_seek_bar = new SeekBar(elephant.context);
final SeekBar destination_bottom_seek_bar = new SeekBar(elephant.context);
final SeekBar destination_left_seek_bar = new SeekBar(elephant.context);
final SeekBar destination_right_seek_bar = new SeekBar(elephant.context);
final EditText source_top_edit_text = new EditText(elephant.context);
final EditText source_bottom_edit_text = new EditText(elephant.context);
final EditText source_left_edit_text = new EditText(elephant.context);
final EditText source_right_edit_text = new EditText(elephant.context);
final EditText destination_top_edit_text = new EditText(elephant.context);
final EditText destination_bottom_edit_text = new EditText(elephant.context);
final EditText destination_left_edit_text = new EditText(elephant.context);
final EditText destination_right_edit_text = new EditText(elephant.context);
final TextView label_source_uv = new TextView(elephant.context);
final TextView label_destination_uv = new TextView(elephant.context);
final TextView label_blending = new TextView(elephant.context);
final TextView label_source_top = new TextView(elephant.context);
final TextView label_source_bottom = new TextView(elephant.context);
final TextView label_source_left = new TextView(elephant.context);
final TextView label_source_right = new TextView(elephant.context);
final TextView label_destination_top = new TextView(elephant.context);
final TextView label_destination_bottom = new TextView(elephant.context);
final TextView label_destination_left = new TextView(elephant.context);
final TextView label_destination_right = new TextView(elephant.context);
final TextView label_blend_mode_0 = new TextView(elephant.context);
final TextView label_blend_mode_1 = new TextView(elephant.context);
final TextView label_blend_mode_2 = new TextView(elephant.context);
final TextView label_blend_mode_3 = new TextView(elephant.context);
final TextView label_blend_mode_4 = new TextView(elephant.context);
final TextView label_blend_mode_5 = new TextView(elephant.context);
final TextView label_blend_mode_6 = new TextView(elephant.context);
final CheckBox blend_mode_box_0 = new CheckBox(elephant.context);
final CheckBox blend_mode_box_1 = new CheckBox(elephant.context);
final CheckBox blend_mode_box_2 = new CheckBox(elephant.context);
final CheckBox blend_mode_box_3 = new CheckBox(elephant.context);
final CheckBox blend_mode_box_4 = new CheckBox(elephant.context);
final CheckBox blend_mode_box_5 = new CheckBox(elephant.context);
final CheckBox blend_mode_box_6 = new CheckBox(elephant.context);
final GradientDrawable group_source_background = new GradientDrawable();
final GradientDrawable group_destination_background = new GradientDrawable();
final GradientDrawable group_blending_background = new GradientDrawable();
// Holds all seven boxes in index order. The click listener passes this list to UpdateCheckBoxList
// together with the clicked box.
final List<CheckBox> list_of_check_boxes_blending_mode = new ArrayList<CheckBox>(Arrays.asList(blend_mode_box_0, blend_mode_box_1, blend_mode_box_2, blend_mode_box_3, blend_mode_box_4, blend_mode_box_5, blend_mode_box_6));
// Both previews share one LayoutParams object from elephant, so changing it resizes both.
image_view_uv_map_source.setLayoutParams(elephant.layout_dual_pane_uv_map_preview);
image_view_uv_map_destination.setLayoutParams(elephant.layout_dual_pane_uv_map_preview);
column_source.setOrientation(LinearLayout.VERTICAL);
column_source.setGravity(Gravity.START);
column_destination.setOrientation(LinearLayout.VERTICAL);
column_destination.setGravity(Gravity.START);
column_blending.setOrientation(LinearLayout.VERTICAL);
column_blending.setGravity(Gravity.START);
spacer_column_source_top.setOrientation(LinearLayout.HORIZONTAL);
// All five spacers share elephant.dialog_spacer. The same sharing applies to the row, label and
// field params below.
spacer_column_source_top.setLayoutParams(elephant.dialog_spacer);
spacer_group_source_bottom.setOrientation(LinearLayout.HORIZONTAL);
spacer_group_source_bottom.setLayoutParams(elephant.dialog_spacer);
spacer_column_destination_top.setOrientation(LinearLayout.HORIZONTAL);
spacer_column_destination_top.setLayoutParams(elephant.dialog_spacer);
spacer_group_destination_bottom.setOrientation(LinearLayout.HORIZONTAL);
spacer_group_destination_bottom.setLayoutParams(elephant.dialog_spacer);
spacer_group_blending_bottom.setOrientation(LinearLayout.HORIZONTAL);
spacer_group_blending_bottom.setLayoutParams(elephant.dialog_spacer);
row_source_top.setOrientation(LinearLayout.HORIZONTAL);
row_source_top.setGravity(Gravity.START);
row_source_bottom.setOrientation(LinearLayout.HORIZONTAL);
row_source_bottom.setGravity(Gravity.START);
row_source_left.setOrientation(LinearLayout.HORIZONTAL);
row_source_left.setGravity(Gravity.START);
row_source_right.setOrientation(LinearLayout.HORIZONTAL);
row_source_right.setGravity(Gravity.START);
row_destination_top.setOrientation(LinearLayout.HORIZONTAL);
row_destination_top.setGravity(Gravity.START);
row_destination_bottom.setOrientation(LinearLayout.HORIZONTAL);
row_destination_bottom.setGravity(Gravity.START);
row_destination_left.setOrientation(LinearLayout.HORIZONTAL);
row_destination_left.setGravity(Gravity.START);
row_destination_right.setOrientation(LinearLayout.HORIZONTAL);
row_destination_right.setGravity(Gravity.START);
row_blend_mode_0.setOrientation(LinearLayout.HORIZONTAL);
row_blend_mode_0.setGravity(Gravity.START);
row_blend_mode_1.setOrientation(LinearLayout.HORIZONTAL);
row_blend_mode_1.setGravity(Gravity.START);
row_blend_mode_2.setOrientation(LinearLayout.HORIZONTAL);
row_blend_mode_2.setGravity(Gravity.START);
row_blend_mode_3.setOrientation(LinearLayout.HORIZONTAL);
row_blend_mode_3.setGravity(Gravity.START);
row_blend_mode_4.setOrientation(LinearLayout.HORIZONTAL);
row_blend_mode_4.setGravity(Gravity.START);
row_blend_mode_5.setOrientation(LinearLayout.HORIZONTAL);
row_blend_mode_5.setGravity(Gravity.START);
row_blend_mode_6.setOrientation(LinearLayout.HORIZONTAL);
row_blend_mode_6.setGravity(Gravity.START);
group_source.setOrientation(LinearLayout.VERTICAL);
group_source.setGravity(Gravity.CENTER);
group_source.setBackground(group_source_background);
group_destination.setOrientation(LinearLayout.VERTICAL);
group_destination.setGravity(Gravity.CENTER);
group_destination.setBackground(group_destination_background);
group_blending.setOrientation(LinearLayout.VERTICAL);
group_blending.setGravity(Gravity.CENTER);
group_blending.setBackground(group_blending_background);
// The divider height is in pixels, giving a 2 px line. 0x22 alpha is about 13 percent black.
divider_source.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
divider_source.setBackgroundColor(0x22000000);
divider_destination.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
divider_destination.setBackgroundColor(0x22000000);
divider_blending.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
divider_blending.setBackgroundColor(0x22000000);
source_top_seek_bar.setMax(255);
// Top and left always pass 8 and bottom and right always pass 9, both here and in every
// GetCompositeValue and GetCompositeValueSeekBarProgress call in the listeners. A field must use
// the same number in all of these places. Progress is set before the listener is attached, so this
// initial value triggers no callback.
source_top_seek_bar.setProgress(this.GetCompositeValueSeekBarProgress(8, elephant.source_uv_top));
source_top_seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
source_bottom_seek_bar.setMax(255);
source_bottom_seek_bar.setProgress(this.GetCompositeValueSeekBarProgress(9, elephant.source_uv_bottom));
source_bottom_seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
source_left_seek_bar.setMax(255);
source_left_seek_bar.setProgress(this.GetCompositeValueSeekBarProgress(8, elephant.source_uv_left));
source_left_seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
source_right_seek_bar.setMax(255);
source_right_seek_bar.setProgress(this.GetCompositeValueSeekBarProgress(9, elephant.source_uv_right));
source_right_seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
destination_top_seek_bar.setMax(255);
// The destination panel edits only index 0 of the destination arrays, and only index 0 is saved on
// dismiss.
destination_top_seek_bar.setProgress(this.GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[0]));
destination_top_seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
destination_bottom_seek_bar.setMax(255);
destination_bottom_seek_bar.setProgress(this.GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[0]));
destination_bottom_seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
destination_left_seek_bar.setMax(255);
destination_left_seek_bar.setProgress(this.GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[0]));
destination_left_seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
destination_right_seek_bar.setMax(255);
destination_right_seek_bar.setProgress(this.GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[0]));
destination_right_seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
// The text is set before the TextWatcher is attached further down, so filling in the starting
// value does not run the watcher.
source_top_edit_text.setText("" + elephant.source_uv_top);
// 0xAA alpha is about 67 percent black. The same text colour is used for every label and field in
// the dialog.
source_top_edit_text.setTextColor(0xAA000000);
source_top_edit_text.setTextSize(elephant.scalable_text_size);
source_top_edit_text.setGravity(Gravity.START);
// Digits and a decimal point only. Without the signed flag the keyboard offers no minus sign.
source_top_edit_text.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
source_top_edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
source_bottom_edit_text.setText("" + elephant.source_uv_bottom);
source_bottom_edit_text.setTextColor(0xAA000000);
source_bottom_edit_text.setTextSize(elephant.scalable_text_size);
source_bottom_edit_text.setGravity(Gravity.START);
source_bottom_edit_text.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
source_bottom_edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
source_left_edit_text.setText("" + elephant.source_uv_left);
source_left_edit_text.setTextColor(0xAA000000);
source_left_edit_text.setTextSize(elephant.scalable_text_size);
source_left_edit_text.setGravity(Gravity.START);
source_left_edit_text.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
source_left_edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
source_right_edit_text.setText("" + elephant.source_uv_right);
source_right_edit_text.setTextColor(0xAA000000);
source_right_edit_text.setTextSize(elephant.scalable_text_size);
source_right_edit_text.setGravity(Gravity.START);
source_right_edit_text.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
source_right_edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
destination_top_edit_text.setText("" + elephant.destination_uv_top[0]);
destination_top_edit_text.setTextColor(0xAA000000);
destination_top_edit_text.setTextSize(elephant.scalable_text_size);
destination_top_edit_text.setGravity(Gravity.START);
destination_top_edit_text.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
destination_top_edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
destination_bottom_edit_text.setText("" + elephant.destination_uv_bottom[0]);
destination_bottom_edit_text.setTextColor(0xAA000000);
destination_bottom_edit_text.setTextSize(elephant.scalable_text_size);
destination_bottom_edit_text.setGravity(Gravity.START);
destination_bottom_edit_text.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
destination_bottom_edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
destination_left_edit_text.setText("" + elephant.destination_uv_left[0]);
destination_left_edit_text.setTextColor(0xAA000000);
destination_left_edit_text.setTextSize(elephant.scalable_text_size);
destination_left_edit_text.setGravity(Gravity.START);
destination_left_edit_text.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
destination_left_edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
destination_right_edit_text.setText("" + elephant.destination_uv_right[0]);
destination_right_edit_text.setTextColor(0xAA000000);
destination_right_edit_text.setTextSize(elephant.scalable_text_size);
destination_right_edit_text.setGravity(Gravity.START);
destination_right_edit_text.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
destination_right_edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
label_source_uv.setText(elephant.main_activity.getResources().getString(R.string.uv_4));
label_source_uv.setTextColor(0xAA000000);
label_source_uv.setTextSize(elephant.scalable_text_size);
label_source_uv.setGravity(Gravity.CENTER);
label_destination_uv.setText(elephant.main_activity.getResources().getString(R.string.uv_5));
label_destination_uv.setTextColor(0xAA000000);
label_destination_uv.setTextSize(elephant.scalable_text_size);
label_destination_uv.setGravity(Gravity.CENTER);
label_blending.setText(elephant.main_activity.getResources().getString(R.string.texture_blending_rule_7));
label_blending.setTextColor(0xAA000000);
label_blending.setTextSize(elephant.scalable_text_size);
label_blending.setGravity(Gravity.CENTER);
// Source and destination rows reuse the same four side labels.
label_source_top.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_2));
label_source_top.setTextColor(0xAA000000);
label_source_top.setTextSize(elephant.scalable_text_size);
label_source_top.setGravity(Gravity.START);
label_source_top.setLayoutParams(elephant.layout_dual_pane_text_view_short);
label_source_bottom.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_3));
label_source_bottom.setTextColor(0xAA000000);
label_source_bottom.setTextSize(elephant.scalable_text_size);
label_source_bottom.setGravity(Gravity.START);
label_source_bottom.setLayoutParams(elephant.layout_dual_pane_text_view_short);
label_source_left.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_4));
label_source_left.setTextColor(0xAA000000);
label_source_left.setTextSize(elephant.scalable_text_size);
label_source_left.setGravity(Gravity.START);
label_source_left.setLayoutParams(elephant.layout_dual_pane_text_view_short);
label_source_right.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_5));
label_source_right.setTextColor(0xAA000000);
label_source_right.setTextSize(elephant.scalable_text_size);
label_source_right.setGravity(Gravity.START);
label_source_right.setLayoutParams(elephant.layout_dual_pane_text_view_short);
label_destination_top.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_2));
label_destination_top.setTextColor(0xAA000000);
label_destination_top.setTextSize(elephant.scalable_text_size);
label_destination_top.setGravity(Gravity.START);
label_destination_top.setLayoutParams(elephant.layout_dual_pane_text_view_short);
label_destination_bottom.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_3));
label_destination_bottom.setTextColor(0xAA000000);
label_destination_bottom.setTextSize(elephant.scalable_text_size);
label_destination_bottom.setGravity(Gravity.START);
label_destination_bottom.setLayoutParams(elephant.layout_dual_pane_text_view_short);
label_destination_left.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_4));
label_destination_left.setTextColor(0xAA000000);
label_destination_left.setTextSize(elephant.scalable_text_size);
label_destination_left.setGravity(Gravity.START);
label_destination_left.setLayoutParams(elephant.layout_dual_pane_text_view_short);
label_destination_right.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_5));
label_destination_right.setTextColor(0xAA000000);
label_destination_right.setTextSize(elephant.scalable_text_size);
label_destination_right.setGravity(Gravity.START);
label_destination_right.setLayoutParams(elephant.layout_dual_pane_text_view_short);
label_blend_mode_0.setText(elephant.main_activity.getResources().getString(R.string.texture_blending_rule_0));
label_blend_mode_0.setTextColor(0xAA000000);
label_blend_mode_0.setTextSize(elephant.scalable_text_size);
label_blend_mode_0.setGravity(Gravity.START);
label_blend_mode_0.setLayoutParams(elephant.layout_dual_pane_text_view_very_long);
label_blend_mode_1.setText(elephant.main_activity.getResources().getString(R.string.texture_blending_rule_1));
label_blend_mode_1.setTextColor(0xAA000000);
label_blend_mode_1.setTextSize(elephant.scalable_text_size);
label_blend_mode_1.setGravity(Gravity.START);
label_blend_mode_1.setLayoutParams(elephant.layout_dual_pane_text_view_very_long);
label_blend_mode_2.setText(elephant.main_activity.getResources().getString(R.string.texture_blending_rule_2));
label_blend_mode_2.setTextColor(0xAA000000);
label_blend_mode_2.setTextSize(elephant.scalable_text_size);
label_blend_mode_2.setGravity(Gravity.START);
label_blend_mode_2.setLayoutParams(elephant.layout_dual_pane_text_view_very_long);
label_blend_mode_3.setText(elephant.main_activity.getResources().getString(R.string.texture_blending_rule_3));
label_blend_mode_3.setTextColor(0xAA000000);
label_blend_mode_3.setTextSize(elephant.scalable_text_size);
label_blend_mode_3.setGravity(Gravity.START);
label_blend_mode_3.setLayoutParams(elephant.layout_dual_pane_text_view_very_long);
label_blend_mode_4.setText(elephant.main_activity.getResources().getString(R.string.texture_blending_rule_4));
label_blend_mode_4.setTextColor(0xAA000000);
label_blend_mode_4.setTextSize(elephant.scalable_text_size);
label_blend_mode_4.setGravity(Gravity.START);
label_blend_mode_4.setLayoutParams(elephant.layout_dual_pane_text_view_very_long);
label_blend_mode_5.setText(elephant.main_activity.getResources().getString(R.string.texture_blending_rule_5));
label_blend_mode_5.setTextColor(0xAA000000);
label_blend_mode_5.setTextSize(elephant.scalable_text_size);
label_blend_mode_5.setGravity(Gravity.START);
label_blend_mode_5.setLayoutParams(elephant.layout_dual_pane_text_view_very_long);
label_blend_mode_6.setText(elephant.main_activity.getResources().getString(R.string.texture_blending_rule_6));
label_blend_mode_6.setTextColor(0xAA000000);
label_blend_mode_6.setTextSize(elephant.scalable_text_size);
label_blend_mode_6.setGravity(Gravity.START);
label_blend_mode_6.setLayoutParams(elephant.layout_dual_pane_text_view_very_long);
group_source_background.setColor(Color.GRAY);
group_source_background.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
// The stroke colour equals the fill, so the border blends into the rounded background.
group_source_background.setStroke(2, Color.GRAY);
group_destination_background.setColor(Color.GRAY);
group_destination_background.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
group_destination_background.setStroke(2, Color.GRAY);
group_blending_background.setColor(Color.GRAY);
group_blending_background.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
group_blending_background.setStroke(2, Color.GRAY);
// If alpha_blending_mode is outside 0 to 6, no box starts checked.
if(elephant.alpha_blending_mode == 0)
 {
 blend_mode_box_0.setChecked(true);
 }
else if(elephant.alpha_blending_mode == 1)
{
blend_mode_box_1.setChecked(true);
}
else if(elephant.alpha_blending_mode == 2)
{
blend_mode_box_2.setChecked(true);
}
else if(elephant.alpha_blending_mode == 3)
{
blend_mode_box_3.setChecked(true);
}
else if(elephant.alpha_blending_mode == 4)
{
blend_mode_box_4.setChecked(true);
}
else if(elephant.alpha_blending_mode == 5)
{
blend_mode_box_5.setChecked(true);
}
else if(elephant.alpha_blending_mode == 6)
{
blend_mode_box_6.setChecked(true);
}
// Both previews are drawn once from the starting values before the dialog appears. After that they
// are redrawn only from the listeners.
this.CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
this.CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
// Each scroll view wraps one column, and each column wraps one bordered group. The source and
// destination columns also get a spacer above their group.
scroll_view_source.addView(column_source);
scroll_view_destination.addView(column_destination);
scroll_view_blending.addView(column_blending);
column_source.addView(spacer_column_source_top);
column_source.addView(group_source);
column_destination.addView(spacer_column_destination_top);
column_destination.addView(group_destination);
column_blending.addView(group_blending);
row_source_top.addView(label_source_top);
row_source_top.addView(source_top_edit_text);
row_source_top.addView(source_top_seek_bar);
row_source_bottom.addView(label_source_bottom);
row_source_bottom.addView(source_bottom_edit_text);
row_source_bottom.addView(source_bottom_seek_bar);
row_source_left.addView(label_source_left);
row_source_left.addView(source_left_edit_text);
row_source_left.addView(source_left_seek_bar);
row_source_right.addView(label_source_right);
row_source_right.addView(source_right_edit_text);
row_source_right.addView(source_right_seek_bar);
row_destination_top.addView(label_destination_top);
row_destination_top.addView(destination_top_edit_text);
row_destination_top.addView(destination_top_seek_bar);
row_destination_bottom.addView(label_destination_bottom);
row_destination_bottom.addView(destination_bottom_edit_text);
row_destination_bottom.addView(destination_bottom_seek_bar);
row_destination_left.addView(label_destination_left);
row_destination_left.addView(destination_left_edit_text);
row_destination_left.addView(destination_left_seek_bar);
row_destination_right.addView(label_destination_right);
row_destination_right.addView(destination_right_edit_text);
row_destination_right.addView(destination_right_seek_bar);
row_blend_mode_0.addView(label_blend_mode_0);
row_blend_mode_0.addView(blend_mode_box_0);
row_blend_mode_1.addView(label_blend_mode_1);
row_blend_mode_1.addView(blend_mode_box_1);
row_blend_mode_2.addView(label_blend_mode_2);
row_blend_mode_2.addView(blend_mode_box_2);
row_blend_mode_3.addView(label_blend_mode_3);
row_blend_mode_3.addView(blend_mode_box_3);
row_blend_mode_4.addView(label_blend_mode_4);
row_blend_mode_4.addView(blend_mode_box_4);
row_blend_mode_5.addView(label_blend_mode_5);
row_blend_mode_5.addView(blend_mode_box_5);
row_blend_mode_6.addView(label_blend_mode_6);
row_blend_mode_6.addView(blend_mode_box_6);
// Group order is heading, divider, four side rows (top, bottom, left, right), preview, then bottom
// spacer.
group_source.addView(label_source_uv);
group_source.addView(divider_source);
group_source.addView(row_source_top);
group_source.addView(row_source_bottom);
group_source.addView(row_source_left);
group_source.addView(row_source_right);
group_source.addView(image_view_uv_map_source);
group_source.addView(spacer_group_source_bottom);
group_destination.addView(label_destination_uv);
group_destination.addView(divider_destination);
group_destination.addView(row_destination_top);
group_destination.addView(row_destination_bottom);
group_destination.addView(row_destination_left);
group_destination.addView(row_destination_right);
group_destination.addView(image_view_uv_map_destination);
group_destination.addView(spacer_group_destination_bottom);
// The blending group lists modes 0 to 6 in the same order as the checkbox list.
group_blending.addView(label_blending);
group_blending.addView(divider_blending);
group_blending.addView(row_blend_mode_0);
group_blending.addView(row_blend_mode_1);
group_blending.addView(row_blend_mode_2);
group_blending.addView(row_blend_mode_3);
group_blending.addView(row_blend_mode_4);
group_blending.addView(row_blend_mode_5);
group_blending.addView(row_blend_mode_6);
group_blending.addView(spacer_group_blending_bottom);
// Only the blending column is given the expansion animation.
DialogCreator.AnimateViewExpansion(elephant, column_blending);
source_top_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
 {
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  // Only drags by the user are handled. The setProgress calls these listeners make on the opposite
  // bar report fromUser as false, so they do not start another round of updates.
  if(fromUser)
   {
   // Seek bar listeners pass true as the last argument and the text watchers pass false. The row,
   // text field and bar all belong to the same side.
   elephant.source_uv_top = GetCompositeValue(row_source_top, source_top_edit_text, source_top_seek_bar, false, 8, true);
   // Keeps top no greater than bottom. Equal values are allowed because the test is strict. If top
   // passes bottom, bottom is pushed to 0.001 above it. For example, top 0.6 against bottom 0.5
   // gives bottom 0.601. Its text field and bar are then updated to match.
   if(elephant.source_uv_top > elephant.source_uv_bottom)
    {
    elephant.source_uv_bottom = elephant.source_uv_top + 0.001f;
    source_bottom_edit_text.setText("" + elephant.source_uv_bottom);
    source_bottom_seek_bar.setProgress(GetCompositeValueSeekBarProgress(9, elephant.source_uv_bottom));
    }
   // The file is checked again on every change because it may disappear while the dialog is open.
   // If it is gone, the value is still stored and only the preview redraw is skipped.
   if(image_file != null && image_file.isFile() && image_file.exists())
    {
    CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
    }
   }
  }
 @Override public void onStartTrackingTouch(SeekBar seekBar)
  {
  
  }
 @Override public void onStopTrackingTouch(SeekBar seekBar)
  {
  
  }
 });
source_top_edit_text.addTextChangedListener(new TextWatcher()
 {
 @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  // elephant.from_user is shared by all eight watchers. A change seen while it is false is skipped
  // and turns the flag back on, so exactly one programmatic text change is ignored each time it is
  // cleared.
  if(elephant.from_user)
   {
   // Text is parsed through the same field number as its seek bar (8 for top), so the bar and the
   // field stay consistent.
   elephant.source_uv_top = GetCompositeValue(row_source_top, source_top_edit_text, source_top_seek_bar, false, 8, false);
   if(elephant.source_uv_top > elephant.source_uv_bottom)
    {
    elephant.source_uv_bottom = elephant.source_uv_top + 0.001f;
    source_bottom_edit_text.setText("" + elephant.source_uv_bottom);
    source_bottom_seek_bar.setProgress(GetCompositeValueSeekBarProgress(9, elephant.source_uv_bottom));
    }
   if(image_file != null && image_file.isFile() && image_file.exists())
    {
    CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
    }
   }
  else
   {
   elephant.from_user = true;
   }
  }
 @Override public void afterTextChanged(Editable s)
  {
  
  }
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
 });
source_bottom_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
 {
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  if(fromUser)
   {
   elephant.source_uv_bottom = GetCompositeValue(row_source_bottom, source_bottom_edit_text, source_bottom_seek_bar, false, 9, true);
   // Mirror of the top rule: if bottom drops below top, top is pulled down to 0.001 under bottom,
   // and its text field and bar are refreshed.
   if(elephant.source_uv_top > elephant.source_uv_bottom)
    {
    elephant.source_uv_top = elephant.source_uv_bottom - 0.001f;
    source_top_edit_text.setText("" + elephant.source_uv_top);
    source_top_seek_bar.setProgress(GetCompositeValueSeekBarProgress(8, elephant.source_uv_top));
    }
   if(image_file != null && image_file.isFile() && image_file.exists())
    {
    CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
    }
   }
  }
 @Override public void onStartTrackingTouch(SeekBar seekBar)
  {
  
  }
 @Override public void onStopTrackingTouch(SeekBar seekBar)
  {
  
  }
 });
source_bottom_edit_text.addTextChangedListener(new TextWatcher()
 {
 @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  if(elephant.from_user)
   {
   elephant.source_uv_bottom = GetCompositeValue(row_source_bottom, source_bottom_edit_text, source_bottom_seek_bar, false, 9, false);
   if(elephant.source_uv_top > elephant.source_uv_bottom)
    {
    elephant.source_uv_top = elephant.source_uv_bottom - 0.001f;
    source_top_edit_text.setText("" + elephant.source_uv_top);
    source_top_seek_bar.setProgress(GetCompositeValueSeekBarProgress(8, elephant.source_uv_top));
    }
   if(image_file != null && image_file.isFile() && image_file.exists())
    {
    CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
    }
   }
  else
   {
   elephant.from_user = true;
   }
  }
 @Override public void afterTextChanged(Editable s)
  {
  
  }
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
 });
source_left_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
 {
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  if(fromUser)
   {
   elephant.source_uv_left = GetCompositeValue(row_source_left, source_left_edit_text, source_left_seek_bar, false, 8, true);
   // The same ordering rule on the horizontal axis: left stays no greater than right, and right is
   // pushed 0.001 past left when crossed.
   if(elephant.source_uv_left > elephant.source_uv_right)
    {
    elephant.source_uv_right = elephant.source_uv_left + 0.001f;
    source_right_edit_text.setText("" + elephant.source_uv_right);
    source_right_seek_bar.setProgress(GetCompositeValueSeekBarProgress(9, elephant.source_uv_right));
    }
   if(image_file != null && image_file.isFile() && image_file.exists())
    {
    CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
    }
   }
  }
 @Override public void onStartTrackingTouch(SeekBar seekBar)
  {
  
  }
 @Override public void onStopTrackingTouch(SeekBar seekBar)
  {
  
  }
 });
source_left_edit_text.addTextChangedListener(new TextWatcher()
 {
 @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  if(elephant.from_user)
   {
   elephant.source_uv_left = GetCompositeValue(row_source_left, source_left_edit_text, source_left_seek_bar, false, 8, false);
   if(elephant.source_uv_left > elephant.source_uv_right)
    {
    elephant.source_uv_right = elephant.source_uv_left + 0.001f;
    source_right_edit_text.setText("" + elephant.source_uv_right);
    source_right_seek_bar.setProgress(GetCompositeValueSeekBarProgress(9, elephant.source_uv_right));
    }
   if(image_file != null && image_file.isFile() && image_file.exists())
    {
    CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
    }
   }
  else
   {
   elephant.from_user = true;
   }
  }
 @Override public void afterTextChanged(Editable s)
  {
  
  }
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
 });
source_right_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
 {
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  if(fromUser)
   {
   elephant.source_uv_right = GetCompositeValue(row_source_right, source_right_edit_text, source_right_seek_bar, false, 9, true);
   if(elephant.source_uv_left > elephant.source_uv_right)
    {
    // Right moved below left, so left is pulled to 0.001 under right.
    elephant.source_uv_left = elephant.source_uv_right - 0.001f;
    source_left_edit_text.setText("" + elephant.source_uv_left);
    source_left_seek_bar.setProgress(GetCompositeValueSeekBarProgress(8, elephant.source_uv_left));
    }
   if(image_file != null && image_file.isFile() && image_file.exists())
    {
    CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
    }
   }
  }
 @Override public void onStartTrackingTouch(SeekBar seekBar)
  {
  
  }
 @Override public void onStopTrackingTouch(SeekBar seekBar)
  {
  
  }
 });
source_right_edit_text.addTextChangedListener(new TextWatcher()
 {
 @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  if(elephant.from_user)
   {
   elephant.source_uv_right = GetCompositeValue(row_source_right, source_right_edit_text, source_right_seek_bar, false, 9, false);
   if(elephant.source_uv_left > elephant.source_uv_right)
    {
    elephant.source_uv_left = elephant.source_uv_right - 0.001f;
    source_left_edit_text.setText("" + elephant.source_uv_left);
    source_left_seek_bar.setProgress(GetCompositeValueSeekBarProgress(8, elephant.source_uv_left));
    }
   if(image_file != null && image_file.isFile() && image_file.exists())
    {
    CreateBitmapPreview(image_file, MemoryCache, image_view_uv_map_source, elephant.source_uv_top, elephant.source_uv_bottom, elephant.source_uv_left, elephant.source_uv_right);
    }
   }
  else
   {
   elephant.from_user = true;
   }
  }
 @Override public void afterTextChanged(Editable s)
  {
  
  }
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
 });
destination_top_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
 {
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  if(fromUser)
   {
   elephant.destination_uv_top[0] = GetCompositeValue(row_destination_top, destination_top_edit_text, destination_top_seek_bar, false, 8, true);
   // The destination rectangle keeps the same top-below-bottom rule as the source, applied to slot
   // 0.
   if(elephant.destination_uv_top[0] > elephant.destination_uv_bottom[0])
    {
    elephant.destination_uv_bottom[0] = elephant.destination_uv_top[0] + 0.001f;
    destination_bottom_edit_text.setText("" + elephant.destination_uv_bottom[0]);
    destination_bottom_seek_bar.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[0]));
    }
   // The destination preview always comes from the file found at open time, never from image_file.
   if(cpu_version_file != null && cpu_version_file.isFile() && cpu_version_file.exists())
    {
    CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
    }
   }
  }
 @Override public void onStartTrackingTouch(SeekBar seekBar)
  {
  
  }
 @Override public void onStopTrackingTouch(SeekBar seekBar)
  {
  
  }
 });
destination_top_edit_text.addTextChangedListener(new TextWatcher()
 {
 @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  if(elephant.from_user)
   {
   elephant.destination_uv_top[0] = GetCompositeValue(row_destination_top, destination_top_edit_text, destination_top_seek_bar, false, 8, false);
   if(elephant.destination_uv_top[0] > elephant.destination_uv_bottom[0])
    {
    elephant.destination_uv_bottom[0] = elephant.destination_uv_top[0] + 0.001f;
    destination_bottom_edit_text.setText("" + elephant.destination_uv_bottom[0]);
    destination_bottom_seek_bar.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[0]));
    }
   if(cpu_version_file != null && cpu_version_file.isFile() && cpu_version_file.exists())
    {
    CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
    }
   }
  else
   {
   elephant.from_user = true;
   }
  }
 @Override public void afterTextChanged(Editable s)
  {
  
  }
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
 });
destination_bottom_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
 {
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  if(fromUser)
   {
   elephant.destination_uv_bottom[0] = GetCompositeValue(row_destination_bottom, destination_bottom_edit_text, destination_bottom_seek_bar, false, 9, true);
   if(elephant.destination_uv_top[0] > elephant.destination_uv_bottom[0])
    {
    elephant.destination_uv_top[0] = elephant.destination_uv_bottom[0] - 0.001f;
    destination_top_edit_text.setText("" + elephant.destination_uv_top[0]);
    destination_top_seek_bar.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[0]));
    }
   if(cpu_version_file != null && cpu_version_file.isFile() && cpu_version_file.exists())
    {
    CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
    }
   }
  }
 @Override public void onStartTrackingTouch(SeekBar seekBar)
  {
  
  }
 @Override public void onStopTrackingTouch(SeekBar seekBar)
  {
  
  }
 });
destination_bottom_edit_text.addTextChangedListener(new TextWatcher()
 {
 @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  if(elephant.from_user)
   {
   elephant.destination_uv_bottom[0] = GetCompositeValue(row_destination_bottom, destination_bottom_edit_text, destination_bottom_seek_bar, false, 9, false);
   if(elephant.destination_uv_top[0] > elephant.destination_uv_bottom[0])
    {
    elephant.destination_uv_top[0] = elephant.destination_uv_bottom[0] - 0.001f;
    destination_top_edit_text.setText("" + elephant.destination_uv_top[0]);
    destination_top_seek_bar.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[0]));
    }
   if(cpu_version_file != null && cpu_version_file.isFile() && cpu_version_file.exists())
    {
    CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
    }
   }
  else
   {
   elephant.from_user = true;
   }
  }
 @Override public void afterTextChanged(Editable s)
  {
  
  }
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
 });
destination_left_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
 {
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  if(fromUser)
   {
   elephant.destination_uv_left[0] = GetCompositeValue(row_destination_left, destination_left_edit_text, destination_left_seek_bar, false, 8, true);
   if(elephant.destination_uv_left[0] > elephant.destination_uv_right[0])
    {
    elephant.destination_uv_right[0] = elephant.destination_uv_left[0] + 0.001f;
    destination_right_edit_text.setText("" + elephant.destination_uv_right[0]);
    destination_right_seek_bar.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[0]));
    }
   if(cpu_version_file != null && cpu_version_file.isFile() && cpu_version_file.exists())
    {
    CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
    }
   }
  }
 @Override public void onStartTrackingTouch(SeekBar seekBar)
  {
  
  }
 @Override public void onStopTrackingTouch(SeekBar seekBar)
  {
  
  }
 });
destination_left_edit_text.addTextChangedListener(new TextWatcher()
 {
 @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  if(elephant.from_user)
   {
   elephant.destination_uv_left[0] = GetCompositeValue(row_destination_left, destination_left_edit_text, destination_left_seek_bar, false, 8, false);
   if(elephant.destination_uv_left[0] > elephant.destination_uv_right[0])
    {
    elephant.destination_uv_right[0] = elephant.destination_uv_left[0] + 0.001f;
    destination_right_edit_text.setText("" + elephant.destination_uv_right[0]);
    destination_right_seek_bar.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[0]));
    }
   if(cpu_version_file != null && cpu_version_file.isFile() && cpu_version_file.exists())
    {
    CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
    }
   }
  else
   {
   elephant.from_user = true;
   }
  }
 @Override public void afterTextChanged(Editable s)
  {
  
  }
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
 });
destination_right_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
 {
 @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  if(fromUser)
   {
   elephant.destination_uv_right[0] = GetCompositeValue(row_destination_right, destination_right_edit_text, destination_right_seek_bar, false, 9, true);
   // Left is pulled to 0.001 under right when right crosses it, matching the source panel.
   if(elephant.destination_uv_left[0] > elephant.destination_uv_right[0])
    {
    elephant.destination_uv_left[0] = elephant.destination_uv_right[0] - 0.001f;
    destination_left_edit_text.setText("" + elephant.destination_uv_left[0]);
    destination_left_seek_bar.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[0]));
    }
   if(cpu_version_file != null && cpu_version_file.isFile() && cpu_version_file.exists())
    {
    CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
    }
   }
  }
 @Override public void onStartTrackingTouch(SeekBar seekBar)
  {
  
  }
 @Override public void onStopTrackingTouch(SeekBar seekBar)
  {
  
  }
 });
destination_right_edit_text.addTextChangedListener(new TextWatcher()
 {
 @Override public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  if(elephant.from_user)
   {
   elephant.destination_uv_right[0] = GetCompositeValue(row_destination_right, destination_right_edit_text, destination_right_seek_bar, false, 9, false);
   if(elephant.destination_uv_left[0] > elephant.destination_uv_right[0])
    {
    elephant.destination_uv_left[0] = elephant.destination_uv_right[0] - 0.001f;
    destination_left_edit_text.setText("" + elephant.destination_uv_left[0]);
    destination_left_seek_bar.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[0]));
    }
   if(cpu_version_file != null && cpu_version_file.isFile() && cpu_version_file.exists())
    {
    CreateBitmapPreview(cpu_version_file, MemoryCache, image_view_uv_map_destination, elephant.destination_uv_top[0], elephant.destination_uv_bottom[0], elephant.destination_uv_left[0], elephant.destination_uv_right[0]);
    }
   }
  else
   {
   elephant.from_user = true;
   }
  }
 @Override public void afterTextChanged(Editable s)
  {
  
  }
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
 });
// One listener serves all seven boxes. After UpdateCheckBoxList runs, the first checked box in
// index order decides the mode. If none is left checked, alpha_blending_mode keeps its previous
// value.
final OnClickListener blend_mode_click_listener = new OnClickListener()
 {
 @Override public void onClick(View v)
  {
  UpdateCheckBoxList(list_of_check_boxes_blending_mode, (CheckBox)v);
  if(blend_mode_box_0.isChecked())
   {
   elephant.alpha_blending_mode = 0;
   }
  else if(blend_mode_box_1.isChecked())
  {
  elephant.alpha_blending_mode = 1;
  }
  else if(blend_mode_box_2.isChecked())
  {
  elephant.alpha_blending_mode = 2;
  }
  else if(blend_mode_box_3.isChecked())
  {
  elephant.alpha_blending_mode = 3;
  }
  else if(blend_mode_box_4.isChecked())
  {
  elephant.alpha_blending_mode = 4;
  }
  else if(blend_mode_box_5.isChecked())
  {
  elephant.alpha_blending_mode = 5;
  }
  else if(blend_mode_box_6.isChecked())
  {
  elephant.alpha_blending_mode = 6;
  }
  }
 };
blend_mode_box_0.setOnClickListener(blend_mode_click_listener);
blend_mode_box_1.setOnClickListener(blend_mode_click_listener);
blend_mode_box_2.setOnClickListener(blend_mode_click_listener);
blend_mode_box_3.setOnClickListener(blend_mode_click_listener);
blend_mode_box_4.setOnClickListener(blend_mode_click_listener);
blend_mode_box_5.setOnClickListener(blend_mode_click_listener);
blend_mode_box_6.setOnClickListener(blend_mode_click_listener);
// Storing the dialog here is what makes the guard at the top of this method refuse re-entry until
// dismissal.
elephant.dialog = DialogCreator.SemiTransparentTriplePanes(elephant, new DialogInterface.OnDismissListener()
 {
 // OnDismissListener fires for every way the dialog closes, including cancel. So the values are
 // always saved and the import countdown always starts.
 @Override public void onDismiss(DialogInterface dialog)
  {
  elephant.frames_before_import_texture = 8;// wait for 8 frames before importing textures
  // All eight UV bounds and the blend mode are written under fixed keys. Renaming a key orphans
  // the value saved under the old one.
  elephant.editor.putFloat("source_uv_top", elephant.source_uv_top);
  elephant.editor.putFloat("source_uv_bottom", elephant.source_uv_bottom);
  elephant.editor.putFloat("source_uv_left", elephant.source_uv_left);
  elephant.editor.putFloat("source_uv_right", elephant.source_uv_right);
  elephant.editor.putFloat("destination_uv_top_0", elephant.destination_uv_top[0]);
  elephant.editor.putFloat("destination_uv_bottom_0", elephant.destination_uv_bottom[0]);
  elephant.editor.putFloat("destination_uv_left_0", elephant.destination_uv_left[0]);
  elephant.editor.putFloat("destination_uv_right_0", elephant.destination_uv_right[0]);
  elephant.editor.putInt("alpha_blending_mode", elephant.alpha_blending_mode);
  // commit writes synchronously and returns only after the preferences are stored.
  elephant.editor.commit();
  // Cleared before unpausing, so the import menu can open again as soon as rendering resumes.
  elephant.dialog = null;
  elephant.paused = false;
  // Rendering is switched back to continuous so frames keep being drawn while the
  // frames_before_import_texture countdown runs.
  elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
  }
 }, scroll_view_source, scroll_view_destination, scroll_view_blending);
}



}
