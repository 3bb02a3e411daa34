package eds.mesh.media.modeler3d;

import android.os.SystemClock;

final class DelayedScript {
	//pointer to game_object
	protected GameObject game_object;
	
	//id of the script to run
	protected int script_id;
	
	//system uptime in milliseconds at which to run the script
	protected long run_at;
	
	protected DelayedScript(GameObject passed_game_object, int passed_script_id, long time_to_delay_in_milliseconds)
	{
		game_object = passed_game_object;
		
		script_id = passed_script_id;
		
		// uptimeMillis stops during deep sleep, so time spent asleep does not count toward the
		// delay.
		run_at = SystemClock.uptimeMillis() + time_to_delay_in_milliseconds;
	}
}
