package eds.mesh.media.modeler3d;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Renderer for the GLSurfaceView that also builds the help dialog; every context, layout
 * parameter, size and piece of dialog state it uses is read from elephant.
 */
final class GLRenderer implements GLSurfaceView.Renderer {

    /**
     * Shared state holder; the help dialog reads from it and writes dialog and paused back into
     * it, so other code sees whether a dialog is open.
     */
    private final Elephant elephant;

    /**
     * Builds and shows the help dialog: a scrolling list of icons, texts and animations on one
     * side and a column of eight video buttons on the other. Does nothing if any dialog is already
     * open, and pauses until the dialog is dismissed.
     */
    protected final void HelpMenu() {

        // Only one dialog at a time: elephant.dialog is set at the very end of this method and
        // cleared only in the dismiss listener, so a second call while the help dialog (or any
        // other dialog) is showing returns here without building anything.
        if (elephant.dialog != null) {

            return;
        }

        // Set before any view is built and cleared only by the dismiss listener below, so paused
        // stays true for the whole time the dialog is open.
        elephant.paused = true;

        // Four scroll panes are handed to DialogCreator at the end in this same order; the help
        // list travels in the first and the video column in the fourth.
        ScrollView options_scroll_pane = new ScrollView(elephant.context);
        ScrollView options_sphere_or_cube_scroll_pane = new ScrollView(elephant.context);
        ScrollView options_skybox_textures_or_import_buttons_scroll_pane = new ScrollView(elephant.context);
        ScrollView paint_color_sliders_mosaic_color_sliders_scroll_pane = new ScrollView(elephant.context);
        LinearLayout vertical_layout = new LinearLayout(elephant.context);
        LinearLayout help_menu_list_scroll_pane_padding_layout = new LinearLayout(elephant.context);
        LinearLayout right_vertical_layout = new LinearLayout(elephant.context);
        LinearLayout start_layout_0 = new LinearLayout(elephant.context);
        LinearLayout start_layout_1 = new LinearLayout(elephant.context);
        LinearLayout start_layout_2 = new LinearLayout(elephant.context);
        LinearLayout start_layout_3 = new LinearLayout(elephant.context);
        LinearLayout start_layout_4 = new LinearLayout(elephant.context);
        LinearLayout start_layout_5 = new LinearLayout(elephant.context);
        LinearLayout start_layout_6 = new LinearLayout(elephant.context);
        LinearLayout start_layout_7 = new LinearLayout(elephant.context);
        LinearLayout start_layout_8 = new LinearLayout(elephant.context);
        LinearLayout start_layout_9 = new LinearLayout(elephant.context);
        LinearLayout start_layout_10 = new LinearLayout(elephant.context);
        LinearLayout start_layout_11 = new LinearLayout(elephant.context);
        LinearLayout start_layout_12 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_0 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_1 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_2 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_3 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_4 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_5 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_6 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_7 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_8 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_9 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_10 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_11 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_12 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_13 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_14 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_15 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_16 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_17 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_18 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_19 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_20 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_21 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_22 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_23 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_24 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_25 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_26 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_27 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_28 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_29 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_30 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_31 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_32 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_33 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_34 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_35 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_36 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_37 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_38 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_39 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_40 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_41 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_42 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_43 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_44 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_45 = new LinearLayout(elephant.context);
        LinearLayout spacer_layout_46 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_0 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_1 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_2 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_3 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_4 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_5 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_6 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_7 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_8 = new LinearLayout(elephant.context);
        LinearLayout video_spacer_layout_9 = new LinearLayout(elephant.context);
        LinearLayout left_layout = new LinearLayout(elephant.context);
        LinearLayout right_panel_layout = new LinearLayout(elephant.context);
        // Two separate divider views are needed because each can have only one parent: this one
        // goes under the video column heading, the next under the list heading.
        View right_panel_headline_divider_horizontal_line_margin = new View(elephant.context);
        View help_menu_headline_divider_horizontal_line_margin = new View(elephant.context);
        TextView help_menu_headline_textview = new TextView(elephant.context);
        TextView video_titles_textview = new TextView(elephant.context);
        TextView video_button_0 = new TextView(elephant.context);
        TextView video_button_1 = new TextView(elephant.context);
        TextView video_button_2 = new TextView(elephant.context);
        TextView video_button_3 = new TextView(elephant.context);
        TextView video_button_4 = new TextView(elephant.context);
        TextView video_button_5 = new TextView(elephant.context);
        TextView video_button_6 = new TextView(elephant.context);
        TextView video_button_7 = new TextView(elephant.context);
        TextView help_text_0 = new TextView(elephant.context);
        TextView help_text_1 = new TextView(elephant.context);
        TextView help_text_2 = new TextView(elephant.context);
        TextView help_text_3 = new TextView(elephant.context);
        TextView help_text_4 = new TextView(elephant.context);
        TextView help_text_5 = new TextView(elephant.context);
        TextView help_text_6 = new TextView(elephant.context);
        TextView help_text_7 = new TextView(elephant.context);
        TextView help_text_8 = new TextView(elephant.context);
        TextView help_text_9 = new TextView(elephant.context);
        TextView help_text_10 = new TextView(elephant.context);
        TextView help_text_11 = new TextView(elephant.context);
        TextView help_text_12 = new TextView(elephant.context);
        TextView help_text_13 = new TextView(elephant.context);
        TextView help_text_14 = new TextView(elephant.context);
        TextView help_text_15 = new TextView(elephant.context);
        TextView help_text_16 = new TextView(elephant.context);
        TextView help_text_17 = new TextView(elephant.context);
        TextView help_text_18 = new TextView(elephant.context);
        TextView help_text_19 = new TextView(elephant.context);
        TextView help_text_20 = new TextView(elephant.context);
        TextView help_text_21 = new TextView(elephant.context);
        TextView help_text_22 = new TextView(elephant.context);
        TextView help_text_23 = new TextView(elephant.context);
        TextView help_text_24 = new TextView(elephant.context);
        TextView help_text_25 = new TextView(elephant.context);
        TextView help_text_26 = new TextView(elephant.context);
        TextView help_text_27 = new TextView(elephant.context);
        TextView help_text_28 = new TextView(elephant.context);
        TextView help_text_29 = new TextView(elephant.context);
        TextView help_text_30 = new TextView(elephant.context);
        ImageView help_icon_0 = new ImageView(elephant.context);
        ImageView help_icon_1 = new ImageView(elephant.context);
        ImageView help_icon_2 = new ImageView(elephant.context);
        ImageView help_icon_3 = new ImageView(elephant.context);
        ImageView help_icon_4 = new ImageView(elephant.context);
        ImageView help_icon_5 = new ImageView(elephant.context);
        ImageView help_icon_6 = new ImageView(elephant.context);
        ImageView help_icon_7 = new ImageView(elephant.context);
        ImageView help_icon_8 = new ImageView(elephant.context);
        ImageView help_icon_9 = new ImageView(elephant.context);
        ImageView help_icon_10 = new ImageView(elephant.context);
        ImageView help_icon_11 = new ImageView(elephant.context);
        ImageView help_icon_12 = new ImageView(elephant.context);
        ImageView help_icon_13 = new ImageView(elephant.context);
        ImageView help_icon_14 = new ImageView(elephant.context);
        ImageView help_icon_15 = new ImageView(elephant.context);
        ImageView help_icon_16 = new ImageView(elephant.context);
        ImageView help_icon_17 = new ImageView(elephant.context);
        ImageView help_icon_18 = new ImageView(elephant.context);
        ImageView help_icon_19 = new ImageView(elephant.context);
        ImageView help_icon_20 = new ImageView(elephant.context);
        ImageView help_icon_21 = new ImageView(elephant.context);
        ImageView help_icon_22 = new ImageView(elephant.context);
        ImageView help_icon_23 = new ImageView(elephant.context);
        ImageView help_icon_24 = new ImageView(elephant.context);
        ImageView help_icon_25 = new ImageView(elephant.context);
        ImageView help_icon_26 = new ImageView(elephant.context);
        ImageView help_icon_27 = new ImageView(elephant.context);
        ImageView help_icon_28 = new ImageView(elephant.context);
        ImageView help_icon_29 = new ImageView(elephant.context);
        ImageView help_icon_30 = new ImageView(elephant.context);
        // Four animation views, placed among the help entries in the order described where they
        // are added to the list.
        ImageView animation_image_view_0 = new ImageView(elephant.context);
        ImageView animation_image_view_1 = new ImageView(elephant.context);
        ImageView animation_image_view_2 = new ImageView(elephant.context);
        ImageView animation_image_view_3 = new ImageView(elephant.context);
        // Each panel gets its own GradientDrawable instance, so a change to one panel's fill,
        // stroke or radius does not show on the other.
        GradientDrawable paint_colors_left_background = new GradientDrawable();
        GradientDrawable options_right_background = new GradientDrawable();
        vertical_layout.setOrientation(LinearLayout.VERTICAL);
        vertical_layout.setGravity(Gravity.CENTER);
        right_vertical_layout.setOrientation(LinearLayout.VERTICAL);
        right_vertical_layout.setGravity(Gravity.CENTER);
        help_menu_list_scroll_pane_padding_layout.setOrientation(LinearLayout.VERTICAL);
        help_menu_list_scroll_pane_padding_layout.setGravity(Gravity.CENTER);
        start_layout_0.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_0.setGravity(Gravity.START);
        start_layout_1.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_1.setGravity(Gravity.START);
        start_layout_2.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_2.setGravity(Gravity.START);
        start_layout_3.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_3.setGravity(Gravity.START);
        start_layout_4.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_4.setGravity(Gravity.START);
        start_layout_5.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_5.setGravity(Gravity.START);
        start_layout_6.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_6.setGravity(Gravity.START);
        start_layout_7.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_7.setGravity(Gravity.START);
        start_layout_8.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_8.setGravity(Gravity.START);
        start_layout_9.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_9.setGravity(Gravity.START);
        start_layout_10.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_10.setGravity(Gravity.START);
        start_layout_11.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_11.setGravity(Gravity.START);
        start_layout_12.setOrientation(LinearLayout.HORIZONTAL);
        start_layout_12.setGravity(Gravity.START);
        spacer_layout_0.setOrientation(LinearLayout.HORIZONTAL);
        // Every spacer is given the same elephant.dialog_spacer object, so spacing between entries
        // is tuned there rather than per view.
        spacer_layout_0.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_1.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_1.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_2.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_2.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_3.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_3.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_4.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_4.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_5.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_5.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_6.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_6.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_7.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_7.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_8.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_8.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_9.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_9.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_10.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_10.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_11.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_11.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_12.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_12.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_13.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_13.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_14.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_14.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_15.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_15.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_16.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_16.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_17.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_17.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_18.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_18.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_19.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_19.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_20.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_20.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_21.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_21.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_22.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_22.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_23.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_23.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_24.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_24.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_25.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_25.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_26.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_26.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_27.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_27.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_28.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_28.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_29.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_29.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_30.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_30.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_31.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_31.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_32.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_32.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_33.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_33.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_34.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_34.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_35.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_35.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_36.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_36.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_37.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_37.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_38.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_38.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_39.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_39.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_40.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_40.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_41.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_41.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_42.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_42.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_43.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_43.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_44.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_44.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_45.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_45.setLayoutParams(elephant.dialog_spacer);
        spacer_layout_46.setOrientation(LinearLayout.HORIZONTAL);
        spacer_layout_46.setLayoutParams(elephant.dialog_spacer);
        video_spacer_layout_0.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_0.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_1.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_1.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_2.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_2.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_3.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_3.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_4.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_4.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_5.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_5.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_6.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_6.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_7.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_7.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_8.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_8.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        video_spacer_layout_9.setOrientation(LinearLayout.HORIZONTAL);
        video_spacer_layout_9.setLayoutParams(elephant.layout_dual_pane_youtube_video_spacer);
        left_layout.setOrientation(LinearLayout.VERTICAL);
        left_layout.setGravity(Gravity.CENTER);
        left_layout.setBackground(paint_colors_left_background);
        // Only the left panel gets elephant.layout_dual_pane_0_linear_layout; the right panel
        // keeps whatever default params its parent gives it.
        left_layout.setLayoutParams(elephant.layout_dual_pane_0_linear_layout);
        right_panel_layout.setOrientation(LinearLayout.VERTICAL);
        right_panel_layout.setGravity(Gravity.CENTER);
        right_panel_layout.setBackground(options_right_background);
        // Icons take either layout_help_icon_small or layout_help_icon_big; only icons 3 and 21
        // use the big one.
        help_icon_0.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_0.setBackgroundResource(R.drawable.help_icons_0);
        help_icon_1.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_1.setBackgroundResource(R.drawable.help_icons_1);
        help_icon_2.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_2.setBackgroundResource(R.drawable.help_icons_2);
        // One of the two large icons, the other being help_icon_21.
        help_icon_3.setLayoutParams(elephant.layout_help_icon_big);
        help_icon_3.setBackgroundResource(R.drawable.help_icons_3);
        help_icon_4.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_4.setBackgroundResource(R.drawable.help_icons_4);
        help_icon_5.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_5.setBackgroundResource(R.drawable.help_icons_5);
        help_icon_6.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_6.setBackgroundResource(R.drawable.help_icons_6);
        help_icon_7.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_7.setBackgroundResource(R.drawable.help_icons_7);
        help_icon_8.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_8.setBackgroundResource(R.drawable.help_icons_8);
        help_icon_9.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_9.setBackgroundResource(R.drawable.help_icons_9);
        help_icon_10.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_10.setBackgroundResource(R.drawable.help_icons_10);
        help_icon_11.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_11.setBackgroundResource(R.drawable.help_icons_11);
        help_icon_12.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_12.setBackgroundResource(R.drawable.help_icons_12);
        help_icon_13.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_13.setBackgroundResource(R.drawable.help_icons_13);
        help_icon_14.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_14.setBackgroundResource(R.drawable.help_icons_14);
        help_icon_15.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_15.setBackgroundResource(R.drawable.help_icons_15);
        help_icon_16.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_16.setBackgroundResource(R.drawable.help_icons_16);
        help_icon_17.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_17.setBackgroundResource(R.drawable.help_icons_17);
        help_icon_18.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_18.setBackgroundResource(R.drawable.help_icons_18);
        help_icon_19.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_19.setBackgroundResource(R.drawable.help_icons_19);
        help_icon_20.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_20.setBackgroundResource(R.drawable.help_icons_20);
        // Second of the two large icons, alongside help_icon_3.
        help_icon_21.setLayoutParams(elephant.layout_help_icon_big);
        help_icon_21.setBackgroundResource(R.drawable.help_icons_21);
        help_icon_22.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_22.setBackgroundResource(R.drawable.help_icons_22);
        help_icon_23.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_23.setBackgroundResource(R.drawable.help_icons_23);
        help_icon_24.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_24.setBackgroundResource(R.drawable.help_icons_24);
        help_icon_25.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_25.setBackgroundResource(R.drawable.help_icons_25);
        help_icon_26.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_26.setBackgroundResource(R.drawable.help_icons_26);
        help_icon_27.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_27.setBackgroundResource(R.drawable.help_icons_27);
        help_icon_28.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_28.setBackgroundResource(R.drawable.help_icons_28);
        help_icon_29.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_29.setBackgroundResource(R.drawable.help_icons_29);
        help_icon_30.setLayoutParams(elephant.layout_help_icon_small);
        help_icon_30.setBackgroundResource(R.drawable.help_icons_30);
        // Each of these four backgrounds is cast to AnimationDrawable and started right after the
        // four views are set up, so every help_animation resource must be an animation drawable or
        // the cast throws ClassCastException when the menu opens.
        animation_image_view_0.setBackgroundResource(R.drawable.help_animation_0);
        animation_image_view_0.setLayoutParams(elephant.layout_dual_pane_help_animation);
        animation_image_view_1.setBackgroundResource(R.drawable.help_animation_1);
        animation_image_view_1.setLayoutParams(elephant.layout_dual_pane_help_animation);
        animation_image_view_2.setBackgroundResource(R.drawable.help_animation_2);
        animation_image_view_2.setLayoutParams(elephant.layout_dual_pane_help_animation);
        animation_image_view_3.setBackgroundResource(R.drawable.help_animation_3);
        animation_image_view_3.setLayoutParams(elephant.layout_dual_pane_help_animation);
        ((AnimationDrawable) animation_image_view_0.getBackground()).start();
        ((AnimationDrawable) animation_image_view_1.getBackground()).start();
        ((AnimationDrawable) animation_image_view_2.getBackground()).start();
        ((AnimationDrawable) animation_image_view_3.getBackground()).start();
        // Full width and 2 pixels tall; LayoutParams sizes are in pixels, so the line does not
        // scale with screen density.
        right_panel_headline_divider_horizontal_line_margin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
        // Black at alpha 0x22, that is 34 of 255 or about 13 percent opacity, giving a faint
        // divider line.
        right_panel_headline_divider_horizontal_line_margin.setBackgroundColor(0x22000000);
        help_menu_headline_divider_horizontal_line_margin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
        help_menu_headline_divider_horizontal_line_margin.setBackgroundColor(0x22000000);
        // Text is looked up through main_activity's resources while the views themselves are
        // created with elephant.context.
        help_menu_headline_textview.setText(elephant.main_activity.getResources().getString(R.string.help_menu_headline_0));
        // Black at alpha 0xaa, 170 of 255 or about 67 percent opacity; all headings and help texts
        // use this same gray-black.
        help_menu_headline_textview.setTextColor(0xaa000000);
        // setTextSize with a single float takes scaled pixels, so this size follows the user's
        // font scale setting.
        help_menu_headline_textview.setTextSize(elephant.scalable_text_size);
        help_menu_headline_textview.setGravity(Gravity.CENTER);
        video_titles_textview.setText(elephant.main_activity.getResources().getString(R.string.help_menu_headline_1));
        video_titles_textview.setTextColor(0xaa000000);
        video_titles_textview.setTextSize(elephant.scalable_text_size);
        video_titles_textview.setGravity(Gravity.CENTER);
        // Help text N always pairs with help icon N and the help_menu_N string; the list below
        // adds them together by that index.
        help_text_0.setText(elephant.main_activity.getResources().getString(R.string.help_menu_0));
        help_text_0.setTextColor(0xaa000000);
        help_text_0.setTextSize(elephant.scalable_text_size);
        help_text_0.setGravity(Gravity.CENTER);
        help_text_1.setText(elephant.main_activity.getResources().getString(R.string.help_menu_1));
        help_text_1.setTextColor(0xaa000000);
        help_text_1.setTextSize(elephant.scalable_text_size);
        help_text_1.setGravity(Gravity.CENTER);
        help_text_2.setText(elephant.main_activity.getResources().getString(R.string.help_menu_2));
        help_text_2.setTextColor(0xaa000000);
        help_text_2.setTextSize(elephant.scalable_text_size);
        help_text_2.setGravity(Gravity.CENTER);
        help_text_3.setText(elephant.main_activity.getResources().getString(R.string.help_menu_3));
        help_text_3.setTextColor(0xaa000000);
        help_text_3.setTextSize(elephant.scalable_text_size);
        help_text_3.setGravity(Gravity.CENTER);
        help_text_4.setText(elephant.main_activity.getResources().getString(R.string.help_menu_4));
        help_text_4.setTextColor(0xaa000000);
        help_text_4.setTextSize(elephant.scalable_text_size);
        help_text_4.setGravity(Gravity.CENTER);
        help_text_5.setText(elephant.main_activity.getResources().getString(R.string.help_menu_5));
        help_text_5.setTextColor(0xaa000000);
        help_text_5.setTextSize(elephant.scalable_text_size);
        help_text_5.setGravity(Gravity.CENTER);
        help_text_6.setText(elephant.main_activity.getResources().getString(R.string.help_menu_6));
        help_text_6.setTextColor(0xaa000000);
        help_text_6.setTextSize(elephant.scalable_text_size);
        help_text_6.setGravity(Gravity.CENTER);
        help_text_7.setText(elephant.main_activity.getResources().getString(R.string.help_menu_7));
        help_text_7.setTextColor(0xaa000000);
        help_text_7.setTextSize(elephant.scalable_text_size);
        help_text_7.setGravity(Gravity.CENTER);
        help_text_8.setText(elephant.main_activity.getResources().getString(R.string.help_menu_8));
        help_text_8.setTextColor(0xaa000000);
        help_text_8.setTextSize(elephant.scalable_text_size);
        help_text_8.setGravity(Gravity.CENTER);
        help_text_9.setText(elephant.main_activity.getResources().getString(R.string.help_menu_9));
        help_text_9.setTextColor(0xaa000000);
        help_text_9.setTextSize(elephant.scalable_text_size);
        help_text_9.setGravity(Gravity.CENTER);
        help_text_10.setText(elephant.main_activity.getResources().getString(R.string.help_menu_10));
        help_text_10.setTextColor(0xaa000000);
        help_text_10.setTextSize(elephant.scalable_text_size);
        help_text_10.setGravity(Gravity.CENTER);
        help_text_11.setText(elephant.main_activity.getResources().getString(R.string.help_menu_11));
        help_text_11.setTextColor(0xaa000000);
        help_text_11.setTextSize(elephant.scalable_text_size);
        help_text_11.setGravity(Gravity.CENTER);
        help_text_12.setText(elephant.main_activity.getResources().getString(R.string.help_menu_12));
        help_text_12.setTextColor(0xaa000000);
        help_text_12.setTextSize(elephant.scalable_text_size);
        help_text_12.setGravity(Gravity.CENTER);
        help_text_13.setText(elephant.main_activity.getResources().getString(R.string.help_menu_13));
        help_text_13.setTextColor(0xaa000000);
        help_text_13.setTextSize(elephant.scalable_text_size);
        help_text_13.setGravity(Gravity.CENTER);
        help_text_14.setText(elephant.main_activity.getResources().getString(R.string.help_menu_14));
        help_text_14.setTextColor(0xaa000000);
        help_text_14.setTextSize(elephant.scalable_text_size);
        help_text_14.setGravity(Gravity.CENTER);
        help_text_15.setText(elephant.main_activity.getResources().getString(R.string.help_menu_15));
        help_text_15.setTextColor(0xaa000000);
        help_text_15.setTextSize(elephant.scalable_text_size);
        help_text_15.setGravity(Gravity.CENTER);
        help_text_16.setText(elephant.main_activity.getResources().getString(R.string.help_menu_16));
        help_text_16.setTextColor(0xaa000000);
        help_text_16.setTextSize(elephant.scalable_text_size);
        help_text_16.setGravity(Gravity.CENTER);
        help_text_17.setText(elephant.main_activity.getResources().getString(R.string.help_menu_17));
        help_text_17.setTextColor(0xaa000000);
        help_text_17.setTextSize(elephant.scalable_text_size);
        help_text_17.setGravity(Gravity.CENTER);
        help_text_18.setText(elephant.main_activity.getResources().getString(R.string.help_menu_18));
        help_text_18.setTextColor(0xaa000000);
        help_text_18.setTextSize(elephant.scalable_text_size);
        help_text_18.setGravity(Gravity.CENTER);
        help_text_19.setText(elephant.main_activity.getResources().getString(R.string.help_menu_19));
        help_text_19.setTextColor(0xaa000000);
        help_text_19.setTextSize(elephant.scalable_text_size);
        help_text_19.setGravity(Gravity.CENTER);
        help_text_20.setText(elephant.main_activity.getResources().getString(R.string.help_menu_20));
        help_text_20.setTextColor(0xaa000000);
        help_text_20.setTextSize(elephant.scalable_text_size);
        help_text_20.setGravity(Gravity.CENTER);
        help_text_21.setText(elephant.main_activity.getResources().getString(R.string.help_menu_21));
        help_text_21.setTextColor(0xaa000000);
        help_text_21.setTextSize(elephant.scalable_text_size);
        help_text_21.setGravity(Gravity.CENTER);
        help_text_22.setText(elephant.main_activity.getResources().getString(R.string.help_menu_22));
        help_text_22.setTextColor(0xaa000000);
        help_text_22.setTextSize(elephant.scalable_text_size);
        help_text_22.setGravity(Gravity.CENTER);
        help_text_23.setText(elephant.main_activity.getResources().getString(R.string.help_menu_23));
        help_text_23.setTextColor(0xaa000000);
        help_text_23.setTextSize(elephant.scalable_text_size);
        help_text_23.setGravity(Gravity.CENTER);
        help_text_24.setText(elephant.main_activity.getResources().getString(R.string.help_menu_24));
        help_text_24.setTextColor(0xaa000000);
        help_text_24.setTextSize(elephant.scalable_text_size);
        help_text_24.setGravity(Gravity.CENTER);
        help_text_25.setText(elephant.main_activity.getResources().getString(R.string.help_menu_25));
        help_text_25.setTextColor(0xaa000000);
        help_text_25.setTextSize(elephant.scalable_text_size);
        help_text_25.setGravity(Gravity.CENTER);
        help_text_26.setText(elephant.main_activity.getResources().getString(R.string.help_menu_26));
        help_text_26.setTextColor(0xaa000000);
        help_text_26.setTextSize(elephant.scalable_text_size);
        help_text_26.setGravity(Gravity.CENTER);
        help_text_27.setText(elephant.main_activity.getResources().getString(R.string.help_menu_27));
        help_text_27.setTextColor(0xaa000000);
        help_text_27.setTextSize(elephant.scalable_text_size);
        help_text_27.setGravity(Gravity.CENTER);
        help_text_28.setText(elephant.main_activity.getResources().getString(R.string.help_menu_28));
        help_text_28.setTextColor(0xaa000000);
        help_text_28.setTextSize(elephant.scalable_text_size);
        help_text_28.setGravity(Gravity.CENTER);
        help_text_29.setText(elephant.main_activity.getResources().getString(R.string.help_menu_29));
        help_text_29.setTextColor(0xaa000000);
        help_text_29.setTextSize(elephant.scalable_text_size);
        help_text_29.setGravity(Gravity.CENTER);
        help_text_30.setText(elephant.main_activity.getResources().getString(R.string.help_menu_30));
        help_text_30.setTextColor(0xaa000000);
        help_text_30.setTextSize(elephant.scalable_text_size);
        help_text_30.setGravity(Gravity.CENTER);
        // Fully opaque black, darker than the 0xaa text used for the headings and help entries.
        video_button_0.setTextColor(0xff000000);
        video_button_0.setTextSize(elephant.scalable_text_size);
        video_button_0.setGravity(Gravity.CENTER);
        // The label comes straight from the youtube_video string id, while the picture behind it
        // is the matching video_icon drawable; keep the pair on the same index.
        video_button_0.setText(R.string.youtube_video_0);
        video_button_0.setBackgroundResource(R.drawable.video_icon_0);
        // All eight buttons share one layout params object from elephant, so their size is set in
        // one place.
        video_button_0.setLayoutParams(elephant.layout_dual_pane_youtube_video);
        video_button_1.setTextColor(0xff000000);
        video_button_1.setTextSize(elephant.scalable_text_size);
        video_button_1.setGravity(Gravity.CENTER);
        video_button_1.setText(R.string.youtube_video_1);
        video_button_1.setBackgroundResource(R.drawable.video_icon_1);
        video_button_1.setLayoutParams(elephant.layout_dual_pane_youtube_video);
        video_button_2.setTextColor(0xff000000);
        video_button_2.setTextSize(elephant.scalable_text_size);
        video_button_2.setGravity(Gravity.CENTER);
        video_button_2.setText(R.string.youtube_video_2);
        video_button_2.setBackgroundResource(R.drawable.video_icon_2);
        video_button_2.setLayoutParams(elephant.layout_dual_pane_youtube_video);
        video_button_3.setTextColor(0xff000000);
        video_button_3.setTextSize(elephant.scalable_text_size);
        video_button_3.setGravity(Gravity.CENTER);
        video_button_3.setText(R.string.youtube_video_3);
        video_button_3.setBackgroundResource(R.drawable.video_icon_3);
        video_button_3.setLayoutParams(elephant.layout_dual_pane_youtube_video);
        video_button_4.setTextColor(0xff000000);
        video_button_4.setTextSize(elephant.scalable_text_size);
        video_button_4.setGravity(Gravity.CENTER);
        video_button_4.setText(R.string.youtube_video_4);
        video_button_4.setBackgroundResource(R.drawable.video_icon_4);
        video_button_4.setLayoutParams(elephant.layout_dual_pane_youtube_video);
        video_button_5.setTextColor(0xff000000);
        video_button_5.setTextSize(elephant.scalable_text_size);
        video_button_5.setGravity(Gravity.CENTER);
        video_button_5.setText(R.string.youtube_video_5);
        video_button_5.setBackgroundResource(R.drawable.video_icon_5);
        video_button_5.setLayoutParams(elephant.layout_dual_pane_youtube_video);
        video_button_6.setTextColor(0xff000000);
        video_button_6.setTextSize(elephant.scalable_text_size);
        video_button_6.setGravity(Gravity.CENTER);
        video_button_6.setText(R.string.youtube_video_6);
        video_button_6.setBackgroundResource(R.drawable.video_icon_6);
        video_button_6.setLayoutParams(elephant.layout_dual_pane_youtube_video);
        video_button_7.setTextColor(0xff000000);
        video_button_7.setTextSize(elephant.scalable_text_size);
        video_button_7.setGravity(Gravity.CENTER);
        video_button_7.setText(R.string.youtube_video_7);
        video_button_7.setBackgroundResource(R.drawable.video_icon_7);
        video_button_7.setLayoutParams(elephant.layout_dual_pane_youtube_video);
        // The stroke is the same gray as the fill, so the 2 pixel outline blends into the panel
        // rather than drawing a separate border color.
        paint_colors_left_background.setColor(Color.GRAY);
        // Both panels take their corner radius from the same elephant value, so they stay rounded
        // alike.
        paint_colors_left_background.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        paint_colors_left_background.setStroke(2, Color.GRAY);
        options_right_background.setColor(Color.GRAY);
        options_right_background.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        options_right_background.setStroke(2, Color.GRAY);
        // Of the four panes, only options_scroll_pane and
        // paint_color_sliders_mosaic_color_sliders_scroll_pane receive children in this method.
        options_scroll_pane.addView(vertical_layout);
        paint_color_sliders_mosaic_color_sliders_scroll_pane.addView(right_vertical_layout);
        // Each view can have only one parent, which is why every gap uses its own spacer instance
        // even though they all share one set of layout params; reusing a spacer in a second
        // addView would throw IllegalStateException.
        vertical_layout.addView(spacer_layout_6);
        vertical_layout.addView(left_layout);
        vertical_layout.addView(spacer_layout_35);
        // The heading at the top of the left list is video_titles_textview with the
        // help_menu_headline_1 string, followed by its own divider.
        help_menu_list_scroll_pane_padding_layout.addView(video_titles_textview);
        help_menu_list_scroll_pane_padding_layout.addView(help_menu_headline_divider_horizontal_line_margin);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_7);
        // Each list entry is icon, text, spacer. Entries run 0, 28, 1, then 2 through 27, then 29
        // and 30, so the resource number of an entry is not its position in the list.
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_0);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_0);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_8);
        // Entry 28 is shown second, directly after entry 0, and is followed by spacer_layout_43
        // rather than a spacer from the 7 to 34 run.
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_28);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_28);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_43);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_1);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_1);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_9);
        // Animations 0 and 1 sit between entries 1 and 2, animation 2 after entry 6 and animation
        // 3 after entry 12; each is followed by its own spacer from the 36 to 39 run.
        help_menu_list_scroll_pane_padding_layout.addView(animation_image_view_0);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_36);
        help_menu_list_scroll_pane_padding_layout.addView(animation_image_view_1);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_37);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_2);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_2);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_10);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_3);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_3);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_11);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_4);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_4);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_12);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_5);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_5);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_13);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_6);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_6);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_14);
        help_menu_list_scroll_pane_padding_layout.addView(animation_image_view_2);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_38);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_7);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_7);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_15);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_8);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_8);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_16);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_9);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_9);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_17);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_10);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_10);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_18);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_11);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_11);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_19);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_12);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_12);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_20);
        help_menu_list_scroll_pane_padding_layout.addView(animation_image_view_3);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_39);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_13);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_13);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_21);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_14);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_14);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_22);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_15);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_15);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_23);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_16);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_16);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_24);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_17);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_17);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_25);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_18);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_18);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_26);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_19);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_19);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_27);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_20);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_20);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_28);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_21);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_21);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_29);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_22);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_22);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_30);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_23);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_23);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_31);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_24);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_24);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_32);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_25);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_25);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_33);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_26);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_26);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_34);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_27);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_27);
        // Entries 29 and 30 come after entry 27, separated by spacers 45 and 46; entry 30 has no
        // trailing spacer inside the list because spacer_layout_35 pads the bottom of the left
        // pane instead.
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_45);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_29);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_29);
        help_menu_list_scroll_pane_padding_layout.addView(spacer_layout_46);
        help_menu_list_scroll_pane_padding_layout.addView(help_icon_30);
        help_menu_list_scroll_pane_padding_layout.addView(help_text_30);
        // spacer_layout_0 sits above the video panel, matching spacer_layout_6 above the left
        // panel.
        right_vertical_layout.addView(spacer_layout_0);
        right_vertical_layout.addView(right_panel_layout);
        // The list sits inside left_layout so that it is drawn on the gray rounded background set
        // above.
        left_layout.addView(help_menu_list_scroll_pane_padding_layout);
        // The heading of the video column is help_menu_headline_textview with the
        // help_menu_headline_0 string, followed by the right panel divider.
        right_panel_layout.addView(help_menu_headline_textview);
        right_panel_layout.addView(right_panel_headline_divider_horizontal_line_margin);
        right_panel_layout.addView(spacer_layout_44);
        // Buttons are added from 7 down to 0, so video_button_7 is the topmost button in the
        // column and video_button_0 the lowest. Spacers between them run 1 to 5 and then 40 to 42,
        // with 42 closing the panel.
        right_panel_layout.addView(video_button_7);
        right_panel_layout.addView(spacer_layout_1);
        right_panel_layout.addView(video_button_6);
        right_panel_layout.addView(spacer_layout_2);
        right_panel_layout.addView(video_button_5);
        right_panel_layout.addView(spacer_layout_3);
        right_panel_layout.addView(video_button_4);
        right_panel_layout.addView(spacer_layout_4);
        right_panel_layout.addView(video_button_3);
        right_panel_layout.addView(spacer_layout_5);
        right_panel_layout.addView(video_button_2);
        right_panel_layout.addView(spacer_layout_40);
        right_panel_layout.addView(video_button_1);
        right_panel_layout.addView(spacer_layout_41);
        right_panel_layout.addView(video_button_0);
        right_panel_layout.addView(spacer_layout_42);
        // Called only after the help list holds all of its children; the video column is not
        // passed to it.
        DialogCreator.AnimateViewExpansion(elephant, help_menu_list_scroll_pane_padding_layout);

        // Each video button opens the YouTube app and falls back to the browser if no app handles it.
        video_button_0.setOnClickListener(new View.OnClickListener() {

            // All eight listeners share this shape and differ only in the video id; each reaches
            // elephant through the enclosing renderer.
            @Override
            public void onClick(View view) {

                // startActivity throws ActivityNotFoundException when nothing installed handles
                // the vnd.youtube scheme, which is what sends control to the catch block.
                try {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:FQCnVYD9fPU"));
                    elephant.main_activity.startActivity(intent_video);
                }

                catch (ActivityNotFoundException exception) {

                    // The web address must carry the same video id as the app URI above it; change
                    // both together or the two paths open different videos.
                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=FQCnVYD9fPU"));
                    elephant.main_activity.startActivity(intent_video);
                }
            }
        });

        video_button_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:Y5Xz4zHAXuA"));
                    elephant.main_activity.startActivity(intent_video);
                }

                catch (ActivityNotFoundException exception) {

                    // Same pairing as video_button_0: the id here must match the app URI in the
                    // try block.
                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=Y5Xz4zHAXuA"));
                    elephant.main_activity.startActivity(intent_video);
                }
            }
        });

        video_button_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:YRxNTXD92VA"));
                    elephant.main_activity.startActivity(intent_video);
                }

                catch (ActivityNotFoundException exception) {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=YRxNTXD92VA"));
                    elephant.main_activity.startActivity(intent_video);
                }
            }
        });

        video_button_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:O7-v9ufbG-g"));
                    elephant.main_activity.startActivity(intent_video);
                }

                catch (ActivityNotFoundException exception) {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=O7-v9ufbG-g"));
                    elephant.main_activity.startActivity(intent_video);
                }
            }
        });

        video_button_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:aUDHTPn9UkA"));
                    elephant.main_activity.startActivity(intent_video);
                }

                catch (ActivityNotFoundException exception) {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=aUDHTPn9UkA"));
                    elephant.main_activity.startActivity(intent_video);
                }
            }
        });

        video_button_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:JSrhqrV4XpU"));
                    elephant.main_activity.startActivity(intent_video);
                }

                catch (ActivityNotFoundException exception) {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=JSrhqrV4XpU"));
                    elephant.main_activity.startActivity(intent_video);
                }
            }
        });

        video_button_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:SrM0_m_nbZI"));
                    elephant.main_activity.startActivity(intent_video);
                }

                catch (ActivityNotFoundException exception) {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=SrM0_m_nbZI"));
                    elephant.main_activity.startActivity(intent_video);
                }
            }
        });

        video_button_7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:mU2NLVxFSBk"));
                    elephant.main_activity.startActivity(intent_video);
                }

                catch (ActivityNotFoundException exception) {

                    Intent intent_video = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=mU2NLVxFSBk"));
                    elephant.main_activity.startActivity(intent_video);
                }
            }
        });

        // Assigning the result here is what arms the guard at the top of this method; until this
        // line runs, elephant.dialog is still null.
        elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant, new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog_interface) {

                // Clearing the reference lets HelpMenu, or any other code that checks
                // elephant.dialog, open a dialog again.
                elephant.dialog = null;
                // Resumes whatever elephant.paused gates; this is the only place in this method
                // that undoes the pause set at the start.
                elephant.paused = false;
                // Forces continuous rendering on every dismiss, whatever render mode the surface
                // view had before the dialog opened.
                elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        }, options_scroll_pane, options_sphere_or_cube_scroll_pane, options_skybox_textures_or_import_buttons_scroll_pane, paint_color_sliders_mosaic_color_sliders_scroll_pane);
    }
}
