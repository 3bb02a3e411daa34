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
}
