/*
 * A GLSurfaceView that creates its own GLRenderer, requests an OpenGL ES 2.0 context, renders
 * continuously, and passes every touch event to the renderer's onTouch, returning its result.
 */
package eds.mesh.media.modeler3d;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GLSurfaceViewExtended extends GLSurfaceView
{

	protected GLRenderer glrenderer;
	
	public GLSurfaceViewExtended(Elephant elephant, Context context, EDS_mesh_main_activity main_activity)
	{
		super(context);
		glrenderer = new GLRenderer(elephant, context, this, main_activity);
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
