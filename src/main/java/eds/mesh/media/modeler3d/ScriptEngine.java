package eds.mesh.media.modeler3d;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/*
ScriptEngine is executed once per frame and it runs the on frame scripts of all game objects that have a script connected
and also runs scripts that were queued with a delay by another script
 */


final class ScriptEngine
{
  /**
   * Static, so queued scripts are shared by every caller and persist until they run.
   */
  private static List<DelayedScript> scripts_to_execute = new ArrayList<DelayedScript>();
  
  /**
   * Delayed scripts run before on-frame scripts. Any exception is logged and ends the remaining
   * scripts for this frame only.
   */
  protected final static void DoOnDrawFrame(Elephant E, GLRenderer R, List<GameObject> list_of_objects, long time_now)
  {
    try
    {
      RunDelayedScripts(E, R, list_of_objects, time_now);
      RunOnFrameScripts(E, R, list_of_objects, time_now);
    }
    catch (Exception ex)
    {
      Log.i("message", "Exception in ScriptEngine    "+ex.toString());
    }
  }
  
  private final static void RunOnFrameScripts(Elephant E, GLRenderer R, List<GameObject> list_of_objects, long time_now)
  {
    // Reverse indexing means objects appended during the loop are not visited this frame. Removing
    // the current object also does not shift the objects still to be visited.
    for (int index = list_of_objects.size() - 1; index >= 0; index--)
    {
      GameObject o = list_of_objects.get(index); //new objects may be added while we are running scripts and iterating the list so we need to enumerate this way
      if (o == null)
      {
        continue;
      }
      
      if (o.on_frame != 0)
      {
        ScriptToRun.DoScript(E, o.on_frame, R, o, list_of_objects, time_now);
      }
      
      // A destroy_at of 0 means no scheduled destruction. Otherwise the object is destroyed on the
      // first frame strictly after that time.
      if (o.destroy_at < time_now && o.destroy_at != 0) //destroy now
      {
        o.Destroy(R, list_of_objects);
      }
    }
  }
  
  private final static void RunDelayedScripts(Elephant E, GLRenderer R, 
      List<GameObject> list_of_objects, long time_now)
  {
    // Scripts queued while this loop runs are left for a later frame.
    final int count = scripts_to_execute.size();
    for (int i = 0; i < count; i++)
    {
      final DelayedScript ds = scripts_to_execute.get(i);
      if (ds != null && ds.run_at < time_now)
      {
        if (ds.game_object != null)
        {
          // A script whose object is no longer in the list is dropped without running.
          if (list_of_objects.contains(ds.game_object))
          {
            if (ds.script_id != 0)
            {
              ScriptToRun.DoScript(E, ds.script_id, R, ds.game_object, list_of_objects, time_now);
            }
          }
        }
      }
    }
    
    // Removes in reverse so the indexes stay valid. It uses the same run_at test as the loop
    // above, so every due entry it visited goes, run or not. Null entries are never removed.
    for (int index = count-1; index >= 0; index--)
    {
      final DelayedScript ds = scripts_to_execute.get(index);
      if (ds != null)
      {
        if (ds.run_at < time_now)
        {
          scripts_to_execute.remove(index);
        }
      }
    }
  }
  
  protected final static DelayedScript DelayedRun(final GameObject game_object, final int script_id, final long run_at)
  {
    final DelayedScript d = new DelayedScript(game_object, script_id, run_at);
    scripts_to_execute.add(d);
    
    return d;
  }
}
