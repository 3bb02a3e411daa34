package eds.mesh.media.modeler3d;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.Arrays;

final class GLRenderer implements GLSurfaceView.Renderer {

    private final Elephant elephant;

    // Builds and shows the points-type dialog for the selected game object; on dismiss the chosen
    // type is applied to the selected points and saved.
    protected final void SetPointsTypeMenu() {

        // Only one dialog may be open at a time. elephant.dialog is cleared in onDismiss, so this
        // menu can be opened again only after the current dialog closes.
        if (elephant.dialog != null) {return;}
        // The preview distances and the dismiss handler both need a selected object, so nothing is
        // built without one.
        if (elephant.selected_game_object == null) {return;}

        // Stays paused until onDismiss clears the flag and sets the render mode back to
        // continuous.
        elephant.paused = true;

        // The preview camera sits past the near plane by 1.2 times the object width. With near 1
        // and width 10 it sits at 13. The up offset is a tenth of the height, so a height of 5
        // gives 0.5.
        final float _dialog_front = elephant.frustum_near + elephant.selected_game_object.GetObjectWidth() * 1.2f;
        final float _dialog_up = elephant.selected_game_object.GetObjectHeight() * 0.1f;

        ScrollView _scroll_view_main = new ScrollView(elephant.context);
        ScrollView _scroll_view_side = new ScrollView(elephant.context);
        ScrollView _scroll_view_expander = new ScrollView(elephant.context);
        LinearLayout _linear_layout_vertical_main = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_vertical_0 = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_vertical_expander = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_horisontal_0 = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_horisontal_1 = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_horisontal_2 = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_horisontal_3 = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_horisontal_4 = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_vertical_holder = new LinearLayout(elephant.context);
        LinearLayout _linear_layout_vertical_holder_outer = new LinearLayout(elephant.context);
        EditText _edit_text_points_type = new EditText(elephant.context);
        SeekBar _seek_bar_points_type = new SeekBar(elephant.context);
        TextView _text_view_point_type_0 = new TextView(elephant.context);
        TextView _text_view_point_type_1 = new TextView(elephant.context);
        TextView _text_view_point_type_2 = new TextView(elephant.context);
        View _view_separator = new View(elephant.context);
        final CheckBox _check_box_is_an_axis = new CheckBox(elephant.context);

        final GradientDrawable _gradient_drawable_0 = new GradientDrawable();
        final GradientDrawable _gradient_drawable_1 = new GradientDrawable();

        final ImageView _image_view_show_texture_in_preview = new ImageView(elephant.context);

        // The preview is given a one-element list, so it shows only the selected object.
        GLSurfaceViewGameObjectPreview _glsurfaceviewgameobjectpreview = new GLSurfaceViewGameObjectPreview(elephant, elephant.context, elephant.main_activity, 5, Arrays.asList(new GameObject[] {elephant.selected_game_object}), elephant.show_mesh_in_preview, 0, _dialog_up, _dialog_front, true, false);

        _glsurfaceviewgameobjectpreview.setLayoutParams(elephant.object_preview_dual_pane);

        _linear_layout_vertical_main.setGravity(Gravity.START);
        _linear_layout_vertical_main.setOrientation(LinearLayout.VERTICAL);
        _linear_layout_vertical_0.setGravity(Gravity.START);
        _linear_layout_vertical_0.setOrientation(LinearLayout.VERTICAL);
        _linear_layout_vertical_expander.setGravity(Gravity.START);
        _linear_layout_vertical_expander.setOrientation(LinearLayout.VERTICAL);
        _linear_layout_horisontal_0.setOrientation(LinearLayout.HORIZONTAL);
        _linear_layout_horisontal_0.setGravity(Gravity.START);
        _linear_layout_horisontal_1.setOrientation(LinearLayout.HORIZONTAL);
        _linear_layout_horisontal_1.setGravity(Gravity.START);
        _linear_layout_horisontal_2.setOrientation(LinearLayout.HORIZONTAL);
        _linear_layout_horisontal_2.setGravity(Gravity.START);

        _linear_layout_horisontal_3.setOrientation(LinearLayout.HORIZONTAL);
        _linear_layout_horisontal_3.setLayoutParams(elephant.dialog_spacer);
        _linear_layout_horisontal_4.setOrientation(LinearLayout.HORIZONTAL);
        _linear_layout_horisontal_4.setLayoutParams(elephant.dialog_spacer);

        _linear_layout_vertical_holder.setOrientation(LinearLayout.VERTICAL);
        _linear_layout_vertical_holder.setGravity(Gravity.START);
        _linear_layout_vertical_holder.setBackground(_gradient_drawable_0);
        _linear_layout_vertical_holder_outer.setOrientation(LinearLayout.VERTICAL);
        _linear_layout_vertical_holder_outer.setGravity(Gravity.START);
        _linear_layout_vertical_holder_outer.setBackground(_gradient_drawable_1);

        // The seek bar runs from 0 to 255. The starting progress comes from points_type and is not
        // the raw type value.
        _seek_bar_points_type.setMax(255);
        _seek_bar_points_type.setProgress(GetCompositeValueSeekBarProgress(4, elephant.points_type));
        _seek_bar_points_type.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        _edit_text_points_type.setText("" + elephant.points_type);
        _edit_text_points_type.setTextColor(0xaa000000);
        _edit_text_points_type.setTextSize(elephant.scalable_text_size);
        _edit_text_points_type.setGravity(Gravity.START);
        _edit_text_points_type.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        _edit_text_points_type.setInputType(InputType.TYPE_CLASS_NUMBER);
        _text_view_point_type_0.setText(elephant.main_activity.getResources().getString(R.string.point_type_0));
        _text_view_point_type_0.setTextColor(0xaa000000);
        _text_view_point_type_0.setTextSize(elephant.scalable_text_size);
        _text_view_point_type_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        _text_view_point_type_0.setGravity(Gravity.START);
        _text_view_point_type_1.setText(elephant.main_activity.getResources().getString(R.string.point_type_1));
        _text_view_point_type_1.setTextColor(0xaa000000);
        _text_view_point_type_1.setTextSize(elephant.scalable_text_size);
        _text_view_point_type_1.setGravity(Gravity.START);
        _text_view_point_type_1.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        _text_view_point_type_2.setText(elephant.main_activity.getResources().getString(R.string.point_type_2));
        _text_view_point_type_2.setTextColor(0xaa000000);
        _text_view_point_type_2.setTextSize(elephant.scalable_text_size);
        _text_view_point_type_2.setGravity(Gravity.START);
        _text_view_point_type_2.setLayoutParams(elephant.layout_dual_pane_text_view_short);

        _view_separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        _view_separator.setBackgroundColor(0x22000000);

        _gradient_drawable_0.setColor(0xff888888);
        _gradient_drawable_0.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        _gradient_drawable_0.setStroke(2, 0xff888888);
        _gradient_drawable_1.setColor(0xff888888);
        _gradient_drawable_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        _gradient_drawable_1.setStroke(2, 0xff888888);

        // Any show_mesh_in_preview value other than 0 or 1 picks the third icon.
        final int _my_show_mesh_in_preview_resource_id = elephant.show_mesh_in_preview == 0 ? R.drawable.icon_show_texture_in_preview_0 : elephant.show_mesh_in_preview == 1 ? R.drawable.icon_show_texture_in_preview_1 : R.drawable.icon_show_texture_in_preview_2;

        _image_view_show_texture_in_preview.setBackgroundResource(_my_show_mesh_in_preview_resource_id);
        _image_view_show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);

