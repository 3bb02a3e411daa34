package eds.mesh.media.modeler3d;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * This class handles the creation of the new Default UI Dialog boxes.
 * These dialogs come with the ability to have a semi-transparent edge and some have the ability to
 * handle dual-panes.
 */
final class DialogCreator {

    /**
     * Used to show a generic dialog for menu systems and input systems/forms.
     *
     * @param file_browser_menu   the file browser activity that hosts the dialog
     * @param width               width of the container holding the supplied views
     * @param on_dismiss_listener listener called when the dialog is dismissed
     * @param content_views       views placed inside the dialog
     * @return the dialog being shown
     */
    protected static final Dialog SemiTransparent(FileBrowserGOL file_browser_menu, int width,
                                                  DialogInterface.OnDismissListener on_dismiss_listener, final View... content_views) {

        ////////////////////CREATE ALL OBJECTS REQUIRED////////////////////

        ScrollView scroll_view_main = new ScrollView(file_browser_menu);
        Dialog dialog = new Dialog(file_browser_menu, R.style.AppTheme);
        Window dialog_window = dialog.getWindow();
        final int _width = file_browser_menu.dialog_width_long;
        // Height is also taken from dialog_width_long, so the window passed to setLayout is
        // square, dialog_width_long on each side.
        final int _height = file_browser_menu.dialog_width_long;

        final LinearLayout layout_main = new LinearLayout(file_browser_menu);
        final LinearLayout layout_view_container = new LinearLayout(file_browser_menu);
        final LinearLayout layout_sub_holder01 = new LinearLayout(file_browser_menu);
        final ImageView button_close = new ImageView(file_browser_menu);

        final LinearLayout layout_sub_holder02 = new LinearLayout(file_browser_menu);
        GradientDrawable outer_shaper = new GradientDrawable();//to make pretty border

        ////////////////////////APPLY PROPERTIES TO (SOME) OBJECTS////////////////////////

        ///Setup exit row at the top of the everything
        layout_sub_holder02.setOrientation(LinearLayout.HORIZONTAL);
        layout_sub_holder02.setGravity(Gravity.END);
        ///Setup dialog's exit button
        button_close.setBackgroundResource(R.drawable.close);
        // The cast binds before the division, so maximum_display_size is truncated first and then
        // integer-divided: 1920.7 gives 1920 / 20 = 96 pixels square.
        button_close.setLayoutParams(new ViewGroup.LayoutParams((int) file_browser_menu.maximum_display_size / 20, (int) file_browser_menu.maximum_display_size / 20));


        ///Setup window in general
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window size comes from the activity alone; the width argument only sizes the inner
        // container that holds the supplied views.
        dialog_window.setLayout(_width, _height);
        // Clearing FLAG_DIM_BEHIND and using a transparent window background leaves only the
        // rounded gray layout visible, and the screen behind it stays undimmed.
        dialog_window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ///Set properties to the dialog for above-mentioned outer layer 0
        layout_main.setOrientation(LinearLayout.VERTICAL);
        layout_main.setBackgroundColor(0xffaaaaaa);
        // setBackground replaces the color set just above, so the fill that stays visible is the
        // one given to outer_shaper. The drawable can still be configured afterwards because the
        // view holds this same instance.
        layout_main.setBackground(outer_shaper);
        layout_main.setLayoutParams(new ViewGroup.LayoutParams(_width, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout_main.setGravity(Gravity.CENTER);
        ///Setup layout_view_container's basic properties
        layout_view_container.setOrientation(LinearLayout.VERTICAL);
        layout_view_container.setLayoutParams(new ViewGroup.LayoutParams((int) width, LinearLayout.LayoutParams.WRAP_CONTENT));
        ///set basic properties to layout_sub_holder01
        layout_sub_holder01.setOrientation(LinearLayout.HORIZONTAL);
        // Same 1/20 size as the close button, giving an empty square gap below the supplied views.
        layout_sub_holder01.setLayoutParams(new ViewGroup.LayoutParams((int) file_browser_menu.maximum_display_size / 20, (int) file_browser_menu.maximum_display_size / 20));

        ///Setup (outer layer) layout's background
        outer_shaper.setColor(0xffaaaaaa);
        outer_shaper.setCornerRadius(15f);
        outer_shaper.setStroke(2, 0XFF000000);


        ////////////////////////CONNECT ALL VIEWS TO THEIR PARENTS////////////////////////

        scroll_view_main.addView(layout_main);
        // The close row is added first so it stays above the supplied views.
        layout_main.addView(layout_sub_holder02);//The exit button holder layout
        layout_main.addView(layout_view_container);//The main area with other sub views (some with supplied args)
        // Supplied views keep their given order. With none passed, the container holds only the
        // spacer. A view that already has a parent makes addView throw IllegalStateException.
        for (View v : content_views) {
            layout_view_container.addView(v);//Add any user-defined views
        }
        layout_view_container.addView(layout_sub_holder01);//Add empty spacer layout below the supplied views
        layout_sub_holder02.addView(button_close);//Assign exit button to its holding layout


        /////ANIMATE THE DIALOG IN
        AnimateDialogIntro(layout_main);
        ///ASSIGN ALL VIEWS TO DIALOG
        dialog.setContentView(scroll_view_main);


        ////////////////////////ASSIGN ALL INTERACTABLE VIEWS REMAINING WITH THEIR PROPERTIES////////////////////////
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is never reassigned, so the anonymous listener can capture it as
                // effectively final. Dismissing here also fires on_dismiss_listener.
                dialog.dismiss();
            }
        });

