/*
 * Tracks one touch pointer's last two positions and turns their difference into a scaled movement:
 * AddNewMotion shifts new into old, keeps the previous coordinate when given NaN, picks a divisor
 * by camera mode and stores the change per axis.
 */
package eds.mesh.media.modeler3d;

final class PointOfTouch
{
  protected int pointer_id;
  
  protected float divisor, new_x, old_x, new_y, old_y, change_x, change_y;
  
  long destroy_at = Long.MAX_VALUE;

  protected PointOfTouch(final int pointer_id, final float new_x, final float new_y)
  {
  	this.pointer_id = pointer_id;
    this.new_x = new_x;
    this.old_x = new_x;
    this.new_y = new_y;
    this.old_y = new_y;
  }
  
  /**
   * Higher camera modes divide by more, so the same drag moves less: a drag from 400 to 350 gives
   * 0.5 in mode 0, 0.1 in mode 1 and 0.02 in mode 2.
   */
  protected final void AddNewMotion(final Elephant elephant, final float new_x, final float new_y, final int camera_mode)
  {
    final float x, y;
    
  	if (Float.isNaN(new_x)) x = this.new_x; else x = new_x;
  	if (Float.isNaN(new_y)) y = this.new_y; else y = new_y;
    this.old_x = this.new_x;
    this.old_y = this.new_y;
    this.new_x = x;
    this.new_y = y;
    
    switch (camera_mode)
    {
	    case 0:
      {
        this.divisor = 100.0f;
        break;
      }
      case 1:
      {
        this.divisor = 500.0f;
        break;
      }
      case 2:
      {
        this.divisor = 2500.0f;
        break;
      }
      default:
      {
        this.divisor = 100.0f;
      }
    }

    // When old minus new is 300 or more the previous change stays in place; a drag in the other
    // direction gives a negative difference and always updates.
    if ((old_x - x) < 300.0f)  this.change_x = (old_x - x) / this.divisor;
    if ((old_y - y) < 300.0f)  this.change_y = (old_y - y) / this.divisor;
  }
}