        // The checkbox starts checked only when the current type is 8.
        if (elephant.points_type == 8) {_check_box_is_an_axis.setChecked(true);}

        _scroll_view_main.addView(_linear_layout_vertical_main);
        _scroll_view_side.addView(_linear_layout_vertical_0);
        _scroll_view_expander.addView(_linear_layout_vertical_expander);

        _linear_layout_vertical_main.addView(_linear_layout_vertical_holder_outer);

        _linear_layout_vertical_0.addView(_linear_layout_horisontal_4);
        _linear_layout_vertical_0.addView(_linear_layout_vertical_holder);

        _linear_layout_horisontal_0.addView(_text_view_point_type_1);
        _linear_layout_horisontal_0.addView(_edit_text_points_type);
        _linear_layout_horisontal_0.addView(_seek_bar_points_type);
        _linear_layout_horisontal_1.addView(_text_view_point_type_2);
        _linear_layout_horisontal_1.addView(_check_box_is_an_axis);
        _linear_layout_horisontal_2.addView(_image_view_show_texture_in_preview);

        _linear_layout_vertical_holder.addView(_linear_layout_horisontal_3);
        _linear_layout_vertical_holder.addView(_text_view_point_type_0);
        _linear_layout_vertical_holder.addView(_view_separator);
        _linear_layout_vertical_holder.addView(_linear_layout_horisontal_0);
        _linear_layout_vertical_holder.addView(_linear_layout_horisontal_1);

