/*
 * Holds an object's position, rotation and scale, along with the previous position and start time
 * used for a timed move, plus preview values and a screen-space box. The three constructors build
 * a plain location, one that records where a motion starts, or a copy tied to a new parent object.
 * UpdateLocation converts the parent's OpenGL position and text size into motion-event
 * coordinates, then refreshes each touchable area of that parent.
 */
package eds.mesh.media.modeler3d;

import android.os.SystemClock;

final class Location
{
  /**
   * The four *_motion_event fields are the screen-space edges of the parent's text box, filled by
   * UpdateLocation; scale and model_preview_scale start at 1 so an unscaled object keeps its
   * natural size.
   */
  protected float rotation, x, y, z,
    old_rotation, old_x, old_y, old_z,
    scale = 1.0f,
    model_preview_rotation, model_preview_x, model_preview_y, model_preview_z,
    model_preview_scale = 1.0f,
    x_left_motion_event = 0, x_right_motion_event = 0, y_up_motion_event = 0, y_down_motion_event = 0;
 
  protected long motion_started_at, complete_motion_in;
    
  protected GameObject parent_game_object; 
  
  /**
   * Starts a timed move: old_* take the values of old_location, which must not be null, and
   * motion_started_at stores the uptime clock so elapsed time can be compared with
   * complete_motion_in.
   */
  protected Location(final float x, final float y, final float z, final float rotation,
                     final long complete_motion_in, final GameObject parent_game_object, final Location old_location)
  {
  	this.parent_game_object = parent_game_object;
  	this.x = x;
  	this.y = y;
  	this.z = z;
    this.rotation = rotation;
    
    this.motion_started_at = SystemClock.uptimeMillis();
    this.old_rotation = old_location.rotation;
    this.old_x = old_location.x;
    this.old_y = old_location.y;
    this.old_z = old_location.z;
    this.complete_motion_in = complete_motion_in;
  }
 
  protected Location(final float x, final float y, final float z, final float rotation, final GameObject parent_game_object)
  {
  	this.parent_game_object = parent_game_object;
  	this.x = x;
  	this.y = y;
  	this.z = z;
    this.rotation = rotation;
  }
  
  /**
   * Copies position, rotation and the screen box edges only; scale, preview values and motion
   * timing keep their defaults.
   */
  protected Location(final Location that_location, final GameObject parent_game_object)
  {
  	this.x = that_location.x;
  	this.y = that_location.y;
  	this.z = that_location.z;
	this.rotation = that_location.rotation;  
	this.x_left_motion_event = that_location.x_left_motion_event;
	this.x_right_motion_event = that_location.x_right_motion_event;
	this.y_up_motion_event = that_location.y_up_motion_event;
	this.y_down_motion_event = that_location.y_down_motion_event;
    this.parent_game_object = parent_game_object;
  }
  
  /**
   * Reads the parent's location; each character widens the box by 0.009 and each line extends it
   * down by 0.018 in OpenGL units, so 20 characters and 3 lines give a right edge at x + 0.18 and
   * a bottom at y - 0.054.
   */
  protected final void UpdateLocation(final Elephant elephant, final GLRenderer glrenderer)
  {
  	final float x = parent_game_object.location.x;
  	final float y = parent_game_object.location.y;
  	final float characters_per_line = parent_game_object.characters_per_line;
    final float number_of_lines = parent_game_object.number_of_lines;
    
    x_left_motion_event = CoordinatesConverter.OpenGLToMotionEvent_X(elephant, x);
  	y_up_motion_event = CoordinatesConverter.OpenGLToMotionEvent_Y(elephant, y);
  
  	x_right_motion_event = CoordinatesConverter.OpenGLToMotionEvent_X(elephant,
  	                                                                   x + characters_per_line * 0.009f);
  	y_down_motion_event = CoordinatesConverter.OpenGLToMotionEvent_Y(elephant,
  	                                                                  y - number_of_lines * 0.018f);
  
  	// Touchable areas are refreshed after the box edges are set, in list order.
  	for (int window = 0; window < parent_game_object.list_of_touchable_areas.size(); window++)
  	{
  		parent_game_object.list_of_touchable_areas.get(window).UpdateLocation(elephant);
  	}
  }
}
