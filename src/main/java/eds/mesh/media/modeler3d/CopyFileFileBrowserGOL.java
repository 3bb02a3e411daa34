/*
 * Copies or moves a file on a background thread, then updates a file-browser list on the UI thread
 * to match. doInBackground checks the source, the target folder and the paths, then streams the
 * bytes to path/name+extension. It returns the new File on success or null on failure, and leaves
 * a result text in message. onPostExecute shows that text as a toast. On a successful move it
 * deletes the source and removes its rows from the ScrollView's first child. It then inserts a new
 * row for the target file after each matching folder row. The FileBrowserGOL passed in supplies
 * strings, colours, text size, click listeners and the preview cache.
 */
package eds.mesh.media.modeler3d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class CopyFileFileBrowserGOL extends AsyncTask<File, Void, File>
{
	private File file_original;
	private String path;
	private String name;
	private String extension;
	private Toast toast;
	private ScrollView scrollview;
	/**
	 * When true the task is a move: the source is deleted in onPostExecute, and only once the copy
	 * exists.
	 */
	private boolean to_delete = false;
	private Context context;
	/**
	 * Starts with a generic text; every return path of doInBackground replaces it with the text
	 * shown in the toast.
	 */
	private String message = "";
	/**
	 * Both preview widths start at 2048 and are lowered in onPostExecute to the shorter screen
	 * side.
	 */
	private int maximum_video_preview_image_width = 2048;
	private int maximum_preview_image_width = 2048;
	private Display display;
	private WindowManager windowmanager;
	private FileBrowserGOL file_manager;

	protected CopyFileFileBrowserGOL(FileBrowserGOL fm, Toast t, ScrollView sv, String p, String n, String e, boolean tod)
	{
		file_manager = fm;
		context = file_manager.getBaseContext();

		toast = t;
		scrollview = sv;
		path = p;
		name = n;
		extension = e;
		to_delete = tod;

		message = file_manager.getResources().getString(R.string.file_manager_message_5);
	}

	@Override
	protected File doInBackground(File... params)
	{
		// Only the first argument is used; it is kept in a field because onPostExecute needs it
		// for deletion.
		file_original = params[0];

		String string_action_message = "";
		if (to_delete)
			string_action_message = file_manager.getResources().getString(R.string.file_manager_message_moved);
		else
			string_action_message = file_manager.getResources().getString(R.string.file_manager_message_copied);

		if (file_original == null || !file_original.exists())
		{
			message = file_manager.getResources().getString(R.string.file_manager_message_15) + " " + file_original.getName() + " " + file_manager.getResources().getString(R.string.file_manager_message_16);
			return null;
		}
		// A file with no parent is checked against new File(""), so an error text is set before
		// any stream is opened.
		if (!(new File(file_original.getParent()==null?"":file_original.getParent()).canRead()))
		{
			message = file_manager.getResources().getString(R.string.file_manager_message_6) + " " + file_original.getPath();
			return null;
		}
		File File_renamed = new File(path, name + extension);
		if (!(new File(File_renamed.getParent()).canWrite()))
		{
			message = file_manager.getResources().getString(R.string.file_manager_message_7) + " " + File_renamed.getPath();
			return null;
		}
		// Copying a file onto its own path would truncate it when the output stream opens, so this
		// case is refused first.
		if (file_original.getPath().equals(File_renamed.getPath()))
		{
			message = file_manager.getResources().getString(R.string.file_manager_message_13)+ " " + string_action_message + " " + file_original.getName() + " " + file_manager.getResources().getString(R.string.file_manager_message_14);
			return null;
		}
		else
		{
			InputStream InputStream_from_file = null;
			OutputStream OutputStream_to_file = null;
			try
			{				
				InputStream_from_file = new FileInputStream(file_original);
				OutputStream_to_file = new FileOutputStream(File_renamed);

				// Copies in chunks of 100000 bytes; read returns -1 at end of stream, which ends
				// the loop.
				byte[] buffer = new byte[100000];
				int length;
				while ((length = InputStream_from_file.read(buffer)) > 0)
				{
					OutputStream_to_file.write(buffer, 0, length);
				}
				InputStream_from_file.close();
				OutputStream_to_file.close();

				message = file_manager.getResources().getString(R.string.file_manager_message_8)+ " " + string_action_message + " " + file_manager.getResources().getString(R.string.file_manager_message_9)+ " " + file_original.getName() + " " + file_manager.getResources().getString(R.string.file_manager_message_10) + " " + File_renamed.getAbsolutePath();
				// Returning a non-null File is what tells onPostExecute the copy succeeded.
				return File_renamed;  //  success code
			}
			catch (Exception e)
			{
				message = file_manager.getResources().getString(R.string.file_manager_message_11) + " " + file_original.getName() + " " + file_manager.getResources().getString(R.string.file_manager_message_12) + " " + e.getMessage();
				return null;
			}
			finally
			{
				// Closes whatever is still open when an exception stopped the copy partway; errors
				// raised while closing are ignored.
				try { if (InputStream_from_file != null) InputStream_from_file.close(); } catch (Exception e_close) {}
				try { if (OutputStream_to_file != null) OutputStream_to_file.close(); } catch (Exception e_close) {}
			}
		}
	}


	@Override
	protected void onPostExecute(File file_target)
	{
		// Cancels the previous toast so that quick repeated operations do not queue up messages.
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();

		windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowmanager.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		int minimal_screen_side = 0;

		// Takes the shorter screen side, e.g. 1080 on a 1080x1920 screen, which then caps both
		// preview widths at 1080.
		if (point.x < point.y)
			minimal_screen_side = point.x;
		else
			minimal_screen_side = point.y;

		if (minimal_screen_side < maximum_video_preview_image_width)
			maximum_video_preview_image_width = minimal_screen_side;
		if (minimal_screen_side < maximum_preview_image_width)
			maximum_preview_image_width = minimal_screen_side;

		// The source is deleted only when the copy returned a target that exists, so a failed move
		// leaves the original in place.
		if (to_delete && file_target != null && file_target.exists())
		{
			String absolute_path = file_original.getAbsolutePath();
			boolean deleted_success = file_original.delete();
			if (scrollview != null && deleted_success && scrollview.getChildCount() > 0)
			{
				ViewGroup container = (ViewGroup) scrollview.getChildAt(0);
				if (container.getChildCount() > 0)
				{
					// Walks the children from last to first, so removing a row does not shift the
					// indices that are still to be visited.
					for (int child_count_index = container.getChildCount() - 1; child_count_index >= 0 ; child_count_index--)
					{
						ViewGroup child_view_group = (ViewGroup) container.getChildAt(child_count_index);
						// Every child's tag is expected to be a File; rows are matched by the
						// absolute path of the moved source.
						String string_absolute_path_child_tag = ((File)child_view_group.getTag()).getAbsolutePath();
						if (absolute_path.equals(string_absolute_path_child_tag))
						{
							child_view_group.removeAllViews();
							container.removeView(child_view_group);
						}
					}
				}
			}
		}

		// The new row is added only after a successful copy and only when the list has a container
		// to add it to.
		if (file_target != null)
			if (scrollview != null && scrollview.getChildCount() > 0)
			{
			ViewGroup container = (ViewGroup) scrollview.getChildAt(0);
			// Counts rows whose tag path contains the target folder path as a substring, and the
			// folder row itself counts too. Insertion below happens only when this count is above
			// 1.
			int length_of_children_with_same_path = 0;

			if (container.getChildCount() > 0)
			{
				for (int child_count_i = container.getChildCount() - 1; child_count_i >= 0 ; child_count_i--)
				{
					ViewGroup File_scroll_view_child_i = (ViewGroup) container.getChildAt(child_count_i);
					if (((File)File_scroll_view_child_i.getTag()).getAbsolutePath().contains(path))
						length_of_children_with_same_path +=1;
				}
			}

			if (container.getChildCount() > 0)
			{
				for (int child_count_i = container.getChildCount() - 1; child_count_i >= 0 ; child_count_i--)
				{
					ViewGroup child_view_group = (ViewGroup) container.getChildAt(child_count_i);
					String string_absolute_path_child_tag = ((File)child_view_group.getTag()).getAbsolutePath();
					// A row whose tag equals the target folder path exactly is treated as the
					// folder header; the new file row is inserted after it.
					if (path.equals(string_absolute_path_child_tag) && length_of_children_with_same_path > 1)
					{
						// Tagged with the target's path so that later moves and deletes can find
						// this row by tag, as the removal loop above does.
						File File_added_file = new File(file_target.getAbsolutePath());
						Button name_button = new Button(context);

						LinearLayout Buttons_html_linear_layout = new LinearLayout(context);
						Buttons_html_linear_layout.setBackgroundColor(Color.TRANSPARENT);
						Buttons_html_linear_layout.setOrientation(LinearLayout.HORIZONTAL);
						Buttons_html_linear_layout.setGravity(Gravity.CENTER);

						LinearLayout vertical_linear_layout = new LinearLayout(context);
						vertical_linear_layout.setOrientation(LinearLayout.VERTICAL);
						vertical_linear_layout.setPadding(0, 0, 0, 0);
						vertical_linear_layout.setGravity(Gravity.CENTER);
		
						LinearLayout File_name_html_liner_layout = new LinearLayout(context);
						File_name_html_liner_layout.setBackgroundColor(file_manager.backgroundcolor);
						File_name_html_liner_layout.setOrientation(LinearLayout.HORIZONTAL);
						File_name_html_liner_layout.setGravity(Gravity.CENTER);


						LinearLayout space_child_linear_layout = new LinearLayout(context);
						space_child_linear_layout.setPadding(0, 30, 0, 30);
						space_child_linear_layout.setTag(File_added_file);
						space_child_linear_layout.setBackgroundColor(file_manager.backgroundcolor);

						// The size is kept as a Float so it can be divided into larger units and
						// printed with toString.
						Float just_float_number = (float)file_target.length();
						// A zero-length file matches no branch below, so the no-data text is shown
						// with no unit.
						String data_in_file_string = file_manager.getResources().getString(R.string.file_manager_message_no_data_in_file);
						String extension_string = "";

						// The unit is chosen by range, singular below 2 of a unit and plural
						// above. For 5000 bytes, 5000/1024 = 4.8828125, cut to six characters as
						// "4.8828" with the plural kilobytes text. For 1536 bytes it is "1.5" with
						// the singular kilobyte text.
						if (file_target.length() > 0 && file_target.length() < 1024)
						{
							// Keeps at most the first six characters of the number's text instead
							// of rounding it.
							data_in_file_string = just_float_number.toString().length() > 6 ? just_float_number.toString().substring(0, 6) : just_float_number.toString();
							extension_string = " " + file_manager.getResources().getString(R.string.file_manager_message_bytes);
						}
						else if (file_target.length() >= 1024 && file_target.length() < 2048)
						{
							just_float_number /= 1024.0f;
							data_in_file_string = just_float_number.toString().length() > 6 ? just_float_number.toString().substring(0, 6) : just_float_number.toString();
							extension_string = " " + file_manager.getResources().getString(R.string.file_manager_message_kilobyte);
						}
						else if (file_target.length() >= 2048 && file_target.length() < 1024*1024)
						{
							just_float_number /= 1024.0f;
							data_in_file_string = just_float_number.toString().length() > 6 ? just_float_number.toString().substring(0, 6) : just_float_number.toString();
							extension_string = " " + file_manager.getResources().getString(R.string.file_manager_message_kilobytes);
						}
						else if (file_target.length() >= 1024*1024 && file_target.length() < 1024*1024*2)
						{
							just_float_number /= (float)(1024.0f*1024.0f);
							data_in_file_string = just_float_number.toString().length() > 6 ? just_float_number.toString().substring(0, 6) : just_float_number.toString();
							extension_string = " " + file_manager.getResources().getString(R.string.file_manager_message_megabyte);
						}
						else if (file_target.length() >= 1024*1024*2 && file_target.length() < 1024*1024*1024)
						{
							just_float_number /= (float)(1024.0f*1024.0f);
							data_in_file_string = just_float_number.toString().length() > 6 ? just_float_number.toString().substring(0, 6) : just_float_number.toString();
							extension_string = " " + file_manager.getResources().getString(R.string.file_manager_message_megabytes);
						}
						else if (file_target.length() >= 1024*1024*1024 && file_target.length() < 1024*1024*1024*2L)
						{
							just_float_number /= ((float)(1024.0f*1024.0f)*1024.0f);
							data_in_file_string = just_float_number.toString().length() > 6 ? just_float_number.toString().substring(0, 6) : just_float_number.toString();
							extension_string = " " + file_manager.getResources().getString(R.string.file_manager_message_gigabyte);
						}
						else if (file_target.length() >= 1024*1024*1024*2L)
						{
							just_float_number /= ((float)(1024.0f*1024.0f)*1024.0f);
							data_in_file_string = just_float_number.toString().length() > 6 ? just_float_number.toString().substring(0, 6) : just_float_number.toString();
							extension_string = " " + file_manager.getResources().getString(R.string.file_manager_message_gigabytes);
						}
						Button name_and_size_files_button = new Button(context);
						name_and_size_files_button.setText(" " + file_manager.getResources().getString(R.string.file_manager_message_size) + " " + data_in_file_string + extension_string);
						name_and_size_files_button.setBackgroundColor(file_manager.backgroundcolor);
						name_and_size_files_button.setPadding(0, 0, 0, 0);
						name_and_size_files_button.setGravity(Gravity.START);
						name_and_size_files_button.setTextSize(file_manager.scalable_text_size);
						// Semi-transparent white (alpha 0x55) sets the size text apart from the
						// name.
						name_and_size_files_button.setTextColor(0x55FFFFFF);
						name_and_size_files_button.setOnClickListener(file_manager.on_click_listener_click_on_file_name);


																
						name_button.setText(file_target.getName());
						name_button.setTextColor(file_manager.textcolor);
						name_button.setTextSize(file_manager.scalable_text_size);
						name_button.setBackgroundColor(file_manager.backgroundcolor);
						name_button.setPadding(0, 0, 0, 0);
						name_button.setGravity(Gravity.START);
						name_button.setOnClickListener(file_manager.on_click_listener_click_on_file_name);

						Button delete_button = new Button(context);
						delete_button.setBackgroundColor(file_manager.backgroundcolor);
						delete_button.setBackgroundResource(R.drawable.delete);
						delete_button.setLayoutParams(FileBrowserGOL.layout_universal_button);
						delete_button.setPadding(0, 0, 0, 0);
						delete_button.setGravity(Gravity.END);
						delete_button.setOnClickListener(file_manager.on_click_listener_delete_file);
						

						Button copy_button = new Button(context);
						copy_button.setBackgroundColor(file_manager.backgroundcolor);
						copy_button.setBackgroundResource(R.drawable.copy_file);
						copy_button.setLayoutParams(FileBrowserGOL.layout_universal_button);
						copy_button.setPadding(0, 0, 0, 0);
						copy_button.setGravity(Gravity.END);
						copy_button.setOnClickListener(file_manager.on_click_listener_copy);
		

						Button move_button = new Button(context);
						move_button.setBackgroundColor(file_manager.backgroundcolor);
						move_button.setBackgroundResource(R.drawable.move_file);
						move_button.setLayoutParams(FileBrowserGOL.layout_universal_button);
						move_button.setPadding(0, 0, 0, 0);
						move_button.setGravity(Gravity.END);
						move_button.setOnClickListener(file_manager.on_click_listener_move);

				
						// The outer row carries the file tag as well, so that both inserted views
						// match the target by tag.
						vertical_linear_layout.setTag(File_added_file);
						vertical_linear_layout.setBackgroundColor(0xCCCCCCCC);
						File_name_html_liner_layout.addView(name_button);
						File_name_html_liner_layout.addView(name_and_size_files_button);
						Buttons_html_linear_layout.addView(delete_button);
						Buttons_html_linear_layout.addView(copy_button);
						Buttons_html_linear_layout.addView(move_button);
						vertical_linear_layout.addView(Buttons_html_linear_layout);
						vertical_linear_layout.addView(File_name_html_liner_layout);

				// The preview type is chosen in order image, text, video, GIF, and the first match
				// wins. Files of no matching type get no preview. Video previews get no click
				// listener.
				if (FileBrowserGOL.IsImageFile(file_target))
					{
						ImageView image_preview = new ImageView(context);
						image_preview.setPadding(9, 9, 9, 9);
						vertical_linear_layout.addView(image_preview);
						image_preview.setOnClickListener(file_manager.on_click_listener_image_click_on_image);
						// Decoding runs in its own task, so the row appears at once and the image
						// fills in later.
						new DecodeImageInBackground(file_manager.MemoryCache, image_preview, context, maximum_preview_image_width).execute(file_target);
					}
					else
					if (FileBrowserGOL.IsTextFile(file_target))
					{
						ImageView image_preview = new ImageView(context);
						image_preview.setPadding(9, 9, 9, 9);
						vertical_linear_layout.addView(image_preview);
						image_preview.setOnClickListener(file_manager.on_click_listener_image_click_on_image);
						// Text previews take the shorter screen side rather than the clamped
						// preview width.
						new DecodeTextFileInBackground(file_manager.MemoryCache, image_preview, minimal_screen_side, 768).execute(file_target);
					}
					else
					if (FileBrowserGOL.IsVideoFile(file_target) == true)
					{
						ImageView image_preview = new ImageView(context);
						image_preview.setPadding(9, 9, 9, 9);
						vertical_linear_layout.addView(image_preview);
						new DecodeVideoInBackground(image_preview, context, maximum_video_preview_image_width).execute(file_target);
					}
					else
					if (FileBrowserGOL.IsGifFile(file_target) == true)
					{
						ImageView image_preview = new ImageView(context);
						image_preview.setPadding(9, 9, 9, 9);
						vertical_linear_layout.addView(image_preview);
						image_preview.setOnClickListener(file_manager.on_click_listener_image_click_on_image);
						new DecodeGifInBackground(image_preview, context).execute(file_target);
					}
						
						// Both views go in at index child_count_i + 1, so the row added second
						// ends up first: folder row, file row, spacer. Because the loop runs
						// backward, these insertions never shift rows it has yet to visit.
						container.addView(space_child_linear_layout, child_count_i + 1);
						container.addView(vertical_linear_layout, child_count_i + 1);
					}
				}
			}
		}
	}



}
