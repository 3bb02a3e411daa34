package eds.mesh.media.modeler3d;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GLRenderer implements GLSurfaceView.Renderer
{
    private final Elephant elephant;

    protected final void AnimatorMenu()
    {
        // Only one dialog may exist at a time. elephant.dialog is set when this menu opens and
        // cleared on dismiss.
        if (elephant.dialog != null)
        {
            return; // do not do anything if another dialog menu is active
        }

        // All content depends on the selected object, so no menu is built without one.
        if (elephant.selected_game_object == null)
        {
            return; // do not do anything if no game object is selected
        }

        // Rendering is paused for as long as the menu is open. onDismiss is the only place shown
        // that resumes it.
        elephant.paused = true; // pause the app when the dialog menu is active

        GameObject game_object = elephant.selected_game_object;

        // Camera distance for the preview is the mean of width and height, enlarged by 1.2, times
        // half the frames grid size, plus the near plane. For width 2, height 4, grid size 3 and
        // near 0.1, that is 3 * 1.2 * 1.5 + 0.1 = 5.5. The cast to float keeps the half for odd
        // grid sizes.
        float distance = ((game_object.GetObjectWidth() + game_object.GetObjectHeight()) / 2.0f) * 1.20f * ((float)(game_object.GetFramesGridSize()) / 2.0f) + elephant.frustum_near;

        View universal_separator_widget_1 = new View(elephant.context);
        View universal_separator_widget_2 = new View(elephant.context);

        ScrollView scrollview_1 = new ScrollView(elephant.context);
        ScrollView scrollview_2 = new ScrollView(elephant.context);
        ScrollView scrollview_3 = new ScrollView(elephant.context);
        LinearLayout layout_linear_main_1_vertical = new LinearLayout(elephant.context);
        LinearLayout layout_linear_main_2_vertical = new LinearLayout(elephant.context);
        LinearLayout layout_linear_main_3_vertical = new LinearLayout(elephant.context);
        LinearLayout layout_linear_main_4_vertical = new LinearLayout(elephant.context);

        LinearLayout layout_linear_main_1_horizontal = new LinearLayout(elephant.context);

        LinearLayout layout_linear_horizontal_5 = new LinearLayout(elephant.context);
        LinearLayout layout_linear_horizontal_6 = new LinearLayout(elephant.context);
        LinearLayout layout_linear_horizontal_7 = new LinearLayout(elephant.context);
        LinearLayout layout_linear_horizontal_8 = new LinearLayout(elephant.context);
        LinearLayout layout_linear_horizontal_9 = new LinearLayout(elephant.context);
        LinearLayout layout_linear_horizontal_10 = new LinearLayout(elephant.context);

        LinearLayout layout_linear_main_1_spacer = new LinearLayout(elephant.context);
        LinearLayout layout_linear_main_2_spacer = new LinearLayout(elephant.context);
        LinearLayout layout_linear_main_3_spacer = new LinearLayout(elephant.context);
        LinearLayout layout_linear_main_4_spacer = new LinearLayout(elephant.context);
        LinearLayout layout_linear_main_5_spacer = new LinearLayout(elephant.context);

        LinearLayout layout_linear_vertical_1 = new LinearLayout(elephant.context);
        LinearLayout layout_linear_vertical_2 = new LinearLayout(elephant.context);
        LinearLayout layout_linear_vertical_3 = new LinearLayout(elephant.context);

        LinearLayout layout_linear_vertical_4 = new LinearLayout(elephant.context);
        LinearLayout layout_linear_vertical_5 = new LinearLayout(elephant.context);

        TextView textview_menu_item_3_description = new TextView(elephant.context);
        TextView textview_menu_item_1_description = new TextView(elephant.context);
        TextView textview_menu_item_4_description = new TextView(elephant.context);
        TextView textview_menu_item_5_description = new TextView(elephant.context);

        CheckBox checkbox_menu_3 = new CheckBox(elephant.context);
        CheckBox checkbox_menu_4 = new CheckBox(elephant.context);
        CheckBox checkbox_menu_5 = new CheckBox(elephant.context);
        CheckBox checkbox_menu_6 = new CheckBox(elephant.context);

        GradientDrawable gradient_drawable_1 = new GradientDrawable();
        GradientDrawable gradient_drawable_2 = new GradientDrawable();
        GradientDrawable gradient_drawable_3 = new GradientDrawable();

        ImageView imageview_menu_icon_2 = new ImageView(elephant.context);
        ImageView imageview_menu_icon_3 = new ImageView(elephant.context);
        ImageView imageview_menu_icon_4 = new ImageView(elephant.context);
        ImageView imageview_menu_icon_5 = new ImageView(elephant.context);

        // Only checkboxes 3 and 4 go into this list. Checkboxes 5 and 6 are expanders with their
        // own listeners and are kept out of UpdateCheckBoxList.
        List<CheckBox> list_of_check_boxes_controls = new ArrayList<CheckBox>(Arrays.asList(checkbox_menu_3, checkbox_menu_4));
        // The preview is handed a list holding only the selected object, with the same distance
        // computed above.
        GLSurfaceViewGameObjectPreview glsurfaceviewgameobjectpreview = new GLSurfaceViewGameObjectPreview(elephant, elephant.context, elephant.main_activity, 3, Arrays.asList(elephant.selected_game_object), elephant.show_mesh_in_preview, 0.0f, 0.0f, distance, true, false);
        glsurfaceviewgameobjectpreview.setLayoutParams(elephant.object_preview_dual_pane);

        // initial states of the two expanders
        checkbox_menu_5.setChecked(elephant.expander_animator_1); // set initial state
        checkbox_menu_6.setChecked(elephant.expander_animator_2); // set initial state

        // override default HORIZONTAL orientation (which is used to fill dialog screen horizontally from left to right) to main vertical orientation (which is used to fill dialog screen vertically from top to bottom)
        layout_linear_main_1_vertical.setOrientation(LinearLayout.VERTICAL);
        layout_linear_main_1_vertical.setGravity(Gravity.START);
        layout_linear_main_2_vertical.setOrientation(LinearLayout.VERTICAL);
        layout_linear_main_2_vertical.setGravity(Gravity.START);
        layout_linear_main_3_vertical.setOrientation(LinearLayout.VERTICAL);
        layout_linear_main_3_vertical.setGravity(Gravity.START);
        layout_linear_main_4_vertical.setOrientation(LinearLayout.VERTICAL);
        layout_linear_main_4_vertical.setGravity(Gravity.START);

        // horizontal rows (which fill a sub-panel from left to right)
        layout_linear_main_1_horizontal.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_main_1_horizontal.setGravity(Gravity.START);

        layout_linear_horizontal_5.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_horizontal_5.setGravity(Gravity.START);

        layout_linear_horizontal_6.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_horizontal_6.setGravity(Gravity.START);

        layout_linear_horizontal_7.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_horizontal_7.setGravity(Gravity.START);

        layout_linear_horizontal_8.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_horizontal_8.setGravity(Gravity.START);

        layout_linear_horizontal_9.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_horizontal_9.setGravity(Gravity.START);

        layout_linear_horizontal_10.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_horizontal_10.setGravity(Gravity.START);

        // spacers
        layout_linear_main_1_spacer.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_main_1_spacer.setLayoutParams(elephant.dialog_spacer);

        layout_linear_main_2_spacer.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_main_2_spacer.setLayoutParams(elephant.dialog_spacer);

        layout_linear_main_3_spacer.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_main_3_spacer.setLayoutParams(elephant.dialog_spacer);

        layout_linear_main_4_spacer.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_main_4_spacer.setLayoutParams(elephant.dialog_spacer);

        layout_linear_main_5_spacer.setOrientation(LinearLayout.HORIZONTAL);
        layout_linear_main_5_spacer.setLayoutParams(elephant.dialog_spacer);

        layout_linear_vertical_1.setOrientation(LinearLayout.VERTICAL);
        layout_linear_vertical_1.setGravity(Gravity.CENTER);
        layout_linear_vertical_1.setBackground(gradient_drawable_1);

        layout_linear_vertical_2.setOrientation(LinearLayout.VERTICAL);
        layout_linear_vertical_2.setGravity(Gravity.CENTER);
        layout_linear_vertical_2.setBackground(gradient_drawable_2);

        layout_linear_vertical_3.setOrientation(LinearLayout.VERTICAL);
        layout_linear_vertical_3.setGravity(Gravity.CENTER);
        layout_linear_vertical_3.setBackground(gradient_drawable_3);

        layout_linear_vertical_4.setOrientation(LinearLayout.VERTICAL);
        layout_linear_vertical_4.setGravity(Gravity.CENTER);
        // The panel starts expanded or collapsed to match its expander checkbox, without
        // animation.
        layout_linear_vertical_4.setVisibility(elephant.expander_animator_1 ? LinearLayout.VISIBLE : LinearLayout.GONE);

        layout_linear_vertical_5.setOrientation(LinearLayout.VERTICAL);
        layout_linear_vertical_5.setGravity(Gravity.CENTER);
        layout_linear_vertical_5.setVisibility(elephant.expander_animator_2 ? LinearLayout.VISIBLE : LinearLayout.GONE);

        // The separators are 2 pixels high and stretch across the panel's full width.
        universal_separator_widget_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        universal_separator_widget_1.setBackgroundColor(0x22000000);

        universal_separator_widget_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        universal_separator_widget_2.setBackgroundColor(0x22000000);

        textview_menu_item_3_description.setText(elephant.main_activity.getResources().getString(R.string.animator_3));
        textview_menu_item_3_description.setTextColor(0xaa000000);
        textview_menu_item_3_description.setTextSize(elephant.scalable_text_size);
        textview_menu_item_3_description.setGravity(Gravity.START);
        textview_menu_item_3_description.setLayoutParams(elephant.layout_dual_pane_text_view_long);

        textview_menu_item_4_description.setText(elephant.main_activity.getResources().getString(R.string.animator_4));
        textview_menu_item_4_description.setTextColor(0xaa000000);
        textview_menu_item_4_description.setTextSize(elephant.scalable_text_size);
        textview_menu_item_4_description.setGravity(Gravity.START);
        textview_menu_item_4_description.setLayoutParams(elephant.layout_dual_pane_text_view_long);

        textview_menu_item_5_description.setText(elephant.main_activity.getResources().getString(R.string.animator_2));
        textview_menu_item_5_description.setTextColor(0xaa000000);
        textview_menu_item_5_description.setTextSize(elephant.scalable_text_size);
        textview_menu_item_5_description.setGravity(Gravity.START);
        textview_menu_item_5_description.setLayoutParams(elephant.layout_dual_pane_text_view_long);

        textview_menu_item_1_description.setText(elephant.main_activity.getResources().getString(R.string.animator_0));
        textview_menu_item_1_description.setTextColor(0xaa000000);
        textview_menu_item_1_description.setTextSize(elephant.scalable_text_size);
        textview_menu_item_1_description.setGravity(Gravity.START);
        textview_menu_item_1_description.setLayoutParams(elephant.layout_dual_pane_text_view_long);

        gradient_drawable_1.setColor(0xff888888);
        gradient_drawable_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        gradient_drawable_1.setStroke(2, 0xff888888);

        gradient_drawable_2.setColor(0xff888888);
        gradient_drawable_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        gradient_drawable_2.setStroke(2, 0xff888888);

        gradient_drawable_3.setColor(0xff888888);
        gradient_drawable_3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        gradient_drawable_3.setStroke(2, 0xff888888);

        // Preview mode 0 and mode 1 have their own icons. Every other value shows the icon for 2,
        // matching the cycle in the click handler below.
        imageview_menu_icon_2.setBackgroundResource(elephant.show_mesh_in_preview == 0 ? R.drawable.icon_show_texture_in_preview_0 : elephant.show_mesh_in_preview == 1 ? R.drawable.icon_show_texture_in_preview_1 : R.drawable.icon_show_texture_in_preview_2);
        imageview_menu_icon_2.setLayoutParams(elephant.layout_menu_icon);

        // For the grid and the frame overlay, the _0 icon means the option is on. The click
        // handlers below use the same mapping, so change both places together.
        imageview_menu_icon_3.setBackgroundResource(elephant.show_grid ? R.drawable.icon_show_grid_0 : R.drawable.icon_show_grid_1);
        imageview_menu_icon_3.setLayoutParams(elephant.layout_menu_icon);

        imageview_menu_icon_4.setBackgroundResource(elephant.overlay_frames ? R.drawable.icon_overlay_frames_0 : R.drawable.icon_overlay_frames_1);
        imageview_menu_icon_4.setLayoutParams(elephant.layout_menu_icon);

        // The speed shown belongs to the current touch_engine_mode. A value of 0 or 1 picks its
        // own icon, and any other value shows the icon for 2.
        imageview_menu_icon_5.setBackgroundResource(elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0 ? R.drawable.icon_scroll_speed_0 : elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1 ? R.drawable.icon_scroll_speed_1 : R.drawable.icon_scroll_speed_2);
        imageview_menu_icon_5.setLayoutParams(elephant.layout_menu_icon);

        // Mode 13 ticks checkbox 3 and mode 0 ticks checkbox 4. Any other stored mode opens the
        // menu with neither ticked.
        if (elephant.touch_engine_mode_glrenderer_object_preview_animator == 13)
        {
            checkbox_menu_3.setChecked(true);
        }
        else if (elephant.touch_engine_mode_glrenderer_object_preview_animator == 0)
        {
            checkbox_menu_4.setChecked(true);
        }

        // The shared list is emptied before it is rebuilt, so it holds exactly one AnimatorInfo
        // per frame, at index f. With zero frames in the animation the list stays empty and no
        // rows are added.
        elephant.list_of_animator_info.clear();

        for (int f=0; f<game_object.GetNumberOfFramesInAnimation(); f++)
        {
            final AnimatorInfo animator_info = new AnimatorInfo(elephant, f);

            elephant.list_of_animator_info.add(animator_info);

            final LinearLayout linear_layout = new LinearLayout(elephant.context);
            final EditText edit_text = new EditText(elephant.context);
            final SeekBar seek_bar = new SeekBar(elephant.context);

            // The bar covers 0 to 255 in whole steps.
            seek_bar.setMax(255);
            // Progress and text come from the same AnimatorInfo, and both listeners pass the same
            // 12 to GetCompositeValue. Change that number in all three places together, or the bar
            // and the text will disagree about one frame.
            seek_bar.setProgress(GetCompositeValueSeekBarProgress(12, animator_info.GetProgress(elephant)));

            seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_long);

            // The text is filled before the TextWatcher is attached further down. This first
            // setText therefore never reaches SetProgress. Attaching the watcher first would write
            // each frame's progress back to itself when the menu opens.
            edit_text.setText("" + animator_info.GetProgress(elephant));
            edit_text.setTextColor(0xaa000000);
            edit_text.setTextSize(elephant.scalable_text_size);
            edit_text.setGravity(Gravity.START);
            // Decimal input is allowed, so the text can hold finer values than the bar's whole
            // steps.
            edit_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edit_text.setLayoutParams(elephant.layout_dual_pane_edit_text_short);

            // Each frame gets a row of its own holding an edit text and a seek bar. The rows are
            // added in frame order, so row f edits frame f.
            layout_linear_main_4_vertical.addView(linear_layout);

            linear_layout.addView(edit_text);
            linear_layout.addView(seek_bar);

            seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                public void onProgressChanged(SeekBar bar, int value, boolean from_user)
                {
                    // Only drags by the user store a value. setProgress calls made from code
                    // arrive with from_user false and are ignored, so the edit text and the seek
                    // bar cannot feed each other in a loop.
                    if (from_user == true)
                    {
                        animator_info.SetProgress(elephant, GetCompositeValue(linear_layout, edit_text, bar, false, 12, true));
                    }
                }

                public void onStartTrackingTouch(SeekBar seek_bar)
                {
                }

                public void onStopTrackingTouch(SeekBar seek_bar)
                {
                }
            });

            edit_text.addTextChangedListener(new TextWatcher()
            {
                public void afterTextChanged(Editable s)
                {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // elephant.from_user is one flag shared by every frame row. Code that sets a
                    // row's text from code must clear it just before, so that change is skipped
                    // once and the flag flips back to true. If it is not cleared, a change made by
                    // code is stored as user input through SetProgress.
                    if (elephant.from_user == true)
                    {
                        animator_info.SetProgress(elephant, GetCompositeValue(linear_layout, edit_text, seek_bar, false, 12, false));
                    }
                    else // skip this change and reset the flag for the next one
                    {
                        elephant.from_user = true;
                    }
                }
            });
        }

        // Each scroll view wraps one vertical pane. A ScrollView accepts a single child, so
        // further content goes inside that pane.
        scrollview_1.addView(layout_linear_main_1_vertical);
        scrollview_2.addView(layout_linear_main_2_vertical);
        scrollview_3.addView(layout_linear_main_3_vertical);

        layout_linear_main_1_vertical.addView(layout_linear_vertical_1);
        layout_linear_main_1_vertical.addView(layout_linear_main_3_spacer);
        layout_linear_main_1_vertical.addView(layout_linear_vertical_2);
        layout_linear_main_1_vertical.addView(layout_linear_main_4_spacer);

        layout_linear_main_3_vertical.addView(layout_linear_vertical_3);
        layout_linear_main_3_vertical.addView(layout_linear_main_5_spacer);

        layout_linear_main_1_horizontal.addView(imageview_menu_icon_2);
        layout_linear_main_1_horizontal.addView(imageview_menu_icon_3);
        layout_linear_main_1_horizontal.addView(imageview_menu_icon_4);
        layout_linear_main_1_horizontal.addView(imageview_menu_icon_5);

        layout_linear_horizontal_6.addView(textview_menu_item_3_description);
        layout_linear_horizontal_6.addView(checkbox_menu_3);

        layout_linear_horizontal_7.addView(textview_menu_item_4_description);
        layout_linear_horizontal_7.addView(checkbox_menu_4);

        layout_linear_horizontal_9.addView(textview_menu_item_5_description);
        layout_linear_horizontal_9.addView(checkbox_menu_5);

        layout_linear_horizontal_10.addView(textview_menu_item_1_description);
        layout_linear_horizontal_10.addView(checkbox_menu_6);

        layout_linear_vertical_1.addView(layout_linear_main_1_horizontal);
        layout_linear_vertical_2.addView(layout_linear_horizontal_9);
        layout_linear_vertical_2.addView(layout_linear_vertical_4);
        layout_linear_vertical_3.addView(layout_linear_horizontal_10);
        layout_linear_vertical_3.addView(layout_linear_vertical_5);

        layout_linear_vertical_4.addView(universal_separator_widget_1);
        layout_linear_vertical_4.addView(layout_linear_horizontal_6);
        layout_linear_vertical_4.addView(layout_linear_horizontal_7);

        layout_linear_vertical_5.addView(universal_separator_widget_2);
        layout_linear_vertical_5.addView(layout_linear_main_4_vertical);

        // Only the third pane is animated when the menu opens. The expanders animate only when
        // they are opened later.
        DialogCreator.AnimateViewExpansion(elephant, layout_linear_main_3_vertical);

        checkbox_menu_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public final void onCheckedChanged(CompoundButton cb, boolean checked)
            {
                // The expander state is stored right away, so the initial state read for checkbox
                // 5 matches on the next opening, even if the dialog is not dismissed normally.
                elephant.expander_animator_1 = checked;
                elephant.editor.putBoolean("expander_animator_1", elephant.expander_animator_1);
                elephant.editor.commit();

                if (elephant.expander_animator_1 == true)
                {
                    // The panel is made visible before its expansion is animated. A view that is
                    // still GONE would have nothing to lay out.
                    layout_linear_vertical_4.setVisibility(LinearLayout.VISIBLE); // make item visible
                    DialogCreator.AnimateViewExpansion(elephant, layout_linear_vertical_4);
                }
                else
                {
                    layout_linear_vertical_4.setVisibility(LinearLayout.GONE); // make item invisible
                }
            }
        });

        checkbox_menu_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public final void onCheckedChanged(CompoundButton cb, boolean checked)
            {
                // This works the same way as the first expander, but for the per-frame progress
                // panel.
                elephant.expander_animator_2 = checked;
                elephant.editor.putBoolean("expander_animator_2", elephant.expander_animator_2);
                elephant.editor.commit();

                if (elephant.expander_animator_2 == true)
                {
                    layout_linear_vertical_5.setVisibility(LinearLayout.VISIBLE); // make item visible
                    DialogCreator.AnimateViewExpansion(elephant, layout_linear_vertical_5);
                }
                else
                {
                    layout_linear_vertical_5.setVisibility(LinearLayout.GONE); // make item invisible
                }
            }
        });

        View.OnClickListener animator_menu = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                UpdateCheckBoxList(list_of_check_boxes_controls, (CheckBox)v);

                // If neither box is ticked after UpdateCheckBoxList, the mode keeps its previous
                // value. It is still copied to touch_engine_mode and to the preview renderer
                // below.
                if (checkbox_menu_3.isChecked() == true)
                {
                    elephant.touch_engine_mode_glrenderer_object_preview_animator = 13;
                }
                else if (checkbox_menu_4.isChecked() == true)
                {
                    elephant.touch_engine_mode_glrenderer_object_preview_animator = 0;
                }

                elephant.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_animator;

                // The scroll speed array is indexed by touch_engine_mode, so the icon must be
                // refreshed after the mode changes.
                UpdateScrollSpeedIcon(elephant, imageview_menu_icon_5, false);

                if (elephant.glrenderer_game_object_preview != null)
                {
                    elephant.glrenderer_game_object_preview.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_animator;
                }
            }
        };

        // Both mode checkboxes share one listener, so ticking either one updates the mode the same
        // way.
        checkbox_menu_3.setOnClickListener(animator_menu);
        checkbox_menu_4.setOnClickListener(animator_menu);

        imageview_menu_icon_2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (elephant.glrenderer_game_object_preview != null)
                {
                    // This cycles 0 to 1 to 2 and back to 0, and any unknown value restarts at 0.
                    // Nothing changes or is saved while no preview renderer exists.
                    if (elephant.show_mesh_in_preview == 0)
                    {
                        elephant.show_mesh_in_preview = 1;
                        imageview_menu_icon_2.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
                    }
                    else if (elephant.show_mesh_in_preview == 1)
                    {
                        elephant.show_mesh_in_preview = 2;
                        imageview_menu_icon_2.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
                    }
                    else
                    {
                        elephant.show_mesh_in_preview = 0;
                        imageview_menu_icon_2.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
                    }

                    elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;

                    elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
                    elephant.editor.commit();
                }
            }
        });

        imageview_menu_icon_3.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (elephant.show_grid == true)
                {
                    elephant.show_grid = false;
                    imageview_menu_icon_3.setBackgroundResource(R.drawable.icon_show_grid_1);
                }
                else
                {
                    elephant.show_grid = true;
                    imageview_menu_icon_3.setBackgroundResource(R.drawable.icon_show_grid_0);
                }

                // The grid setting is stored whether or not a preview renderer exists.
                elephant.editor.putBoolean("show_grid", elephant.show_grid);
                elephant.editor.commit();
            }
        });

        imageview_menu_icon_4.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (elephant.overlay_frames == true)
                {
                    elephant.overlay_frames = false;
                    imageview_menu_icon_4.setBackgroundResource(R.drawable.icon_overlay_frames_1);
                }
                else
                {
                    elephant.overlay_frames = true;
                    imageview_menu_icon_4.setBackgroundResource(R.drawable.icon_overlay_frames_0);
                }

                // Toggling the overlay records when the preview mode changed, using uptime
                // milliseconds.
                elephant.preview_mode_changed_at = SystemClock.uptimeMillis();

                elephant.editor.putBoolean("overlay_frames", elephant.overlay_frames);
                elephant.editor.commit();
            }
        });

        imageview_menu_icon_5.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                UpdateScrollSpeedIcon(elephant, imageview_menu_icon_5, true);
            }
        });

        // On dismiss the chosen mode, the saved frame count and each stored per-frame progress are
        // written with one commit. Indexes at or beyond the list size, and null entries, are
        // skipped, so their keys keep whatever value was stored before.
        elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant, new DialogInterface.OnDismissListener()
        {
            public void onDismiss(DialogInterface di)
            {
                elephant.editor.putInt("touch_engine_mode_glrenderer_object_preview_animator", elephant.touch_engine_mode_glrenderer_object_preview_animator);

                elephant.editor.putInt("number_of_saved_frames", elephant.number_of_saved_frames);

                for (int f=0; f<elephant.number_of_saved_frames; f++)
                {
                    if (f < elephant.list_of_per_frame_progress.size())
                    {
                        Float value = elephant.list_of_per_frame_progress.get(f);

                        if (value != null)
                        {
                            elephant.editor.putFloat("per_frame_progress_" + f, value);
                        }
                    }
                }

                elephant.editor.commit();

                // Clearing the dialog lets the guard at the top of this method open a menu again.
                // Resetting paused undoes the pause set when the menu opened.
                elephant.dialog = null; // once a dialog is dismissed then...

                elephant.paused = false; // ...allow the app to redraw...
                // The main surface switches back to continuous rendering once the menu closes.
                elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY); // ...and run at full frame rate
            }
        },
        glsurfaceviewgameobjectpreview,
        scrollview_1,
        scrollview_2,
        scrollview_3);
    }

}
