package eds.mesh.media.modeler3d;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Renderer for the GL surface that also builds the background and light color dialog. Every value
 * it reads or changes lives on the shared elephant object.
 */
final class GLRenderer implements GLSurfaceView.Renderer
{
    /**
     * Shared state: context, colors, layout sizes, preference editor and the single open dialog.
     */
    private final Elephant elephant;

    /**
     * Builds and shows a scrollable dialog with three collapsible sections: background RGB with
     * palette and color map, light RGB with color map, and light power. Each slider maps 0..255 to
     * a 0..1 float in the elephant arrays. Does nothing if a dialog is already open.
     */
    protected final void BackgroundColorMenu()
    {
        // Only one dialog at a time. onDismiss below sets elephant.dialog back to null, and only
        // after that can the menu open again.
        if (elephant.dialog !=null) return;
        final ScrollView scroll_view=new ScrollView(elephant.context);
        final LinearLayout root_layout=new LinearLayout(elephant.context);
        final LinearLayout layout_background_color_r=new LinearLayout(elephant.context);
        final LinearLayout layout_background_color_g=new LinearLayout(elephant.context);
        final LinearLayout layout_background_color_b=new LinearLayout(elephant.context);
        final LinearLayout palette_spacer=new LinearLayout(elephant.context);
        final LinearLayout background_spacer=new LinearLayout(elephant.context);
        final LinearLayout light_spacer_0=new LinearLayout(elephant.context);
        final LinearLayout light_spacer_1=new LinearLayout(elephant.context);
        final LinearLayout layout_background_color=new LinearLayout(elephant.context);
        final LinearLayout layout_light_color_0=new LinearLayout(elephant.context);
        final LinearLayout layout_light_color_1=new LinearLayout(elephant.context);
        final LinearLayout layout_expander_0=new LinearLayout(elephant.context);
        final LinearLayout layout_expander_1=new LinearLayout(elephant.context);
        final LinearLayout layout_expander_2=new LinearLayout(elephant.context);
        final View separator_0=new View(elephant.context);
        final View separator_1=new View(elephant.context);
        final View separator_2=new View(elephant.context);
        final TextView text_view_r =new TextView(elephant.context);
        final TextView text_view_g=new TextView(elephant.context);
        final TextView text_view_b=new TextView(elephant.context);
        final TextView background_r=new TextView(elephant.context);
        final TextView background_g=new TextView(elephant.context);
        final TextView background_b=new TextView(elephant.context);
        final TextView light_r=new TextView(elephant.context);
        final TextView light_g=new TextView(elephant.context);
        final TextView light_b=new TextView(elephant.context);
        final TextView light_power_textview=new TextView(elephant.context);
        final SeekBar seek_bar_background_r=new SeekBar(elephant.context);
        final SeekBar seek_bar_background_g=new SeekBar(elephant.context);
        final SeekBar seek_bar_background_b=new SeekBar(elephant.context);
        final SeekBar seek_bar_light_r=new SeekBar(elephant.context);
        final SeekBar seek_bar_light_g=new SeekBar(elephant.context);
        final SeekBar seek_bar_light_b=new SeekBar(elephant.context);
        final SeekBar seek_bar_light_power=new SeekBar(elephant.context);
        final ImageView color_map_0_imageview=new ImageView(elephant.context);
        final ImageView color_map_1_imageview=new ImageView(elephant.context);
        final CheckBox expander_0_check=new CheckBox(elephant.context);
        final CheckBox expander_1_check=new CheckBox(elephant.context);
        final CheckBox expander_2_check=new CheckBox(elephant.context);
        final GradientDrawable drawable_0=new GradientDrawable();
        final GradientDrawable drawable_1=new GradientDrawable();
        final GradientDrawable drawable_2=new GradientDrawable();
        // The checked states are set before the change listeners are attached further down. Setup
        // therefore neither writes preferences nor starts an expand animation.
        expander_0_check.setChecked(elephant.expander_background_color_menu_0);
        expander_1_check.setChecked(elephant.expander_background_color_menu_1);
        expander_2_check.setChecked(elephant.expander_background_color_menu_2);
        // Floats in 0..1 map onto 0..255 with truncation, so 0.5 gives progress 127. The listeners
        // are attached only after every setProgress call here, so these initial values never fire
        // them or write back into the color arrays.
        seek_bar_background_r.setMax(255);
        seek_bar_background_r.setProgress((int)(elephant.background_color[0]*255.0F));
        seek_bar_background_r.setLayoutParams(new LinearLayout.LayoutParams(elephant.seek_bar_width, elephant.seek_bar_height));
        seek_bar_background_g.setMax(255);
        seek_bar_background_g.setProgress((int)(elephant.background_color[1]*255.0F));
        seek_bar_background_g.setLayoutParams(new LinearLayout.LayoutParams(elephant.seek_bar_width, elephant.seek_bar_height));
        seek_bar_background_b.setMax(255);
        seek_bar_background_b.setProgress((int)(elephant.background_color[2]*255.0F));
        seek_bar_background_b.setLayoutParams(new LinearLayout.LayoutParams(elephant.seek_bar_width, elephant.seek_bar_height));
        seek_bar_light_r.setMax(255);
        seek_bar_light_r.setProgress((int)(elephant.light_color[0]*255.0F));
        seek_bar_light_r.setLayoutParams(new LinearLayout.LayoutParams(elephant.seek_bar_width, elephant.seek_bar_height));
        seek_bar_light_g.setMax(255);
        seek_bar_light_g.setProgress((int)(elephant.light_color[1]*255.0F));
        seek_bar_light_g.setLayoutParams(new LinearLayout.LayoutParams(elephant.seek_bar_width, elephant.seek_bar_height));
        seek_bar_light_b.setMax(255);
        seek_bar_light_b.setProgress((int)(elephant.light_color[2]*255.0F));
        seek_bar_light_b.setLayoutParams(new LinearLayout.LayoutParams(elephant.seek_bar_width, elephant.seek_bar_height));
        seek_bar_light_power.setMax(255);
        seek_bar_light_power.setProgress((int)(elephant.diffuse_light*255.0F));
        seek_bar_light_power.setLayoutParams(new LinearLayout.LayoutParams(elephant.seek_bar_width, elephant.seek_bar_height));
        root_layout.setOrientation(LinearLayout.VERTICAL);
        root_layout.setGravity(Gravity.CENTER);
        layout_background_color_r.setOrientation(LinearLayout.HORIZONTAL);
        layout_background_color_r.setGravity(Gravity.CENTER);
        layout_background_color_g.setOrientation(LinearLayout.HORIZONTAL);
        layout_background_color_g.setGravity(Gravity.CENTER);
        layout_background_color_b.setOrientation(LinearLayout.HORIZONTAL);
        layout_background_color_b.setGravity(Gravity.CENTER);
        palette_spacer.setOrientation(LinearLayout.HORIZONTAL);
        palette_spacer.setLayoutParams(elephant.dialog_spacer);
        background_spacer.setOrientation(LinearLayout.HORIZONTAL);
        background_spacer.setLayoutParams(elephant.dialog_spacer);
        light_spacer_0.setOrientation(LinearLayout.HORIZONTAL);
        light_spacer_0.setLayoutParams(elephant.dialog_spacer);
        light_spacer_1.setOrientation(LinearLayout.HORIZONTAL);
        light_spacer_1.setLayoutParams(elephant.dialog_spacer);
        layout_background_color.setOrientation(LinearLayout.VERTICAL);
        layout_background_color.setGravity(Gravity.CENTER);
        layout_background_color.setBackground(drawable_0);
        layout_light_color_0.setOrientation(LinearLayout.VERTICAL);
        layout_light_color_0.setGravity(Gravity.CENTER);
        layout_light_color_0.setBackground(drawable_1);
        layout_light_color_1.setOrientation(LinearLayout.VERTICAL);
        layout_light_color_1.setGravity(Gravity.CENTER);
        layout_light_color_1.setBackground(drawable_2);
        layout_expander_0.setOrientation(LinearLayout.VERTICAL);
        layout_expander_0.setGravity(Gravity.CENTER);
        // Sections open or closed as they were the last time, following the persisted expander
        // flags.
        layout_expander_0.setVisibility((elephant.expander_background_color_menu_0)?View.VISIBLE:View.GONE);
        layout_expander_1.setOrientation(LinearLayout.VERTICAL);
        layout_expander_1.setGravity(Gravity.CENTER);
        layout_expander_1.setVisibility((elephant.expander_background_color_menu_1)?View.VISIBLE:View.GONE);
        layout_expander_2.setOrientation(LinearLayout.VERTICAL);
        layout_expander_2.setGravity(Gravity.CENTER);
        layout_expander_2.setVisibility((elephant.expander_background_color_menu_2)?View.VISIBLE:View.GONE);
        // Thin 2 px rule, black at alpha 0x22, that starts each expanded section.
        separator_0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_0.setBackgroundColor(0x22000000);
        separator_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_1.setBackgroundColor(0x22000000);
        separator_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_2.setBackgroundColor(0x22000000);
        // 0xFFFFFFFF - 0x55FFFFFF is 0xAA000000, which is black at alpha 0xAA. All labels in this
        // dialog share it.
        text_view_r.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        text_view_r.setText(R.string.background_color_0);
        text_view_r.setTextSize(elephant.scalable_text_size_headline);
        text_view_r.setGravity(Gravity.CENTER);
        text_view_r.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_g.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        text_view_g.setText(R.string.background_color_1);
        text_view_g.setTextSize(elephant.scalable_text_size_headline);
        text_view_g.setGravity(Gravity.CENTER);
        text_view_g.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_b.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        text_view_b.setText(R.string.background_color_2);
        text_view_b.setTextSize(elephant.scalable_text_size_headline);
        text_view_b.setGravity(Gravity.CENTER);
        text_view_b.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        background_r.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        background_r.setText(elephant.main_activity.getResources().getString(R.string.brush_0));
        background_r.setTextSize(elephant.scalable_text_size);
        background_r.setGravity(Gravity.CENTER);
        background_g.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        background_g.setText(elephant.main_activity.getResources().getString(R.string.brush_2));
        background_g.setTextSize(elephant.scalable_text_size);
        background_g.setGravity(Gravity.CENTER);
        background_b.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        background_b.setText(elephant.main_activity.getResources().getString(R.string.brush_1));
        background_b.setTextSize(elephant.scalable_text_size);
        background_b.setGravity(Gravity.CENTER);
        light_r.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        light_r.setText(elephant.main_activity.getResources().getString(R.string.brush_0));
        light_r.setTextSize(elephant.scalable_text_size);
        light_r.setGravity(Gravity.CENTER);
        light_g.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        light_g.setText(elephant.main_activity.getResources().getString(R.string.brush_2));
        light_g.setTextSize(elephant.scalable_text_size);
        light_g.setGravity(Gravity.CENTER);
        light_b.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        light_b.setText(elephant.main_activity.getResources().getString(R.string.brush_1));
        light_b.setTextSize(elephant.scalable_text_size);
        light_b.setGravity(Gravity.CENTER);
        light_power_textview.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
        light_power_textview.setText(elephant.main_activity.getResources().getString(R.string.background_color_3));
        light_power_textview.setTextSize(elephant.scalable_text_size);
        light_power_textview.setGravity(Gravity.CENTER);
        color_map_0_imageview.setLayoutParams(elephant.color_map);
        color_map_1_imageview.setLayoutParams(elephant.color_map);
        // Fill and stroke use the same grey, so the 2 px border does not show as a separate color.
        drawable_0.setColor(0xFF888888);
        drawable_0.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        drawable_0.setStroke(2, 0xFF888888);
        drawable_1.setColor(0xFF888888);
        drawable_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        drawable_1.setStroke(2, 0xFF888888);
        drawable_2.setColor(0xFF888888);
        drawable_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        drawable_2.setStroke(2, 0xFF888888);
        // May return null. The palette spacer and scroller are added only when it does not (see
        // the guarded addView calls below).
        final HorizontalScrollView scroll_view_horizontal= CreateColorPaletteChooser(elephant, color_map_0_imageview, color_map_1_imageview);
        // Places the value label over the slider thumb before layout. The slider has no position
        // yet, so a tenth of scalable_minor_screen_size stands where the listeners use
        // seek_bar.getX(). Example: minor size 1000, width 600, value 255 gives 100 + 600 - 372 =
        // 328. Value 0 gives -272. The 0.62 factor matches the one in the listeners, so the label
        // does not jump on the first drag.
        background_r.setX((elephant.scalable_minor_screen_size / 10) + ((int)(elephant.background_color[0]*255.0f) *elephant.seek_bar_width /255)-(int)(elephant.seek_bar_width *0.62f));
        background_g.setX((elephant.scalable_minor_screen_size / 10) + ((int)(elephant.background_color[1]*255.0f) *elephant.seek_bar_width /255)-(int)(elephant.seek_bar_width *0.62f));
        background_b.setX((elephant.scalable_minor_screen_size / 10) + ((int)(elephant.background_color[2]*255.0f) *elephant.seek_bar_width /255)-(int)(elephant.seek_bar_width *0.62f));
        light_r.setX((elephant.scalable_minor_screen_size / 10) + ((int)(elephant.light_color[0]*255.0f) *elephant.seek_bar_width /255)-(int)(elephant.seek_bar_width *0.62f));
        light_g.setX((elephant.scalable_minor_screen_size / 10) + ((int)(elephant.light_color[1]*255.0f) *elephant.seek_bar_width /255)-(int)(elephant.seek_bar_width *0.62f));
        light_b.setX((elephant.scalable_minor_screen_size / 10) + ((int)(elephant.light_color[2]*255.0f) *elephant.seek_bar_width /255)-(int)(elephant.seek_bar_width *0.62f));
        light_power_textview.setX((elephant.scalable_minor_screen_size / 10) + ((int)(elephant.diffuse_light*255.0f) *elephant.seek_bar_width /255)-(int)(elephant.seek_bar_width *0.62f));
        // Draws the initial background color map with coordinates 0,0, the same arguments the
        // background slider listeners pass.
        UpdateColorMap(elephant, elephant.background_color, color_map_0_imageview, color_map_1_imageview, 0, 0, seek_bar_background_r, seek_bar_background_g, seek_bar_background_b);
        // Order of addView calls sets the on-screen order: background section, light color
        // section, light power section, each separated by a spacer.
        scroll_view.addView(root_layout);
        root_layout.addView(layout_background_color);
        root_layout.addView(light_spacer_0);
        root_layout.addView(layout_light_color_0);
        root_layout.addView(light_spacer_1);
        root_layout.addView(layout_light_color_1);
        root_layout.addView(background_spacer);
        layout_background_color_r.addView(text_view_r);
        layout_background_color_r.addView(expander_0_check);
        layout_background_color_g.addView(text_view_g);
        layout_background_color_g.addView(expander_1_check);
        layout_background_color_b.addView(text_view_b);
        layout_background_color_b.addView(expander_2_check);
        layout_background_color.addView(layout_background_color_r);
        layout_background_color.addView(layout_expander_0);
        layout_light_color_0.addView(layout_background_color_g);
        layout_light_color_0.addView(layout_expander_1);
        layout_light_color_1.addView(layout_background_color_b);
        layout_light_color_1.addView(layout_expander_2);
        layout_expander_0.addView(separator_0);
        // Palette rows exist only when CreateColorPaletteChooser returned a view.
        if(scroll_view_horizontal!=null)layout_expander_0.addView(palette_spacer);
        if(scroll_view_horizontal!=null)layout_expander_0.addView(scroll_view_horizontal);
        layout_expander_0.addView(color_map_0_imageview);
        layout_expander_0.addView(background_r);
        layout_expander_0.addView(seek_bar_background_r);
        layout_expander_0.addView(background_g);
        layout_expander_0.addView(seek_bar_background_g);
        layout_expander_0.addView(background_b);
        layout_expander_0.addView(seek_bar_background_b);
        layout_expander_1.addView(separator_1);
        layout_expander_1.addView(color_map_1_imageview);
        layout_expander_1.addView(light_r);
        layout_expander_1.addView(seek_bar_light_r);
        layout_expander_1.addView(light_g);
        layout_expander_1.addView(seek_bar_light_g);
        layout_expander_1.addView(light_b);
        layout_expander_1.addView(seek_bar_light_b);
        layout_expander_2.addView(separator_2);
        layout_expander_2.addView(light_power_textview);
        layout_expander_2.addView(seek_bar_light_power);
        // Animates the whole dialog content once, on first show.
        DialogCreator.AnimateViewExpansion(elephant, root_layout);
        expander_0_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton button_view, boolean is_checked)
            {
                // The new state is written to the field and committed on every toggle, so the next
                // BackgroundColorMenu call opens the section the same way.
                elephant.expander_background_color_menu_0=is_checked;
                elephant.editor.putBoolean("expander_background_color_menu_0", elephant.expander_background_color_menu_0);
                elephant.editor.commit();
                if(elephant.expander_background_color_menu_0)
                {
                    layout_expander_0.setVisibility(View.VISIBLE);
                    // Expansion is animated only when opening. Collapsing hides the section
                    // immediately.
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_0);
                }
                else
                layout_expander_0.setVisibility(View.GONE);
            }
        });
        expander_1_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton button_view, boolean is_checked)
            {
                elephant.expander_background_color_menu_1=is_checked;
                elephant.editor.putBoolean("expander_background_color_menu_1", elephant.expander_background_color_menu_1);
                elephant.editor.commit();
                if(elephant.expander_background_color_menu_1)
                {
                    layout_expander_1.setVisibility(View.VISIBLE);
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_1);
                }
                else
                layout_expander_1.setVisibility(View.GONE);
            }
        });
        expander_2_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton button_view, boolean is_checked)
            {
                elephant.expander_background_color_menu_2=is_checked;
                elephant.editor.putBoolean("expander_background_color_menu_2", elephant.expander_background_color_menu_2);
                elephant.editor.commit();
                if(elephant.expander_background_color_menu_2)
                {
                    layout_expander_2.setVisibility(View.VISIBLE);
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_2);
                }
                else
                layout_expander_2.setVisibility(View.GONE);
            }
        });
        seek_bar_background_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek_bar, int progress, boolean is_changed)
            {
                // The fromUser flag is ignored, so progress changes made in code also update the
                // color. Progress 0..255 maps back to 0..1, e.g. 200 gives about 0.784.
                elephant.background_color[0]=progress/255.0F;
                // Keeps the label over the thumb: bar X plus progress share of width, minus 0.62
                // of width. progress*width is computed in int before dividing by max, e.g.
                // 128*600/255 = 301.
                if(background_r!=null)background_r.setX(seek_bar.getX()+((progress*seek_bar.getWidth())/(seek_bar.getMax()))-(int)(seek_bar.getWidth()*0.62f));
                // Redraws the background color maps after every step, so the preview follows the
                // slider while dragging.
                UpdateColorMap(elephant, elephant.background_color, color_map_0_imageview, color_map_1_imageview, 0, 0, seek_bar_background_r, seek_bar_background_g, seek_bar_background_b);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seek_bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seek_bar) {}
        });
        seek_bar_background_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek_bar, int progress, boolean is_changed)
            {
                elephant.background_color[1]=progress/255.0F;
                if(background_g!=null)background_g.setX(seek_bar.getX()+((progress*seek_bar.getWidth())/(seek_bar.getMax()))-(int)(seek_bar.getWidth()*0.62f));
                UpdateColorMap(elephant, elephant.background_color, color_map_0_imageview, color_map_1_imageview, 0, 0, seek_bar_background_r, seek_bar_background_g, seek_bar_background_b);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seek_bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seek_bar) {}
        });
        seek_bar_background_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek_bar, int progress, boolean is_changed)
            {
                elephant.background_color[2]=progress/255.0F;
                if(background_b!=null)background_b.setX(seek_bar.getX()+((progress*seek_bar.getWidth())/(seek_bar.getMax()))-(int)(seek_bar.getWidth()*0.62f));
                UpdateColorMap(elephant, elephant.background_color, color_map_0_imageview, color_map_1_imageview, 0, 0, seek_bar_background_r, seek_bar_background_g, seek_bar_background_b);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seek_bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seek_bar) {}
        });
        seek_bar_light_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek_bar, int progress, boolean is_changed)
            {
                // Light color uses the same 0..255 to 0..1 mapping as the background channels, but
                // writes into light_color.
                elephant.light_color[0]=progress/255.0F;
                if(light_r!=null)light_r.setX(seek_bar.getX()+((progress*seek_bar.getWidth())/(seek_bar.getMax()))-(int)(seek_bar.getWidth()*0.62f));
                // The light sliders pass light_color and their own three bars, but the same pair
                // of color map views as the background sliders.
                UpdateColorMap(elephant, elephant.light_color, color_map_0_imageview, color_map_1_imageview, 0, 0, seek_bar_light_r, seek_bar_light_g, seek_bar_light_b);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seek_bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seek_bar) {}
        });
        seek_bar_light_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek_bar, int progress, boolean is_changed)
            {
                elephant.light_color[1]=progress/255.0F;
                if(light_g!=null)light_g.setX(seek_bar.getX()+((progress*seek_bar.getWidth())/(seek_bar.getMax()))-(int)(seek_bar.getWidth()*0.62f));
                UpdateColorMap(elephant, elephant.light_color, color_map_0_imageview, color_map_1_imageview, 0, 0, seek_bar_light_r, seek_bar_light_g, seek_bar_light_b);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seek_bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seek_bar) {}
        });
        seek_bar_light_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek_bar, int progress, boolean is_changed)
            {
                elephant.light_color[2]=progress/255.0F;
                if(light_b!=null)light_b.setX(seek_bar.getX()+((progress*seek_bar.getWidth())/(seek_bar.getMax()))-(int)(seek_bar.getWidth()*0.62f));
                UpdateColorMap(elephant, elephant.light_color, color_map_0_imageview, color_map_1_imageview, 0, 0, seek_bar_light_r, seek_bar_light_g, seek_bar_light_b);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seek_bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seek_bar) {}
        });
        seek_bar_light_power.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek_bar, int progress, boolean is_changed)
            {
                // Light power has no color map, so only the value and its label position change
                // here.
                elephant.diffuse_light=progress / 255.0F;
                if(light_power_textview !=null) light_power_textview.setX(seek_bar.getX()+((progress*seek_bar.getWidth())/(seek_bar.getMax()))-(int)(seek_bar.getWidth()*0.62f));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seek_bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seek_bar) {}
        });
        color_map_0_imageview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event)
            {
                int x;
                int y;
                switch(motion_event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    try
                    {
                        float xscale;
                        float yscale;
                        // Maps touch coordinates from view pixels into a 512 by 128 space before
                        // calling UpdateColorMap. Example: a view 1024 wide touched at x 256 gives
                        // xscale 0.5 and x 128.
                        xscale=512.0f/(float)view.getWidth();
                        yscale=128.0f/(float)view.getHeight();
                        x=(int)(motion_event.getX()*xscale);
                        y=(int)(motion_event.getY()*yscale);
                        // Only ACTION_DOWN picks a color. Moves while the finger is down are
                        // ignored.
                        UpdateColorMap(elephant, elephant.background_color, color_map_0_imageview, color_map_1_imageview, x, y, seek_bar_background_r, seek_bar_background_g, seek_bar_background_b);
                    }
                    catch (Exception exception)
                    {
                        Log.i("message","Exception "+exception.toString());
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    // Calls performClick on release, as Android expects from views that handle
                    // touches themselves.
                    view.performClick();
                    break;
                }
                // Returning true consumes the gesture. Without it the view would not receive the
                // ACTION_UP that follows ACTION_DOWN.
                return true;
            }
        });
        color_map_1_imageview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event)
            {
                int x;
                int y;
                switch(motion_event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    try
                    {
                        float xscale;
                        float yscale;
                        xscale=512.0f/(float)view.getWidth();
                        yscale=128.0f/(float)view.getHeight();
                        x=(int)(motion_event.getX()*xscale);
                        y=(int)(motion_event.getY()*yscale);
                        // Same mapping as the background map, but the picked color goes into
                        // light_color and the light sliders.
                        UpdateColorMap(elephant, elephant.light_color, color_map_0_imageview, color_map_1_imageview, x, y, seek_bar_light_r, seek_bar_light_g, seek_bar_light_b);
                    }
                    catch (Exception exception)
                    {
                        Log.i("message","Exception "+exception.toString());
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    view.performClick();
                    break;
                }
                return true;
            }
        });
        // The dialog is created last, after all views and listeners exist. The returned dialog is
        // stored so the guard at the top of this method can see it.
        elephant.dialog =DialogCreator.SemiTransparent(elephant, elephant.dialog_width, elephant.dialog_height, new DialogInterface.OnDismissListener()
        {
           @Override
           public void onDismiss(DialogInterface dialog)
           {
               // Background channels are stored as 0..255 ints with truncation, e.g. 0.784 gives
               // 199. Here only background_color is copied into the int fields and the
               // preferences. The float arrays keep the live values.
               elephant.background_color_r=(int)(elephant.background_color[0]*255.0f);
               elephant.background_color_g=(int)(elephant.background_color[1]*255.0f);
               elephant.background_color_b=(int)(elephant.background_color[2]*255.0f);
               elephant.editor.putInt("background_color_r", elephant.background_color_r);
               elephant.editor.putInt("background_color_g", elephant.background_color_g);
               elephant.editor.putInt("background_color_b", elephant.background_color_b);
               elephant.editor.commit();
               // Clearing the field is what allows BackgroundColorMenu to open a new dialog.
               elephant.dialog =null;
           }
        }, scroll_view);
    }
}
