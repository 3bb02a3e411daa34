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

/**
 * Renderer of the live 3D preview beside the controls of a menu dialog. It owns its own GL context,
 * so shaders, textures, camera and lights are its own; DrawFrameGameObjectPreview draws for it. The
 * dialogs write the public fields on the UI thread, and onDrawFrame acts on them on the GL thread.
 */
final class GLRendererGameObjectPreview implements GLSurfaceView.Renderer {

    private final Elephant elephant;

    /**
     * Elephant.OBJECT_PREVIEW_OPENGL_TYPE_* of the dialog: 0 object properties, 1 create new
     * object, 2 add primitive shape, 3 animator, 4 settings, 5 set points type, 6 extruder, 7
     * matrix transformation.
     */
    protected final int glrenderer_game_object_preview_type;

    /**
     * The list handed to Draw. Types 1, 2 and 6 draw a list of their own, which holds the objects
     * this renderer builds; the other types draw the list the dialog passed.
     */
    private final List<GameObject> list_of_game_objects;

    /**
     * Passed to Draw and on to GameObject.GetModelMatrix. Only the settings preview, which shows
     * the level at its real positions, passes false.
     */
    private final boolean middle;

    protected float[] model_view_projection_matrix = new float[16];
    protected float[] model_view_matrix = new float[16];
    protected float[] projection_matrix = new float[16];
    protected float[] view_matrix = new float[16];
    protected float[] model_matrix = new float[16];
    protected float[] orthogonal_matrix = new float[16];

    protected int texture_handle[] = new int[100];

    protected float light_0[] = {2999.0f, 0.0f, 0.0f};
    protected float light_1[] = {2999.0f, 0.0f, 0.0f};
    protected float light_2[] = {2999.0f, 0.0f, 0.0f};
    protected float light_power_0;
    protected float light_power_1;
    protected float light_power_2;
    protected float light_color[] = {1.0f, 1.0f, 1.0f, 0.0f};
    protected float diffuse_light;
    protected float eye_vector[] = {0.0f, 0.0f, 0.0f};

    /**
     * The object the preview is about: the dialog's object, the shape built for type 1, the
     * extruded copy for type 6, or null for the level (type 4). DrawGrids and DrawUVMapPreview
     * read it.
     */
    protected GameObject game_object_preview;
    protected GameObject game_object_grid;

    // Display mode 0, 1 or 2 handed to Draw, and the object-UV toggle; both set by the dialogs.
    protected int show_mesh_in_preview;
    protected boolean object_uv;
    protected int touch_engine_mode;

    // Written on the UI thread by the dialogs and cleared here on the GL thread once acted on.
    protected volatile boolean build_selected_object;
    protected volatile boolean create_preview;
    protected volatile boolean add_slice;
    protected volatile boolean remove_slice;
    protected volatile boolean add_end_cap_slice;

    // The shape settings GLRenderer.CreateShapePreviewGameObject stores before create_preview.
    protected int object_type;
    protected int bumpmap_type;
    protected int rows;
    protected int columns;
    protected int number_of_texture_panes;
    protected float square_size;
    protected float[] destination_uv_top;
    protected float[] destination_uv_bottom;
    protected float[] destination_uv_left;
    protected float[] destination_uv_right;
    protected float length_adjustment;
    protected float width_adjustment;

    /**
     * The shape (types 1 and 2) or extruded copy (type 6) this renderer built last, so a rebuild
     * can take it out of the list again.
     */
    private GameObject game_object_built;

    private float eye_x, eye_y, eye_z;
    private float center_x, center_y, center_z;

    private volatile MotionEvent motionevent;
    private PointOfTouch point_of_touch;

