package eds.mesh.media.modeler3d;

/**
 *The TouchableArea is an area of the text of a parent GameObject that can be touched
 *The tag is just text information
 */

final class TouchableArea
{
  protected GameObject parent_game_object;
  
  protected float x_left_motion_event;
  protected float x_right_motion_event;
  protected float y_up_motion_event;
  protected float y_down_motion_event;
  
  
  protected int at_line;
  protected int at_character;
  
  protected float x_left_texture;
  protected float y_up_texture;
  
  protected float x_right_texture;
  protected float y_down_texture;
  
  
  protected int OnTouch = -1; //this is an executable script
  protected String tag = "";
  
  protected String name = "";
  
  protected int icon;
  
  protected float size_x;
  protected float size_y;
  
  
  
  /**
   * size_x and size_y count characters and lines. With parent x 0.1, at_character 10 and size_x 5,
   * the left edge is at 0.19 and the right edge at 0.235 before conversion.
   */
  protected TouchableArea(final int at_character, final int at_line, final int icon, final int on_touch, 
      String name, GameObject parent_game_object, Elephant E, float size_x, float size_y)
  {
    final float go_x = parent_game_object.location.x;
    final float go_y = parent_game_object.location.y;
    
    
    (this).size_x = size_x;
    (this).size_y = size_y;
    
    (this).OnTouch = on_touch;
    (this).parent_game_object = parent_game_object;
    
    final float from_x = go_x + at_character * 0.009F;
    final float from_y = go_y - at_line * 0.018F;
    
    (this).x_left_motion_event = CoordinatesConverter.OpenGLToMotionEvent_X(E, from_x);
    (this).y_up_motion_event = CoordinatesConverter.OpenGLToMotionEvent_Y(E, from_y);
    (this).x_right_motion_event = CoordinatesConverter.OpenGLToMotionEvent_X(E, from_x + size_x * 0.009F);
    (this).y_down_motion_event = CoordinatesConverter.OpenGLToMotionEvent_Y(E, from_y - size_y * 0.018F);
    
    (this).name = name;
    (this).icon = icon;
    
    (this).at_line = at_line;
    (this).at_character = at_character;
    
    
    // Each icon maps to a 0.1 by 0.1 cell. Icon 3 gives left 0.5 and top 0.3. Icon 12 wraps back
    // by 1 and shifts right, giving left 0.6 and top 0.2. Icon 50 gives left 0.0 and top 0.5, and
    // from there each group of five takes a column starting at top 0.5.
    float icon_x = 0F;
    float icon_y = icon * 0.1F;
    
    if (icon >= 10)
    {
      icon_y -= 1F;
      icon_x = 0.1F;
    }
    
    if (icon >= 20)
    {
      icon_y -= 1F;
      icon_x += 0.1F;
    }
    
    if (icon >= 30)
    {
      icon_y -= 1F;
      icon_x += 0.1F;
    }
    
    if (icon >= 40)
    {
      icon_y -= 1F;
      icon_x += 0.1F;
    }
    
    if (icon >= 50)
    {
      icon_x -= 0.9F;
      icon_y -= 0.5F;
    }
    
    if (icon >= 55)
    {
      icon_y -= 0.5F;
      icon_x += 0.1F;
    }
    
    if (icon >= 60)
    {
      icon_y -= 0.5F;
      icon_x += 0.1F;
    }
    
    if (icon >= 65)
    {
      icon_y -= 0.5F;
      icon_x += 0.1F;
    }
    
    if (icon >= 70)
    {
      icon_y -= 0.5F;
      icon_x += 0.1F;
    }
    
    if (icon >= 75)
    {
      icon_y -= 0.7F;
    }
    
    (this).x_left_texture = 0.5F + icon_x;
    (this).y_up_texture = 0.0F + icon_y;
    (this).x_right_texture = icon_x + 0.6F;
    (this).y_down_texture = icon_y + 0.1F;
  }
  
  
  /**
   * Copies every field but gives the copy parent G. The touch rectangle is copied as it is, not
   * recomputed from G's location.
   */
  protected TouchableArea(TouchableArea t, GameObject G)
  {
    TouchableArea T = t;
    
    (this).x_left_motion_event = T.x_left_motion_event;
    (this).x_right_motion_event = T.x_right_motion_event;
    (this).y_up_motion_event = T.y_up_motion_event;
    (this).y_down_motion_event = T.y_down_motion_event;
    
    (this).at_line = T.at_line;
    (this).at_character = T.at_character;
    
    (this).x_left_texture = T.x_left_texture;
    (this).y_up_texture = T.y_up_texture;
    (this).x_right_texture = T.x_right_texture;
    (this).y_down_texture = T.y_down_texture;
    
    (this).OnTouch = T.OnTouch;
    (this).icon = T.icon;
    (this).size_x = T.size_x;
    (this).size_y = T.size_y;
    
    (this).tag = new String(T.tag);
    (this).name = new String(T.name);
    
    (this).parent_game_object = G;
  }
  
  
  /**
   * Uses the same icon-to-cell mapping as the first constructor. All fields are set before the
   * parent's text is redrawn.
   */
  protected final void SetIcon(final int icon)
  {
    float icon_x = 0F;
    float icon_y = icon * 0.1F;
    
    if (icon >= 10)
    {
      icon_y -= 1F;
      icon_x = 0.1F;
    }
    
    if (icon >= 20)
    {
      icon_y -= 1F;
      icon_x += 0.1F;
    }
    
    if (icon >= 30)
    {
      icon_y -= 1F;
      icon_x += 0.1F;
    }
    
    if (icon >= 40)
    {
      icon_y -= 1F;
      icon_x += 0.1F;
    }
    
    if (icon >= 50)
    {
      icon_x -= 0.9F;
      icon_y -= 0.5F;
    }
    
    if (icon >= 55)
    {
      icon_y -= 0.5F;
      icon_x += 0.1F;
    }
    
    if (icon >= 60)
    {
      icon_y -= 0.5F;
      icon_x += 0.1F;
    }
    
    if (icon >= 65)
    {
      icon_y -= 0.5F;
      icon_x += 0.1F;
    }
    
    if (icon >= 70)
    {
      icon_y -= 0.5F;
      icon_x += 0.1F;
    }
    
    if (icon >= 75)
    {
      icon_y -= 0.7F;
    }
    
    
    (this).x_left_texture = 0.5F + icon_x;
    (this).y_up_texture = 0.0F + icon_y;
    (this).x_right_texture = icon_x + 0.6F;
    (this).y_down_texture = icon_y + 0.1F;
    
    (this).icon = icon;
    
    GameObjectText.DrawText(parent_game_object); //redraw the parent's text with the new icon
  }
  
  
  /**
   * Recomputes only the touch rectangle, using the constructor's formula with the parent's current
   * location. The texture cell is unchanged.
   */
  protected final void UpdateLocation(Elephant E)
  {
    final float go_x = parent_game_object.location.x;
    final float go_y = parent_game_object.location.y;
    
    final float from_x = go_x + at_character * 0.009F;
    final float from_y = go_y - at_line * 0.018F;
    
    (this).x_left_motion_event = CoordinatesConverter.OpenGLToMotionEvent_X(E, from_x);
    (this).y_up_motion_event = CoordinatesConverter.OpenGLToMotionEvent_Y(E, from_y);
    (this).x_right_motion_event = CoordinatesConverter.OpenGLToMotionEvent_X(E, from_x + size_x * 0.009F);
    (this).y_down_motion_event = CoordinatesConverter.OpenGLToMotionEvent_Y(E, from_y - size_y * 0.018F);
  }
  
  protected final void SetName(String name)
  {
    this.name = name;
  }
  protected final void SetTag(String tag)
  {
    this.tag = tag;
  }
}
