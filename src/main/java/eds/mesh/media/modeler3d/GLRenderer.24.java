package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class GLRenderer implements GLSurfaceView.Renderer {

    private final Elephant elephant;
    /**
     * Indexed by texture slot number, and a value of 0 means the slot holds no texture.
     */
    protected int[] texture_handle = new int[100];
    protected List<GameObject> list_of_game_objects_being_worked_on = new ArrayList<>();
    protected List<GameObject> list_of_game_objects_partially_loaded;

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