    /**
     * The view's parameter names do not describe what the dialogs pass: preview_type is the
     * preview type, list_of_game_objects the objects to show, show_mesh the starting display mode,
     * x, y and z the camera position, and middle the flag handed to Draw. second_option (true only
     * for the create-new-object dialog) is not read.
     */
    protected GLRendererGameObjectPreview(Elephant elephant, Context context, GLSurfaceViewGameObjectPreview glsurfaceview_game_object_preview, EDS_mesh_main_activity eds_mesh_main_activity, int preview_type, List<GameObject> list_of_game_objects, int show_mesh, float x, float y, float z, boolean middle, boolean second_option) {
        this.elephant = elephant;
        this.glrenderer_game_object_preview_type = preview_type;
        this.middle = middle;
        this.show_mesh_in_preview = show_mesh;
        this.object_uv = elephant.object_uv_glrenderer_object_preview;

        // Types 1 (null list), 2 (fixed-size list) and 6 (empty list) add the objects they build
        // to a list of their own.
        if (preview_type == 1 || preview_type == 2 || preview_type == 6) {
            this.list_of_game_objects = new ArrayList<>();
            if (list_of_game_objects != null) { this.list_of_game_objects.addAll(list_of_game_objects); }
        } else {
            this.list_of_game_objects = list_of_game_objects;
        }

        // The level (type 4) has no single object; the others show the first one they were given.
        if (preview_type != 4 && this.list_of_game_objects.size() > 0) {
            this.game_object_preview = this.list_of_game_objects.get(0);
        }

        // The animator and the extruder start in the touch mode their dialog stored; the rest
        // move the camera.
        if (preview_type == 3) {
            this.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_animator;
        } else if (preview_type == 6) {
            this.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_extruder;
        }

        // Every preview looks at the origin, where GetModelMatrix centres the object when middle
        // is set. The extruder passes the main camera's eye, which is taken relative to the main
        // camera's center, so its object is seen from the main view's angle and distance.
        this.eye_x = x;
        this.eye_y = y;
        this.eye_z = z;
        if (preview_type == 6) {
            this.eye_x -= elephant.center_x;
            this.eye_y -= elephant.center_y;
            this.eye_z -= elephant.center_z;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // The preview has its own GL context, so programs and textures are created again in it.
        DrawFrameGameObjectPreview.InitializeShaders(this.elephant);

        // Slots 0 to 3 come from the shared CPU copies, which this overload does not recycle.
        for (int i = 0; i < 4; i++) {
            LoadGLESTexture.LoadTextureGameObjectPreview(this.elephant, this, i, this.elephant.glrenderer.GetCPUVersionTextureBitmap(i));
        }
        LoadGLESTexture.LoadTextureGameObjectPreview(this.elephant, this, 11, R.drawable.eds_3d_modeling_tool_text_atlas);
        LoadGLESTexture.LoadTextureGameObjectPreview(this.elephant, this, 12, R.drawable.texture_atlas_object_shape);

        // The grid OnLevelLoaded built for the main view: its buffers are client-side arrays, not
        // GL objects, so this context draws it too, and DrawGrids reads its past mesh and frame
        // progress from elephant's grid already.
        this.game_object_grid = this.elephant.game_object_grid;

        // As TouchEngine does for the main view, the view matrix is set here and after each
        // camera move. Draw sets model_matrix itself for every object it draws.
        Matrix.setLookAtM(this.view_matrix, 0, this.eye_x, this.eye_y, this.eye_z, this.center_x, this.center_y, this.center_z, 0f, 1.0f, 0.0f);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // Each flag is cleared as soon as it is read, so one set while this frame runs is kept for
        // the next frame.
        if (this.build_selected_object) {
            this.build_selected_object = false;
            if (this.elephant.selected_game_object != null) { this.elephant.selected_game_object.Build(); }
        }

        boolean rebuild = false;
        if (this.create_preview) {
            this.create_preview = false;
            rebuild = true;
        }
        // The extruder dialog only sets these flags; the slices change here, and the copy shown is
        // rebuilt from them below.
        if (this.remove_slice) {
            this.remove_slice = false;
            rebuild = true;
            if (this.elephant.extrusion != null && this.elephant.extrusion.list_of_extrusion_slices.size() > 0) {
                this.elephant.extrusion.list_of_extrusion_slices.remove(this.elephant.extrusion.list_of_extrusion_slices.size() - 1);
            }
        }
        if (this.add_slice) {
            this.add_slice = false;
            rebuild = true;
            AddSlice(false);
        }
        if (this.add_end_cap_slice) {
            this.add_end_cap_slice = false;
            rebuild = true;
            AddSlice(true);
        }

        // Each touch event is handled once.
        MotionEvent event = this.motionevent;
        this.motionevent = null;
        if (event != null) {
            if (this.touch_engine_mode == 13) {
                // TouchEngine.Animator edits the selected points across frames and acts on the
                // global mode, so that is brought in step with this preview, as the animator
                // dialog does. The list holds no type 11 object, so no touch area is hit.
                this.elephant.touch_engine_mode = this.touch_engine_mode;
                TouchEngine.FeelTheUser(this.elephant, this.elephant.glrenderer, this.list_of_game_objects, event, SystemClock.uptimeMillis());
            } else {
                FollowTouch(event);
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    if (this.touch_engine_mode == 0) {
                        MoveCamera(event.getPointerCount(), this.point_of_touch.change_x, this.point_of_touch.change_y);
                    } else if (this.touch_engine_mode == 17 && this.elephant.extrusion != null && this.elephant.extrusion.list_of_extrusion_slices.size() > 0) {
                        MoveLastSlice(event.getPointerCount(), this.point_of_touch.change_x, this.point_of_touch.change_y);
                        rebuild = true;
                    }
                }
            }
        }

        if (rebuild) {
            if (this.glrenderer_game_object_preview_type == 6) {
                BuildExtrusionPreview();
            } else if (this.glrenderer_game_object_preview_type == 1 || this.glrenderer_game_object_preview_type == 2) {
                BuildShapePreview();
            }
        }

        BuildLights();

        DrawFrameGameObjectPreview.Draw(this.elephant, this, this.list_of_game_objects, this.texture_handle, this.show_mesh_in_preview, this.middle);
    }

