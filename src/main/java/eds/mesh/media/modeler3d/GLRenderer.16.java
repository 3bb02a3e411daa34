package eds.mesh.media.modeler3d;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Renderer for the GL surface. The members below build the copy-points dialog and keep the brush
 * footprint icons in step with elephant.brush_footprint.
 */
final class GLRenderer implements GLSurfaceView.Renderer
{
/*----------------------------------- UNIVERSAL VARIABLES ------------------------------------*/
    private final Elephant elephant;

    protected List<GameObject> list_of_game_objects_being_worked_on = new ArrayList<GameObject>();

    /**
     * Opens a dialog with one checkbox row for each object in
     * list_of_game_objects_being_worked_on, except the selected object. Only object types 0, 1, 2,
     * 3 and 9 are listed. Checking a row copies the selected points into that object, together
     * with the triangles whose three vertices are all selected. It then makes that object the
     * selected one.
     */
    protected final void CopyPointsMenu()
    {
        // Only one dialog at a time. elephant.dialog is set to null again only by the dismiss
        // listener at the end of this method.
        if (elephant.dialog != null)
        {
            return;
        }

        // The pause is undone only in onDismiss, so every path that opens this dialog has to end
        // in a dismiss.
        elephant.paused = true;
        // One-shot flag. The first checkbox change in this dialog clears it, so any later checkbox
        // change copies nothing and only schedules the close. Opening the menu again sets it back
        // to true.
        elephant.to_copy_points = true;

        //--- TEXT VIEW: title ---
        final TextView title_view = new TextView(elephant.context);

        //--- HORIZONTAL LINE: divider ---
        final View divider_view = new View(elephant.context);

        //--- LINEAR LAYOUT: for buttons ---
        final LinearLayout button_row_layout = new LinearLayout(elephant.context);

        //--- SCROLL VIEW: ---
        final ScrollView scroll_view = new ScrollView(elephant.context);

        //--- LINEAR LAYOUT: dialog contents ---
        final LinearLayout animation_layout = new LinearLayout(elephant.context);

        //--- LINEAR LAYOUT: contents of scrollview, animated on expansion ---
        final LinearLayout scrollview_layout = new LinearLayout(elephant.context);

        //--- GRADIENT DRAWABLE: dialog_border ---
        final GradientDrawable dialog_border_drawable = new GradientDrawable();

        //--- [TEXT VIEW] set text and properties ---
        title_view.setText

            (elephant.main_activity.getResources().getString(R.string.copy_vertices_0));

        // ARGB colour: black with alpha 0xAA, which is 170/255, or about 67 percent opaque.
        title_view.setTextColor(0xAA000000);

        title_view.setTextSize(elephant.scalable_text_size);

        title_view.setGravity(Gravity.CENTER);

        //--- [HORIZONTAL LINE] create ---
        divider_view.setLayoutParams

        (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));

        // Black with alpha 0x22, which is 34/255, or about 13 percent opaque. This gives a faint
        // divider 2 px high, as set by the layout params above.
        divider_view.setBackgroundColor(0x22000000);

        //--- [LINEAR LAYOUT] button row layout ---
        button_row_layout.setOrientation(LinearLayout.HORIZONTAL);

        // The button row takes its margins from the shared dialog_spacer params. It gets no
        // children in this method.
        button_row_layout.setLayoutParams(elephant.dialog_spacer);

        //--- [LINEAR LAYOUT] scrollview layout ---
        scrollview_layout.setOrientation(LinearLayout.VERTICAL);

        //--- [LINEAR LAYOUT] animation layout ---
        animation_layout.setOrientation(LinearLayout.VERTICAL);

        animation_layout.setGravity(Gravity.CENTER);

        animation_layout.setBackground(dialog_border_drawable);

        //--- [GRADIENT DRAWABLE] dialog border ---
        dialog_border_drawable.setColor(Color.GRAY);

        dialog_border_drawable.setCornerRadius

            (elephant.dialog_expander_drawable_corner_radius);

        // The 2 px border uses the same grey as the fill, so only the rounded shape stands out.
        dialog_border_drawable.setStroke(2, Color.GRAY);

        //--- [SCROLL VIEW] add scrollview layout ---
        scroll_view.addView(scrollview_layout);

        //--- [LINEAR LAYOUT] add animation layout ---
        scrollview_layout.addView(animation_layout);