        ///ASSIGN DISMISS LISTENER
        dialog.setOnDismissListener(on_dismiss_listener);

        // The dismiss listener is set before show, so it covers every dismissal. The caller gets
        // back a dialog that is already showing.
        dialog.show();
        return dialog;
    }

    /**
     * This is used to display a "Working.." spinner while doing an operation on a different thread.
     *
     * @param m_handler                the <code>Elephant</code> instance holding the app state
     * @param on_dismiss_listener      listener called when the dialog is dismissed
     * @param show_supplied_background whether to fill the screen with the loading background image
     */
    protected static final void WorkingSemiTransparent(Elephant m_handler, DialogInterface.OnDismissListener on_dismiss_listener, boolean show_supplied_background) {
        // This variant is built on main_activity, while the other Elephant-based variants use
        // m_handler.context.
        final Context context = m_handler.main_activity;
        //Create base dialog object (this will be modified so that it matches the needs of this method)
        Dialog dialog = new Dialog(context, R.style.AppTheme);
        Window dialog_window = dialog.getWindow();
        //Create layouts for the dialog
        LinearLayout main_dialog_layout = new LinearLayout(context);
        ImageView waiting_image = new ImageView(context);

        //Put to universal memory to allow easy access
        m_handler.dialog_progress_bar = dialog;

        //DISPLAY METRIC MEASURES
        //Gather metrics and enable view to use pixels
        WindowManager window_manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = window_manager.getDefaultDisplay();
        display = window_manager.getDefaultDisplay();
        final Point canvas_size = new Point();

        // getSize reports the display in pixels. Taking the smaller and larger side makes the
        // sizes below independent of orientation.
        display.getSize(canvas_size);
        // For a 1080 x 1920 display, min_side is 1080 and max_side is 1920.
        final int min_side = canvas_size.x < canvas_size.y ? canvas_size.x : canvas_size.y;
        final int max_side = canvas_size.x > canvas_size.y ? canvas_size.x : canvas_size.y;


        //CREATE LAYOUT PARAMS FOR LAYOUTS
        LinearLayout.LayoutParams params_linear_alpha = new LinearLayout.LayoutParams(min_side / 8, min_side / 8);
        //APPLY STYLE PROPERTIES TO THE VIEWS
        waiting_image.setBackgroundResource(R.drawable.work_in_progress);
        // The spinner is min_side / 8 square: 1080 / 8 = 135 pixels.
        waiting_image.setLayoutParams(params_linear_alpha);
        // The cast holds only while work_in_progress is an animation-list drawable. Any other
        // drawable type throws ClassCastException here.
        AnimationDrawable drawable_animator = (AnimationDrawable) waiting_image.getBackground();
        drawable_animator.start();


        ///Setup window in general
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // WRAP_CONTENT lets the window follow its content: either just the spinner or the full
        // background layout.
        dialog_window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog_window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ///Set properties to the dialog for above-mentioned outer layer 0
        main_dialog_layout.setOrientation(LinearLayout.VERTICAL);
        main_dialog_layout.setGravity(Gravity.CENTER);
        if (show_supplied_background == true) {
            // max_side by min_side is the screen in landscape, 1920 x 1080 for the example above.
            main_dialog_layout.setLayoutParams(new LinearLayout.LayoutParams(max_side,
                    min_side));
            main_dialog_layout.setBackgroundResource(R.drawable.loading_background);
        } else {
            // Alpha 51 of 255 is a 20% black tint behind the spinner.
            main_dialog_layout.setBackgroundColor(Color.argb(51, 0, 0, 0));
        }


        ////////////////////////CONNECT ALL VIEWS TO THEIR PARENTS////////////////////////
        main_dialog_layout.addView(waiting_image);

        ///ASSIGN ALL VIEWS TO DIALOG
        dialog.setContentView(main_dialog_layout);
        dialog.setOnDismissListener(on_dismiss_listener);
        // Back presses and outside touches cannot cancel this spinner, so it closes only through a
        // dismiss call, for example on m_handler.dialog_progress_bar. Each call overwrites that
        // field, so only the latest spinner stays reachable through it.
        dialog.setCancelable(false);
        //SHOW THE DIALOG
        dialog.show();
    }


    /**
     * General dialog object creator used to launch dialogs of different sizes and arrangement of views.
     *
     * @param m_handler           the <code>Elephant</code> instance holding the app state
     * @param in_width            desired width of the object (relative to pixels), automatically corrected if larger than screen space.
     * @param in_height           desired height of the object (relative to pixels), automatically corrected if larger than screen space.
     * @param on_dismiss_listener listener used to detect dismissal
     * @param views               optional list of views that will be part of the dialog
     * @return dialog object being created
     */
    protected static final Dialog SemiTransparent(final Elephant m_handler, int in_width, int in_height,
                                                  DialogInterface.OnDismissListener on_dismiss_listener, final View... views) {

        final Context context = m_handler.context;
        // The casts truncate any fractional pixel size.
        final int width_max = (int) m_handler.pixel_screen_width, height_max = (int) m_handler.pixel_screen_height;
        //Create base dialog object (this will be modified so that it matches the needs of this method)
        Dialog dialog = new Dialog(context, R.style.AppTheme);
        Window dialog_window = dialog.getWindow();
        // Requested sizes are capped at the screen: in_width 1400 on a 1080 pixel screen gives
        // 1080. Smaller values pass through unchanged, so -1 or -2 reach setLayout as MATCH_PARENT
        // or WRAP_CONTENT.
        int width = width_max < in_width ? width_max : in_width;
        int height = height_max < in_height ? height_max : in_height;


        ScrollView scroll_view_main = new ScrollView(context);
        LinearLayout layout_main = new LinearLayout(context);
        LinearLayout layout_view_container = new LinearLayout(context);
        ImageView button_close = new ImageView(context);
        GradientDrawable outer_shaper = new GradientDrawable();//to make pretty border

        //APPLY STYLE PROPERTIES TO THE VIEWS
        button_close.setBackgroundResource(R.drawable.close);
        // Every dialog's close button shares this one LayoutParams object from m_handler, so
        // changing it changes all of them.
        button_close.setLayoutParams(m_handler.dialog_exit_button);

        ///Setup window in general
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_window.setLayout(width, height);
        dialog_window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ///Set properties to the dialog
        layout_main.setOrientation(LinearLayout.VERTICAL);
        layout_main.setBackgroundColor(0xffaaaaaa);
        layout_main.setBackground(outer_shaper);


        // This row holds only the close button, and END gravity pushes it to the right edge.
        layout_view_container.setOrientation(LinearLayout.HORIZONTAL);
        layout_view_container.setGravity(Gravity.END);

        ///Assign dialog and layout to the dialog
        dialog.setContentView(scroll_view_main);

        ///Customize the objects
        outer_shaper.setColor(0xffaaaaaa);
        outer_shaper.setCornerRadius(15f);
        outer_shaper.setStroke(2, 0XFF000000);


        // Padding of 11 pixels on every side keeps the supplied views off the 2 pixel border.
        layout_main.setPadding(11, 11, 11, 11);


        // The ScrollView was set as content before these views were added. It is the same
        // instance, so these later additions still appear.
        scroll_view_main.addView(layout_main);
        layout_main.addView(layout_view_container);
        layout_view_container.addView(button_close);
        // Supplied views follow the close row in their given order. An empty list gives a dialog
        // with only the close button.
        for (View view : views) {
            layout_main.addView(view);
        }

        /////ANIMATE THE DIALOG IN
        AnimateDialogIntro(layout_main);

        ////////////////////////ASSIGN ALL BUTTONS REMAINING WITH THEIR PROPERTIES////////////////////////
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ////////////////////////ASSIGN DISMISS LISTENER////////////////////////
        dialog.setOnDismissListener(on_dismiss_listener);
        //SHOW THE DIALOG
        dialog.show();
        return dialog;
    }

    /**
     * Create a dialog based on the dual-pane concept using the sizes provided by the <code>m_handler</code> object.
     *
     * @param m_handler           <code>Elephant</code> object instance must be provided
     * @param on_dismiss_listener the dismiss listener to check when the dialog is dismissed
     * @param first_pane_view     the view placed in the left pane
     * @param second_pane_view    the view placed in the right pane
     * @return <code>Dialog</code> object that was generated based on argument parameters
     */
    protected static final Dialog SemiTransparentDualPanes(final Elephant m_handler, DialogInterface.OnDismissListener on_dismiss_listener, final View first_pane_view, final View second_pane_view) {
        final Context context = m_handler.context;
        final int width_max = (int) m_handler.pixel_screen_width, height_max = (int) m_handler.pixel_screen_height;
        //Create base dialog object (this will be modified so that it matches the needs of this method)
        Dialog dialog = new Dialog(context, R.style.AppTheme);
        Window dialog_window = dialog.getWindow();
        // The dual-pane size is capped at the screen, e.g. dialog_width_dual_pane 1600 on a 1280
        // pixel screen gives 1280.
        final int width = width_max < m_handler.dialog_width_dual_pane ? width_max : m_handler.dialog_width_dual_pane;
        final int height = height_max < m_handler.dialog_height_dual_pane ? height_max : m_handler.dialog_height_dual_pane;

        //Create layout objects
        final LinearLayout main_pane_container = new LinearLayout(context);
        final LinearLayout x_button_container = new LinearLayout(context);
        final LinearLayout left_pane = new LinearLayout(context);
        final LinearLayout right_pane = new LinearLayout(context);
        final ImageView button_close = new ImageView(context);

        GradientDrawable outer_shaper = new GradientDrawable();//to make pretty border

        //APPLY STYLE PROPERTIES TO THE VIEWS
        button_close.setBackgroundResource(R.drawable.close);
        button_close.setLayoutParams(m_handler.dialog_exit_button);

        ///Setup window in general
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_window.setLayout(width, height);
        dialog_window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ///Set properties to the dialog
        main_pane_container.setOrientation(LinearLayout.HORIZONTAL);
        main_pane_container.setBackgroundColor(0xffaaaaaa);
        main_pane_container.setBackground(outer_shaper);
        main_pane_container.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        //Setup layout coordinates etc.
        x_button_container.setOrientation(LinearLayout.HORIZONTAL);
        x_button_container.setGravity(Gravity.RIGHT);

        left_pane.setOrientation(LinearLayout.VERTICAL);
        left_pane.setGravity(Gravity.CENTER);
        // Pane widths are taken from m_handler without the screen cap. When the window was capped,
        // pane_0 plus pane_1 can exceed it.
        left_pane.setLayoutParams(new ViewGroup.LayoutParams(m_handler.dialog_width_pane_0, height));

        right_pane.setOrientation(LinearLayout.VERTICAL);
        right_pane.setGravity(Gravity.START);
        // The right pane is the full height less the close button height, e.g. 800 - 60 = 740. The
        // button row and second_pane_view both sit inside those 740 pixels.
        right_pane.setLayoutParams(new ViewGroup.LayoutParams(m_handler.dialog_width_pane_1, (int) (height - m_handler.dialog_exit_button.height)));

        outer_shaper.setColor(0xffaaaaaa);
        outer_shaper.setCornerRadius(15f);
        outer_shaper.setStroke(2, 0XFF000000);

        ///Assign views to view-groups
        main_pane_container.addView(left_pane);
        main_pane_container.addView(right_pane);

        // Both pane views must be non-null and must have no parent, otherwise addView throws.
        left_pane.addView(first_pane_view);

        // The close row is added first so it sits above second_pane_view.
        right_pane.addView(x_button_container);
        right_pane.addView(second_pane_view);

        ///Assign buttons to button container
        x_button_container.addView(button_close);

        /////ANIMATE THE DIALOG IN
        AnimateDialogIntro(main_pane_container);

        ///Assign dialog and layout to the dialog
        dialog.setContentView(main_pane_container);

        ////////////////////////ASSIGN ALL BUTTONS REMAINING WITH THEIR PROPERTIES////////////////////////
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ////////////////////////ASSIGN DISMISS LISTENER////////////////////////
        dialog.setOnDismissListener(on_dismiss_listener);
        /////SHOW THE DIALOG
        dialog.show();
        return dialog;
    }

    /**
     * Create a dialog based on the triple-pane concept.
     */
    protected static final Dialog SemiTransparentTriplePanes(final Elephant m_handler, DialogInterface.OnDismissListener on_dismiss_listener,
                                                             final View left_pane_view, final View middle_pane_view, final View right_pane_view) {
        final Context context = m_handler.context;
        final int width_max = (int) m_handler.pixel_screen_width, height_max = (int) m_handler.pixel_screen_height;
        //Create base dialog object (this will be modified so that it matches the needs of this method)
        Dialog dialog = new Dialog(context, R.style.AppTheme);
        Window dialog_window = dialog.getWindow();
        //CALCULATE PROPER MEASUREMENTS
        final int width = width_max < m_handler.dialog_width_dual_pane ? width_max : m_handler.dialog_width_dual_pane;
        final int height = height_max < m_handler.dialog_height_dual_pane ? height_max : m_handler.dialog_height_dual_pane;

        final LinearLayout main_pane_container = new LinearLayout(context);
        final LinearLayout x_button_container = new LinearLayout(context);
        final LinearLayout left_pane = new LinearLayout(context);
        final LinearLayout middle_pane = new LinearLayout(context);
        final LinearLayout right_pane = new LinearLayout(context);
        // Each pane is preceded by its own spacer, and all three spacers share the
        // m_handler.dialog_spacer params object.
        final LinearLayout spacer_left = new LinearLayout(context);
        final LinearLayout spacer_middle = new LinearLayout(context);
        final LinearLayout spacer_right = new LinearLayout(context);
        final ImageView button_close = new ImageView(context);
        GradientDrawable outer_shaper = new GradientDrawable();//to make pretty border


        //APPLY STYLE PROPERTIES TO THE VIEWS
        button_close.setBackgroundResource(R.drawable.close);
        button_close.setLayoutParams(m_handler.dialog_exit_button);

        ///Setup window in general
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_window.setLayout(width, height);
        dialog_window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ///Set properties to the dialog
        main_pane_container.setOrientation(LinearLayout.HORIZONTAL);
        main_pane_container.setBackgroundColor(0xffaaaaaa);
        main_pane_container.setBackground(outer_shaper);
        main_pane_container.setGravity(Gravity.CENTER);
        main_pane_container.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        //Setup layout coordinates etc.
        x_button_container.setOrientation(LinearLayout.HORIZONTAL);
        x_button_container.setGravity(Gravity.RIGHT);

        left_pane.setOrientation(LinearLayout.VERTICAL);
        left_pane.setGravity(Gravity.START);
        // The left and middle panes both use dialog_width_pane_3, while the right pane uses
        // dialog_width_pane_4.
        left_pane.setLayoutParams(new ViewGroup.LayoutParams(m_handler.dialog_width_pane_3, height));

        middle_pane.setOrientation(LinearLayout.VERTICAL);
        middle_pane.setGravity(Gravity.START);
        middle_pane.setLayoutParams(new ViewGroup.LayoutParams(m_handler.dialog_width_pane_3, height));

        right_pane.setOrientation(LinearLayout.VERTICAL);
        right_pane.setGravity(Gravity.START);
        // This is shortened by the close button height, as in the dual-pane dialog, because the
        // button row sits inside it.
        right_pane.setLayoutParams(new ViewGroup.LayoutParams(m_handler.dialog_width_pane_4, (int) (height - m_handler.dialog_exit_button.height)));

        //ASSIGN SPACERS WITH STYLE ALSO
        spacer_left.setOrientation(LinearLayout.HORIZONTAL);
        spacer_left.setLayoutParams(m_handler.dialog_spacer);
        spacer_middle.setOrientation(LinearLayout.HORIZONTAL);
        spacer_middle.setLayoutParams(m_handler.dialog_spacer);
        spacer_right.setOrientation(LinearLayout.HORIZONTAL);
        spacer_right.setLayoutParams(m_handler.dialog_spacer);


        //CUSTOMIZE THE OBJECTS
        outer_shaper.setColor(0xffaaaaaa);
        outer_shaper.setCornerRadius(15f);
        outer_shaper.setStroke(2, 0XFF000000);

        ///Assign views to view-groups
        main_pane_container.addView(spacer_left);
        main_pane_container.addView(left_pane);
        main_pane_container.addView(spacer_middle);
        main_pane_container.addView(middle_pane);
        main_pane_container.addView(spacer_right);
        main_pane_container.addView(right_pane);


        // There are no null checks here, so all three views must be supplied and must have no
        // parent.
        left_pane.addView(left_pane_view);

        middle_pane.addView(middle_pane_view);

        right_pane.addView(x_button_container);
        right_pane.addView(right_pane_view);

        ///Assign buttons to button container
        x_button_container.addView(button_close);

        /////ANIMATE THE DIALOG IN
        AnimateDialogIntro(main_pane_container);
        ///Assign dialog and layout to the dialog
        final Dialog final_dialog = dialog;
        final_dialog.setContentView(main_pane_container);
        ////////////////////////ASSIGN ALL BUTTONS REMAINING WITH THEIR PROPERTIES////////////////////////
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final_dialog.dismiss();
            }
        });
        ////////////////////////ASSIGN DISMISS LISTENER////////////////////////
        final_dialog.setOnDismissListener(on_dismiss_listener);
        /////SHOW THE DIALOG
        final_dialog.show();
        return dialog;
    }

    /**
     * Create a dialog based on the quadruple-pane concept based on settings provided in the arguments.
     *
     * @param m_handler           the <code>Elephant</code> instance passed thru primary class
     * @param on_dismiss_listener <code>DialogInterface.OnDismissListener</code> instance passed thru program
     * @param top_left            view placed in the left column
     * @param top_right           view placed in the upper half of the middle column
     * @param bottom_left         view placed in the lower half of the middle column
     * @param bottom_right        view placed in the right column below the exit button
     * @return <code>Dialog</code> instance displayed on-screen for the user; return value not mandatory to save/use
     */
    protected static final Dialog SemiTransparentQuadruplePanes(final Elephant m_handler, DialogInterface.OnDismissListener on_dismiss_listener,
                                                                final View top_left, final View top_right, final View bottom_left, final View bottom_right) {
        final Context context = m_handler.context;
        final int width_max = (int) m_handler.pixel_screen_width, height_max = (int) m_handler.pixel_screen_height;
        //Create base dialog object (this will be modified so that it matches the needs of this method)
        Dialog dialog = new Dialog(context, R.style.AppTheme);
        Window dialog_window = dialog.getWindow();
        // This uses the same dual-pane size and screen cap as the other multi-pane dialogs.
        final int width = width_max < m_handler.dialog_width_dual_pane ? width_max : m_handler.dialog_width_dual_pane;
        final int height = height_max < m_handler.dialog_height_dual_pane ? height_max : m_handler.dialog_height_dual_pane;

        ///Instantiate all layout objects
        final View divider_horizontal = new View(m_handler.context), divider_vertical = new View(m_handler.context);
        final View spacer_top_left_a = new View(m_handler.context), spacer_top_left_b = new View(m_handler.context);
        final View spacer_top_right_a = new View(m_handler.context), spacer_top_right_b = new View(m_handler.context);

        final LinearLayout main_pane_container = new LinearLayout(context);
        final LinearLayout x_button_container = new LinearLayout(context);
        final LinearLayout column_left = new LinearLayout(context);
        final LinearLayout column_middle = new LinearLayout(context);
        final LinearLayout column_right = new LinearLayout(context);

        final LinearLayout layout_top_left = new LinearLayout(context);
        final LinearLayout layout_top_right = new LinearLayout(context);
        final LinearLayout layout_bottom_left = new LinearLayout(context);
        final LinearLayout layout_bottom_right = new LinearLayout(context);

        //CREATE EXIT BUTTON AND LAYOUT SHAPE
        final ImageView button_close = new ImageView(context);
        GradientDrawable outer_shaper = new GradientDrawable();//to make pretty border
        //APPLY STYLE PROPERTIES TO THE VIEWS
        button_close.setBackgroundResource(R.drawable.close);
        button_close.setLayoutParams(m_handler.dialog_exit_button);

        ///ASSIGN DIVIDERS
        divider_horizontal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) 2));
        // Alpha 0x22 is 34 of 255, giving a line of about 13% black that is 2 pixels thick.
        divider_horizontal.setBackgroundColor(0x22000000);
        divider_vertical.setLayoutParams(new LinearLayout.LayoutParams((int) 2,
                LinearLayout.LayoutParams.MATCH_PARENT));
        divider_vertical.setBackgroundColor(0x22000000);
        ///Assign spacers
        spacer_top_left_a.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) 5));
        // These are 5 pixel gaps. The top_left pair sits above and below the horizontal divider,
        // and the top_right pair sits on either side of the vertical one.
        spacer_top_left_b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) 5));
        spacer_top_right_a.setLayoutParams(new LinearLayout.LayoutParams((int) 5, LinearLayout.LayoutParams.MATCH_PARENT));
        spacer_top_right_b.setLayoutParams(new LinearLayout.LayoutParams((int) 5, LinearLayout.LayoutParams.MATCH_PARENT));


        ///Setup window in general
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_window.setLayout(width, height);
        dialog_window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ///Set properties to the dialog
        main_pane_container.setOrientation(LinearLayout.HORIZONTAL);
        main_pane_container.setBackground(outer_shaper);
        main_pane_container.setGravity(Gravity.CENTER);
        main_pane_container.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        //Setup layout coordinates etc.
        x_button_container.setOrientation(LinearLayout.HORIZONTAL);
        x_button_container.setGravity(Gravity.RIGHT);
        //MULTI-COLUMN LAYOUT INITIALIZATION
        column_left.setOrientation(LinearLayout.VERTICAL);
        column_left.setGravity(Gravity.CENTER);
        // column_left uses dialog_width_pane_2, while the middle and right columns both use
        // dialog_width_pane_1.
        column_left.setLayoutParams(new ViewGroup.LayoutParams((int) m_handler.dialog_width_pane_2, height));
        column_middle.setOrientation(LinearLayout.VERTICAL);
        column_middle.setGravity(Gravity.START);
        column_middle.setLayoutParams(new ViewGroup.LayoutParams((int) m_handler.dialog_width_pane_1, height));
        column_right.setOrientation(LinearLayout.VERTICAL);
        column_right.setGravity(Gravity.START);
        column_right.setLayoutParams(new ViewGroup.LayoutParams((int) m_handler.dialog_width_pane_1, height));

        ////MULTI-ROW layout initialization
        layout_top_left.setOrientation(LinearLayout.VERTICAL);
        layout_top_left.setGravity(Gravity.START);
        layout_top_left.setLayoutParams(m_handler.layout_dual_pane_sub_0);
        layout_top_right.setOrientation(LinearLayout.VERTICAL);
        layout_top_right.setGravity(Gravity.START);
        layout_top_right.setLayoutParams(m_handler.layout_dual_pane_sub_1);
        layout_bottom_left.setOrientation(LinearLayout.VERTICAL);
        layout_bottom_left.setGravity(Gravity.START);
        layout_bottom_left.setLayoutParams(m_handler.layout_dual_pane_sub_2);
        layout_bottom_right.setOrientation(LinearLayout.VERTICAL);
        layout_bottom_right.setGravity(Gravity.START);
        // layout_bottom_right shares the same layout_dual_pane_sub_0 params object as
        // layout_top_left.
        layout_bottom_right.setLayoutParams(m_handler.layout_dual_pane_sub_0);

        /////ASSIGN RIGHT-BOTTOM-CORNER ROW
        final LinearLayout layout_right_bottom_corner = new LinearLayout(context);
        layout_right_bottom_corner.setOrientation(LinearLayout.VERTICAL);
        layout_right_bottom_corner.setGravity(Gravity.START);
        layout_right_bottom_corner.setLayoutParams(m_handler.layout_dual_pane_sub_3);

        //CUSTOMIZE THE OBJECTS
        outer_shaper.setColor(0xffaaaaaa);
        outer_shaper.setCornerRadius(15f);
        outer_shaper.setStroke(2, 0XFF000000);

        ///Assign views to view-groups
        Dialog final_dialog = dialog;
        // The vertical divider and its spacers sit only between the middle and right columns. The
        // left and middle columns touch.
        main_pane_container.addView(column_left);
        main_pane_container.addView(column_middle);
        main_pane_container.addView(spacer_top_right_a);
        main_pane_container.addView(divider_vertical);//divide middle column from right column
        main_pane_container.addView(spacer_top_right_b);
        main_pane_container.addView(column_right);

        // Each supplied view may be null, in which case its slot is left empty.
        if (top_left != null) {
            column_left.addView(top_left);
        }
        ///middle column organization
        column_middle.addView(layout_top_left);
        column_middle.addView(layout_top_right);
        column_middle.addView(spacer_top_left_a);
        column_middle.addView(divider_horizontal);
        column_middle.addView(spacer_top_left_b);
        column_middle.addView(layout_bottom_left);
        ///right column organization
        column_right.addView(layout_bottom_right);
        column_right.addView(layout_right_bottom_corner);

        x_button_container.addView(button_close);

        ///Assign button container to the top of the right column
        layout_bottom_right.addView(x_button_container);
        //Assignment of user-defined/supplied views
        if (top_right != null) {
            layout_top_right.addView(top_right);
        }
        if (bottom_left != null) {
            layout_bottom_left.addView(bottom_left);
        }
        if (bottom_right != null) {
            layout_right_bottom_corner.addView(bottom_right);
        }

        /////ANIMATE THE DIALOG IN
        AnimateDialogIntro(main_pane_container);
        ///Assign dialog and layout to the dialog
        final_dialog.setContentView(main_pane_container);
        ////////////////////////ASSIGN ALL BUTTONS REMAINING WITH THEIR PROPERTIES////////////////////////
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final_dialog.dismiss();
            }
        });
        ////////////////////////ASSIGN DISMISS LISTENER////////////////////////
        final_dialog.setOnDismissListener(on_dismiss_listener);
        /////SHOW THE DIALOG
        final_dialog.show();
        // dialog and final_dialog are the same object.
        return dialog;
    }


    /**
     * This method handles the animation of the dialog in and instructs the application to animate the dialog.
     *
     * @param main_view_group the view group so all children view affecting by this animation
     */
    private static void AnimateDialogIntro(View main_view_group) {
        ///ANIMATE INTO VIEW
        main_view_group.setAlpha(0.0f);
        // The view starts at 60% size and fully transparent. Scaling uses the default pivot at the
        // view's center.
        main_view_group.setScaleX(0.6f);
        main_view_group.setScaleY(0.6f);
        // animate() starts on its own on the next frame, and over 200 ms the view fades and grows
        // back to its normal state.
        main_view_group.animate().setDuration(200).alpha(1.0f).scaleX(1.0f).scaleY(1.0f);
    }

    /**
     * Once again, animate expansion for views that dynamically expand
     *
     * @param m_handler <code>Elephant</code> instance passed thru program
     * @param child     <code>View</code> instance to animate
     */
    protected static void AnimateViewExpansion(Elephant m_handler, View child) {
        //ANIMATE ENTRANCE OF THE VIEW
        child.setAlpha(0.0f);
        // Over 400 ms the child slides from dialog_view_animation_distance back to its laid-out
        // position while fading in.
        child.setTranslationY(m_handler.dialog_view_animation_distance);
        child.animate().setDuration(400).translationY(0.0f).alpha(1.0f);
    }
}
