package eds.mesh.media.modeler3d;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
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
import java.util.Arrays;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.widget.HorizontalScrollView;
import android.app.Activity;
import android.widget.Button;
import android.app.Dialog;
import android.util.Log;
import android.os.Handler;
import android.os.Looper;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import java.io.FileOutputStream;
import android.graphics.Path;
import android.opengl.GLUtils;
import android.widget.RadioButton;

final class GLRenderer implements GLSurfaceView.Renderer {

    private final Elephant elephant;

    protected GLRenderer(Elephant elephant, Context context, GLSurfaceViewExtended glSurfaceViewExtended, EDS_mesh_main_activity eds_mesh_main_activity) {
        this.elephant = elephant;
        this.elephant.glrenderer = this;
    }

    protected List<GameObject> list_of_game_objects_being_worked_on = new ArrayList<>();

    protected List<GameObject> list_of_game_objects_partially_loaded;

    protected float[] model_view_projection_matrix = new float[16];
    protected float[] model_view_matrix = new float[16];
    protected float[] projection_matrix = new float[16];
    protected float[] view_matrix = new float[16];
    protected float[] model_matrix = new float[16];
    protected float[] orthogonal_matrix = new float[16];

    protected int texture_handle[] = new int[100];

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        DrawFrame.InitializeShaders(this.elephant);
        LoadSettings();
        UpdateBrushFootprint(this);
        UpdateBrushTexture(0, this);
        this.elephant.main_activity.CreateSoundPool(
                R.raw.modeler_3d_sound_effect_0,
                R.raw.modeler_3d_sound_effect_1,
                R.raw.modeler_3d_sound_effect_2,
                R.raw.modeler_3d_sound_effect_3
        );

        TouchEngine.SetMatrices(this.elephant, this, 0f, 5f, 15f);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // One timestamp shared by every engine this frame.
        long now = SystemClock.uptimeMillis();

        // Once paused, frames after this one draw only on an explicit render request.
        if(this.elephant.paused) {
            this.elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }

        UpdateFrameCounter();
        UpdateLevel();

        // Matrices are combined only after touch handling, so this frame's product uses whatever
        // that call leaves in them.
        TouchEngine.FeelTheUser(this.elephant, this, list_of_game_objects_being_worked_on, this.elephant.motionevent, now);

        // Model-view is view times model, then projection times that; multiplyMM results must not
        // share an array with either input, hence the separate buffers.
        Matrix.multiplyMM(this.model_view_matrix, 0, this.view_matrix, 0, this.model_matrix, 0);
        Matrix.multiplyMM(this.model_view_projection_matrix, 0, this.projection_matrix, 0, this.model_view_matrix, 0);

        UpdateTexture();
        UploadBitmap();

        ScriptEngine.DoOnDrawFrame(this.elephant, this, list_of_game_objects_being_worked_on, now);

        ScriptToRun.UpdateMainMenuTouchAreas(
                this.elephant,
                this, this.elephant.gameobject_main_menu);
        ScriptToRun.UpdateSecondaryMenuTouchAreas(
                this.elephant,
                this, this.elephant.gameobject_secondary_menu);

        UpdateGameObjectInfo();
        UpdateGameObjectAxis();

        LightEngine.BuildLights(this.elephant, list_of_game_objects_being_worked_on, this);
        AnimationEngine.AnimateLevel(this.elephant, list_of_game_objects_being_worked_on, this);

        DrawFrame.Draw(this.elephant, list_of_game_objects_being_worked_on, this, this.texture_handle);
    }

    protected boolean onTouch(MotionEvent event) {
        // The framework recycles the event after dispatch, so a copy is kept for the GL thread.
        if(event != null) { this.elephant.motionevent = MotionEvent.obtain(event); }
        return true;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);

        this.elephant.pixel_screen_width = width;
        this.elephant.pixel_screen_height = height;

        // Aspect ratio with width normalized to 2 units, e.g. 1080x1920 gives 1.777…, so y spans
        // -1.777 to 1.777 in both projections.
        this.elephant.screen_height     =   this.elephant.pixel_screen_height/  (float) this.elephant.pixel_screen_width;

        // Called after the new size is stored so it sees the new aspect ratio.
        UpdateGameObjectInfo();

        Matrix.orthoM     (this.orthogonal_matrix, 0,  -1f, 1f,  -this.elephant.screen_height, this.elephant.screen_height,  -1f, 1f);

        Matrix.frustumM(this.projection_matrix, 0, -1f, 1f, -this.elephant.screen_height, this.elephant.screen_height, this.elephant.frustum_near, this.elephant.frustum_far);
    }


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

    /**
     * This method opens the add-primitive-shape dialog for the selected object. It does nothing if
     * a dialog is already open or nothing is selected. Rendering stays paused until the dialog is
     * dismissed, and then the shapes are added and the settings saved.
     */
    protected final void AddPrimitiveShapeMenu() {
        // Only one dialog may be open at a time. elephant.dialog is set when the dialog is created
        // below and cleared only in its dismiss listener.
        if (elephant.dialog != null) return;
        // With nothing selected there is no object to add shapes to, so the menu does not open and
        // nothing is paused.
        if (elephant.selected_game_object == null) return;
        // The pause is undone only in the dismiss listener, together with restoring continuous
        // rendering.
        elephant.paused = true;
        // The preview camera sits beyond the selected object by a margin based on its width. For
        // example, width 2.0 and frustum_near 0.1 give 2.0 * 1.2 + 0.1 = 2.5. Height 3.0 gives
        // shape_y = 0.3.
        float shape_z_distance = elephant.selected_game_object.GetObjectWidth() * 1.2f + elephant.frustum_near;
        float shape_y = elephant.selected_game_object.GetObjectHeight() * 0.1f;

        // texture_setup is built from the values in elephant at this point. The listeners call
        // Build again whenever rows, columns or panes change, and the same object is handed to
        // AddArrayOfShapes on dismiss.
        final TextureSetup texture_setup = new TextureSetup(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
        final GameObject game_object = elephant.selected_game_object;
        elephant.shape_location_x = 0f;
        // New shapes start at 40% of the preview camera's y and z. With the numbers above, y = 0.3
        // * 0.4 = 0.12 and z = 2.5 * 0.4 = 1.0. These values are read again only on dismiss.
        elephant.shape_location_y = shape_y * 0.4f;
        elephant.shape_location_z = shape_z_distance * 0.4f;
        // This clamps the pane count to the column count so the dialog opens with panes <=
        // columns, the rule the listeners below keep in both directions. For example, 6 panes and
        // 4 columns become 4 panes.
        if (elephant.number_of_texture_panes > elephant.number_of_columns) {
            elephant.number_of_texture_panes = elephant.number_of_columns;
        }
        File texture_file = null;
        // object_type 0 to 3 pick the matching CPU-side texture file. Any other value leaves
        // texture_file null, and null is then what every UpdateTexturePanesPreview call receives.
        if (game_object.object_type == 0) {
            texture_file = elephant.texture_0_cpu_version_file;
        } else if (game_object.object_type == 1) {
            texture_file = elephant.texture_1_cpu_version_file;
        } else if (game_object.object_type == 2) {
            texture_file = elephant.texture_2_cpu_version_file;
        } else if (game_object.object_type == 3) {
            texture_file = elephant.texture_3_cpu_version_file;
        }
        // The anonymous listeners below may capture only final or effectively final locals, and
        // texture_file is reassigned above, so a final copy is needed.
        final File texture_file_final = texture_file;
        // The panes listeners read elephant.object_type, while the other listeners read
        // game_object.object_type. This copy keeps the two equal for the life of the dialog.
        elephant.object_type = game_object.object_type;
        // The cache limit is one eighth of the maximum heap, counted in kilobytes to match sizeOf.
        // For example, a 512 MB heap gives 536870912 / 1024 / 8 = 65536 KB. A 1000x1000 ARGB_8888
        // bitmap counts as 4000000 / 1024 = 3906 KB. Integer division makes a bitmap under 1 KB
        // count as 0.
        final LruCache<String, Bitmap> MemoryCache = new LruCache<String, Bitmap>((int)(Runtime.getRuntime().maxMemory() / 1024) / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;  // The cache size will be measured in kilobytes.
            }
        };
        final ScrollView scroll_view_add_primitive_shape_main = new ScrollView(elephant.context);
        final ScrollView scroll_view_add_primitive_shape_array_and_position = new ScrollView(elephant.context);
        final ScrollView scroll_view_add_primitive_shape_texture = new ScrollView(elephant.context);
        final LinearLayout layout_add_primitive_shape_main = new LinearLayout(elephant.context);
        final LinearLayout layout_add_primitive_shape_array_and_position = new LinearLayout(elephant.context);
        final LinearLayout layout_add_primitive_shape_texture = new LinearLayout(elephant.context);
        final LinearLayout layout_show_mesh_in_preview_type = new LinearLayout(elephant.context);
        final LinearLayout layout_snap_vertices = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_0 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_1 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_4 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_5 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_6 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_7 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_8 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_9 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_10 = new LinearLayout(elephant.context);
        final LinearLayout layout_checkbox_bumpmap_11 = new LinearLayout(elephant.context);
        final LinearLayout layout_polygon_size = new LinearLayout(elephant.context);
        final LinearLayout layout_number_of_rows = new LinearLayout(elephant.context);
        final LinearLayout layout_number_of_columns = new LinearLayout(elephant.context);
        final LinearLayout layout_spare_0 = new LinearLayout(elephant.context);
        final LinearLayout layout_spare_1 = new LinearLayout(elephant.context);
        final LinearLayout layout_offset_x = new LinearLayout(elephant.context);
        final LinearLayout layout_offset_y = new LinearLayout(elephant.context);
        final LinearLayout layout_number_of_texture_panes = new LinearLayout(elephant.context);
        final LinearLayout layout_shape_count = new LinearLayout(elephant.context);
        final LinearLayout layout_offset_z = new LinearLayout(elephant.context);
        final LinearLayout layout_make_an_array = new LinearLayout(elephant.context);
        final LinearLayout layout_header_add_primitive_shape_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_header_add_primitive_shape_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_header_add_primitive_shape_4 = new LinearLayout(elephant.context);
        final LinearLayout layout_expander_add_primitive_shape_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_expander_add_primitive_shape_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_expander_add_primitive_shape_4 = new LinearLayout(elephant.context);
        final LinearLayout list_texture_panes_checkboxes = new LinearLayout(elephant.context);
        final LinearLayout list_texture_ratios = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_0 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_1 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_4 = new LinearLayout(elephant.context);
        final LinearLayout layout_spacer_5 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_0 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_1 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_2 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_3 = new LinearLayout(elephant.context);
        final LinearLayout layout_section_4 = new LinearLayout(elephant.context);
        final SeekBar seekbar_polygon_size = new SeekBar(elephant.context);
        final SeekBar seekbar_number_of_columns = new SeekBar(elephant.context);
        final SeekBar seekbar_number_of_rows = new SeekBar(elephant.context);
        final SeekBar seekbar_shape_count = new SeekBar(elephant.context);
        final SeekBar seekbar_offset_x = new SeekBar(elephant.context);
        final SeekBar seekbar_offset_z = new SeekBar(elephant.context);
        final SeekBar seekbar_offset_y = new SeekBar(elephant.context);
        final SeekBar seekbar_number_of_texture_panes = new SeekBar(elephant.context);
        final EditText edit_text_polygon_size = new EditText(elephant.context);
        final EditText edit_text_number_of_columns = new EditText(elephant.context);
        final EditText edit_text_number_of_rows = new EditText(elephant.context);
        final EditText edit_text_shape_count = new EditText(elephant.context);
        final EditText edit_text_offset_x = new EditText(elephant.context);
        final EditText edit_text_offset_z = new EditText(elephant.context);
        final EditText edit_text_offset_y = new EditText(elephant.context);
        final EditText edit_text_number_of_texture_panes = new EditText(elephant.context);
        final TextView text_view_add_primitive_shape_0 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_1 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_29 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_6 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_8 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_7 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_9 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_10 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_11 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_12 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_13 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_14 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_15 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_16 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_17 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_18 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_19 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_20 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_21 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_22 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_23 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_24 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_25 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_26 = new TextView(elephant.context);
        final TextView text_view_add_primitive_shape_27 = new TextView(elephant.context);
        final CheckBox checkbox_bumpmap_0 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_1 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_2 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_3 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_4 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_5 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_6 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_7 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_8 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_9 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_10 = new CheckBox(elephant.context);
        final CheckBox checkbox_bumpmap_11 = new CheckBox(elephant.context);
        final CheckBox checkbox_snap_vertices = new CheckBox(elephant.context);
        final CheckBox checkbox_make_an_array = new CheckBox(elephant.context);
        final CheckBox checkbox_expander_add_primitive_shape_2 = new CheckBox(elephant.context);
        final CheckBox checkbox_expander_add_primitive_shape_3 = new CheckBox(elephant.context);
        final CheckBox checkbox_expander_add_primitive_shape_4 = new CheckBox(elephant.context);
        final GradientDrawable background_layout_0 = new GradientDrawable();
        final GradientDrawable background_layout_1 = new GradientDrawable();
        final GradientDrawable background_layout_2 = new GradientDrawable();
        final GradientDrawable background_layout_3 = new GradientDrawable();
        final GradientDrawable background_layout_4 = new GradientDrawable();
        final ImageView image_view_show_texture_in_preview = new ImageView(elephant.context);
        final ImageView image_view_object_uv = new ImageView(elephant.context);

        // The list order must match bumpmap_type. Index i is the box that stands for bumpmap_type
        // i, both for the initial check below and for the click listener.
        final List<CheckBox> list_of_check_boxes_bumpmap_type = new ArrayList<CheckBox>(Arrays.asList(checkbox_bumpmap_0, checkbox_bumpmap_1, checkbox_bumpmap_2, checkbox_bumpmap_3, checkbox_bumpmap_4, checkbox_bumpmap_5, checkbox_bumpmap_6, checkbox_bumpmap_7, checkbox_bumpmap_8, checkbox_bumpmap_9, checkbox_bumpmap_10, checkbox_bumpmap_11));

        // The preview is given a one-element list holding the selected object and the full camera
        // values shape_y and shape_z_distance, not the 40% shape location.
        final GLSurfaceViewGameObjectPreview game_object_preview = new GLSurfaceViewGameObjectPreview(elephant, elephant.context, elephant.main_activity, 2, Arrays.asList(game_object), elephant.show_mesh_in_preview, 0.0f, shape_y, shape_z_distance, true,false);
        game_object_preview.setLayoutParams(elephant.object_preview_dual_pane);
        layout_add_primitive_shape_main.setOrientation(LinearLayout.VERTICAL);
        layout_add_primitive_shape_main.setGravity(Gravity.START);
        layout_add_primitive_shape_array_and_position.setOrientation(LinearLayout.VERTICAL);
        layout_add_primitive_shape_array_and_position.setGravity(Gravity.START);
        layout_add_primitive_shape_texture.setOrientation(LinearLayout.VERTICAL);
        layout_add_primitive_shape_texture.setGravity(Gravity.START);
        layout_show_mesh_in_preview_type.setOrientation(LinearLayout.HORIZONTAL);
        layout_show_mesh_in_preview_type.setGravity(Gravity.START);
        layout_snap_vertices.setOrientation(LinearLayout.HORIZONTAL);
        layout_snap_vertices.setGravity(Gravity.START);
        layout_checkbox_bumpmap_0.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_0.setGravity(Gravity.START);
        layout_checkbox_bumpmap_1.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_1.setGravity(Gravity.START);
        layout_checkbox_bumpmap_2.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_2.setGravity(Gravity.START);
        layout_checkbox_bumpmap_3.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_3.setGravity(Gravity.START);
        layout_checkbox_bumpmap_4.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_4.setGravity(Gravity.START);
        layout_checkbox_bumpmap_5.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_5.setGravity(Gravity.START);
        layout_checkbox_bumpmap_6.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_6.setGravity(Gravity.START);
        layout_checkbox_bumpmap_7.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_7.setGravity(Gravity.START);
        layout_checkbox_bumpmap_8.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_8.setGravity(Gravity.START);
        layout_checkbox_bumpmap_9.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_9.setGravity(Gravity.START);
        layout_checkbox_bumpmap_10.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_10.setGravity(Gravity.START);
        layout_checkbox_bumpmap_11.setOrientation(LinearLayout.HORIZONTAL);
        layout_checkbox_bumpmap_11.setGravity(Gravity.START);
        layout_polygon_size.setOrientation(LinearLayout.HORIZONTAL);
        layout_polygon_size.setGravity(Gravity.START);
        layout_number_of_rows.setOrientation(LinearLayout.HORIZONTAL);
        layout_number_of_rows.setGravity(Gravity.START);
        layout_number_of_columns.setOrientation(LinearLayout.HORIZONTAL);
        layout_number_of_columns.setGravity(Gravity.START);
        layout_spare_0.setOrientation(LinearLayout.HORIZONTAL);
        layout_spare_0.setGravity(Gravity.START);
        layout_spare_1.setOrientation(LinearLayout.HORIZONTAL);
        layout_spare_1.setGravity(Gravity.START);
        layout_offset_x.setOrientation(LinearLayout.HORIZONTAL);
        layout_offset_x.setGravity(Gravity.START);
        layout_offset_y.setOrientation(LinearLayout.HORIZONTAL);
        layout_offset_y.setGravity(Gravity.START);
        layout_number_of_texture_panes.setOrientation(LinearLayout.HORIZONTAL);
        layout_number_of_texture_panes.setGravity(Gravity.START);
        layout_shape_count.setOrientation(LinearLayout.HORIZONTAL);
        layout_shape_count.setGravity(Gravity.START);
        layout_offset_z.setOrientation(LinearLayout.HORIZONTAL);
        layout_offset_z.setGravity(Gravity.START);
        layout_make_an_array.setOrientation(LinearLayout.HORIZONTAL);
        layout_make_an_array.setGravity(Gravity.START);
        layout_header_add_primitive_shape_2.setOrientation(LinearLayout.HORIZONTAL);
        layout_header_add_primitive_shape_2.setGravity(Gravity.START);
        layout_header_add_primitive_shape_3.setOrientation(LinearLayout.HORIZONTAL);
        layout_header_add_primitive_shape_3.setGravity(Gravity.START);
        layout_header_add_primitive_shape_4.setOrientation(LinearLayout.HORIZONTAL);
        layout_header_add_primitive_shape_4.setGravity(Gravity.START);
        layout_spacer_0.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_0.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_1.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_1.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_2.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_2.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_3.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_3.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_4.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_4.setLayoutParams(elephant.dialog_spacer);
        layout_spacer_5.setOrientation(LinearLayout.HORIZONTAL);
        layout_spacer_5.setLayoutParams(elephant.dialog_spacer);
        layout_expander_add_primitive_shape_2.setOrientation(LinearLayout.VERTICAL);
        layout_expander_add_primitive_shape_2.setGravity(Gravity.CENTER);
        layout_expander_add_primitive_shape_3.setOrientation(LinearLayout.VERTICAL);
        layout_expander_add_primitive_shape_3.setGravity(Gravity.CENTER);
        layout_expander_add_primitive_shape_4.setOrientation(LinearLayout.VERTICAL);
        layout_expander_add_primitive_shape_4.setGravity(Gravity.CENTER);
        layout_section_0.setOrientation(LinearLayout.VERTICAL);
        layout_section_0.setGravity(Gravity.CENTER);
        layout_section_0.setBackground(background_layout_0);
        layout_section_1.setOrientation(LinearLayout.VERTICAL);
        layout_section_1.setGravity(Gravity.CENTER);
        layout_section_1.setBackground(background_layout_1);
        layout_section_2.setOrientation(LinearLayout.VERTICAL);
        layout_section_2.setGravity(Gravity.CENTER);
        layout_section_2.setBackground(background_layout_2);
        layout_section_3.setOrientation(LinearLayout.VERTICAL);
        layout_section_3.setGravity(Gravity.CENTER);
        layout_section_3.setBackground(background_layout_3);
        layout_section_4.setOrientation(LinearLayout.VERTICAL);
        layout_section_4.setGravity(Gravity.CENTER);
        layout_section_4.setBackground(background_layout_4);
        list_texture_panes_checkboxes.setOrientation(LinearLayout.VERTICAL);
        list_texture_panes_checkboxes.setGravity(Gravity.CENTER);
        list_texture_ratios.setOrientation(LinearLayout.VERTICAL);
        list_texture_ratios.setGravity(Gravity.CENTER);
        // Each expander opens in the state saved in preferences by its header checkbox.
        layout_expander_add_primitive_shape_2.setVisibility((elephant.expander_add_primitive_shape_2 ? View.VISIBLE : View.GONE));
        layout_expander_add_primitive_shape_3.setVisibility((elephant.expander_add_primitive_shape_3 ? View.VISIBLE : View.GONE));
        layout_expander_add_primitive_shape_4.setVisibility((elephant.expander_add_primitive_shape_4 ? View.VISIBLE : View.GONE));
        final View separator_line_item_0 = new View(elephant.context);
        final View separator_line_item_1 = new View(elephant.context);
        final View separator_line_item_2 = new View(elephant.context);
        final View separator_line_item_3 = new View(elephant.context);
        // Each separator is a 2-pixel line across the full width of its parent.
        separator_line_item_0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_line_item_0.setBackgroundColor(0x22000000);
        separator_line_item_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_line_item_1.setBackgroundColor(0x22000000);
        separator_line_item_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_line_item_2.setBackgroundColor(0x22000000);
        separator_line_item_3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        separator_line_item_3.setBackgroundColor(0x22000000);
        seekbar_number_of_columns.setMax(255);
        // Every composite bar spans 0 to 255. The first argument picks the mapping between value
        // and progress, and each control must use the same code here and in GetCompositeValue: 7
        // for columns, 6 for rows, 5 for polygon size, 10 for shape count, 11 for the three
        // offsets and 18 for panes.
        seekbar_number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
        seekbar_number_of_columns.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_number_of_rows.setMax(255);
        seekbar_number_of_rows.setProgress(GetCompositeValueSeekBarProgress(6, elephant.number_of_rows));
        seekbar_number_of_rows.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_polygon_size.setMax(255);
        seekbar_polygon_size.setProgress(GetCompositeValueSeekBarProgress(5, elephant.polygon_size));
        seekbar_polygon_size.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_shape_count.setMax(255);
        seekbar_shape_count.setProgress(GetCompositeValueSeekBarProgress(10, elephant.shape_count));
        seekbar_shape_count.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_offset_x.setMax(255);
        seekbar_offset_x.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_x));
        seekbar_offset_x.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_offset_z.setMax(255);
        seekbar_offset_z.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_z));
        seekbar_offset_z.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_offset_y.setMax(255);
        seekbar_offset_y.setProgress(GetCompositeValueSeekBarProgress(11, elephant.offset_y));
        seekbar_offset_y.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        seekbar_number_of_texture_panes.setMax(255);
        seekbar_number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
        seekbar_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
        // Each field starts with the current value in Java's default string form, for example
        // "1.5" for a float or "4" for an int.
        String str = "" + elephant.polygon_size;
        edit_text_polygon_size.setText(str);
        edit_text_polygon_size.setTextColor(0xAA000000);
        edit_text_polygon_size.setTextSize(elephant.scalable_text_size);
        edit_text_polygon_size.setGravity(Gravity.START);
        edit_text_polygon_size.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        // These InputType flags are distinct bits, so adding them equals OR-ing them. Polygon size
        // takes unsigned decimals, the counts take whole numbers only, and the offsets take signed
        // decimals.
        edit_text_polygon_size.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        str = "" + elephant.number_of_columns;
        edit_text_number_of_columns.setText(str);
        edit_text_number_of_columns.setTextColor(0xAA000000);
        edit_text_number_of_columns.setTextSize(elephant.scalable_text_size);
        edit_text_number_of_columns.setGravity(Gravity.START);
        edit_text_number_of_columns.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        edit_text_number_of_columns.setInputType(InputType.TYPE_CLASS_NUMBER);
        str = "" + elephant.number_of_rows;
        edit_text_number_of_rows.setText(str);
        edit_text_number_of_rows.setTextColor(0xAA000000);
        edit_text_number_of_rows.setTextSize(elephant.scalable_text_size);
        edit_text_number_of_rows.setGravity(Gravity.START);
        edit_text_number_of_rows.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        edit_text_number_of_rows.setInputType(InputType.TYPE_CLASS_NUMBER);
        str = "" + elephant.shape_count;
        edit_text_shape_count.setText(str);
        edit_text_shape_count.setTextColor(0xAA000000);
        edit_text_shape_count.setTextSize(elephant.scalable_text_size);
        edit_text_shape_count.setGravity(Gravity.START);
        edit_text_shape_count.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        edit_text_shape_count.setInputType(InputType.TYPE_CLASS_NUMBER);
        str = "" + elephant.offset_x;
        edit_text_offset_x.setText(str);
        edit_text_offset_x.setTextColor(0xAA000000);
        edit_text_offset_x.setTextSize(elephant.scalable_text_size);
        edit_text_offset_x.setGravity(Gravity.START);
        edit_text_offset_x.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_text_offset_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        str = "" + elephant.offset_z;
        edit_text_offset_z.setText(str);
        edit_text_offset_z.setTextColor(0xAA000000);
        edit_text_offset_z.setTextSize(elephant.scalable_text_size);
        edit_text_offset_z.setGravity(Gravity.START);
        edit_text_offset_z.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_text_offset_z.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        str = "" + elephant.offset_y;
        edit_text_offset_y.setText(str);
        edit_text_offset_y.setTextColor(0xAA000000);
        edit_text_offset_y.setTextSize(elephant.scalable_text_size);
        edit_text_offset_y.setGravity(Gravity.START);
        edit_text_offset_y.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit_text_offset_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        str = "" + elephant.number_of_texture_panes;
        edit_text_number_of_texture_panes.setText(str);
        edit_text_number_of_texture_panes.setTextColor(0xAA000000);
        edit_text_number_of_texture_panes.setTextSize(elephant.scalable_text_size);
        edit_text_number_of_texture_panes.setGravity(Gravity.START);
        edit_text_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
        edit_text_number_of_texture_panes.setInputType(InputType.TYPE_CLASS_NUMBER);
        text_view_add_primitive_shape_0.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_0));
        text_view_add_primitive_shape_0.setTextColor(0xAA000000);
        text_view_add_primitive_shape_0.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_0.setGravity(Gravity.START);
        text_view_add_primitive_shape_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_1.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_1));
        text_view_add_primitive_shape_1.setTextColor(0xAA000000);
        text_view_add_primitive_shape_1.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_1.setGravity(Gravity.START);
        text_view_add_primitive_shape_1.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_29.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_29));
        text_view_add_primitive_shape_29.setTextColor(0xAA000000);
        text_view_add_primitive_shape_29.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_29.setGravity(Gravity.START);
        text_view_add_primitive_shape_29.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_22.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_22));
        text_view_add_primitive_shape_22.setTextColor(0xAA000000);
        text_view_add_primitive_shape_22.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_22.setGravity(Gravity.START);
        text_view_add_primitive_shape_22.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_21.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_21));
        text_view_add_primitive_shape_21.setTextColor(0xAA000000);
        text_view_add_primitive_shape_21.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_21.setGravity(Gravity.START);
        text_view_add_primitive_shape_21.setLayoutParams(elephant.layout_dual_pane_text_view_long);
        text_view_add_primitive_shape_6.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_6));
        text_view_add_primitive_shape_6.setTextColor(0xAA000000);
        text_view_add_primitive_shape_6.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_6.setGravity(Gravity.START);
        text_view_add_primitive_shape_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_8.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_8));
        text_view_add_primitive_shape_8.setTextColor(0xAA000000);
        text_view_add_primitive_shape_8.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_8.setGravity(Gravity.START);
        text_view_add_primitive_shape_8.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_7.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_7));
        text_view_add_primitive_shape_7.setTextColor(0xAA000000);
        text_view_add_primitive_shape_7.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_7.setGravity(Gravity.START);
        text_view_add_primitive_shape_7.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_9.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_9));
        text_view_add_primitive_shape_9.setTextColor(0xAA000000);
        text_view_add_primitive_shape_9.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_9.setGravity(Gravity.START);
        text_view_add_primitive_shape_9.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_10.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_10));
        text_view_add_primitive_shape_10.setTextColor(0xAA000000);
        text_view_add_primitive_shape_10.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_10.setGravity(Gravity.START);
        text_view_add_primitive_shape_10.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_11.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_11));
        text_view_add_primitive_shape_11.setTextColor(0xAA000000);
        text_view_add_primitive_shape_11.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_11.setGravity(Gravity.START);
        text_view_add_primitive_shape_11.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_12.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_12));
        text_view_add_primitive_shape_12.setTextColor(0xAA000000);
        text_view_add_primitive_shape_12.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_12.setGravity(Gravity.START);
        text_view_add_primitive_shape_12.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_13.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_13));
        text_view_add_primitive_shape_13.setTextColor(0xAA000000);
        text_view_add_primitive_shape_13.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_13.setGravity(Gravity.START);
        text_view_add_primitive_shape_13.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_14.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_14));
        text_view_add_primitive_shape_14.setTextColor(0xAA000000);
        text_view_add_primitive_shape_14.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_14.setGravity(Gravity.START);
        text_view_add_primitive_shape_14.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_15.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_15));
        text_view_add_primitive_shape_15.setTextColor(0xAA000000);
        text_view_add_primitive_shape_15.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_15.setGravity(Gravity.START);
        text_view_add_primitive_shape_15.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_16.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_16));
        text_view_add_primitive_shape_16.setTextColor(0xAA000000);
        text_view_add_primitive_shape_16.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_16.setGravity(Gravity.START);
        text_view_add_primitive_shape_16.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_17.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_17));
        text_view_add_primitive_shape_17.setTextColor(0xAA000000);
        text_view_add_primitive_shape_17.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_17.setGravity(Gravity.START);
        text_view_add_primitive_shape_17.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_18.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_18));
        text_view_add_primitive_shape_18.setTextColor(0xAA000000);
        text_view_add_primitive_shape_18.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_18.setGravity(Gravity.START);
        text_view_add_primitive_shape_18.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_19.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_19));
        text_view_add_primitive_shape_19.setTextColor(0xAA000000);
        text_view_add_primitive_shape_19.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_19.setGravity(Gravity.START);
        text_view_add_primitive_shape_19.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_20.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_20));
        text_view_add_primitive_shape_20.setTextColor(0xAA000000);
        text_view_add_primitive_shape_20.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_20.setGravity(Gravity.START);
        text_view_add_primitive_shape_20.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_23.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_23));
        text_view_add_primitive_shape_23.setTextColor(0xAA000000);
        text_view_add_primitive_shape_23.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_23.setGravity(Gravity.START);
        text_view_add_primitive_shape_23.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_24.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_24));
        text_view_add_primitive_shape_24.setTextColor(0xAA000000);
        text_view_add_primitive_shape_24.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_24.setGravity(Gravity.START);
        text_view_add_primitive_shape_24.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_25.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_25));
        text_view_add_primitive_shape_25.setTextColor(0xAA000000);
        text_view_add_primitive_shape_25.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_25.setGravity(Gravity.START);
        text_view_add_primitive_shape_25.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_26.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_26));
        text_view_add_primitive_shape_26.setTextColor(0xAA000000);
        text_view_add_primitive_shape_26.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_26.setGravity(Gravity.START);
        text_view_add_primitive_shape_26.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        text_view_add_primitive_shape_27.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_27));
        text_view_add_primitive_shape_27.setTextColor(0xAA000000);
        text_view_add_primitive_shape_27.setTextSize(elephant.scalable_text_size);
        text_view_add_primitive_shape_27.setGravity(Gravity.START);
        text_view_add_primitive_shape_27.setLayoutParams(elephant.layout_dual_pane_text_view_short);
        checkbox_snap_vertices.setChecked(elephant.snap_vertices_on_exit_from_menu);
        checkbox_make_an_array.setChecked(elephant.make_an_array);

        checkbox_expander_add_primitive_shape_2.setChecked(elephant.expander_add_primitive_shape_2);
        checkbox_expander_add_primitive_shape_3.setChecked(elephant.expander_add_primitive_shape_3);
        checkbox_expander_add_primitive_shape_4.setChecked(elephant.expander_add_primitive_shape_4);

        background_layout_0.setColor(Color.GRAY);
        background_layout_0.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_0.setStroke(2, Color.GRAY);
        background_layout_1.setColor(Color.GRAY);
        background_layout_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_1.setStroke(2, Color.GRAY);
        background_layout_2.setColor(Color.GRAY);
        background_layout_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_2.setStroke(2, Color.GRAY);
        background_layout_3.setColor(Color.GRAY);
        background_layout_3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_3.setStroke(2, Color.GRAY);
        background_layout_4.setColor(Color.GRAY);
        background_layout_4.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
        background_layout_4.setStroke(2, Color.GRAY);

        // This uses the same mapping as the click handler: 0 and 1 have their own icons, and any
        // other value shows icon 2.
        int show_texture_in_preview_image_resource = R.drawable.icon_show_texture_in_preview_0;
        if (elephant.show_mesh_in_preview == 0) {
            show_texture_in_preview_image_resource = R.drawable.icon_show_texture_in_preview_0;
        } else {
            if (elephant.show_mesh_in_preview == 1) {
                show_texture_in_preview_image_resource = R.drawable.icon_show_texture_in_preview_1;
            } else {
                show_texture_in_preview_image_resource = R.drawable.icon_show_texture_in_preview_2;
            }
        }
        image_view_show_texture_in_preview.setBackgroundResource(show_texture_in_preview_image_resource);
        image_view_show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);

        image_view_object_uv.setBackgroundResource(elephant.object_uv_glrenderer_object_preview ? R.drawable.icon_object_uv_1 : R.drawable.icon_object_uv_0);
        image_view_object_uv.setLayoutParams(elephant.layout_menu_icon);

        // Only bumpmap_type values 0 to 11 check a box. Any other value opens the dialog with no
        // box checked.
        if (elephant.bumpmap_type == 0) {
            checkbox_bumpmap_0.setChecked(true);
        } else if (elephant.bumpmap_type == 1) {
            checkbox_bumpmap_1.setChecked(true);
        } else if (elephant.bumpmap_type == 2) {
            checkbox_bumpmap_2.setChecked(true);
        } else if (elephant.bumpmap_type == 3) {
            checkbox_bumpmap_3.setChecked(true);
        } else if (elephant.bumpmap_type == 4) {
            checkbox_bumpmap_4.setChecked(true);
        } else if (elephant.bumpmap_type == 5) {
            checkbox_bumpmap_5.setChecked(true);
        } else if (elephant.bumpmap_type == 6) {
            checkbox_bumpmap_6.setChecked(true);
        } else if (elephant.bumpmap_type == 7) {
            checkbox_bumpmap_7.setChecked(true);
        } else if (elephant.bumpmap_type == 8) {
            checkbox_bumpmap_8.setChecked(true);
        } else if (elephant.bumpmap_type == 9) {
            checkbox_bumpmap_9.setChecked(true);
        } else if (elephant.bumpmap_type == 10) {
            checkbox_bumpmap_10.setChecked(true);
        } else if (elephant.bumpmap_type == 11) {
            checkbox_bumpmap_11.setChecked(true);
        }

        // Array rows start hidden when array mode is off. The make_an_array listener shows or
        // hides the same five views, so both places must list the same views.
        if (elephant.make_an_array == false) {
            separator_line_item_2.setVisibility(View.GONE);
            layout_shape_count.setVisibility(View.GONE);
            layout_offset_x.setVisibility(View.GONE);
            layout_offset_z.setVisibility(View.GONE);
            layout_offset_y.setVisibility(View.GONE);
        }

        // The previews are filled before the layouts are attached, so the dialog opens with
        // current content.
        UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
        UpdateTextureRatiosPreview(elephant, list_texture_ratios, texture_setup, elephant.number_of_rows);
        UpdateShapePreviewGameObject(game_object.object_type);
        // The view tree has three scroll views, one per dialog pane. Section 0, in the main pane,
        // holds the preview toggles. Section 1 holds the array controls. Sections 2 to 4 hold bump
        // map type with mesh size, texture panes and texture ratios.
        scroll_view_add_primitive_shape_main.addView(layout_add_primitive_shape_main);
        scroll_view_add_primitive_shape_array_and_position.addView(layout_add_primitive_shape_array_and_position);
        scroll_view_add_primitive_shape_texture.addView(layout_add_primitive_shape_texture);
        layout_add_primitive_shape_main.addView(layout_section_0);
        layout_add_primitive_shape_array_and_position.addView(layout_spacer_2);
        layout_add_primitive_shape_array_and_position.addView(layout_section_1);
        layout_add_primitive_shape_array_and_position.addView(layout_spacer_0);
        layout_add_primitive_shape_texture.addView(layout_section_2);
        layout_add_primitive_shape_texture.addView(layout_spacer_1);
        layout_add_primitive_shape_texture.addView(layout_section_3);
        layout_add_primitive_shape_texture.addView(layout_spacer_5);
        layout_add_primitive_shape_texture.addView(layout_section_4);
        layout_show_mesh_in_preview_type.addView(image_view_show_texture_in_preview);
        layout_show_mesh_in_preview_type.addView(image_view_object_uv);
        layout_snap_vertices.addView(text_view_add_primitive_shape_21);
        layout_snap_vertices.addView(checkbox_snap_vertices);

        layout_checkbox_bumpmap_0.addView(text_view_add_primitive_shape_9);
        layout_checkbox_bumpmap_0.addView(checkbox_bumpmap_0);
        layout_checkbox_bumpmap_1.addView(text_view_add_primitive_shape_10);
        layout_checkbox_bumpmap_1.addView(checkbox_bumpmap_1);
        layout_checkbox_bumpmap_2.addView(text_view_add_primitive_shape_11);
        layout_checkbox_bumpmap_2.addView(checkbox_bumpmap_2);
        layout_checkbox_bumpmap_3.addView(text_view_add_primitive_shape_12);
        layout_checkbox_bumpmap_3.addView(checkbox_bumpmap_3);
        layout_checkbox_bumpmap_4.addView(text_view_add_primitive_shape_13);
        layout_checkbox_bumpmap_4.addView(checkbox_bumpmap_4);
        layout_checkbox_bumpmap_5.addView(text_view_add_primitive_shape_14);
        layout_checkbox_bumpmap_5.addView(checkbox_bumpmap_5);
        layout_checkbox_bumpmap_6.addView(text_view_add_primitive_shape_15);
        layout_checkbox_bumpmap_6.addView(checkbox_bumpmap_6);
        layout_checkbox_bumpmap_7.addView(text_view_add_primitive_shape_16);
        layout_checkbox_bumpmap_7.addView(checkbox_bumpmap_7);
        layout_checkbox_bumpmap_8.addView(text_view_add_primitive_shape_17);
        layout_checkbox_bumpmap_8.addView(checkbox_bumpmap_8);
        layout_checkbox_bumpmap_9.addView(text_view_add_primitive_shape_18);
        layout_checkbox_bumpmap_9.addView(checkbox_bumpmap_9);
        layout_checkbox_bumpmap_10.addView(text_view_add_primitive_shape_19);
        layout_checkbox_bumpmap_10.addView(checkbox_bumpmap_10);
        layout_checkbox_bumpmap_11.addView(text_view_add_primitive_shape_20);
        layout_checkbox_bumpmap_11.addView(checkbox_bumpmap_11);

        layout_polygon_size.addView(text_view_add_primitive_shape_6);
        layout_polygon_size.addView(edit_text_polygon_size);
        layout_polygon_size.addView(seekbar_polygon_size);

        layout_number_of_rows.addView(text_view_add_primitive_shape_8);
        layout_number_of_rows.addView(edit_text_number_of_rows);
        layout_number_of_rows.addView(seekbar_number_of_rows);

        layout_number_of_columns.addView(text_view_add_primitive_shape_7);
        layout_number_of_columns.addView(edit_text_number_of_columns);
        layout_number_of_columns.addView(seekbar_number_of_columns);

        layout_header_add_primitive_shape_4.addView(text_view_add_primitive_shape_29);
        layout_header_add_primitive_shape_4.addView(checkbox_expander_add_primitive_shape_4);
        layout_number_of_texture_panes.addView(text_view_add_primitive_shape_27);
        layout_number_of_texture_panes.addView(edit_text_number_of_texture_panes);
        layout_number_of_texture_panes.addView(seekbar_number_of_texture_panes);

        layout_make_an_array.addView(text_view_add_primitive_shape_22);
        layout_make_an_array.addView(checkbox_make_an_array);
        layout_shape_count.addView(text_view_add_primitive_shape_23);
        layout_shape_count.addView(edit_text_shape_count);
        layout_shape_count.addView(seekbar_shape_count);

        layout_offset_x.addView(text_view_add_primitive_shape_24);
        layout_offset_x.addView(edit_text_offset_x);
        layout_offset_x.addView(seekbar_offset_x);

        layout_offset_z.addView(text_view_add_primitive_shape_25);
        layout_offset_z.addView(edit_text_offset_z);
        layout_offset_z.addView(seekbar_offset_z);

        layout_offset_y.addView(text_view_add_primitive_shape_26);
        layout_offset_y.addView(edit_text_offset_y);
        layout_offset_y.addView(seekbar_offset_y);
        layout_header_add_primitive_shape_2.addView(text_view_add_primitive_shape_0);
        layout_header_add_primitive_shape_2.addView(checkbox_expander_add_primitive_shape_2);
        layout_header_add_primitive_shape_3.addView(text_view_add_primitive_shape_1);
        layout_header_add_primitive_shape_3.addView(checkbox_expander_add_primitive_shape_3);
        layout_section_0.addView(layout_show_mesh_in_preview_type);
        layout_section_0.addView(layout_snap_vertices);
        layout_section_1.addView(layout_make_an_array);
        layout_section_1.addView(separator_line_item_2);
        layout_section_1.addView(layout_shape_count);
        layout_section_1.addView(layout_offset_x);
        layout_section_1.addView(layout_offset_z);
        layout_section_1.addView(layout_offset_y);
        layout_section_2.addView(layout_header_add_primitive_shape_2);
        layout_section_2.addView(layout_expander_add_primitive_shape_2);
        layout_section_3.addView(layout_header_add_primitive_shape_3);
        layout_section_3.addView(layout_expander_add_primitive_shape_3);
        layout_section_4.addView(layout_header_add_primitive_shape_4);
        layout_section_4.addView(layout_expander_add_primitive_shape_4);

        layout_expander_add_primitive_shape_2.addView(separator_line_item_0);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_0);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_1);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_2);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_3);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_4);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_5);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_6);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_7);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_8);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_9);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_10);
        layout_expander_add_primitive_shape_2.addView(layout_checkbox_bumpmap_11);
        layout_expander_add_primitive_shape_2.addView(layout_polygon_size);
        layout_expander_add_primitive_shape_2.addView(layout_number_of_rows);
        layout_expander_add_primitive_shape_2.addView(layout_number_of_columns);

        layout_expander_add_primitive_shape_3.addView(separator_line_item_1);
        layout_expander_add_primitive_shape_3.addView(layout_number_of_texture_panes);
        layout_expander_add_primitive_shape_3.addView(layout_spacer_4);
        layout_expander_add_primitive_shape_3.addView(list_texture_panes_checkboxes);

        layout_expander_add_primitive_shape_4.addView(separator_line_item_3);
        layout_expander_add_primitive_shape_4.addView(list_texture_ratios);

        // Only the texture pane is animated when the dialog opens. Each expander is animated again
        // when its checkbox opens it.
        DialogCreator.AnimateViewExpansion(elephant, layout_add_primitive_shape_texture);
        // Checking fromUser keeps programmatic setProgress calls, such as the one in the columns
        // listener, from running this handler again and looping between the two controls.
        seekbar_number_of_texture_panes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The fourth argument is true for every control whose result is cast to int
                    // (panes, columns, rows, count) and false for the float ones (polygon size,
                    // offsets). The last argument is true from a seek bar listener and false from
                    // a text watcher. The code 18 must match the one used to set this bar's
                    // progress.
                    elephant.number_of_texture_panes = (int)GetCompositeValue(layout_number_of_texture_panes, edit_text_number_of_texture_panes, seekbar_number_of_texture_panes, true, 18, true);
                    // This enforces the rule number_of_texture_panes <= number_of_columns from the
                    // panes side: raising panes above columns raises columns to match, and both
                    // column controls are updated. For example, with 4 columns, dragging panes to
                    // 6 makes columns 6.
                    if (elephant.number_of_texture_panes > elephant.number_of_columns) {
                        elephant.number_of_columns = elephant.number_of_texture_panes;
                        seekbar_number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
                        edit_text_number_of_columns.setText("" + elephant.number_of_columns);
                    }
                    // The texture setup is rebuilt with the new counts before either preview reads
                    // it.
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
                    // This equals game_object.object_type, because it was copied into elephant
                    // when the menu opened.
                    UpdateShapePreviewGameObject(elephant.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_27 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The from_user flag swallows one text change. When it is false, this change is
                // ignored and the flag is re-armed to true. Code that sets this field's text and
                // does not want it handled must clear from_user right before the setText call.
                // Every watcher in this menu follows the same rule.
                if (elephant.from_user == true) {
                    elephant.number_of_texture_panes = (int)GetCompositeValue(layout_number_of_texture_panes, edit_text_number_of_texture_panes, seekbar_number_of_texture_panes, true, 18, false);
                    if (elephant.number_of_texture_panes > elephant.number_of_columns) {
                        elephant.number_of_columns = elephant.number_of_texture_panes;
                        seekbar_number_of_columns.setProgress(GetCompositeValueSeekBarProgress(7, elephant.number_of_columns));
                        edit_text_number_of_columns.setText("" + elephant.number_of_columns);
                    }
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
                    UpdateShapePreviewGameObject(elephant.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_number_of_texture_panes.addTextChangedListener(text_watcher_add_primitive_shape_27);
        checkbox_expander_add_primitive_shape_2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elephant.expander_add_primitive_shape_2 = isChecked;
                // commit writes synchronously, so the expander state is stored even if the dialog
                // is closed right after.
                elephant.editor.putBoolean("expander_add_primitive_shape_2", elephant.expander_add_primitive_shape_2);
                elephant.editor.commit();
                if (elephant.expander_add_primitive_shape_2 == true) {
                    // The view is made visible before the animation starts, so the expansion runs
                    // on a laid-out view.
                    layout_expander_add_primitive_shape_2.setVisibility(View.VISIBLE);
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_add_primitive_shape_2);
                } else {
                    layout_expander_add_primitive_shape_2.setVisibility(View.GONE);
                }
            }
        });
        checkbox_expander_add_primitive_shape_3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elephant.expander_add_primitive_shape_3 = isChecked;
                elephant.editor.putBoolean("expander_add_primitive_shape_3", elephant.expander_add_primitive_shape_3);
                elephant.editor.commit();
                if (elephant.expander_add_primitive_shape_3 == true) {
                    layout_expander_add_primitive_shape_3.setVisibility(View.VISIBLE);
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_add_primitive_shape_3);
                } else {
                    layout_expander_add_primitive_shape_3.setVisibility(View.GONE);
                }
            }
        });
        checkbox_expander_add_primitive_shape_4.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elephant.expander_add_primitive_shape_4 = isChecked;
                elephant.editor.putBoolean("expander_add_primitive_shape_4", elephant.expander_add_primitive_shape_4);
                elephant.editor.commit();
                if (elephant.expander_add_primitive_shape_4 == true) {
                    layout_expander_add_primitive_shape_4.setVisibility(View.VISIBLE);
                    DialogCreator.AnimateViewExpansion(elephant, layout_expander_add_primitive_shape_4);
                } else {
                    layout_expander_add_primitive_shape_4.setVisibility(View.GONE);
                }
            }
        });
        seekbar_shape_count.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // shape_count is used on dismiss only when array mode is on.
                    elephant.shape_count = (int)GetCompositeValue(layout_shape_count, edit_text_shape_count, seekbar_shape_count, true, 10, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_21 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.shape_count = (int)GetCompositeValue(layout_shape_count, edit_text_shape_count, seekbar_shape_count, true, 10, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_shape_count.addTextChangedListener(text_watcher_add_primitive_shape_21);
        seekbar_offset_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.offset_x = GetCompositeValue(layout_offset_x, edit_text_offset_x, seekbar_offset_x, false, 11, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_23 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.offset_x = GetCompositeValue(layout_offset_x, edit_text_offset_x, seekbar_offset_x, false, 11, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_offset_x.addTextChangedListener(text_watcher_add_primitive_shape_23);
        seekbar_offset_z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.offset_z = GetCompositeValue(layout_offset_z, edit_text_offset_z, seekbar_offset_z, false, 11, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_24 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.offset_z = GetCompositeValue(layout_offset_z, edit_text_offset_z, seekbar_offset_z, false, 11, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_offset_z.addTextChangedListener(text_watcher_add_primitive_shape_24);
        seekbar_offset_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.offset_y = GetCompositeValue(layout_offset_y, edit_text_offset_y, seekbar_offset_y, false, 11, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_25 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.offset_y = GetCompositeValue(layout_offset_y, edit_text_offset_y, seekbar_offset_y, false, 11, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_offset_y.addTextChangedListener(text_watcher_add_primitive_shape_25);
        seekbar_polygon_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.polygon_size = GetCompositeValue(layout_polygon_size, edit_text_polygon_size, seekbar_polygon_size, false, 5, true);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_6 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.polygon_size = GetCompositeValue(layout_polygon_size, edit_text_polygon_size, seekbar_polygon_size, false, 5, false);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_polygon_size.addTextChangedListener(text_watcher_add_primitive_shape_6);
        seekbar_number_of_columns.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    elephant.number_of_columns = (int)GetCompositeValue(layout_number_of_columns, edit_text_number_of_columns, seekbar_number_of_columns, true, 7, true);
                    // This enforces the same rule from the columns side: lowering columns below
                    // panes drags panes down with it. For example, with 5 panes, setting columns
                    // to 3 makes panes 3. The texture setup and the panes preview are rebuilt after
                    // every column change.
                    if (elephant.number_of_texture_panes > elephant.number_of_columns) {
                        elephant.number_of_texture_panes = elephant.number_of_columns;
                        seekbar_number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
                        edit_text_number_of_texture_panes.setText("" + elephant.number_of_texture_panes);
                    }
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_7 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.number_of_columns = (int)GetCompositeValue(layout_number_of_columns, edit_text_number_of_columns, seekbar_number_of_columns, true, 7, false);
                    if (elephant.number_of_texture_panes > elephant.number_of_columns) {
                        elephant.number_of_texture_panes = elephant.number_of_columns;
                        seekbar_number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(18, elephant.number_of_texture_panes));
                        edit_text_number_of_texture_panes.setText("" + elephant.number_of_texture_panes);
                    }
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTexturePanesPreview(elephant, list_texture_panes_checkboxes, texture_file_final, MemoryCache, texture_setup);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_number_of_columns.addTextChangedListener(text_watcher_add_primitive_shape_7);
        seekbar_number_of_rows.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // A change in rows rebuilds the setup and the ratios preview only. The panes
                    // preview depends on columns and pane count, not rows.
                    elephant.number_of_rows = (int)GetCompositeValue(layout_number_of_rows, edit_text_number_of_rows, seekbar_number_of_rows, true, 6, true);
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTextureRatiosPreview(elephant, list_texture_ratios, texture_setup, elephant.number_of_rows);
                    UpdateShapePreviewGameObject(game_object.object_type);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextWatcher text_watcher_add_primitive_shape_8 = new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (elephant.from_user == true) {
                    elephant.number_of_rows = (int)GetCompositeValue(layout_number_of_rows, edit_text_number_of_rows, seekbar_number_of_rows, true, 6, false);
                    texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                    UpdateTextureRatiosPreview(elephant, list_texture_ratios, texture_setup, elephant.number_of_rows);
                    UpdateShapePreviewGameObject(game_object.object_type);
                } else {
                    elephant.from_user = true;
                }
            }
        };
        edit_text_number_of_rows.addTextChangedListener(text_watcher_add_primitive_shape_8);
        // Toggles act only while a preview renderer exists, and then cycle 0 to 1 to 2 to 0. Any
        // value other than 0 or 1 goes back to 0.
        image_view_show_texture_in_preview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (elephant.glrenderer_game_object_preview != null) {
                    if (elephant.show_mesh_in_preview == 0) {
                        elephant.show_mesh_in_preview = 1;
                        image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
                    } else {
                        if (elephant.show_mesh_in_preview == 1) {
                            elephant.show_mesh_in_preview = 2;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
                        } else {
                            elephant.show_mesh_in_preview = 0;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
                        }
                    }
                    // Pushing the value into the live preview renderer makes it take effect
                    // without rebuilding the preview.
                    elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;
                    elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
                    elephant.editor.commit();
                }
            }
        });
        image_view_object_uv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (elephant.glrenderer_game_object_preview != null) {
                    if (elephant.object_uv_glrenderer_object_preview == true) {
                        elephant.object_uv_glrenderer_object_preview = false;
                        image_view_object_uv.setBackgroundResource(R.drawable.icon_object_uv_0);
                    } else {
                        elephant.object_uv_glrenderer_object_preview = true;
                        image_view_object_uv.setBackgroundResource(R.drawable.icon_object_uv_1);
                    }
                    // This has the same effect for the UV overlay flag: the live renderer gets it
                    // at once and the preference stores it.
                    elephant.glrenderer_game_object_preview.object_uv = elephant.object_uv_glrenderer_object_preview;
                    elephant.editor.putBoolean("object_uv_glrenderer_object_preview", elephant.object_uv_glrenderer_object_preview);
                    elephant.editor.commit();
                }
            }
        });
        // The preference is stored at once, but snap_vertices itself is set only when the dialog
        // is dismissed.
        checkbox_snap_vertices.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                elephant.snap_vertices_on_exit_from_menu = isChecked;
                elephant.editor.putBoolean("snap_vertices_on_exit_from_menu", elephant.snap_vertices_on_exit_from_menu);
                elephant.editor.commit();
            }
        });
        checkbox_make_an_array.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling array mode shows or hides the same five views as the initial check,
                // stores the flag and refreshes the preview, since the shape count in use changes.
                elephant.make_an_array = isChecked;
                int visibility = View.GONE;
                if (elephant.make_an_array) {
                    visibility = View.VISIBLE;
                    DialogCreator.AnimateViewExpansion(elephant, separator_line_item_2);
                    DialogCreator.AnimateViewExpansion(elephant, layout_shape_count);
                    DialogCreator.AnimateViewExpansion(elephant, layout_offset_x);
                    DialogCreator.AnimateViewExpansion(elephant, layout_offset_z);
                    DialogCreator.AnimateViewExpansion(elephant, layout_offset_y);
                }
                separator_line_item_2.setVisibility(visibility);
                layout_shape_count.setVisibility(visibility);
                layout_offset_x.setVisibility(visibility);
                layout_offset_z.setVisibility(visibility);
                layout_offset_y.setVisibility(visibility);
                elephant.editor.putBoolean("make_an_array", elephant.make_an_array);
                elephant.editor.commit();

                UpdateShapePreviewGameObject(game_object.object_type);
            }
        });
        // A click listener is used rather than a checked-change listener, so setChecked calls made
        // while updating the group do not re-enter this handler. The list passed in is ordered so
        // that its index equals bumpmap_type.
        final View.OnClickListener checkbox_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateCheckBoxList(list_of_check_boxes_bumpmap_type, (CheckBox)view);
                // The first checked box in index order decides bumpmap_type. If none is checked
                // after the update, bumpmap_type keeps its previous value.
                if (checkbox_bumpmap_0.isChecked()) {
                    elephant.bumpmap_type = 0;
                } else if (checkbox_bumpmap_1.isChecked()) {
                    elephant.bumpmap_type = 1;
                } else if (checkbox_bumpmap_2.isChecked()) {
                    elephant.bumpmap_type = 2;
                } else if (checkbox_bumpmap_3.isChecked()) {
                    elephant.bumpmap_type = 3;
                } else if (checkbox_bumpmap_4.isChecked()) {
                    elephant.bumpmap_type = 4;
                } else if (checkbox_bumpmap_5.isChecked()) {
                    elephant.bumpmap_type = 5;
                } else if (checkbox_bumpmap_6.isChecked()) {
                    elephant.bumpmap_type = 6;
                } else if (checkbox_bumpmap_7.isChecked()) {
                    elephant.bumpmap_type = 7;
                } else if (checkbox_bumpmap_8.isChecked()) {
                    elephant.bumpmap_type = 8;
                } else if (checkbox_bumpmap_9.isChecked()) {
                    elephant.bumpmap_type = 9;
                } else if (checkbox_bumpmap_10.isChecked()) {
                    elephant.bumpmap_type = 10;
                } else if (checkbox_bumpmap_11.isChecked()) {
                    elephant.bumpmap_type = 11;
                }
                UpdateShapePreviewGameObject(game_object.object_type);
            }
        };
        checkbox_bumpmap_0.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_1.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_2.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_3.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_4.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_5.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_6.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_7.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_8.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_9.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_10.setOnClickListener(checkbox_listener);
        checkbox_bumpmap_11.setOnClickListener(checkbox_listener);

        // Dismissing the dialog is the one point where the shapes are added and the settings are
        // saved, so every way of closing it commits. The preview and the three scroll views fill
        // the four panes.
        elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                // One shape is added unless array mode is on. A saved shape_count has no effect
                // while make_an_array is false, even though it is still written to preferences
                // below.
                int shape_count_current = 1;
                if (elephant.make_an_array) {
                    shape_count_current = elephant.shape_count;
                }
                // The shapes are placed at shape_location_x/y/z, the 40% values set when the menu
                // opened, not at the preview camera distance. The current texture_setup is passed,
                // so it must reflect the last rows, columns and panes change.
                game_object.AddArrayOfShapes(elephant, false, false, elephant.bumpmap_type, shape_count_current, elephant.shape_location_x, elephant.shape_location_y, elephant.shape_location_z, elephant.number_of_rows, elephant.number_of_columns, elephant.polygon_size, texture_setup, elephant.offset_x, elephant.offset_y, elephant.offset_z);
                elephant.type_of_list_menu = 0;
                elephant.touch_engine_mode = 2;
                // The selected object becomes the one being edited, with the touch engine in mode
                // 2.
                elephant.game_object = elephant.selected_game_object;
                if (elephant.snap_vertices_on_exit_from_menu) {
                    elephant.snap_vertices = 1;
                } else {
                    elephant.snap_vertices = 0;
                }
                // Only the first number_of_texture_panes entries of each destination_uv array are
                // saved. Those arrays must hold at least that many entries, or this loop throws.
                for (int i=0; i<elephant.number_of_texture_panes; ++i) {
                    elephant.editor.putFloat("destination_uv_top_" + i, elephant.destination_uv_top[i]);
                    elephant.editor.putFloat("destination_uv_bottom_" + i, elephant.destination_uv_bottom[i]);
                    elephant.editor.putFloat("destination_uv_left_" + i, elephant.destination_uv_left[i]);
                    elephant.editor.putFloat("destination_uv_right_" + i, elephant.destination_uv_right[i]);
                }
                // Every texture ratio is saved, not just those for the current pane count.
                for (int i=0; i<elephant.texture_ratios.length; ++i) {
                    elephant.editor.putFloat("texture_ratios_" + i, elephant.texture_ratios[i]);
                }
                elephant.editor.putFloat("offset_x", elephant.offset_x);
                elephant.editor.putFloat("offset_y", elephant.offset_y);
                elephant.editor.putFloat("offset_z", elephant.offset_z);
                elephant.editor.putInt("shape_count", elephant.shape_count);
                elephant.editor.putInt("number_of_rows", elephant.number_of_rows);
                elephant.editor.putInt("number_of_columns", elephant.number_of_columns);
                elephant.editor.putFloat("polygon_size", elephant.polygon_size);
                elephant.editor.putInt("bumpmap_type", elephant.bumpmap_type);
                elephant.editor.putInt("number_of_texture_panes", elephant.number_of_texture_panes);
                // A single commit writes all the values above, so they are stored together.
                elephant.editor.commit();
                // Clearing dialog reopens the guard at the top of AddPrimitiveShapeMenu. Nothing
                // else in this method clears it, so skipping this line would block the menu for
                // good.
                elephant.dialog = null;
                elephant.paused = false;
                // Continuous rendering resumes only here, together with the unpause above.
                elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        }, game_object_preview, scroll_view_add_primitive_shape_main, scroll_view_add_primitive_shape_array_and_position, scroll_view_add_primitive_shape_texture);
    }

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

    /**
     * Opens the three-pane properties dialog for the selected object. Location edits apply
     * immediately. All other edits are applied when the dialog is dismissed, which also unpauses
     * and resumes rendering.
     */
    protected final void ObjectPropertiesMenu() {
        // Only one dialog is allowed at a time. While elephant.dialog is set, calling this again
        // does nothing.
        if (elephant.dialog == null) {
            // With nothing selected, this returns before pausing, so no state is changed.
            if (elephant.selected_game_object == null) return;
            // Paused for as long as the dialog is open. Only the dismiss listener below sets it
            // back to false.
            elephant.paused = true;
            // Places the preview camera back from the object in proportion to its width, plus the
            // near plane so small objects are not clipped. For example, width 10 with frustum_near
            // 1 gives a distance of 13.
            final float preview_distance = elephant.selected_game_object.GetObjectWidth() * 1.2f
                    + elephant.frustum_near;
            // Raises the preview view slightly, by a tenth of the object's height. A height of 5
            // gives an offset of 0.5.
            final float preview_offset_y = elephant.selected_game_object.GetObjectHeight() * 0.1f;
            final String texture_type = elephant.selected_game_object.GetTextureType(elephant, false);
            final View separating_line_0 = new View(elephant.context);
            final View separating_line_1 = new View(elephant.context);
            final View separating_line_2 = new View(elephant.context);
            final View separating_line_3 = new View(elephant.context);
            final ScrollView left_pane = new ScrollView(elephant.context);
            final ScrollView middle_pane = new ScrollView(elephant.context);
            final ScrollView right_pane = new ScrollView(elephant.context);
            final LinearLayout vertical_layout_scroll_view_1 = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_scroll_view_2 = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_scroll_view_3 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_1 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_2 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_3 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_4 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_spacer_5 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_name = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_number_of_points = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_type_of_texture = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_number_of_animations = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_number_of_frames = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_life_points = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_OnCreate = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_OnDeath = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_OnDamaged = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_on_frame = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_OnTouch = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_inventory_item_0 = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_texture = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_texture_x = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_texture_y = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_preview_icon = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_location = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_object_properties_header = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_location_header = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_header = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_a = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_r = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_g = new LinearLayout(elephant.context);
            final LinearLayout horizontal_layout_reflective_color_b = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_preview_icon_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_texture_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_object_properties_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_location_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_reflective_color_wrapper = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_object_properties_expander = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_location_expander = new LinearLayout(elephant.context);
            final LinearLayout vertical_layout_reflective_color_expander = new LinearLayout(elephant.context);
            final TextView text_view_property_0 = new TextView(elephant.context);
            final TextView text_view_property_9 = new TextView(elephant.context);
            final TextView text_view_property_17 = new TextView(elephant.context);
            final TextView text_view_property_19 = new TextView(elephant.context);
            final TextView text_view_property_16 = new TextView(elephant.context);
            final TextView text_view_property_15 = new TextView(elephant.context);
            final TextView text_view_property_14 = new TextView(elephant.context);
            final TextView text_view_property_13 = new TextView(elephant.context);
            final TextView text_view_property_12 = new TextView(elephant.context);
            final TextView text_view_property_8 = new TextView(elephant.context);
            final TextView text_view_property_7 = new TextView(elephant.context);
            final TextView text_view_property_6 = new TextView(elephant.context);
            final TextView text_view_property_5 = new TextView(elephant.context);
            final TextView text_view_property_4 = new TextView(elephant.context);
            final TextView text_view_property_3 = new TextView(elephant.context);
            final TextView text_view_property_2 = new TextView(elephant.context);
            final TextView text_view_property_1 = new TextView(elephant.context);
            final TextView text_view_property_10 = new TextView(elephant.context);
            final TextView text_view_property_11 = new TextView(elephant.context);
            final TextView text_view_property_20 = new TextView(elephant.context);
            final TextView text_view_property_21 = new TextView(elephant.context);
            final TextView text_view_property_22 = new TextView(elephant.context);
            final TextView text_view_property_23 = new TextView(elephant.context);
            final SeekBar seek_bar_reflective_color_a = new SeekBar(elephant.context);
            final SeekBar seek_bar_reflective_color_r = new SeekBar(elephant.context);
            final SeekBar seek_bar_reflective_color_g = new SeekBar(elephant.context);
            final SeekBar seek_bar_reflective_color_b = new SeekBar(elephant.context);
            final EditText edit_text_name = new EditText(elephant.context);
            final EditText edit_text_life_points = new EditText(elephant.context);
            final EditText edit_text_OnCreate = new EditText(elephant.context);
            final EditText edit_text_OnDeath = new EditText(elephant.context);
            final EditText edit_text_OnDamaged = new EditText(elephant.context);
            final EditText edit_text_reflective_color = new EditText(elephant.context);
            final EditText edit_text_inventory_item_0 = new EditText(elephant.context);
            final EditText edit_text_on_frame = new EditText(elephant.context);
            final EditText edit_text_OnTouch = new EditText(elephant.context);
            final EditText edit_text_texture_x = new EditText(elephant.context);
            final EditText edit_text_texture_y = new EditText(elephant.context);
            final EditText edit_text_number_of_points = new EditText(elephant.context);
            final EditText edit_text_type_of_texture = new EditText(elephant.context);
            final EditText edit_text_number_of_animations = new EditText(elephant.context);
            final EditText edit_text_number_of_frames = new EditText(elephant.context);
            final EditText edit_text_object_location_x = new EditText(elephant.context);
            final EditText edit_text_object_location_y = new EditText(elephant.context);
            final EditText edit_text_object_location_z = new EditText(elephant.context);
            final EditText edit_text_object_location_rotation = new EditText(elephant.context);
            final EditText edit_text_reflective_color_a = new EditText(elephant.context);
            final EditText edit_text_reflective_color_r = new EditText(elephant.context);
            final EditText edit_text_reflective_color_g = new EditText(elephant.context);
            final EditText edit_text_reflective_color_b = new EditText(elephant.context);
            final CheckBox checkbox_texture = new CheckBox(elephant.context);
            final CheckBox checkbox_object_properties = new CheckBox(elephant.context);
            final CheckBox checkbox_location_properties = new CheckBox(elephant.context);
            final CheckBox checkbox_reflective_color_properties = new CheckBox(elephant.context);
            final GradientDrawable gradient_drawable_preview_icon = new GradientDrawable();
            final GradientDrawable gradient_drawable_texture = new GradientDrawable();
            final GradientDrawable gradient_drawable_object_properties = new GradientDrawable();
            final GradientDrawable gradient_drawable_location = new GradientDrawable();
            final GradientDrawable gradient_drawable_reflective_color = new GradientDrawable();
            final ImageView image_view_show_texture_in_preview = new ImageView(elephant.context);
            // The preview is given a one-element list holding only the selected object, together
            // with the current mesh display mode.
            final GLSurfaceViewGameObjectPreview glsurfaceview_game_object_preview = new GLSurfaceViewGameObjectPreview(elephant,
                    elephant.context, elephant.main_activity, 0,
                    Arrays.asList(elephant.selected_game_object), elephant.show_mesh_in_preview,
                    0.0f, preview_offset_y, preview_distance, true, false);
            glsurfaceview_game_object_preview.setLayoutParams(elephant.object_preview_dual_pane);
            // Expander states come from persisted preferences. Each checkbox is set before its
            // listener is attached further down, so this initial setChecked does not trigger a
            // preference commit or an animation.
            checkbox_object_properties.setChecked(elephant.expander_object_properties_2);
            checkbox_location_properties.setChecked(elephant.expander_object_properties_3);
            checkbox_reflective_color_properties.setChecked(elephant.expander_object_properties_4);
            vertical_layout_scroll_view_1.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_scroll_view_1.setGravity(Gravity.START);
            vertical_layout_scroll_view_2.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_scroll_view_2.setGravity(Gravity.START);
            vertical_layout_scroll_view_3.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_scroll_view_3.setGravity(Gravity.START);
            horizontal_layout_name.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_name.setGravity(Gravity.START);
            horizontal_layout_number_of_points.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_number_of_points.setGravity(Gravity.START);
            horizontal_layout_type_of_texture.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_type_of_texture.setGravity(Gravity.START);
            horizontal_layout_number_of_animations.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_number_of_animations.setGravity(Gravity.START);
            horizontal_layout_number_of_frames.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_number_of_frames.setGravity(Gravity.START);
            horizontal_layout_life_points.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_life_points.setGravity(Gravity.START);
            horizontal_layout_OnCreate.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_OnCreate.setGravity(Gravity.START);
            horizontal_layout_OnDeath.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_OnDeath.setGravity(Gravity.START);
            horizontal_layout_OnDamaged.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_OnDamaged.setGravity(Gravity.START);
            horizontal_layout_on_frame.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_on_frame.setGravity(Gravity.START);
            horizontal_layout_OnTouch.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_OnTouch.setGravity(Gravity.START);
            horizontal_layout_inventory_item_0.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_inventory_item_0.setGravity(Gravity.START);
            horizontal_layout_reflective_color.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color.setGravity(Gravity.START);
            horizontal_layout_texture.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_texture.setGravity(Gravity.START);
            horizontal_layout_texture_x.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_texture_x.setGravity(Gravity.START);
            // The texture offset rows start hidden, matching the texture checkbox, which starts
            // unticked. The separator between them is hidden for the same reason further down.
            horizontal_layout_texture_x.setVisibility(View.GONE);
            horizontal_layout_texture_y.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_texture_y.setGravity(Gravity.START);
            horizontal_layout_texture_y.setVisibility(View.GONE);
            horizontal_layout_preview_icon.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_preview_icon.setGravity(Gravity.START);
            horizontal_layout_location.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_location.setGravity(Gravity.START);
            horizontal_layout_object_properties_header.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_object_properties_header.setGravity(Gravity.START);
            horizontal_layout_location_header.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_location_header.setGravity(Gravity.START);
            horizontal_layout_reflective_color_header.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_header.setGravity(Gravity.START);
            horizontal_layout_reflective_color_a.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_a.setGravity(Gravity.START);
            horizontal_layout_reflective_color_r.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_r.setGravity(Gravity.START);
            horizontal_layout_reflective_color_g.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_g.setGravity(Gravity.START);
            horizontal_layout_reflective_color_b.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_reflective_color_b.setGravity(Gravity.START);
            horizontal_layout_spacer_1.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_1.setLayoutParams(elephant.dialog_spacer);
            horizontal_layout_spacer_2.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_2.setLayoutParams(elephant.dialog_spacer);
            horizontal_layout_spacer_3.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_3.setLayoutParams(elephant.dialog_spacer);
            horizontal_layout_spacer_4.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_4.setLayoutParams(elephant.dialog_spacer);
            horizontal_layout_spacer_5.setOrientation(LinearLayout.HORIZONTAL);
            horizontal_layout_spacer_5.setLayoutParams(elephant.dialog_spacer);
            vertical_layout_preview_icon_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_preview_icon_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_preview_icon_wrapper.setBackground(gradient_drawable_preview_icon);
            vertical_layout_texture_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_texture_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_texture_wrapper.setBackground(gradient_drawable_texture);
            vertical_layout_object_properties_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_object_properties_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_object_properties_wrapper.setBackground(gradient_drawable_object_properties);
            vertical_layout_location_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_location_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_location_wrapper.setBackground(gradient_drawable_location);
            vertical_layout_reflective_color_wrapper.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_reflective_color_wrapper.setGravity(Gravity.CENTER);
            vertical_layout_reflective_color_wrapper.setBackground(gradient_drawable_reflective_color);
            vertical_layout_object_properties_expander.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_object_properties_expander.setGravity(Gravity.CENTER);
            // Visibility must match the checkbox set above. The checkbox listener only changes
            // visibility on later toggles.
            vertical_layout_object_properties_expander.setVisibility(elephant.expander_object_properties_2 ?
                    View.VISIBLE : View.GONE);
            vertical_layout_location_expander.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_location_expander.setGravity(Gravity.CENTER);
            vertical_layout_location_expander.setVisibility(elephant.expander_object_properties_3 ?
                    View.VISIBLE : View.GONE);
            vertical_layout_reflective_color_expander.setOrientation(LinearLayout.VERTICAL);
            vertical_layout_reflective_color_expander.setGravity(Gravity.CENTER);
            vertical_layout_reflective_color_expander.setVisibility(elephant.expander_object_properties_4 ?
                    View.VISIBLE : View.GONE);
            // A maximum of 255 gives one seek-bar step per value of an 8-bit color channel.
            seek_bar_reflective_color_a.setMax(255);
            // The packed color is ARGB with alpha in the top byte. The shift is arithmetic, so for
            // alpha of 0x80 or more the shifted value is negative until the 0xFF mask restores
            // 0..255. Dividing by 255f maps the byte onto 0..1, so 0x80 becomes about 0.502 and
            // 0xFF becomes exactly 1.0.
            float reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 24) & 0xFF) / 255f;
            // Every reflective-color call in this method passes the same index 14, both here and
            // in GetCompositeValue in the listeners below. Keep them in step if one changes.
            seek_bar_reflective_color_a.setProgress(GetCompositeValueSeekBarProgress(14, reflective_color_f));
            seek_bar_reflective_color_a.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
            seek_bar_reflective_color_r.setMax(255);
            // Same unpacking as for alpha, with red in the second byte from the top.
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 16) & 0xFF) / 255f;
            seek_bar_reflective_color_r.setProgress(GetCompositeValueSeekBarProgress(14, reflective_color_f));
            seek_bar_reflective_color_r.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
            seek_bar_reflective_color_g.setMax(255);
            // Green is in the third byte.
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 8) & 0xFF) / 255f;
            seek_bar_reflective_color_g.setProgress(GetCompositeValueSeekBarProgress(14, reflective_color_f));
            seek_bar_reflective_color_g.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
            seek_bar_reflective_color_b.setMax(255);
            // Blue is the lowest byte, so no shift is needed.
            reflective_color_f = (Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() & 0xFF) / 255f;
            seek_bar_reflective_color_b.setProgress(GetCompositeValueSeekBarProgress(14, reflective_color_f));
            seek_bar_reflective_color_b.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
            // These fields get a digits-only keyboard with no sign or decimal point. They are read
            // back with Integer.parseInt on dismiss.
            edit_text_OnCreate.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_OnDeath.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_OnDamaged.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_reflective_color.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_inventory_item_0.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_on_frame.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_OnTouch.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_text_life_points.setInputType(InputType.TYPE_CLASS_NUMBER);
            // All text is filled in before any watcher is attached, so these setText calls do not
            // trigger write-backs.
            edit_text_name.setText(elephant.selected_game_object.name);
            edit_text_name.setTextColor(0xAA000000);
            edit_text_name.setTextSize(elephant.scalable_text_size);
            edit_text_name.setGravity(Gravity.START);
            edit_text_name.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
            edit_text_OnCreate.setText("" + elephant.selected_game_object.OnCreate);
            edit_text_OnCreate.setTextColor(0xAA000000);
            edit_text_OnCreate.setTextSize(elephant.scalable_text_size);
            edit_text_OnCreate.setGravity(Gravity.START);
            edit_text_OnCreate.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_OnDeath.setText("" + elephant.selected_game_object.OnDeath);
            edit_text_OnDeath.setTextColor(0xAA000000);
            edit_text_OnDeath.setTextSize(elephant.scalable_text_size);
            edit_text_OnDeath.setGravity(Gravity.START);
            edit_text_OnDeath.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_OnDamaged.setText("" + elephant.selected_game_object.OnDamaged);
            edit_text_OnDamaged.setTextColor(0xAA000000);
            edit_text_OnDamaged.setTextSize(elephant.scalable_text_size);
            edit_text_OnDamaged.setGravity(Gravity.START);
            edit_text_OnDamaged.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_reflective_color.setText("" + elephant.selected_game_object.reflective_color);
            edit_text_reflective_color.setTextColor(0xAA000000);
            edit_text_reflective_color.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color.setGravity(Gravity.START);
            edit_text_reflective_color.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_inventory_item_0.setText("" + elephant.selected_game_object.inventory_item_0);
            edit_text_inventory_item_0.setTextColor(0xAA000000);
            edit_text_inventory_item_0.setTextSize(elephant.scalable_text_size);
            edit_text_inventory_item_0.setGravity(Gravity.START);
            edit_text_inventory_item_0.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_on_frame.setText("" + elephant.selected_game_object.on_frame);
            edit_text_on_frame.setTextColor(0xAA000000);
            edit_text_on_frame.setTextSize(elephant.scalable_text_size);
            edit_text_on_frame.setGravity(Gravity.START);
            edit_text_on_frame.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_OnTouch.setText("" + elephant.selected_game_object.OnTouch);
            edit_text_OnTouch.setTextColor(0xAA000000);
            edit_text_OnTouch.setTextSize(elephant.scalable_text_size);
            edit_text_OnTouch.setGravity(Gravity.START);
            edit_text_OnTouch.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_life_points.setText("" + elephant.selected_game_object.life_points);
            edit_text_life_points.setTextColor(0xAA000000);
            edit_text_life_points.setTextSize(elephant.scalable_text_size);
            edit_text_life_points.setGravity(Gravity.START);
            edit_text_life_points.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_texture_x.setTextColor(0xAA000000);
            edit_text_texture_x.setTextSize(elephant.scalable_text_size);
            edit_text_texture_x.setGravity(Gravity.START);
            edit_text_texture_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_texture_y.setTextColor(0xAA000000);
            edit_text_texture_y.setTextSize(elephant.scalable_text_size);
            edit_text_texture_y.setGravity(Gravity.START);
            edit_text_texture_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            // The point, texture-type, animation and frame counts are display-only. They are
            // disabled and never read back on dismiss.
            edit_text_number_of_points.setText("" + elephant.selected_game_object.points.size());
            edit_text_number_of_points.setTextColor(0xAA000000);
            edit_text_number_of_points.setTextSize(elephant.scalable_text_size);
            edit_text_number_of_points.setGravity(Gravity.START);
            edit_text_number_of_points.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_number_of_points.setEnabled(false);
            edit_text_type_of_texture.setText(texture_type);
            edit_text_type_of_texture.setTextColor(0xAA000000);
            edit_text_type_of_texture.setTextSize(elephant.scalable_text_size);
            edit_text_type_of_texture.setGravity(Gravity.START);
            edit_text_type_of_texture.setLayoutParams(elephant.layout_dual_pane_edit_text_long);
            edit_text_type_of_texture.setEnabled(false);
            edit_text_number_of_animations.setText("" + elephant.selected_game_object.list_of_animations_triangles.size());
            edit_text_number_of_animations.setTextColor(0xAA000000);
            edit_text_number_of_animations.setTextSize(elephant.scalable_text_size);
            edit_text_number_of_animations.setGravity(Gravity.START);
            edit_text_number_of_animations.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_number_of_animations.setEnabled(false);
            edit_text_number_of_frames.setText("" + elephant.selected_game_object.GetTotalNumberOfFrames());
            edit_text_number_of_frames.setTextColor(0xAA000000);
            edit_text_number_of_frames.setTextSize(elephant.scalable_text_size);
            edit_text_number_of_frames.setGravity(Gravity.START);
            edit_text_number_of_frames.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_number_of_frames.setEnabled(false);
            // Location values are shown with Java's default float formatting, so whole numbers
            // appear as "1.0".
            edit_text_object_location_x.setText("" + elephant.selected_game_object.location.x);
            edit_text_object_location_x.setTextColor(0xAA000000);
            edit_text_object_location_x.setTextSize(elephant.scalable_text_size);
            edit_text_object_location_x.setGravity(Gravity.START);
            edit_text_object_location_x.setLayoutParams(elephant.layout_dual_pane_edit_text_very_short);
            // Location fields allow a sign and a decimal point because they are parsed as floats.
            edit_text_object_location_x.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edit_text_object_location_y.setText("" + elephant.selected_game_object.location.y);
            edit_text_object_location_y.setTextColor(0xAA000000);
            edit_text_object_location_y.setTextSize(elephant.scalable_text_size);
            edit_text_object_location_y.setGravity(Gravity.START);
            edit_text_object_location_y.setLayoutParams(elephant.layout_dual_pane_edit_text_very_short);
            edit_text_object_location_y.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edit_text_object_location_z.setText("" + elephant.selected_game_object.location.z);
            edit_text_object_location_z.setTextColor(0xAA000000);
            edit_text_object_location_z.setTextSize(elephant.scalable_text_size);
            edit_text_object_location_z.setGravity(Gravity.START);
            edit_text_object_location_z.setLayoutParams(elephant.layout_dual_pane_edit_text_very_short);
            edit_text_object_location_z.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edit_text_object_location_rotation.setText("" + elephant.selected_game_object.location.rotation);
            edit_text_object_location_rotation.setTextColor(0xAA000000);
            edit_text_object_location_rotation.setTextSize(elephant.scalable_text_size);
            edit_text_object_location_rotation.setGravity(Gravity.START);
            edit_text_object_location_rotation.setLayoutParams(elephant.layout_dual_pane_edit_text_very_short);
            edit_text_object_location_rotation.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            // Recomputes the alpha fraction separately for the text field. It is shown at full
            // float precision, for example "0.5019608" for 0x80, and that text is what the dismiss
            // listener parses.
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 24) & 0xFF) / 255f;
            edit_text_reflective_color_a.setText("" + reflective_color_f);
            edit_text_reflective_color_a.setTextColor(0xAA000000);
            edit_text_reflective_color_a.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color_a.setGravity(Gravity.START);
            edit_text_reflective_color_a.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            // The channel fields accept signed decimals even though only 0..1 maps cleanly onto a
            // byte when repacked on dismiss.
            edit_text_reflective_color_a.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 16) & 0xFF) / 255f;
            edit_text_reflective_color_r.setText("" + reflective_color_f);
            edit_text_reflective_color_r.setTextColor(0xAA000000);
            edit_text_reflective_color_r.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color_r.setGravity(Gravity.START);
            edit_text_reflective_color_r.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_reflective_color_r.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            reflective_color_f = ((Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() >> 8) & 0xFF) / 255f;
            edit_text_reflective_color_g.setText("" + reflective_color_f);
            edit_text_reflective_color_g.setTextColor(0xAA000000);
            edit_text_reflective_color_g.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color_g.setGravity(Gravity.START);
            edit_text_reflective_color_g.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_reflective_color_g.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            reflective_color_f = (Integer.valueOf(elephant.selected_game_object.reflective_color).intValue() & 0xFF) / 255f;
            edit_text_reflective_color_b.setText("" + reflective_color_f);
            edit_text_reflective_color_b.setTextColor(0xAA000000);
            edit_text_reflective_color_b.setTextSize(elephant.scalable_text_size);
            edit_text_reflective_color_b.setGravity(Gravity.START);
            edit_text_reflective_color_b.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
            edit_text_reflective_color_b.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            text_view_property_10.setText(elephant.main_activity.getResources().getString(R.string.object_properties_10));
            text_view_property_10.setTextColor(0xAA000000);
            text_view_property_10.setTextSize(elephant.scalable_text_size);
            text_view_property_10.setGravity(Gravity.START);
            text_view_property_10.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_11.setText(elephant.main_activity.getResources().getString(R.string.object_properties_11));
            text_view_property_11.setTextColor(0xAA000000);
            text_view_property_11.setTextSize(elephant.scalable_text_size);
            text_view_property_11.setGravity(Gravity.START);
            text_view_property_11.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_16.setText(elephant.main_activity.getResources().getString(R.string.object_properties_16));
            text_view_property_16.setTextColor(0xAA000000);
            text_view_property_16.setTextSize(elephant.scalable_text_size);
            text_view_property_16.setGravity(Gravity.START);
            text_view_property_16.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_15.setText(elephant.main_activity.getResources().getString(R.string.object_properties_15));
            text_view_property_15.setTextColor(0xAA000000);
            text_view_property_15.setTextSize(elephant.scalable_text_size);
            text_view_property_15.setGravity(Gravity.START);
            text_view_property_15.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_14.setText(elephant.main_activity.getResources().getString(R.string.object_properties_14));
            text_view_property_14.setTextColor(0xAA000000);
            text_view_property_14.setTextSize(elephant.scalable_text_size);
            text_view_property_14.setGravity(Gravity.START);
            text_view_property_14.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_13.setText(elephant.main_activity.getResources().getString(R.string.object_properties_13));
            text_view_property_13.setTextColor(0xAA000000);
            text_view_property_13.setTextSize(elephant.scalable_text_size);
            text_view_property_13.setGravity(Gravity.START);
            text_view_property_13.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_12.setText(elephant.main_activity.getResources().getString(R.string.object_properties_12));
            text_view_property_12.setTextColor(0xAA000000);
            text_view_property_12.setTextSize(elephant.scalable_text_size);
            text_view_property_12.setGravity(Gravity.START);
            text_view_property_12.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_8.setText(elephant.main_activity.getResources().getString(R.string.object_properties_8));
            text_view_property_8.setTextColor(0xAA000000);
            text_view_property_8.setTextSize(elephant.scalable_text_size);
            text_view_property_8.setGravity(Gravity.START);
            text_view_property_8.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_7.setText(elephant.main_activity.getResources().getString(R.string.object_properties_7));
            text_view_property_7.setTextColor(0xAA000000);
            text_view_property_7.setTextSize(elephant.scalable_text_size);
            text_view_property_7.setGravity(Gravity.START);
            text_view_property_7.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_6.setText(elephant.main_activity.getResources().getString(R.string.object_properties_6));
            text_view_property_6.setTextColor(0xAA000000);
            text_view_property_6.setTextSize(elephant.scalable_text_size);
            text_view_property_6.setGravity(Gravity.START);
            text_view_property_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_5.setText(elephant.main_activity.getResources().getString(R.string.object_properties_5));
            text_view_property_5.setTextColor(0xAA000000);
            text_view_property_5.setTextSize(elephant.scalable_text_size);
            text_view_property_5.setGravity(Gravity.START);
            text_view_property_5.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_4.setText(elephant.main_activity.getResources().getString(R.string.object_properties_4));
            text_view_property_4.setTextColor(0xAA000000);
            text_view_property_4.setTextSize(elephant.scalable_text_size);
            text_view_property_4.setGravity(Gravity.START);
            text_view_property_4.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_3.setText(elephant.main_activity.getResources().getString(R.string.object_properties_3));
            text_view_property_3.setTextColor(0xAA000000);
            text_view_property_3.setTextSize(elephant.scalable_text_size);
            text_view_property_3.setGravity(Gravity.START);
            text_view_property_3.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_2.setText(elephant.main_activity.getResources().getString(R.string.object_properties_2));
            text_view_property_2.setTextColor(0xAA000000);
            text_view_property_2.setTextSize(elephant.scalable_text_size);
            text_view_property_2.setGravity(Gravity.START);
            text_view_property_2.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_1.setText(elephant.main_activity.getResources().getString(R.string.object_properties_1));
            text_view_property_1.setTextColor(0xAA000000);
            text_view_property_1.setTextSize(elephant.scalable_text_size);
            text_view_property_1.setGravity(Gravity.START);
            text_view_property_1.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_20.setText(elephant.main_activity.getResources().getString(R.string.object_properties_20));
            text_view_property_20.setTextColor(0xAA000000);
            text_view_property_20.setTextSize(elephant.scalable_text_size);
            text_view_property_20.setGravity(Gravity.START);
            text_view_property_20.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_21.setText(elephant.main_activity.getResources().getString(R.string.object_properties_21));
            text_view_property_21.setTextColor(0xAA000000);
            text_view_property_21.setTextSize(elephant.scalable_text_size);
            text_view_property_21.setGravity(Gravity.START);
            text_view_property_21.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_22.setText(elephant.main_activity.getResources().getString(R.string.object_properties_22));
            text_view_property_22.setTextColor(0xAA000000);
            text_view_property_22.setTextSize(elephant.scalable_text_size);
            text_view_property_22.setGravity(Gravity.START);
            text_view_property_22.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_23.setText(elephant.main_activity.getResources().getString(R.string.object_properties_23));
            text_view_property_23.setTextColor(0xAA000000);
            text_view_property_23.setTextSize(elephant.scalable_text_size);
            text_view_property_23.setGravity(Gravity.START);
            text_view_property_23.setLayoutParams(elephant.layout_dual_pane_text_view_short);
            text_view_property_0.setText(elephant.main_activity.getResources().getString(R.string.object_properties_0));
            text_view_property_0.setTextColor(0xAA000000);
            text_view_property_0.setTextSize(elephant.scalable_text_size);
            text_view_property_0.setGravity(Gravity.START);
            text_view_property_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);
            text_view_property_9.setText(elephant.main_activity.getResources().getString(R.string.object_properties_9));
            text_view_property_9.setTextColor(0xAA000000);
            text_view_property_9.setTextSize(elephant.scalable_text_size);
            text_view_property_9.setGravity(Gravity.START);
            text_view_property_9.setLayoutParams(elephant.layout_dual_pane_text_view_long);
            text_view_property_17.setText(elephant.main_activity.getResources().getString(R.string.object_properties_17));
            text_view_property_17.setTextColor(0xAA000000);
            text_view_property_17.setTextSize(elephant.scalable_text_size);
            text_view_property_17.setGravity(Gravity.START);
            text_view_property_17.setLayoutParams(elephant.layout_dual_pane_text_view_long);
            text_view_property_19.setText(elephant.main_activity.getResources().getString(R.string.object_properties_19));
            text_view_property_19.setTextColor(0xAA000000);
            text_view_property_19.setTextSize(elephant.scalable_text_size);
            text_view_property_19.setGravity(Gravity.START);
            text_view_property_19.setLayoutParams(elephant.layout_dual_pane_text_view_long);
            // Separators are 2 pixels high and span the full width of their parent.
            separating_line_0.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            separating_line_0.setBackgroundColor(0x22000000);
            separating_line_1.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            separating_line_1.setBackgroundColor(0x22000000);
            // Hidden until the texture checkbox is ticked, together with the offset rows it
            // separates.
            separating_line_1.setVisibility(View.GONE);
            separating_line_2.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            separating_line_2.setBackgroundColor(0x22000000);
            separating_line_3.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            separating_line_3.setBackgroundColor(0x22000000);
            gradient_drawable_preview_icon.setColor(0xFF888888);
            gradient_drawable_preview_icon.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_preview_icon.setStroke(2, 0xFF888888);
            gradient_drawable_texture.setColor(0xFF888888);
            gradient_drawable_texture.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_texture.setStroke(2, 0xFF888888);
            gradient_drawable_object_properties.setColor(0xFF888888);
            gradient_drawable_object_properties.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_object_properties.setStroke(2, 0xFF888888);
            gradient_drawable_location.setColor(0xFF888888);
            gradient_drawable_location.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_location.setStroke(2, 0xFF888888);
            gradient_drawable_reflective_color.setColor(0xFF888888);
            gradient_drawable_reflective_color.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
            gradient_drawable_reflective_color.setStroke(2, 0xFF888888);
            // Mode 0 and mode 1 have their own icons. Any other value shows the icon for mode 2.
            image_view_show_texture_in_preview.setBackgroundResource(elephant.show_mesh_in_preview == 0 ?
                    R.drawable.icon_show_texture_in_preview_0 : elephant.show_mesh_in_preview == 1 ?
                    R.drawable.icon_show_texture_in_preview_1 : R.drawable.icon_show_texture_in_preview_2);
            image_view_show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);
            // Draws the initial color preview from the stored color before any listener can fire.
            UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                    seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                    seek_bar_reflective_color_b);
            // Layout: the left pane holds the preview-mode icon and location, the middle pane
            // holds reflective color and texture offset, and the right pane holds the general
            // object properties.
            left_pane.addView(vertical_layout_scroll_view_1);
            middle_pane.addView(vertical_layout_scroll_view_2);
            right_pane.addView(vertical_layout_scroll_view_3);
            vertical_layout_scroll_view_1.addView(vertical_layout_preview_icon_wrapper);
            vertical_layout_scroll_view_1.addView(horizontal_layout_spacer_5);
            vertical_layout_scroll_view_1.addView(vertical_layout_location_wrapper);
            vertical_layout_scroll_view_2.addView(horizontal_layout_spacer_1);
            vertical_layout_scroll_view_2.addView(vertical_layout_reflective_color_wrapper);
            vertical_layout_scroll_view_2.addView(horizontal_layout_spacer_2);
            vertical_layout_scroll_view_2.addView(vertical_layout_texture_wrapper);
            vertical_layout_scroll_view_2.addView(horizontal_layout_spacer_3);
            vertical_layout_scroll_view_3.addView(vertical_layout_object_properties_wrapper);
            vertical_layout_scroll_view_3.addView(horizontal_layout_spacer_4);
            horizontal_layout_name.addView(text_view_property_16);
            horizontal_layout_name.addView(edit_text_name);
            horizontal_layout_number_of_points.addView(text_view_property_15);
            horizontal_layout_number_of_points.addView(edit_text_number_of_points);
            horizontal_layout_type_of_texture.addView(text_view_property_14);
            horizontal_layout_type_of_texture.addView(edit_text_type_of_texture);
            horizontal_layout_number_of_animations.addView(text_view_property_13);
            horizontal_layout_number_of_animations.addView(edit_text_number_of_animations);
            horizontal_layout_number_of_frames.addView(text_view_property_12);
            horizontal_layout_number_of_frames.addView(edit_text_number_of_frames);
            horizontal_layout_life_points.addView(text_view_property_8);
            horizontal_layout_life_points.addView(edit_text_life_points);
            horizontal_layout_OnCreate.addView(text_view_property_7);
            horizontal_layout_OnCreate.addView(edit_text_OnCreate);
            horizontal_layout_OnDeath.addView(text_view_property_6);
            horizontal_layout_OnDeath.addView(edit_text_OnDeath);
            horizontal_layout_OnDamaged.addView(text_view_property_5);
            horizontal_layout_OnDamaged.addView(edit_text_OnDamaged);
            horizontal_layout_on_frame.addView(text_view_property_2);
            horizontal_layout_on_frame.addView(edit_text_on_frame);
            horizontal_layout_OnTouch.addView(text_view_property_1);
            horizontal_layout_OnTouch.addView(edit_text_OnTouch);
            horizontal_layout_inventory_item_0.addView(text_view_property_3);
            horizontal_layout_inventory_item_0.addView(edit_text_inventory_item_0);
            horizontal_layout_reflective_color.addView(text_view_property_4);
            horizontal_layout_reflective_color.addView(edit_text_reflective_color);
            horizontal_layout_texture.addView(text_view_property_9);
            horizontal_layout_texture.addView(checkbox_texture);
            horizontal_layout_texture_x.addView(text_view_property_10);
            horizontal_layout_texture_x.addView(edit_text_texture_x);
            horizontal_layout_texture_y.addView(text_view_property_11);
            horizontal_layout_texture_y.addView(edit_text_texture_y);
            horizontal_layout_preview_icon.addView(image_view_show_texture_in_preview);
            // The row holds the fields in the order x, z, y, rotation, not x, y, z. Reordering
            // these calls changes what the user sees in each column but not which coordinate each
            // field writes.
            horizontal_layout_location.addView(edit_text_object_location_x);
            horizontal_layout_location.addView(edit_text_object_location_z);
            horizontal_layout_location.addView(edit_text_object_location_y);
            horizontal_layout_location.addView(edit_text_object_location_rotation);
            horizontal_layout_object_properties_header.addView(text_view_property_0);
            horizontal_layout_object_properties_header.addView(checkbox_object_properties);
            horizontal_layout_location_header.addView(text_view_property_17);
            horizontal_layout_location_header.addView(checkbox_location_properties);
            horizontal_layout_reflective_color_header.addView(text_view_property_19);
            horizontal_layout_reflective_color_header.addView(checkbox_reflective_color_properties);
            horizontal_layout_reflective_color_a.addView(text_view_property_20);
            horizontal_layout_reflective_color_a.addView(edit_text_reflective_color_a);
            horizontal_layout_reflective_color_a.addView(seek_bar_reflective_color_a);
            horizontal_layout_reflective_color_r.addView(text_view_property_21);
            horizontal_layout_reflective_color_r.addView(edit_text_reflective_color_r);
            horizontal_layout_reflective_color_r.addView(seek_bar_reflective_color_r);
            horizontal_layout_reflective_color_g.addView(text_view_property_22);
            horizontal_layout_reflective_color_g.addView(edit_text_reflective_color_g);
            horizontal_layout_reflective_color_g.addView(seek_bar_reflective_color_g);
            horizontal_layout_reflective_color_b.addView(text_view_property_23);
            horizontal_layout_reflective_color_b.addView(edit_text_reflective_color_b);
            horizontal_layout_reflective_color_b.addView(seek_bar_reflective_color_b);
            vertical_layout_preview_icon_wrapper.addView(horizontal_layout_preview_icon);
            vertical_layout_texture_wrapper.addView(horizontal_layout_texture);
            vertical_layout_texture_wrapper.addView(separating_line_1);
            vertical_layout_texture_wrapper.addView(horizontal_layout_texture_x);
            vertical_layout_texture_wrapper.addView(horizontal_layout_texture_y);
            vertical_layout_object_properties_wrapper.addView(horizontal_layout_object_properties_header);
            vertical_layout_object_properties_wrapper.addView(vertical_layout_object_properties_expander);
            vertical_layout_location_wrapper.addView(horizontal_layout_location_header);
            vertical_layout_location_wrapper.addView(vertical_layout_location_expander);
            vertical_layout_reflective_color_wrapper.addView(horizontal_layout_reflective_color_header);
            vertical_layout_reflective_color_wrapper.addView(vertical_layout_reflective_color_expander);
            vertical_layout_object_properties_expander.addView(separating_line_0);
            vertical_layout_object_properties_expander.addView(horizontal_layout_name);
            vertical_layout_object_properties_expander.addView(horizontal_layout_number_of_points);
            vertical_layout_object_properties_expander.addView(horizontal_layout_type_of_texture);
            vertical_layout_object_properties_expander.addView(horizontal_layout_number_of_animations);
            vertical_layout_object_properties_expander.addView(horizontal_layout_number_of_frames);
            vertical_layout_object_properties_expander.addView(horizontal_layout_life_points);
            vertical_layout_object_properties_expander.addView(horizontal_layout_OnCreate);
            vertical_layout_object_properties_expander.addView(horizontal_layout_OnDeath);
            vertical_layout_object_properties_expander.addView(horizontal_layout_OnDamaged);
            vertical_layout_object_properties_expander.addView(horizontal_layout_on_frame);
            vertical_layout_object_properties_expander.addView(horizontal_layout_OnTouch);
            vertical_layout_object_properties_expander.addView(horizontal_layout_inventory_item_0);
            vertical_layout_location_expander.addView(separating_line_2);
            vertical_layout_location_expander.addView(horizontal_layout_location);
            vertical_layout_reflective_color_expander.addView(separating_line_3);
            vertical_layout_reflective_color_expander.addView(horizontal_layout_reflective_color_a);
            vertical_layout_reflective_color_expander.addView(horizontal_layout_reflective_color_r);
            vertical_layout_reflective_color_expander.addView(horizontal_layout_reflective_color_g);
            vertical_layout_reflective_color_expander.addView(horizontal_layout_reflective_color_b);
            // Animates only the right pane when the dialog first opens. Other panes and expanders
            // animate only when their checkbox is toggled.
            DialogCreator.AnimateViewExpansion(elephant, vertical_layout_scroll_view_3);
            // All four channel bars follow the same pattern. A user drag writes the value back
            // through GetCompositeValue, then the preview is redrawn from the object's current
            // color.
            seek_bar_reflective_color_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user write the value back. A programmatic setProgress
                    // arrives with fromUser false, so updating the bar from the text field cannot
                    // bounce back into the text field. The preview is still refreshed on every
                    // progress change.
                    if (fromUser) GetCompositeValue(horizontal_layout_reflective_color_b,
                            edit_text_reflective_color_b, seek_bar_reflective_color_b, false,
                            14, true);
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // All four channel text watchers follow the same pattern. They are attached after the
            // initial setText, so building the dialog does not write the color back.
            edit_text_reflective_color_b.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // from_user is shared state on elephant, not local to this field. When it is
                    // false, this watcher skips the write-back exactly once and re-arms the flag
                    // to true. Code that sets this text programmatically can clear the flag first
                    // so the change is not treated as a user edit. The preview below is refreshed
                    // either way.
                    if (elephant.from_user) {
                        // The text path passes false as the last argument where the seek-bar path
                        // passes true. Both paths write through the same layout, text field and
                        // bar for this channel.
                        GetCompositeValue(horizontal_layout_reflective_color_b,
                                edit_text_reflective_color_b, seek_bar_reflective_color_b, false,
                                14, false);
                    } else {
                        elephant.from_user = true;
                    }
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            seek_bar_reflective_color_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) GetCompositeValue(horizontal_layout_reflective_color_g,
                            edit_text_reflective_color_g, seek_bar_reflective_color_g, false,
                            14, true);
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            edit_text_reflective_color_g.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (elephant.from_user) {
                        GetCompositeValue(horizontal_layout_reflective_color_g,
                                edit_text_reflective_color_g, seek_bar_reflective_color_g, false,
                                14, false);
                    } else {
                        elephant.from_user = true;
                    }
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            seek_bar_reflective_color_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) GetCompositeValue(horizontal_layout_reflective_color_r,
                            edit_text_reflective_color_r, seek_bar_reflective_color_r, false,
                            14, true);
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            edit_text_reflective_color_r.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (elephant.from_user) {
                        GetCompositeValue(horizontal_layout_reflective_color_r,
                                edit_text_reflective_color_r, seek_bar_reflective_color_r, false,
                                14, false);
                    } else {
                        elephant.from_user = true;
                    }
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            seek_bar_reflective_color_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) GetCompositeValue(horizontal_layout_reflective_color_a,
                            edit_text_reflective_color_a, seek_bar_reflective_color_a, false,
                            14, true);
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            edit_text_reflective_color_a.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (elephant.from_user) {
                        GetCompositeValue(horizontal_layout_reflective_color_a,
                                edit_text_reflective_color_a, seek_bar_reflective_color_a, false,
                                14, false);
                    } else {
                        elephant.from_user = true;
                    }
                    UpdateReflectiveColorPreview(elephant.selected_game_object.reflective_color,
                            seek_bar_reflective_color_a, seek_bar_reflective_color_r, seek_bar_reflective_color_g,
                            seek_bar_reflective_color_b);
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Each toggle is saved to preferences under the same key the dialog reads on open, so
            // the expander state survives reopening. commit writes it before the listener returns.
            checkbox_object_properties.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    elephant.expander_object_properties_2 = isChecked;
                    elephant.editor.putBoolean("expander_object_properties_2", elephant.expander_object_properties_2);
                    elephant.editor.commit();
                    if (elephant.expander_object_properties_2) {
                        vertical_layout_object_properties_expander.setVisibility(View.VISIBLE);
                        // Visibility is set before the animation starts, so the animation runs on
                        // a view that is already laid out as visible.
                        DialogCreator.AnimateViewExpansion(elephant, vertical_layout_object_properties_expander);
                    } else {
                        vertical_layout_object_properties_expander.setVisibility(View.GONE);
                    }
                }
            });
            checkbox_location_properties.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    elephant.expander_object_properties_3 = isChecked;
                    elephant.editor.putBoolean("expander_object_properties_3", elephant.expander_object_properties_3);
                    elephant.editor.commit();
                    if (elephant.expander_object_properties_3) {
                        vertical_layout_location_expander.setVisibility(View.VISIBLE);
                        DialogCreator.AnimateViewExpansion(elephant, vertical_layout_location_expander);
                    } else {
                        vertical_layout_location_expander.setVisibility(View.GONE);
                    }
                }
            });
            checkbox_reflective_color_properties.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    elephant.expander_object_properties_4 = isChecked;
                    elephant.editor.putBoolean("expander_object_properties_4", elephant.expander_object_properties_4);
                    elephant.editor.commit();
                    if (elephant.expander_object_properties_4) {
                        vertical_layout_reflective_color_expander.setVisibility(View.VISIBLE);
                        DialogCreator.AnimateViewExpansion(elephant, vertical_layout_reflective_color_expander);
                    } else {
                        vertical_layout_reflective_color_expander.setVisibility(View.GONE);
                    }
                }
            });
            // Cycles the preview mode 0 → 1 → 2 → 0. Any unexpected value is treated like 2 and
            // moves to 0. Nothing changes while the preview renderer is null, so the icon,
            // preference and renderer stay in step.
            image_view_show_texture_in_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (elephant.glrenderer_game_object_preview != null) {
                        if (elephant.show_mesh_in_preview == 0) {
                            elephant.show_mesh_in_preview = 1;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
                        } else if (elephant.show_mesh_in_preview == 1) {
                            elephant.show_mesh_in_preview = 2;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
                        } else {
                            elephant.show_mesh_in_preview = 0;
                            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
                        }
                        // Pushes the mode to the live preview renderer as well as the shared
                        // state, so the change appears without rebuilding the preview.
                        elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;
                        // Persisted so the next dialog opens in the same preview mode.
                        elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
                        elephant.editor.commit();
                    }
                }
            });
            // Unticking hides the offset rows and clears them. Ticking shows them with an
            // animation but leaves the fields empty, and empty fields apply no shift on dismiss.
            checkbox_texture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        horizontal_layout_texture_x.setVisibility(View.GONE);
                        horizontal_layout_texture_y.setVisibility(View.GONE);
                        separating_line_1.setVisibility(View.GONE);
                        // Clearing the text here is what keeps hidden offsets from being applied
                        // on dismiss. Hiding the rows alone would leave their old text in place to
                        // be parsed.
                        edit_text_texture_x.setText("");
                        edit_text_texture_y.setText("");
                    } else {
                        horizontal_layout_texture_x.setVisibility(View.VISIBLE);
                        horizontal_layout_texture_y.setVisibility(View.VISIBLE);
                        separating_line_1.setVisibility(View.VISIBLE);
                        // Each of the three views is animated separately, since they are sibling
                        // children of the texture wrapper.
                        DialogCreator.AnimateViewExpansion(elephant, horizontal_layout_texture_x);
                        DialogCreator.AnimateViewExpansion(elephant, horizontal_layout_texture_y);
                        DialogCreator.AnimateViewExpansion(elephant, separating_line_1);
                    }
                }
            });
            // Copies the four location fields into the selected object on every edit; unparsable text counts as 0
            TextWatcher text_watcher_object_location = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String string_location_x = edit_text_object_location_x.getText().toString();
                    String string_location_y = edit_text_object_location_y.getText().toString();
                    String string_location_z = edit_text_object_location_z.getText().toString();
                    String string_location_rotation = edit_text_object_location_rotation.getText().toString();
                    float float_location_x = 0.0f;
                    try {
                        float_location_x = Float.parseFloat(string_location_x);
                    } catch(NumberFormatException nfe) {
                        float_location_x = 0.0f;
                    }
                    float float_location_y = 0.0f;
                    try {
                        float_location_y = Float.parseFloat(string_location_y);
                    } catch(NumberFormatException nfe) {
                        float_location_y = 0.0f;
                    }
                    float float_location_z = 0.0f;
                    try {
                        float_location_z = Float.parseFloat(string_location_z);
                    } catch(NumberFormatException nfe) {
                        float_location_z = 0.0f;
                    }
                    float float_location_rotation = 0.0f;
                    try {
                        float_location_rotation = Float.parseFloat(string_location_rotation);
                    } catch(NumberFormatException nfe) {
                        float_location_rotation = 0.0f;
                    }
                    // Location edits are applied live on each keystroke. All other fields in this
                    // dialog are applied only when it is dismissed.
                    elephant.selected_game_object.location.x = float_location_x;
                    elephant.selected_game_object.location.y = float_location_y;
                    elephant.selected_game_object.location.z = float_location_z;
                    elephant.selected_game_object.location.rotation = float_location_rotation;
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
            edit_text_object_location_x.addTextChangedListener(text_watcher_object_location);
            edit_text_object_location_y.addTextChangedListener(text_watcher_object_location);
            edit_text_object_location_z.addTextChangedListener(text_watcher_object_location);
            // The same watcher instance is shared by all four location fields, and every edit
            // rereads and rewrites all four coordinates. It is attached only after the fields were
            // filled above, so the initial setText calls do not write back into the object. While
            // typing, an intermediate text such as "-" or "." fails to parse and moves the object
            // to 0 on that axis until a number is complete.
            edit_text_object_location_rotation.addTextChangedListener(text_watcher_object_location);
            // All fields other than location are read and written into the selected object only
            // here, on dismissal. The dialog and pause state set up at the top of the method are
            // also released here.
            DialogInterface.OnDismissListener properties_left_pane_dismiss_menu = new DialogInterface
                    .OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String new_name = edit_text_name.getText().toString();
                    // Characters other than ASCII letters, digits, space and underscore are
                    // dropped first, then spaces become underscores. For example, "My Car #2"
                    // becomes "My Car 2" and then "My_Car_2". Because spaces are replaced after
                    // the filter, the final name never contains a space.
                    new_name = new_name.replaceAll("[^A-Za-z0-9 _]", "");
                    new_name = new_name.replaceAll(" ", "_");
                    // If stripping leaves nothing, for example for a name made only of symbols or
                    // non-ASCII letters, a default name from resources is used, so the stored name
                    // is never empty.
                    if (new_name.equals("")) new_name = elephant.main_activity.getResources().getString(R.string.object_properties_18);
                    String string_life_points = edit_text_life_points.getText().toString();
                    String string_OnCreate = edit_text_OnCreate.getText().toString();
                    String string_OnDeath = edit_text_OnDeath.getText().toString();
                    String string_OnDamaged = edit_text_OnDamaged.getText().toString();
                    String string_inventory_item_0 = edit_text_inventory_item_0.getText().toString();
                    String string_on_frame = edit_text_on_frame.getText().toString();
                    String string_OnTouch = edit_text_OnTouch.getText().toString();
                    String string_texture_x = edit_text_texture_x.getText().toString();
                    String string_texture_y = edit_text_texture_y.getText().toString();
                    String string_reflective_color_a = edit_text_reflective_color_a.getText().toString();
                    String string_reflective_color_r = edit_text_reflective_color_r.getText().toString();
                    String string_reflective_color_g = edit_text_reflective_color_g.getText().toString();
                    String string_reflective_color_b = edit_text_reflective_color_b.getText().toString();
                    // Life points fall back to 100 rather than 0 when the field is empty or
                    // unparsable. Integer.parseInt also throws for values beyond the int range,
                    // such as "99999999999", so those also fall back to 100.
                    int int_life_points = 100;
                    try {
                        int_life_points = Integer.parseInt(string_life_points);
                    } catch(NumberFormatException nfe) {
                        int_life_points = 100;
                    }
                    // The event and item fields fall back to 0 when empty, unparsable or outside
                    // the int range. Their keyboard has no sign flag, so a minus sign is normally
                    // not offered.
                    int int_OnCreate = 0;
                    try {
                        int_OnCreate = Integer.parseInt(string_OnCreate);
                    } catch(NumberFormatException nfe) {
                        int_OnCreate = 0;
                    }
                    int int_OnDeath = 0;
                    try {
                        int_OnDeath = Integer.parseInt(string_OnDeath);
                    } catch(NumberFormatException nfe) {
                        int_OnDeath = 0;
                    }
                    int int_OnDamaged = 0;
                    try {
                        int_OnDamaged = Integer.parseInt(string_OnDamaged);
                    } catch(NumberFormatException nfe) {
                        int_OnDamaged = 0;
                    }
                    int int_inventory_item_0 = 0;
                    try {
                        int_inventory_item_0 = Integer.parseInt(string_inventory_item_0);
                    } catch(NumberFormatException nfe) {
                        int_inventory_item_0 = 0;
                    }
                    int int_on_frame = 0;
                    try {
                        int_on_frame = Integer.parseInt(string_on_frame);
                    } catch(NumberFormatException nfe) {
                        int_on_frame = 0;
                    }
                    int int_OnTouch = 0;
                    try {
                        int_OnTouch = Integer.parseInt(string_OnTouch);
                    } catch(NumberFormatException nfe) {
                        int_OnTouch = 0;
                    }
                    // Texture offsets are empty unless the texture checkbox was ticked, because
                    // unticking it clears both fields. An empty field parses as 0 and so
                    // contributes no shift.
                    float float_texture_x = 0f;
                    try {
                        float_texture_x = Float.parseFloat(string_texture_x);
                    } catch(NumberFormatException nfe) {
                        float_texture_x = 0f;
                    }
                    float float_texture_y = 0f;
                    try {
                        float_texture_y = Float.parseFloat(string_texture_y);
                    } catch(NumberFormatException nfe) {
                        float_texture_y = 0f;
                    }
                    float float_reflective_color_a = 0f;
                    try {
                        float_reflective_color_a = Float.parseFloat(string_reflective_color_a);
                    } catch(NumberFormatException nfe) {
                        float_reflective_color_a = 0f;
                    }
                    float float_reflective_color_r = 0f;
                    try {
                        float_reflective_color_r = Float.parseFloat(string_reflective_color_r);
                    } catch(NumberFormatException nfe) {
                        float_reflective_color_r = 0f;
                    }
                    float float_reflective_color_g = 0f;
                    try {
                        float_reflective_color_g = Float.parseFloat(string_reflective_color_g);
                    } catch(NumberFormatException nfe) {
                        float_reflective_color_g = 0f;
                    }
                    float float_reflective_color_b = 0f;
                    try {
                        float_reflective_color_b = Float.parseFloat(string_reflective_color_b);
                    } catch(NumberFormatException nfe) {
                        float_reflective_color_b = 0f;
                    }
                    // Texture offsets outside -1..1 are discarded as 0 rather than clamped. An
                    // offset of 1.5 therefore has no effect, while 1.0 is still applied.
                    if ((float_texture_x > 1f) || (float_texture_x < -1f)) float_texture_x = 0f;
                    if ((float_texture_y > 1f) || (float_texture_y < -1f)) float_texture_y = 0f;
                    elephant.selected_game_object.name = new_name;
                    elephant.selected_game_object.life_points = int_life_points;
                    elephant.selected_game_object.OnCreate = int_OnCreate;
                    elephant.selected_game_object.OnDeath = int_OnDeath;
                    elephant.selected_game_object.OnDamaged = int_OnDamaged;
                    elephant.selected_game_object.inventory_item_0 = int_inventory_item_0;
                    elephant.selected_game_object.on_frame = int_on_frame;
                    elephant.selected_game_object.OnTouch = int_OnTouch;
                    // Each channel is multiplied by 255, truncated toward zero by the int cast,
                    // then masked to its low 8 bits. For example, 0.5 gives 127 (127.5 truncated)
                    // and 1.0 gives 255. Values outside 0..1 are masked rather than clamped, so
                    // they wrap modulo 256: 2.0 gives 510, which masks to 254. Truncation also
                    // means a channel whose product lands just below a whole number drops by one.
                    // The packed int built here replaces whatever reflective_color held, and edits
                    // to the separate packed-value field are not read back.
                    elephant.selected_game_object.reflective_color = (((int)(float_reflective_color_a * 255f)) & 0xFF) << 24 |
                            (((int)(float_reflective_color_r * 255f)) & 0xFF) << 16 |
                            (((int)(float_reflective_color_g * 255f)) & 0xFF) << 8 |
                            (((int)(float_reflective_color_b * 255f)) & 0xFF);
                    // Both guards are needed. A NaN offset passes the range check above because
                    // every comparison with NaN is false, so it is rejected here instead. The
                    // all-zero case skips the per-point loop and the rebuild entirely, so
                    // dismissing with the texture fields hidden or empty never touches the mesh.
                    if (((float_texture_x != 0f) || (float_texture_y != 0f)) && (!Float.isNaN(float_texture_x)) && (!Float.isNaN(float_texture_y))) {
                        for (GameObjectPoint game_object_point : elephant.selected_game_object.points) {
                            // Offsets are relative. Each point keeps its current texture
                            // coordinate plus the offset. A point at 0.25 with an X offset of 0.5
                            // ends up at 0.75, and dismissing again with the same offset would
                            // move it a further 0.5.
                            game_object_point.SetTexture(game_object_point.GetTextureX(elephant.selected_game_object) + float_texture_x, game_object_point.GetTextureY(elephant.selected_game_object) + float_texture_y, elephant.selected_game_object);
                        }
                        // Rebuilds the object only after every point has been shifted, so the new
                        // texture coordinates appear in a single rebuild rather than one per
                        // point.
                        elephant.selected_game_object.Build();
                    }
                    // Runs after all fields have been written back, so the summary it refreshes
                    // sees the new name and values.
                    ScriptToRun.UpdateGameObjectMiniInfo(elephant, GLRenderer.this);
                    // Clearing dialog re-enables this method, whose body is skipped while dialog
                    // is non-null. It is cleared only after the object has been fully updated.
                    elephant.dialog = null;
                    // Undoes the pause set when the dialog opened. The render mode is then
                    // switched back to continuous so the main scene resumes drawing.
                    elephant.paused = false;
                    elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                }
            };
            // Assigning dialog here closes the re-entry guard at the top of the method until the
            // dismiss listener clears it. The preview surface fills one pane and the three scroll
            // views fill the others.
            elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(
                    elephant, properties_left_pane_dismiss_menu,
                    glsurfaceview_game_object_preview, left_pane, middle_pane, right_pane);
        }
    }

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

	
	/**
	 * Shows a dialog with one count field per importable, partially loaded object; closing it
	 * makes that many copies of each and resumes rendering.
	 */
	protected final void ImportMenu()
	{
		// Only one dialog may be open; onDismiss sets elephant.dialog back to null, which allows
		// the next one.
		if (elephant.dialog != null) { return; }
		else
		{
			// Stays paused until onDismiss clears it, whatever way the dialog is closed.
			elephant.paused = true;
			
			TextView          title_text_view          = new TextView(elephant.context);
			View              divider_view             = new View(elephant.context);
			LinearLayout      spacer_layout            = new LinearLayout(elephant.context);
			ScrollView        scroll_view              = new ScrollView(elephant.context);
			LinearLayout      content_layout           = new LinearLayout(elephant.context);
			LinearLayout      list_layout              = new LinearLayout(elephant.context);
			GradientDrawable  background_drawable      = new GradientDrawable();
			final List<EditText> edit_text_list        = new ArrayList<EditText>();
			int               i                                          = 0;
			
			title_text_view.setText(elephant.main_activity.getResources().getString(R.string.import_objects_0));
			title_text_view.setTextColor(0xAA000000);
			title_text_view.setTextSize(elephant.scalable_text_size);
			title_text_view.setGravity(Gravity.CENTER);
			
			divider_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
			divider_view.setBackgroundColor(0x22000000);
			
			spacer_layout.setOrientation(LinearLayout.HORIZONTAL);
			spacer_layout.setLayoutParams(elephant.dialog_spacer);
			
			content_layout.setOrientation(LinearLayout.VERTICAL);
			
			list_layout.setOrientation(LinearLayout.VERTICAL);
			list_layout.setGravity(Gravity.CENTER);
			list_layout.setBackground(background_drawable);
			background_drawable.setColor(Color.GRAY);
			background_drawable.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
			background_drawable.setStroke(2, Color.GRAY);
			
			scroll_view.addView(content_layout);
			content_layout.addView(list_layout);
			list_layout.addView(title_text_view);
			list_layout.addView(divider_view);
			list_layout.addView(spacer_layout);
			
			if(list_of_game_objects_partially_loaded != null && list_of_game_objects_partially_loaded.size() > 0)
			{
				for(i = 0; i < list_of_game_objects_partially_loaded.size(); i++)
				{
					final GameObject game_object = list_of_game_objects_partially_loaded.get(i);
					// Only types 0, 1, 2, 3 and 9 get a row, so other types are never copied.
					if(game_object.object_type == 0 ||
					game_object.object_type == 1 ||
					game_object.object_type == 2 ||
					game_object.object_type == 3 ||
					game_object.object_type == 9)
					{
						String texture_type = game_object.GetTextureType(elephant, false);
						
						final HorizontalScrollView horizontal_scroll_view = new HorizontalScrollView(elephant.context);
						final LinearLayout         horizontal_layout      = new LinearLayout(elephant.context);
						final TextView             text_view              = new TextView(elephant.context);
						final EditText             edit_text              = new EditText(elephant.context);
						
						horizontal_layout.setOrientation(LinearLayout.HORIZONTAL);
						
						edit_text_list.add(edit_text);
						
						// The tag remembers which partially loaded object this field copies.
						edit_text.setTag(i);
						edit_text.setInputType(InputType.TYPE_CLASS_NUMBER);
						edit_text.setHint("0");
						edit_text.setTextColor(0xAA000000);
						edit_text.setTextSize(elephant.scalable_text_size);
						edit_text.setGravity(Gravity.CENTER);
						
						horizontal_layout.setGravity(Gravity.END);
						
						text_view.setText("  " + game_object.name + "  (" + texture_type + ")  " + elephant.main_activity.getResources().getString(R.string.object_properties_15) + " " + game_object.points.size());
						text_view.setTextColor(0xAA000000);
						text_view.setTextSize(elephant.scalable_text_size);
						text_view.setGravity(Gravity.CENTER);
						
						list_layout.addView(horizontal_scroll_view);
						horizontal_scroll_view.addView(horizontal_layout);
						horizontal_layout.addView(edit_text);
						horizontal_layout.addView(text_view);
					}
				}
			}
			else
			{
				TextView text_view = new TextView(elephant.context);
				
				text_view.setText(elephant.main_activity.getResources().getString(R.string.import_objects_1));
				
				list_layout.addView(text_view);
			}
			
			DialogCreator.AnimateViewExpansion(elephant, content_layout);
			
			elephant.dialog = DialogCreator.SemiTransparent(elephant, elephant.dialog_width, elephant.dialog_height, new DialogInterface.OnDismissListener()
			{		
				@Override
				public void onDismiss(DialogInterface dialog_interface)
				{
					// If no row was shown, the partially loaded list is left as it is.
					if(list_of_game_objects_partially_loaded != null && edit_text_list.size() > 0)
					{
						int      count = 0;
						for(int i = 0; i < edit_text_list.size(); i++)
						{
							EditText edit_text            = edit_text_list.get(i);
							int      object_index_to_copy = (Integer)edit_text.getTag();
							int      number_of_copies     = 0;
							
							String text = edit_text.getText().toString();
							
							// Empty text (the hint "0" is not text), non-digits and values too
							// large for an int all fail to parse and leave 0 copies.
							try { number_of_copies = Integer.parseInt(text); } catch (NumberFormatException e) { }
							
							// A tag index past the end of the list is ignored rather than read.
							if (number_of_copies > 0 && list_of_game_objects_partially_loaded.size() > object_index_to_copy)
							{
								// Each copy comes from the same source entry, so entering 3 builds
								// three separate objects.
								for(count = 0; count < number_of_copies; count++)
								{
									GameObject game_object = new GameObject(list_of_game_objects_partially_loaded.get(object_index_to_copy),
										                                        GLRenderer.this,
										                                        list_of_game_objects_being_worked_on);
									
									game_object.AssignPoints();
									game_object.Build();
								}
							}
						}
						
						// Dropping the list makes the next ImportMenu show the import_objects_1
						// message instead of offering the same objects again.
						list_of_game_objects_partially_loaded.clear();
						list_of_game_objects_partially_loaded = null;
					}
					
					elephant.type_of_list_menu = 0;
					
					// Script 22 runs on every dismiss, even when no copies were made.
					ScriptToRun.DoScript(elephant         ,
						                   22                       ,
						                   GLRenderer.this          ,
						                   elephant.selected_game_object,
						                   list_of_game_objects_being_worked_on,
						                   SystemClock.uptimeMillis());
					
					elephant.dialog = null;
					elephant.paused = false;
					// Restarts continuous drawing now that the dialog is gone and paused is false.
					elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
				}
			}, scroll_view);
		}
	}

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

  /**
   * Builds and shows the settings dialog; it does nothing if a dialog is already open. It creates
   * Android views, so it must run on the UI thread. Some settings are saved as they change, the
   * rest when the dialog is dismissed.
   */
  protected final void SettingsMenu() {
    // Only one dialog at a time. elephant.dialog is set when this menu is shown and cleared in its
    // dismiss listener. Any other dialog stored in the same field also blocks this menu.
    if (elephant.dialog != null) return;

    // The scene stays paused until the dismiss listener sets paused back to false.
    elephant.paused = true;

    final float width_of_level = GetWidthOfLevel();
    // The preview camera distance grows with the level width, offset by the near-plane distance.
    // For a level 10 units wide and frustum_near of 1, the camera sits at 10 * 0.7 + 1 = 8.
    final float camera_distance = width_of_level * 0.7f + elephant.frustum_near;

    final ScrollView main_scroll = new ScrollView(elephant.context);
    final ScrollView left_scroll = new ScrollView(elephant.context);
    final ScrollView right_scroll = new ScrollView(elephant.context);

    final LinearLayout linear_layout_vertical_0 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_vertical_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_vertical_2 = new LinearLayout(elephant.context);

    final LinearLayout logo_row = new LinearLayout(elephant.context);
    final LinearLayout settings_4_row = new LinearLayout(elephant.context);
    final LinearLayout settings_6_row = new LinearLayout(elephant.context);
    final LinearLayout settings_6b_row = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_4 = new LinearLayout(elephant.context);
    final LinearLayout show_rays_row = new LinearLayout(elephant.context);
    final LinearLayout auto_merge_row = new LinearLayout(elephant.context);
    final LinearLayout camera_row = new LinearLayout(elephant.context);
    final LinearLayout facebook_row = new LinearLayout(elephant.context);
    final LinearLayout heightmap_row = new LinearLayout(elephant.context);
    final LinearLayout object_row = new LinearLayout(elephant.context);
    final LinearLayout effects_row = new LinearLayout(elephant.context);
    final LinearLayout settings_6c_row = new LinearLayout(elephant.context);
    final LinearLayout grid_row = new LinearLayout(elephant.context);

    final LinearLayout expander_row_1 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_2 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_3 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_4 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_5 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_6 = new LinearLayout(elephant.context);
    final LinearLayout renderer_row_0 = new LinearLayout(elephant.context);
    final LinearLayout renderer_row_1 = new LinearLayout(elephant.context);
    final LinearLayout renderer_row_2 = new LinearLayout(elephant.context);
    final LinearLayout expander_row_7 = new LinearLayout(elephant.context);
    final LinearLayout settings_23_row = new LinearLayout(elephant.context);
    final LinearLayout png_row = new LinearLayout(elephant.context);
    final LinearLayout bmp_row = new LinearLayout(elephant.context);
    final LinearLayout settings_24_row = new LinearLayout(elephant.context);
    final LinearLayout webp_row = new LinearLayout(elephant.context);
    final LinearLayout jpg_row = new LinearLayout(elephant.context);
    final LinearLayout heic_row = new LinearLayout(elephant.context);
    final LinearLayout heif_row = new LinearLayout(elephant.context);

    final LinearLayout spacer_0 = new LinearLayout(elephant.context);
    final LinearLayout spacer_1 = new LinearLayout(elephant.context);
    final LinearLayout spacer_2 = new LinearLayout(elephant.context);
    final LinearLayout spacer_3 = new LinearLayout(elephant.context);
    final LinearLayout spacer_4 = new LinearLayout(elephant.context);
    final LinearLayout spacer_5 = new LinearLayout(elephant.context);
    final LinearLayout spacer_6 = new LinearLayout(elephant.context);
    final LinearLayout spacer_7 = new LinearLayout(elephant.context);
    final LinearLayout spacer_8 = new LinearLayout(elephant.context);
    final LinearLayout spacer_9 = new LinearLayout(elephant.context);
    final LinearLayout spacer_10 = new LinearLayout(elephant.context);

    final LinearLayout backdrop_1 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_2 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_3 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_4 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_5 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_6 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_7 = new LinearLayout(elephant.context);
    final LinearLayout backdrop_8 = new LinearLayout(elephant.context);

    final LinearLayout expander_body_1 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_2 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_3 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_4 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_5 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_6 = new LinearLayout(elephant.context);
    final LinearLayout expander_body_7 = new LinearLayout(elephant.context);

    final TextView label_settings_0 = new TextView(elephant.context);
    final TextView label_settings_1 = new TextView(elephant.context);
    final TextView label_settings_2 = new TextView(elephant.context);
    final TextView label_settings_3 = new TextView(elephant.context);
    final TextView label_settings_15 = new TextView(elephant.context);
    final TextView label_settings_18 = new TextView(elephant.context);
    final TextView label_settings_22 = new TextView(elephant.context);
    final TextView label_settings_14 = new TextView(elephant.context);
    final TextView label_settings_4 = new TextView(elephant.context);
    final TextView label_settings_9 = new TextView(elephant.context);
    final TextView label_settings_10 = new TextView(elephant.context);
    final TextView label_settings_11 = new TextView(elephant.context);
    final TextView label_settings_6 = new TextView(elephant.context);
    final TextView label_settings_6_b = new TextView(elephant.context);
    final TextView label_settings_6_c = new TextView(elephant.context);

    final TextView label_object_type_heightmap = new TextView(elephant.context);
    final TextView label_object_type_object = new TextView(elephant.context);
    final TextView label_object_type_effect = new TextView(elephant.context);
    final TextView label_settings_17 = new TextView(elephant.context);
    final TextView label_settings_19 = new TextView(elephant.context);
    final TextView label_settings_20 = new TextView(elephant.context);
    final TextView label_settings_21 = new TextView(elephant.context);
    final TextView label_settings_23 = new TextView(elephant.context);
    final TextView label_settings_24 = new TextView(elephant.context);

    final TextView label_lossless_png = new TextView(elephant.context);
    final TextView label_lossless_bmp = new TextView(elephant.context);
    final TextView label_lossy_webp = new TextView(elephant.context);
    final TextView label_lossy_jpg = new TextView(elephant.context);
    final TextView label_lossy_heic = new TextView(elephant.context);
    final TextView label_lossy_heif = new TextView(elephant.context);

    final View separator_0 = new View(elephant.context);
    final View separator_1 = new View(elephant.context);
    final View separator_2 = new View(elephant.context);
    final View separator_3 = new View(elephant.context);
    final View separator_4 = new View(elephant.context);
    final View separator_5 = new View(elephant.context);
    final View separator_6 = new View(elephant.context);
    new View(elephant.context);

    final EditText edit_text_auto_merge = new EditText(elephant.context);
    final EditText edit_text_number_of_shadow_rays = new EditText(elephant.context);
    final EditText edit_text_width_of_shadow_ray = new EditText(elephant.context);
    final EditText edit_text_camera_location_x = new EditText(elephant.context);
    final EditText edit_text_camera_location_y = new EditText(elephant.context);
    final EditText edit_text_camera_location_z = new EditText(elephant.context);
    final EditText edit_text_frame_rate_animated_heightmap = new EditText(elephant.context);
    final EditText edit_text_frame_rate_animated_object = new EditText(elephant.context);
    final EditText edit_text_frame_rate_visual_effects = new EditText(elephant.context);

    final Button button_import = new Button(elephant.context);
    final Button button_frames_obj = new Button(elephant.context);
    final Button button_frames_stl = new Button(elephant.context);
    final Button button_frames_gol = new Button(elephant.context);

    final SeekBar seek_bar_auto_merge = new SeekBar(elephant.context);
    final SeekBar seek_bar_number_of_rays = new SeekBar(elephant.context);
    final SeekBar seek_bar_width_of_shadow = new SeekBar(elephant.context);
    final SeekBar seek_bar_frame_rate_animated_heightmap = new SeekBar(elephant.context);
    final SeekBar seek_bar_frame_rate_animated_object = new SeekBar(elephant.context);
    final SeekBar seek_bar_frame_rate_visual_effects = new SeekBar(elephant.context);

    final ImageView logo_view = new ImageView(elephant.context);
    final ImageView facebook_view = new ImageView(elephant.context);
    final CheckBox check_box_show_rays = new CheckBox(elephant.context);
    final CheckBox check_box_grid = new CheckBox(elephant.context);

    final CheckBox expander_box_1 = new CheckBox(elephant.context);
    final CheckBox expander_box_2 = new CheckBox(elephant.context);
    final CheckBox expander_box_3 = new CheckBox(elephant.context);
    final CheckBox expander_box_4 = new CheckBox(elephant.context);
    final CheckBox expander_box_5 = new CheckBox(elephant.context);
    final CheckBox expander_box_6 = new CheckBox(elephant.context);
    final CheckBox expander_box_7 = new CheckBox(elephant.context);

    final CheckBox checkbox_renderer_program_0 = new CheckBox(elephant.context);
    final CheckBox checkbox_renderer_program_1 = new CheckBox(elephant.context);
    final CheckBox checkbox_renderer_program_2 = new CheckBox(elephant.context);

    final CheckBox checkbox_texture_png = new CheckBox(elephant.context);
    final CheckBox checkbox_texture_bmp = new CheckBox(elephant.context);

    final CheckBox checkbox_texture_webp = new CheckBox(elephant.context);
    final CheckBox checkbox_texture_jpg = new CheckBox(elephant.context);
    final CheckBox checkbox_texture_heic = new CheckBox(elephant.context);
    final CheckBox checkbox_texture_heif = new CheckBox(elephant.context);

    final GradientDrawable backdrop_drawable_1 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_2 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_3 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_4 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_5 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_6 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_7 = new GradientDrawable();
    final GradientDrawable backdrop_drawable_8 = new GradientDrawable();

    // Receives the same list instance as list_of_game_objects_being_worked_on, not a snapshot, so
    // objects added to or removed from that list appear in the preview. The width * 0.4 argument
    // is 4 for a 10-unit-wide level.
    final GLSurfaceViewGameObjectPreview preview = new GLSurfaceViewGameObjectPreview(elephant,
            elephant.context,
            elephant.main_activity,
            4,
            this.list_of_game_objects_being_worked_on,
            0,
            0.0f,
            (width_of_level * 0.4f),
            camera_distance,
            false,
            false);

    // Exposes the import button through elephant so code outside this method can reach it while
    // the menu is open.
    elephant.button_project = button_import;

    preview.setLayoutParams(elephant.object_preview_dual_pane);

    // Every initial state is set before any listener is attached further down. Opening the menu
    // therefore fires no listener, writes no preference and does not move the camera.
    check_box_show_rays.setChecked(elephant.show_ray_traces);
    check_box_grid.setChecked(elephant.use_grid);

    // Restores each expander's saved open or closed state. The matching body visibility is set
    // from the same flags below.
    expander_box_1.setChecked(elephant.expander_main_menu_1);
    expander_box_2.setChecked(elephant.expander_main_menu_2);
    expander_box_3.setChecked(elephant.expander_main_menu_3);
    expander_box_4.setChecked(elephant.expander_main_menu_4);
    expander_box_5.setChecked(elephant.expander_main_menu_5);
    expander_box_6.setChecked(elephant.expander_main_menu_6);
    expander_box_7.setChecked(elephant.expander_main_menu_7);

    // Exactly one renderer box is checked when rendering_program is 0, 1 or 2. Any other value
    // leaves all three unchecked until the user picks one.
    checkbox_renderer_program_0.setChecked(elephant.rendering_program == 0);
    checkbox_renderer_program_1.setChecked(elephant.rendering_program == 1);
    checkbox_renderer_program_2.setChecked(elephant.rendering_program == 2);

    // Only 0 and 1 are represented. Any other stored value shows neither box checked.
    checkbox_texture_png.setChecked(elephant.lossless_texture_format == 0);
    checkbox_texture_bmp.setChecked(elephant.lossless_texture_format == 1);

    // Values 0 to 3 map to the four lossy boxes; anything else leaves them all unchecked.
    checkbox_texture_webp.setChecked(elephant.lossy_texture_format == 0);
    checkbox_texture_jpg.setChecked(elephant.lossy_texture_format == 1);
    checkbox_texture_heic.setChecked(elephant.lossy_texture_format == 2);
    checkbox_texture_heif.setChecked(elephant.lossy_texture_format == 3);

    logo_view.setLayoutParams(elephant.main_menu_logo);
    logo_view.setBackgroundResource(R.drawable.main_menu_logo);

    facebook_view.setLayoutParams(elephant.layout_facebook_ad);
    facebook_view.setBackgroundResource(R.drawable.facebook_ad);

    linear_layout_vertical_0.setOrientation(LinearLayout.VERTICAL);
    linear_layout_vertical_0.setGravity(Gravity.START);

    linear_layout_vertical_1.setOrientation(LinearLayout.VERTICAL);
    linear_layout_vertical_1.setGravity(Gravity.START);

    linear_layout_vertical_2.setOrientation(LinearLayout.VERTICAL);
    linear_layout_vertical_2.setGravity(Gravity.START);

    logo_row.setOrientation(LinearLayout.VERTICAL);
    logo_row.setGravity(Gravity.CENTER);

    settings_4_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_4_row.setGravity(Gravity.START);

    settings_6_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_6_row.setGravity(Gravity.START);

    settings_6b_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_6b_row.setGravity(Gravity.START);

    linear_layout_horisontal_3.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_3.setGravity(Gravity.START);

    linear_layout_horisontal_4.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_4.setGravity(Gravity.START);

    show_rays_row.setOrientation(LinearLayout.HORIZONTAL);
    show_rays_row.setGravity(Gravity.START);

    auto_merge_row.setOrientation(LinearLayout.HORIZONTAL);
    auto_merge_row.setGravity(Gravity.START);

    camera_row.setOrientation(LinearLayout.HORIZONTAL);
    camera_row.setGravity(Gravity.START);

    facebook_row.setOrientation(LinearLayout.HORIZONTAL);
    facebook_row.setGravity(Gravity.END);

    heightmap_row.setOrientation(LinearLayout.HORIZONTAL);
    heightmap_row.setGravity(Gravity.START);

    object_row.setOrientation(LinearLayout.HORIZONTAL);
    object_row.setGravity(Gravity.START);

    effects_row.setOrientation(LinearLayout.HORIZONTAL);
    effects_row.setGravity(Gravity.START);

    settings_6c_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_6c_row.setGravity(Gravity.START);

    grid_row.setOrientation(LinearLayout.HORIZONTAL);
    grid_row.setGravity(Gravity.START);

    expander_row_1.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_1.setGravity(Gravity.START);

    expander_row_2.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_2.setGravity(Gravity.START);

    expander_row_3.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_3.setGravity(Gravity.START);

    expander_row_4.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_4.setGravity(Gravity.START);

    expander_row_5.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_5.setGravity(Gravity.START);

    expander_row_6.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_6.setGravity(Gravity.START);

    expander_row_7.setOrientation(LinearLayout.HORIZONTAL);
    expander_row_7.setGravity(Gravity.START);

    renderer_row_0.setOrientation(LinearLayout.HORIZONTAL);
    renderer_row_0.setGravity(Gravity.START);

    renderer_row_1.setOrientation(LinearLayout.HORIZONTAL);
    renderer_row_1.setGravity(Gravity.START);

    renderer_row_2.setOrientation(LinearLayout.HORIZONTAL);
    renderer_row_2.setGravity(Gravity.START);

    settings_23_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_23_row.setGravity(Gravity.START);

    png_row.setOrientation(LinearLayout.HORIZONTAL);
    png_row.setGravity(Gravity.END);

    bmp_row.setOrientation(LinearLayout.HORIZONTAL);
    bmp_row.setGravity(Gravity.END);

    settings_24_row.setOrientation(LinearLayout.HORIZONTAL);
    settings_24_row.setGravity(Gravity.START);

    webp_row.setOrientation(LinearLayout.HORIZONTAL);
    webp_row.setGravity(Gravity.END);

    jpg_row.setOrientation(LinearLayout.HORIZONTAL);
    jpg_row.setGravity(Gravity.END);

    heic_row.setOrientation(LinearLayout.HORIZONTAL);
    heic_row.setGravity(Gravity.END);

    heif_row.setOrientation(LinearLayout.HORIZONTAL);
    heif_row.setGravity(Gravity.END);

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

    spacer_5.setOrientation(LinearLayout.HORIZONTAL);
    spacer_5.setLayoutParams(elephant.dialog_spacer);

    spacer_6.setOrientation(LinearLayout.HORIZONTAL);
    spacer_6.setLayoutParams(elephant.dialog_spacer);

    spacer_7.setOrientation(LinearLayout.HORIZONTAL);
    spacer_7.setLayoutParams(elephant.dialog_spacer);

    spacer_8.setOrientation(LinearLayout.HORIZONTAL);
    spacer_8.setLayoutParams(elephant.dialog_spacer);

    spacer_9.setOrientation(LinearLayout.HORIZONTAL);
    spacer_9.setLayoutParams(elephant.dialog_spacer);

    spacer_10.setOrientation(LinearLayout.HORIZONTAL);
    spacer_10.setLayoutParams(elephant.dialog_spacer);

    backdrop_1.setOrientation(LinearLayout.VERTICAL);
    backdrop_1.setGravity(Gravity.CENTER);
    backdrop_1.setBackground(backdrop_drawable_1);

    backdrop_2.setOrientation(LinearLayout.VERTICAL);
    backdrop_2.setGravity(Gravity.CENTER);
    backdrop_2.setBackground(backdrop_drawable_2);

    backdrop_3.setOrientation(LinearLayout.VERTICAL);
    backdrop_3.setGravity(Gravity.CENTER);
    backdrop_3.setBackground(backdrop_drawable_3);

    backdrop_4.setOrientation(LinearLayout.VERTICAL);
    backdrop_4.setGravity(Gravity.CENTER);
    backdrop_4.setBackground(backdrop_drawable_4);

    backdrop_5.setOrientation(LinearLayout.VERTICAL);
    backdrop_5.setGravity(Gravity.CENTER);
    backdrop_5.setBackground(backdrop_drawable_5);

    backdrop_6.setOrientation(LinearLayout.VERTICAL);
    backdrop_6.setGravity(Gravity.CENTER);
    backdrop_6.setBackground(backdrop_drawable_6);

    backdrop_6.setOrientation(LinearLayout.VERTICAL);
    backdrop_6.setGravity(Gravity.CENTER);
    backdrop_6.setBackground(backdrop_drawable_6);

    backdrop_7.setOrientation(LinearLayout.VERTICAL);
    backdrop_7.setGravity(Gravity.CENTER);
    backdrop_7.setBackground(backdrop_drawable_7);

    backdrop_8.setOrientation(LinearLayout.VERTICAL);
    backdrop_8.setGravity(Gravity.CENTER);
    backdrop_8.setBackground(backdrop_drawable_8);

    expander_body_1.setOrientation(LinearLayout.VERTICAL);
    expander_body_1.setGravity(Gravity.CENTER);
    // GONE rather than INVISIBLE, so a collapsed section takes no space in the column.
    expander_body_1.setVisibility(elephant.expander_main_menu_1 ? View.VISIBLE : View.GONE);

    expander_body_2.setOrientation(LinearLayout.VERTICAL);
    expander_body_2.setGravity(Gravity.CENTER);
    expander_body_2.setVisibility(elephant.expander_main_menu_2 ? View.VISIBLE : View.GONE);

    expander_body_3.setOrientation(LinearLayout.VERTICAL);
    expander_body_3.setGravity(Gravity.CENTER);
    expander_body_3.setVisibility(elephant.expander_main_menu_3 ? View.VISIBLE : View.GONE);

    expander_body_4.setOrientation(LinearLayout.VERTICAL);
    expander_body_4.setGravity(Gravity.CENTER);
    expander_body_4.setVisibility(elephant.expander_main_menu_4 ? View.VISIBLE : View.GONE);

    expander_body_5.setOrientation(LinearLayout.VERTICAL);
    expander_body_5.setGravity(Gravity.CENTER);
    expander_body_5.setVisibility(elephant.expander_main_menu_5 ? View.VISIBLE : View.GONE);

    expander_body_6.setOrientation(LinearLayout.VERTICAL);
    expander_body_6.setGravity(Gravity.CENTER);
    expander_body_6.setVisibility(elephant.expander_main_menu_6 ? View.VISIBLE : View.GONE);

    expander_body_7.setOrientation(LinearLayout.VERTICAL);
    expander_body_7.setGravity(Gravity.CENTER);
    expander_body_7.setVisibility(elephant.expander_main_menu_7 ? View.VISIBLE : View.GONE);

    // The height of 2 is in pixels, not dp. 0x22000000 is black at 0x22 / 0xFF, about 13% opacity.
    separator_0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_0.setBackgroundColor(0x22000000);

    separator_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_1.setBackgroundColor(0x22000000);

    separator_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_2.setBackgroundColor(0x22000000);

    separator_3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_3.setBackgroundColor(0x22000000);

    separator_4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_4.setBackgroundColor(0x22000000);

    separator_5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_5.setBackgroundColor(0x22000000);

    separator_6.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
    separator_6.setBackgroundColor(0x22000000);

    // Every bar runs 0 to 255, and GetCompositeValueSeekBarProgress maps the stored value into
    // that range. The first argument selects the mapping and must match the one given to
    // GetCompositeValue for the same row: 0 for auto-merge, 1 for ray count, 2 for shadow width, 3
    // for all three frame times.
    seek_bar_auto_merge.setMax(255);
    seek_bar_auto_merge.setProgress(GetCompositeValueSeekBarProgress(0, elephant.point_auto_lock_in_distance));
    seek_bar_auto_merge.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_number_of_rays.setMax(255);
    seek_bar_number_of_rays.setProgress(GetCompositeValueSeekBarProgress(1, elephant.number_of_ray_traces_per_object));
    seek_bar_number_of_rays.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_width_of_shadow.setMax(255);
    seek_bar_width_of_shadow.setProgress(GetCompositeValueSeekBarProgress(2, elephant.width_of_ray_traced_shadow));
    seek_bar_width_of_shadow.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_frame_rate_animated_heightmap.setMax(255);
    // The three frame-time bars share mapping 3, so they convert values identically.
    seek_bar_frame_rate_animated_heightmap.setProgress(GetCompositeValueSeekBarProgress(3, elephant.frame_time_animated_heightmap));
    seek_bar_frame_rate_animated_heightmap.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_frame_rate_animated_object.setMax(255);
    seek_bar_frame_rate_animated_object.setProgress(GetCompositeValueSeekBarProgress(3, elephant.frame_time_animated_object));
    seek_bar_frame_rate_animated_object.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    seek_bar_frame_rate_visual_effects.setMax(255);
    seek_bar_frame_rate_visual_effects.setProgress(GetCompositeValueSeekBarProgress(3, elephant.frame_time_visual_effects));
    seek_bar_frame_rate_visual_effects.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);

    // The text is set before the watchers are attached, so this initial value is not parsed back
    // into the setting. "" + float uses Java's float-to-string form; for example 0.25f shows as
    // "0.25".
    String value_text = "" + elephant.point_auto_lock_in_distance;
    edit_text_auto_merge.setText(value_text);
    // 0xAA000000 is black at 0xAA / 0xFF, about 67% opacity. Every label, field and button in this
    // menu uses it.
    edit_text_auto_merge.setTextColor(0xAA000000);
    edit_text_auto_merge.setTextSize(elephant.scalable_text_size);
    edit_text_auto_merge.setGravity(Gravity.START);
    edit_text_auto_merge.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    // Signed decimal input is used for distances and coordinates.
    edit_text_auto_merge.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.number_of_ray_traces_per_object;
    edit_text_number_of_shadow_rays.setText(value_text);
    edit_text_number_of_shadow_rays.setTextColor(0xAA000000);
    edit_text_number_of_shadow_rays.setTextSize(elephant.scalable_text_size);
    edit_text_number_of_shadow_rays.setGravity(Gravity.START);
    edit_text_number_of_shadow_rays.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    // TYPE_CLASS_NUMBER alone gives a keyboard for unsigned whole numbers, used for the ray count
    // and the three frame times.
    edit_text_number_of_shadow_rays.setInputType(InputType.TYPE_CLASS_NUMBER);

    value_text = "" + elephant.width_of_ray_traced_shadow;
    edit_text_width_of_shadow_ray.setText(value_text);
    edit_text_width_of_shadow_ray.setTextColor(0xAA000000);
    edit_text_width_of_shadow_ray.setTextSize(elephant.scalable_text_size);
    edit_text_width_of_shadow_ray.setGravity(Gravity.START);
    edit_text_width_of_shadow_ray.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_width_of_shadow_ray.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.center_x;
    edit_text_camera_location_x.setText(value_text);
    edit_text_camera_location_x.setTextColor(0xAA000000);
    edit_text_camera_location_x.setTextSize(elephant.scalable_text_size);
    edit_text_camera_location_x.setGravity(Gravity.START);
    edit_text_camera_location_x.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_camera_location_x.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.center_y;
    edit_text_camera_location_y.setText(value_text);
    edit_text_camera_location_y.setTextColor(0xAA000000);
    edit_text_camera_location_y.setTextSize(elephant.scalable_text_size);
    edit_text_camera_location_y.setGravity(Gravity.START);
    edit_text_camera_location_y.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_camera_location_y.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.center_z;
    edit_text_camera_location_z.setText(value_text);
    edit_text_camera_location_z.setTextColor(0xAA000000);
    edit_text_camera_location_z.setTextSize(elephant.scalable_text_size);
    edit_text_camera_location_z.setGravity(Gravity.START);
    edit_text_camera_location_z.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_camera_location_z.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    value_text = "" + elephant.frame_time_animated_heightmap;
    edit_text_frame_rate_animated_heightmap.setText(value_text);
    edit_text_frame_rate_animated_heightmap.setTextColor(0xAA000000);
    edit_text_frame_rate_animated_heightmap.setTextSize(elephant.scalable_text_size);
    edit_text_frame_rate_animated_heightmap.setGravity(Gravity.START);
    edit_text_frame_rate_animated_heightmap.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_frame_rate_animated_heightmap.setInputType(InputType.TYPE_CLASS_NUMBER);

    value_text = "" + elephant.frame_time_animated_object;
    edit_text_frame_rate_animated_object.setText(value_text);
    edit_text_frame_rate_animated_object.setTextColor(0xAA000000);
    edit_text_frame_rate_animated_object.setTextSize(elephant.scalable_text_size);
    edit_text_frame_rate_animated_object.setGravity(Gravity.START);
    edit_text_frame_rate_animated_object.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_frame_rate_animated_object.setInputType(InputType.TYPE_CLASS_NUMBER);

    value_text = "" + elephant.frame_time_visual_effects;
    edit_text_frame_rate_visual_effects.setText(value_text);
    edit_text_frame_rate_visual_effects.setTextColor(0xAA000000);
    edit_text_frame_rate_visual_effects.setTextSize(elephant.scalable_text_size);
    edit_text_frame_rate_visual_effects.setGravity(Gravity.START);
    edit_text_frame_rate_visual_effects.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_frame_rate_visual_effects.setInputType(InputType.TYPE_CLASS_NUMBER);

    // The three export rows all use string settings_6 as their label; only the buttons beside them
    // differ.
    label_settings_6.setText(elephant.main_activity.getResources().getString(R.string.settings_6));
    label_settings_6.setTextColor(0xAA000000);
    label_settings_6.setTextSize(elephant.scalable_text_size);
    label_settings_6.setGravity(Gravity.START);
    label_settings_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_6_b.setText(elephant.main_activity.getResources().getString(R.string.settings_6));
    label_settings_6_b.setTextColor(0xAA000000);
    label_settings_6_b.setTextSize(elephant.scalable_text_size);
    label_settings_6_b.setGravity(Gravity.START);
    label_settings_6_b.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_6_c.setText(elephant.main_activity.getResources().getString(R.string.settings_6));
    label_settings_6_c.setTextColor(0xAA000000);
    label_settings_6_c.setTextSize(elephant.scalable_text_size);
    label_settings_6_c.setGravity(Gravity.START);
    label_settings_6_c.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_0.setText(elephant.main_activity.getResources().getString(R.string.settings_0));
    label_settings_0.setTextColor(0xAA000000);
    label_settings_0.setTextSize(elephant.scalable_text_size);
    label_settings_0.setGravity(Gravity.START);
    label_settings_0.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_1.setText(elephant.main_activity.getResources().getString(R.string.settings_1));
    label_settings_1.setTextColor(0xAA000000);
    label_settings_1.setTextSize(elephant.scalable_text_size);
    label_settings_1.setGravity(Gravity.START);
    label_settings_1.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_2.setText(elephant.main_activity.getResources().getString(R.string.settings_2));
    label_settings_2.setTextColor(0xAA000000);
    label_settings_2.setTextSize(elephant.scalable_text_size);
    label_settings_2.setGravity(Gravity.START);
    label_settings_2.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_3.setText(elephant.main_activity.getResources().getString(R.string.settings_3));
    label_settings_3.setTextColor(0xAA000000);
    label_settings_3.setTextSize(elephant.scalable_text_size);
    label_settings_3.setGravity(Gravity.START);
    label_settings_3.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_15.setText(elephant.main_activity.getResources().getString(R.string.settings_15));
    label_settings_15.setTextColor(0xAA000000);
    label_settings_15.setTextSize(elephant.scalable_text_size);
    label_settings_15.setGravity(Gravity.START);
    label_settings_15.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_18.setText(elephant.main_activity.getResources().getString(R.string.settings_18));
    label_settings_18.setTextColor(0xAA000000);
    label_settings_18.setTextSize(elephant.scalable_text_size);
    label_settings_18.setGravity(Gravity.START);
    label_settings_18.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_22.setText(elephant.main_activity.getResources().getString(R.string.settings_22));
    label_settings_22.setTextColor(0xAA000000);
    label_settings_22.setTextSize(elephant.scalable_text_size);
    label_settings_22.setGravity(Gravity.START);
    label_settings_22.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_4.setText(elephant.main_activity.getResources().getString(R.string.settings_4));
    label_settings_4.setTextColor(0xAA000000);
    label_settings_4.setTextSize(elephant.scalable_text_size);
    label_settings_4.setGravity(Gravity.START);
    label_settings_4.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_14.setText(elephant.main_activity.getResources().getString(R.string.settings_14));
    label_settings_14.setTextColor(0xAA000000);
    label_settings_14.setTextSize(elephant.scalable_text_size);
    label_settings_14.setGravity(Gravity.START);
    label_settings_14.setLayoutParams(elephant.layout_dual_pane_text_view_short);


    label_settings_9.setText(elephant.main_activity.getResources().getString(R.string.settings_9));
    label_settings_9.setTextColor(0xAA000000);
    label_settings_9.setTextSize(elephant.scalable_text_size);
    label_settings_9.setGravity(Gravity.START);
    label_settings_9.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_10.setText(elephant.main_activity.getResources().getString(R.string.settings_10));
    label_settings_10.setTextColor(0xAA000000);
    label_settings_10.setTextSize(elephant.scalable_text_size);
    label_settings_10.setGravity(Gravity.START);
    label_settings_10.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_11.setText(elephant.main_activity.getResources().getString(R.string.settings_11));
    label_settings_11.setTextColor(0xAA000000);
    label_settings_11.setTextSize(elephant.scalable_text_size);
    label_settings_11.setGravity(Gravity.START);
    label_settings_11.setLayoutParams(elephant.layout_dual_pane_text_view_long);


    label_object_type_heightmap.setText(elephant.main_activity.getResources().getString(R.string.object_type_animated_heightmap));
    label_object_type_heightmap.setTextColor(0xAA000000);
    label_object_type_heightmap.setTextSize(elephant.scalable_text_size);
    label_object_type_heightmap.setGravity(Gravity.START);
    label_object_type_heightmap.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_object_type_object.setText(elephant.main_activity.getResources().getString(R.string.object_type_animated_object));
    label_object_type_object.setTextColor(0xAA000000);
    label_object_type_object.setTextSize(elephant.scalable_text_size);
    label_object_type_object.setGravity(Gravity.START);
    label_object_type_object.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_object_type_effect.setText(elephant.main_activity.getResources().getString(R.string.object_type_visual_effect));
    label_object_type_effect.setTextColor(0xAA000000);
    label_object_type_effect.setTextSize(elephant.scalable_text_size);
    label_object_type_effect.setGravity(Gravity.START);
    label_object_type_effect.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_settings_17.setText(elephant.main_activity.getResources().getString(R.string.settings_17));
    label_settings_17.setTextColor(0xAA000000);
    label_settings_17.setTextSize(elephant.scalable_text_size);
    label_settings_17.setGravity(Gravity.START);
    label_settings_17.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_19.setText(elephant.main_activity.getResources().getString(R.string.settings_19));
    label_settings_19.setTextColor(0xAA000000);
    label_settings_19.setTextSize(elephant.scalable_text_size);
    label_settings_19.setGravity(Gravity.START);
    label_settings_19.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_20.setText(elephant.main_activity.getResources().getString(R.string.settings_20));
    label_settings_20.setTextColor(0xAA000000);
    label_settings_20.setTextSize(elephant.scalable_text_size);
    label_settings_20.setGravity(Gravity.START);
    label_settings_20.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_21.setText(elephant.main_activity.getResources().getString(R.string.settings_21));
    label_settings_21.setTextColor(0xAA000000);
    label_settings_21.setTextSize(elephant.scalable_text_size);
    label_settings_21.setGravity(Gravity.START);
    label_settings_21.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_23.setText(elephant.main_activity.getResources().getString(R.string.settings_23));
    label_settings_23.setTextColor(0xAA000000);
    label_settings_23.setTextSize(elephant.scalable_text_size);
    label_settings_23.setGravity(Gravity.START);
    label_settings_23.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    label_settings_24.setText(elephant.main_activity.getResources().getString(R.string.settings_24));
    label_settings_24.setTextColor(0xAA000000);
    label_settings_24.setTextSize(elephant.scalable_text_size);
    label_settings_24.setGravity(Gravity.START);
    label_settings_24.setLayoutParams(elephant.layout_dual_pane_text_view_long);

    // Label text comes straight from the format lists. The label at index i sits beside the
    // checkbox that stores format value i.
    label_lossless_png.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS[0]);
    label_lossless_png.setTextColor(0xAA000000);
    label_lossless_png.setTextSize(elephant.scalable_text_size);
    label_lossless_png.setGravity(Gravity.START);
    label_lossless_png.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossless_bmp.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS[1]);
    label_lossless_bmp.setTextColor(0xAA000000);
    label_lossless_bmp.setTextSize(elephant.scalable_text_size);
    label_lossless_bmp.setGravity(Gravity.START);
    label_lossless_bmp.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossy_webp.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[0]);
    label_lossy_webp.setTextColor(0xAA000000);
    label_lossy_webp.setTextSize(elephant.scalable_text_size);
    label_lossy_webp.setGravity(Gravity.START);
    label_lossy_webp.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossy_jpg.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[1]);
    label_lossy_jpg.setTextColor(0xAA000000);
    label_lossy_jpg.setTextSize(elephant.scalable_text_size);
    label_lossy_jpg.setGravity(Gravity.START);
    label_lossy_jpg.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossy_heic.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[2]);
    label_lossy_heic.setTextColor(0xAA000000);
    label_lossy_heic.setTextSize(elephant.scalable_text_size);
    label_lossy_heic.setGravity(Gravity.START);
    label_lossy_heic.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    label_lossy_heif.setText(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[3]);
    label_lossy_heif.setTextColor(0xAA000000);
    label_lossy_heif.setTextSize(elephant.scalable_text_size);
    label_lossy_heif.setGravity(Gravity.START);
    label_lossy_heif.setLayoutParams(elephant.layout_dual_pane_text_view_short);

    button_import.setText(elephant.main_activity.getResources().getString(R.string.settings_5));
    button_import.setTextColor(0xAA000000);
    button_import.setTextSize(elephant.scalable_text_size);
    button_import.setGravity(Gravity.START);
    button_import.setLayoutParams(elephant.layout_dual_pane_button_long);

    button_frames_obj.setText(elephant.main_activity.getResources().getString(R.string.settings_7));
    button_frames_obj.setTextColor(0xAA000000);
    button_frames_obj.setTextSize(elephant.scalable_text_size);
    button_frames_obj.setGravity(Gravity.START);
    button_frames_obj.setLayoutParams(elephant.layout_dual_pane_button_short);

    button_frames_stl.setText(elephant.main_activity.getResources().getString(R.string.settings_8));
    button_frames_stl.setTextColor(0xAA000000);
    button_frames_stl.setTextSize(elephant.scalable_text_size);
    button_frames_stl.setGravity(Gravity.START);
    button_frames_stl.setLayoutParams(elephant.layout_dual_pane_button_short);

    button_frames_gol.setText(elephant.main_activity.getResources().getString(R.string.settings_16));
    button_frames_gol.setTextColor(0xAA000000);
    button_frames_gol.setTextSize(elephant.scalable_text_size);
    button_frames_gol.setGravity(Gravity.START);
    button_frames_gol.setLayoutParams(elephant.layout_dual_pane_button_short);


    // Opaque mid-grey fill with a 2-pixel border of the same colour, rounded by the shared corner
    // radius.
    backdrop_drawable_1.setColor(0xFF888888);
    backdrop_drawable_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_1.setStroke(2, 0xFF888888);

    backdrop_drawable_2.setColor(0xFF888888);
    backdrop_drawable_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_2.setStroke(2, 0xFF888888);

    backdrop_drawable_3.setColor(0xFF888888);
    backdrop_drawable_3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_3.setStroke(2, 0xFF888888);

    backdrop_drawable_4.setColor(0xFF888888);
    backdrop_drawable_4.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_4.setStroke(2, 0xFF888888);

    backdrop_drawable_5.setColor(0xFF888888);
    backdrop_drawable_5.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_5.setStroke(2, 0xFF888888);

    backdrop_drawable_6.setColor(0xFF888888);
    backdrop_drawable_6.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_6.setStroke(2, 0xFF888888);

    backdrop_drawable_7.setColor(0xFF888888);
    backdrop_drawable_7.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_7.setStroke(2, 0xFF888888);

    backdrop_drawable_8.setColor(0xFF888888);
    backdrop_drawable_8.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    backdrop_drawable_8.setStroke(2, 0xFF888888);

    // Column layout: main_scroll holds the logo and the ad image. left_scroll holds only the first
    // expander (backdrop_2). right_scroll holds the grid toggle (backdrop_1) and the remaining
    // expanders, separated by spacers.
    main_scroll.addView(linear_layout_vertical_0);

    left_scroll.addView(linear_layout_vertical_1);

    right_scroll.addView(linear_layout_vertical_2);

    linear_layout_vertical_0.addView(logo_row);
    linear_layout_vertical_0.addView(facebook_row);

    // The order of addView calls is the on-screen order, top to bottom.
    linear_layout_vertical_2.addView(spacer_0);
    linear_layout_vertical_2.addView(backdrop_1);
    linear_layout_vertical_2.addView(spacer_6);
    linear_layout_vertical_2.addView(backdrop_5);
    linear_layout_vertical_2.addView(spacer_5);

    linear_layout_vertical_1.addView(spacer_1);
    linear_layout_vertical_1.addView(backdrop_2);

    linear_layout_vertical_2.addView(backdrop_3);
    linear_layout_vertical_2.addView(spacer_2);
    linear_layout_vertical_2.addView(backdrop_4);
    linear_layout_vertical_2.addView(spacer_3);

    linear_layout_vertical_2.addView(backdrop_6);
    linear_layout_vertical_2.addView(spacer_7);
    linear_layout_vertical_2.addView(backdrop_7);
    linear_layout_vertical_2.addView(spacer_8);
    linear_layout_vertical_2.addView(backdrop_8);
    linear_layout_vertical_2.addView(spacer_9);

    logo_row.addView(logo_view);

    settings_4_row.addView(label_settings_4);
    settings_4_row.addView(button_import);

    settings_6_row.addView(label_settings_6);
    settings_6_row.addView(button_frames_obj);

    settings_6b_row.addView(label_settings_6_b);
    settings_6b_row.addView(button_frames_stl);

    linear_layout_horisontal_3.addView(label_settings_9);
    linear_layout_horisontal_3.addView(edit_text_number_of_shadow_rays);
    linear_layout_horisontal_3.addView(seek_bar_number_of_rays);

    linear_layout_horisontal_4.addView(label_settings_10);
    linear_layout_horisontal_4.addView(edit_text_width_of_shadow_ray);
    linear_layout_horisontal_4.addView(seek_bar_width_of_shadow);

    show_rays_row.addView(label_settings_11);
    show_rays_row.addView(check_box_show_rays);

    auto_merge_row.addView(label_settings_14);
    auto_merge_row.addView(edit_text_auto_merge);
    auto_merge_row.addView(seek_bar_auto_merge);

    // The camera fields are laid out in the order X, Z, Y, not X, Y, Z.
    camera_row.addView(edit_text_camera_location_x);
    camera_row.addView(edit_text_camera_location_z);
    camera_row.addView(edit_text_camera_location_y);

    facebook_row.addView(facebook_view);
    facebook_row.addView(spacer_4);

    heightmap_row.addView(label_object_type_heightmap);
    heightmap_row.addView(edit_text_frame_rate_animated_heightmap);
    heightmap_row.addView(seek_bar_frame_rate_animated_heightmap);

    object_row.addView(label_object_type_object);
    object_row.addView(edit_text_frame_rate_animated_object);
    object_row.addView(seek_bar_frame_rate_animated_object);

    effects_row.addView(label_object_type_effect);
    effects_row.addView(edit_text_frame_rate_visual_effects);
    effects_row.addView(seek_bar_frame_rate_visual_effects);

    settings_6c_row.addView(label_settings_6_c);
    settings_6c_row.addView(button_frames_gol);

    grid_row.addView(label_settings_17);
    grid_row.addView(check_box_grid);

    expander_row_1.addView(label_settings_0);
    expander_row_1.addView(expander_box_1);

    expander_row_2.addView(label_settings_1);
    expander_row_2.addView(expander_box_2);

    expander_row_3.addView(label_settings_2);
    expander_row_3.addView(expander_box_3);

    expander_row_4.addView(label_settings_3);
    expander_row_4.addView(expander_box_4);

    expander_row_5.addView(label_settings_15);
    expander_row_5.addView(expander_box_5);

    expander_row_6.addView(label_settings_18);
    expander_row_6.addView(expander_box_6);

    renderer_row_0.addView(label_settings_19);
    renderer_row_0.addView(checkbox_renderer_program_0);

    renderer_row_1.addView(label_settings_20);
    renderer_row_1.addView(checkbox_renderer_program_1);

    renderer_row_2.addView(label_settings_21);
    renderer_row_2.addView(checkbox_renderer_program_2);

    expander_row_7.addView(label_settings_22);
    expander_row_7.addView(expander_box_7);

    settings_23_row.addView(label_settings_23);

    png_row.addView(label_lossless_png);
    png_row.addView(checkbox_texture_png);

    bmp_row.addView(label_lossless_bmp);
    bmp_row.addView(checkbox_texture_bmp);

    settings_24_row.addView(label_settings_24);

    webp_row.addView(label_lossy_webp);
    webp_row.addView(checkbox_texture_webp);

    jpg_row.addView(label_lossy_jpg);
    jpg_row.addView(checkbox_texture_jpg);

    heic_row.addView(label_lossy_heic);
    heic_row.addView(checkbox_texture_heic);

    heif_row.addView(label_lossy_heif);
    heif_row.addView(checkbox_texture_heif);

    backdrop_1.addView(grid_row);

    backdrop_2.addView(expander_row_1);
    backdrop_2.addView(expander_body_1);
    backdrop_3.addView(expander_row_2);
    backdrop_3.addView(expander_body_2);
    backdrop_4.addView(expander_row_3);
    backdrop_4.addView(expander_body_3);
    backdrop_5.addView(expander_row_4);
    backdrop_5.addView(expander_body_4);
    backdrop_6.addView(expander_row_5);
    backdrop_6.addView(expander_body_5);
    backdrop_7.addView(expander_row_6);
    backdrop_7.addView(expander_body_6);

    backdrop_8.addView(expander_row_7);
    backdrop_8.addView(expander_body_7);

    expander_body_1.addView(separator_0);
    expander_body_1.addView(settings_4_row);
    expander_body_1.addView(settings_6_row);
    expander_body_1.addView(settings_6b_row);
    expander_body_1.addView(settings_6c_row);

    expander_body_2.addView(separator_1);
    expander_body_2.addView(linear_layout_horisontal_3);
    expander_body_2.addView(linear_layout_horisontal_4);
    expander_body_2.addView(show_rays_row);

    expander_body_3.addView(separator_2);
    expander_body_3.addView(auto_merge_row);

    expander_body_4.addView(separator_3);
    expander_body_4.addView(camera_row);

    expander_body_5.addView(separator_4);
    expander_body_5.addView(heightmap_row);
    expander_body_5.addView(object_row);
    expander_body_5.addView(effects_row);

    expander_body_6.addView(separator_5);
    expander_body_6.addView(renderer_row_0);
    expander_body_6.addView(renderer_row_1);
    expander_body_6.addView(renderer_row_2);

    expander_body_7.addView(separator_6);
    expander_body_7.addView(settings_23_row);
    expander_body_7.addView(png_row);
    expander_body_7.addView(spacer_10);
    expander_body_7.addView(settings_24_row);
    expander_body_7.addView(webp_row);
    expander_body_7.addView(jpg_row);

    // Plays the expansion animation on the right-hand column each time the menu opens.
    DialogCreator.AnimateViewExpansion(elephant, linear_layout_vertical_2);

    // Each expander stores its state under its own key the moment it changes, so the open or
    // closed layout is restored next time. Only opening is animated; closing hides the body at
    // once.
    expander_box_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_1 = expanded;
        elephant.editor.putBoolean("expander_main_menu_1", elephant.expander_main_menu_1);
        elephant.editor.commit();
        if (elephant.expander_main_menu_1) {
          expander_body_1.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_1);
        } else {
          expander_body_1.setVisibility(View.GONE);
        }
      }
    });

    expander_box_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_2 = expanded;
        elephant.editor.putBoolean("expander_main_menu_2", elephant.expander_main_menu_2);
        elephant.editor.commit();
        if (elephant.expander_main_menu_2) {
          expander_body_2.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_2);
        } else {
          expander_body_2.setVisibility(View.GONE);
        }
      }
    });

    expander_box_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_3 = expanded;
        elephant.editor.putBoolean("expander_main_menu_3", elephant.expander_main_menu_3);
        elephant.editor.commit();
        if (elephant.expander_main_menu_3) {
          expander_body_3.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_3);
        } else {
          expander_body_3.setVisibility(View.GONE);
        }
      }
    });

    expander_box_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_4 = expanded;
        elephant.editor.putBoolean("expander_main_menu_4", elephant.expander_main_menu_4);
        elephant.editor.commit();
        if (elephant.expander_main_menu_4) {
          expander_body_4.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_4);
        } else {
          expander_body_4.setVisibility(View.GONE);
        }
      }
    });

    expander_box_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_5 = expanded;
        elephant.editor.putBoolean("expander_main_menu_5", elephant.expander_main_menu_5);
        elephant.editor.commit();
        if (elephant.expander_main_menu_5) {
          expander_body_5.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_5);
        } else {
          expander_body_5.setVisibility(View.GONE);
        }
      }
    });

    expander_box_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_6 = expanded;
        elephant.editor.putBoolean("expander_main_menu_6", elephant.expander_main_menu_6);
        elephant.editor.commit();
        if (elephant.expander_main_menu_6) {
          expander_body_6.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_6);
        } else {
          expander_body_6.setVisibility(View.GONE);
        }
      }
    });

    expander_box_7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean expanded) {
        elephant.expander_main_menu_7 = expanded;
        elephant.editor.putBoolean("expander_main_menu_7", elephant.expander_main_menu_7);
        elephant.editor.commit();
        if (elephant.expander_main_menu_7) {
          expander_body_7.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, expander_body_7);
        } else {
          expander_body_7.setVisibility(View.GONE);
        }
      }
    });

    // These are plain CheckBoxes driven as a radio group through click listeners. A click has
    // already toggled the pressed box by the time onClick runs. Re-checking it here keeps it on
    // even when the user taps the box that was already checked, so exactly one of the three ends
    // up checked.
    final View.OnClickListener renderer_click_listener = new View.OnClickListener() {
      @Override
      public void onClick(View oc_v) {
        if (oc_v == checkbox_renderer_program_0) {
          elephant.rendering_program = 0;
          checkbox_renderer_program_0.setChecked(true);
          checkbox_renderer_program_1.setChecked(false);
          checkbox_renderer_program_2.setChecked(false);
        } else if (oc_v == checkbox_renderer_program_1) {
          elephant.rendering_program = 1;
          checkbox_renderer_program_0.setChecked(false);
          checkbox_renderer_program_1.setChecked(true);
          checkbox_renderer_program_2.setChecked(false);
        } else if (oc_v == checkbox_renderer_program_2) {
          elephant.rendering_program = 2;
          checkbox_renderer_program_0.setChecked(false);
          checkbox_renderer_program_1.setChecked(false);
          checkbox_renderer_program_2.setChecked(true);
        }
        // Stored on every click, including a tap on the choice that was already selected.
        elephant.editor.putInt("rendering_program", elephant.rendering_program);
        elephant.editor.commit();
      }
    };

    // One listener serves all three boxes and tells them apart by object identity, not by id or
    // tag.
    checkbox_renderer_program_0.setOnClickListener(renderer_click_listener);
    checkbox_renderer_program_1.setOnClickListener(renderer_click_listener);
    checkbox_renderer_program_2.setOnClickListener(renderer_click_listener);

    // Same one-of-N pattern for the lossless format. Value 0 sits next to the label from
    // LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS[0], and value 1 next to index 1.
    final View.OnClickListener png_bmp_click_listener = new View.OnClickListener() {
      @Override
      public void onClick(View oc_v) {
        if (oc_v == checkbox_texture_png) {
          elephant.lossless_texture_format = 0;
          checkbox_texture_png.setChecked(true);
          checkbox_texture_bmp.setChecked(false);
        } else if (oc_v == checkbox_texture_bmp) {
          elephant.lossless_texture_format = 1;
          checkbox_texture_png.setChecked(false);
          checkbox_texture_bmp.setChecked(true);
        }
        // The preference key is used exactly as spelled here. Whatever reads this setting back
        // must use the same string, or the saved choice is not found and the reader falls back to
        // its default.
        elephant.editor.putInt("loosless_texture_format", elephant.lossless_texture_format);
        elephant.editor.commit();
      }
    };

    checkbox_texture_png.setOnClickListener(png_bmp_click_listener);
    checkbox_texture_bmp.setOnClickListener(png_bmp_click_listener);

    // Same one-of-N pattern for the lossy format. Values 0 to 3 line up with indexes 0 to 3 of
    // LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY used for the labels.
    final View.OnClickListener lossy_click_listener = new View.OnClickListener() {
      @Override
      public void onClick(View oc_v) {
        if (oc_v == checkbox_texture_webp) {
          elephant.lossy_texture_format = 0;
          checkbox_texture_webp.setChecked(true);
          checkbox_texture_jpg.setChecked(false);
          checkbox_texture_heic.setChecked(false);
          checkbox_texture_heif.setChecked(false);
        } else if (oc_v == checkbox_texture_jpg) {
          elephant.lossy_texture_format = 1;
          checkbox_texture_webp.setChecked(false);
          checkbox_texture_jpg.setChecked(true);
          checkbox_texture_heic.setChecked(false);
          checkbox_texture_heif.setChecked(false);
        } else if (oc_v == checkbox_texture_heic) {
          elephant.lossy_texture_format = 2;
          checkbox_texture_webp.setChecked(false);
          checkbox_texture_jpg.setChecked(false);
          checkbox_texture_heic.setChecked(true);
          checkbox_texture_heif.setChecked(false);
        } else if (oc_v == checkbox_texture_heif) {
          elephant.lossy_texture_format = 3;
          checkbox_texture_webp.setChecked(false);
          checkbox_texture_jpg.setChecked(false);
          checkbox_texture_heic.setChecked(false);
          checkbox_texture_heif.setChecked(true);
        }
        // The preference key is used exactly as spelled here; the code that loads this setting
        // must use the identical string.
        elephant.editor.putInt("loosy_texture_format", elephant.lossy_texture_format);
        elephant.editor.commit();
      }
    };

    checkbox_texture_webp.setOnClickListener(lossy_click_listener);
    checkbox_texture_jpg.setOnClickListener(lossy_click_listener);
    checkbox_texture_heic.setOnClickListener(lossy_click_listener);
    checkbox_texture_heif.setOnClickListener(lossy_click_listener);

    seek_bar_frame_rate_animated_heightmap.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is false when the progress was set from code, so only a drag or key press on
        // the bar writes the setting. A progress update made from code therefore cannot loop back
        // into the value.
        if (fromUser) {
          // The final true marks the seek bar as the source of the change; the matching text
          // watcher passes false for the same row. Mapping 3 is shared by all three frame-time
          // rows and matches the mapping given to GetCompositeValueSeekBarProgress when the bar
          // was set up.
          elephant.frame_time_animated_heightmap = (int) GetCompositeValue(heightmap_row,
                  edit_text_frame_rate_animated_heightmap,
                  seek_bar_frame_rate_animated_heightmap,
                  true, 3, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_frame_rate_animated_heightmap.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When from_user is false, this one text change is ignored and the flag is set back to
        // true. Exactly one text update made while the flag is down never reaches the setting. The
        // flag lives on elephant and is shared by every watcher in this menu, so whichever watcher
        // fires first consumes it.
        if (elephant.from_user) {
          elephant.frame_time_animated_heightmap = (int) GetCompositeValue(heightmap_row,
                  edit_text_frame_rate_animated_heightmap,
                  seek_bar_frame_rate_animated_heightmap,
                  true, 3, false);
        } else {
          // Re-arms the shared flag. Only the single change that found it false is skipped; every
          // later keystroke is applied again.
          elephant.from_user = true;
        }
      }
    });

    seek_bar_frame_rate_animated_object.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          elephant.frame_time_animated_object = (int) GetCompositeValue(object_row,
                  edit_text_frame_rate_animated_object,
                  seek_bar_frame_rate_animated_object,
                  true, 3, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_frame_rate_animated_object.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate as the heightmap field, using the same shared flag.
        if (elephant.from_user) {
          elephant.frame_time_animated_object = (int) GetCompositeValue(object_row,
                  edit_text_frame_rate_animated_object,
                  seek_bar_frame_rate_animated_object,
                  true, 3, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    seek_bar_frame_rate_visual_effects.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          elephant.frame_time_visual_effects = (int) GetCompositeValue(effects_row,
                  edit_text_frame_rate_visual_effects,
                  seek_bar_frame_rate_visual_effects,
                  true, 3, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_frame_rate_visual_effects.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate as the heightmap field, using the same shared flag.
        if (elephant.from_user) {
          elephant.frame_time_visual_effects = (int) GetCompositeValue(effects_row,
                  edit_text_frame_rate_visual_effects,
                  seek_bar_frame_rate_visual_effects,
                  true, 3, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    // Inside the anonymous watchers "this" refers to the watcher, so the renderer is captured here
    // for the SetMatrices calls.
    final GLRenderer renderer_self = this;

    button_import.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Dismissing triggers the dismiss listener, which saves the deferred settings, clears
        // elephant.dialog and resumes rendering.
        elephant.dialog.dismiss();

        ((Activity) elephant.context).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            elephant.main_activity.StartFileBrowser(34566);
            elephant.dialog.dismiss();
          }
        });
      }
    });

    seek_bar_auto_merge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Auto-merge distance and shadow width stay floats. The integer settings pass true as
          // the third argument and cast the result to int.
          elephant.point_auto_lock_in_distance = GetCompositeValue(auto_merge_row,
                  edit_text_auto_merge,
                  seek_bar_auto_merge,
                  false, 0, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_auto_merge.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate. The result is kept as a float here, so no cast.
        if (elephant.from_user) {
          elephant.point_auto_lock_in_distance = GetCompositeValue(auto_merge_row,
                  edit_text_auto_merge,
                  seek_bar_auto_merge,
                  false, 0, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    seek_bar_number_of_rays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Mapping 1 must match the one used to set this bar's initial progress, or the bar and
          // the stored count drift apart.
          elephant.number_of_ray_traces_per_object = (int) GetCompositeValue(linear_layout_horisontal_3,
                  edit_text_number_of_shadow_rays,
                  seek_bar_number_of_rays,
                  true, 1, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_number_of_shadow_rays.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate. The ray count is stored as a whole number.
        if (elephant.from_user) {
          elephant.number_of_ray_traces_per_object = (int) GetCompositeValue(linear_layout_horisontal_3,
                  edit_text_number_of_shadow_rays,
                  seek_bar_number_of_rays,
                  true, 1, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    seek_bar_width_of_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Mapping 2 must match the one used to set this bar's initial progress.
          elephant.width_of_ray_traced_shadow = GetCompositeValue(linear_layout_horisontal_4,
                  edit_text_width_of_shadow_ray,
                  seek_bar_width_of_shadow,
                  false, 2, true);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });

    edit_text_width_of_shadow_ray.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same one-shot from_user gate. The shadow width is kept as a float.
        if (elephant.from_user) {
          elephant.width_of_ray_traced_shadow = GetCompositeValue(linear_layout_horisontal_4,
                  edit_text_width_of_shadow_ray,
                  seek_bar_width_of_shadow,
                  false, 2, false);
        } else {
          elephant.from_user = true;
        }
      }
    });

    button_frames_obj.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View oc_view) {
        // Each export button stores 8 in its own counter and closes the menu. Closing also
        // unpauses the scene and restores continuous rendering.
        elephant.frames_before_exporting_project_as_obj = 8;
        elephant.dialog.dismiss();
      }
    });

    button_frames_stl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View oc_view) {
        elephant.frames_before_exporting_project_as_stl = 8;
        elephant.dialog.dismiss();
      }
    });

    button_frames_gol.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View oc_view) {
        elephant.frames_before_exporting_project_as_gol = 8;
        elephant.dialog.dismiss();
      }
    });

    // Tries the app-specific URI first. If no installed activity handles it, the same page is
    // opened as a web address.
    facebook_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View oc_view) {
        try {
          elephant.main_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/0000000000000000")));
        } catch (ActivityNotFoundException e) {
          elephant.main_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page/")));
        }
      }
    });

    // Reads all three fields on every change to any one of them, so the camera is always set from
    // the full X, Y, Z triple. A field that is empty or does not parse as a float counts as 0. For
    // example, typing "-" before "3" in the Y field briefly moves the camera to Y = 0 until the
    // digit arrives. There is no from_user gate here, so each keystroke calls SetMatrices.
    final TextWatcher camera_text_watcher = new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string_x = edit_text_camera_location_x.getText().toString();
        String string_y = edit_text_camera_location_y.getText().toString();
        String string_z = edit_text_camera_location_z.getText().toString();
        float float_x = 0.0f;
        float float_y = 0.0f;
        float float_z = 0.0f;

        try {
          float_x = Float.parseFloat(string_x);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_y = Float.parseFloat(string_y);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_z = Float.parseFloat(string_z);
        } catch (NumberFormatException nfe) {

        }

        // Called with the parsed values even when some fields failed to parse; those axes are
        // passed as 0.
        TouchEngine.SetMatrices(elephant, renderer_self, float_x, float_y, float_z);
      }
    };

    // X uses this shared watcher, while Y and Z each get their own copy with the same body. Any
    // change to the parsing or defaults has to be made in all three to keep them consistent.
    edit_text_camera_location_x.addTextChangedListener(camera_text_watcher);

    edit_text_camera_location_y.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string_x = edit_text_camera_location_x.getText().toString();
        String string_y = edit_text_camera_location_y.getText().toString();
        String string_z = edit_text_camera_location_z.getText().toString();
        float float_x = 0.0f;
        float float_y = 0.0f;
        float float_z = 0.0f;

        try {
          float_x = Float.parseFloat(string_x);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_y = Float.parseFloat(string_y);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_z = Float.parseFloat(string_z);
        } catch (NumberFormatException nfe) {

        }

        TouchEngine.SetMatrices(elephant, renderer_self, float_x, float_y, float_z);
      }
    });

    edit_text_camera_location_z.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String string_x = edit_text_camera_location_x.getText().toString();
        String string_y = edit_text_camera_location_y.getText().toString();
        String string_z = edit_text_camera_location_z.getText().toString();
        float float_x = 0.0f;
        float float_y = 0.0f;
        float float_z = 0.0f;

        try {
          float_x = Float.parseFloat(string_x);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_y = Float.parseFloat(string_y);
        } catch (NumberFormatException nfe) {

        }

        try {
          float_z = Float.parseFloat(string_z);
        } catch (NumberFormatException nfe) {

        }

        TouchEngine.SetMatrices(elephant, renderer_self, float_x, float_y, float_z);
      }
    });

    // Stored immediately, like the expanders, rather than on dismiss.
    check_box_grid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        elephant.use_grid = isChecked;
        elephant.editor.putBoolean("use_grid", elephant.use_grid);
        elephant.editor.commit();
      }
    });

    // The dialog is built from the preview plus the three scroll columns. Storing it in
    // elephant.dialog is what makes the check at the top of this method refuse a second menu until
    // the dismiss listener clears it.
    elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant,
            new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialogo) {
                // The show-rays choice, the three frame times, the shadow settings and the
                // auto-merge distance are written to storage only here. Expanders, renderer,
                // texture formats and grid are stored the moment they change. A change to one of
                // the deferred values stays in memory only until the dialog is dismissed.
                elephant.show_ray_traces = check_box_show_rays.isChecked();
                elephant.editor.putInt("frame_time_animated_heightmap", elephant.frame_time_animated_heightmap);
                elephant.editor.putInt("frame_time_animated_object", elephant.frame_time_animated_object);
                elephant.editor.putInt("frame_time_visual_effects", elephant.frame_time_visual_effects);
                elephant.editor.putFloat("width_of_ray_traced_shadow", elephant.width_of_ray_traced_shadow);
                elephant.editor.putInt("number_of_ray_traces_per_object", elephant.number_of_ray_traces_per_object);
                elephant.editor.putFloat("point_auto_lock_in_distance", elephant.point_auto_lock_in_distance);
                elephant.editor.putBoolean("show_ray_traces", elephant.show_ray_traces);
                // One commit covers all the deferred values above.
                elephant.editor.commit();
                // Clearing the reference lets SettingsMenu open again. Unpausing and returning to
                // continuous rendering undo the pause taken when the menu opened.
                elephant.dialog = null;
                elephant.paused = false;
                elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
              }
            },
            preview,
            main_scroll,
            left_scroll,
            right_scroll);
  }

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

   /**
    * Shows only if no rating has been requested yet, the app has been used at least once, and no
    * other dialog is open. SetHasRequestedRating(true) runs once the dialog is built, so choosing
    * Not now or dismissing it still counts as having asked.
    */
   protected final void AskForRatingMenu()
   {
      if( !elephant.has_requested_rating && elephant.number_of_app_uses >= 1 )
      {

         // Returning here skips SetHasRequestedRating, so a later call can still show the prompt.
         if( elephant.dialog != null )
         {
            return;
         }

         // Cleared again by the dismiss listener, which also restores continuous rendering.
         elephant.paused = true;

         final LinearLayout content = new LinearLayout(elephant.context);
         LinearLayout title_and_content = new LinearLayout(elephant.context);
         ScrollView scrollView = new ScrollView(elephant.context);

         final TextView title = new TextView(elephant.context);
         TextView ask_for_rating = new TextView(elephant.context);

         ImageView stars = new ImageView(elephant.context);

         final Button rate = new Button(elephant.context);
         final Button not_now = new Button(elephant.context);

         GradientDrawable b = new GradientDrawable();

         content.setOrientation(LinearLayout.VERTICAL);
         content.setGravity(Gravity.CENTER);
         // Packed ARGB: -5592406 is 0xFFAAAAAA, an opaque grey.
         content.setBackgroundColor(-5592406);
         content.setPadding(8, 8, 8, 8);

         title_and_content.setOrientation(LinearLayout.VERTICAL);
         title_and_content.setGravity(Gravity.CENTER);

         // b gets its colour and corners further down; the view keeps the same drawable object, so
         // those later calls still apply.
         title_and_content.setBackground(b);

         title.setTextColor(Color.BLACK);
         title.setTextSize(elephant.scalable_text_size);
         title.setGravity(Gravity.CENTER);

         CharSequence message = elephant.main_activity.getResources().getText(R.string.ask_for_rating_message_0);

         title.setText(message);

         ask_for_rating.setTextColor(Color.BLACK);
         ask_for_rating.setTextSize(elephant.scalable_text_size);
         ask_for_rating.setGravity(Gravity.CENTER);
         message = elephant.main_activity.getResources().getText(R.string.ask_for_rating_message_1);

         ask_for_rating.setText(message);

         stars.setLayoutParams(elephant.layout_five_star);
         stars.setImageResource(R.drawable.five_star_rating);

         rate.setPadding(8, 8, 8, 8);
         rate.setText(R.string.ask_for_rating_message_2);

         not_now.setPadding(8, 8, 8, 8);
         not_now.setText(R.string.ask_for_rating_message_3);

         // -7829368 is 0xFF888888, an opaque grey, used for both the fill and the 2-pixel stroke.
         b.setColor(-7829368);
         b.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
         b.setStroke(2,-7829368);

         scrollView.addView(content);
         content.addView(title_and_content);

         title_and_content.addView(title);

         title_and_content.addView(stars);

         title_and_content.addView(ask_for_rating);

         title_and_content.addView(rate);
         title_and_content.addView(not_now);

         DialogCreator.AnimateViewExpansion(elephant, content);

         elephant.dialog = DialogCreator.SemiTransparent(elephant, elephant.dialog_width, elephant.dialog_height, new DialogInterface.OnDismissListener()
         {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
               elephant.dialog = null;
               elephant.paused = false;
               elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
         }, scrollView);

         // The listeners need an effectively final local, and the dismiss listener sets
         // elephant.dialog back to null, so the buttons dismiss through this copy.
         final Dialog final_dialog = elephant.dialog;

         rate.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if( final_dialog != null )
               {
                  final_dialog.dismiss();
               }

               // Open the store page, falling back to the web page when no market app is installed
               final String app_package_name = elephant.context.getApplicationContext().getPackageName();
               try
               {
                  elephant.main_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
               }
               catch( ActivityNotFoundException anfe )
               {
                  elephant.main_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_package_name)));
               }


            }
         });

         not_now.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if( final_dialog != null )
               {
                  final_dialog.dismiss();
               }
            }
         });
         SetHasRequestedRating(true);
      }
   }
   
   /**
    * Has no button of its own; closing it runs the dismiss listener, which unpauses and restores
    * continuous rendering.
    */
   protected final void PrivacyPolicyMenu()
   {

      if( elephant.dialog != null )
      {

         return;
      }

      elephant.paused = true;

      ScrollView scrollView = new ScrollView(elephant.context);

      final LinearLayout content = new LinearLayout(elephant.context);
      View divider = new View(elephant.context);
      LinearLayout spacer_dialog = new LinearLayout(elephant.context);

      LinearLayout title_and_privacy = new LinearLayout(elephant.context);

      TextView title = new TextView(elephant.context);
      TextView privacy_policy = new TextView(elephant.context);

      final GradientDrawable b = new GradientDrawable();

      content.setOrientation(LinearLayout.VERTICAL);
      content.setGravity(Gravity.CENTER);

      spacer_dialog.setOrientation(LinearLayout.HORIZONTAL);
      spacer_dialog.setLayoutParams(elephant.dialog_spacer);

      title_and_privacy.setOrientation(LinearLayout.VERTICAL);
      title_and_privacy.setGravity(Gravity.CENTER);

      title_and_privacy.setBackground(b);

      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
      // 0x22000000 is black at low alpha, a faint rule.
      divider.setBackgroundColor(0x22000000);

      // 0xAA000000 is partly transparent black text.
      title.setTextColor(0xAA000000);


      title.setText(R.string.privacy_policy_0);
      title.setTextSize(elephant.scalable_text_size);
      title.setGravity(Gravity.CENTER);

      privacy_policy.setTextColor(0xAA000000);


      privacy_policy.setText(R.string.privacy_policy);
      privacy_policy.setTextSize(elephant.scalable_text_size);

      privacy_policy.setGravity(Gravity.CENTER);

      b.setColor(-7829368);
      b.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
      b.setStroke(2,-7829368);

      scrollView.addView(content);
      content.addView(title_and_privacy);
      content.addView(spacer_dialog);

      title_and_privacy.addView(title);

      title_and_privacy.addView(divider);

      title_and_privacy.addView(privacy_policy);

      DialogCreator.AnimateViewExpansion(elephant, content);

      elephant.dialog = DialogCreator.SemiTransparent(elephant, elephant.dialog_width, elephant.dialog_height, new DialogInterface.OnDismissListener()
      {
         @Override
         public void onDismiss(DialogInterface dialog)
         {
            elephant.dialog = null;
            elephant.paused = false;
            elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
         }
      }, scrollView);
   }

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

    /**
     * Builds and shows the brush dialog for the brush that was just switched on: 0 colour brush
     * (touch mode 14), 1 eraser and 2 dent mapping (both touch mode 15). The left pane holds the
     * stamp preview, for brush 0 the palettes, colour map and R, G and B bars, then the alpha bar
     * (the strength for 1 and 2) and the brush textures; the right pane holds the footprints. Does
     * nothing if a dialog is already open.
     */
    protected final void BrushMenu(final int brush_type)
    {
        // Only one dialog at a time. onDismiss below sets elephant.dialog back to null.
        if (elephant.dialog != null) return;
        elephant.paused = true;
        final ScrollView left_scroll = new ScrollView(elephant.context);
        final ScrollView right_scroll = new ScrollView(elephant.context);
        final LinearLayout left_layout = new LinearLayout(elephant.context);
        final LinearLayout right_layout = new LinearLayout(elephant.context);
        final LinearLayout swatch_row = new LinearLayout(elephant.context);
        final LinearLayout texture_row = new LinearLayout(elephant.context);
        final HorizontalScrollView texture_scroll = new HorizontalScrollView(elephant.context);
        final ImageView image_view_brush_preview = new ImageView(elephant.context);
        final ImageView color_map_imageview = new ImageView(elephant.context);
        final TextView text_view_r = new TextView(elephant.context);
        final TextView text_view_g = new TextView(elephant.context);
        final TextView text_view_b = new TextView(elephant.context);
        final SeekBar seek_bar_r = new SeekBar(elephant.context);
        final SeekBar seek_bar_g = new SeekBar(elephant.context);
        final SeekBar seek_bar_b = new SeekBar(elephant.context);
        final SeekBar seek_bar_a = new SeekBar(elephant.context);
        final LinearLayout[] swatches = new LinearLayout[20];
        final ImageView[] footprint_icons = new ImageView[33];
        final ImageView[] texture_icons = new ImageView[32];
        // Redraws the row of stamps and, for brush 0, the swatches from the current brush fields.
        // Green and blue go in swapped, as UpdateColorMap passes them: the helper packs its third
        // argument as blue and its fourth as green.
        final Runnable update_brush_preview = new Runnable()
        {
            public void run()
            {
                UpdateColorBrushImagePreview(brush_type, image_view_brush_preview, elephant.color_brush_r, elephant.color_brush_b, elephant.color_brush_g, elephant.color_brush_a, swatches[0], swatches[1], swatches[2], swatches[3], swatches[4], swatches[5], swatches[6], swatches[7], swatches[8], swatches[9], swatches[10], swatches[11], swatches[12], swatches[13], swatches[14], swatches[15], swatches[16], swatches[17], swatches[18], swatches[19]);
            }
        };
        left_layout.setOrientation(LinearLayout.VERTICAL);
        left_layout.setGravity(Gravity.CENTER);
        right_layout.setOrientation(LinearLayout.VERTICAL);
        right_layout.setGravity(Gravity.CENTER);
        swatch_row.setOrientation(LinearLayout.HORIZONTAL);
        texture_row.setOrientation(LinearLayout.HORIZONTAL);
        image_view_brush_preview.setLayoutParams(elephant.color_brush_preview);
        color_map_imageview.setLayoutParams(elephant.color_map);
        text_view_r.setText(R.string.brush_0);
        text_view_g.setText(R.string.brush_2);
        text_view_b.setText(R.string.brush_1);
        for (TextView text_view : new TextView[] {text_view_r, text_view_g, text_view_b})
        {
            text_view.setTextColor(0xFFFFFFFF - 0x55FFFFFF);
            text_view.setTextSize(elephant.scalable_text_size);
            text_view.setGravity(Gravity.CENTER);
        }
        // The bars are set before the listener is attached further down, so setup writes nothing
        // back into the brush fields.
        int[] channels = {elephant.color_brush_r, elephant.color_brush_g, elephant.color_brush_b, elephant.color_brush_a};
        SeekBar[] seek_bars = {seek_bar_r, seek_bar_g, seek_bar_b, seek_bar_a};
        for (int i = 0; i < 4; i++)
        {
            seek_bars[i].setMax(255);
            seek_bars[i].setProgress(channels[i]);
            seek_bars[i].setLayoutParams(new LinearLayout.LayoutParams(elephant.seek_bar_width, elephant.seek_bar_height));
        }
        // Twenty swatches side by side, together as wide as the stamp preview above them.
        for (int i = 0; i < 20; i++)
        {
            swatches[i] = new LinearLayout(elephant.context);
            swatches[i].setLayoutParams(new LinearLayout.LayoutParams(elephant.color_brush_preview.width / 20, elephant.color_brush_preview.height / 6));
            swatch_row.addView(swatches[i]);
        }
        // Footprint N sits in row N / 3, column N % 3 of the right pane.
        LinearLayout footprint_row = null;
        for (int i = 0; i < 33; i++)
        {
            final int footprint = i;
            if (i % 3 == 0)
            {
                footprint_row = new LinearLayout(elephant.context);
                footprint_row.setOrientation(LinearLayout.HORIZONTAL);
                right_layout.addView(footprint_row);
            }
            footprint_icons[i] = new ImageView(elephant.context);
            footprint_icons[i].setLayoutParams(elephant.brush_footprint_icon);
            footprint_row.addView(footprint_icons[i]);
            footprint_icons[i].setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Stores the footprint, reloads brush_footprint_image and lights this icon.
                    UpdateBrushFootprintPreview(footprint, footprint_icons[0], footprint_icons[1], footprint_icons[2], footprint_icons[3], footprint_icons[4], footprint_icons[5], footprint_icons[6], footprint_icons[7], footprint_icons[8], footprint_icons[9], footprint_icons[10], footprint_icons[11], footprint_icons[12], footprint_icons[13], footprint_icons[14], footprint_icons[15], footprint_icons[16], footprint_icons[17], footprint_icons[18], footprint_icons[19], footprint_icons[20], footprint_icons[21], footprint_icons[22], footprint_icons[23], footprint_icons[24], footprint_icons[25], footprint_icons[26], footprint_icons[27], footprint_icons[28], footprint_icons[29], footprint_icons[30], footprint_icons[31], footprint_icons[32]);
                    update_brush_preview.run();
                }
            });
        }
        for (int i = 0; i < 32; i++)
        {
            final int texture = i;
            texture_icons[i] = new ImageView(elephant.context);
            texture_icons[i].setLayoutParams(elephant.brush_texture_icon);
            texture_row.addView(texture_icons[i]);
            texture_icons[i].setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Stores the texture, reloads brush_texture_image and lights this icon. Only
                    // 32 textures exist, so the icon slots 32 to 79 stay empty.
                    UpdateBrushTexturePreview(32, texture, texture_icons[0], texture_icons[1], texture_icons[2], texture_icons[3], texture_icons[4], texture_icons[5], texture_icons[6], texture_icons[7], texture_icons[8], texture_icons[9], texture_icons[10], texture_icons[11], texture_icons[12], texture_icons[13], texture_icons[14], texture_icons[15], texture_icons[16], texture_icons[17], texture_icons[18], texture_icons[19], texture_icons[20], texture_icons[21], texture_icons[22], texture_icons[23], texture_icons[24], texture_icons[25], texture_icons[26], texture_icons[27], texture_icons[28], texture_icons[29], texture_icons[30], texture_icons[31], null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                    update_brush_preview.run();
                }
            });
        }
        // With the stored values unchanged these calls only set the on and off icons.
        UpdateBrushFootprintPreview(elephant.brush_footprint, footprint_icons[0], footprint_icons[1], footprint_icons[2], footprint_icons[3], footprint_icons[4], footprint_icons[5], footprint_icons[6], footprint_icons[7], footprint_icons[8], footprint_icons[9], footprint_icons[10], footprint_icons[11], footprint_icons[12], footprint_icons[13], footprint_icons[14], footprint_icons[15], footprint_icons[16], footprint_icons[17], footprint_icons[18], footprint_icons[19], footprint_icons[20], footprint_icons[21], footprint_icons[22], footprint_icons[23], footprint_icons[24], footprint_icons[25], footprint_icons[26], footprint_icons[27], footprint_icons[28], footprint_icons[29], footprint_icons[30], footprint_icons[31], footprint_icons[32]);
        UpdateBrushTexturePreview(32, elephant.brush_texture, texture_icons[0], texture_icons[1], texture_icons[2], texture_icons[3], texture_icons[4], texture_icons[5], texture_icons[6], texture_icons[7], texture_icons[8], texture_icons[9], texture_icons[10], texture_icons[11], texture_icons[12], texture_icons[13], texture_icons[14], texture_icons[15], texture_icons[16], texture_icons[17], texture_icons[18], texture_icons[19], texture_icons[20], texture_icons[21], texture_icons[22], texture_icons[23], texture_icons[24], texture_icons[25], texture_icons[26], texture_icons[27], texture_icons[28], texture_icons[29], texture_icons[30], texture_icons[31], null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        left_scroll.addView(left_layout);
        right_scroll.addView(right_layout);
        texture_scroll.addView(texture_row);
        left_layout.addView(image_view_brush_preview);
        // The eraser and the dent brush use only the alpha, so they get no colour controls.
        if (brush_type == 0)
        {
            // May return null when no palette is loaded. A palette pick redraws the colour map.
            final HorizontalScrollView palette_chooser = CreateColorPaletteChooser(elephant, color_map_imageview, null);
            left_layout.addView(swatch_row);
            if (palette_chooser != null) left_layout.addView(palette_chooser);
            left_layout.addView(color_map_imageview);
            left_layout.addView(text_view_r);
            left_layout.addView(seek_bar_r);
            left_layout.addView(text_view_g);
            left_layout.addView(seek_bar_g);
            left_layout.addView(text_view_b);
            left_layout.addView(seek_bar_b);
            // Coordinates 0, 0 lie outside the map: this only draws the unmarked map.
            UpdateColorMap(brush_type, GLRenderer.this, color_map_imageview, 0, 0, seek_bar_r, seek_bar_g, seek_bar_b, seek_bar_a, image_view_brush_preview, swatches[0], swatches[1], swatches[2], swatches[3], swatches[4], swatches[5], swatches[6], swatches[7], swatches[8], swatches[9], swatches[10], swatches[11], swatches[12], swatches[13], swatches[14], swatches[15], swatches[16], swatches[17], swatches[18], swatches[19]);
        }
        left_layout.addView(seek_bar_a);
        left_layout.addView(texture_scroll);
        update_brush_preview.run();
        // Each bar writes only its own channel. UpdateColorMap sets the bars one after another
        // after it has stored the picked colour, so reading all four here would undo that pick.
        SeekBar.OnSeekBarChangeListener seek_bar_listener = new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seek_bar, int progress, boolean is_changed)
            {
                if (seek_bar == seek_bar_r) elephant.color_brush_r = progress;
                else if (seek_bar == seek_bar_g) elephant.color_brush_g = progress;
                else if (seek_bar == seek_bar_b) elephant.color_brush_b = progress;
                else elephant.color_brush_a = progress;
                update_brush_preview.run();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seek_bar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seek_bar) {}
        };
        for (SeekBar seek_bar : seek_bars) seek_bar.setOnSeekBarChangeListener(seek_bar_listener);
        color_map_imageview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motion_event)
            {
                switch (motion_event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    // Maps the touch into the 512 by 128 space of the base colour map, as
                    // BackgroundColorMenu does. The pick sets the fields, the bars and the preview.
                    int x = (int) (motion_event.getX() * 512.0f / (float) view.getWidth());
                    int y = (int) (motion_event.getY() * 128.0f / (float) view.getHeight());
                    UpdateColorMap(brush_type, GLRenderer.this, color_map_imageview, x, y, seek_bar_r, seek_bar_g, seek_bar_b, seek_bar_a, image_view_brush_preview, swatches[0], swatches[1], swatches[2], swatches[3], swatches[4], swatches[5], swatches[6], swatches[7], swatches[8], swatches[9], swatches[10], swatches[11], swatches[12], swatches[13], swatches[14], swatches[15], swatches[16], swatches[17], swatches[18], swatches[19]);
                    break;
                    case MotionEvent.ACTION_UP:
                    view.performClick();
                    break;
                }
                return true;
            }
        });
        DialogCreator.AnimateViewExpansion(elephant, left_layout);
        elephant.dialog = DialogCreator.SemiTransparentDualPanes(elephant, new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog_interface)
            {
                // Footprint and texture were saved when picked. The colour is saved here only;
                // LoadSettings reads these four keys.
                elephant.editor.putInt("color_brush_r", elephant.color_brush_r);
                elephant.editor.putInt("color_brush_g", elephant.color_brush_g);
                elephant.editor.putInt("color_brush_b", elephant.color_brush_b);
                elephant.editor.putInt("color_brush_a", elephant.color_brush_a);
                elephant.editor.commit();
                elephant.dialog = null;
                elephant.paused = false;
                elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                // The brushes patch the selected object's texture with texSubImage2D, which needs
                // its CPU texture uploaded whole first. That is GL work, so it runs on the GL thread.
                elephant.glsurfaceview.queueEvent(new Runnable()
                {
                    public void run()
                    {
                        UploadColorBrushBitmap();
                    }
                });
            }
        }, left_scroll, right_scroll);
    }



  /**
   * Opens the extruder dialog for the selected game object. It does nothing if a dialog is already
   * open or nothing is selected. While the dialog is open, the main renderer is paused and a new
   * Extrusion holds the edits. On dismiss, that extrusion is built into the object and the
   * settings are saved.
   */
  protected final void ExtruderMenu() {
    if (elephant.dialog != null) return;
    if (elephant.selected_game_object == null) return;
    // Cleared again only in the dismiss listener below.
    elephant.paused = true;
    // Callbacks read object_type from this copy rather than from elephant, so they keep the object
    // the dialog was opened for.
    final GameObject selected_game_object = elephant.selected_game_object; // For inner class.
    // The extrusion must exist before TextureSetup, which takes its slice and point counts.
    elephant.extrusion = new Extrusion(elephant, elephant.selected_game_object.list_of_selected_point_indexes, elephant.selected_game_object);
    final TextureSetup texture_setup = new TextureSetup(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
    File texture_file_to_decode = null;
    // Caps the pane count at the number of points being extruded, e.g. 6 panes on a 4-point
    // outline become 4.
    if (elephant.number_of_texture_panes > elephant.extrusion.list_of_point_indexes.size()) elephant.number_of_texture_panes = elephant.extrusion.list_of_point_indexes.size();
    // Only object types 0 to 3 pick a texture file. Any other type leaves texture_file null for
    // the pane previews.
    if (elephant.selected_game_object.object_type == 0) texture_file_to_decode = elephant.texture_0_cpu_version_file;
    else if (selected_game_object.object_type == 1) texture_file_to_decode = elephant.texture_1_cpu_version_file;
    else if (selected_game_object.object_type == 2) texture_file_to_decode = elephant.texture_2_cpu_version_file;
    else if (selected_game_object.object_type == 3) texture_file_to_decode = elephant.texture_3_cpu_version_file;
    elephant.object_type = selected_game_object.object_type;
    final File texture_file = texture_file_to_decode; // For inner class.
    // maxMemory is in bytes, so this gives one eighth of the heap limit in kilobytes. For example,
    // a 256 MiB limit gives 262144 / 8 = 32768 KB.
    final int cache_size = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8; // The higher number after the division sign the smaller amount of RAM will be used.
    final LruCache<String, Bitmap> MemoryCache = new LruCache<String, Bitmap>(cache_size) {
      @Override
      protected int sizeOf(String key, Bitmap bitmap) {
        // Must use the same unit as cache_size, otherwise the cache would evict far too early or
        // far too late.
        return bitmap.getByteCount() / 1024; // The cache size will be measured in kilobytes rather than number of items.
      }
    };
    final ScrollView scroll_view_pane_1 = new ScrollView(elephant.context);
    final ScrollView scroll_view_pane_2 = new ScrollView(elephant.context);
    final ScrollView scroll_view_pane_3 = new ScrollView(elephant.context);
    final LinearLayout linear_layout_pane_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_pane_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_pane_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_preview_options = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_4 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_5 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_6 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_8 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_9 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_10 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_4 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_5 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_6 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_7 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_8 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_horisontal_spacer_9 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_4 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_panel_5 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_1 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_2 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_3 = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_texture_panes = new LinearLayout(elephant.context);
    final LinearLayout linear_layout_expander_sub_texture_ratios = new LinearLayout(elephant.context);
    final View view_separator_1 = new View(elephant.context);
    final View view_separator_2 = new View(elephant.context);
    final View view_separator_3 = new View(elephant.context);
    final Button button_remove_slice = new Button(elephant.context);
    final Button button_add_slice = new Button(elephant.context);
    final Button button_add_end_cap = new Button(elephant.context);
    final EditText edit_text_attachment_offset = new EditText(elephant.context);
    final EditText edit_text_number_of_texture_panes = new EditText(elephant.context);
    final TextView text_view_1 = new TextView(elephant.context);
    final TextView text_view_2 = new TextView(elephant.context);
    final TextView text_view_3 = new TextView(elephant.context);
    final TextView text_view_4 = new TextView(elephant.context);
    final TextView text_view_5 = new TextView(elephant.context);
    final TextView text_view_6 = new TextView(elephant.context);
    final TextView text_view_7 = new TextView(elephant.context);
    final SeekBar seek_bar_attachment_offset = new SeekBar(elephant.context);
    final SeekBar seek_bar_number_of_texture_panes = new SeekBar(elephant.context);
    final CheckBox check_box_1 = new CheckBox(elephant.context);
    final CheckBox check_box_2 = new CheckBox(elephant.context);
    final CheckBox check_box_3 = new CheckBox(elephant.context);
    final CheckBox check_box_4 = new CheckBox(elephant.context);
    final CheckBox check_box_5 = new CheckBox(elephant.context);
    final GradientDrawable gradient_drawable_1 = new GradientDrawable();
    final GradientDrawable gradient_drawable_2 = new GradientDrawable();
    final GradientDrawable gradient_drawable_3 = new GradientDrawable();
    final GradientDrawable gradient_drawable_5 = new GradientDrawable();
    final GradientDrawable gradient_drawable_6 = new GradientDrawable();
    final ImageView image_view_show_texture_in_preview = new ImageView(elephant.context);
    final ImageView image_view_scroll_speed = new ImageView(elephant.context);
    // Only boxes 1 and 2 take part in the touch mode choice. Boxes 3 to 5 toggle the expanders.
    final List<CheckBox> list_of_check_boxes_controls = new ArrayList<>(Arrays.asList(check_box_1, check_box_2));
    final GLSurfaceViewGameObjectPreview glsurfaceview_game_object_preview = new GLSurfaceViewGameObjectPreview(elephant, elephant.context, elephant.main_activity, 6, new ArrayList<>(), elephant.show_mesh_in_preview, elephant.eye_x, elephant.eye_y, elephant.eye_z, true, false);
    glsurfaceview_game_object_preview.setLayoutParams(elephant.object_preview_dual_pane);
    
    // Saved expander states are applied here, before any change listener is attached, so restoring
    // them neither writes SharedPreferences nor starts an animation.
    check_box_3.setChecked(elephant.expander_extruder_menu_1);
    check_box_4.setChecked(elephant.expander_extruder_menu_2);
    check_box_5.setChecked(elephant.expander_extruder_menu_3);
    linear_layout_pane_1.setOrientation(LinearLayout.VERTICAL);
    linear_layout_pane_2.setOrientation(LinearLayout.VERTICAL);
    linear_layout_pane_3.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_preview_options.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_panel_preview_options.setGravity(Gravity.START);
    linear_layout_horisontal_1.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_1.setGravity(Gravity.START);
    linear_layout_horisontal_2.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_2.setGravity(Gravity.START);
    linear_layout_horisontal_3.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_3.setGravity(Gravity.START);
    linear_layout_horisontal_4.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_4.setGravity(Gravity.START);
    linear_layout_horisontal_5.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_5.setGravity(Gravity.START);
    linear_layout_horisontal_6.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_6.setGravity(Gravity.START);
    linear_layout_horisontal_8.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_8.setGravity(Gravity.START);
    linear_layout_horisontal_9.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_9.setGravity(Gravity.START);
    linear_layout_horisontal_10.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_10.setGravity(Gravity.START);
    linear_layout_horisontal_spacer_1.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_1.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_2.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_2.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_3.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_3.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_4.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_4.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_5.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_5.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_6.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_6.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_7.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_7.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_8.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_8.setLayoutParams(elephant.dialog_spacer);
    linear_layout_horisontal_spacer_9.setOrientation(LinearLayout.HORIZONTAL);
    linear_layout_horisontal_spacer_9.setLayoutParams(elephant.dialog_spacer);
    linear_layout_panel_1.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_1.setGravity(Gravity.CENTER);
    linear_layout_panel_1.setBackground(gradient_drawable_1);
    linear_layout_panel_2.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_2.setGravity(Gravity.CENTER);
    linear_layout_panel_2.setBackground(gradient_drawable_2);
    linear_layout_panel_3.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_3.setGravity(Gravity.CENTER);
    linear_layout_panel_3.setBackground(gradient_drawable_3);
    linear_layout_panel_4.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_4.setGravity(Gravity.CENTER);
    linear_layout_panel_4.setBackground(gradient_drawable_5);
    linear_layout_panel_5.setOrientation(LinearLayout.VERTICAL);
    linear_layout_panel_5.setGravity(Gravity.CENTER);
    linear_layout_panel_5.setBackground(gradient_drawable_6);
    linear_layout_expander_sub_1.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_1.setGravity(Gravity.CENTER);
    // Expander content starts in the saved state. GONE removes it from the layout rather than
    // leaving a gap.
    linear_layout_expander_sub_1.setVisibility(elephant.expander_extruder_menu_1 ? View.VISIBLE : View.GONE);
    linear_layout_expander_sub_2.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_2.setGravity(Gravity.CENTER);
    linear_layout_expander_sub_2.setVisibility(elephant.expander_extruder_menu_2 ? View.VISIBLE : View.GONE);
    linear_layout_expander_sub_3.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_3.setGravity(Gravity.CENTER);
    linear_layout_expander_sub_3.setVisibility(elephant.expander_extruder_menu_3 ? View.VISIBLE : View.GONE);
    linear_layout_expander_sub_texture_panes.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_texture_panes.setGravity(Gravity.CENTER);
    linear_layout_expander_sub_texture_ratios.setOrientation(LinearLayout.VERTICAL);
    linear_layout_expander_sub_texture_ratios.setGravity(Gravity.CENTER);
    
    view_separator_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
    view_separator_1.setBackgroundColor(0x22000000);
    view_separator_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
    view_separator_2.setBackgroundColor(0x22000000);
    view_separator_3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
    view_separator_3.setBackgroundColor(0x22000000);
    
    button_remove_slice.setText(elephant.main_activity.getResources().getString(R.string.extruder_1));
    button_remove_slice.setTextColor(0xAA000000);
    button_remove_slice.setTextSize(elephant.scalable_text_size);
    button_remove_slice.setGravity(Gravity.START);
    button_remove_slice.setLayoutParams(elephant.layout_dual_pane_button_long);
    button_add_slice.setText(elephant.main_activity.getResources().getString(R.string.extruder_2));
    button_add_slice.setTextColor(0xAA000000);
    button_add_slice.setTextSize(elephant.scalable_text_size);
    button_add_slice.setGravity(Gravity.START);
    button_add_slice.setLayoutParams(elephant.layout_dual_pane_button_long);
    button_add_end_cap.setText(elephant.main_activity.getResources().getString(R.string.extruder_5));
    button_add_end_cap.setTextColor(0xAA000000);
    button_add_end_cap.setTextSize(elephant.scalable_text_size);
    button_add_end_cap.setGravity(Gravity.START);
    button_add_end_cap.setLayoutParams(elephant.layout_dual_pane_button_long);
    
    seek_bar_attachment_offset.setMax(255);
    // The bar runs 0..255 and is mapped through the composite value helper with id 13. The
    // listeners at the attachment offset seek bar and text field use the same id, so all three
    // must stay in step.
    seek_bar_attachment_offset.setProgress(GetCompositeValueSeekBarProgress(13, elephant.extrusion.attachment_offset));
    seek_bar_attachment_offset.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
    seek_bar_number_of_texture_panes.setMax(255);
    // Same mapping rule as the attachment offset, but with id 19, which the texture pane listeners
    // also use.
    seek_bar_number_of_texture_panes.setProgress(GetCompositeValueSeekBarProgress(19, elephant.number_of_texture_panes));
    seek_bar_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
    
    // The initial text is set before the TextWatcher is added, so it does not count as a user
    // edit.
    edit_text_attachment_offset.setText("" + elephant.extrusion.attachment_offset);
    edit_text_attachment_offset.setTextColor(0xAA000000);
    edit_text_attachment_offset.setTextSize(elephant.scalable_text_size);
    edit_text_attachment_offset.setGravity(Gravity.START);
    edit_text_attachment_offset.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_attachment_offset.setInputType(InputType.TYPE_CLASS_NUMBER);
    edit_text_number_of_texture_panes.setText("" + elephant.number_of_texture_panes);
    edit_text_number_of_texture_panes.setTextColor(0xAA000000);
    edit_text_number_of_texture_panes.setTextSize(elephant.scalable_text_size);
    edit_text_number_of_texture_panes.setGravity(Gravity.START);
    edit_text_number_of_texture_panes.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
    edit_text_number_of_texture_panes.setInputType(InputType.TYPE_CLASS_NUMBER);
    
    text_view_1.setText(elephant.main_activity.getResources().getString(R.string.extruder_0));
    text_view_1.setTextColor(0xAA000000);
    text_view_1.setTextSize(elephant.scalable_text_size);
    text_view_1.setGravity(Gravity.START);
    text_view_1.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_2.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_1));
    text_view_2.setTextColor(0xAA000000);
    text_view_2.setTextSize(elephant.scalable_text_size);
    text_view_2.setGravity(Gravity.START);
    text_view_2.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_3.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_29));
    text_view_3.setTextColor(0xAA000000);
    text_view_3.setTextSize(elephant.scalable_text_size);
    text_view_3.setGravity(Gravity.START);
    text_view_3.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_4.setText(elephant.main_activity.getResources().getString(R.string.extruder_3));
    text_view_4.setTextColor(0xAA000000);
    text_view_4.setTextSize(elephant.scalable_text_size);
    text_view_4.setGravity(Gravity.START);
    text_view_4.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_5.setText(elephant.main_activity.getResources().getString(R.string.extruder_4));
    text_view_5.setTextColor(0xAA000000);
    text_view_5.setTextSize(elephant.scalable_text_size);
    text_view_5.setGravity(Gravity.START);
    text_view_5.setLayoutParams(elephant.layout_dual_pane_text_view_long);
    text_view_6.setText(elephant.main_activity.getResources().getString(R.string.extruder_6));
    text_view_6.setTextColor(0xAA000000);
    text_view_6.setTextSize(elephant.scalable_text_size);
    text_view_6.setGravity(Gravity.START);
    text_view_6.setLayoutParams(elephant.layout_dual_pane_text_view_short);
    text_view_7.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_27));
    text_view_7.setTextColor(0xAA000000);
    text_view_7.setTextSize(elephant.scalable_text_size);
    text_view_7.setGravity(Gravity.START);
    text_view_7.setLayoutParams(elephant.layout_dual_pane_text_view_short);
    
    gradient_drawable_1.setColor(Color.GRAY);
    gradient_drawable_1.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_1.setStroke(2, Color.GRAY);
    gradient_drawable_2.setColor(Color.GRAY);
    gradient_drawable_2.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_2.setStroke(2, Color.GRAY);
    gradient_drawable_3.setColor(Color.GRAY);
    gradient_drawable_3.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_3.setStroke(2, Color.GRAY);
    gradient_drawable_5.setColor(Color.GRAY);
    gradient_drawable_5.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_5.setStroke(2, Color.GRAY);
    gradient_drawable_6.setColor(Color.GRAY);
    gradient_drawable_6.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
    gradient_drawable_6.setStroke(2, Color.GRAY);
    
    // 0 and 1 pick their own icon. Any other value shows icon 2.
    image_view_show_texture_in_preview.setBackgroundResource((elephant.show_mesh_in_preview == 0) ? R.drawable.icon_show_texture_in_preview_0 : ((elephant.show_mesh_in_preview == 1) ? R.drawable.icon_show_texture_in_preview_1 : R.drawable.icon_show_texture_in_preview_2));
    image_view_show_texture_in_preview.setLayoutParams(elephant.layout_menu_icon);
    image_view_scroll_speed.setBackgroundResource((elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0) ? R.drawable.icon_scroll_speed_0 : ((elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1) ? R.drawable.icon_scroll_speed_1 : R.drawable.icon_scroll_speed_2));
    image_view_scroll_speed.setLayoutParams(elephant.layout_menu_icon);
    
    // Touch mode 17 checks box 1 and 0 checks box 2. Any other stored mode leaves both boxes
    // unchecked.
    if (elephant.touch_engine_mode_glrenderer_object_preview_extruder == 17) check_box_1.setChecked(true);
    else if (elephant.touch_engine_mode_glrenderer_object_preview_extruder == 0) check_box_2.setChecked(true);
    // Both previews are filled before the panes are attached, so the dialog opens with content
    // already in place.
    UpdateTexturePanesPreview(elephant, linear_layout_expander_sub_texture_panes, texture_file, MemoryCache, texture_setup);
    UpdateTextureRatiosPreview(elephant, linear_layout_expander_sub_texture_ratios, texture_setup, elephant.extrusion.list_of_extrusion_slices.size());
    scroll_view_pane_1.addView(linear_layout_pane_1);
    scroll_view_pane_2.addView(linear_layout_pane_2);
    scroll_view_pane_3.addView(linear_layout_pane_3);
    // Pane 1 holds the preview options, then the touch mode panel. Pane 2 holds the slice editing
    // expander. Pane 3 holds the texture pane expander, then the texture ratio expander.
    linear_layout_pane_1.addView(linear_layout_panel_4);
    linear_layout_pane_1.addView(linear_layout_horisontal_spacer_7);
    linear_layout_pane_1.addView(linear_layout_panel_1);
    linear_layout_pane_1.addView(linear_layout_horisontal_spacer_3);
    linear_layout_pane_2.addView(linear_layout_panel_2);
    linear_layout_pane_2.addView(linear_layout_horisontal_spacer_5);
    linear_layout_pane_3.addView(linear_layout_panel_5);
    linear_layout_pane_3.addView(linear_layout_horisontal_spacer_6);
    linear_layout_pane_3.addView(linear_layout_panel_3);
    linear_layout_pane_3.addView(linear_layout_horisontal_spacer_9);
    linear_layout_panel_preview_options.addView(image_view_show_texture_in_preview);
    linear_layout_panel_preview_options.addView(image_view_scroll_speed);
    linear_layout_horisontal_10.addView(text_view_4);
    linear_layout_horisontal_10.addView(check_box_1);
    linear_layout_horisontal_9.addView(text_view_5);
    linear_layout_horisontal_9.addView(check_box_2);
    linear_layout_horisontal_4.addView(text_view_7);
    linear_layout_horisontal_4.addView(edit_text_number_of_texture_panes);
    linear_layout_horisontal_4.addView(seek_bar_number_of_texture_panes);
    linear_layout_horisontal_8.addView(text_view_3);
    linear_layout_horisontal_8.addView(check_box_5);
    linear_layout_horisontal_2.addView(text_view_6);
    linear_layout_horisontal_2.addView(edit_text_attachment_offset);
    linear_layout_horisontal_2.addView(seek_bar_attachment_offset);
    linear_layout_horisontal_1.addView(text_view_1);
    linear_layout_horisontal_1.addView(check_box_3);
    linear_layout_horisontal_6.addView(text_view_2);
    linear_layout_horisontal_6.addView(check_box_4);
    linear_layout_panel_1.addView(linear_layout_horisontal_10);
    linear_layout_panel_1.addView(linear_layout_horisontal_spacer_1);
    linear_layout_panel_1.addView(linear_layout_horisontal_9);
    linear_layout_panel_2.addView(linear_layout_horisontal_1);
    linear_layout_panel_2.addView(linear_layout_expander_sub_1);
    linear_layout_panel_5.addView(linear_layout_horisontal_6);
    linear_layout_panel_5.addView(linear_layout_expander_sub_2);
    linear_layout_panel_4.addView(linear_layout_panel_preview_options);
    linear_layout_panel_3.addView(linear_layout_horisontal_8);
    linear_layout_panel_3.addView(linear_layout_expander_sub_3);
    linear_layout_expander_sub_1.addView(view_separator_1);
    linear_layout_expander_sub_1.addView(linear_layout_horisontal_2);
    linear_layout_expander_sub_1.addView(button_remove_slice);
    linear_layout_expander_sub_1.addView(button_add_slice);
    linear_layout_expander_sub_1.addView(linear_layout_horisontal_spacer_2);
    linear_layout_expander_sub_1.addView(button_add_end_cap);
    linear_layout_expander_sub_2.addView(view_separator_2);
    linear_layout_expander_sub_2.addView(linear_layout_horisontal_4);
    linear_layout_expander_sub_2.addView(linear_layout_horisontal_spacer_4);
    linear_layout_expander_sub_2.addView(linear_layout_expander_sub_texture_panes);
    linear_layout_expander_sub_3.addView(view_separator_3);
    linear_layout_expander_sub_3.addView(linear_layout_expander_sub_texture_ratios);
    // Only pane 3 animates when the dialog opens.
    DialogCreator.AnimateViewExpansion(elephant, linear_layout_pane_3);
    
    // Draws the first shape preview before any control has changed.
    UpdateShapePreviewGameObject(selected_game_object.object_type);
    seek_bar_number_of_texture_panes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(SeekBar seek_bar) {; }
      
      
      
      @Override
      public void onProgressChanged(SeekBar seek_bar, int progress, boolean b) {
        if (b) {
          // The order matters: first store the pane count, then rebuild texture_setup, then
          // refresh the pane preview and the shape, because both previews read the rebuilt setup.
          elephant.number_of_texture_panes = (int) GetCompositeValue(linear_layout_horisontal_4, edit_text_number_of_texture_panes, seek_bar_number_of_texture_panes, true, 19, true);
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTexturePanesPreview(elephant, linear_layout_expander_sub_texture_panes, texture_file, MemoryCache, texture_setup);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        }
      }
      
      
      @Override
      public void onStopTrackingTouch(SeekBar seek_bar) {; }
    });
    edit_text_number_of_texture_panes.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {; }
      
      
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change made while elephant.from_user is false is skipped once and re-arms the flag, so
        // code that sets this text itself must clear the flag just before. The flag lives on
        // elephant and is shared with the attachment offset field.
        if (elephant.from_user) {
          // Same steps as the seek bar path. The last argument is false here and true there.
          elephant.number_of_texture_panes = (int) GetCompositeValue(linear_layout_horisontal_4, edit_text_number_of_texture_panes, seek_bar_number_of_texture_panes, true, 19, false);
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTexturePanesPreview(elephant, linear_layout_expander_sub_texture_panes, texture_file, MemoryCache, texture_setup);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        }
        else elephant.from_user = true;
      }
      
      
      @Override
      public void afterTextChanged(Editable s) {; }
    });
    check_box_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // commit writes synchronously, so the expander state survives even if the app stops right
        // after the toggle.
        elephant.expander_extruder_menu_1 = checked;
        // Save into SharedPreferences:
        elephant.editor.putBoolean("expander_extruder_menu_1", elephant.expander_extruder_menu_1);
        elephant.editor.commit();
        if (elephant.expander_extruder_menu_1) {
          linear_layout_expander_sub_1.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_1);
        }
        else linear_layout_expander_sub_1.setVisibility(View.GONE);
      }
    });
    check_box_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        elephant.expander_extruder_menu_2 = checked;
        // Save into SharedPreferences:
        elephant.editor.putBoolean("expander_extruder_menu_2", elephant.expander_extruder_menu_2);
        elephant.editor.commit();
        if (elephant.expander_extruder_menu_2) {
          linear_layout_expander_sub_2.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_2);
        }
        else linear_layout_expander_sub_2.setVisibility(View.GONE);
      }
    });
    check_box_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        elephant.expander_extruder_menu_3 = checked;
        // Save into SharedPreferences:
        elephant.editor.putBoolean("expander_extruder_menu_3", elephant.expander_extruder_menu_3);
        elephant.editor.commit();
        if (elephant.expander_extruder_menu_3) {
          linear_layout_expander_sub_3.setVisibility(View.VISIBLE);
          DialogCreator.AnimateViewExpansion(elephant, linear_layout_expander_sub_3);
        }
        else linear_layout_expander_sub_3.setVisibility(View.GONE);
      }
    });
    // Shared by boxes 1 and 2. After the list update, box 1 wins if both are checked. If neither
    // is checked, the touch mode is left as it was.
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UpdateCheckBoxList(list_of_check_boxes_controls, (CheckBox) view);
        if (check_box_1.isChecked()) elephant.touch_engine_mode_glrenderer_object_preview_extruder = 17;
        else if (check_box_2.isChecked()) elephant.touch_engine_mode_glrenderer_object_preview_extruder = 0;
        // The chosen mode is copied to the global touch mode and to the preview renderer, so both
        // react the same way.
        elephant.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_extruder;
        UpdateScrollSpeedIcon(elephant, image_view_scroll_speed, false);
        if (elephant.glrenderer_game_object_preview != null) elephant.glrenderer_game_object_preview.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_extruder;
      }
    };
    check_box_1.setOnClickListener(listener);
    check_box_2.setOnClickListener(listener);
    image_view_show_texture_in_preview.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The mode cycles 0, 1, 2 and back to 0, and any unknown value resets to 0. Without a
        // preview renderer the click does nothing.
        if (elephant.glrenderer_game_object_preview != null) {
          if (elephant.show_mesh_in_preview == 0) {
            elephant.show_mesh_in_preview = 1;
            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_1);
          }
          else if (elephant.show_mesh_in_preview == 1) {
            elephant.show_mesh_in_preview = 2;
            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_2);
          }
          else {
            elephant.show_mesh_in_preview = 0;
            image_view_show_texture_in_preview.setBackgroundResource(R.drawable.icon_show_texture_in_preview_0);
          }
          // The new mode is pushed to the preview renderer so the change shows without rebuilding.
          elephant.glrenderer_game_object_preview.show_mesh_in_preview = elephant.show_mesh_in_preview;
          // Save into SharedPreferences:
          elephant.editor.putInt("show_mesh_in_preview", elephant.show_mesh_in_preview);
          elephant.editor.commit();
        }
      }
    });
    image_view_scroll_speed.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) { UpdateScrollSpeedIcon(elephant, image_view_scroll_speed, true); }
    });
    button_remove_slice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The preview renderer does the actual removal when it next sees remove_slice, so the list
        // still holds the old count here. number_of_slices is decremented to predict the count
        // after removal, e.g. 3 slices become 2. With 0 slices no flag is set, but the buttons and
        // previews below still refresh.
        if ( (elephant.extrusion != null) && (elephant.glrenderer_game_object_preview != null) ) {
          int number_of_slices = elephant.extrusion.list_of_extrusion_slices.size();
          if (number_of_slices > 0) {
            // Let the preview renderer remove a slice from the game object:
            elephant.glrenderer_game_object_preview.remove_slice = true;
            number_of_slices--;
          }
          if (number_of_slices == 0) button_remove_slice.setVisibility(View.INVISIBLE);
          else button_remove_slice.setVisibility(View.VISIBLE);
          if (number_of_slices > 0) {
            // With the predicted count n, the slice that will be last sits at index n - 1. If it
            // is an end cap, the end cap button is hidden so a second cap cannot follow it.
            final ExtrusionSlice extrusion_slice = elephant.extrusion.list_of_extrusion_slices.get(number_of_slices - 1);
            if (extrusion_slice != null) {
              if (extrusion_slice.is_end_cap) button_add_end_cap.setVisibility(View.INVISIBLE);
              else button_add_end_cap.setVisibility(View.VISIBLE);
            } // If
          }
          // Build reads the list size directly, while the ratios preview is given the predicted
          // count.
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTextureRatiosPreview(elephant, linear_layout_expander_sub_texture_ratios, texture_setup, number_of_slices);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        } // If
      }
    });
    button_add_slice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if ( (elephant.extrusion != null) && (elephant.glrenderer_game_object_preview != null) ) {
          // The add_slice flag is handled later by the preview renderer, so the ratios preview
          // below is given the size plus one, e.g. 2 slices become 3.
          final int number_of_slices = elephant.extrusion.list_of_extrusion_slices.size();
          // Let the preview renderer add a slice to the game object:
          elephant.glrenderer_game_object_preview.add_slice = true;
          if ( (number_of_slices + 1) == 0) button_remove_slice.setVisibility(View.INVISIBLE);
          else button_remove_slice.setVisibility(View.VISIBLE);
          // After a plain slice the sequence no longer ends in a cap, so adding an end cap is
          // offered again.
          button_add_end_cap.setVisibility(View.VISIBLE);
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTextureRatiosPreview(elephant, linear_layout_expander_sub_texture_ratios, texture_setup, number_of_slices + 1);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        } // If
      }
    });
    button_add_end_cap.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if ( (elephant.extrusion != null) && (elephant.glrenderer_game_object_preview != null) ) {
          final int number_of_slices = elephant.extrusion.list_of_extrusion_slices.size();
          // Let the preview renderer add an end cap slice to the game object:
          elephant.glrenderer_game_object_preview.add_end_cap_slice = true;
          if ( (number_of_slices + 1) == 0) button_remove_slice.setVisibility(View.INVISIBLE);
          else button_remove_slice.setVisibility(View.VISIBLE);
          // Hidden after a cap so the UI never queues two end caps in a row. Adding a plain slice
          // or removing the cap shows it again.
          button_add_end_cap.setVisibility(View.INVISIBLE);
          texture_setup.Build(elephant, elephant.extrusion.list_of_extrusion_slices.size(), elephant.extrusion.list_of_point_indexes.size(), elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
          UpdateTextureRatiosPreview(elephant, linear_layout_expander_sub_texture_ratios, texture_setup, number_of_slices + 1);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        } // If
      }
    });
    seek_bar_attachment_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(SeekBar seek_bar) {; }
      
      
      
      @Override
      public void onProgressChanged(SeekBar seek_bar, int progress, boolean b) {
        // b is the fromUser flag. Progress set from code is ignored, which keeps the seek bar and
        // the edit text from updating each other in a loop.
        if (b && elephant.extrusion != null) {
          elephant.extrusion.attachment_offset = (int) GetCompositeValue(linear_layout_horisontal_2, edit_text_attachment_offset, seek_bar_attachment_offset, true, 13, true);
          UpdateShapePreviewGameObject(selected_game_object.object_type);
        }
      }
      
      
      @Override
      public void onStopTrackingTouch(SeekBar seek_bar) {; }
    });
    edit_text_attachment_offset.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {; }
      
      
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // elephant.extrusion is set to null when the dialog is dismissed, so a text event arriving
        // after that changes nothing.
        if (elephant.extrusion != null) {
          if (elephant.from_user) {
            elephant.extrusion.attachment_offset = (int) GetCompositeValue(linear_layout_horisontal_2, edit_text_attachment_offset, seek_bar_attachment_offset, true, 13, false);
            UpdateShapePreviewGameObject(selected_game_object.object_type);
          }
          else elephant.from_user = true;
        } // If
      }
      
      
      @Override
      public void afterTextChanged(Editable s) {; }
    });
    // The dialog reference is stored only after every listener is wired. The guard at the top of
    // this method tests this field to allow just one dialog, and the dismiss listener clears it.
    elephant.dialog = DialogCreator.SemiTransparentQuadruplePanes(elephant, new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog_interface) {
        if ( (elephant.selected_game_object != null) && (elephant.extrusion != null) ) {
          // The edited extrusion is written into the object that is selected at dismiss time. If
          // that selection was cleared meanwhile, the build is skipped, but the extrusion is kept
          // too.
          elephant.extrusion.Build(elephant, elephant.selected_game_object);
          elephant.extrusion = null;
        }
        // Only indexes 0 to number_of_texture_panes - 1 are written, e.g. 3 panes write keys
        // suffixed _0, _1 and _2. Stored values for higher indexes stay as they were.
        for (int i = 0; i < elephant.number_of_texture_panes; i++) {
          // Save into SharedPreferences:
          elephant.editor.putFloat("destination_uv_top_" + i, elephant.destination_uv_top[i]);
          elephant.editor.putFloat("destination_uv_bottom_" + i, elephant.destination_uv_bottom[i]);
          elephant.editor.putFloat("destination_uv_left_" + i, elephant.destination_uv_left[i]);
          elephant.editor.putFloat("destination_uv_right_" + i, elephant.destination_uv_right[i]);
        }
        // Every ratio slot is saved, whatever the current slice count.
        for (int i = 0; i < elephant.texture_ratios.length; i++) {
          // Save into SharedPreferences:
          elephant.editor.putFloat("texture_ratios_" + i, elephant.texture_ratios[i]);
        }
        // Save into SharedPreferences:
        elephant.editor.putInt("touch_engine_mode_glrenderer_object_preview_extruder", elephant.touch_engine_mode_glrenderer_object_preview_extruder);
        elephant.editor.putInt("number_of_texture_panes", elephant.number_of_texture_panes);
        // One commit persists every put above at once. The fields are then cleared so the main
        // view can resume and a new dialog can open.
        elephant.editor.commit();
        elephant.dialog = null;
        elephant.paused = false;
        // The main surface starts rendering every frame again once the dialog is gone.
        elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
      }
    }, glsurfaceview_game_object_preview, scroll_view_pane_1, scroll_view_pane_2, scroll_view_pane_3);
  }

	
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
					if (elephant.selected_game_object.current_frame >= elephant.selected_game_object.GetNumberOfFramesInAnimation())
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

					if (elephant.selected_game_object.current_frame >= elephant.selected_game_object.GetNumberOfFramesInAnimation())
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

	
	/**
	 * Selects a brush texture and refreshes the icon backgrounds. Only icons 0 through 31 get an
	 * on or off background here. Any icon passed as null is skipped, so callers can omit views
	 * that are not present.
	 */
	protected final void UpdateBrushTexturePreview(int AmountOfBrushTextures, int new_brush_texture, ImageView brush_texture_0_icon_ImageView, ImageView brush_texture_1_icon_ImageView, ImageView brush_texture_2_icon_ImageView, ImageView brush_texture_3_icon_ImageView, ImageView brush_texture_4_icon_ImageView, ImageView brush_texture_5_icon_ImageView, ImageView brush_texture_6_icon_ImageView, ImageView brush_texture_7_icon_ImageView, ImageView brush_texture_8_icon_ImageView, ImageView brush_texture_9_icon_ImageView, ImageView brush_texture_10_icon_ImageView, ImageView brush_texture_11_icon_ImageView, ImageView brush_texture_12_icon_ImageView, ImageView brush_texture_13_icon_ImageView, ImageView brush_texture_14_icon_ImageView, ImageView brush_texture_15_icon_ImageView, ImageView brush_texture_16_icon_ImageView, ImageView brush_texture_17_icon_ImageView, ImageView brush_texture_18_icon_ImageView, ImageView brush_texture_19_icon_ImageView, ImageView brush_texture_20_icon_ImageView, ImageView brush_texture_21_icon_ImageView, ImageView brush_texture_22_icon_ImageView, ImageView brush_texture_23_icon_ImageView, ImageView brush_texture_24_icon_ImageView, ImageView brush_texture_25_icon_ImageView, ImageView brush_texture_26_icon_ImageView, ImageView brush_texture_27_icon_ImageView, ImageView brush_texture_28_icon_ImageView, ImageView brush_texture_29_icon_ImageView, ImageView brush_texture_30_icon_ImageView, ImageView brush_texture_31_icon_ImageView, ImageView brush_texture_32_icon_ImageView, ImageView brush_texture_33_icon_ImageView, ImageView brush_texture_34_icon_ImageView, ImageView brush_texture_35_icon_ImageView, ImageView brush_texture_36_icon_ImageView, ImageView brush_texture_37_icon_ImageView, ImageView brush_texture_38_icon_ImageView, ImageView brush_texture_39_icon_ImageView, ImageView brush_texture_40_icon_ImageView, ImageView brush_texture_41_icon_ImageView, ImageView brush_texture_42_icon_ImageView, ImageView brush_texture_43_icon_ImageView, ImageView brush_texture_44_icon_ImageView, ImageView brush_texture_45_icon_ImageView, ImageView brush_texture_46_icon_ImageView, ImageView brush_texture_47_icon_ImageView, ImageView brush_texture_48_icon_ImageView, ImageView brush_texture_49_icon_ImageView, ImageView brush_texture_50_icon_ImageView, ImageView brush_texture_51_icon_ImageView, ImageView brush_texture_52_icon_ImageView, ImageView brush_texture_53_icon_ImageView, ImageView brush_texture_54_icon_ImageView, ImageView brush_texture_55_icon_ImageView, ImageView brush_texture_56_icon_ImageView, ImageView brush_texture_57_icon_ImageView, ImageView brush_texture_58_icon_ImageView, ImageView brush_texture_59_icon_ImageView, ImageView brush_texture_60_icon_ImageView, ImageView brush_texture_61_icon_ImageView, ImageView brush_texture_62_icon_ImageView, ImageView brush_texture_63_icon_ImageView, ImageView brush_texture_64_icon_ImageView, ImageView brush_texture_65_icon_ImageView, ImageView brush_texture_66_icon_ImageView, ImageView brush_texture_67_icon_ImageView, ImageView brush_texture_68_icon_ImageView, ImageView brush_texture_69_icon_ImageView, ImageView brush_texture_70_icon_ImageView, ImageView brush_texture_71_icon_ImageView, ImageView brush_texture_72_icon_ImageView, ImageView brush_texture_73_icon_ImageView, ImageView brush_texture_74_icon_ImageView, ImageView brush_texture_75_icon_ImageView, ImageView brush_texture_76_icon_ImageView, ImageView brush_texture_77_icon_ImageView, ImageView brush_texture_78_icon_ImageView, ImageView brush_texture_79_icon_ImageView)
	{
		// The brush texture is reloaded only when the selection actually changes. The icons are
		// still refreshed on every call, so a repeated call with the same value just redraws them.
		if (elephant.brush_texture != new_brush_texture)
		{
			// Set before UpdateBrushTexture is called, so that call sees the new selection.
			elephant.brush_texture = new_brush_texture;
			
			UpdateBrushTexture(AmountOfBrushTextures, this);
		}
		
		if (brush_texture_0_icon_ImageView != null)
		{
			// Exactly one icon shows its on background: the one whose index equals the current
			// brush_texture. If the value is outside 0 to 31, every icon shows off.
			if (elephant.brush_texture == 0)
			{
				brush_texture_0_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_0_icon_on);
			}
			else
			{
				brush_texture_0_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_0_icon_off);
			}
		}
		
		if (brush_texture_1_icon_ImageView != null)
		{
			if (elephant.brush_texture == 1)
			{
				brush_texture_1_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_1_icon_on);
			}
			else
			{
				brush_texture_1_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_1_icon_off);
			}
		}
		
		if (brush_texture_2_icon_ImageView != null)
		{
			if (elephant.brush_texture == 2)
			{
				brush_texture_2_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_2_icon_on);
			}
			else
			{
				brush_texture_2_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_2_icon_off);
			}
		}
		
		if (brush_texture_3_icon_ImageView != null)
		{
			if (elephant.brush_texture == 3)
			{
				brush_texture_3_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_3_icon_on);
			}
			else
			{
				brush_texture_3_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_3_icon_off);
			}
		}
		
		if (brush_texture_4_icon_ImageView != null)
		{
			if (elephant.brush_texture == 4)
			{
				brush_texture_4_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_4_icon_on);
			}
			else
			{
				brush_texture_4_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_4_icon_off);
			}
		}
		
		if (brush_texture_5_icon_ImageView != null)
		{
			if (elephant.brush_texture == 5)
			{
				brush_texture_5_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_5_icon_on);
			}
			else
			{
				brush_texture_5_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_5_icon_off);
			}
		}
		
		if (brush_texture_6_icon_ImageView != null)
		{
			if (elephant.brush_texture == 6)
			{
				brush_texture_6_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_6_icon_on);
			}
			else
			{
				brush_texture_6_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_6_icon_off);
			}
		}
		
		if (brush_texture_7_icon_ImageView != null)
		{
			if (elephant.brush_texture == 7)
			{
				brush_texture_7_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_7_icon_on);
			}
			else
			{
				brush_texture_7_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_7_icon_off);
			}
		}
		
		if (brush_texture_8_icon_ImageView != null)
		{
			if (elephant.brush_texture == 8)
			{
				brush_texture_8_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_8_icon_on);
			}
			else
			{
				brush_texture_8_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_8_icon_off);
			}
		}
		
		if (brush_texture_9_icon_ImageView != null)
		{
			if (elephant.brush_texture == 9)
			{
				brush_texture_9_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_9_icon_on);
			}
			else
			{
				brush_texture_9_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_9_icon_off);
			}
		}
		
		if (brush_texture_10_icon_ImageView != null)
		{
			if (elephant.brush_texture == 10)
			{
				brush_texture_10_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_10_icon_on);
			}
			else
			{
				brush_texture_10_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_10_icon_off);
			}
		}
		
		if (brush_texture_11_icon_ImageView != null)
		{
			if (elephant.brush_texture == 11)
			{
				brush_texture_11_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_11_icon_on);
			}
			else
			{
				brush_texture_11_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_11_icon_off);
			}
		}
		
		if (brush_texture_12_icon_ImageView != null)
		{
			if (elephant.brush_texture == 12)
			{
				brush_texture_12_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_12_icon_on);
			}
			else
			{
				brush_texture_12_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_12_icon_off);
			}
		}
		
		if (brush_texture_13_icon_ImageView != null)
		{
			if (elephant.brush_texture == 13)
			{
				brush_texture_13_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_13_icon_on);
			}
			else
			{
				brush_texture_13_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_13_icon_off);
			}
		}
		
		if (brush_texture_14_icon_ImageView != null)
		{
			if (elephant.brush_texture == 14)
			{
				brush_texture_14_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_14_icon_on);
			}
			else
			{
				brush_texture_14_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_14_icon_off);
			}
		}
		
		if (brush_texture_15_icon_ImageView != null)
		{
			if (elephant.brush_texture == 15)
			{
				brush_texture_15_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_15_icon_on);
			}
			else
			{
				brush_texture_15_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_15_icon_off);
			}
		}
		
		if (brush_texture_16_icon_ImageView != null)
		{
			if (elephant.brush_texture == 16)
			{
				brush_texture_16_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_16_icon_on);
			}
			else
			{
				brush_texture_16_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_16_icon_off);
			}
		}
		
		if (brush_texture_17_icon_ImageView != null)
		{
			if (elephant.brush_texture == 17)
			{
				brush_texture_17_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_17_icon_on);
			}
			else
			{
				brush_texture_17_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_17_icon_off);
			}
		}
		
		if (brush_texture_18_icon_ImageView != null)
		{
			if (elephant.brush_texture == 18)
			{
				brush_texture_18_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_18_icon_on);
			}
			else
			{
				brush_texture_18_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_18_icon_off);
			}
		}
		
		if (brush_texture_19_icon_ImageView != null)
		{
			if (elephant.brush_texture == 19)
			{
				brush_texture_19_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_19_icon_on);
			}
			else
			{
				brush_texture_19_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_19_icon_off);
			}
		}
		
		if (brush_texture_20_icon_ImageView != null)
		{
			if (elephant.brush_texture == 20)
			{
				brush_texture_20_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_20_icon_on);
			}
			else
			{
				brush_texture_20_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_20_icon_off);
			}
		}
		
		if (brush_texture_21_icon_ImageView != null)
		{
			if (elephant.brush_texture == 21)
			{
				brush_texture_21_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_21_icon_on);
			}
			else
			{
				brush_texture_21_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_21_icon_off);
			}
		}
		
		if (brush_texture_22_icon_ImageView != null)
		{
			if (elephant.brush_texture == 22)
			{
				brush_texture_22_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_22_icon_on);
			}
			else
			{
				brush_texture_22_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_22_icon_off);
			}
		}
		
		if (brush_texture_23_icon_ImageView != null)
		{
			if (elephant.brush_texture == 23)
			{
				brush_texture_23_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_23_icon_on);
			}
			else
			{
				brush_texture_23_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_23_icon_off);
			}
		}
		
		if (brush_texture_24_icon_ImageView != null)
		{
			if (elephant.brush_texture == 24)
			{
				brush_texture_24_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_24_icon_on);
			}
			else
			{
				brush_texture_24_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_24_icon_off);
			}
		}
		
		if (brush_texture_25_icon_ImageView != null)
		{
			if (elephant.brush_texture == 25)
			{
				brush_texture_25_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_25_icon_on);
			}
			else
			{
				brush_texture_25_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_25_icon_off);
			}
		}
		
		if (brush_texture_26_icon_ImageView != null)
		{
			if (elephant.brush_texture == 26)
			{
				brush_texture_26_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_26_icon_on);
			}
			else
			{
				brush_texture_26_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_26_icon_off);
			}
		}
		
		if (brush_texture_27_icon_ImageView != null)
		{
			if (elephant.brush_texture == 27)
			{
				brush_texture_27_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_27_icon_on);
			}
			else
			{
				brush_texture_27_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_27_icon_off);
			}
		}
		
		if (brush_texture_28_icon_ImageView != null)
		{
			if (elephant.brush_texture == 28)
			{
				brush_texture_28_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_28_icon_on);
			}
			else
			{
				brush_texture_28_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_28_icon_off);
			}
		}
		
		if (brush_texture_29_icon_ImageView != null)
		{
			if (elephant.brush_texture == 29)
			{
				brush_texture_29_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_29_icon_on);
			}
			else
			{
				brush_texture_29_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_29_icon_off);
			}
		}
		
		if (brush_texture_30_icon_ImageView != null)
		{
			if (elephant.brush_texture == 30)
			{
				brush_texture_30_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_30_icon_on);
			}
			else
			{
				brush_texture_30_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_30_icon_off);
			}
		}
		
		if (brush_texture_31_icon_ImageView != null)
		{
			if (elephant.brush_texture == 31)
			{
				brush_texture_31_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_31_icon_on);
			}
			else
			{
				brush_texture_31_icon_ImageView.setBackgroundResource(R.drawable.brush_texture_31_icon_off);
			}
		}
	}
	
	/**
	 * Pastes a UV rectangle of the import source image onto a UV rectangle of the texture file for
	 * import_image_texture_id. The result is written back to that file. Nothing happens unless
	 * both files exist and are regular files.
	 */
	private final void ImportTexture()
	{
		// The third argument is true here. The returned file may be null, and that is checked
		// below.
		File file = GetCPUVersionTextureFile(elephant, elephant.import_image_texture_id, true);
		
		if (file != null && elephant.file_import_texture_source != null)
		{
			if (file.exists() == true && file.isFile() == true && elephant.file_import_texture_source.exists() == true && elephant.file_import_texture_source.isFile() == true)
			{
				// Created only once both files are confirmed, so it is never left open by the
				// early exits.
				CreateProgressBar(false, false);
				
				Bitmap bitmap1 = null;
				Bitmap bitmap2 = null;
				
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				BitmapFactory.Options options2 = new BitmapFactory.Options();
				
				options1.inJustDecodeBounds = false;
				// Canvas needs a mutable bitmap to draw into. bitmap2 is the drawing target, so it
				// must be decoded mutable.
				options1.inMutable = true;
				// With scaling off, the decoded size equals the file's pixel size, so the UV
				// fractions land on real texels.
				options1.inScaled = false;
				
				options2.inJustDecodeBounds = false;
				options2.inMutable = true;
				options2.inScaled = false;
				
				try
				{
					bitmap1 = BitmapFactory.decodeFile(elephant.file_import_texture_source.getAbsolutePath(), options1);
					bitmap2 = BitmapFactory.decodeFile(file.getAbsolutePath(), options2);
					
					// Each UV edge is a fraction of the bitmap size, truncated toward zero. For
					// example, a height of 512 with top 0.25 and bottom 0.5 gives rows 128 to 256.
					int src_top = (int)((float)bitmap1.getHeight() * elephant.source_uv_top);
					int src_bottom = (int)((float)bitmap1.getHeight() * elephant.source_uv_bottom);
					int src_left = (int)((float)bitmap1.getWidth() * elephant.source_uv_left);
					int src_right = (int)((float)bitmap1.getWidth() * elephant.source_uv_right);
					
					// A zero-height source rectangle would make drawBitmap draw nothing. With a
					// height of 100, top 0.501 and bottom 0.505 both truncate to 50, so bottom is
					// pushed to 51 to copy at least one row.
					if (src_top == src_bottom)
					{
						src_bottom++;
					}
					
					// Same one-pixel widening for a zero-width source column range.
					if (src_left == src_right)
					{
						src_right++;
					}
					
					// Only the first entry of each destination UV array is used. The values map
					// onto the target texture's own pixel size, which may differ from the source,
					// so drawBitmap scales between the two rectangles.
					int dst_top = (int)((float)bitmap2.getHeight() * elephant.destination_uv_top[0]);
					int dst_bottom = (int)((float)bitmap2.getHeight() * elephant.destination_uv_bottom[0]);
					int dst_left = (int)((float)bitmap2.getWidth() * elephant.destination_uv_left[0]);
					int dst_right = (int)((float)bitmap2.getWidth() * elephant.destination_uv_right[0]);
					
					// Keeps the destination rectangle at least one pixel tall so the draw is not
					// dropped.
					if (dst_top == dst_bottom)
					{
						dst_bottom++;
					}
					
					// Keeps the destination rectangle at least one pixel wide.
					if (dst_left == dst_right)
					{
						dst_right++;
					}
					
					//Modify the texture
					Canvas canvas = new Canvas(bitmap2);
					
					// FILTER_BITMAP_FLAG smooths the source when the two rectangles differ in
					// size.
					Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
					
					// Values 1 to 6 pick a Porter-Duff mode. Any other value, including 0, keeps
					// the Paint default of SRC_OVER, which blends the source over the existing
					// texture.
					if (elephant.alpha_blending_mode == 1)
					{
						// SRC replaces the destination pixels inside the rectangle, alpha
						// included.
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
					}
					else if (elephant.alpha_blending_mode == 2)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
					}
					else if (elephant.alpha_blending_mode == 3)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
					}
					else if (elephant.alpha_blending_mode == 4)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					}
					else if (elephant.alpha_blending_mode == 5)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
					}
					else if (elephant.alpha_blending_mode == 6)
					{
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
					}
					
					// If either decode returned null, this line or the size reads above throw, and
					// the outer catch skips drawing, saving and recycling.
					canvas.drawBitmap(bitmap1, new Rect(src_left, src_top, src_right, src_bottom), new Rect(dst_left, dst_top, dst_right, dst_bottom), paint);
					
					//Save the new texture
					try
					{
						// Overwrites the texture file in place. A failed write is swallowed, and
						// the rest of the import still runs.
						FileOutputStream out = new FileOutputStream(file);
						// PNG is lossless, so the quality argument of 100 has no effect.
						bitmap2.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					}
					catch (Exception e)
					{
					}
					
					// Recycling comes only after compress has finished, because bitmap2 must still
					// hold its pixels while it is written.
					bitmap1.recycle();
					bitmap2.recycle();
				}
				catch (Exception e)
				{
				}
				
				// Runs whether or not the import succeeded. It comes after the save so that any
				// reload reads the newly written file.
				UpdateTextureFiles(elephant.import_image_texture_id);
				
				// The progress bar is removed on every path that created it, since both catches
				// fall through to here.
				DestroyProgressBar();
			}
		}
	}
	
	/**
	 * Refreshes the gameobject_info button's touch areas and text. Does nothing if the button or
	 * the object list is null.
	 */
	protected final void UpdateGameObjectInfo()
	{
		// The field is read once, so both calls below work from the same list reference.
		List<GameObject> list_of_game_objects_to_use = list_of_game_objects_being_worked_on;
		
		if (elephant.gameobject_info != null)
		{
			if (list_of_game_objects_to_use != null)
			{
				//Figure out where the gameobject_info button is
				ScriptToRun.UpdateGameObjectInfoTouchAreas(elephant, this, elephant.gameobject_info);
				
				//Update/replace the gameobject_info button's text
				elephant.gameobject_info.ReplaceText( TouchEngine.GetGameObjectInformationString(this.elephant, this) );
			}
		}
	}

		
		/**
		 * Keeps the axis marker objects in step with the selected object's current animation
		 * frame, location and rotation. The values are recomputed on every call.
		 */
		protected final void UpdateGameObjectAxis()
		{
			// One marker per tagged point is shown only while no single axis point is set. Mode 8
			// appears here but not in the single-axis branches below.
			if(elephant.selected_game_object != null && (elephant.touch_engine_mode == 8 || elephant.touch_engine_mode == 2 || elephant.touch_engine_mode == 4 || elephant.touch_engine_mode == 13) && elephant.axis == null)
			{
				if((elephant.selected_game_object.object_type == 0 || elephant.selected_game_object.object_type == 1 || elephant.selected_game_object.object_type == 2 || elephant.selected_game_object.object_type == 3) && (DrawFrame.texture_show_as_mesh == 1 || DrawFrame.texture_show_as_mesh == 2))
				{
					for(int h = 0;h < elephant.selected_game_object.points.size();h++)
					{
						GameObjectPoint gop = elephant.selected_game_object.points.get(h);
						// Only points with type 8 or above get a marker.
						if(gop.type >= 8)
						{
							// A null tag, or a tag whose marker is no longer in the working list,
							// leads to a new marker being created and re-tagged. Otherwise the
							// existing marker is only repositioned, so each tagged point has at
							// most one marker.
							if(list_of_game_objects_being_worked_on.contains(gop.tagged_game_object) == false)
							{
								GameObject axis_game_object = new GameObject(0, 0, 0, 0, "axis", 100, 8, this, list_of_game_objects_being_worked_on, 0, 0, 0, 0, 0, 0, 0);
								axis_game_object.NewAxisGameObject();
								gop.tagged_game_object = axis_game_object;
								
								int tcurrent_animation = elephant.selected_game_object.current_animation;
								int tcurrent_frame = elephant.selected_game_object.current_frame;
								
								float local_position_x = gop.GetX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_position_y = gop.GetY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_position_z = gop.GetZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

								float local_normal_x = gop.GetNormalX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_normal_y = gop.GetNormalY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_normal_z = gop.GetNormalZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

								// Rotate2D hands its result back through the shared VectorMath.x
								// and z fields, so each result is copied into locals before the
								// next call. Only x and z are rotated, by the object's rotation,
								// and y passes through unchanged.
								VectorMath.Rotate2D(local_position_x, local_position_z, elephant.selected_game_object.location.rotation);
								float position_x = VectorMath.x;
								float position_z = VectorMath.z;
								
								VectorMath.Rotate2D(local_normal_x, local_normal_z, elephant.selected_game_object.location.rotation);
								float normal_x = VectorMath.x;
								float normal_z = VectorMath.z;
								
								axis_game_object.location.x = elephant.selected_game_object.location.x + position_x;
								axis_game_object.location.y = elephant.selected_game_object.location.y + local_position_y;
								axis_game_object.location.z = elephant.selected_game_object.location.z + position_z;
								
								// The first vertex of animation 0, frame 0 becomes the tip of the
								// marker line: the rotated normal scaled by 2.5. For example,
								// normal (0, 1, 0) gives (0, 2.5, 0).
								axis_game_object.list_of_animations_triangles.get(0)[0][0] = normal_x * 2.5f;
								axis_game_object.list_of_animations_triangles.get(0)[0][1] = local_normal_y * 2.5f;
								axis_game_object.list_of_animations_triangles.get(0)[0][2] = normal_z * 2.5f;
								
								// Build must run after the vertex edit, or the marker keeps its
								// previous geometry.
								axis_game_object.Build();
								
							}
							else
							{
								GameObject axis_game_object = gop.tagged_game_object;
								int tcurrent_animation = elephant.selected_game_object.current_animation;
								int tcurrent_frame = elephant.selected_game_object.current_frame;
								
								float local_position_x = gop.GetX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_position_y = gop.GetY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_position_z = gop.GetZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

								float local_normal_x = gop.GetNormalX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_normal_y = gop.GetNormalY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
								float local_normal_z = gop.GetNormalZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

								VectorMath.Rotate2D(local_position_x, local_position_z, elephant.selected_game_object.location.rotation);
								float position_x = VectorMath.x;
								float position_z = VectorMath.z;
								
								VectorMath.Rotate2D(local_normal_x, local_normal_z, elephant.selected_game_object.location.rotation);
								float normal_x = VectorMath.x;
								float normal_z = VectorMath.z;
								
								axis_game_object.location.x = elephant.selected_game_object.location.x + position_x;
								axis_game_object.location.y = elephant.selected_game_object.location.y + local_position_y;
								axis_game_object.location.z = elephant.selected_game_object.location.z + position_z;
								
								axis_game_object.list_of_animations_triangles.get(0)[0][0] = normal_x * 2.5f;
								axis_game_object.list_of_animations_triangles.get(0)[0][1] = local_normal_y * 2.5f;
								axis_game_object.list_of_animations_triangles.get(0)[0][2] = normal_z * 2.5f;
								axis_game_object.Build();
							}
						}
					}
				}
				
			}
			else if(elephant.selected_game_object != null && (elephant.touch_engine_mode == 2 || elephant.touch_engine_mode == 4 || elephant.touch_engine_mode == 13) && elephant.axis != null && elephant.gameobject_axis == null)
			{
				elephant.gameobject_axis = new GameObject(0, 0, 0, 0, "axis", 100, 8, this, list_of_game_objects_being_worked_on, 0, 0, 0, 0, 0, 0, 0);
				elephant.gameobject_axis.NewAxisGameObject();
				
				int tcurrent_animation = elephant.selected_game_object.current_animation;
				int tcurrent_frame = elephant.selected_game_object.current_frame;
				
				float local_position_x = elephant.axis.GetX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_position_y = elephant.axis.GetY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_position_z = elephant.axis.GetZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

				float local_normal_x = elephant.axis.GetNormalX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_normal_y = elephant.axis.GetNormalY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_normal_z = elephant.axis.GetNormalZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

				VectorMath.Rotate2D(local_position_x, local_position_z, elephant.selected_game_object.location.rotation);
				float position_x = VectorMath.x;
				float position_z = VectorMath.z;
				
				VectorMath.Rotate2D(local_normal_x, local_normal_z, elephant.selected_game_object.location.rotation);
				float normal_x = VectorMath.x;
				float normal_z = VectorMath.z;

				elephant.gameobject_axis.location.x = elephant.selected_game_object.location.x + position_x;
				elephant.gameobject_axis.location.y = elephant.selected_game_object.location.y + local_position_y;
				elephant.gameobject_axis.location.z = elephant.selected_game_object.location.z + position_z;
				
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][0] = normal_x * 2.5f;
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][1] = local_normal_y * 2.5f;
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][2] = normal_z * 2.5f;
				
				elephant.gameobject_axis.Build();
				
			}
			else if(elephant.selected_game_object != null && (elephant.touch_engine_mode == 2 || elephant.touch_engine_mode == 4 || elephant.touch_engine_mode == 13) && elephant.axis != null && elephant.gameobject_axis != null)
			{
				int tcurrent_animation = elephant.selected_game_object.current_animation;
				int tcurrent_frame = elephant.selected_game_object.current_frame;
				
				float local_position_x = elephant.axis.GetX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_position_y = elephant.axis.GetY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_position_z = elephant.axis.GetZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				
				float local_normal_x = elephant.axis.GetNormalX(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_normal_y = elephant.axis.GetNormalY(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);
				float local_normal_z = elephant.axis.GetNormalZ(elephant.selected_game_object, tcurrent_animation, tcurrent_frame);

				VectorMath.Rotate2D(local_position_x, local_position_z, elephant.selected_game_object.location.rotation);
				float position_x = VectorMath.x;
				float position_z = VectorMath.z;
				
				VectorMath.Rotate2D(local_normal_x, local_normal_z, elephant.selected_game_object.location.rotation);
				float normal_x = VectorMath.x;
				float normal_z = VectorMath.z;
				
				elephant.gameobject_axis.location.x = elephant.selected_game_object.location.x + position_x;
				elephant.gameobject_axis.location.y = elephant.selected_game_object.location.y + local_position_y;
				elephant.gameobject_axis.location.z = elephant.selected_game_object.location.z + position_z;
				
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][0] = normal_x * 2.5f;
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][1] = local_normal_y * 2.5f;
				elephant.gameobject_axis.list_of_animations_triangles.get(0)[0][2] = normal_z * 2.5f;
				
				elephant.gameobject_axis.Build();
			}
			else if((elephant.selected_game_object == null || !(elephant.touch_engine_mode == 2 || elephant.touch_engine_mode == 4 || elephant.touch_engine_mode == 13) || elephant.axis == null) && elephant.gameobject_axis != null)
			{
				elephant.gameobject_axis.Destroy(this, list_of_game_objects_being_worked_on);
				elephant.gameobject_axis = null;
			}
		}
		
		private final void UpdateColorBrushImagePreview(int color_selection_field_selected, ImageView image_view_preview_of_modification, int Red, int Green, int Blue, int Alpha, LinearLayout linearlayout_color_brush_color0, LinearLayout linearlayout_color_brush_color1, LinearLayout linearlayout_color_brush_color2, LinearLayout linearlayout_color_brush_color3, LinearLayout linearlayout_color_brush_color4, LinearLayout linearlayout_color_brush_color5, LinearLayout linearlayout_color_brush_color6, LinearLayout linearlayout_color_brush_color7, LinearLayout linearlayout_color_brush_color8, LinearLayout linearlayout_color_brush_color9, LinearLayout linearlayout_color_brush_color10, LinearLayout linearlayout_color_brush_color11, LinearLayout linearlayout_color_brush_color12, LinearLayout linearlayout_color_brush_color13, LinearLayout linearlayout_color_brush_color14, LinearLayout linearlayout_color_brush_color15, LinearLayout linearlayout_color_brush_color16, LinearLayout linearlayout_color_brush_color17, LinearLayout linearlayout_color_brush_color18, LinearLayout linearlayout_color_brush_color19)
		{
			int transparency = Alpha;
			int colorARGB = (transparency << 24) | (Red << 16) | (Blue << 8) | Green;
			
			// For selection fields 1 and 2, the preview keeps only the alpha and clears all color
			// channels to zero.
			if(color_selection_field_selected == 1 || color_selection_field_selected == 2)
			{
				colorARGB = (transparency << 24);
			}
			
		    if(image_view_preview_of_modification != null)
		    {
				// Any exception while building the preview is logged, and the image view is left
				// unchanged.
				try 
				{
				    // A fixed 450x150 transparent canvas receives the row of 15 brush stamps.
				    Bitmap combinedool = Bitmap.createBitmap(450, 150, Bitmap.Config.ARGB_8888);
				    combinedool.eraseColor(0x00000000);
				    
				    int destinationCenterX = 50;
				    int destinationCenterY = 70;
				    
				    float center_x = destinationCenterX;
				    float center_y = destinationCenterY;
				    
				    if(ee_images_present(combinedool))
				    {
				    }
				    
				    // Both brush images are required. Without them, the preview stays fully
				    // transparent.
				    if(elephant.brush_footprint_image != null && elephant.brush_texture_image != null)
				    {
						for(int h = 0;h < 15;h++)
						{
						    Bitmap combineinto = Bitmap.createBitmap(51 * 2, 51 * 2, Bitmap.Config.ARGB_8888);
						    combineinto.eraseColor(colorARGB);
						    
						    Paint paint = new Paint();
						    // DST_OUT removes the solid brush color wherever the texture patch is
						    // opaque, so the texture shows as holes in the color. This has to
						    // happen before the footprint mask is applied.
						    paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
						    Canvas canvas = new Canvas(combineinto);
						    
						    int X1 = (int) center_x;
						    int Y1 = (int) center_y;
						    
						    // The window wraps in 102-pixel steps so a stamp always reads a full
						    // 102x102 patch of the brush texture. For example, with center_x 50 on
						    // a 512-wide texture, X1 becomes 50 + 410 = 460, giving columns
						    // 358..460.
						    while(X1 > elephant.brush_texture_image.getWidth())
						    {
						    	X1 -= 51 * 2;
						    }
						    
						    if(X1 < 51 * 2)
						    {
						    	X1 += elephant.brush_texture_image.getWidth() - (51 * 2);
						    }
						    
						    while(Y1 > elephant.brush_texture_image.getHeight())
						    {
						    	Y1 -= 51 * 2;
						    }
						    
						    if(Y1 < 51 * 2)
						    {
						    	Y1 += elephant.brush_texture_image.getHeight() - (51 * 2);
						    }
						    
						    int X0 = X1 - 51 * 2;
						    int Y0 = Y1 - 51 * 2;
						    
						    canvas.drawBitmap(elephant.brush_texture_image, new Rect(X0, Y0, X1, Y1), new Rect(0, 0, combineinto.getWidth(), combineinto.getHeight()), paint);
						    
						    Paint paint2 = new Paint();
						    // DST_IN keeps only the pixels where the footprint is opaque, trimming
						    // the textured patch to the brush shape. Swapping this with the
						    // DST_OUT step would change the result.
						    paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
						    Canvas canvas2 = new Canvas(combineinto);
						    canvas2.drawBitmap(elephant.brush_footprint_image, new Rect(0, 0, elephant.brush_footprint_image.getWidth(), elephant.brush_footprint_image.getHeight()), new Rect(0, 0, combineinto.getWidth(), combineinto.getHeight()), paint2);
						    
						    Paint paint3 = new Paint();
						    Canvas canvas3 = new Canvas(combinedool);
						    // A half-size of 51.2 truncates to a 102-pixel destination. For
						    // example, 50 - 51.2 → -1 and 50 + 51.2 → 101, so the patch is drawn
						    // without scaling.
						    float X0a = (float) (center_x - 51.2f);
						    float Y0a = (float) (center_y - 51.2f);
						    float X1a = (float) (center_x + 51.2f);
						    float Y1a = (float) (center_y + 51.2f);
						    canvas3.drawBitmap(combineinto, new Rect(0, 0, combineinto.getWidth(), combineinto.getHeight()), new Rect((int) X0a, (int) Y0a, (int) X1a, (int) Y1a), paint3);
						    
						    //increase center
						    center_x += 23.272728f;
						    
						    // The cosine drift keeps center_y between about 60 and 85 for the
						    // stamps drawn. With the 51.2 half-size, every stamp stays within the
						    // 150-pixel height.
						    center_y += Math.cos(h * 0.4f) * 5.0f;
						    
						}
				    }
				    
				    if(combinedool != null)
				    {
						try 
						{
							image_view_preview_of_modification.setImageBitmap(combinedool);
						}
						catch (Exception e23) 
						{
							Log.i("message", "Failed to create color preview for the color brush due to following exception " + e23.toString());
						}
				    }
				}
				catch (Exception e) 
				{
					Log.i("message", "Failed to create color preview for the color brush due to following exception " + e.toString());
				}
				
		    }
		    
		    
		    //show preview color
		    if(color_selection_field_selected == 0)
		    {
			    // The swatches are filled only when all twenty layouts are present. None are
			    // changed if any one of them is null.
			    if(linearlayout_color_brush_color0 != null && linearlayout_color_brush_color1 != null && linearlayout_color_brush_color2 != null && linearlayout_color_brush_color3 != null && linearlayout_color_brush_color4 != null && linearlayout_color_brush_color5 != null && linearlayout_color_brush_color6 != null && linearlayout_color_brush_color7 != null && linearlayout_color_brush_color8 != null && linearlayout_color_brush_color9 != null && linearlayout_color_brush_color10 != null && linearlayout_color_brush_color11 != null && linearlayout_color_brush_color12 != null && linearlayout_color_brush_color13 != null && linearlayout_color_brush_color14 != null && linearlayout_color_brush_color15 != null && linearlayout_color_brush_color16 != null && linearlayout_color_brush_color17 != null && linearlayout_color_brush_color18 != null && linearlayout_color_brush_color19 != null)
			    {
			    	linearlayout_color_brush_color0.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color1.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color2.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color3.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color4.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color5.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color6.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color7.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color8.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color9.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color10.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color11.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color12.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color13.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color14.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color15.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color16.setBackgroundColor(colorARGB);
			    	
			    	linearlayout_color_brush_color17.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color18.setBackgroundColor(colorARGB);
			    	linearlayout_color_brush_color19.setBackgroundColor(colorARGB);
			    }
		    }
		}

		/**
		 * True when the given image exists. The brush preview, its only caller, checks the two
		 * brush images itself right after.
		 */
		protected final boolean ee_images_present(Bitmap image)
		{
			return image != null;
		}
		
		/**
		 * Shows the reflective color, fully opaque, behind the preview and the three channel
		 * sliders. Nothing happens unless all four views are non-null.
		 */
		private final void UpdateReflectiveColorPreview(int color_selection_field_selected, SeekBar seekbar_preview_of_reflective_color, SeekBar seekbar_slider_color_r, SeekBar seekbar_slider_color_g, SeekBar seekbar_slider_color_b)
		{
			if(seekbar_preview_of_reflective_color != null && seekbar_slider_color_r != null && seekbar_slider_color_g != null && seekbar_slider_color_b != null)
			{
				int Red = seekbar_slider_color_r.getProgress();
				int Green = seekbar_slider_color_g.getProgress();
				int Blue = seekbar_slider_color_b.getProgress();
				int transparency = 255;
				
				// Each channel takes 8 bits. A slider progress above 255 would spill into the next
				// channel's bits.
				int final_colour_value = (transparency << 24) | (Red << 16) | (Green << 8) | Blue;
				
				seekbar_preview_of_reflective_color.setBackgroundColor(final_colour_value);
				seekbar_slider_color_r.setBackgroundColor(final_colour_value);
				seekbar_slider_color_g.setBackgroundColor(final_colour_value);
				seekbar_slider_color_b.setBackgroundColor(final_colour_value);
			}
		}
		
		/**
		 * The matrix is read in OpenGL column-major order, and the views are filled row by row.
		 * Views 0–3 show matrix[0], [4], [8] and [12], the first row.
		 */
		private final void UpdateMatrixTransformationPreview(float[] matrix, TextView textview_matrix_0, TextView textview_matrix_1, TextView textview_matrix_2, TextView textview_matrix_3, TextView textview_matrix_4, TextView textview_matrix_5, TextView textview_matrix_6, TextView textview_matrix_7, TextView textview_matrix_8, TextView textview_matrix_9, TextView textview_matrix_10, TextView textview_matrix_11, TextView textview_matrix_12, TextView textview_matrix_13, TextView textview_matrix_14, TextView textview_matrix_15)
		{
			// Anything other than a 16-element array leaves the views unchanged.
			if(matrix != null && matrix.length == 16)
			{
				if(textview_matrix_0 != null && textview_matrix_1 != null && textview_matrix_2 != null && textview_matrix_3 != null && textview_matrix_4 != null && textview_matrix_5 != null && textview_matrix_6 != null && textview_matrix_7 != null && textview_matrix_8 != null && textview_matrix_9 != null && textview_matrix_10 != null && textview_matrix_11 != null && textview_matrix_12 != null && textview_matrix_13 != null && textview_matrix_14 != null && textview_matrix_15 != null)
				{
					String string_0 = ""+matrix[0];
					String string_1 = ""+matrix[4];
					String string_2 = ""+matrix[8];
					String string_3 = ""+matrix[12];
					
					String string_4 = ""+matrix[1];
					String string_5 = ""+matrix[5];
					String string_6 = ""+matrix[9];
					String string_7 = ""+matrix[13];
					
					String string_8 = ""+matrix[2];
					String string_9 = ""+matrix[6];
					String string_10 = ""+matrix[10];
					String string_11 = ""+matrix[14];
					
					String string_12 = ""+matrix[3];
					String string_13 = ""+matrix[7];
					String string_14 = ""+matrix[11];
					String string_15 = ""+matrix[15];
					
					int string_0_length = string_0.length();
					int string_1_length = string_1.length();
					int string_2_length = string_2.length();
					int string_3_length = string_3.length();
					int string_4_length = string_4.length();
					int string_5_length = string_5.length();
					int string_6_length = string_6.length();
					int string_7_length = string_7.length();
					int string_8_length = string_8.length();
					int string_9_length = string_9.length();
					int string_10_length = string_10.length();
					int string_11_length = string_11.length();
					int string_12_length = string_12.length();
					int string_13_length = string_13.length();
					int string_14_length = string_14.length();
					int string_15_length = string_15.length();
					
					// Each value is cut to at most 6 characters so it fits its cell. For example,
					// 0.33333334 shows as "0.3333", and "1.0" stays as it is.
					if(string_0_length > 6){string_0_length = 6;}
					if(string_1_length > 6){string_1_length = 6;}
					if(string_2_length > 6){string_2_length = 6;}
					if(string_3_length > 6){string_3_length = 6;}
					if(string_4_length > 6){string_4_length = 6;}
					if(string_5_length > 6){string_5_length = 6;}
					if(string_6_length > 6){string_6_length = 6;}
					if(string_7_length > 6){string_7_length = 6;}
					if(string_8_length > 6){string_8_length = 6;}
					if(string_9_length > 6){string_9_length = 6;}
					if(string_10_length > 6){string_10_length = 6;}
					if(string_11_length > 6){string_11_length = 6;}
					if(string_12_length > 6){string_12_length = 6;}
					if(string_13_length > 6){string_13_length = 6;}
					if(string_14_length > 6){string_14_length = 6;}
					if(string_15_length > 6){string_15_length = 6;}
					
					string_0 = string_0.substring(0, string_0_length);
					string_1 = string_1.substring(0, string_1_length);
					string_2 = string_2.substring(0, string_2_length);
					string_3 = string_3.substring(0, string_3_length);
					string_4 = string_4.substring(0, string_4_length);
					string_5 = string_5.substring(0, string_5_length);
					string_6 = string_6.substring(0, string_6_length);
					string_7 = string_7.substring(0, string_7_length);
					string_8 = string_8.substring(0, string_8_length);
					string_9 = string_9.substring(0, string_9_length);
					string_10 = string_10.substring(0, string_10_length);
					string_11 = string_11.substring(0, string_11_length);
					string_12 = string_12.substring(0, string_12_length);
					string_13 = string_13.substring(0, string_13_length);
					string_14 = string_14.substring(0, string_14_length);
					string_15 = string_15.substring(0, string_15_length);
					
					textview_matrix_0.setText(string_0);
					textview_matrix_1.setText(string_1);
					textview_matrix_2.setText(string_2);
					textview_matrix_3.setText(string_3);
					
					textview_matrix_4.setText(string_4);
					textview_matrix_5.setText(string_5);
					textview_matrix_6.setText(string_6);
					textview_matrix_7.setText(string_7);
					
					textview_matrix_8.setText(string_8);
					textview_matrix_9.setText(string_9);
					textview_matrix_10.setText(string_10);
					textview_matrix_11.setText(string_11);
					
					textview_matrix_12.setText(string_12);
					textview_matrix_13.setText(string_13);
					textview_matrix_14.setText(string_14);
					textview_matrix_15.setText(string_15);
				}
			}
		}
		
		/**
		 * Rebuilds the selection mask at the size of the selected object's CPU texture. Every
		 * triangle's UV area is filled in white on a transparent background. A fresh bitmap is
		 * made on each call.
		 */
		protected final void CreateSelectionMaskBitmap(Elephant elephant)
		{
			if(elephant.selected_game_object != null)
			{
				Bitmap gametexturebitmap = elephant.selected_game_object.GetCPUTextureBitmap(elephant);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setStrokeWidth(2);
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setAntiAlias(true);
				
				// The texture bitmap is used without a null check, so GetCPUTextureBitmap must
				// return a bitmap.
				int gametexturebitmap_height = gametexturebitmap.getHeight();
				int gametexturebitmap_width = gametexturebitmap.getWidth();
				
				elephant.bitmap_selection_mask = Bitmap.createBitmap(gametexturebitmap_width, gametexturebitmap_height, Bitmap.Config.ARGB_8888);
				elephant.bitmap_selection_mask.eraseColor(0x00000000);
				Canvas canvas = new Canvas(elephant.bitmap_selection_mask);
				
				for(int h = 0;h < elephant.selected_game_object.triangles.size();h++)
				{
					Path path = new Path();
					path.setFillType(Path.FillType.EVEN_ODD);
					
					// The UVs come from animation 0, frame 0, with six floats per triangle (three
					// u,v pairs). The array must hold at least triangles.size() * 6 values.
					float [] float_array = elephant.selected_game_object.list_of_animations_textures.get(0)[0];
					// UVs are scaled to pixels. For example, u 0.5 on a 256-wide texture gives x
					// 128.
					path.moveTo(float_array[(h * 6) + 0] * gametexturebitmap_width, float_array[(h * 6) + 1] * gametexturebitmap_height);
					
					path.lineTo(elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 2] * gametexturebitmap_width, elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 3] * gametexturebitmap_height);
					path.lineTo(elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 4] * gametexturebitmap_width, elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 5] * gametexturebitmap_height);
					path.lineTo(elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 0] * gametexturebitmap_width, elephant.selected_game_object.list_of_animations_textures.get(0)[0][(h * 6) + 1] * gametexturebitmap_height);
					
					path.close();
					
					canvas.drawPath(path, paint);
				}
				
				// The object type is stored alongside the mask it was built for.
				elephant.selection_mask_bitmap_object_type = elephant.selected_game_object.object_type;
			}
		}


    /**
     * Rebuilds ll with one editor pane per texture pane. Each pane has a label, a separator, rows
     * for the top, bottom, left and right UV bounds (each a text label, a number field and a seek
     * bar) and a preview image. Does nothing when ll is null; with zero panes, ll is simply left
     * empty. Edits write straight into the elephant.destination_uv_* arrays at the pane's index,
     * so each of those arrays needs at least number_of_texture_panes entries.
     */
    protected final void UpdateTexturePanesPreview(Elephant elephant, LinearLayout ll, File decoded_file, final LruCache<String, Bitmap> cache, final TextureSetup texture_setup) {
    
		if (ll != null) {
        
			// Clearing first makes a repeated call replace the panes rather than append a second
			// set. The old views and their listeners are dropped with them.
			ll.removeAllViews();
            
			for (int i = 0; i < elephant.number_of_texture_panes; i++) {
                
				// The listeners below run long after this iteration and cannot capture the
				// changing loop variable, so each pane keeps its own copy of its index.
				final int final_i = i;
                
				final LinearLayout label_container = new LinearLayout(elephant.context);
				final LinearLayout top_container = new LinearLayout(elephant.context);
				final LinearLayout bottom_container = new LinearLayout(elephant.context);
				final LinearLayout left_container = new LinearLayout(elephant.context);
				final LinearLayout right_container = new LinearLayout(elephant.context);

				final LinearLayout spacer_1 = new LinearLayout(elephant.context);
				final LinearLayout spacer_2 = new LinearLayout(elephant.context);
				final LinearLayout spacer_3 = new LinearLayout(elephant.context);

				final ImageView image_view_uv_map_preview = new ImageView(elephant.context);
                
				final SeekBar seek_bar_uv_up = new SeekBar(elephant.context);
				final SeekBar seek_bar_uv_down = new SeekBar(elephant.context);
				final SeekBar seek_bar_uv_left = new SeekBar(elephant.context);
				final SeekBar seek_bar_uv_right = new SeekBar(elephant.context);

				final TextView text_view_uv_label = new TextView(elephant.context);
				final TextView text_view_uv_up = new TextView(elephant.context);
				final TextView text_view_uv_down = new TextView(elephant.context);
				final TextView text_view_uv_left = new TextView(elephant.context);
				final TextView text_view_uv_right = new TextView(elephant.context);
				final EditText edit_text_uv_up = new EditText(elephant.context);
				final EditText edit_text_uv_down = new EditText(elephant.context);
				final EditText edit_text_uv_left = new EditText(elephant.context);
				final EditText edit_text_uv_right = new EditText(elephant.context);
                
				// Thin separator line placed under each pane's label.
				final View line_1 = new View(elephant.context);

				// The same LayoutParams objects from elephant are handed to every pane's views, so
				// changing one of them changes all panes alike.
				image_view_uv_map_preview.setLayoutParams(elephant.layout_dual_pane_uv_map_preview);

				label_container.setOrientation(LinearLayout.HORIZONTAL);
				label_container.setGravity(Gravity.START);
				top_container.setOrientation(LinearLayout.HORIZONTAL);
				top_container.setGravity(Gravity.START);
				bottom_container.setOrientation(LinearLayout.HORIZONTAL);
				bottom_container.setGravity(Gravity.START);
				left_container.setOrientation(LinearLayout.HORIZONTAL);
				left_container.setGravity(Gravity.START);
				right_container.setOrientation(LinearLayout.HORIZONTAL);
				right_container.setGravity(Gravity.START);

				spacer_1.setOrientation(LinearLayout.HORIZONTAL);
				spacer_1.setLayoutParams(elephant.dialog_spacer);
				spacer_2.setOrientation(LinearLayout.HORIZONTAL);
				spacer_2.setLayoutParams(elephant.dialog_spacer);
				spacer_3.setOrientation(LinearLayout.HORIZONTAL);
				spacer_3.setLayoutParams(elephant.dialog_spacer);

				// The height of 2 is in pixels, not density-scaled. 0x22000000 is black with a low
				// alpha in Android's ARGB colour int.
				LinearLayout.LayoutParams line_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
				line_1.setLayoutParams(line_layout_params);
				line_1.setBackgroundColor(0x22000000);
                
				// Top and left pass 8, while bottom and right pass 9. GetCompositeValue gets the
				// same code for the same side in the listeners below. If a side's code changes,
				// keep both calls in step, or the bar position and the stored value stop matching.
				// A max of 255 gives 256 bar positions.
				seek_bar_uv_up.setMax(255); seek_bar_uv_up.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[final_i])); seek_bar_uv_up.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
				seek_bar_uv_down.setMax(255); seek_bar_uv_down.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[final_i])); seek_bar_uv_down.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);         
				seek_bar_uv_left.setMax(255); seek_bar_uv_left.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[final_i])); seek_bar_uv_left.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);
				seek_bar_uv_right.setMax(255); seek_bar_uv_right.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[final_i])); seek_bar_uv_right.setLayoutParams(elephant.layout_dual_pane_scroll_bar_short);                    

				// The label carries the zero-based pane index, so the first pane shows 0.
				text_view_uv_label.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_28) + " " + i); text_view_uv_label.setTextColor(0xAA000000); text_view_uv_label.setTextSize(elephant.scalable_text_size); text_view_uv_label.setGravity(Gravity.START); text_view_uv_label.setLayoutParams(elephant.layout_dual_pane_text_view_long);
				text_view_uv_up.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_2)); text_view_uv_up.setTextColor(0xAA000000); text_view_uv_up.setTextSize(elephant.scalable_text_size); text_view_uv_up.setGravity(Gravity.START); text_view_uv_up.setLayoutParams(elephant.layout_dual_pane_text_view_short);
				text_view_uv_down.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_3)); text_view_uv_down.setTextColor(0xAA000000); text_view_uv_down.setTextSize(elephant.scalable_text_size); text_view_uv_down.setGravity(Gravity.START); text_view_uv_down.setLayoutParams(elephant.layout_dual_pane_text_view_short);
				text_view_uv_left.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_4)); text_view_uv_left.setTextColor(0xAA000000); text_view_uv_left.setTextSize(elephant.scalable_text_size); text_view_uv_left.setGravity(Gravity.START); text_view_uv_left.setLayoutParams(elephant.layout_dual_pane_text_view_short);
				text_view_uv_right.setText(elephant.main_activity.getResources().getString(R.string.primitive_shape_5)); text_view_uv_right.setTextColor(0xAA000000); text_view_uv_right.setTextSize(elephant.scalable_text_size); text_view_uv_right.setGravity(Gravity.START); text_view_uv_right.setLayoutParams(elephant.layout_dual_pane_text_view_short);
                
				// These setText calls run before any TextWatcher is attached, so filling the
				// fields does not run the handlers or rebuild the texture setup. If the listener
				// setup is moved above this point, that changes. The input type allows digits and
				// a decimal point but has no sign flag, so the keyboard offers no minus sign.
				edit_text_uv_up.setText("" + elephant.destination_uv_top[i]); edit_text_uv_up.setTextColor(0xAA000000); edit_text_uv_up.setTextSize(elephant.scalable_text_size); edit_text_uv_up.setGravity(Gravity.START); edit_text_uv_up.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); edit_text_uv_up.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
				edit_text_uv_down.setText("" + elephant.destination_uv_bottom[i]); edit_text_uv_down.setTextColor(0xAA000000); edit_text_uv_down.setTextSize(elephant.scalable_text_size); edit_text_uv_down.setGravity(Gravity.START); edit_text_uv_down.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); edit_text_uv_down.setLayoutParams(elephant.layout_dual_pane_edit_text_short);         
				edit_text_uv_left.setText("" + elephant.destination_uv_left[i]); edit_text_uv_left.setTextColor(0xAA000000); edit_text_uv_left.setTextSize(elephant.scalable_text_size); edit_text_uv_left.setGravity(Gravity.START); edit_text_uv_left.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); edit_text_uv_left.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
				edit_text_uv_right.setText("" + elephant.destination_uv_right[i]); edit_text_uv_right.setTextColor(0xAA000000); edit_text_uv_right.setTextSize(elephant.scalable_text_size); edit_text_uv_right.setGravity(Gravity.START); edit_text_uv_right.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); edit_text_uv_right.setLayoutParams(elephant.layout_dual_pane_edit_text_short);

				// Without decoded_file, the preview image stays empty until a bound is changed and
				// the file for the current object type exists.
				if (decoded_file != null)
					CreateBitmapPreview(decoded_file, cache, image_view_uv_map_preview, elephant.destination_uv_top[i], elephant.destination_uv_bottom[i], elephant.destination_uv_left[i], elephant.destination_uv_right[i]);
                
				// The add order is the order in which the rows appear within ll.
				ll.addView(label_container);
				ll.addView(line_1);
				ll.addView(top_container);
				ll.addView(bottom_container);
				ll.addView(left_container);
				ll.addView(right_container);
				ll.addView(image_view_uv_map_preview);
				ll.addView(spacer_1);
				ll.addView(spacer_2);
				ll.addView(spacer_3);
                    
				label_container.addView(text_view_uv_label);

				top_container.addView(text_view_uv_up);
				top_container.addView(edit_text_uv_up);
				top_container.addView(seek_bar_uv_up);
                    
				bottom_container.addView(text_view_uv_down);
				bottom_container.addView(edit_text_uv_down);
				bottom_container.addView(seek_bar_uv_down);

				left_container.addView(text_view_uv_left);
				left_container.addView(edit_text_uv_left);
				left_container.addView(seek_bar_uv_left);

				right_container.addView(text_view_uv_right);
				right_container.addView(edit_text_uv_right);
				right_container.addView(seek_bar_uv_right);

				// The listeners below let both the seek bars and the text inputs set the pane's UV bounds,
				// keep top/bottom and left/right ordered, and rebuild the texture setup and preview.

				seek_bar_uv_up.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
                            
						// When the other listeners call setProgress on this bar, the call arrives
						// here with from_user false. So a bar moved to restore ordering does not
						// start another round of updates.
						if (from_user) {
                                
							// Seek bar listeners pass true as the last argument and text watchers
							// pass false. Both read through the same container, field and bar for
							// this side.
							elephant.destination_uv_top[final_i] = GetCompositeValue(top_container, edit_text_uv_up, seek_bar_uv_up, false, 8, true);            								
								
							// Top may equal bottom but not exceed it. When it does, bottom is
							// pushed just past it. For example, top 0.5 over bottom 0.3 makes
							// bottom about 0.501.
							if (elephant.destination_uv_top[final_i] > elephant.destination_uv_bottom[final_i]) {

								elephant.destination_uv_bottom[final_i] = elephant.destination_uv_top[final_i] + 0.001f;
                                    
								// This setText fires the bottom field's own watcher. If
								// elephant.from_user is set at that moment, that watcher reads the
								// new bottom value back and runs the preview and the build once
								// more.
								edit_text_uv_down.setText("" + elephant.destination_uv_bottom[final_i]);
								seek_bar_uv_down.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							// Only object types 0 to 3 have a preview file. For any other type the
							// preview image is left as it is, while the setup and shape preview
							// below are still rebuilt.
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							// The file is checked again on every change, so a preview is drawn
							// only while it exists as a regular file.
							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							// Build receives the full bound arrays for all panes, so a single edit
							// rebuilds the setup for every pane, not only this one.
							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                            
							UpdateShapePreviewGameObject(elephant.object_type);
                                
						}
                            
					}

					@Override public void onStartTrackingTouch(SeekBar seek_bar) { }
					@Override public void onStopTrackingTouch(SeekBar seek_bar) { }
				});
                    
				edit_text_uv_up.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Text changes are only handled while elephant.from_user is set; otherwise the
						// change is skipped and the flag is set again for the next one.
						if (elephant.from_user) {
                                
							// These are the same steps as the seek bar above, but reading the
							// typed text. They run on every keystroke, so partial input such as an
							// empty field or a lone decimal point is also passed to
							// GetCompositeValue.
							elephant.destination_uv_top[final_i] = GetCompositeValue(top_container, edit_text_uv_up, seek_bar_uv_up, false, 8, false);
                                
							if (elephant.destination_uv_top[final_i] > elephant.destination_uv_bottom[final_i]) {

								elephant.destination_uv_bottom[final_i] = elephant.destination_uv_top[final_i] + 0.001f;
                                    
								// Inside this watcher, the setText re-enters the bottom field's
								// watcher before this call returns.
								edit_text_uv_down.setText("" + elephant.destination_uv_bottom[final_i]);
								seek_bar_uv_down.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_bottom[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);

							UpdateShapePreviewGameObject(elephant.object_type);

						} else {
							// One skipped change re-arms the flag. So clearing elephant.from_user
							// just before a single setText suppresses exactly that one change and
							// no later ones.
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});
                    
				seek_bar_uv_down.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
						if (from_user) {
                                
							elephant.destination_uv_bottom[final_i] = GetCompositeValue(bottom_container, edit_text_uv_down, seek_bar_uv_down, false, 9, true);
                                
							if (elephant.destination_uv_top[final_i] > elephant.destination_uv_bottom[final_i]) {

								// Moving bottom above top pulls top just below it instead. For
								// example, bottom 0.3 under top 0.5 makes top about 0.299. Float
								// rounding can leave extra digits in the text shown in the field.
								elephant.destination_uv_top[final_i] = elephant.destination_uv_bottom[final_i] - 0.001f;
                                    
								edit_text_uv_up.setText("" + elephant.destination_uv_top[final_i]);
								seek_bar_uv_up.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                            
							UpdateShapePreviewGameObject(elephant.object_type);
                            
						}
					}

					@Override public void onStartTrackingTouch(SeekBar seek_bar) { }
					@Override public void onStopTrackingTouch(SeekBar seek_bar) { }
				});
                    
				edit_text_uv_down.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (elephant.from_user) {
                                
							elephant.destination_uv_bottom[final_i] = GetCompositeValue(bottom_container, edit_text_uv_down, seek_bar_uv_down, false, 9, false);
                                
							if (elephant.destination_uv_top[final_i] > elephant.destination_uv_bottom[final_i]) {

								elephant.destination_uv_top[final_i] = elephant.destination_uv_bottom[final_i] - 0.001f;
                                    
								edit_text_uv_up.setText("" + elephant.destination_uv_top[final_i]);
								seek_bar_uv_up.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_top[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);

							UpdateShapePreviewGameObject(elephant.object_type);

						} else {
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});

				seek_bar_uv_left.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
						if (from_user) {
                                
							elephant.destination_uv_left[final_i] = GetCompositeValue(left_container, edit_text_uv_left, seek_bar_uv_left, false, 8, true);            								
                                
							if (elephant.destination_uv_left[final_i] > elephant.destination_uv_right[final_i]) {

								// Left and right follow the same rule as top and bottom. Left may
								// equal right, and a left value past right pushes right to left
								// plus 0.001.
								elephant.destination_uv_right[final_i] = elephant.destination_uv_left[final_i] + 0.001f;
                                    
								edit_text_uv_right.setText("" + elephant.destination_uv_right[final_i]);
								seek_bar_uv_right.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                            
							UpdateShapePreviewGameObject(elephant.object_type);
                            
						}
					}

					@Override public void onStartTrackingTouch(SeekBar seek_bar) { }
					@Override public void onStopTrackingTouch(SeekBar seek_bar) { }
				});
                    
				edit_text_uv_left.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (elephant.from_user) {
								
							elephant.destination_uv_left[final_i] = GetCompositeValue(left_container, edit_text_uv_left, seek_bar_uv_left, false, 8, false);
                                
							if (elephant.destination_uv_left[final_i] > elephant.destination_uv_right[final_i]) {

								elephant.destination_uv_right[final_i] = elephant.destination_uv_left[final_i] + 0.001f;
                                    
								edit_text_uv_right.setText("" + elephant.destination_uv_right[final_i]);
								seek_bar_uv_right.setProgress(GetCompositeValueSeekBarProgress(9, elephant.destination_uv_right[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);

							UpdateShapePreviewGameObject(elephant.object_type);

						} else {
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});

				seek_bar_uv_right.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
                            
						if (from_user) {
                                
							elephant.destination_uv_right[final_i] = GetCompositeValue(right_container, edit_text_uv_right, seek_bar_uv_right, false, 9, true);
                                
							if (elephant.destination_uv_left[final_i] > elephant.destination_uv_right[final_i]) {

								// A right value moved below left pulls left to right minus 0.001,
								// mirroring the bottom bar.
								elephant.destination_uv_left[final_i] = elephant.destination_uv_right[final_i] - 0.001f;
                                    
								// As with the bottom field, this setText re-enters the left
								// field's watcher.
								edit_text_uv_left.setText("" + elephant.destination_uv_left[final_i]);
								seek_bar_uv_left.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
                            
							UpdateShapePreviewGameObject(elephant.object_type);
                                
						}
					}

					@Override public void onStartTrackingTouch(SeekBar seek_bar) { }
					@Override public void onStopTrackingTouch(SeekBar seek_bar) { }
				});
                    
				edit_text_uv_right.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (elephant.from_user) {
                                
							elephant.destination_uv_right[final_i] = GetCompositeValue(right_container, edit_text_uv_right, seek_bar_uv_right, false, 9, false);
                                
							if (elephant.destination_uv_left[final_i] > elephant.destination_uv_right[final_i]) {

								elephant.destination_uv_left[final_i] = elephant.destination_uv_right[final_i] - 0.001f;
                                    
								edit_text_uv_left.setText("" + elephant.destination_uv_left[final_i]);
								seek_bar_uv_left.setProgress(GetCompositeValueSeekBarProgress(8, elephant.destination_uv_left[final_i]));

							}

							File texture_file_to_preview_preview = null;
								
							if (elephant.object_type == 0)
								texture_file_to_preview_preview = elephant.texture_0_cpu_version_file;
							else if (elephant.object_type == 1)
								texture_file_to_preview_preview = elephant.texture_1_cpu_version_file;
							else if (elephant.object_type == 2)
								texture_file_to_preview_preview = elephant.texture_2_cpu_version_file;
							else if (elephant.object_type == 3)
								texture_file_to_preview_preview = elephant.texture_3_cpu_version_file;

							if (texture_file_to_preview_preview != null && texture_file_to_preview_preview.isFile() && texture_file_to_preview_preview.exists())
								CreateBitmapPreview(texture_file_to_preview_preview, cache, image_view_uv_map_preview, elephant.destination_uv_top[final_i], elephant.destination_uv_bottom[final_i], elephant.destination_uv_left[final_i], elephant.destination_uv_right[final_i]);

							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);

							UpdateShapePreviewGameObject(elephant.object_type);

						} else {
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});

			}

		}

	}

	
	protected final void UpdateTextureRatiosPreview(final Elephant elephant, final LinearLayout linear_layout_preview, final TextureSetup texture_setup, int number_of_rows_x_columns) {
		if (linear_layout_preview != null) {
			final List<EditText> list_of_edit_text_texture_ratios = new ArrayList<EditText>();
			final List<SeekBar> list_of_seek_bar_texture_ratios = new ArrayList<SeekBar>();

			// At most 256 rows are built. texture_ratios must hold at least as many entries as
			// rows built. A zero or negative count builds only the apply button.
			if (number_of_rows_x_columns > 256) {
				number_of_rows_x_columns = 256;
			}
			// The panel is cleared first so that repeated calls replace the rows instead of adding
			// to them.
			linear_layout_preview.removeAllViews();

			for (int i = 0; i < number_of_rows_x_columns; i++) {
				// Each listener keeps its own row index in final_i, because i keeps changing as
				// the loop runs.
				final int final_i = i;
				final LinearLayout linear_layout_horisontal_0 = new LinearLayout(elephant.context);
				final SeekBar seek_bar = new SeekBar(elephant.context);
				final EditText edit_text_0 = new EditText(elephant.context);

				linear_layout_horisontal_0.setOrientation(LinearLayout.HORIZONTAL);
				linear_layout_horisontal_0.setGravity(Gravity.START);

				seek_bar.setMax(255);
				seek_bar.setProgress(GetCompositeValueSeekBarProgress(20, elephant.texture_ratios[final_i]));
				seek_bar.setLayoutParams(elephant.layout_dual_pane_scroll_bar_long);
				list_of_seek_bar_texture_ratios.add(seek_bar);

				edit_text_0.setText("" + elephant.texture_ratios[final_i]);
				edit_text_0.setTextColor(0xAA000000);
				edit_text_0.setTextSize(elephant.scalable_text_size);
				edit_text_0.setGravity(Gravity.START);
				edit_text_0.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				edit_text_0.setLayoutParams(elephant.layout_dual_pane_edit_text_short);
				list_of_edit_text_texture_ratios.add(edit_text_0);

				linear_layout_preview.addView(linear_layout_horisontal_0);
				linear_layout_horisontal_0.addView(edit_text_0);
				linear_layout_horisontal_0.addView(seek_bar);

				seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seek_bar, int progress, boolean from_user) {
						// Programmatic setProgress calls, such as the apply button's, arrive with
						// from_user false. They update only the seek bar, not the ratio or the
						// texture setup.
						if (from_user) {
							elephant.texture_ratios[final_i] = GetCompositeValue(linear_layout_horisontal_0, edit_text_0, seek_bar, false, 20, true);
							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
							UpdateShapePreviewGameObject(elephant.object_type);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar s) {}

					@Override
					public void onStopTrackingTouch(SeekBar s) {}
				});

				// The watcher is attached after the initial setText, so filling in the starting
				// value does not rebuild the texture setup.
				edit_text_0.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// When elephant.from_user is false, one text change is skipped and the
						// flag is set back to true. So exactly one programmatic setText is
						// ignored, and every later change rebuilds the texture setup.
						if (elephant.from_user) {
							elephant.texture_ratios[final_i] = GetCompositeValue(linear_layout_horisontal_0, edit_text_0, seek_bar, false, 20, false);
							texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
							UpdateShapePreviewGameObject(elephant.object_type);
						} else {
							elephant.from_user = true;
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});
			}
			final Button button_apply = new Button(elephant.context);
			button_apply.setText("0.2");
			button_apply.setTextColor(0xAA000000);
			button_apply.setTextSize(elephant.scalable_text_size);
			button_apply.setGravity(Gravity.CENTER);
			button_apply.setLayoutParams(elephant.layout_dual_pane_button_long);
			linear_layout_preview.addView(button_apply);
			button_apply.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This resets every entry in texture_ratios, including entries beyond the rows
					// shown.
					for (int i = 0; i < elephant.texture_ratios.length; i++) {
						elephant.texture_ratios[i] = 0.2f;
					}
					// Each setText below also fires its row's text watcher. Every row after the
					// first that elephant.from_user lets through calls Build again before the
					// final Build.
					for (SeekBar seek_bar : list_of_seek_bar_texture_ratios) {
						seek_bar.setProgress(GetCompositeValueSeekBarProgress(20,0.2f));
					}
					for (EditText edit_text : list_of_edit_text_texture_ratios) {
						edit_text.setText("0.2");
					}
					texture_setup.Build(elephant, elephant.number_of_rows, elephant.number_of_columns, elephant.number_of_texture_panes, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_left, elephant.destination_uv_right);
					UpdateShapePreviewGameObject(elephant.object_type);
				}
			});
		}
	}

	// Widest object of types 0 to 3 among the objects being worked on
	protected final float GetWidthOfLevel() {
		List<GameObject> list_of_game_objects_being_worked_on = this.list_of_game_objects_being_worked_on;
		// Returns 0 when the list is null or empty, or when it holds no objects of types 0 to 3.
		float width_of_level = 0.0f;

		if (list_of_game_objects_being_worked_on != null) {
			for (GameObject game_object : list_of_game_objects_being_worked_on) {
				if (game_object != null && (game_object.object_type == 0 || game_object.object_type == 1 || game_object.object_type == 2 || game_object.object_type == 3) && game_object.GetObjectWidth() > width_of_level) {
					width_of_level = game_object.GetObjectWidth();
				}
			}
		}
		return width_of_level;
	}

	/**
	 * Reads the stored count, not elephant.number_of_app_uses, and returns 0 when the key is
	 * absent.
	 */
	protected final int GetNumberOfAppUses() {
		return elephant.shared_preferences.getInt("number_of_app_uses", 0);
	}

	/**
	 * Works like a radio group: only checkbox_selected ends up checked. If it is not in the list,
	 * every box is unchecked. A null list or a null selection changes nothing.
	 */
	protected final void UpdateCheckBoxList(List<CheckBox> list_of_checkboxes, CheckBox checkbox_selected) {
		if (list_of_checkboxes != null && checkbox_selected != null) {
			for (CheckBox checkbox : list_of_checkboxes) {
				if (checkbox != null) {
					if (checkbox == checkbox_selected) {
						checkbox.setChecked(true);
					} else {
						checkbox.setChecked(false);
					}
				}
			}
		}
	}

	protected final void UpdateScrollSpeedIcon(Elephant elephant, ImageView imageview_scroll_speed, boolean increment_scroll_speed) {
		if (imageview_scroll_speed != null) {
			// The speed cycles 0, 1, 2, 0 separately for each touch_engine_mode. Any value outside
			// 0 to 2 wraps to 0.
			if (increment_scroll_speed) {
				if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0) {
					elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] = 1;
				} else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1) {
					elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] = 2;
				} else {
					elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] = 0;
				}
			}
			// Any value other than 0 or 1 shows the speed 2 icon. The state is saved even when the
			// speed is not incremented.
			imageview_scroll_speed.setBackgroundResource(elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0 ? R.drawable.icon_scroll_speed_0 : elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1 ? R.drawable.icon_scroll_speed_1 : R.drawable.icon_scroll_speed_2);
			ScriptToRun.SaveSecondaryMenuState(elephant);
		}
	}

	protected final void AddOneAppUse() {
		// The count is incremented from the in-memory field, not from the stored value.
		elephant.number_of_app_uses = elephant.number_of_app_uses + 1;
		elephant.editor.putInt("number_of_app_uses", elephant.number_of_app_uses);
		// commit writes synchronously on the calling thread.
		elephant.editor.commit();
	}

	protected final boolean HasRequestedRating() {
		return elephant.shared_preferences.getBoolean("has_requested_rating", false);
	}

	protected final void SetHasRequestedRating(boolean has_requested_rating) {
		elephant.has_requested_rating = has_requested_rating;
		elephant.editor.putBoolean("has_requested_rating", elephant.has_requested_rating);
		elephant.editor.commit();
	}

	protected final void UploadColorBrushSubBitmap(float bx, float by, float brush_size) {
		if (elephant.selected_game_object != null) {
			Bitmap bitmap0 = elephant.selected_game_object.GetCPUTextureBitmap(elephant);

			if (bitmap0 != null) {
				Bitmap bitmap1 = null;
				int width = bitmap0.getWidth();
				int height = bitmap0.getHeight();
				// The brush covers a square of side 2 * brush_size around (bx, by). For example,
				// bx = 10 and brush_size = 8 give int_bx = 2 and a side of 16.
				int int_bx = (int)(bx - brush_size);
				int int_by = (int)(by - brush_size);
				int int_brush_rectangle_square_right = (int)(brush_size * 2);
				// Keep the brush square inside the bitmap
				if (int_bx < 0) {
					int_bx = 0;
				}
				if (int_by < 0) {
					int_by = 0;
				}
				// The square is shifted back inside the right and bottom edges. With width 100, bx
				// = 98 and a side of 16, int_bx becomes 84.
				if (int_bx + int_brush_rectangle_square_right >= width) {
					int_bx = width - int_brush_rectangle_square_right;
				}
				if (int_by + int_brush_rectangle_square_right >= height) {
					int_by = height - int_brush_rectangle_square_right;
				}
				try {
					// createBitmap throws when the side is 0, for example when brush_size is under
					// 0.5. The catch leaves bitmap1 null, so nothing is uploaded.
					bitmap1 = Bitmap.createBitmap(int_brush_rectangle_square_right, int_brush_rectangle_square_right, Bitmap.Config.ARGB_8888);
					Canvas canvas_subbitmap = new Canvas(bitmap1);
					Paint paint_subbitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
					// The source and destination rectangles are the same size, so this is a 1:1
					// copy of the brush area.
					canvas_subbitmap.drawBitmap(bitmap0, new Rect(int_bx, int_by, int_bx + int_brush_rectangle_square_right, int_brush_rectangle_square_right + int_by), new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight()), paint_subbitmap);
				} catch (Exception e) {
					
				}
				
				// A handle of 0 means no texture was generated for this type. texSubImage2D only
				// patches storage that texImage2D already allocated, so UploadColorBrushBitmap
				// must have run first.
				if (texture_handle[elephant.selected_game_object.object_type] != 0) {
					if (bitmap1 != null) {
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[elephant.selected_game_object.object_type]);
						// The offsets are bitmap pixel coordinates. The GPU texture must have the
						// same size as the CPU bitmap for the patch to land in place.
						GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, int_bx, int_by, bitmap1);
					}
				}
			}
		}
	}

	protected final void UploadColorBrushBitmap() {
		if (elephant.selected_game_object != null) {
			Bitmap bitmap = elephant.selected_game_object.GetCPUTextureBitmap(elephant);

			if (bitmap != null) {
				// The old texture in this object type's slot is deleted before a new name is
				// generated into the same slot. OpenGL ignores a handle of 0, so the first upload
				// is fine.
				GLES20.glDeleteTextures(1, texture_handle, elephant.selected_game_object.object_type);
				GLES20.glGenTextures(1, texture_handle, elephant.selected_game_object.object_type);

				if (texture_handle[elephant.selected_game_object.object_type] != 0) {
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[elephant.selected_game_object.object_type]);
					// Both filters are set to GL_LINEAR because the default minifying filter
					// expects mipmaps, which are never generated. Without this the texture would
					// be incomplete and sample as black.
					GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
					GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
				}
			}
		}
	}

	/**
	 * The footprint is saved before decoding. A value outside 0 to 32 loads the footprint 0 image
	 * but is stored unchanged.
	 */
	protected final void UpdateBrushFootprint(GLRenderer glrenderer) {
		elephant.editor.putInt("brush_footprint", elephant.brush_footprint);
		elephant.editor.commit();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// inMutable gives a bitmap that can be modified. inScaled false keeps the pixel size
		// independent of screen density.
		options.inMutable = true;
		options.inScaled = false;

		try {
			if (elephant.brush_footprint == 0) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_0_icon_off, options);
			} else if (elephant.brush_footprint == 1) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_1_icon_off, options);
			} else if (elephant.brush_footprint == 2) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_2_icon_off, options);
			} else if (elephant.brush_footprint == 3) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_3_icon_off, options);
			} else if (elephant.brush_footprint == 4) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_4_icon_off, options);
			} else if (elephant.brush_footprint == 5) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_5_icon_off, options);
			} else if (elephant.brush_footprint == 6) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_6_icon_off, options);
			} else if (elephant.brush_footprint == 7) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_7_icon_off, options);
			} else if (elephant.brush_footprint == 8) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_8_icon_off, options);
			} else if (elephant.brush_footprint == 9) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_9_icon_off, options);
			} else if (elephant.brush_footprint == 10) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_10_icon_off, options);
			} else if (elephant.brush_footprint == 11) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_11_icon_off, options);
			} else if (elephant.brush_footprint == 12) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_12_icon_off, options);
			} else if (elephant.brush_footprint == 13) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_13_icon_off, options);
			} else if (elephant.brush_footprint == 14) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_14_icon_off, options);
			} else if (elephant.brush_footprint == 15) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_15_icon_off, options);
			} else if (elephant.brush_footprint == 16) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_16_icon_off, options);
			} else if (elephant.brush_footprint == 17) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_17_icon_off, options);
			} else if (elephant.brush_footprint == 18) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_18_icon_off, options);
			} else if (elephant.brush_footprint == 19) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_19_icon_off, options);
			} else if (elephant.brush_footprint == 20) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_20_icon_off, options);
			} else if (elephant.brush_footprint == 21) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_21_icon_off, options);
			} else if (elephant.brush_footprint == 22) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_22_icon_off, options);
			} else if (elephant.brush_footprint == 23) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_23_icon_off, options);
			} else if (elephant.brush_footprint == 24) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_24_icon_off, options);
			} else if (elephant.brush_footprint == 25) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_25_icon_off, options);
			} else if (elephant.brush_footprint == 26) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_26_icon_off, options);
			} else if (elephant.brush_footprint == 27) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_27_icon_off, options);
			} else if (elephant.brush_footprint == 28) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_28_icon_off, options);
			} else if (elephant.brush_footprint == 29) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_29_icon_off, options);
			} else if (elephant.brush_footprint == 30) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_30_icon_off, options);
			} else if (elephant.brush_footprint == 31) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_31_icon_off, options);
			} else if (elephant.brush_footprint == 32) {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_32_icon_off, options);
			} 
			else {
				elephant.brush_footprint_image = BitmapFactory.decodeResource(glrenderer.elephant.context.getResources(), R.drawable.brush_footprint_0_icon_off, options);
			}
		} catch (Exception e) {
			Log.i("message", "Exception " + e.toString());
		}
	}

	

	
	
	
	
	protected final void UpdateBrushTexture(int break_point, GLRenderer renderer)
	{
		// The chosen index is saved before decoding, so it persists even if the decode fails.
		elephant.editor.putInt("brush_texture", elephant.brush_texture);
		elephant.editor.commit();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Full decode rather than bounds only. inScaled false keeps the resource's pixel size on
		// every screen density, and inMutable allows the bitmap to be edited later.
		options.inJustDecodeBounds = false;
		options.inMutable = true;
		options.inScaled = false;

		try
		{
			// Indices 0..31 select their own drawable. Any other value loads texture 0 but leaves
			// the stored index unchanged.
			if(elephant.brush_texture == 0)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_0, options);
			else if(elephant.brush_texture == 1)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_1, options);
			else if(elephant.brush_texture == 2)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_2, options);
			else if(elephant.brush_texture == 3)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_3, options);
			else if(elephant.brush_texture == 4)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_4, options);
			else if(elephant.brush_texture == 5)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_5, options);
			else if(elephant.brush_texture == 6)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_6, options);
			else if(elephant.brush_texture == 7)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_7, options);
			else if(elephant.brush_texture == 8)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_8, options);
			else if(elephant.brush_texture == 9)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_9, options);
			else if(elephant.brush_texture == 10)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_10, options);
			else if(elephant.brush_texture == 11)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_11, options);
			else if(elephant.brush_texture == 12)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_12, options);
			else if(elephant.brush_texture == 13)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_13, options);
			else if(elephant.brush_texture == 14)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_14, options);
			else if(elephant.brush_texture == 15)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_15, options);
			else if(elephant.brush_texture == 16)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_16, options);
			else if(elephant.brush_texture == 17)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_17, options);
			else if(elephant.brush_texture == 18)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_18, options);
			else if(elephant.brush_texture == 19)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_19, options);
			else if(elephant.brush_texture == 20)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_20, options);
			else if(elephant.brush_texture == 21)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_21, options);
			else if(elephant.brush_texture == 22)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_22, options);
			else if(elephant.brush_texture == 23)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_23, options);
			else if(elephant.brush_texture == 24)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_24, options);
			else if(elephant.brush_texture == 25)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_25, options);
			else if(elephant.brush_texture == 26)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_26, options);
			else if(elephant.brush_texture == 27)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_27, options);
			else if(elephant.brush_texture == 28)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_28, options);
			else if(elephant.brush_texture == 29)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_29, options);
			else if(elephant.brush_texture == 30)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_30, options);
			else if(elephant.brush_texture == 31)
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_31, options);
			else
				elephant.brush_texture_image = BitmapFactory.decodeResource(renderer.elephant.context.getResources(), R.drawable.brush_texture_0, options);
		}
		catch(Exception e)
		{
			// On failure the previous brush_texture_image is kept and only a log line is written.
			Log.i("message", "Exception " + e.toString());
		}
	}

	private final float GetCompositeValue(LinearLayout switch_parameter_value_var, EditText edittext_var, SeekBar seekbar_var, boolean is_int_var, int index_var, boolean update_text_only)
	{
		// Stays true on every path except the text-only refresh, which clears it before rewriting
		// the text.
		elephant.from_user = true;

		float value_var = 0.0f;

		// If any view is null, nothing is touched and 0 is returned.
		if(switch_parameter_value_var != null && edittext_var  != null && seekbar_var != null)
		{
			// The sentinel sits below every minimum in the table, so text that fails to parse is
			// always treated as out of range and the row turns red.
			float user_value_var = -2.1474836E09f, user_max_value_var, user_min_value_var;
			String string_var;

			float[] float_array_var = GetMinAndMaxOfCompositeValue(index_var);
			user_min_value_var = float_array_var[0];
			user_max_value_var = float_array_var[1];
			float seekbar_min_value_var = float_array_var[2];
			float seekbar_max_value_var = float_array_var[3];

			string_var = edittext_var.getText().toString();
			try
			{
				user_value_var = Float.parseFloat(string_var);
			}
			catch(NumberFormatException n)
			{
			}

			// Maps progress 0..255 linearly onto the seekbar range. Index 0 (0.1..3.1): progress
			// 255 gives 3.1, and progress 51 gives 0.7.
			value_var = ((float) seekbar_var.getProgress()) / 255.0f * (seekbar_max_value_var - seekbar_min_value_var) + seekbar_min_value_var;

			// Text-only mode ignores the typed value and echoes the seekbar value, cut to a whole
			// number for integer fields.
			if(update_text_only)
			{
				elephant.from_user = false;

				if(is_int_var)
					edittext_var.setText("" + (int) value_var);
				else
					edittext_var.setText("" + value_var);
			}
			else if(user_value_var >= user_min_value_var && user_value_var <= user_max_value_var)
			{
				seekbar_var.setProgress(GetCompositeValueSeekBarProgress(index_var, user_value_var));
				value_var = user_value_var;
			}
			// Red marks a typed value outside the user range. A text-only refresh always clears
			// it.
			if(!update_text_only && (user_value_var < user_min_value_var || user_value_var > user_max_value_var))
				switch_parameter_value_var.setBackgroundColor(0xFFff9999);
			else
				switch_parameter_value_var.setBackgroundColor(0);
		}

		return value_var;
	}

	/**
	 * Returns {user min, user max, seekbar min, seekbar max}. The user range is what may be typed,
	 * and the seekbar range is usually narrower. An unknown index, or a dependent index whose
	 * object is null, gives all zeros.
	 */
	private final float[] GetMinAndMaxOfCompositeValue(int index)
	{
		float user_max_value_var = 0.0f, user_min_value_var = 0.0f;
		float seekbar_max_value_var = 0.0f, seekbar_min_value_var = 0.0f;

		switch(index)
		{
			case 0:
				user_min_value_var = 0.1f;
				user_max_value_var = 100.0f;
				seekbar_min_value_var = 0.1f;
				seekbar_max_value_var = 3.1f;
				break;
			case 1:
				user_min_value_var = 1.0f;
				user_max_value_var = elephant.size_of_ray_traced_array;
				seekbar_min_value_var = 1.0f;
				seekbar_max_value_var = elephant.size_of_ray_traced_array;
				break;
			case 2:
				user_min_value_var = 0.1f;
				user_max_value_var = 30.0f;
				seekbar_min_value_var = 0.5f;
				seekbar_max_value_var = 6.5f;
				break;
			case 3:
				user_min_value_var = 10.0f;
				user_max_value_var = 100000.0f;
				seekbar_min_value_var = 100.0f;
				seekbar_max_value_var = 5000.0f;
				break;
			case 4:
				user_min_value_var = 0.0f;
				user_max_value_var = 100.0f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 8.0f;
				break;
			case 5:
				user_min_value_var = 0.0001f;
				user_max_value_var = 1000000.0f;
				seekbar_min_value_var = 0.1f;
				seekbar_max_value_var = 3.0f;
				break;
			case 6:
				user_min_value_var = 1.0f;
				user_max_value_var = 999.0f;
				seekbar_min_value_var = 4.0f;
				seekbar_max_value_var = 30.0f;
				break;
			case 7:
				user_min_value_var = 1.0f;
				user_max_value_var = 999.0f;
				seekbar_min_value_var = 8.0f;
				seekbar_max_value_var = 60.0f;
				break;
			case 8:
				user_min_value_var = 0.0f;
				user_max_value_var = 0.999f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 0.999f;
				break;
			case 9:
				user_min_value_var = 0.001f;
				user_max_value_var = 1.0f;
				seekbar_min_value_var = 0.001f;
				seekbar_max_value_var = 1.0f;
				break;
			case 10:
				user_min_value_var = 1.0f;
				user_max_value_var = 999.0f;
				seekbar_min_value_var = 1.0f;
				seekbar_max_value_var = 10.0f;
				break;
			case 11:
				user_min_value_var = -10000.0f;
				user_max_value_var = 10000.0f;
				seekbar_min_value_var = -10.0f;
				seekbar_max_value_var = 10.0f;
				break;
			case 12:
				user_min_value_var = 0.0f;
				user_max_value_var = 1.0f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 1.0f;
				break;
			case 13:
				if(elephant.extrusion != null)
				{
					user_min_value_var = 0;
					user_max_value_var = elephant.extrusion.list_of_point_indexes.size();
					seekbar_min_value_var = 0;
					seekbar_max_value_var = elephant.extrusion.list_of_point_indexes.size();
				}
				break;
			case 14:
				user_min_value_var = 0.0f;
				user_max_value_var = 1.0f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 1.0f;
				break;
			case 15:
				if(elephant.selected_game_object != null)
				{
					user_min_value_var = 0;
					// With zero animations the maximum is -1, below the minimum, so every value is
					// flagged out of range. Index 16 behaves the same for frames.
					user_max_value_var = elephant.selected_game_object.GetNumberOfAnimations() - 1;
					seekbar_min_value_var = 0;
					seekbar_max_value_var = elephant.selected_game_object.GetNumberOfAnimations() - 1;
				}
				break;
			case 16:
				if(elephant.selected_game_object != null)
				{
					user_min_value_var = 0;
					user_max_value_var = elephant.selected_game_object.GetNumberOfFramesInAnimation() - 1;
					seekbar_min_value_var = 0;
					seekbar_max_value_var = elephant.selected_game_object.GetNumberOfFramesInAnimation() - 1;
				}
				break;
			case 17:
				user_min_value_var = -100000.0f;
				user_max_value_var = 100000.0f;
				seekbar_min_value_var = -3.0f;
				seekbar_max_value_var = 3.0f;
				break;
			case 18:
				user_min_value_var = 1.0f;
				user_max_value_var = 64.0f;
				seekbar_min_value_var = 1.0f;
				seekbar_max_value_var = 6.0f;
				break;
			case 19:
				if(elephant.extrusion != null)
				{
					user_min_value_var = 1;
					user_max_value_var = elephant.extrusion.list_of_point_indexes.size();
					seekbar_min_value_var = 1;
					// The seekbar stops at 6 points, while typing may go up to the full point
					// count.
					seekbar_max_value_var = elephant.extrusion.list_of_point_indexes.size() < 6 ? elephant.extrusion.list_of_point_indexes.size() : 6;
				}
				break;
			case 20:
				user_min_value_var = 0.0f;
				user_max_value_var = 1.0f;
				seekbar_min_value_var = 0.0f;
				seekbar_max_value_var = 1.0f;
				break;
		}
		float[] return_array = {user_min_value_var, user_max_value_var, seekbar_min_value_var, seekbar_max_value_var};
		return return_array;
	}

	/**
	 * Inverse of the mapping in GetCompositeValue, clamped to 0..255. Index 3 (100..5000): 2550
	 * gives (2450 / 4900) * 255 = 127, and 100000 clamps to 255.
	 */
	private final int GetCompositeValueSeekBarProgress(int index, float value)
	{
		float[] float_array_var = GetMinAndMaxOfCompositeValue(index);
		float seekbar_min_value_var = float_array_var[2];
		float seekbar_max_value_var = float_array_var[3];

		// If seekbar min equals max (an empty point list at index 13, or all zeros), the float
		// division gives NaN or infinity. NaN casts to 0, and infinity casts to an int extreme
		// that the clamps below then bound.
		int progress_var = (int)((((value - seekbar_min_value_var) / (seekbar_max_value_var - seekbar_min_value_var))) * 255);
		if(progress_var < 0)
			progress_var = 0;
		if(progress_var > 255)
			progress_var = 255;

		return progress_var;
	}



	/**
	 * Wraps to 0 on reaching Integer.MAX_VALUE, so the counter never overflows into negatives.
	 */
	private final void UpdateFrameCounter()
	{
		elephant.frame_counter++;
		if(elephant.frame_counter == Integer.MAX_VALUE)
			elephant.frame_counter = 0;
	}
	

	
	
	
	
	
	
	
	/**
	 * Does nothing while a progress dialog exists. The dialog is built on the UI thread, as
	 * Android requires for UI work.
	 */
	protected final void CreateProgressBar(final boolean play_sound_effect_on_finish, final boolean is_fullscreen)
	{
		if(elephant.dialog_progress_bar == null)
		{
			((Activity) elephant.context).runOnUiThread
			(
				new Runnable()
				{
					@Override
					public void run()
					{
						DialogCreator.WorkingSemiTransparent(elephant, new DialogInterface.OnDismissListener() {
			                @Override
			                public void onDismiss(DialogInterface dialog) {

			                	if(play_sound_effect_on_finish)
			                	{
			                		elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_2);
			                	}
			                    // Clearing the field on dismiss lets the next CreateProgressBar
			                    // call build a new dialog.
			                    elephant.dialog_progress_bar = null;
			                }
			            }, is_fullscreen);
					}
				}
			);
		}
	}
	
	protected final void DestroyProgressBar()
	{
		// Nothing is posted once the activity is destroyed or when no dialog is recorded.
		if(!elephant.main_activity.isDestroyed() && elephant.dialog_progress_bar != null)
			((Activity) elephant.context).runOnUiThread
			(
				new Runnable()
				{
					@Override
					public void run()
					{
						// Checked again on the UI thread because the field may have been cleared
						// since the post.
						if(elephant.dialog_progress_bar != null)
						{
							// Dismiss once shown; otherwise try again on the next UI pass
							if(elephant.dialog_progress_bar.isShowing())
								elephant.dialog_progress_bar.dismiss();
							else
								DestroyProgressBar();
						}
					}
				}
			);
	}

    /**
     * Reads every setting from shared_preferences into elephant. Each key that was never saved
     * falls back to the default given next to it, so a fresh install gets a full set of working
     * values.
     */
    private final void LoadSettings() {
        elephant.frames_before_asking_for_permissions = 16;
        elephant.frames_before_loading_level = 24;

        // The first-run flag defaults to true when absent and is cleared right away, so only the
        // very first load sees true.
        elephant.app_starting_for_the_first_time = elephant.shared_preferences.getBoolean("starting_for_the_first_time", true);

        if (elephant.app_starting_for_the_first_time == true) {
            elephant.editor.putBoolean("starting_for_the_first_time", false);
            // commit() writes synchronously, so the cleared flag is stored before loading goes on.
            elephant.editor.commit();

            // Set only on first run; on later runs this countdown keeps whatever value it already
            // had.
            elephant.frames_before_showing_help = 120; // show help for first time users
        }

        // A saved level path is used only if that file still exists; otherwise the default project
        // is used instead.
        elephant.file_level = new File(elephant.shared_preferences.getString("file_level", ""));

        if (elephant.file_level.exists() == false) // if file no longer exists
        {
            // set to default
            elephant.file_level = elephant.base_project;

            // The fallback path is written back so later loads start from base_project without
            // checking the stale path again.
            elephant.editor.putString("file_level", elephant.base_project.getPath());
            elephant.editor.commit();
        }

        elephant.has_requested_rating = HasRequestedRating();

        elephant.number_of_app_uses = GetNumberOfAppUses();

        elephant.brush_footprint = elephant.shared_preferences.getInt("brush_footprint", 0);
        elephant.brush_texture = elephant.shared_preferences.getInt("brush_texture", 1);

        // Integer division: for example, an array size of 64 gives a default of 8 traces, and any
        // size below 8 gives 0.
        elephant.number_of_ray_traces_per_object = elephant.shared_preferences.getInt("number_of_ray_traces_per_object", elephant.size_of_ray_traced_array / 8);
        elephant.width_of_ray_traced_shadow = elephant.shared_preferences.getFloat("width_of_ray_traced_shadow", 3.0f);
        elephant.show_ray_traces = elephant.shared_preferences.getBoolean("show_ray_traces", false);
        elephant.point_auto_lock_in_distance = elephant.shared_preferences.getFloat("point_auto_lock_in_distance", 0.50f);

        // Defaults are tied to key names, not to line order: r=255, g=22, b=122, a=255.
        elephant.color_brush_r = elephant.shared_preferences.getInt("color_brush_r", 255);
        elephant.color_brush_b = elephant.shared_preferences.getInt("color_brush_b", 122);
        elephant.color_brush_g = elephant.shared_preferences.getInt("color_brush_g", 22);
        elephant.color_brush_a = elephant.shared_preferences.getInt("color_brush_a", 255);


        elephant.color_palette = elephant.shared_preferences.getInt("color_palette", 0);

        elephant.background_color_r = elephant.shared_preferences.getInt("background_color_r", 64);
        elephant.background_color_g = elephant.shared_preferences.getInt("background_color_g", 64);
        elephant.background_color_b = elephant.shared_preferences.getInt("background_color_b", 64);


        // Keys are "scroll_speed_" plus the index. The array's length decides how many keys are
        // read.
        for (int index = 0; index < elephant.scroll_speed.length; index++) {
            elephant.scroll_speed[index] = elephant.shared_preferences.getInt("scroll_speed_" + index, 0);
        }

        for (int index = 0; index < elephant.scroll_speed_glrenderer_game_object_preview.length; index++) {
            // This key has no underscore before the index, for example
            // "scroll_speed_glrenderer_game_object_preview0". Whatever writes it must use the same
            // form, or saved values are not found.
            elephant.scroll_speed_glrenderer_game_object_preview[index] = elephant.shared_preferences.getInt("scroll_speed_glrenderer_game_object_preview" + index, 0);
        }


        for (int index = 0; index < elephant.brush.length; index++) {
            elephant.brush[index] = elephant.shared_preferences.getInt("brush_" + index, 0);
        }
        // This goes into a static field on DrawFrame, not into elephant, under the key
        // "texture_0_show_as_mesh".
        DrawFrame.texture_show_as_mesh = elephant.shared_preferences.getInt("texture_0_show_as_mesh", 0);

        elephant.play_animation = elephant.shared_preferences.getBoolean("play_animation", true);
        elephant.object_uv = elephant.shared_preferences.getBoolean("object_uv", false);
        elephant.show_mesh_in_preview = elephant.shared_preferences.getInt("show_mesh_in_preview", 0);

        elephant.frame_time_animated_heightmap = elephant.shared_preferences.getInt("frame_time_animated_heightmap", 5000);
        elephant.frame_time_animated_object = elephant.shared_preferences.getInt("frame_time_animated_object", 300);
        elephant.frame_time_visual_effects = elephant.shared_preferences.getInt("frame_time_visual_effects", 50);

        elephant.points_type = elephant.shared_preferences.getInt("points_type", 0);
        elephant.snap_vertices_on_exit_from_menu = elephant.shared_preferences.getBoolean("snap_vertices_on_exit_from_menu", true);
        elephant.bumpmap_type = elephant.shared_preferences.getInt("bumpmap_type", 6);
        elephant.object_type = elephant.shared_preferences.getInt("object_type", 2);

        elephant.number_of_rows = elephant.shared_preferences.getInt("number_of_rows", 12);
        elephant.number_of_columns = elephant.shared_preferences.getInt("number_of_columns", 36);
        elephant.polygon_size = elephant.shared_preferences.getFloat("polygon_size", 0.3f);

        elephant.source_uv_top = elephant.shared_preferences.getFloat("source_uv_top", 0.0f);
        elephant.source_uv_bottom = elephant.shared_preferences.getFloat("source_uv_bottom", 1.0f);
        elephant.source_uv_left = elephant.shared_preferences.getFloat("source_uv_left", 0.0f);
        elephant.source_uv_right = elephant.shared_preferences.getFloat("source_uv_right", 1.0f);


        // The count is fixed at 64, so all four destination_uv arrays must hold at least 64
        // entries. Otherwise this throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < 64; index++) {
            elephant.destination_uv_top[index] = elephant.shared_preferences.getFloat("destination_uv_top_" + index, 0.0f);
            elephant.destination_uv_bottom[index] = elephant.shared_preferences.getFloat("destination_uv_bottom_" + index, 1.0f);
            elephant.destination_uv_left[index] = elephant.shared_preferences.getFloat("destination_uv_left_" + index, 0.0f);
            elephant.destination_uv_right[index] = elephant.shared_preferences.getFloat("destination_uv_right_" + index, 1.0f);
        }

        // The count is fixed at 256, so texture_ratios must hold at least 256 entries.
        for (int index = 0; index < 256; index++) {
            elephant.texture_ratios[index] = elephant.shared_preferences.getFloat("texture_ratios_" + index, 0.20f);
        }


        elephant.object_name = elephant.shared_preferences.getString("object_name", "");

        elephant.make_an_array = elephant.shared_preferences.getBoolean("make_an_array", false);
        elephant.shape_count = elephant.shared_preferences.getInt("shape_count", 5);

        elephant.offset_x = elephant.shared_preferences.getFloat("offset_x", 3.0f);
        elephant.offset_y = elephant.shared_preferences.getFloat("offset_y", 0.0f);
        elephant.offset_z = elephant.shared_preferences.getFloat("offset_z", 0.0f);


        elephant.number_of_saved_frames = elephant.shared_preferences.getInt("number_of_saved_frames", 1);

        // The list is cleared first so a repeated load replaces entries instead of appending to
        // them. A saved count of zero or less leaves the list empty.
        elephant.list_of_per_frame_progress.clear();
        for (int index = 0; index < elephant.number_of_saved_frames; index++) {
            // A frame with no stored progress gets 1.0f.
            elephant.list_of_per_frame_progress.add(elephant.shared_preferences.getFloat("per_frame_progress_" + index, 1.0f));
        }


        elephant.overlay_frames = elephant.shared_preferences.getBoolean("overlay_frames", false);

        elephant.touch_engine_mode_glrenderer_object_preview_animator = elephant.shared_preferences.getInt("touch_engine_mode_glrenderer_object_preview_animator", 13);
        elephant.touch_engine_mode_glrenderer_object_preview_extruder = elephant.shared_preferences.getInt("touch_engine_mode_glrenderer_object_preview_extruder", 17);

        elephant.object_uv_glrenderer_object_preview = elephant.shared_preferences.getBoolean("object_uv_glrenderer_object_preview", false);

        elephant.alpha_blending_mode = elephant.shared_preferences.getInt("alpha_blending_mode", 0);

        elephant.show_grid = elephant.shared_preferences.getBoolean("show_grid", false);
        elephant.use_grid = elephant.shared_preferences.getBoolean("use_grid", false);

        elephant.expander_extruder_menu_1 = elephant.shared_preferences.getBoolean("expander_extruder_menu_1", false);
        elephant.expander_extruder_menu_2 = elephant.shared_preferences.getBoolean("expander_extruder_menu_2", false);
        elephant.expander_extruder_menu_3 = elephant.shared_preferences.getBoolean("expander_extruder_menu_3", false);
        elephant.expander_create_object_menu_3 = elephant.shared_preferences.getBoolean("expander_create_object_menu_3", false);
        elephant.expander_create_object_menu_4 = elephant.shared_preferences.getBoolean("expander_create_object_menu_4", false);
        elephant.expander_create_object_menu_5 = elephant.shared_preferences.getBoolean("expander_create_object_menu_5", false);
        elephant.expander_create_object_menu_6 = elephant.shared_preferences.getBoolean("expander_create_object_menu_6", false);
        elephant.expander_background_color_menu_0 = elephant.shared_preferences.getBoolean("expander_background_color_menu_0", false);
        elephant.expander_background_color_menu_1 = elephant.shared_preferences.getBoolean("expander_background_color_menu_1", false);
        elephant.expander_background_color_menu_2 = elephant.shared_preferences.getBoolean("expander_background_color_menu_2", false);
        elephant.expander_uv_menu_0 = elephant.shared_preferences.getBoolean("expander_uv_menu_0", false);
        elephant.expander_uv_menu_1 = elephant.shared_preferences.getBoolean("expander_uv_menu_1", false);
        elephant.expander_uv_menu_2 = elephant.shared_preferences.getBoolean("expander_uv_menu_2", false);
        elephant.expander_uv_menu_3 = elephant.shared_preferences.getBoolean("expander_uv_menu_3", false);
        // Only main menu section 1 starts expanded; every other expander defaults to collapsed.
        elephant.expander_main_menu_1 = elephant.shared_preferences.getBoolean("expander_main_menu_1", true);
        elephant.expander_main_menu_2 = elephant.shared_preferences.getBoolean("expander_main_menu_2", false);
        elephant.expander_main_menu_3 = elephant.shared_preferences.getBoolean("expander_main_menu_3", false);
        elephant.expander_main_menu_4 = elephant.shared_preferences.getBoolean("expander_main_menu_4", false);
        elephant.expander_main_menu_5 = elephant.shared_preferences.getBoolean("expander_main_menu_5", false);
        elephant.expander_main_menu_6 = elephant.shared_preferences.getBoolean("expander_main_menu_6", false);
        elephant.expander_main_menu_7 = elephant.shared_preferences.getBoolean("expander_main_menu_7", false);
        elephant.expander_animator_1 = elephant.shared_preferences.getBoolean("expander_animator_1", false);
        elephant.expander_animator_2 = elephant.shared_preferences.getBoolean("expander_animator_2", false);
        elephant.expander_object_properties_2 = elephant.shared_preferences.getBoolean("expander_object_properties_2", false);
        elephant.expander_object_properties_3 = elephant.shared_preferences.getBoolean("expander_object_properties_3", false);
        elephant.expander_object_properties_4 = elephant.shared_preferences.getBoolean("expander_object_properties_4", false);
        elephant.expander_add_primitive_shape_2 = elephant.shared_preferences.getBoolean("expander_add_primitive_shape_2", false);
        elephant.expander_add_primitive_shape_3 = elephant.shared_preferences.getBoolean("expander_add_primitive_shape_3", false);
        elephant.expander_add_primitive_shape_4 = elephant.shared_preferences.getBoolean("expander_add_primitive_shape_4", false);
        elephant.expander_matrix_transformation_0 = elephant.shared_preferences.getBoolean("expander_matrix_transformation_0", false);
        elephant.expander_matrix_transformation_1 = elephant.shared_preferences.getBoolean("expander_matrix_transformation_1", false);
        elephant.expander_matrix_transformation_2 = elephant.shared_preferences.getBoolean("expander_matrix_transformation_2", false);

        elephant.rendering_program = elephant.shared_preferences.getInt("rendering_program", 0);
        // The stored key spellings "loosless_texture_format" and "loosy_texture_format" differ
        // from the field names. Renaming a key here without renaming it where it is written drops
        // the saved value.
        elephant.lossless_texture_format = elephant.shared_preferences.getInt("loosless_texture_format", 0);
        elephant.lossy_texture_format = elephant.shared_preferences.getInt("loosy_texture_format", 0);

        // The translation defaults to (1, 0, 0).
        elephant.matrix_transformation_x = elephant.shared_preferences.getFloat("matrix_transformation_x", 1.0f);
        elephant.matrix_transformation_y = elephant.shared_preferences.getFloat("matrix_transformation_y", 0.0f);
        elephant.matrix_transformation_z = elephant.shared_preferences.getFloat("matrix_transformation_z", 0.0f);

        // The rotation axis defaults to the x axis (1, 0, 0), with 1.0 radian below.
        elephant.matrix_transformation_axis_x = elephant.shared_preferences.getFloat("matrix_transformation_axis_x", 1.0f);
        elephant.matrix_transformation_axis_y = elephant.shared_preferences.getFloat("matrix_transformation_axis_y", 0.0f);
        elephant.matrix_transformation_axis_z = elephant.shared_preferences.getFloat("matrix_transformation_axis_z", 0.0f);

        elephant.matrix_transformation_radians = elephant.shared_preferences.getFloat("matrix_transformation_radians", 1.0f);

        // The scale defaults to 2 on each axis.
        elephant.matrix_transformation_scale_x = elephant.shared_preferences.getFloat("matrix_transformation_scale_x", 2.0f);
        elephant.matrix_transformation_scale_y = elephant.shared_preferences.getFloat("matrix_transformation_scale_y", 2.0f);
        elephant.matrix_transformation_scale_z = elephant.shared_preferences.getFloat("matrix_transformation_scale_z", 2.0f);

        elephant.number_of_texture_panes = elephant.shared_preferences.getInt("number_of_texture_panes", 1);
    }


    /**
     * Builds a scrollable row of radio button and image pairs, one per non-null palette bitmap.
     * Returns null when there is none, so callers must handle null.
     */
    private final HorizontalScrollView CreateColorPaletteChooser(final Elephant elephant, final ImageView image_view_color_map_0, final ImageView image_view_color_map_1) {
        LinearLayout linear_layout = new LinearLayout(elephant.context);
        final HorizontalScrollView horizontal_scroll_view = new HorizontalScrollView(elephant.context);
        // The buttons sit in separate sub-layouts, so no RadioGroup keeps a single choice; the
        // click handlers uncheck the others by hand through this list.
        final List list_of_radio_buttons = new ArrayList();
        boolean any_valid_image = false;
        linear_layout.setOrientation(LinearLayout.HORIZONTAL);
        linear_layout.setGravity(Gravity.START);
        if (elephant.list_of_bitmaps_color_palettes != null) {
            for (int i = 0; i < elephant.list_of_bitmaps_color_palettes.size(); i = i + 1) {
                final int color_palette_index = i;
                Bitmap image_source = (Bitmap)elephant.list_of_bitmaps_color_palettes.get(color_palette_index);
                if (image_source != null) {
                    any_valid_image = true;
                    RadioButton radio_button = new RadioButton(elephant.context);
                    ImageView image_view = new ImageView(elephant.context);
                    LinearLayout sub_layout = new LinearLayout(elephant.context);
                    LinearLayout spacer_layout = new LinearLayout(elephant.context);
                    sub_layout.setOrientation(LinearLayout.HORIZONTAL);
                    sub_layout.setGravity(Gravity.CENTER);
                    sub_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    image_view.setLayoutParams(elephant.layout_color_palette);
                    image_view.setImageBitmap(image_source);
                    // The image view's tag holds its radio button, so a click on the image can
                    // check the matching button.
                    image_view.setTag(radio_button);
                    spacer_layout.setOrientation(LinearLayout.HORIZONTAL);
                    spacer_layout.setLayoutParams(elephant.dialog_spacer);
                    // Pre-checks the palette saved earlier.
                    if (elephant.color_palette == color_palette_index) {
                        radio_button.setChecked(true);
                    }
                    list_of_radio_buttons.add(radio_button);
                    linear_layout.addView(spacer_layout);
                    linear_layout.addView(sub_layout);
                    sub_layout.addView(radio_button);
                    sub_layout.addView(image_view);
                    radio_button.setOnClickListener(new android.view.View.OnClickListener() {
										public void onClick(View v) {
                        elephant.color_palette = color_palette_index;
                        // The choice is written to preferences at once with a synchronous commit.
                        elephant.editor.putInt("color_palette", elephant.color_palette);
                        elephant.editor.commit();
                        if (list_of_radio_buttons != null) {
                            for (Object radio_button : list_of_radio_buttons) {
                                RadioButton radio_button_1 = (RadioButton)radio_button;
                                if (radio_button_1 != null) {
                                    if (radio_button_1 != v) {
                                        radio_button_1.setChecked(false);
                                    }
                                }
                            }
                        }
                        // Rebuilds the base map with the new palette. Both color map views are
                        // then given the same copy, not the base image itself.
                        CreateColorMap(elephant);
                        if (elephant.base_color_map_image != null) {
                            Bitmap updated_bitmap = elephant.base_color_map_image.copy(Bitmap.Config.ARGB_8888, true);
                            if (image_view_color_map_0 != null) {
                                image_view_color_map_0.setImageBitmap(updated_bitmap);
                            }
                            if (image_view_color_map_1 != null) {
                                image_view_color_map_1.setImageBitmap(updated_bitmap);
                            }
                        }
                    }
                    });
                    image_view.setOnClickListener(new android.view.View.OnClickListener() {
										public void onClick(View v) {
                        RadioButton radio_button = (RadioButton)v.getTag();
                        if (radio_button != null) {
                            radio_button.setChecked(true);
                        }
                        elephant.color_palette = color_palette_index;
                        elephant.editor.putInt("color_palette", elephant.color_palette);
                        elephant.editor.commit();
                        if (list_of_radio_buttons != null) {
                            if (radio_button != null) {
                                for (Object radio_button_1 : list_of_radio_buttons) {
                                    RadioButton radio_button_2 = (RadioButton)radio_button_1;
                                    if (radio_button_2 != null) {
                                        if (radio_button_2 != radio_button) {
                                            radio_button_2.setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                        CreateColorMap(elephant);
                        if (elephant.base_color_map_image != null) {
                            Bitmap updated_bitmap = elephant.base_color_map_image.copy(Bitmap.Config.ARGB_8888, true);
                            if (image_view_color_map_0 != null) {
                                image_view_color_map_0.setImageBitmap(updated_bitmap);
                            }
                            if (image_view_color_map_1 != null) {
                                image_view_color_map_1.setImageBitmap(updated_bitmap);
                            }
                        }
                    }
                    });
                }
            }
        }
        horizontal_scroll_view.addView(linear_layout);
        // Null means no palette could be shown.
        if (any_valid_image == true) {
            return horizontal_scroll_view;
        }
        else {
            return null;
        }
    }

    /**
     * Re-decodes the base image from resources on every call, so a palette strip drawn earlier is
     * discarded rather than painted over. Decode failures are only logged, and the previous images
     * are kept.
     */
    protected final void CreateColorMap(final Elephant elephant) {
        final BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
        // The decoded bitmaps must be mutable, because a Canvas is drawn onto the base image below
        // and also onto copies of it.
        bitmap_options.inJustDecodeBounds = false;
        bitmap_options.inMutable = true;
        // Scaling is off so the image keeps its resource pixel size on every screen density; the
        // fixed offsets here and in UpdateColorMap (8, 18, 66, 10, 22) are in those pixels.
        bitmap_options.inScaled = false;
        try {
            elephant.base_color_map_image = BitmapFactory.decodeResource(elephant.resources, R.drawable.color_map_base, bitmap_options);
            elephant.base_color_map_locator = BitmapFactory.decodeResource(elephant.resources, R.drawable.color_map_locator, bitmap_options);
        }
        catch (Exception bitmap_exception) {
            Log.i("message", "Exception " + bitmap_exception.toString());
        }
        // Guards the list index; with no valid palette, or a bad index, the plain base image is
        // kept.
        if ((elephant.base_color_map_image != null) && (elephant.list_of_bitmaps_color_palettes.size() > elephant.color_palette)) {
            Bitmap image_source = (Bitmap)elephant.list_of_bitmaps_color_palettes.get(elephant.color_palette);
            if (image_source != null) {
                Paint paint_instance = new Paint();
                // The palette is stretched into a strip 66 px wide, 8 px from the right edge, from
                // y 18 to the bottom. For a 300 px wide map the strip runs from x 226 to 292.
                Canvas canvas_instance = new Canvas(elephant.base_color_map_image);
                // Draw the selected palette into the strip at the right edge of the color map
                canvas_instance.drawBitmap(image_source, new Rect(0, 0, image_source.getWidth(), image_source.getHeight()), new Rect((elephant.base_color_map_image.getWidth() - 66 - 8), 18, elephant.base_color_map_image.getWidth() - 8, elephant.base_color_map_image.getHeight()), paint_instance);
            }
        }
    }

    /**
     * Picks the brush color at (x, y), given in base-image pixels, marks it on the map and syncs
     * the three seek bars. Nothing happens if any image, view or seek bar is null.
     */
    protected final void UpdateColorMap(final Elephant elephant, final float[] color_brush, final ImageView image_view_color_map_0, final ImageView image_view_color_map_1, final int x, final int y, SeekBar seekbar_r, SeekBar seekbar_g, SeekBar seekbar_b) {
        if ((elephant.base_color_map_image != null) && (elephant.base_color_map_locator != null) && (image_view_color_map_0 != null) && (image_view_color_map_1 != null) && (seekbar_r != null) && (seekbar_g != null) && (seekbar_b != null)) {
            try {
                // Marks are drawn on a fresh copy, so the base image never collects markers and
                // the color is always read from unmarked pixels.
                Bitmap color_map_bitmap = elephant.base_color_map_image.copy(Bitmap.Config.ARGB_8888, true);
                if (color_map_bitmap != null) {
                    int map_x_left = 10;
                    int map_x_right = color_map_bitmap.getWidth() - 10;
                    int map_y_top = (int)((float)22);
                    int map_y_bottom = color_map_bitmap.getHeight();
                    // Only touches strictly inside the map area are sampled, 10 px in from each
                    // side and below y 22. That keeps getPixel inside the bitmap.
                    if ((x > map_x_left) && (x < map_x_right)) {
                        if ((y > map_y_top) && (y < map_y_bottom)) {
                            int rgb_pixel = elephant.base_color_map_image.getPixel(x, y);
                            Canvas canvas_instance = new Canvas(color_map_bitmap);
                            Paint paint_instance = new Paint();
                            paint_instance.setStyle(Paint.Style.FILL);
                            paint_instance.setColor(rgb_pixel);
                            // The marker sits above the finger. For a touch at (100, 50), the
                            // circle is centred at (100, 38), and the locator is drawn into the 32
                            // x 24 box (84, 28) to (116, 52).
                            canvas_instance.drawCircle(x, y - 12, 7.0f, paint_instance);
                            canvas_instance.drawBitmap(elephant.base_color_map_locator, new Rect(0, 0, elephant.base_color_map_locator.getWidth(), elephant.base_color_map_locator.getHeight()), new Rect(x - 16, y - 22, x + 16, y + 2), new Paint(Paint.FILTER_BITMAP_FLAG));
                            int color_brush_r = Color.red(rgb_pixel);
                            int color_brush_g = Color.green(rgb_pixel);
                            int color_brush_b = Color.blue(rgb_pixel);
                            // Channels are stored in 0 to 1 for the brush and in 0 to 255 for the
                            // seek bars; for example, 128 becomes about 0.502.
                            color_brush[0] = (float)color_brush_r / 255.0f;
                            color_brush[1] = (float)color_brush_g / 255.0f;
                            color_brush[2] = (float)color_brush_b / 255.0f;
                            seekbar_r.setProgress(color_brush_r);
                            seekbar_g.setProgress(color_brush_g);
                            seekbar_b.setProgress(color_brush_b);
                        }
                    }
                    // Runs even for touches outside the map, so the views then show an unmarked
                    // copy and any earlier marker disappears.
                    image_view_color_map_0.setImageBitmap(color_map_bitmap);
                    image_view_color_map_1.setImageBitmap(color_map_bitmap);
                }
            }
            catch (Exception bitmap_exception) {
                Log.i("message", "Exception " + bitmap_exception.toString());
            }
        }
    }

    /**
     * Rebuilds the preview from the current settings, with both adjustments at 1.0.
     */
    protected final void UpdateShapePreviewGameObject(final int shape) {
        CreateShapePreviewGameObject(shape, elephant.bumpmap_type, elephant.number_of_rows, elephant.number_of_columns, elephant.polygon_size, elephant.destination_uv_top, elephant.destination_uv_bottom, elephant.destination_uv_right, elephant.destination_uv_left, elephant.number_of_texture_panes, 1.0f, 1.0f);
    }

    /**
     * The UV arrays are copied, so later changes by the caller do not reach the preview object;
     * all four must be non-null. create_preview is set only after every field is filled in.
     */
    protected final void CreateShapePreviewGameObject(final int shape, final int bumpmap_type, final int number_of_rows, final int number_of_columns, final float polygon_size, final float[] destination_uv_top, final float[] destination_uv_bottom, final float[] destination_uv_right, final float[] destination_uv_left, final int number_of_texture_panes, final float length_adjustment, final float width_adjustment) {
        if (elephant.glrenderer_game_object_preview != null) {
            elephant.glrenderer_game_object_preview.object_type = shape;
            elephant.glrenderer_game_object_preview.bumpmap_type = bumpmap_type;
            elephant.glrenderer_game_object_preview.rows = number_of_rows;
            elephant.glrenderer_game_object_preview.columns = number_of_columns;
            elephant.glrenderer_game_object_preview.square_size = polygon_size;
            elephant.glrenderer_game_object_preview.number_of_texture_panes = number_of_texture_panes;
            elephant.glrenderer_game_object_preview.destination_uv_top = Arrays.copyOf(destination_uv_top, destination_uv_top.length);
            elephant.glrenderer_game_object_preview.destination_uv_bottom = Arrays.copyOf(destination_uv_bottom, destination_uv_bottom.length);
            elephant.glrenderer_game_object_preview.destination_uv_left = Arrays.copyOf(destination_uv_left, destination_uv_left.length);
            elephant.glrenderer_game_object_preview.destination_uv_right = Arrays.copyOf(destination_uv_right, destination_uv_right.length);
            elephant.glrenderer_game_object_preview.length_adjustment = length_adjustment;
            elephant.glrenderer_game_object_preview.width_adjustment = width_adjustment;
            elephant.glrenderer_game_object_preview.create_preview = true;
        }
    }

    /**
     * Same picking as the other overload, but the result goes to the elephant's brush fields, the
     * alpha bar and the brush preview.
     */
    protected final void UpdateColorMap(final int color_brush_brush_type, final GLRenderer glrenderer, final ImageView image_view_color_map, final int x, final int y, SeekBar seekbar_r, SeekBar seekbar_g, SeekBar seekbar_b, SeekBar seekbar_a, ImageView image_view_brush_preview, LinearLayout preview_layout_0, LinearLayout preview_layout_1, LinearLayout preview_layout_2, LinearLayout preview_layout_3, LinearLayout preview_layout_4, LinearLayout preview_layout_5, LinearLayout preview_layout_6, LinearLayout preview_layout_7, LinearLayout preview_layout_8, LinearLayout preview_layout_9, LinearLayout preview_layout_10, LinearLayout preview_layout_11, LinearLayout preview_layout_12, LinearLayout preview_layout_13, LinearLayout preview_layout_14, LinearLayout preview_layout_15, LinearLayout preview_layout_16, LinearLayout preview_layout_17, LinearLayout preview_layout_18, LinearLayout preview_layout_19) {
        if ((elephant.base_color_map_image != null) && (elephant.base_color_map_locator != null) && (image_view_color_map != null) && (seekbar_r != null) && (seekbar_g != null) && (seekbar_b != null) && (seekbar_a != null) && (image_view_brush_preview != null) && (image_view_brush_preview != null)) {
            try {
                Bitmap color_map_bitmap = elephant.base_color_map_image.copy(Bitmap.Config.ARGB_8888, true);
                if (color_map_bitmap != null) {
                    int map_x_left = 10;
                    int map_x_right = color_map_bitmap.getWidth() - 10;
                    int map_y_top = (int)((float)22);
                    int map_y_bottom = color_map_bitmap.getHeight();
                    if ((x > map_x_left) && (x < map_x_right) && (y > map_y_top) && (y < map_y_bottom)) {
                        int rgb_pixel = elephant.base_color_map_image.getPixel(x, y);
                        Canvas canvas_instance = new Canvas(color_map_bitmap);
                        Paint paint_instance = new Paint();
                        paint_instance.setStyle(Paint.Style.FILL);
                        paint_instance.setColor(rgb_pixel);
                        canvas_instance.drawCircle(x, y - 12, 7.0f, paint_instance);
                        canvas_instance.drawBitmap(elephant.base_color_map_locator, new Rect(0, 0, elephant.base_color_map_locator.getWidth(), elephant.base_color_map_locator.getHeight()), new Rect(x - 16, y - 22, x + 16, y + 2), new Paint(Paint.FILTER_BITMAP_FLAG));
                        elephant.color_brush_r = Color.red(rgb_pixel);
                        elephant.color_brush_b = Color.blue(rgb_pixel);
                        elephant.color_brush_g = Color.green(rgb_pixel);
                        // The map has no alpha, so alpha always comes from its seek bar.
                        elephant.color_brush_a = seekbar_a.getProgress();
                        seekbar_r.setProgress(elephant.color_brush_r);
                        seekbar_b.setProgress(elephant.color_brush_b);
                        seekbar_g.setProgress(elephant.color_brush_g);
                        seekbar_a.setProgress(elephant.color_brush_a);
                        UpdateColorBrushImagePreview(color_brush_brush_type, image_view_brush_preview, elephant.color_brush_r, elephant.color_brush_b, elephant.color_brush_g, elephant.color_brush_a, preview_layout_0, preview_layout_1, preview_layout_2, preview_layout_3, preview_layout_4, preview_layout_5, preview_layout_6, preview_layout_7, preview_layout_8, preview_layout_9, preview_layout_10, preview_layout_11, preview_layout_12, preview_layout_13, preview_layout_14, preview_layout_15, preview_layout_16, preview_layout_17, preview_layout_18, preview_layout_19);
                    }
                    else {
                        // Outside the map: take the color from the seek bars
                        elephant.color_brush_r = seekbar_r.getProgress();
                        elephant.color_brush_b = seekbar_b.getProgress();
                        elephant.color_brush_g = seekbar_g.getProgress();
                        elephant.color_brush_a = seekbar_a.getProgress();
                    }
                    image_view_color_map.setImageBitmap(color_map_bitmap);
                }
            }
            catch (Exception bitmap_exception) {
                Log.i("message", "Exception " + bitmap_exception.toString());
            }
        }
    }

    /**
     * The decode is started through runOnUiThread. elephant.context must be an Activity, or the
     * cast throws.
     */
    protected final void CreateBitmapPreview(final File file_to_decode, final LruCache<String, Bitmap> memory_cache, final ImageView image_view, final float cropping_uv_top, final float cropping_uv_bottom, final float cropping_uv_left, final float cropping_uv_right) {
        ((Activity)elephant.context).runOnUiThread(new Runnable() {
            public void run() {
                new DecodePreviewInBackground(memory_cache, image_view, cropping_uv_top, cropping_uv_bottom, cropping_uv_left, cropping_uv_right).execute(new File[]{file_to_decode});
            }
        });
    }

    /**
     * For each slot among 0 to 3 and 10 to 12 that appears in the list, re-reads its path from
     * preferences; other numbers are ignored, and the break makes duplicates harmless. A File
     * object is always set, so every listed slot counts as pending for UpdateTexture.
     */
    protected final void UpdateTextureFiles(Integer... texture_list) {
        for(Integer texture : texture_list) {
            if (texture.equals(0)) {
                elephant.file_texture_0 = new File(elephant.shared_preferences.getString("texture_0", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(1)) {
                elephant.file_texture_1 = new File(elephant.shared_preferences.getString("texture_1", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(2)) {
                elephant.file_texture_2 = new File(elephant.shared_preferences.getString("texture_2", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(3)) {
                elephant.file_texture_3 = new File(elephant.shared_preferences.getString("texture_3", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(10)) {
                elephant.file_texture_10 = new File(elephant.shared_preferences.getString("texture_10", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(11)) {
                elephant.file_texture_11 = new File(elephant.shared_preferences.getString("texture_11", ""));
                break;
            }
        }
        for(Integer texture : texture_list) {
            if (texture.equals(12)) {
                elephant.file_texture_12 = new File(elephant.shared_preferences.getString("texture_12", ""));
                break;
            }
        }
    }

    /**
     * Only types 0 to 3 and 10 map to a file.
     */
    protected final File GetCPUVersionTextureFile(final Elephant elephant, final int texture_type, final boolean compare) {
        String cpu_version_texture_filename = "";
        switch(texture_type) {
            case 0:
                cpu_version_texture_filename = elephant.texture_0_cpu_version_file.getAbsolutePath();
                break;
            case 1:
                cpu_version_texture_filename = elephant.texture_1_cpu_version_file.getAbsolutePath();
                break;
            case 2:
                cpu_version_texture_filename = elephant.texture_2_cpu_version_file.getAbsolutePath();
                break;
            case 3:
                cpu_version_texture_filename = elephant.texture_3_cpu_version_file.getAbsolutePath();
                break;
            case 10:
                cpu_version_texture_filename = elephant.texture_10_cpu_version_file.getAbsolutePath();
                break;
            default:
                cpu_version_texture_filename = "";
                break;
        }
        String accepted_image_file_type = "";
        // compare selects the lossless list, otherwise the lossy one; the stored format index must
        // lie within that array.
        if (compare == true) {
            accepted_image_file_type = LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS[elephant.lossless_texture_format];
        }
        else {
            accepted_image_file_type = LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format];
        }
        // Replaces everything from the last dot onward, dot included, with the chosen format
        // entry. For example, "/t/tex.png" becomes "/t/tex" plus the entry. The path must contain
        // a dot, or substring throws; the default case's empty name has none.
        cpu_version_texture_filename = cpu_version_texture_filename.substring(0, cpu_version_texture_filename.lastIndexOf(".")) + accepted_image_file_type;
        File cpu_version_texture_file = new File(cpu_version_texture_filename);
        return cpu_version_texture_file;
    }

    /**
     * Selectors other than 0 to 3 return null.
     */
    protected final Bitmap GetCPUVersionTextureBitmap(final int bitmap_selector) {
        switch(bitmap_selector) {
            case 0:
                return elephant.bitmap_texture_0_cpu_version;
            case 1:
                return elephant.bitmap_texture_1_cpu_version;
            case 2:
                return elephant.bitmap_texture_2_cpu_version;
            case 3:
                return elephant.bitmap_texture_3_cpu_version;
            default:
                return null;
        }
    }

    /**
     * Loads each pending slot and then clears it, so each request is loaded only once.
     */
    protected final void UpdateTexture() {
        if (elephant.file_texture_0 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 0, elephant.file_texture_0, texture_handle);
            elephant.file_texture_0 = null;
        }
        if (elephant.file_texture_1 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 1, elephant.file_texture_1, texture_handle);
            elephant.file_texture_1 = null;
        }
        if (elephant.file_texture_2 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 2, elephant.file_texture_2, texture_handle);
            elephant.file_texture_2 = null;
        }
        if (elephant.file_texture_3 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 3, elephant.file_texture_3, texture_handle);
            elephant.file_texture_3 = null;
        }
        if (elephant.file_texture_10 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 10, elephant.file_texture_10, texture_handle);
            elephant.file_texture_10 = null;
        }
        if (elephant.file_texture_11 != null) {
            // For slots 11 and 12, the file only marks the slot as pending; the texture comes from
            // a bundled drawable.
            LoadGLESTexture.LoadTexture(elephant, this, 11, R.drawable.eds_3d_modeling_tool_text_atlas);
            elephant.file_texture_11 = null;
        }
        if (elephant.file_texture_12 != null) {
            LoadGLESTexture.LoadTexture(elephant, this, 12, R.drawable.texture_atlas_object_shape);
            elephant.file_texture_12 = null;
        }
    }

    /**
     * Uploads every pending bitmap into its fixed texture_handle slot (0 to 3 and 10 to 12) and
     * nulls the field so each bitmap is uploaded once. The GLES calls need the thread that owns
     * the GL context.
     */
    protected final void UploadBitmap() {
        // Clearing runs before any upload, so a clear requested in the same frame cannot wipe
        // textures uploaded below.
        if (elephant.clear_textures) {
            ClearTextures();
            elephant.clear_textures = false;
        }
        if (elephant.bitmap_texture_0 != null) {
            // The old texture in this slot is deleted before a new name is generated, so a
            // repeated upload reuses the slot without leaking GPU memory. GL ignores a zero name,
            // so the first upload into an empty slot is harmless.
            GLES20.glDeleteTextures(1, texture_handle, 0);
            GLES20.glGenTextures(1, texture_handle, 0);
            // A zero name means no texture was generated. The bind and upload are skipped, but the
            // bitmap is still handed on and released below.
            if (texture_handle[0] != 0) {
                //Bind the generated texture to the texture handle.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[0]);
                //Linear filtering.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                //Push the bitmap to the opengl handle
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, elephant.bitmap_texture_0, 0);
            }
            LoadGLESTexture.SetTextureCPUVersion(elephant, 0, elephant.bitmap_texture_0);
            elephant.bitmap_texture_0 = null;
        }
        if (elephant.bitmap_texture_1 != null) {
            GLES20.glDeleteTextures(1, texture_handle, 1);
            GLES20.glGenTextures(1, texture_handle, 1);
            if (texture_handle[1] != 0) {
                //Bind the generated texture to the texture handle.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[1]);
                //Linear filtering.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                //Push the bitmap to the opengl handle
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, elephant.bitmap_texture_1, 0);
            }
            LoadGLESTexture.SetTextureCPUVersion(elephant, 1, elephant.bitmap_texture_1);
            elephant.bitmap_texture_1 = null;
        }
        if (elephant.bitmap_texture_2 != null) {
            GLES20.glDeleteTextures(1, texture_handle, 2);
            GLES20.glGenTextures(1, texture_handle, 2);
            if (texture_handle[2] != 0) {
                //Bind the generated texture to the texture handle.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[2]);
                //Linear filtering.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                //Push the bitmap to the opengl handle
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, elephant.bitmap_texture_2, 0);
            }
            LoadGLESTexture.SetTextureCPUVersion(elephant, 2, elephant.bitmap_texture_2);
            elephant.bitmap_texture_2 = null;
        }
        if (elephant.bitmap_texture_3 != null) {
            GLES20.glDeleteTextures(1, texture_handle, 3);
            GLES20.glGenTextures(1, texture_handle, 3);
            if (texture_handle[3] != 0) {
                //Bind the generated texture to the texture handle.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[3]);
                //Linear filtering.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                //Push the bitmap to the opengl handle
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, elephant.bitmap_texture_3, 0);
            }
            LoadGLESTexture.SetTextureCPUVersion(elephant, 3, elephant.bitmap_texture_3);
            elephant.bitmap_texture_3 = null;
        }
        if (elephant.bitmap_texture_10 != null) {
            GLES20.glDeleteTextures(1, texture_handle, 10);
            GLES20.glGenTextures(1, texture_handle, 10);
            if (texture_handle[10] != 0) {
                //Bind the generated texture to the texture handle.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[10]);
                //Linear filtering.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                //Push the bitmap to the opengl handle
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, elephant.bitmap_texture_10, 0);
            }
            // glTexImage2D copies the pixels into GL memory, so slots 10 to 12 free their bitmap
            // once it has been uploaded. Slots 0 to 3 instead pass theirs to SetTextureCPUVersion
            // and only drop the field reference.
            elephant.bitmap_texture_10.recycle();
            elephant.bitmap_texture_10 = null;
        }
        if (elephant.bitmap_texture_11 != null) {
            GLES20.glDeleteTextures(1, texture_handle, 11);
            GLES20.glGenTextures(1, texture_handle, 11);
            if (texture_handle[11] != 0) {
                //Bind the generated texture to the texture handle.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[11]);
                //Linear filtering.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                //Push the bitmap to the opengl handle
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, elephant.bitmap_texture_11, 0);
            }
            elephant.bitmap_texture_11.recycle();
            elephant.bitmap_texture_11 = null;
        }
        if (elephant.bitmap_texture_12 != null) {
            GLES20.glDeleteTextures(1, texture_handle, 12);
            GLES20.glGenTextures(1, texture_handle, 12);
            if (texture_handle[12] != 0) {
                //Bind the generated texture to the texture handle.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[12]);
                //Linear filtering.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                //Push the bitmap to the opengl handle
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, elephant.bitmap_texture_12, 0);
            }
            elephant.bitmap_texture_12.recycle();
            elephant.bitmap_texture_12 = null;
        }
    }

    /**
     * Frees the GPU textures and then the CPU-side copies, so both views of a texture are released
     * together.
     */
    protected final void ClearTextures() {
        //Delete textures from GPU memory
        if (texture_handle != null) {
            // Every one of the 100 slots is deleted, not only the ones UploadBitmap fills, and
            // zero entries are ignored by GL.
            for (int i = texture_handle.length - 1; i >= 0; i--) {
                GLES20.glDeleteTextures(1, texture_handle, i);
            }
        }
        // The new array is all zeros, so later deletes in UploadBitmap are no-ops until a slot is
        // filled again.
        texture_handle = new int[100];
        //Delete textures from main memory
        ClearCPUVersionBitmaps();
        //Force clearing of main memory
        System.gc();
    }

    private final void ClearCPUVersionBitmaps() {
        if (elephant.bitmap_texture_0_cpu_version != null) {
            elephant.bitmap_texture_0_cpu_version.recycle();
            elephant.bitmap_texture_0_cpu_version = null;
        }
        if (elephant.bitmap_texture_1_cpu_version != null) {
            elephant.bitmap_texture_1_cpu_version.recycle();
            elephant.bitmap_texture_1_cpu_version = null;
        }
        if (elephant.bitmap_texture_2_cpu_version != null) {
            elephant.bitmap_texture_2_cpu_version.recycle();
            elephant.bitmap_texture_2_cpu_version = null;
        }
        if (elephant.bitmap_texture_3_cpu_version != null) {
            elephant.bitmap_texture_3_cpu_version.recycle();
            elephant.bitmap_texture_3_cpu_version = null;
        }
        if (elephant.bitmap_texture_0_cpu_version_mini != null) {
            elephant.bitmap_texture_0_cpu_version_mini.recycle();
            elephant.bitmap_texture_0_cpu_version_mini = null;
        }
        if (elephant.bitmap_texture_1_cpu_version_mini != null) {
            elephant.bitmap_texture_1_cpu_version_mini.recycle();
            elephant.bitmap_texture_1_cpu_version_mini = null;
        }
        if (elephant.bitmap_texture_2_cpu_version_mini != null) {
            elephant.bitmap_texture_2_cpu_version_mini.recycle();
            elephant.bitmap_texture_2_cpu_version_mini = null;
        }
        if (elephant.bitmap_texture_3_cpu_version_mini != null) {
            elephant.bitmap_texture_3_cpu_version_mini.recycle();
            elephant.bitmap_texture_3_cpu_version_mini = null;
        }
    }

    /**
     * Called once per frame. Each frames_before_* counter follows one rule: above 0 it counts
     * down, at 0 its action fires exactly once, and then it is parked at -1 so it stays idle until
     * set again.
     */
    protected final void UpdateLevel() {
        if (elephant.file_level != null && elephant.frames_before_loading_level == 0) {
            list_of_game_objects_being_worked_on = LoadGameObjectsFromFile.Load(elephant, elephant.file_level, this);
            // This is set to 10 and then decremented to 9 further down in the same call, so the
            // rating prompt fires on the 10th call after the level loads.
            elephant.frames_before_rating_request = 10;
            elephant.frames_before_loading_level = -1;

            OnLevelLoaded();

            // Cleared only after OnLevelLoaded, so the branch above runs once per requested level.
            elephant.file_level = null;
        } else if (elephant.file_level != null && elephant.frames_before_loading_level > 0) {
            elephant.frames_before_loading_level--;
        }

        // This check runs after the load attempt above, so a load that sets the flag falls back to
        // the base project within the same call.
        if (elephant.failed_to_load_a_level) {
            elephant.file_level = elephant.base_project;
            elephant.editor.putString("file_level", elephant.base_project.getPath());
            elephant.editor.commit();
            // Both counters are set here, but only this one is decremented again in the same call,
            // leaving 15. The permission check fires on the 16th later call and the level reload
            // on the 25th, so the check always comes first.
            elephant.frames_before_asking_for_permissions = 16;
            elephant.frames_before_loading_level = 24;
            elephant.failed_to_load_a_level = false;
        }

        // Dialogs and menus are posted to the UI thread because Android views cannot be touched
        // from the GL thread.
        if (elephant.frames_before_rating_request > 0) {
            elephant.frames_before_rating_request--;
        } else if (elephant.frames_before_rating_request == 0) {
            ((Activity) elephant.context).runOnUiThread(new Runnable() {
                public void run() {
                    GLRenderer.this.AskForRatingMenu();
                }
            });
            elephant.frames_before_rating_request = -1;
        }
        if (elephant.frames_before_exporting_project_as_obj > 0) {
            elephant.frames_before_exporting_project_as_obj--;
        } else if (elephant.frames_before_exporting_project_as_obj == 0) {
            new ExportProjectAsOBJInBackground(elephant, this).execute(new File(""));
            elephant.frames_before_exporting_project_as_obj = -1;
        }
        if (elephant.frames_before_exporting_project_as_stl > 0) {
            elephant.frames_before_exporting_project_as_stl--;
        } else if (elephant.frames_before_exporting_project_as_stl == 0) {
            new ExportProjectAsSTLInBackground(elephant, this).execute(new File(""));
            elephant.frames_before_exporting_project_as_stl = -1;
        }
        if (elephant.frames_before_exporting_project_as_gol > 0) {
            elephant.frames_before_exporting_project_as_gol--;
        } else if (elephant.frames_before_exporting_project_as_gol == 0) {
            new ExportProjectAsGOLInBackground(elephant, this).execute(new File(""));
            elephant.frames_before_exporting_project_as_gol = -1;
        }
        if (elephant.frames_before_showing_help > 0) {
            elephant.frames_before_showing_help--;
        } else if (elephant.frames_before_showing_help == 0) {
            ((Activity) elephant.context).runOnUiThread(new Runnable() {
                public void run() {
                    GLRenderer.this.HelpMenu();
                }
            });
            elephant.frames_before_showing_help = -1;
        }
        if (elephant.frames_before_asking_for_permissions > 0) {
            elephant.frames_before_asking_for_permissions--;
        } else if (elephant.frames_before_asking_for_permissions == 0) {
            ((Activity) elephant.context).runOnUiThread(new Runnable() {
                public void run() {
                    GLRenderer.this.elephant.main_activity.CheckForPermissions();
                }
            });
            elephant.frames_before_asking_for_permissions = -1;
        }
        if (elephant.frames_before_object_import_dialog > 0) {
            elephant.frames_before_object_import_dialog--;
        } else if (elephant.frames_before_object_import_dialog == 0) {
            ((Activity) elephant.context).runOnUiThread(new Runnable() {
                public void run() {
                    GLRenderer.this.ImportMenu();
                }
            });
            elephant.frames_before_object_import_dialog = -1;
        }
        if (elephant.frames_before_partially_loading_level > 0) {
            elephant.frames_before_partially_loading_level--;
        } else if (elephant.frames_before_partially_loading_level == 0) {
            elephant.glrenderer.list_of_game_objects_partially_loaded = PartiallyLoadGameObjectsFromFile.Load(elephant, elephant.file_to_partially_load, elephant.glrenderer);
            // The dialog countdown was already handled earlier in this call, so it stays at 8 and
            // the import dialog opens on the 9th later call.
            elephant.frames_before_object_import_dialog = 8;
            elephant.frames_before_partially_loading_level = -1;
        }

        if (elephant.frames_before_import_texture_setup > 0) {
            elephant.frames_before_import_texture_setup--;
        } else if (elephant.frames_before_import_texture_setup == 0) {
            ((Activity) elephant.context).runOnUiThread(new Runnable() {
                public void run() {
                    ImportImageMenu(elephant.file_import_texture_source, elephant.import_image_texture_id);
                }
            });
            elephant.frames_before_import_texture_setup = -1;
        }

        if (elephant.frames_before_import_texture > 0) {
            elephant.frames_before_import_texture--;
        } else if (elephant.frames_before_import_texture == 0) {
            // Unlike the setup step above, this runs on the renderer thread, because it may issue
            // GL calls.
            ImportTexture();
            elephant.frames_before_import_texture = -1;
        }
    }

    /**
     * Rebuilds the per-level helper objects and menus. Any selection from the previous level is
     * dropped, because its objects have been replaced.
     */
    protected final void OnLevelLoaded() {
        elephant.game_object_grid = new GameObject();
        elephant.game_object_grid.object_type = 6;
        elephant.game_object_grid.NewGrid(null);

        elephant.game_object_uv_map_preview = new GameObject();
        elephant.game_object_uv_map_preview.object_type = 7;
        elephant.game_object_uv_map_preview.NewUVMapPreviewGameObject();

        TouchEngine.SetMatrices(elephant,this, 0f, 5f, 15f);

        elephant.selected_game_object = null;

        // Converts the 0 to 255 channel values to the 0 to 1 range GL expects. For example, 255
        // becomes 1.0 and 128 becomes about 0.502.
        elephant.background_color[0] = elephant.background_color_r / 255f;
        elephant.background_color[1] = elephant.background_color_g / 255f;
        elephant.background_color[2] = elephant.background_color_b / 255f;

        elephant.gameobject_info = new GameObject(elephant, 24 + 24, 15 + 15, -0.85f, elephant.screen_height + 0.43199998f, "", "game_object_info", this, list_of_game_objects_being_worked_on, 0,78);
        elephant.gameobject_main_menu = new GameObject(elephant, 20 + 20, 9 + 9, -0.362f, elephant.screen_height + 0.21599999f, " ", "main_menu", this, list_of_game_objects_being_worked_on, 0,78);
        elephant.gameobject_secondary_menu = new GameObject(elephant, 40 + 40, 2 + 2, 0.05f, elephant.screen_height - 0.036f, " ", "secondary_menu", this, list_of_game_objects_being_worked_on, 0,0);
    }
}