        //--- [LINEAR LAYOUT] add title, divider, buttons ---
        animation_layout.addView(title_view);

        animation_layout.addView(divider_view);

        animation_layout.addView(button_row_layout);

        /*----------------------------------- ADD ONE ROW PER TARGET OBJECT ---------------------------------*/
        if (elephant.selected_game_object != null)
        {
            // Rows are added only when the selected object has selected points. Otherwise the
            // dialog shows just the title and divider, and closing it still runs onDismiss.
            if (elephant.selected_game_object.list_of_selected_point_indexes.size() > 0) {
                // Captured for use inside the listener, where this refers to the listener object.
                final GLRenderer renderer = this;

                // The selected object itself is never offered as a target. Null entries in the
                // list are skipped.
                for (int i = 0; i < list_of_game_objects_being_worked_on.size(); i++) {
                    final GameObject game_object = list_of_game_objects_being_worked_on.get(i);

                    if (game_object != null) {
                        if (elephant.selected_game_object != game_object) {
                            // Objects of any other type get no row, so they cannot receive copied
                            // points.
                            if (   game_object.object_type == 0 || game_object.object_type == 1 || game_object.object_type == 2
                                    || game_object.object_type == 3 || game_object.object_type == 9)
                            {
                                // Shown in brackets after the object name in the row text.
                                String texture_name_string_constant = game_object.GetTextureType(elephant, false);

                                //--- [HORIZONTAL SCROLL VIEW] create 1 row/object ---
                                final HorizontalScrollView horizontal_scroll_view = new HorizontalScrollView(elephant.context);

                                //--- [LINEAR LAYOUT] create 1 row/object ---
                                final LinearLayout linear_layout = new LinearLayout(elephant.context);

                                //--- [TEXT VIEW] create 1 row/object ---
                                final TextView textview = new TextView(elephant.context);

                                //--- [CHECK BOX] create 1 row/object ---
                                final CheckBox check_box = new CheckBox(elephant.context);

                                //--- [CHECK BOX] set tags to reference game objects ---
                                check_box.setTag(game_object);

                                //--- [LINEAR LAYOUT] 1 row/object ---
                                linear_layout.setOrientation(LinearLayout.HORIZONTAL);

                                // END gravity keeps the checkbox and text at the trailing edge of
                                // each row.
                                linear_layout.setGravity(Gravity.END);

                                //--- [TEXT VIEW] set text and properties ----------------------------------------
                                textview.setText

                                    ("  " + game_object.name + "  (" + texture_name_string_constant + ")  "

                                        + elephant.main_activity.getResources().getString(R.string.object_properties_15) + " "

                                        + game_object.points.size()
                                    );

                                textview.setTextColor(0xAA000000);

                                textview.setTextSize(elephant.scalable_text_size);

                                textview.setGravity(Gravity.CENTER);

                                //--- [ANIMATION LAYOUT] add horizontal scroll view row/object ---
                                animation_layout.addView(horizontal_scroll_view);

                                //--- [HORIZONTAL SCROLL VIEW] add 1 row/object ---
                                horizontal_scroll_view.addView(linear_layout);

                                //--- [LINEAR LAYOUT] add checkbox and textview for 1 row/object ---
                                linear_layout.addView(check_box);

                                linear_layout.addView(textview);

                                //=============== [CHECKBOX] SET ONCHECKEDCHANGELISTENER ==============================
                                check_box.setOnCheckedChangeListener

                                    (new CompoundButton.OnCheckedChangeListener() {
                                        public void onCheckedChanged(CompoundButton buttonView, boolean boolean_value)
                                        {
                                            // This local hides the loop variable of the same name.
                                            // It is read back from the tag, which was set to that
                                            // same object.
                                            final GameObject game_object = (GameObject) check_box.getTag();

                                            // A null selection, a missing tag or an already used
                                            // flag skips the copy, but the dialog still closes
                                            // below.
                                            if ((elephant.selected_game_object != null)

                                                && (game_object != null) && (elephant.to_copy_points == true))
                                            {
                                                // Cleared before any copying, so a second checkbox
                                                // toggled before the delayed close cannot copy a
                                                // second time.
                                                elephant.to_copy_points = false;

                                                //--- COLLECT SELECTED POINTS AND THEIR TRIANGLES ---
                                                List<GameObjectPoint> list_of_game_object_points = new ArrayList<GameObjectPoint>();

                                                List<GameObjectTriangle> list_of_game_object_triangles = new ArrayList<GameObjectTriangle>();

                                                // Null indexes and indexes outside
                                                // 0..points.size()-1 are skipped. Points are not
                                                // de-duplicated, so a repeated index adds the same
                                                // point twice.
                                                for (int i = 0; i < elephant.selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                                    Integer point_index = elephant.selected_game_object.list_of_selected_point_indexes.get(i);

                                                    if ((point_index != null) && (point_index >= 0)

                                                            && (point_index < elephant.selected_game_object.points.size())) {
                                                        GameObjectPoint game_object_point = elephant.selected_game_object.points.get(point_index);

                                                        // This runs before the null check, so a null point
                                                        // at a valid index is still added. The passes below
                                                        // skip null entries and do not remove them.
                                                        list_of_game_object_points.add(game_object_point);

                                                        if (game_object_point != null) {
                                                            List<Integer> triangle_list = game_object_point.triangles_index;

                                                            for (int j = 0; j < triangle_list.size(); j++) {
                                                                Integer triangle_index = triangle_list.get(j);

                                                                if ((triangle_index != null) && (triangle_index >= 0)

                                                                        && (triangle_index < elephant.selected_game_object.triangles.size())) {
                                                                    GameObjectTriangle game_object_triangle = elephant.selected_game_object.triangles.get(triangle_index);

                                                                    if (game_object_triangle != null) {
                                                                        // Neighbouring selected points share triangles, so
                                                                        // each triangle is added once. contains() is a
                                                                        // linear search, which makes this collection
                                                                        // quadratic in the number of triangles found.
                                                                        if (list_of_game_object_triangles.contains(game_object_triangle) == false) {
                                                                            list_of_game_object_triangles.add(game_object_triangle);
                                                                        }
                                                                    }
                                                                }
                                                            } //--- for (int j = 0; j < triangle_list.size(); j++) -- 1 ---
                                                        } //--- if (game_object_point != null) -- 1 ---
                                                    } //--- if ((point_index != null) && (point_index >= 0)... ---
                                                } //--- for (int i = 0; i < elephant.selected_game_object.list_of_selected_point_indexes.size(); i++) -- 1 ---


                                                // The returned list replaces the collected one. All
                                                // the filtering below works on the sorted list.
                                                list_of_game_object_triangles = GameObjectTriangle.SortTrianglesByIndex(list_of_game_object_triangles);

                                                //=============== IF A TRIANGLE NO LONGER HAS ALL ITS VERTICES, THEN REMOVE IT FROM LIST =============
                                                for (int i = 0; i < elephant.selected_game_object.points.size(); i++) {
                                                    GameObjectPoint game_object_point = elephant.selected_game_object.points.get(i);

                                                    if (game_object_point != null) {
                                                        game_object_point.is_marked = false;
                                                    }
                                                }

                                                for (int i = 0; i < list_of_game_object_points.size(); i++) {
                                                    GameObjectPoint game_object_point = list_of_game_object_points.get(i);

                                                    if (game_object_point != null) {
                                                        game_object_point.is_marked = true;
                                                    }
                                                }

                                                // Runs backwards so that remove(i) does not shift
                                                // entries not yet visited. A triangle stays only if
                                                // all three vertices are among the selected points.
                                                // Example: two of a triangle's three vertices are
                                                // selected, so the triangle is found through them
                                                // but removed here. point_0..point_2 are
                                                // dereferenced without a null check.
                                                for (int i = list_of_game_object_triangles.size() - 1; i >= 0; i--) {
                                                    GameObjectTriangle game_object_triangle = list_of_game_object_triangles.get(i);

                                                    if (game_object_triangle != null) {
                                                        if ((game_object_triangle.point_0.is_marked == false)

                                                                || (game_object_triangle.point_1.is_marked == false) || (game_object_triangle.point_2.is_marked == false))
                                                        {
                                                            list_of_game_object_triangles.remove(i);
                                                        }
                                                    }
                                                }

//=========================================== KEEP ONLY THE POINTS USED BY THE REMAINING TRIANGLES ======================
                                                for (int i = 0; i < elephant.selected_game_object.points.size(); i++) {
                                                    GameObjectPoint game_object_point = elephant.selected_game_object.points.get(i);

                                                    if (game_object_point != null) {
                                                        game_object_point.is_marked = false;
                                                    }
                                                }

                                                for (int i = 0; i < list_of_game_object_triangles.size(); i++) {
                                                    GameObjectTriangle triangle = list_of_game_object_triangles.get(i);

                                                    if (triangle != null) {
                                                        triangle.point_0.is_marked = true;

                                                        triangle.point_1.is_marked = true;

                                                        triangle.point_2.is_marked = true;
                                                    }
                                                }

                                                // Backwards for the same reason as above. Selected
                                                // points that belong to no surviving triangle are
                                                // dropped. Example: four points selected, three
                                                // forming a triangle and one on its own, gives three
                                                // points and one triangle to copy.
                                                for (int i = list_of_game_object_points.size() - 1; i >= 0; i--) {
                                                    GameObjectPoint point = list_of_game_object_points.get(i);

                                                    if (point != null) {
                                                        if (point.is_marked == false) {
                                                            list_of_game_object_points.remove(i);
                                                        }
                                                    }
                                                }

                                                // Nothing is copied and the selection does not
                                                // change when either list ends up empty. For
                                                // example, selecting only two vertices leaves no
                                                // complete triangle.
                                                if (list_of_game_object_points.size() > 0 && list_of_game_object_triangles.size() > 0) {
                                                    game_object.CopyPointsAndTriangles

                                                            (elephant.selected_game_object, list_of_game_object_points, list_of_game_object_triangles);

                                                    //=============== SELECT THIS OBJECT AS MAIN WORKING OBJECT ===========================
                                                    ScriptToRun.SelectObjectAndShiftCameraFocus(elephant, renderer, game_object);
                                                }
                                            } //--- if ((elephant.selected_game_object != null) -- 1 ---

                                            //=============== CLOSE THE DIALOG AFTER A SHORT DELAY ========
                                            Handler handler_for_runnable = new Handler(Looper.getMainLooper());

                                            handler_for_runnable.postDelayed

                                                (new Runnable() {
                                                    public void run()
                                                    {
                                                        // The dialog may already have been dismissed in the
                                                        // meantime. onDismiss sets the field to null, so
                                                        // this check skips the cancel.
                                                        if (elephant.dialog != null)
                                                        {
                                                            // cancel() also dismisses, so the listener below
                                                            // runs and undoes the pause.
                                                            elephant.dialog.cancel();
                                                        }
                                                    }
                                                }
                                                    , 600); //--- 600 = 600 milliseconds = 0.6 seconds ---
                                            //------------------------------------------------------------

                                        } //------------------------------------
                                    }); //--- End check_box.setOnCheckedChangeListener -- 1 ---
                                //=============== END [CHECKBOX] SET ONCHECKEDCHANGELISTENER ==============================
                            } //--- if (game_object.object_type == 0 || game_object.object_type == 1 || game_object.object_type == 2 ---      ---
                        } //--- if (elephant.selected_game_object != game_object) -- 1 ---
                    } //--- if (game_object != null) -- 1 ---
                } //--- for (int i = 0; i < list_of_game_objects_being_worked_on.size(); i++) ---

            }
            //----------------------------------- END ADD ONE ROW PER TARGET OBJECT ---------------------------------
        } //--- if (elephant.selected_game_object != null) -- 1 ---