        _linear_layout_vertical_holder_outer.addView(_linear_layout_horisontal_2);

        DialogCreator.AnimateViewExpansion(elephant, _linear_layout_vertical_expander);

        // Checking sets the type to 8, and unchecking always sets 0, whatever the type was before
        // 8. Both branches resync the seek bar and the text field. The setText call also fires the
        // TextWatcher below.
        _check_box_is_an_axis.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view_on_click) {
                        if (_check_box_is_an_axis.isChecked()) {
                            elephant.points_type = 8;
                            _seek_bar_points_type.setProgress(GetCompositeValueSeekBarProgress(4, elephant.points_type));
                            _edit_text_points_type.setText("" + elephant.points_type);
                        }
                        else {
                            elephant.points_type = 0;
                            _seek_bar_points_type.setProgress(GetCompositeValueSeekBarProgress(4, elephant.points_type));
                            _edit_text_points_type.setText("" + elephant.points_type);
                        }
                    }
                }
        );

        // Clicks cycle the mode 0 to 1 to 2 and back to 0. A click changes nothing while no
        // preview renderer exists. Each change is pushed to the live preview and committed to
        // preferences at once.
        _image_view_show_texture_in_preview.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view_on_click) {
                        if (elephant.glrenderer_game_object_preview != null) {
                            if (elephant.show_mesh_in_preview == 0) {
                                elephant.show_mesh_in_preview = 1;
                                _image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
                            }
                            else if (elephant.show_mesh_in_preview == 1) {
                                elephant.show_mesh_in_preview = 2;
                                _image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
                            }
                            else {
                                elephant.show_mesh_in_preview = 0;
                                _image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
                            }
                            elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;
                            elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
                            elephant.editor.commit();
                        }
                    }
                }
        );

        _seek_bar_points_type.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener(){
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only a drag by the user recomputes points_type. Programmatic setProgress
                        // calls, such as those from the checkbox, arrive with fromUser false, so
                        // they only resync the checkbox.
                        if (fromUser) {elephant.points_type = (int) GetCompositeValue(_linear_layout_horisontal_0, _edit_text_points_type, _seek_bar_points_type, true, 4, true);}
                        // Keeps the checkbox in step with the type after every progress change,
                        // whoever made it.
                        if (elephant.points_type == 8) {_check_box_is_an_axis.setChecked(true);}
                        else {_check_box_is_an_axis.setChecked(false);}
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {}
                }
        );

        _edit_text_points_type.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // When from_user is false, one text change is let through without a
                        // recompute, and the flag is set back to true. Code that sets this field
                        // without wanting a recompute must clear the flag first.
                        if (elephant.from_user) {elephant.points_type = (int) GetCompositeValue(_linear_layout_horisontal_0, _edit_text_points_type, _seek_bar_points_type, true, 4, false);}
                        else {elephant.from_user = true;}
                        // The checkbox follows the type after every text change, including the
                        // change that was skipped.
                        if (elephant.points_type == 8) {_check_box_is_an_axis.setChecked(true);}
                        else {_check_box_is_an_axis.setChecked(false);}
                    }
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
                    @Override
                    public void afterTextChanged(Editable editable) {}
                }
        );

        // The four panes are the object preview, the main list with the preview-mode icon, the
        // side list with the type controls, and the expander.
        elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(
                elephant,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The chosen type is written to every selected point, looked up by index
                        // in points. Nothing is written if the object was deselected or no points
                        // are selected.
                        if (elephant.selected_game_object != null && elephant.selected_game_object.list_of_selected_point_indexes.size() > 0) {
                            for (int i = 0; i < elephant.selected_game_object.list_of_selected_point_indexes.size(); ++i) {
                                elephant.selected_game_object.points.get(elephant.selected_game_object.list_of_selected_point_indexes.get(i)).type = elephant.points_type;
                            }
                        }

                        // The type is saved even when no point received it, so the next dialog
                        // opens with the same value.
                        elephant.editor.putInt("points_type", elephant.points_type);
                        elephant.editor.commit();
                        // Clearing the reference lets the next dialog pass the guard at the top.
                        elephant.dialog = null;
                        elephant.paused = false;
                        // Restores continuous rendering for the main view after the pause set when
                        // the dialog opened.
                        elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    }
                },
                _glsurfaceviewgameobjectpreview,
                _scroll_view_main,
                _scroll_view_side,
                _scroll_view_expander
        );

    }

}
