package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GLRenderer implements GLSurfaceView.Renderer {

    private final Elephant elephant;

    /**
     * Builds and shows the UV dialog, with one collapsible section for each texture slot 0 to 3.
     * It does nothing while elephant.dialog is non-null, so only one dialog is open at a time.
     */
    protected final void UVMenu() {

        // elephant.dialog is cleared only by the dismiss listener at the end of this method. If
        // that listener never runs, this menu cannot open again.
        if(elephant.dialog != null) {

            return;
        }

        // Stays true for the whole life of the dialog. The dismiss listener is the only place here
        // that sets it back to false.
        elephant.paused = true;
        
		LinearLayout root_layout = new LinearLayout(elephant.context);

		final View divider_0 = new View(elephant.context);

		final View divider_1 = new View(elephant.context);

		final View divider_2 = new View(elephant.context);

		final View divider_3 = new View(elephant.context);

		final LinearLayout expander_layout_0 = new LinearLayout(elephant.context);

		final LinearLayout expander_layout_1 = new LinearLayout(elephant.context);

		final LinearLayout expander_layout_2 = new LinearLayout(elephant.context);

		final LinearLayout expander_layout_3 = new LinearLayout(elephant.context);

		final LinearLayout expander_sub_layout_0 = new LinearLayout(elephant.context);

		final LinearLayout expander_sub_layout_1 = new LinearLayout(elephant.context);

		final LinearLayout expander_sub_layout_2 = new LinearLayout(elephant.context);

		final LinearLayout expander_sub_layout_3 = new LinearLayout(elephant.context);

		LinearLayout spacer_layout_0 = new LinearLayout(elephant.context);

		LinearLayout spacer_layout_1 = new LinearLayout(elephant.context);

		LinearLayout spacer_layout_2 = new LinearLayout(elephant.context);

		LinearLayout spacer_layout_3 = new LinearLayout(elephant.context);

		HorizontalScrollView scroll_0 = new HorizontalScrollView(elephant.context);

		HorizontalScrollView scroll_1 = new HorizontalScrollView(elephant.context);

		HorizontalScrollView scroll_2 = new HorizontalScrollView(elephant.context);

		HorizontalScrollView scroll_3 = new HorizontalScrollView(elephant.context);

		HorizontalScrollView scroll_4 = new HorizontalScrollView(elephant.context);

		HorizontalScrollView scroll_5 = new HorizontalScrollView(elephant.context);

		HorizontalScrollView scroll_6 = new HorizontalScrollView(elephant.context);

		HorizontalScrollView scroll_7 = new HorizontalScrollView(elephant.context);

		LinearLayout row_0 = new LinearLayout(elephant.context);

		LinearLayout row_1 = new LinearLayout(elephant.context);

		LinearLayout row_2 = new LinearLayout(elephant.context);

		LinearLayout row_3 = new LinearLayout(elephant.context);

		LinearLayout row_4 = new LinearLayout(elephant.context);

		LinearLayout row_5 = new LinearLayout(elephant.context);

		LinearLayout row_6 = new LinearLayout(elephant.context);

		LinearLayout row_7 = new LinearLayout(elephant.context);

		LinearLayout label_row_0 = new LinearLayout(elephant.context);

		LinearLayout label_row_1 = new LinearLayout(elephant.context);

		LinearLayout label_row_2 = new LinearLayout(elephant.context);

		LinearLayout label_row_3 = new LinearLayout(elephant.context);

		TextView label_0 = new TextView(elephant.context);

		TextView label_1 = new TextView(elephant.context);

		TextView label_2 = new TextView(elephant.context);

		TextView label_3 = new TextView(elephant.context);

		final Button texture_button_0 = new Button(elephant.context);

		final Button texture_button_1 = new Button(elephant.context);

		final Button texture_button_2 = new Button(elephant.context);

		final Button texture_button_3 = new Button(elephant.context);

		final Button add_image_button_0 = new Button(elephant.context);

		final Button add_image_button_1 = new Button(elephant.context);

		final Button add_image_button_2 = new Button(elephant.context);

		final Button add_image_button_3 = new Button(elephant.context);

		final ImageView uv_preview_0 = new ImageView(elephant.context);

		final ImageView uv_preview_1 = new ImageView(elephant.context);
		
		final ImageView uv_preview_2 = new ImageView(elephant.context);

		final ImageView uv_preview_3 = new ImageView(elephant.context);

		final CheckBox expander_checkbox_0 = new CheckBox(elephant.context);

		final CheckBox expander_checkbox_1 = new CheckBox(elephant.context);

		final CheckBox expander_checkbox_2 = new CheckBox(elephant.context);
		
		final CheckBox expander_checkbox_3 = new CheckBox(elephant.context);

		GradientDrawable expander_drawable_0 = new GradientDrawable();

		GradientDrawable expander_drawable_1 = new GradientDrawable();

		GradientDrawable expander_drawable_2 = new GradientDrawable();

		GradientDrawable expander_drawable_3 = new GradientDrawable();

		// Saved expand states are restored before any change listener is attached. These
		// setChecked calls therefore never trigger the preference writes in the listeners below.
		expander_checkbox_0.setChecked(elephant.expander_uv_menu_0);

		expander_checkbox_1.setChecked(elephant.expander_uv_menu_1);

		expander_checkbox_2.setChecked(elephant.expander_uv_menu_2);

		expander_checkbox_3.setChecked(elephant.expander_uv_menu_3);

		// The four label rows are centred, while the button rows are start-aligned so the button
		// text lines up on the left edge.
		root_layout.setOrientation(LinearLayout.VERTICAL);

		root_layout.setGravity(Gravity.CENTER);

		row_0.setOrientation(LinearLayout.HORIZONTAL);

		row_0.setGravity(Gravity.START);

		row_1.setOrientation(LinearLayout.HORIZONTAL);

		row_1.setGravity(Gravity.START);

		row_2.setOrientation(LinearLayout.HORIZONTAL);

		row_2.setGravity(Gravity.START);

		row_3.setOrientation(LinearLayout.HORIZONTAL);

		row_3.setGravity(Gravity.START);

		row_4.setOrientation(LinearLayout.HORIZONTAL);

		row_4.setGravity(Gravity.START);

		row_5.setOrientation(LinearLayout.HORIZONTAL);

		row_5.setGravity(Gravity.START);

		row_6.setOrientation(LinearLayout.HORIZONTAL);

		row_6.setGravity(Gravity.START);

		row_7.setOrientation(LinearLayout.HORIZONTAL);

		row_7.setGravity(Gravity.START);

		label_row_0.setOrientation(LinearLayout.HORIZONTAL);

		label_row_0.setGravity(Gravity.CENTER);

		label_row_1.setOrientation(LinearLayout.HORIZONTAL);

		label_row_1.setGravity(Gravity.CENTER);

		label_row_2.setOrientation(LinearLayout.HORIZONTAL);

		label_row_2.setGravity(Gravity.CENTER);

		label_row_3.setOrientation(LinearLayout.HORIZONTAL);

		label_row_3.setGravity(Gravity.CENTER);

		expander_layout_0.setOrientation(LinearLayout.VERTICAL);

		expander_layout_0.setGravity(Gravity.CENTER);

		expander_layout_0.setBackground(expander_drawable_0);

		expander_layout_1.setOrientation(LinearLayout.VERTICAL);

		expander_layout_1.setGravity(Gravity.CENTER);

		expander_layout_1.setBackground(expander_drawable_1);

		expander_layout_2.setOrientation(LinearLayout.VERTICAL);

		expander_layout_2.setGravity(Gravity.CENTER);

		expander_layout_2.setBackground(expander_drawable_2);

		expander_layout_3.setOrientation(LinearLayout.VERTICAL);

		expander_layout_3.setGravity(Gravity.CENTER);

		expander_layout_3.setBackground(expander_drawable_3);

		expander_sub_layout_0.setOrientation(LinearLayout.VERTICAL);

		expander_sub_layout_0.setGravity(Gravity.CENTER);

		// Each section opens collapsed or expanded as it was last left, matching its checkbox.
		expander_sub_layout_0.setVisibility(elephant.expander_uv_menu_0 ? View.VISIBLE : View.GONE);

		expander_sub_layout_1.setOrientation(LinearLayout.VERTICAL);

		expander_sub_layout_1.setGravity(Gravity.CENTER);

		expander_sub_layout_1.setVisibility(elephant.expander_uv_menu_1 ? View.VISIBLE : View.GONE);

		expander_sub_layout_2.setOrientation(LinearLayout.VERTICAL);

		expander_sub_layout_2.setGravity(Gravity.CENTER);

		expander_sub_layout_2.setVisibility(elephant.expander_uv_menu_2 ? View.VISIBLE : View.GONE);

		expander_sub_layout_3.setOrientation(LinearLayout.VERTICAL);

		expander_sub_layout_3.setGravity(Gravity.CENTER);

		expander_sub_layout_3.setVisibility(elephant.expander_uv_menu_3 ? View.VISIBLE : View.GONE);

		label_0.setText(elephant.main_activity.getResources().getString(R.string.uv_0));

		label_0.setTextColor(0xAA000000);

		label_0.setTextSize(elephant.scalable_text_size);

		label_0.setGravity(Gravity.CENTER);

		// All four labels share one LayoutParams instance from elephant, so changing that object
		// changes every label.
		label_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);

		label_1.setText(elephant.main_activity.getResources().getString(R.string.uv_1));

		label_1.setTextColor(0xAA000000);

		label_1.setTextSize(elephant.scalable_text_size);

		label_1.setGravity(Gravity.CENTER);

		label_1.setLayoutParams(elephant.layout_dual_pane_text_view_long);

		label_2.setText(elephant.main_activity.getResources().getString(R.string.uv_2));

		label_2.setTextColor(0xAA000000);

		label_2.setTextSize(elephant.scalable_text_size);

		label_2.setGravity(Gravity.CENTER);

		label_2.setLayoutParams(elephant.layout_dual_pane_text_view_long);

		label_3.setText(elephant.main_activity.getResources().getString(R.string.uv_3));

		label_3.setTextColor(0xAA000000);

		label_3.setTextSize(elephant.scalable_text_size);

		label_3.setGravity(Gravity.CENTER);

		label_3.setLayoutParams(elephant.layout_dual_pane_text_view_long);

		// The texture and add-image buttons and the preview views are published on elephant after
		// each dialog is built. Each call replaces the views from the previous dialog.
		elephant.button_texture_0 = texture_button_0;

		elephant.button_texture_1 = texture_button_1;

		elephant.button_texture_2 = texture_button_2;

		elephant.button_texture_3 = texture_button_3;

		// A missing or empty "texture_0" preference counts as no texture chosen, and the button
		// shows R.string.uv_6. Otherwise it shows the stored string. The same rule applies to
		// slots 1 to 3.
		texture_button_0.setText(elephant.shared_preferences.getString("texture_0", "").equals("") ? elephant.main_activity.getResources().getString(R.string.uv_6) : elephant.shared_preferences.getString("texture_0", ""));

		texture_button_0.setTextColor(0xAA000000);

		texture_button_0.setTextSize(elephant.scalable_text_size);

		texture_button_0.setGravity(Gravity.START);

		texture_button_1.setText(elephant.shared_preferences.getString("texture_1", "").equals("") ? elephant.main_activity.getResources().getString(R.string.uv_6) : elephant.shared_preferences.getString("texture_1", ""));

		texture_button_1.setTextColor(0xAA000000);

		texture_button_1.setTextSize(elephant.scalable_text_size);

		texture_button_1.setGravity(Gravity.START);

		texture_button_2.setText(elephant.shared_preferences.getString("texture_2", "").equals("") ? elephant.main_activity.getResources().getString(R.string.uv_6) : elephant.shared_preferences.getString("texture_2", ""));

		texture_button_2.setTextColor(0xAA000000);

		texture_button_2.setTextSize(elephant.scalable_text_size);

		texture_button_2.setGravity(Gravity.START);

		texture_button_3.setText(elephant.shared_preferences.getString("texture_3", "").equals("") ? elephant.main_activity.getResources().getString(R.string.uv_6) : elephant.shared_preferences.getString("texture_3", ""));

		texture_button_3.setTextColor(0xAA000000);

		texture_button_3.setTextSize(elephant.scalable_text_size);

		texture_button_3.setGravity(Gravity.START);

		add_image_button_0.setText(elephant.main_activity.getResources().getString(R.string.uv_7));

		add_image_button_0.setTextColor(0xAA000000);

		add_image_button_0.setTextSize(elephant.scalable_text_size);

		add_image_button_0.setGravity(Gravity.START);

		add_image_button_1.setText(elephant.main_activity.getResources().getString(R.string.uv_7));

		add_image_button_1.setTextColor(0xAA000000);

		add_image_button_1.setTextSize(elephant.scalable_text_size);

		add_image_button_1.setGravity(Gravity.START);

		add_image_button_2.setText(elephant.main_activity.getResources().getString(R.string.uv_7));

		add_image_button_2.setTextColor(0xAA000000);

		add_image_button_2.setTextSize(elephant.scalable_text_size);

		add_image_button_2.setGravity(Gravity.START);

		add_image_button_3.setText(elephant.main_activity.getResources().getString(R.string.uv_7));

		add_image_button_3.setTextColor(0xAA000000);

		add_image_button_3.setTextSize(elephant.scalable_text_size);

		add_image_button_3.setGravity(Gravity.START);

		elephant.button_texture_0_add_image = add_image_button_0;

		elephant.button_texture_1_add_image = add_image_button_1;
		
		elephant.button_texture_2_add_image = add_image_button_2;

		elephant.button_texture_3_add_image = add_image_button_3;

		// Dividers span the full width and are 2 pixels tall. The value is in raw pixels, not dp,
		// so they look thinner on denser screens.
		divider_0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));

		divider_0.setBackgroundColor(0x22000000);

		divider_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));

		divider_1.setBackgroundColor(0x22000000);

		divider_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));

		divider_2.setBackgroundColor(0x22000000);

		divider_3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));

		divider_3.setBackgroundColor(0x22000000);

		spacer_layout_0.setOrientation(LinearLayout.HORIZONTAL);

		// The four spacers share the single elephant.dialog_spacer LayoutParams object.
		spacer_layout_0.setLayoutParams(elephant.dialog_spacer);

		spacer_layout_1.setOrientation(LinearLayout.HORIZONTAL);

		spacer_layout_1.setLayoutParams(elephant.dialog_spacer);

		spacer_layout_2.setOrientation(LinearLayout.HORIZONTAL);

		spacer_layout_2.setLayoutParams(elephant.dialog_spacer);

		spacer_layout_3.setOrientation(LinearLayout.HORIZONTAL);

		spacer_layout_3.setLayoutParams(elephant.dialog_spacer);

		uv_preview_0.setLayoutParams(elephant.layout_uv_preview);

		// The preview image is set only when a small CPU copy of the texture exists. The view is
		// stored on elephant either way, but it is added to its section only under the same null
		// check further down.
		if(elephant.bitmap_texture_0_cpu_version_mini != null) {

			uv_preview_0.setImageBitmap(elephant.bitmap_texture_0_cpu_version_mini);
		}

		elephant.image_view_uv_preview_0 = uv_preview_0;

		uv_preview_1.setLayoutParams(elephant.layout_uv_preview);

		if(elephant.bitmap_texture_1_cpu_version_mini != null) {

			uv_preview_1.setImageBitmap(elephant.bitmap_texture_1_cpu_version_mini);
		}

		elephant.image_view_uv_preview_1 = uv_preview_1;

		uv_preview_2.setLayoutParams(elephant.layout_uv_preview);

		if(elephant.bitmap_texture_2_cpu_version_mini != null) {

			uv_preview_2.setImageBitmap(elephant.bitmap_texture_2_cpu_version_mini);
		}

		elephant.image_view_uv_preview_2 = uv_preview_2;

		uv_preview_3.setLayoutParams(elephant.layout_uv_preview);

		if(elephant.bitmap_texture_3_cpu_version_mini != null) {

			uv_preview_3.setImageBitmap(elephant.bitmap_texture_3_cpu_version_mini);
		}

		elephant.image_view_uv_preview_3 = uv_preview_3;

		expander_drawable_0.setColor(Color.GRAY);

		expander_drawable_0.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);

		expander_drawable_0.setStroke(2, Color.GRAY);

		expander_drawable_1.setColor(Color.GRAY);

		expander_drawable_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);

		expander_drawable_1.setStroke(2, Color.GRAY);

		expander_drawable_2.setColor(Color.GRAY);

		expander_drawable_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);

		expander_drawable_2.setStroke(2, Color.GRAY);

		expander_drawable_3.setColor(Color.GRAY);

		expander_drawable_3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);

		expander_drawable_3.setStroke(2, Color.GRAY);

		// Spacers and sections alternate, starting with a spacer. The spacer numbering does not
		// follow this order, which has no effect because all spacers share the same LayoutParams.
		root_layout.addView(spacer_layout_0);

		root_layout.addView(expander_layout_0);

		root_layout.addView(spacer_layout_3);

		root_layout.addView(expander_layout_1);
		
		root_layout.addView(spacer_layout_1);
		
		root_layout.addView(expander_layout_2);

		root_layout.addView(spacer_layout_2);

		root_layout.addView(expander_layout_3);

		// Each button sits in its own HorizontalScrollView. A long texture name then scrolls
		// sideways instead of widening the dialog.
		scroll_0.addView(row_0);

		scroll_1.addView(row_1);

		scroll_2.addView(row_2);

		scroll_3.addView(row_3);

		scroll_4.addView(row_4);

		scroll_5.addView(row_5);

		scroll_6.addView(row_6);

		scroll_7.addView(row_7);

		// Rows go in pairs per slot: an even row for the texture button and the next odd row for
		// its add-image button. For example, slot 2 uses rows 4 and 5 inside scrolls 4 and 5.
		row_0.addView(texture_button_0);

		row_1.addView(add_image_button_0);

		// With no texture chosen, the add-image button is INVISIBLE rather than GONE. It keeps its
		// space, so the section height does not depend on the preference.
		if(elephant.shared_preferences.getString("texture_0", "").equals("")) {

			add_image_button_0.setVisibility(View.INVISIBLE);
		}

		row_2.addView(texture_button_1);

		row_3.addView(add_image_button_1);

		if(elephant.shared_preferences.getString("texture_1", "").equals("")) {

			add_image_button_1.setVisibility(View.INVISIBLE);
		}

		row_4.addView(texture_button_2);

		row_5.addView(add_image_button_2);

		if(elephant.shared_preferences.getString("texture_2", "").equals("")) {

			add_image_button_2.setVisibility(View.INVISIBLE);
		}

		row_6.addView(texture_button_3);

		row_7.addView(add_image_button_3);

		if(elephant.shared_preferences.getString("texture_3", "").equals("")) {

			add_image_button_3.setVisibility(View.INVISIBLE);
		}

		label_row_0.addView(label_0);
        
		label_row_0.addView(expander_checkbox_0);

		label_row_1.addView(label_1);

		label_row_1.addView(expander_checkbox_1);
		
		label_row_2.addView(label_2);
		
		label_row_2.addView(expander_checkbox_2);

		label_row_3.addView(label_3);

		label_row_3.addView(expander_checkbox_3);

		expander_layout_0.addView(label_row_0);

		// This name refers to the same layout as expander_sub_layout_0. The listeners below reach
		// the section through this name.
		final LinearLayout linear_layout_expander_sub_0 = expander_sub_layout_0;

		expander_layout_0.addView(expander_sub_layout_0);

		expander_layout_1.addView(label_row_1);

		final LinearLayout linear_layout_expander_sub_1 = expander_sub_layout_1;

		expander_layout_1.addView(expander_sub_layout_1);

		expander_layout_2.addView(label_row_2);

		final LinearLayout linear_layout_expander_sub_2 = expander_sub_layout_2;

		expander_layout_2.addView(linear_layout_expander_sub_2);

		expander_layout_3.addView(label_row_3);

		final LinearLayout linear_layout_expander_sub_3 = expander_sub_layout_3;

		expander_layout_3.addView(linear_layout_expander_sub_3);

    	linear_layout_expander_sub_0.addView(divider_0);

		linear_layout_expander_sub_0.addView(scroll_0);

		linear_layout_expander_sub_0.addView(scroll_1);

		// Within a section the order is divider, texture row, add-image row, then the preview only
		// if a bitmap exists.
		if(elephant.bitmap_texture_0_cpu_version_mini != null) {

			linear_layout_expander_sub_0.addView(uv_preview_0);
		}

		linear_layout_expander_sub_1.addView(divider_1);

		linear_layout_expander_sub_1.addView(scroll_2);

		linear_layout_expander_sub_1.addView(scroll_3);

		if(elephant.bitmap_texture_1_cpu_version_mini != null) {

			linear_layout_expander_sub_1.addView(uv_preview_1);
		}

		linear_layout_expander_sub_2.addView(divider_2);

		linear_layout_expander_sub_2.addView(scroll_4);

		linear_layout_expander_sub_2.addView(scroll_5);

		if(elephant.bitmap_texture_2_cpu_version_mini != null) {

			linear_layout_expander_sub_2.addView(uv_preview_2);
		}

		linear_layout_expander_sub_3.addView(divider_3);

		linear_layout_expander_sub_3.addView(scroll_6);

		linear_layout_expander_sub_3.addView(scroll_7);

		if(elephant.bitmap_texture_3_cpu_version_mini != null) {

			linear_layout_expander_sub_3.addView(uv_preview_3);
		}

		// Runs once the whole view tree is built, so the animation covers the full content.
		DialogCreator.AnimateViewExpansion(elephant, root_layout);

		// Each toggle saves its flag with commit(), which writes synchronously on the calling
		// thread. The flag is therefore stored before the section changes visibility. Expanding
		// animates; collapsing switches to GONE with no animation, so the section frees its space
		// at once.
		expander_checkbox_0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton button, boolean is_checked) {

				elephant.expander_uv_menu_0 = is_checked;

				elephant.editor.putBoolean("expander_uv_menu_0", elephant.expander_uv_menu_0);

				elephant.editor.commit();

				if(elephant.expander_uv_menu_0) {
	
					linear_layout_expander_sub_0.setVisibility(View.VISIBLE);
	
					DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_0);
				}

				else {
	
					linear_layout_expander_sub_0.setVisibility(View.GONE);
				}
			}
		});

		expander_checkbox_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton button, boolean is_checked) {

				elephant.expander_uv_menu_1 = is_checked;

				elephant.editor.putBoolean("expander_uv_menu_1", elephant.expander_uv_menu_1);

				elephant.editor.commit();

				if(elephant.expander_uv_menu_1) {

					linear_layout_expander_sub_1.setVisibility(View.VISIBLE);

					DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_1);
				}

				else {
	
					linear_layout_expander_sub_1.setVisibility(View.GONE);
				}
			}
		});

		expander_checkbox_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton button, boolean is_checked) {

				elephant.expander_uv_menu_2 = is_checked;

				elephant.editor.putBoolean("expander_uv_menu_2", elephant.expander_uv_menu_2);

				elephant.editor.commit();

				if(elephant.expander_uv_menu_2) {

					linear_layout_expander_sub_2.setVisibility(View.VISIBLE);

					DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_2);
				}

				else {
	
					linear_layout_expander_sub_2.setVisibility(View.GONE);
				}
			}
		});

		expander_checkbox_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton button, boolean is_checked) {

				elephant.expander_uv_menu_3 = is_checked;

				elephant.editor.putBoolean("expander_uv_menu_3", elephant.expander_uv_menu_3);

				elephant.editor.commit();

				if(elephant.expander_uv_menu_3) {

					linear_layout_expander_sub_3.setVisibility(View.VISIBLE);

					DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_3);
				}

				else {
	
					linear_layout_expander_sub_3.setVisibility(View.GONE);
				}
			}
		});

		// Gives the anonymous listeners a handle to this renderer. They use it to reach
		// elephant.context, which must be an Activity or the cast throws ClassCastException.
		final GLRenderer renderer = this;

		texture_button_0.setOnClickListener(new View.OnClickListener() {

			// Click listeners already run on the UI thread, so runOnUiThread runs the Runnable
			// immediately rather than queueing it.
			public void onClick(View v) {

				((Activity) renderer.elephant.context).runOnUiThread(new Runnable() {

					public void run() {

						// Each of the eight buttons passes its own fixed code to StartFileBrowser.
						// That code is the only thing telling the slots and the two actions apart
						// in that call. Texture buttons leave the dialog open.
						elephant.main_activity.StartFileBrowser(29864);
					}
				});
			}
		});

		texture_button_1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				((Activity) renderer.elephant.context).runOnUiThread(new Runnable() {

					public void run() {

						elephant.main_activity.StartFileBrowser(13753);
					}
				});
			}
		});

		texture_button_2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				((Activity) renderer.elephant.context).runOnUiThread(new Runnable() {

					public void run() {

						elephant.main_activity.StartFileBrowser(10904);
					}
				});
			}
		});

		texture_button_3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				((Activity) renderer.elephant.context).runOnUiThread(new Runnable() {

					public void run() {

						elephant.main_activity.StartFileBrowser(20572);
					}
				});
			}
		});

		add_image_button_0.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				((Activity) renderer.elephant.context).runOnUiThread(new Runnable() {

					public void run() {

						// The add-image codes are consecutive by slot, from 90284 for slot 0 up to
						// 90287 for slot 3. Unlike the texture buttons, these also dismiss the
						// dialog after starting the browser, which resumes rendering through the
						// dismiss listener.
						elephant.main_activity.StartFileBrowser(90284);

						elephant.dialog.dismiss();
					}
				});
			}
		});

		add_image_button_1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				((Activity) renderer.elephant.context).runOnUiThread(new Runnable() {

					public void run() {

						elephant.main_activity.StartFileBrowser(90285);

						elephant.dialog.dismiss();
					}
				});
			}
		});

		add_image_button_2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				((Activity) renderer.elephant.context).runOnUiThread(new Runnable() {

					public void run() {

						elephant.main_activity.StartFileBrowser(90286);

						elephant.dialog.dismiss();
					}
				});
			}
		});

		add_image_button_3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				((Activity) renderer.elephant.context).runOnUiThread(new Runnable() {

					public void run() {

						elephant.main_activity.StartFileBrowser(90287);

						elephant.dialog.dismiss();
					}
				});
			}
		});

		// The dialog is created last, after every view and listener is in place. Its size comes
		// from elephant.dialog_width and elephant.dialog_height.
		elephant.dialog = DialogCreator.SemiTransparent(elephant, elephant.dialog_width, elephant.dialog_height, new DialogInterface.OnDismissListener() {

			// Every dismissal resets the state set at the top of this method. Clearing dialog lets
			// the menu open again, and clearing paused resumes the renderer.
			public void onDismiss(DialogInterface dialog_interface) {

				elephant.dialog = null;

				elephant.paused = false;

				// Rendering always returns to continuous mode on dismissal, whatever mode was
				// active when the dialog opened.
				elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			}
		}, root_layout);
    }
}