        //--- [ACTIVATE DIALOG ANIMATION FUNCTION] ---
        DialogCreator.AnimateViewExpansion(elephant, scrollview_layout);

        //------------------------------------- SEMITRANSPARENT DIALOG ---------------------------------------------
        elephant.dialog = DialogCreator.SemiTransparent

            (elephant, elephant.dialog_width, elephant.dialog_height,
                new DialogInterface.OnDismissListener() {
                    // Undoes the setup of this method. Clearing dialog lets the menu open again,
                    // paused is released, and rendering goes back to continuous.
                    public void onDismiss(DialogInterface dialog_interface)
                    {
                        elephant.dialog = null;

                        elephant.paused = false;

                        elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    }
                }
                , scroll_view);
    }

    /**
     * Stores the chosen footprint and highlights its icon. Each non-null icon gets its "on"
     * drawable when its number equals elephant.brush_footprint and its "off" drawable otherwise.
     * Null icons are skipped, so callers can pass only the icons they show. A footprint outside
     * 0..32 is still stored but leaves every icon off.
     */
    protected final void UpdateBrushFootprintPreview

    (int brush_footprint,
     ImageView footprint_icon_0,
     ImageView footprint_icon_1,
     ImageView footprint_icon_2,
     ImageView footprint_icon_3,
     ImageView footprint_icon_4,
     ImageView footprint_icon_5,
     ImageView footprint_icon_6,
     ImageView footprint_icon_7,
     ImageView footprint_icon_8,
     ImageView footprint_icon_9,
     ImageView footprint_icon_10,
     ImageView footprint_icon_11,
     ImageView footprint_icon_12,
     ImageView footprint_icon_13,
     ImageView footprint_icon_14,
     ImageView footprint_icon_15,
     ImageView footprint_icon_16,
     ImageView footprint_icon_17,
     ImageView footprint_icon_18,
     ImageView footprint_icon_19,
     ImageView footprint_icon_20,
     ImageView footprint_icon_21,
     ImageView footprint_icon_22,
     ImageView footprint_icon_23,
     ImageView footprint_icon_24,
     ImageView footprint_icon_25,
     ImageView footprint_icon_26,
     ImageView footprint_icon_27,
     ImageView footprint_icon_28,
     ImageView footprint_icon_29,
     ImageView footprint_icon_30,
     ImageView footprint_icon_31,
     ImageView footprint_icon_32
    )
    {
        //------------------------------------ UPDATE PREVIEW ---------------------------------
        if (elephant.brush_footprint != brush_footprint)
        {
            // Stored only on a change. Calling again with the current value just refreshes the
            // icons.
            elephant.brush_footprint = brush_footprint;

            // Runs only when the value actually changed.
            UpdateBrushFootprint(GLRenderer.this);
        }

        // This pattern repeats for every icon. Compare the icon's number with the stored
        // footprint, not with the parameter, since the two are equal by this point anyway.
        if (footprint_icon_0 != null)
        {
            if (elephant.brush_footprint == 0)
            {
                footprint_icon_0.setBackgroundResource(R.drawable.brush_footprint_0_icon_on);
            }
            else
            {
                footprint_icon_0.setBackgroundResource(R.drawable.brush_footprint_0_icon_off);
            }
        }
        if (footprint_icon_1 != null)
        {
            if (elephant.brush_footprint == 1)
            {
                footprint_icon_1.setBackgroundResource(R.drawable.brush_footprint_1_icon_on);
            }
            else
            {
                footprint_icon_1.setBackgroundResource(R.drawable.brush_footprint_1_icon_off);
            }
        }
        if (footprint_icon_2 != null)
        {
            if (elephant.brush_footprint == 2)
            {
                footprint_icon_2.setBackgroundResource(R.drawable.brush_footprint_2_icon_on);
            }
            else
            {
                footprint_icon_2.setBackgroundResource(R.drawable.brush_footprint_2_icon_off);
            }
        }
        if (footprint_icon_3 != null)
        {
            if (elephant.brush_footprint == 3)
            {
                footprint_icon_3.setBackgroundResource(R.drawable.brush_footprint_3_icon_on);
            }
            else
            {
                footprint_icon_3.setBackgroundResource(R.drawable.brush_footprint_3_icon_off);
            }
        }
        if (footprint_icon_4 != null)
        {
            if (elephant.brush_footprint == 4)
            {
                footprint_icon_4.setBackgroundResource(R.drawable.brush_footprint_4_icon_on);
            }
            else
            {
                footprint_icon_4.setBackgroundResource(R.drawable.brush_footprint_4_icon_off);
            }
        }
        if (footprint_icon_5 != null)
        {
            if (elephant.brush_footprint == 5)
            {
                footprint_icon_5.setBackgroundResource(R.drawable.brush_footprint_5_icon_on);
            }
            else
            {
                footprint_icon_5.setBackgroundResource(R.drawable.brush_footprint_5_icon_off);
            }
        }
        if (footprint_icon_6 != null)
        {
            if (elephant.brush_footprint == 6)
            {
                footprint_icon_6.setBackgroundResource(R.drawable.brush_footprint_6_icon_on);
            }
            else
            {
                footprint_icon_6.setBackgroundResource(R.drawable.brush_footprint_6_icon_off);
            }
        }
        if (footprint_icon_7 != null)
        {
            if (elephant.brush_footprint == 7)
            {
                footprint_icon_7.setBackgroundResource(R.drawable.brush_footprint_7_icon_on);
            }
            else
            {
                footprint_icon_7.setBackgroundResource(R.drawable.brush_footprint_7_icon_off);
            }
        }
        if (footprint_icon_8 != null)
        {
            if (elephant.brush_footprint == 8)
            {
                footprint_icon_8.setBackgroundResource(R.drawable.brush_footprint_8_icon_on);
            }
            else
            {
                footprint_icon_8.setBackgroundResource(R.drawable.brush_footprint_8_icon_off);
            }
        }
        if (footprint_icon_9 != null)
        {
            if (elephant.brush_footprint == 9)
            {
                footprint_icon_9.setBackgroundResource(R.drawable.brush_footprint_9_icon_on);
            }
            else
            {
                footprint_icon_9.setBackgroundResource(R.drawable.brush_footprint_9_icon_off);
            }
        }
        if (footprint_icon_10 != null)
        {
            if (elephant.brush_footprint == 10)
            {
                footprint_icon_10.setBackgroundResource(R.drawable.brush_footprint_10_icon_on);
            }
            else
            {
                footprint_icon_10.setBackgroundResource(R.drawable.brush_footprint_10_icon_off);
            }
        }
        if (footprint_icon_11 != null)
        {
            if (elephant.brush_footprint == 11)
            {
                footprint_icon_11.setBackgroundResource(R.drawable.brush_footprint_11_icon_on);
            }
            else
            {
                footprint_icon_11.setBackgroundResource(R.drawable.brush_footprint_11_icon_off);
            }
        }
        if (footprint_icon_12 != null)
        {
            if (elephant.brush_footprint == 12)
            {
                footprint_icon_12.setBackgroundResource(R.drawable.brush_footprint_12_icon_on);
            }
            else
            {
                footprint_icon_12.setBackgroundResource(R.drawable.brush_footprint_12_icon_off);
            }
        }
        if (footprint_icon_13 != null)
        {
            if (elephant.brush_footprint == 13)
            {
                footprint_icon_13.setBackgroundResource(R.drawable.brush_footprint_13_icon_on);
            }
            else
            {
                footprint_icon_13.setBackgroundResource(R.drawable.brush_footprint_13_icon_off);
            }
        }
        if (footprint_icon_14 != null)
        {
            if (elephant.brush_footprint == 14)
            {
                footprint_icon_14.setBackgroundResource(R.drawable.brush_footprint_14_icon_on);
            }
            else
            {
                footprint_icon_14.setBackgroundResource(R.drawable.brush_footprint_14_icon_off);
            }
        }
        if (footprint_icon_15 != null)
        {
            if (elephant.brush_footprint == 15)
            {
                footprint_icon_15.setBackgroundResource(R.drawable.brush_footprint_15_icon_on);
            }
            else
            {
                footprint_icon_15.setBackgroundResource(R.drawable.brush_footprint_15_icon_off);
            }
        }
        if (footprint_icon_16 != null)
        {
            if (elephant.brush_footprint == 16)
            {
                footprint_icon_16.setBackgroundResource(R.drawable.brush_footprint_16_icon_on);
            }
            else
            {
                footprint_icon_16.setBackgroundResource(R.drawable.brush_footprint_16_icon_off);
            }
        }
        if (footprint_icon_17 != null)
        {
            if (elephant.brush_footprint == 17)
            {
                footprint_icon_17.setBackgroundResource(R.drawable.brush_footprint_17_icon_on);
            }
            else
            {
                footprint_icon_17.setBackgroundResource(R.drawable.brush_footprint_17_icon_off);
            }
        }
        if (footprint_icon_18 != null)
        {
            if (elephant.brush_footprint == 18)
            {
                footprint_icon_18.setBackgroundResource(R.drawable.brush_footprint_18_icon_on);
            }
            else
            {
                footprint_icon_18.setBackgroundResource(R.drawable.brush_footprint_18_icon_off);
            }
        }
        if (footprint_icon_19 != null)
        {
            if (elephant.brush_footprint == 19)
            {
                footprint_icon_19.setBackgroundResource(R.drawable.brush_footprint_19_icon_on);
            }
            else
            {
                footprint_icon_19.setBackgroundResource(R.drawable.brush_footprint_19_icon_off);
            }
        }
        if (footprint_icon_20 != null)
        {
            if (elephant.brush_footprint == 20)
            {
                footprint_icon_20.setBackgroundResource(R.drawable.brush_footprint_20_icon_on);
            }
            else
            {
                footprint_icon_20.setBackgroundResource(R.drawable.brush_footprint_20_icon_off);
            }
        }
        if (footprint_icon_21 != null)
        {
            if (elephant.brush_footprint == 21)
            {
                footprint_icon_21.setBackgroundResource(R.drawable.brush_footprint_21_icon_on);
            }
            else
            {
                footprint_icon_21.setBackgroundResource(R.drawable.brush_footprint_21_icon_off);
            }
        }
        if (footprint_icon_22 != null)
        {
            if (elephant.brush_footprint == 22)
            {
                footprint_icon_22.setBackgroundResource(R.drawable.brush_footprint_22_icon_on);
            }
            else
            {
                footprint_icon_22.setBackgroundResource(R.drawable.brush_footprint_22_icon_off);
            }
        }
        if (footprint_icon_23 != null)
        {
            if (elephant.brush_footprint == 23)
            {
                footprint_icon_23.setBackgroundResource(R.drawable.brush_footprint_23_icon_on);
            }
            else
            {
                footprint_icon_23.setBackgroundResource(R.drawable.brush_footprint_23_icon_off);
            }
        }
        if (footprint_icon_24 != null)
        {
            if (elephant.brush_footprint == 24)
            {
                footprint_icon_24.setBackgroundResource(R.drawable.brush_footprint_24_icon_on);
            }
            else
            {
                footprint_icon_24.setBackgroundResource(R.drawable.brush_footprint_24_icon_off);
            }
        }
        if (footprint_icon_25 != null)
        {
            if (elephant.brush_footprint == 25)
            {
                footprint_icon_25.setBackgroundResource(R.drawable.brush_footprint_25_icon_on);
            }
            else
            {
                footprint_icon_25.setBackgroundResource(R.drawable.brush_footprint_25_icon_off);
            }
        }
        if (footprint_icon_26 != null)
        {
            if (elephant.brush_footprint == 26)
            {
                footprint_icon_26.setBackgroundResource(R.drawable.brush_footprint_26_icon_on);
            }
            else
            {
                footprint_icon_26.setBackgroundResource(R.drawable.brush_footprint_26_icon_off);
            }
        }
        if (footprint_icon_27 != null)
        {
            if (elephant.brush_footprint == 27)
            {
                footprint_icon_27.setBackgroundResource(R.drawable.brush_footprint_27_icon_on);
            }
            else
            {
                footprint_icon_27.setBackgroundResource(R.drawable.brush_footprint_27_icon_off);
            }
        }
        if (footprint_icon_28 != null)
        {
            if (elephant.brush_footprint == 28)
            {
                footprint_icon_28.setBackgroundResource(R.drawable.brush_footprint_28_icon_on);
            }
            else
            {
                footprint_icon_28.setBackgroundResource(R.drawable.brush_footprint_28_icon_off);
            }
        }
        if (footprint_icon_29 != null)
        {
            if (elephant.brush_footprint == 29)
            {
                footprint_icon_29.setBackgroundResource(R.drawable.brush_footprint_29_icon_on);
            }
            else
            {
                footprint_icon_29.setBackgroundResource(R.drawable.brush_footprint_29_icon_off);
            }
        }
        if (footprint_icon_30 != null)
        {
            if (elephant.brush_footprint == 30)
            {
                footprint_icon_30.setBackgroundResource(R.drawable.brush_footprint_30_icon_on);
            }
            else
            {
                footprint_icon_30.setBackgroundResource(R.drawable.brush_footprint_30_icon_off);
            }
        }
        if (footprint_icon_31 != null)
        {
            if (elephant.brush_footprint == 31)
            {
                footprint_icon_31.setBackgroundResource(R.drawable.brush_footprint_31_icon_on);
            }
            else
            {
                footprint_icon_31.setBackgroundResource(R.drawable.brush_footprint_31_icon_off);
            }
        }
        if (footprint_icon_32 != null)
        {
            if (elephant.brush_footprint == 32)
            {
                footprint_icon_32.setBackgroundResource(R.drawable.brush_footprint_32_icon_on);
            }
            else
            {
                footprint_icon_32.setBackgroundResource(R.drawable.brush_footprint_32_icon_off);
            }
        }
    }
}
