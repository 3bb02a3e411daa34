package eds.mesh.media.modeler3d;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

final class GLRenderer
		implements GLSurfaceView.Renderer
{	
	// This object is a reference to the main Elephant instance.
	private final Elephant elephant;
	
	protected List<GameObject> list_of_game_objects_being_worked_on = new ArrayList<>();
	/**
	 * Null or empty means nothing is waiting to be imported, and the dialog shows the
	 * import_objects_1 message.
	 */
	protected List<GameObject> list_of_game_objects_partially_loaded;
	
	/**
	 * Shows a dialog with one count field per importable, partially loaded object; closing it
	 * makes that many copies of each and resumes rendering.
	 */
	protected final void ImportMenu()
	{
		// Only one dialog may be open; onDismiss sets elephant.dialog back to null, which allows
		// the next one.
		if (elephant.dialog != null) { return; }
		else
		{
			// Stays paused until onDismiss clears it, whatever way the dialog is closed.
			elephant.paused = true;
			
			TextView          title_text_view          = new TextView(elephant.context);
			View              divider_view             = new View(elephant.context);
			LinearLayout      spacer_layout            = new LinearLayout(elephant.context);
			ScrollView        scroll_view              = new ScrollView(elephant.context);
			LinearLayout      content_layout           = new LinearLayout(elephant.context);
			LinearLayout      list_layout              = new LinearLayout(elephant.context);
			GradientDrawable  background_drawable      = new GradientDrawable();
			final List<EditText> edit_text_list        = new ArrayList<EditText>();
			int               i                                          = 0;
			
			title_text_view.setText(elephant.main_activity.getResources().getString(R.string.import_objects_0));
			title_text_view.setTextColor(0xAA000000);
			title_text_view.setTextSize(elephant.scalable_text_size);
			title_text_view.setGravity(Gravity.CENTER);
			
			divider_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
			divider_view.setBackgroundColor(0x22000000);
			
			spacer_layout.setOrientation(LinearLayout.HORIZONTAL);
			spacer_layout.setLayoutParams(elephant.dialog_spacer);
			
			content_layout.setOrientation(LinearLayout.VERTICAL);
			
			list_layout.setOrientation(LinearLayout.VERTICAL);
			list_layout.setGravity(Gravity.CENTER);
			list_layout.setBackground(background_drawable);
			background_drawable.setColor(Color.GRAY);
			background_drawable.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
			background_drawable.setStroke(2, Color.GRAY);
			
			scroll_view.addView(content_layout);
			content_layout.addView(list_layout);
			list_layout.addView(title_text_view);
			list_layout.addView(divider_view);
			list_layout.addView(spacer_layout);
			
			if(list_of_game_objects_partially_loaded != null && list_of_game_objects_partially_loaded.size() > 0)
			{
				for(i = 0; i < list_of_game_objects_partially_loaded.size(); i++)
				{
					final GameObject game_object = list_of_game_objects_partially_loaded.get(i);
					// Only types 0, 1, 2, 3 and 9 get a row, so other types are never copied.
					if(game_object.object_type == 0 ||
					game_object.object_type == 1 ||
					game_object.object_type == 2 ||
					game_object.object_type == 3 ||
					game_object.object_type == 9)
					{
						String texture_type = game_object.GetTextureType(elephant, false);
						
						final HorizontalScrollView horizontal_scroll_view = new HorizontalScrollView(elephant.context);
						final LinearLayout         horizontal_layout      = new LinearLayout(elephant.context);
						final TextView             text_view              = new TextView(elephant.context);
						final EditText             edit_text              = new EditText(elephant.context);
						
						horizontal_layout.setOrientation(LinearLayout.HORIZONTAL);
						
						edit_text_list.add(edit_text);
						
						// The tag remembers which partially loaded object this field copies.
						edit_text.setTag(i);
						edit_text.setInputType(InputType.TYPE_CLASS_NUMBER);
						edit_text.setHint("0");
						edit_text.setTextColor(0xAA000000);
						edit_text.setTextSize(elephant.scalable_text_size);
						edit_text.setGravity(Gravity.CENTER);
						
						horizontal_layout.setGravity(Gravity.END);
						
						text_view.setText("  " + game_object.name + "  (" + texture_type + ")  " + elephant.main_activity.getResources().getString(R.string.object_properties_15) + " " + game_object.points.size());
						text_view.setTextColor(0xAA000000);
						text_view.setTextSize(elephant.scalable_text_size);
						text_view.setGravity(Gravity.CENTER);
						
						list_layout.addView(horizontal_scroll_view);
						horizontal_scroll_view.addView(horizontal_layout);
						horizontal_layout.addView(edit_text);
						horizontal_layout.addView(text_view);
					}
				}
			}
			else
			{
				TextView text_view = new TextView(elephant.context);
				
				text_view.setText(elephant.main_activity.getResources().getString(R.string.import_objects_1));
				
				list_layout.addView(text_view);
			}
			
			DialogCreator.AnimateViewExpansion(elephant, content_layout);
			
			elephant.dialog = DialogCreator.SemiTransparent(elephant, elephant.dialog_width, elephant.dialog_height, new DialogInterface.OnDismissListener()
			{		
				@Override
				public void onDismiss(DialogInterface dialog_interface)
				{
					// If no row was shown, the partially loaded list is left as it is.
					if(list_of_game_objects_partially_loaded != null && edit_text_list.size() > 0)
					{
						int      count = 0;
						for(int i = 0; i < edit_text_list.size(); i++)
						{
							EditText edit_text            = edit_text_list.get(i);
							int      object_index_to_copy = (Integer)edit_text.getTag();
							int      number_of_copies     = 0;
							
							String text = edit_text.getText().toString();
							
							// Empty text (the hint "0" is not text), non-digits and values too
							// large for an int all fail to parse and leave 0 copies.
							try { number_of_copies = Integer.parseInt(text); } catch (NumberFormatException e) { }
							
							// A tag index past the end of the list is ignored rather than read.
							if (number_of_copies > 0 && list_of_game_objects_partially_loaded.size() > object_index_to_copy)
							{
								// Each copy comes from the same source entry, so entering 3 builds
								// three separate objects.
								for(count = 0; count < number_of_copies; count++)
								{
									GameObject game_object = new GameObject(list_of_game_objects_partially_loaded.get(object_index_to_copy),
										                                        GLRenderer.this,
										                                        list_of_game_objects_being_worked_on);
									
									game_object.AssignPoints();
									game_object.Build();
								}
							}
						}
						
						// Dropping the list makes the next ImportMenu show the import_objects_1
						// message instead of offering the same objects again.
						list_of_game_objects_partially_loaded.clear();
						list_of_game_objects_partially_loaded = null;
					}
					
					elephant.type_of_list_menu = 0;
					
					// Script 22 runs on every dismiss, even when no copies were made.
					ScriptToRun.DoScript(elephant         ,
						                   22                       ,
						                   GLRenderer.this          ,
						                   elephant.selected_game_object,
						                   list_of_game_objects_being_worked_on,
						                   SystemClock.uptimeMillis());
					
					elephant.dialog = null;
					elephant.paused = false;
					// Restarts continuous drawing now that the dialog is gone and paused is false.
					elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
				}
			}, scroll_view);
		}
	}
}
