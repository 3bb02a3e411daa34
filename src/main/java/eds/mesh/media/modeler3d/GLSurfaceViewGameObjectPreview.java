/*
 * A GLSurfaceView for the object preview. It builds a GLRendererGameObjectPreview from the given
 * options and stores it on elephant, so other code can reach the same renderer. It also keeps its
 * own reference for touch handling, and renders continuously with OpenGL ES 2.0.
 */
package eds.mesh.media.modeler3d;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.List;

public class GLSurfaceViewGameObjectPreview extends GLSurfaceView
{

	protected GLRendererGameObjectPreview glrenderer;
	
	public GLSurfaceViewGameObjectPreview(Elephant elephant, Context context, EDS_mesh_main_activity main_activity, int animation_id_to_select, List<GameObject> describe_me_list, int randomness_seed, float ui_width, float ui_height, float horizontal_rotation, boolean hide_ui_icon, boolean second_option)
	{
		super(context);
		// The renderer is registered on elephant first, and the view's field then points to the
		// same object.
		elephant.glrenderer_game_object_preview = new GLRendererGameObjectPreview(elephant, context, this, main_activity, animation_id_to_select, describe_me_list, randomness_seed, ui_width, ui_height, horizontal_rotation, hide_ui_icon, second_option);
		glrenderer = elephant.glrenderer_game_object_preview;
		// Must come before setRenderer, as GLSurfaceView requires.
		setEGLContextClientVersion(2);//Set OpenGLES version to 2.0
		setRenderer(glrenderer);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		return glrenderer.onTouch(e);
	}
	
	
	
}