    protected boolean onTouch(MotionEvent event) {
        // The framework recycles the event after dispatch, so a copy is kept for the GL thread.
        if (event != null) { this.motionevent = MotionEvent.obtain(event); }
        return true;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);

        // Aspect ratio of this view with width normalized to 2 units. The main view's
        // pixel_screen_* and screen_height on elephant are left alone.
        float screen_height = height / (float) width;

        Matrix.orthoM(this.orthogonal_matrix, 0, -1f, 1f, -screen_height, screen_height, -1f, 1f);

        Matrix.frustumM(this.projection_matrix, 0, -1f, 1f, -screen_height, screen_height, this.elephant.frustum_near, this.elephant.frustum_far);
    }

    /**
     * The level preview (type 4) takes the lights the main view found in the level. The others
     * light their object from the eye with full power, the most LightEngine gives a light, and
     * park lights 1 and 2 where LightEngine parks empty slots.
     */
    private final void BuildLights() {
        this.eye_vector[0] = this.eye_x;
        this.eye_vector[1] = this.eye_y;
        this.eye_vector[2] = this.eye_z;

        System.arraycopy(this.elephant.light_color, 0, this.light_color, 0, this.light_color.length);
        this.diffuse_light = this.elephant.diffuse_light;

        if (this.glrenderer_game_object_preview_type == 4) {
            System.arraycopy(this.elephant.light_0, 0, this.light_0, 0, 3);
            System.arraycopy(this.elephant.light_1, 0, this.light_1, 0, 3);
            System.arraycopy(this.elephant.light_2, 0, this.light_2, 0, 3);
            this.light_power_0 = this.elephant.light_power_0;
            this.light_power_1 = this.elephant.light_power_1;
            this.light_power_2 = this.elephant.light_power_2;
        } else {
            System.arraycopy(this.eye_vector, 0, this.light_0, 0, 3);
            this.light_power_0 = 1.0f;
        }
    }

    /**
     * Rebuilds the shape from the stored settings, at elephant.shape_location_*, which the create
     * dialog sets to 0 and the add-shape dialog to 40% of this camera's y and z. Like the
     * dialogs' dismiss, a light source (type 9) takes no shape settings, and an array makes
     * shape_count shapes.
     */
    private final void BuildShapePreview() {
        this.list_of_game_objects.remove(this.game_object_built);
        this.game_object_built = new GameObject();
        this.game_object_built.object_type = this.object_type;
        this.game_object_built.name = Elephant.PREVIEW_GAME_OBJECT_NAME;
        if (this.object_type == 9) {
            this.game_object_built.NewLightSourceGameObject();
            this.game_object_built.location.rotation = 0.10f;
        } else {
            TextureSetup texture_setup = new TextureSetup(this.elephant, this.rows, this.columns, this.number_of_texture_panes, this.destination_uv_top, this.destination_uv_bottom, this.destination_uv_left, this.destination_uv_right);
            int count = this.elephant.make_an_array ? this.elephant.shape_count : 1;
            this.game_object_built.AddArrayOfShapes(this.elephant, false, this.glrenderer_game_object_preview_type == 1, this.bumpmap_type, count, this.elephant.shape_location_x, this.elephant.shape_location_y, this.elephant.shape_location_z, this.rows, this.columns, this.square_size, texture_setup, this.elephant.offset_x, this.elephant.offset_y, this.elephant.offset_z);
        }
        this.list_of_game_objects.add(this.game_object_built);
        if (this.glrenderer_game_object_preview_type == 1) { this.game_object_preview = this.game_object_built; }
    }

    /**
     * Builds the extrusion into a fresh copy of the selected object each time, so the slices are
     * never built twice into one object. The selected object itself changes only when the
     * extruder dialog is dismissed.
     */
    private final void BuildExtrusionPreview() {
        this.list_of_game_objects.remove(this.game_object_built);
        this.game_object_built = null;
        if (this.elephant.extrusion != null && this.elephant.selected_game_object != null) {
            // The copy adds itself to the list it is given. Extrusion.Build relinks and builds it
            // (AssignPoints, Build) before it reads any point.
            this.game_object_built = new GameObject(this.elephant.selected_game_object, this.elephant.glrenderer, this.list_of_game_objects);
            this.elephant.extrusion.Build(this.elephant, this.game_object_built);
        }
        this.game_object_preview = this.game_object_built;
    }

    /**
     * Appends a slice to the extrusion, set up by ExtrusionSlice from the one before it.
     */
    private final void AddSlice(boolean is_end_cap) {
        if (this.elephant.extrusion != null) {
            ExtrusionSlice extrusion_slice = new ExtrusionSlice(this.elephant.extrusion);
            extrusion_slice.is_end_cap = is_end_cap;
            this.elephant.extrusion.list_of_extrusion_slices.add(extrusion_slice);
        }
    }

    /**
     * Tracks the first finger the way TouchEngine.ResetValues does, with the preview's own scroll
     * speed. A new gesture or a change of finger starts with no motion.
     */
    private final void FollowTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.point_of_touch = null;
        } else if (this.point_of_touch == null || action != MotionEvent.ACTION_MOVE || this.point_of_touch.pointer_id != event.getPointerId(0)) {
            this.point_of_touch = new PointOfTouch(event.getPointerId(0), event.getX(0), event.getY(0));
        } else {
            this.point_of_touch.AddNewMotion(this.elephant, event.getX(0), event.getY(0), this.elephant.scroll_speed_glrenderer_game_object_preview[this.touch_engine_mode]);
        }
    }

    /**
     * Mode 0, with the gestures of TouchEngine.MoveCamera on this preview's own camera: one finger
     * pans, two fingers turn and lift, three fingers tilt and raise. The view matrix follows.
     */
    private final void MoveCamera(int pointer_count, float change_x, float change_y) {
        float ex = this.center_x - this.eye_x;
        float ez = this.center_z - this.eye_z;
        if (pointer_count == 1) {
            ex *= 3f;
            ez *= 3f;
            // RIGHT - LEFT
            this.eye_x += -(ez * change_x);
            this.eye_z += (ex * change_x);
            this.center_x += -(ez * change_x);
            this.center_z += (ex * change_x);
            // BACK - FORTH
            this.eye_x -= (ex * change_y);
            this.eye_z -= (ez * change_y);
            this.center_x -= (ex * change_y);
            this.center_z -= (ez * change_y);
        } else if (pointer_count == 2) {
            // spin the center around the eye
            float rotation = change_x / 2f;
            this.center_x = (ex * (float) Math.cos(rotation) - ez * (float) Math.sin(rotation)) + this.eye_x;
            this.center_z = (ex * (float) Math.sin(rotation) + ez * (float) Math.cos(rotation)) + this.eye_z;
            // elevation
            this.eye_y += change_y / 5f;
            this.center_y += change_y / 5f;
        } else if (pointer_count == 3) {
            this.eye_y += change_x;
            this.eye_y += change_y * 3f;
            this.center_y += change_y * 3f;
        }
        Matrix.setLookAtM(this.view_matrix, 0, this.eye_x, this.eye_y, this.eye_z, this.center_x, this.center_y, this.center_z, 0f, 1.0f, 0.0f);
    }

    /**
     * Mode 17 edits the extrusion's last slice with the finger counts of TouchEngine.Animator: one
     * finger moves it across the view, two twist its ring and raise it, three and four tilt its
     * direction about x and z, five scale its ring by at most 10% per event.
     */
    private final void MoveLastSlice(int pointer_count, float change_x, float change_y) {
        ExtrusionSlice slice = this.elephant.extrusion.list_of_extrusion_slices.get(this.elephant.extrusion.list_of_extrusion_slices.size() - 1);
        float ex = (this.eye_x - this.center_x) / 3f;
        float ez = (this.eye_z - this.center_z) / 3f;
        if (pointer_count == 1) {
            // RIGHT - LEFT, then BACK - FORTH
            slice.center_x += -(ez * change_x) - (ex * change_y);
            slice.center_z += (ex * change_x) - (ez * change_y);
        } else if (pointer_count == 2) {
            slice.rotation_axis_y += change_x;
            slice.center_y += VectorMath.DistanceBetweenPoints3D(slice.center_x, slice.center_y, slice.center_z, this.eye_x, this.eye_y, this.eye_z) * 0.01f * change_y;
        } else if (pointer_count == 3 || pointer_count == 4) {
            VectorMath.RotateAroundVector3D(slice.vector_x, slice.vector_y, slice.vector_z, (pointer_count == 3) ? 1f : 0f, 0f, (pointer_count == 3) ? 0f : 1f, change_x);
            slice.vector_x = VectorMath.x;
            slice.vector_y = VectorMath.y;
            slice.vector_z = VectorMath.z;
        } else if (pointer_count == 5) {
            float sizer = 1f - change_x / 10f;
            if (sizer > 1.1f) sizer = 1.1f;
            if (sizer < 0.9f) sizer = 0.9f;
            slice.scale_xz *= sizer;
        }
    }

}
