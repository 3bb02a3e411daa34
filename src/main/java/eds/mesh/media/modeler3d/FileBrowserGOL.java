/*
 * Runs an activity that shows a folder tree as rows in a vertical layout inside a ScrollView. From
 * the tree the user can open, create, delete, copy and move files and folders, and a picked file
 * is either returned to the caller through setResult or opened in another app. The integer extra
 * activity_result_code steers most of this: the starting folder, whether project folders appear as
 * preview cards, whether a create-PNG button is offered, what checks a picked image must pass and
 * whether SendFile returns or shares the file. Each row is a layout whose tag is a File.
 * FileBrowser inserts a folder's entries right after that folder's row, while RemoveChildren,
 * DeleteFolder and the click listeners find rows again by walking view parents and comparing tag
 * paths. Copy and move go through a second activity: the clicked file is parked in file_to_copy,
 * and onActivityResult reads the chosen destination and starts the copy task.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.util.LruCache;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileBrowserGOL extends Activity
{
	protected static final float TEXT_FILE_PREVIEW_TEXT_SIZE = 16.0f;

	/**
	 * Text size for tree buttons and dialog text; onCreate sets it to 10, and the new-project card
	 * uses 2.2 times it, so 22.
	 */
	protected float scalable_text_size;

	protected static final int TEXT_FILE_PREVIEW_TEXT_COLOR = 0xff000000;

	/**
	 * Source of a pending copy or move, set by on_click_listener_copy or on_click_listener_move
	 * just before the picker activity starts and read when its result arrives; while it is null,
	 * onActivityResult builds an empty extension and the copy button returns without doing
	 * anything.
	 */
	protected File file_to_copy = null;

	/**
	 * Text color for folder and file buttons; it starts as the opaque black of the constant above.
	 */
	protected int textcolor = TEXT_FILE_PREVIEW_TEXT_COLOR;

	protected static final int TEXT_FILE_PREVIEW_BACKGROUND_COLOR = 0x00ffffff;

	/**
	 * Background color for rows and buttons; the default has alpha zero, so rows show what is
	 * behind them, and the PNG dialog uses it to clear a size row's red tint once a size is
	 * chosen.
	 */
	protected int backgroundcolor = TEXT_FILE_PREVIEW_BACKGROUND_COLOR;

	/**
	 * Indent in pixels per '/' in a row's absolute path, so deeper folders sit further right; a
	 * path with 8 slashes is indented 8 * 30 = 240 pixels, capped at the screen width minus 64.
	 * FileBrowser can lower this value for narrow screens.
	 */
	protected int step_padding = 30;

	/**
	 * Root content view; its only child is the vertical rows layout that the first FileBrowser
	 * call creates, and DeleteFile, CreateFolder and DeleteFolder reach the rows through
	 * getChildAt(0).
	 */
	protected ScrollView scrollview;

	/**
	 * Activity-private preferences read by GetInt; they stay null until onCreate runs, which
	 * GetInt checks before reading.
	 */
	private SharedPreferences shared_preferences;

	/**
	 * Editor used by SetInt, which commits after each put.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Request code passed by the caller as an extra, defaulting to 42834. Codes 42834 and 34566
	 * make this a project picker; 29864, 13753, 10904, 20572, 21896 and 24145 add the create-PNG
	 * button and require picked images to be PNG with accepted dimensions; 90283 lets any image or
	 * GIF be returned; 36654 allows a caller-supplied start folder.
	 */
	private int activity_result_code;

	/**
	 * Square of side maximum_display_size / 8 handed to every project preview task; at a shorter
	 * side of 1080 it is 135 by 135 pixels.
	 */
	private ViewGroup.LayoutParams layout_working_dialog;

	/**
	 * Preference value read in onCreate under the same key, defaulting to 49.
	 */
	protected int layers_per_minute_seek_bar;

	/**
	 * True when activity_result_code is 42834 or 34566; then folders holding a .gol file are drawn
	 * as project cards, and SendFile returns .gol and .bad files to the caller instead of sharing
	 * them.
	 */
	private boolean is_project_selection_browser = false;

	protected WindowManager windowmanager;

	protected Display display;

	/**
	 * Screen size in pixels measured once in onCreate; FileBrowser and CreateFolder measure the
	 * display again on every call.
	 */
	private Point display_size;

	/**
	 * Shorter of the two screen sides, so the sizes derived from it match in portrait and
	 * landscape; at 1080 by 2340 it is 1080.
	 */
	protected int maximum_display_size;

	/**
	 * Dialog widths derived in onCreate; dialog_width_short is the width of every dialog this
	 * class creates.
	 */
	protected int progress_dialog_width;

	protected int dialog_width_short;

	protected int dialog_width_long;

	/**
	 * Fill color of the new-project card and of the file and project containers.
	 */
	protected static final int NEW_PROJECT_BUTTON_COLOR = 0xcccccccc;

	/**
	 * Project preview height is 20% of the shorter side and the width four times that, so a 1080
	 * shorter side gives 216 by 864 pixels.
	 */
	protected int project_preview_image_size_height;

	protected int project_preview_image_size_width;

	protected int create_new_project_button_height;

	protected int create_new_project_button_width;

	/**
	 * Seek bar size: the width is 80% of the shorter side, 864 at 1080; the height holds the
	 * WRAP_CONTENT constant rather than a pixel count.
	 */
	protected int seek_bar_width;

	protected int seek_bar_height;

	/**
	 * Width cap passed to each video preview task. It starts at 2048, and FileBrowser lowers it to
	 * the shorter screen side; the field keeps the smaller value, so the cap is never raised
	 * again.
	 */
	private int maximum_video_preview_image_width = 2048;

	/**
	 * Width cap passed to each image preview task, clamped the same way as the video cap above.
	 */
	private int maximum_preview_image_width = 2048;

	/**
	 * Texture sizes accepted by IsTextureDimensionsAcceptable: the powers of two from 16 to 2048.
	 * Width and height are checked separately, so 512 by 128 passes while 500 by 512 fails.
	 */
	protected static final int[] ACCEPTED_TEXTURE_DIMENSIONS = { 16, 32, 64, 128, 256, 512, 1024, 2048 };

	protected static final long HEAP_BUFFER = 42000000;

	protected static final int MAXIMUM_PREVIEW_IMAGE_WIDTH = 2048;

	protected static final int MAXIMUM_PREVIEW_IMAGE_HEIGHT = 2048;
	
	protected static final int MAXIMUM_VIDEO_PREVIEW_IMAGE_WIDTH = 2048;

	protected static final int MAXIMUM_VIDEO_PREVIEW_IMAGE_HEIGHT = 2048;

	/**
	 * Height given to every text preview task; its width is the shorter screen side.
	 */
	protected static final int HEIGHT_OF_TEXT_PREVIEW = 768;

	protected static final int NUMBER_OF_VIDEO_FRAMES_TO_DECODE = 12;

	protected static final int GIF_FRAME_TIME = 200;

	protected static final int GIF_MAXIMUM_FRAME_COUNT = 15;

	protected static final int VIDEO_FRAME_TIME = 300;

	/**
	 * Every decode task started by FileBrowser is kept here so that StopBackgroundThreads can
	 * cancel it before a file is handed out or the browser is destroyed.
	 */
	private List<DecodeVideoInBackground> list_of_decode_video_in_backgrond_tasks = new ArrayList<DecodeVideoInBackground>();

	/**
	 * Plays the same role as the video task list above, for GIF preview tasks; the image, text and
	 * project preview lists below work likewise, and none of the five is ever emptied.
	 */
	private List<DecodeGifInBackground> list_of_decode_gif_in_backgrond_tasks = new ArrayList<DecodeGifInBackground>();

	private List<DecodeImageInBackground> list_of_decode_image_in_backgrond_tasks = new ArrayList<DecodeImageInBackground>();

	private List<DecodeTextFileInBackground> list_of_decode_text_in_backgrond_tasks = new ArrayList<DecodeTextFileInBackground>();

	private List<DecodeProjectPreviewInBackground> list_of_decode_project_preview_in_backgrond_tasks = new ArrayList<DecodeProjectPreviewInBackground>();

	/**
	 * Base context captured in onCreate; the tree's rows, buttons and preview views are built with
	 * it, while dialogs are built with the activity itself.
	 */
	private Context context;

	/**
	 * Type lists are matched with endsWith on the lower-cased file name, without a dot, so a name
	 * such as 'clip3gp' counts as video. 'png' is both an image and a PNG extension, and 'gol' is
	 * both a text and a project extension, so a .gol file gets a text preview and the text MIME
	 * type.
	 */
	protected static final String[] VIDEO_FILE_EXTENSIONS = { "3gp", "mp4", "webm", "mkv", "avi", "wmv" };

	protected static final String[] TEXT_FILE_EXTENSIONS = { "txt", "doc", "css", "class", "java", "gol", "xml" };

	protected static final String[] IMAGE_FILE_EXTENSIONS = { "jpg", "png", "jpeg", "bmp", "tiff" };

	protected static final String[] GIF_FILE_EXTENSIONS = { "gif" };

	protected static final String[] PNG_FILE_EXTENSIONS = { "png" };
	
	protected static final String[] GOL_FILE_EXTENSIONS = { "gol" };

	/**
	 * Project files with this ending are returned by SendFile under the same name, with the last
	 * three characters replaced by 'gol'.
	 */
	protected static final String[] BAD_FILE_EXTENSIONS = { "bad" };

	protected static final String[] AUDIO_FILE_EXTENSIONS = { "mp3", "m4a", "mid", "ogg", "wav" };

	protected static final int TYPE_OF_BITMAP_IS_A_8 = 1;

	protected static final int TYPE_OF_BITMAP_IS_ARGB_4444 = 2;

	protected static final int TYPE_OF_BITMAP_IS_RGB_565 = 2;

	protected static final int TYPE_OF_BITMAP_IS_ARGB_8888 = 4;

	/**
	 * Single shared toast; every message cancels the one still showing before a new one is made,
	 * so messages replace each other instead of queueing.
	 */
	protected Toast toast;

	/**
	 * Bitmap cache handed to the image and text preview tasks; its limit and its entry sizes are
	 * both measured in kilobytes.
	 */
	protected LruCache<String, Bitmap> MemoryCache;

	// Layout parameters for a universal button
	protected static final ViewGroup.LayoutParams layout_universal_button = new ViewGroup.LayoutParams(64, 64);

	/**
	 * Reads the caller's extras, builds the root ScrollView and the bitmap cache, resolves the
	 * starting folder and derives all dialog and card sizes from the shorter screen side. It then
	 * calls FileBrowser at index 0 to draw that folder's row and its entries.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Perform the initialization in the base class
		super.onCreate(savedInstanceState);

		// Get context
		context = getBaseContext();

		// Get the data
		Intent intent = getIntent();

		// Code that decides what the browser is used for and what it returns
		activity_result_code = intent.getIntExtra("activity_result_code", 42834);
		// Used only when activity_result_code is 36654; for any other code the passed folder is
		// ignored.
		String start_in_folder = intent.getStringExtra("start_in_folder");

		// Create the ScrollView
		scrollview = new ScrollView(this);

		// Get the display
		windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowmanager.getDefaultDisplay();
		// Maximum heap in kilobytes; a 512 MB heap gives 524288.
		final int cache_size_in_kilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// A quarter of the heap, so 131072 KB for a 512 MB heap. sizeOf reports each bitmap in
		// kilobytes so that the limit and the entries share one unit, and a bitmap under 1 KB
		// counts as 0.
		MemoryCache = new LruCache<String, Bitmap>(cache_size_in_kilobytes / 4)
		{
			@Override
			protected int sizeOf(final String key, final Bitmap bitmap)
			{
				// The cache size will be measured in kilobytes rather than
				// number of items.
				return bitmap.getByteCount() / 1024;
			}
		};

		// Take control of the window
		setContentView(scrollview);
		// Hides the status bar for the whole browser window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Get the preferences
		shared_preferences = getPreferences(Context.MODE_PRIVATE);

		// Get the editor
		editor = shared_preferences.edit();

		// Display is useful to know the size
		display = windowmanager.getDefaultDisplay();

		// This will hold the width and the height of the display.
		display_size = new Point();
		display.getSize(display_size);

		// Aid in navigating the file system
		File tmp_file = null;
		File tmp_file_two = null;
		File tmp_file_three = null;
		File tmp_file_four = null;
		// Path of the application's own folder: the external files directory, then '/', then the
		// app_folder string resource.
		String file_path_to_open = getExternalFilesDir(null).getPath();
		file_path_to_open += "/";
		file_path_to_open += getResources().getString(R.string.app_folder);
		tmp_file = new File(file_path_to_open);
		tmp_file_two = new File(file_path_to_open);
		tmp_file_three = new File(file_path_to_open);
		// tmp_file_four stays null without the extra, which is why its branch below tests for null
		// first.
		if (start_in_folder != null)
		{
			tmp_file_four = new File(start_in_folder);
		}

		/*
		 * Determine whether the activity is used to select a project, which
		 * limits what is shown and returned.
		 */
		if (activity_result_code == 42834 || activity_result_code == 34566)
		{
			// These two codes also start in the app folder, through the first branch below.
			is_project_selection_browser = true;
		}

		// The first matching branch wins. The app-folder branches and the fallback all resolve to
		// the same path, so only code 36654 with an existing passed directory starts anywhere
		// else; a missing or non-directory passed folder falls back to the app folder.
		try
		{
			/*
			 * The order of these if statements is important.
			 * 
			 * Start browsing the application's folders.
			 */
			if (tmp_file.exists() && tmp_file.isDirectory() && (activity_result_code == 42834 || activity_result_code == 34566 || activity_result_code == 29864 || activity_result_code == 13753 || activity_result_code == 10904 || activity_result_code == 20572 || activity_result_code == 21896 || activity_result_code == 24145))
			{
				file_path_to_open = tmp_file.getPath();
			}
			// Start browsing the application's folder for image selection
			else if (tmp_file_two.exists() && tmp_file_two.isDirectory() && activity_result_code == 90283)
			{
				file_path_to_open = tmp_file_two.getPath();
			}
			// Start browsing the passed folder
			else if (tmp_file_four != null && tmp_file_four.exists() && tmp_file_four.isDirectory() && activity_result_code == 36654)
			{
				file_path_to_open = tmp_file_four.getPath();
			}
			// Start browsing the application's folder
			else
			{
				file_path_to_open = tmp_file_three.getPath();
			}
		}
		catch (Exception e)
		{
			// An exception leaves file_path_to_open at the app folder path built above, so
			// browsing still starts there.
			Log.i("message", "Failed to find file browser path due to exception " + e.toString());
		}

		// Set maximum dimensions for the display
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Landscape is requested, but the sizes below use the smaller of the two measured sides,
		// so they come out the same whichever orientation the measurement was taken in.
		if (display_size.x < display_size.y)
		{
			maximum_display_size = display_size.x;
		}
		else
		{
			maximum_display_size = display_size.y;
		}
		// At a shorter side of 1080, progress dialogs are 540, short dialogs 702 and long dialogs
		// 918 pixels wide.
		progress_dialog_width = maximum_display_size / 2;
		dialog_width_short = (int) (0.65 * (maximum_display_size));
		dialog_width_long = (int) (0.85 * (maximum_display_size));
		project_preview_image_size_height = (int) (0.20f * (maximum_display_size));
		project_preview_image_size_width = (int) (4.0f * (0.20f * (maximum_display_size)));
		// New-project card is 12% by 70% of the shorter side, so 129 by 756 at 1080 once the int
		// casts drop the fractions.
		create_new_project_button_height = (int) (0.12f * (maximum_display_size));
		create_new_project_button_width = (int) (0.7f * (maximum_display_size));
		// Square of one eighth of the shorter side, 135 at 1080, handed to the project preview
		// tasks.
		layout_working_dialog = new LinearLayout.LayoutParams(maximum_display_size / 8, maximum_display_size / 8);

		// Seek bar dimensions and stored value
		seek_bar_width = (int) (0.8f * maximum_display_size);
		seek_bar_height = (int) (LinearLayout.LayoutParams.WRAP_CONTENT);
		// Loaded through GetInt, so a stored value of another type falls back to 49.
		layers_per_minute_seek_bar = GetInt("layers_per_minute_seek_bar", 49);

		// Text size used by the views
		scalable_text_size = 10.0f;

		// Populate the folders on the GUI
		try
		{
			// Index 0 puts the folder's own row at the top of the new rows layout. Any exception
			// is swallowed, leaving whatever rows were added before it.
			FileBrowser(file_path_to_open, scrollview, 0);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	protected void onDestroy()
	{
		// Preview tasks are cancelled before the activity is torn down, so none keeps running for
		// views that are gone.
		StopBackgroundThreads();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_bar, menu);

		// Pass on to the super class
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Selecting any item other than storage finishes the activity. Storage clears the tree and
	 * rebuilds it from the external files directory itself, rather than from the app folder inside
	 * it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Get the application's external files path
		String file_path_to_open = getExternalFilesDir(null).getPath();

		// Get the ID of the menu item that was selected
		int id = item.getItemId();

		// Handle item selection
		if (id != R.id.storage)
		{
			// Exit the application
			finish();
		}
		else
		{
			// Start again from the storage root
			scrollview.removeAllViews();

			// Populate the folders on the GUI
			try
			{
				// The ScrollView is empty after removeAllViews, so FileBrowser creates a fresh
				// rows layout and root row.
				FileBrowser(file_path_to_open, scrollview, 0);
			}
			catch (Exception e)
			{
			}
		}

		// Pass on to the super class
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fills the tree for one folder. On the first call group has no child, so it creates the rows
	 * layout and the folder's root row. RemoveChildren runs next, and if it removed anything the
	 * folder was open and the call ends there, collapsing it. Otherwise each entry goes in at the
	 * same index, pushing earlier ones down: for folders A, B and files x, y the rows read y,
	 * spacer, x, spacer, B, A, with any new-project card below them all.
	 */
	protected void FileBrowser(String input_path_to_folder, ViewGroup group, int position_of_view_to_insert)
	{
		// Screen size is read again on each call, so name length, indents and preview caps follow
		// the current width.
		Point point = new Point();
		display.getSize(point);
		// Longest folder name shown before it is cut: 100 characters, or 70 when the screen is
		// under 1200 pixels wide.
		int number_of_characters_per_filename = 100;
		if (point.x < 1200)
		{
			number_of_characters_per_filename = 70;
		}
		else if (point.x < 900)
		{
			number_of_characters_per_filename = 50;
		}
		else if (point.x < 600)
		{
			number_of_characters_per_filename = 30;
			step_padding = 20;
		}
		else if (point.x < 399)
		{
			number_of_characters_per_filename = 18;
			step_padding = 14;
		}

		// The shorter screen side caps both preview widths; at 1080 by 2340 both fields drop from
		// 2048 to 1080.
		int maximum_image_dimension = point.x;
		if (point.x > point.y)
		{
			maximum_image_dimension = point.y;
		}
		if (maximum_image_dimension < maximum_video_preview_image_width)
		{
			maximum_video_preview_image_width = maximum_image_dimension;
		}
		if (maximum_image_dimension < maximum_preview_image_width)
		{
			maximum_preview_image_width = maximum_image_dimension;
		}

		// An index of -1 is treated as the top of the rows layout.
		if (position_of_view_to_insert == -1)
		{
			position_of_view_to_insert = 0;
		}

		// Find the rows layout, add to it if it is not already present.
		LinearLayout layout_of_rows = null;
		// Child 0 of group is taken to be the LinearLayout made on an earlier call; anything else
		// fails the cast.
		if (group.getChildCount() >= 1)
		{
			layout_of_rows = (LinearLayout) group.getChildAt(0);
		}
		else
		{
			layout_of_rows = new LinearLayout(context);
			group.addView(layout_of_rows);
			layout_of_rows.setOrientation(LinearLayout.VERTICAL);
			layout_of_rows.setPadding(9, 9, 9, 9);
			layout_of_rows.setBackgroundColor(backgroundcolor);
			layout_of_rows.setGravity(Gravity.START);

			File selected_folder = new File(input_path_to_folder);
			String starting_filebrowser_path = selected_folder.getAbsolutePath();

			int padding_calculator = 0;
			// Indent depth is the number of '/' characters in the absolute path;
			// '/storage/emulated/0/App' has 4, giving 120 pixels at a step of 30.
			padding_calculator = starting_filebrowser_path.length() - starting_filebrowser_path.replace("/", "").length();
			int padding = padding_calculator * step_padding;
			// Keeps at least 64 pixels, the width of one icon button, visible to the right of the
			// indent.
			if (padding > point.x - 64)
			{
				padding = point.x - 64;
			}

			// Linear layout for each folder
			LinearLayout group_folder = new LinearLayout(context);
			group_folder.setBackgroundColor(Color.TRANSPARENT);
			group_folder.setOrientation(LinearLayout.HORIZONTAL);
			group_folder.setGravity(Gravity.START);

			// Button is used to expand and contract the file tree view
			Button folder_unfolded_button = new Button(context);

			// Button for opening the folder
			Button folder = new Button(context);

			// Button for creating a new folder
			Button folder_create = new Button(context);

			// Create the tag for the folder
			File file = new File(selected_folder.getAbsolutePath());

			// Setup the static folder button
			folder_unfolded_button.setTextColor(textcolor);
			folder_unfolded_button.setTextSize(scalable_text_size);
			folder_unfolded_button.setBackgroundColor(backgroundcolor);
			folder_unfolded_button.setBackgroundResource(R.drawable.folder_unfolded);
			folder_unfolded_button.setLayoutParams(layout_universal_button);
			folder_unfolded_button.setPadding(0, 0, 0, 0);
			folder_unfolded_button.setGravity(Gravity.START);

			// Setup the "click to open folder" button
			folder.setTag(file);
			folder.setTextColor(textcolor);
			folder.setTextSize(scalable_text_size);
			folder.setBackgroundColor(backgroundcolor);
			folder.setPadding(0, 0, 0, 0);
			folder.setGravity(Gravity.START);

			// Set the text of the current parent folder button
			String folder_text;
			// Names shorter than the limit are shown whole; a name as long as the limit or longer
			// is cut to the limit and gets '...', so with a limit of 70 a 75-character name shows
			// 70 characters plus the dots.
			if (number_of_characters_per_filename > selected_folder.getName().length())
			{
				folder_text = selected_folder.getName().substring(0, selected_folder.getName().length());
			}
			else
			{
				folder_text = selected_folder.getName().substring(0, number_of_characters_per_filename) + "...";
			}
			folder.setText(folder_text);
			// The name button gets a fixed quarter-screen width only when the indent plus one icon
			// and the 9-pixel layout padding still fit.
			if (point.x > padding + 64 + 9)
			{
				folder.setWidth(point.x / 4);
			}

			// Setup the "create folder" button
			folder_create.setTag(file);
			folder_create.setBackgroundColor(backgroundcolor);
			folder_create.setPadding(0, 0, 0, 0);
			folder_create.setGravity(Gravity.START);
			folder_create.setBackgroundResource(R.drawable.new_folder);
			folder_create.setLayoutParams(layout_universal_button);

			/*
			 * Setup the tag of the group for fast retrieval of folder from the
			 * scrollview.
			 */
			group_folder.setTag(file);

			// Add all the group items to the layout of the group
			group_folder.setPadding(padding, 0, 0, 0);
			// The root row holds the unfolded icon, the name and a create-folder button; unlike
			// child rows it has no delete button.
			group_folder.addView(folder_unfolded_button);
			group_folder.addView(folder);
			group_folder.addView(folder_create);

			// Set the click listeners
			folder_unfolded_button.setOnClickListener(on_click_listener_folder);
			// Clicking the root row's icon or name calls FileBrowser for this same folder, which
			// finds its entries present and collapses them; a further click lists them again.
			folder.setOnClickListener(on_click_listener_folder);
			folder_create.setOnClickListener(on_click_listener_create_folder);

			// Add the new list of items to the layout
			layout_of_rows.addView(group_folder, position_of_view_to_insert);

			// Move to the next position.
			position_of_view_to_insert++;
		}

		// Get the state of the external storage
		String tmp_file_external_storage_state = Environment.getExternalStorageState();
		// Entries are listed only while external storage is mounted; otherwise a single message
		// row is added instead.
		if (tmp_file_external_storage_state.equals(Environment.MEDIA_MOUNTED))
		{
			// Remove all the session specific children to avoid duplication of
			// files
			boolean children_were_removed = RemoveChildren(input_path_to_folder, layout_of_rows);
			// True means the folder was open and has just been collapsed, so nothing is listed
			// again.
			if (children_were_removed)
			{
				return;
			}

			// Get the children of the provided folder view
			File file = new File(input_path_to_folder);
			// listFiles returns null when the path is not a readable directory; both loops below
			// then skip it, and the empty marker is added.
			File[] file_list = file.listFiles();

			// The new-project card appears only inside the app folder itself, and only for code
			// 42834.
			if (IsAnAppFolder(file) && activity_result_code == 42834)
			{
				// Create tag files
				final File tmp_file_one = new File(file.getAbsolutePath());
				// The card row's tag is the folder path plus '_'. It differs from the folder's own
				// tag and from any path under it, yet RemoveChildren and DeleteFolder match it
				// exactly, so the card goes when the folder is collapsed or deleted.
				final File tmp_file_two = new File(file.getAbsolutePath() + "_");

				// Create new project layout view
				LinearLayout project_layout = new LinearLayout(context);
				LinearLayout new_project_layout = new LinearLayout(context);
				GradientDrawable new_project_background = new GradientDrawable();
				TextView new_project_text_view = new TextView(context);
				Button empty_item = new Button(context);

				// Configure empty item
				empty_item.setVisibility(View.GONE);

				// Configure new project text view
				new_project_text_view.setGravity(Gravity.CENTER);
				new_project_text_view.setText(R.string.file_browser_9);
				new_project_text_view.setTextColor(textcolor);
				new_project_text_view.setTextSize(scalable_text_size * 2.2f);

				// Configure new project background
				new_project_background.setColor(NEW_PROJECT_BUTTON_COLOR);
				new_project_background.setCornerRadius(30.0f);
				new_project_background.setStroke(2, NEW_PROJECT_BUTTON_COLOR);

				// Configure new project layout
				new_project_layout.setOrientation(LinearLayout.VERTICAL);
				new_project_layout.setLayoutParams(new LinearLayout.LayoutParams(create_new_project_button_width, create_new_project_button_height));
				new_project_layout.setBackgroundDrawable(new_project_background);
				new_project_layout.setGravity(Gravity.CENTER);

				// Set the tag and the click listener
				new_project_layout.setTag(tmp_file_one);
				// Clicking the card passes its tag, the app folder, to CreateGOLFile.
				new_project_layout.setOnClickListener(on_click_listener_create_new_propject);

				// Configure project layout
				project_layout.setBackgroundColor(Color.TRANSPARENT);
				project_layout.setOrientation(LinearLayout.HORIZONTAL);
				project_layout.setGravity(Gravity.CENTER);
				project_layout.setTag(tmp_file_two);
				project_layout.setPadding(0, 30, 0, 30);

				// Create the layout and add the other layouts.
				new_project_layout.addView(new_project_text_view);
				project_layout.addView(empty_item);
				project_layout.addView(new_project_layout);
				// Placed at the insert index before any entry, so every later insertion lands
				// above it.
				layout_of_rows.addView(project_layout, position_of_view_to_insert);
			}

			// Counted so that the empty marker below is added only when the folder has neither
			// folders nor files.
			int directory_count = 0;
			if (file_list != null)
			{
				for (int i = 0; i < file_list.length; i++)
				{
					// Anything that exists and is not a plain file is listed as a folder.
					if (file_list[i] != null && !file_list[i].isFile() && file_list[i].exists())
					{
						directory_count++;
						File child_folder = file_list[i];

						// Place the tag on the group for easy retrieval
						String folder_tag = child_folder.getAbsolutePath();

						// Calculate the amount of padding required for each
						// folder in the Scroll View
						int padding_calculator = folder_tag.length() - folder_tag.replace("/", "").length();
						// Same indent rule as the root row; a child has one more '/' than its
						// parent, so it sits one step further right.
						int padding = padding_calculator * step_padding;

						/*
						 * If the current calculated padding is over the screen
						 * width, then use its max width and subtract 64 from it
						 * to clear the screen with a half buttons width padding
						 */
						if (padding > point.x - 64)
						{
							padding = point.x - 64;
						}

						// Linear layout for each folder
						LinearLayout group_folder = new LinearLayout(context);
						group_folder.setBackgroundColor(Color.TRANSPARENT);
						group_folder.setOrientation(LinearLayout.HORIZONTAL);
						group_folder.setGravity(Gravity.START);

						// Button is used to expand and contract the file tree
						// view
						Button folder_folded_button = new Button(context);

						// Button for opening the folder
						Button folder = new Button(context);

						// Button for creating a new folder
						Button folder_create = new Button(context);

						// Button for deleting an existing folder file
						Button folder_delete = new Button(context);

						// Button for creating a png file
						Button folder_create_file = new Button(context);

						// Create the tag for the folder
						final File file_tag = new File(child_folder.getAbsolutePath());

						// Setup the static folder button
						folder_folded_button.setTextColor(textcolor);
						folder_folded_button.setTextSize(scalable_text_size);
						folder_folded_button.setBackgroundColor(backgroundcolor);
						folder_folded_button.setBackgroundResource(R.drawable.folder_folded);
						folder_folded_button.setLayoutParams(layout_universal_button);
						folder_folded_button.setPadding(0, 0, 0, 0);
						folder_folded_button.setGravity(Gravity.START);

						// Setup the "click to open folder" button
						folder.setTag(file_tag);
						folder.setTextColor(textcolor);
						folder.setTextSize(scalable_text_size);
						folder.setBackgroundColor(backgroundcolor);
						folder.setPadding(0, 0, 0, 0);
						folder.setGravity(Gravity.START);

						// Set the text of the child folder to be created
						String folder_text;
						// Same cutting rule as for the root row's name.
						if (number_of_characters_per_filename > child_folder.getName().length())
						{
							folder_text = child_folder.getName().substring(0, child_folder.getName().length());
						}
						else
						{
							folder_text = child_folder.getName().substring(0, number_of_characters_per_filename) + "...";
						}
						folder.setText(folder_text);
						if (point.x > padding + 64 + 9)
						{
							folder.setWidth(point.x / 4);
						}

						// Setup the "create folder" button
						folder_create.setTag(file_tag);
						folder_create.setBackgroundColor(backgroundcolor);
						folder_create.setPadding(0, 0, 0, 0);
						folder_create.setGravity(Gravity.START);
						folder_create.setBackgroundResource(R.drawable.new_folder);
						folder_create.setLayoutParams(layout_universal_button);

						// Setup the "delete folder" button
						folder_delete.setTag(file_tag);
						folder_delete.setBackgroundColor(backgroundcolor);
						folder_delete.setPadding(0, 0, 0, 0);
						folder_delete.setGravity(Gravity.START);
						folder_delete.setBackgroundResource(R.drawable.delete);
						folder_delete.setLayoutParams(layout_universal_button);

						// Setup the "create png" button
						folder_create_file.setTag(file_tag);
						folder_create_file.setBackgroundColor(backgroundcolor);
						folder_create_file.setPadding(0, 0, 0, 0);
						folder_create_file.setGravity(Gravity.START);
						folder_create_file.setBackgroundResource(R.drawable.file_browser_new_texture);
						folder_create_file.setLayoutParams(layout_universal_button);

						// Add all the group items to the layout of the group
						if (IsValidProject(child_folder) && is_project_selection_browser)
						{
							// A project folder in picker mode becomes a vertical card holding a
							// spacer, a name-and-delete strip and a preview image. It is neither
							// indented nor given the expand or create buttons built above. golfile
							// is the last .gol file found in the folder, or null.
							final File golfile = GetProjectFile(child_folder);
							final File preview_image = golfile;
							group_folder.setOrientation(LinearLayout.VERTICAL);
							group_folder.setTag(file_tag);
							LinearLayout file_group = new LinearLayout(context);
							LinearLayout file_layout = new LinearLayout(context);
							LinearLayout file_layout_container = new LinearLayout(context);
							ImageView image_view = new ImageView(context);

							// Set the layout attributes
							file_group.setOrientation(LinearLayout.HORIZONTAL);
							file_group.setGravity(Gravity.CENTER);
							file_group.setTag(preview_image);
							file_group.setBackgroundColor(NEW_PROJECT_BUTTON_COLOR);
							file_layout.setOrientation(LinearLayout.HORIZONTAL);
							file_layout.setGravity(Gravity.CENTER);
							file_layout.setTag(preview_image);
							file_layout.setBackgroundColor(NEW_PROJECT_BUTTON_COLOR);

							// Start a asynchronous task for this preview image.
							DecodeProjectPreviewInBackground decode_thread = new DecodeProjectPreviewInBackground(FileBrowserGOL.this, layout_working_dialog, project_preview_image_size_width, project_preview_image_size_height, image_view);
							// The task is registered before execute so that StopBackgroundThreads
							// can cancel it; it receives the project folder, not the .gol file.
							list_of_decode_project_preview_in_backgrond_tasks.add(decode_thread);
							decode_thread.execute(child_folder);

							// Set the layout attributes of the file container
							file_layout_container.setPadding(0, 30, 0, 30);
							file_layout_container.setTag(preview_image);
							file_layout_container.setBackgroundColor(backgroundcolor);

							// Set the listener on the file layout container
							file_layout.setOnClickListener(on_click_listener_project_layout);
							// The strip and the preview carry the .gol file as their tag, so
							// tapping the preview or the name returns that file through SendFile;
							// the name listener reads the strip's tag.
							folder.setOnClickListener(on_click_listener_project_text_view);

							// Delete the project folder
							folder_delete.setOnClickListener(on_click_listener_delete_project);

							// Build main group
							file_group.addView(folder);
							// The delete button's grandparent is the card row tagged with the
							// project folder, which on_click_listener_delete_project hands to
							// DeleteFolder, so the whole folder goes.
							file_group.addView(folder_delete);

							// Build file layout
							file_layout.addView(image_view);

							// Build file layout container
							group_folder.addView(file_layout_container);
							group_folder.addView(file_group);
							group_folder.addView(file_layout);
						}
						else
						{
							// Set the click listeners
							folder_folded_button.setOnClickListener(on_click_listener_folder);
							// In an ordinary folder row the icon and the name expand or collapse
							// it, and the delete, create-folder and create-PNG buttons read the
							// row's tag through their parent.
							folder.setOnClickListener(on_click_listener_folder);
							folder_create.setOnClickListener(on_click_listener_create_folder);
							folder_delete.setOnClickListener(on_click_listener_delete_folder);
							folder_create_file.setOnClickListener(on_click_listener_create_file);

							/*
							 * Setup the tag of the group for fast retrieval of
							 * folder from the scrollview.
							 */
							group_folder.setTag(file_tag);

							// Add all the group items to the layout of the group
							group_folder.setPadding(padding, 0, 0, 0);
							group_folder.addView(folder_folded_button);
							group_folder.addView(folder);
							group_folder.addView(folder_delete);
							group_folder.addView(folder_create);
							// The create-PNG button is offered only for the six texture-picking
							// codes.
							if (activity_result_code == 29864 || activity_result_code == 13753 || activity_result_code == 10904 || activity_result_code == 20572 || activity_result_code == 21896 || activity_result_code == 24145)
							{
								group_folder.addView(folder_create_file);
							}
						}

						// Add the new list of items to the layout
						layout_of_rows.addView(group_folder, position_of_view_to_insert);
					}
				}
			}

			// Files are listed in a second pass, so their rows land above the folder rows already
			// inserted at the same index.
			int file_count = 0;
			if (file_list != null)
			{
				// Get the files in the chosen folder
				for (int i = 0; i < file_list.length; i++)
				{
					if (file_list[i] != null && file_list[i].isFile() && file_list[i].exists())
					{
						file_count++;
						// Each file's row is a vertical container of an action strip, a
						// name-and-size strip and, for previewable types, an image; a spacer row
						// with the same tag ends up just below it.
						File file_tag = new File(file_list[i].getAbsolutePath());

						// Button for file name
						Button file_button = new Button(context);

						// Layout for the file action buttons
						LinearLayout file_button_layout = new LinearLayout(context);
						file_button_layout.setBackgroundColor(Color.TRANSPARENT);
						file_button_layout.setOrientation(LinearLayout.HORIZONTAL);
						file_button_layout.setGravity(Gravity.CENTER);

						// Create the main file container layout
						LinearLayout file_container = new LinearLayout(context);
						file_container.setOrientation(LinearLayout.VERTICAL);
						file_container.setPadding(0, 0, 0, 0);
						file_container.setGravity(Gravity.CENTER);

						// Create the layout for the file name
						LinearLayout file_layout = new LinearLayout(context);
						file_layout.setBackgroundColor(backgroundcolor);
						file_layout.setOrientation(LinearLayout.HORIZONTAL);
						file_layout.setGravity(Gravity.CENTER);

						// Spacer for smooth viewing
						LinearLayout spacer = new LinearLayout(context);
						spacer.setPadding(0, 30, 0, 30);
						spacer.setTag(file_tag);
						spacer.setBackgroundColor(backgroundcolor);

						// Create the file name string
						String file_data_amount_string = getResources().getString(R.string.file_manager_message_no_data_in_file);
						String file_data_string = "";
						// Size text is the float's toString cut to six characters: 1536 bytes
						// gives '1.5' kilobyte, 5,000,000 bytes gives 4.7683716 cut to '4.7683'
						// megabytes, and a zero-length file matches no branch, keeping the no-data
						// text with an empty unit.
						Float file_size_float = (float) file_list[i].length();
						/*
						 * Show the user how much storage the file at position i
						 * is taking up.
						 */
						if (file_list[i].length() > 0 && file_list[i].length() < 1024)
						{
							// Write Bytes
							if (file_size_float.toString().length() > 6)
							{
								// Bytes are shown unscaled, so 512 bytes reads '512.0'.
								file_data_amount_string = file_size_float.toString().substring(0, 6);
							}
							else
							{
								file_data_amount_string = file_size_float.toString();
							}

							file_data_string = " " + getResources().getString(R.string.file_manager_message_bytes);
						}
						else if (file_list[i].length() >= 1024 && file_list[i].length() < 2048)
						{
							// Write kilobyte
							file_size_float = (file_size_float / 1024);
							// From one unit up to just under two units the singular resource is
							// used, and from two units up the plural; 1536 bytes reads kilobyte,
							// 4096 bytes reads kilobytes.
							if (file_size_float.toString().length() > 6)
							{
								file_data_amount_string = file_size_float.toString().substring(0, 6);
							}
							else
							{
								file_data_amount_string = file_size_float.toString();
							}

							file_data_string = " " + getResources().getString(R.string.file_manager_message_kilobyte);
						}
						else if (file_list[i].length() >= 2048 && file_list[i].length() < 1024 * 1024)
						{
							// Write kilobytes
							file_size_float = (file_size_float / 1024);
							if (file_size_float.toString().length() > 6)
							{
								file_data_amount_string = file_size_float.toString().substring(0, 6);
							}
							else
							{
								file_data_amount_string = file_size_float.toString();
							}

							file_data_string = " " + getResources().getString(R.string.file_manager_message_kilobytes);
						}
						else if (file_list[i].length() >= 1024 * 1024 && file_list[i].length() < 2048 * 1024)
						{
							// Write megabyte
							file_size_float = (file_size_float / (1024 * 1024));
							if (file_size_float.toString().length() > 6)
							{
								file_data_amount_string = file_size_float.toString().substring(0, 6);
							}
							else
							{
								file_data_amount_string = file_size_float.toString();
							}

							file_data_string = " " + getResources().getString(R.string.file_manager_message_megabyte);
						}
						else if (file_list[i].length() >= 2048 * 1024 && file_list[i].length() < 1024 * 1024 * 1024)
						{
							// Write megabytes
							file_size_float = (file_size_float / (1024 * 1024));
							if (file_size_float.toString().length() > 6)
							{
								file_data_amount_string = file_size_float.toString().substring(0, 6);
							}
							else
							{
								file_data_amount_string = file_size_float.toString();
							}

							file_data_string = " " + getResources().getString(R.string.file_manager_message_megabytes);
						}
						else if (file_list[i].length() >= 1024 * 1024 * 1024 && file_list[i].length() < 2048L * 1024 * 1024)
						{
							// Write gigabyte
							file_size_float = (file_size_float / (1024 * 1024 * 1024));
							// 1024 * 1024 * 1024 still fits an int, but the bounds written with
							// 2048L need a long because 2048 * 1024 * 1024 is beyond the int
							// range.
							if (file_size_float.toString().length() > 6)
							{
								file_data_amount_string = file_size_float.toString().substring(0, 6);
							}
							else
							{
								file_data_amount_string = file_size_float.toString();
							}

							file_data_string = " " + getResources().getString(R.string.file_manager_message_gigabyte);
						}
						else if (file_list[i].length() >= 2048L * 1024 * 1024)
						{
							// Write gigabytes
							file_size_float = (file_size_float / (1024 * 1024 * 1024));
							// Everything from 2 GB up stays in gigabytes; a 5 GB file reads '5.0'.
							if (file_size_float.toString().length() > 6)
							{
								file_data_amount_string = file_size_float.toString().substring(0, 6);
							}
							else
							{
								file_data_amount_string = file_size_float.toString();
							}

							file_data_string = " " + getResources().getString(R.string.file_manager_message_gigabytes);
						}

						// File size informational button
						Button file_size_button = new Button(context);
						// Shown as the size label, the cut number and the unit, with a space
						// before the label.
						file_size_button.setText(" " + getResources().getString(R.string.file_manager_message_size) + " " + file_data_amount_string + file_data_string);
						file_size_button.setBackgroundColor(backgroundcolor);
						file_size_button.setPadding(0, 0, 0, 0);
						file_size_button.setGravity(Gravity.START);
						file_size_button.setTextSize(scalable_text_size);
						// Size text is drawn in translucent white rather than in the row's text
						// color.
						file_size_button.setTextColor(0x55FFFFFF);
						// The size and name buttons both start with the generic listener, which
						// sends the file found two parents up; image, GIF and video rows swap in
						// their own listeners below.
						file_size_button.setOnClickListener(on_click_listener_click_on_file_name);

						// File name button
						file_button.setText(file_list[i].getName());
						file_button.setTextColor(textcolor);
						file_button.setTextSize(scalable_text_size);
						file_button.setBackgroundColor(backgroundcolor);
						file_button.setPadding(0, 0, 0, 0);
						file_button.setGravity(Gravity.START);
						file_button.setOnClickListener(on_click_listener_click_on_file_name);

						// File delete button
						Button file_delete_button = new Button(context);
						file_delete_button.setBackgroundColor(backgroundcolor);
						file_delete_button.setBackgroundResource(R.drawable.delete);
						file_delete_button.setLayoutParams(layout_universal_button);
						file_delete_button.setPadding(0, 0, 0, 0);
						file_delete_button.setGravity(Gravity.END);
						// Delete, copy and move sit in the action strip inside the container, so
						// their listeners also find the file two parents up.
						file_delete_button.setOnClickListener(on_click_listener_delete_file);

						// File copy button
						Button file_copy_button = new Button(context);
						file_copy_button.setBackgroundColor(backgroundcolor);
						file_copy_button.setBackgroundResource(R.drawable.copy_file);
						file_copy_button.setLayoutParams(layout_universal_button);
						file_copy_button.setPadding(0, 0, 0, 0);
						file_copy_button.setGravity(Gravity.END);
						file_copy_button.setOnClickListener(on_click_listener_copy);

						// File move button
						Button file_move_button = new Button(context);
						file_move_button.setBackgroundColor(backgroundcolor);
						file_move_button.setBackgroundResource(R.drawable.move_file);
						file_move_button.setLayoutParams(layout_universal_button);
						file_move_button.setPadding(0, 0, 0, 0);
						file_move_button.setGravity(Gravity.END);
						file_move_button.setOnClickListener(on_click_listener_move);

						// Build second layout
						file_layout.addView(file_button);
						file_layout.addView(file_size_button);

						// Build third layout
						file_button_layout.addView(file_delete_button);
						file_button_layout.addView(file_copy_button);
						file_button_layout.addView(file_move_button);

						/*
						 * Setup the tag of the container for fast retrieval of
						 * the file from the scrollview.
						 */
						file_container.setTag(file_tag);
						// Every listener in this row reads the container's tag; the spacer carries
						// the same File, so DeleteFile removes both rows together.
						file_container.setBackgroundColor(NEW_PROJECT_BUTTON_COLOR);
						file_container.addView(file_button_layout);
						file_container.addView(file_layout);

						// Add a preview image if it is an image file
						if (IsImageFile(file_list[i]))
						{
							// The preview kind is decided by the first matching test in the order
							// image, text, video, GIF; files matching none get no image.
							ImageView image_view = new ImageView(context);
							image_view.setPadding(9, 9, 9, 9);
							file_container.addView(image_view);
							/*
							 * Set the listener on the file image for event two;
							 * the image is clicked.
							 */
							image_view.setOnClickListener(on_click_listener_image_click_on_image);
							// Image and GIF rows route name clicks through the listener that
							// enforces PNG and texture sizes in the texture-picking modes.
							file_size_button.setOnClickListener(on_click_listener_click_on_file_name_image);
							file_button.setOnClickListener(on_click_listener_click_on_file_name_image);

							// Asynchronous decode the preview image for the
							// passed file.
							DecodeImageInBackground decode_thread = new DecodeImageInBackground(MemoryCache, image_view, context, maximum_preview_image_width);
							// Image previews share the LRU cache and are capped at
							// maximum_preview_image_width.
							list_of_decode_image_in_backgrond_tasks.add(decode_thread);
							decode_thread.execute(file_list[i]);
						}
						else if (IsTextFile(file_list[i]))
						{
							ImageView image_view = new ImageView(context);
							image_view.setPadding(9, 9, 9, 9);
							file_container.addView(image_view);
							image_view.setOnClickListener(on_click_listener_text_click_on_image);

							// Asynchronous decode the text preview.
							DecodeTextFileInBackground decode_thread = new DecodeTextFileInBackground(MemoryCache, image_view, maximum_image_dimension, HEIGHT_OF_TEXT_PREVIEW);
							// Text files, .gol project files among them, get a preview task sized
							// to the shorter screen side by HEIGHT_OF_TEXT_PREVIEW.
							list_of_decode_text_in_backgrond_tasks.add(decode_thread);
							decode_thread.execute(file_list[i]);
						}
						else if (IsVideoFile(file_list[i]))
						{
							ImageView image_view = new ImageView(context);
							image_view.setPadding(9, 9, 9, 9);
							file_container.addView(image_view);
							/*
							 * Set the listener on the file image for event two;
							 * the image is clicked.
							 */
							image_view.setOnClickListener(on_click_listener_video_click_on_image);
							// For video rows, clicks on the name and on the image send the file
							// without the texture checks.
							file_size_button.setOnClickListener(on_click_listener_click_on_file_name_video);
							file_button.setOnClickListener(on_click_listener_click_on_file_name_video);

							// Asynchronously render a video file.
							DecodeVideoInBackground decode_thread = new DecodeVideoInBackground(image_view, context, maximum_video_preview_image_width);
							// Video previews are capped at maximum_video_preview_image_width; like
							// the others, the task is registered before it starts.
							list_of_decode_video_in_backgrond_tasks.add(decode_thread);
							decode_thread.execute(file_list[i]);
						}
						else if (IsGifFile(file_list[i]))
						{
							// Add the image from the file
							ImageView image_view = new ImageView(context);
							image_view.setPadding(9, 9, 9, 9);
							file_container.addView(image_view);
							/*
							 * Set the listener on the file image for event two;
							 * the image is clicked.
							 */
							image_view.setOnClickListener(on_click_listener_image_click_on_image);
							// GIF rows use the image listeners, so in a texture-picking mode a GIF
							// is refused by the PNG test.
							file_size_button.setOnClickListener(on_click_listener_click_on_file_name_image);
							file_button.setOnClickListener(on_click_listener_click_on_file_name_image);

							// Asynchronously render a GIF file.
							DecodeGifInBackground decode_thread = new DecodeGifInBackground(image_view, context);
							list_of_decode_gif_in_backgrond_tasks.add(decode_thread);
							decode_thread.execute(file_list[i]);
						}

						// Add a spacer
						layout_of_rows.addView(spacer, position_of_view_to_insert);

						// Add the new list of items to the layout
						layout_of_rows.addView(file_container, position_of_view_to_insert);
					}
				}
			}

			// No child directories or files
			if (file_count == 0 && directory_count == 0)
			{
				// Calculate the amount of padding required for each folder in
				// the Scroll View
				int padding_calculator = 0;
				// The marker's indent counts slashes in the raw input path, with no cap, and gets
				// one extra step below so it sits one level deeper than the folder row.
				padding_calculator = input_path_to_folder.length() - input_path_to_folder.replace("/", "").length();
				int padding = padding_calculator * step_padding;

				// Linear layout for each folder
				LinearLayout empty_folder = new LinearLayout(context);
				// The marker's tag is the folder path with a fixed suffix. That is neither the
				// folder's path nor a path under it, but RemoveChildren and DeleteFolder match the
				// exact string to remove the marker.
				empty_folder.setBackgroundColor(Color.TRANSPARENT);
				empty_folder.setGravity(Gravity.START);
				empty_folder.setOrientation(LinearLayout.HORIZONTAL);

				// Special tag for folder identification purposes; it needs to
				// be different from those of the parent, brother or children
				File empty_tag = new File(input_path_to_folder + "hua78f56s");

				// Button marking an empty folder
				Button empty = new Button(context);
				empty.setTextColor(textcolor);
				empty.setTextSize(scalable_text_size);
				empty.setBackgroundColor(backgroundcolor);
				empty.setBackgroundResource(R.drawable.empty);
				empty.setLayoutParams(layout_universal_button);
				empty.setPadding(0, 0, 0, 0);
				empty.setGravity(Gravity.START);

				/*
				 * Setup the tag of the group for fast retrieval of folder from
				 * the scrollview.
				 */
				empty_folder.setTag(empty_tag);

				// Add all the group items to the layout of the group
				empty_folder.setPadding(padding + step_padding, 0, 0, 0);
				empty_folder.addView(empty);

				// Add the new list of items to the layout
				layout_of_rows.addView(empty_folder, position_of_view_to_insert);
			}
		}
		else
		{
			// Calculate the amount of padding required for each folder in the
			// Scroll View
			int padding_calculator = 0;
			// Same indent rule as the empty marker, uncapped, one step deeper than the folder.
			padding_calculator = input_path_to_folder.length() - input_path_to_folder.replace("/", "").length();
			int padding = padding_calculator * step_padding;

			// Linear layout for each folder
			LinearLayout empty_folder = new LinearLayout(context);
			empty_folder.setBackgroundColor(Color.TRANSPARENT);
			empty_folder.setOrientation(LinearLayout.VERTICAL);
			empty_folder.setGravity(Gravity.START);

			// Special tag for folder identification purposes; it needs to be
			// different from those of the parent, brother or children
			File file = new File(input_path_to_folder + "hua78f56s");

			// Button showing that no external storage is available
			Button empty = new Button(context);
			// Shown instead of any listing while external storage is not mounted; it carries the
			// same suffixed tag as the empty-folder marker.
			empty.setText("(" + "No external storage found on this device)");
			empty.setTextColor(textcolor);
			empty.setTextSize(scalable_text_size);
			empty.setBackgroundColor(backgroundcolor);
			empty.setPadding(0, 0, 0, 0);
			empty.setGravity(Gravity.START);

			/*
			 * Setup the tag of the group for fast retrieval of folder from the
			 * scrollview.
			 */
			empty_folder.setTag(file);

			// Add all the group items to the layout of the group
			empty_folder.setPadding(padding + step_padding, 0, 0, 0);
			empty_folder.addView(empty);

			// Add the new list of items to the layout
			layout_of_rows.addView(empty_folder, position_of_view_to_insert);
		}
	}

	/**
	 * Removes every row beneath input: the folder's entries and any deeper rows (tag paths under
	 * input + "/"), its empty marker and the new-project row, but not a sibling whose name
	 * merely starts with the folder's name. It walks from the
	 * end so that removals do not shift rows it has not visited yet. If anything was removed, the
	 * folder's own icon is set back to folded. Returns true when the folder was open. Every child
	 * must be a ViewGroup tagged with a File, or the casts fail.
	 */
	protected boolean RemoveChildren(String input, ViewGroup layout_of_all_folders_and_files)
	{
		/*
		 * File tree view has to be updated and old files need to go as the
		 * views are not cleared for each change.
		 */
		boolean tmp_bool = false;

		// File tree update from the top of the children
		for (int i = layout_of_all_folders_and_files.getChildCount() - 1; i != -1; i--)
		{
			// Every row is cast to ViewGroup and its tag to File; all row kinds built by
			// FileBrowser and CreateFolder satisfy both.
			ViewGroup group_folder = (ViewGroup) layout_of_all_folders_and_files.getChildAt(i);
			File child_file_tag = (File) group_folder.getTag();
			String child_file_tag_string = child_file_tag.getAbsolutePath();
			// For input '/a/App' this removes '/a/App/x', '/a/App/x/y', the card tagged '/a/App_'
			// and the suffixed empty marker, but keeps '/a/App' itself and a sibling '/a/App2'.
			if (child_file_tag_string.startsWith(input + "/") || child_file_tag_string.equals(input + "_") || child_file_tag_string.equals(input + "hua78f56s"))
			{
				tmp_bool = true;
				group_folder.removeAllViews();
				layout_of_all_folders_and_files.removeView(group_folder);
			}
		}

		// Reset the icon of the folder that was folded back
		for (int i = layout_of_all_folders_and_files.getChildCount() - 1; i != -1; i--)
		{
			ViewGroup group_folder = (ViewGroup) layout_of_all_folders_and_files.getChildAt(i);
			File child_file_tag = (File) group_folder.getTag();
			// Only the folder's own row is touched, and only if something was removed, so opening
			// a folder keeps the unfolded icon the click listener has just set.
			if (child_file_tag.getAbsolutePath().equals(input) && !child_file_tag.isFile())
			{
				if (tmp_bool)
				{
					// Child 0 of an ordinary folder row is its expand icon.
					Button folder_folded_button = (Button) group_folder.getChildAt(0);
					folder_folded_button.setBackgroundResource(R.drawable.folder_folded);
				}
			}
		}
		return tmp_bool;
	}

	/**
	 * Asks for confirmation in a dialog from DialogCreator.SemiTransparent. Delete removes every
	 * row tagged with the file's path, then deletes the file and reports the outcome in the shared
	 * toast; Cancel only dismisses.
	 */
	protected final void DeleteFile(final File file)
	{
		// Get the context
		final Context context = getBaseContext();

		// Dialog elements
		LinearLayout layout = new LinearLayout(this);
		final Button delete = new Button(this);
		final Button cancel = new Button(this);
		final Dialog dialog;

		TextView message = new TextView(FileBrowserGOL.this);
		message.setTextColor(0xFF000000);
		message.setTextSize(scalable_text_size);
		message.setText(getResources().getString(R.string.file_manager_message_0) + " " + file.getName() + "?");
		message.setGravity(Gravity.CENTER);

		// Set text on buttons
		delete.setText(getResources().getString(R.string.file_manager_message_delete));
		delete.setTextColor(0xAA000000);
		cancel.setText(getResources().getString(R.string.file_manager_message_cancel));
		cancel.setTextColor(0xAA000000);

		// Set layout
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFAAAAAA);

		// Add views to the linear layouts
		layout.addView(message);
		layout.addView(delete);
		layout.addView(cancel);

		// Create dialog
		final Dialog cancel_dialog = DialogCreator.SemiTransparent(FileBrowserGOL.this, dialog_width_short, new DialogInterface.OnDismissListener()
		{
			// Nothing extra happens when the dialog is dismissed.
			@Override
			public void onDismiss(DialogInterface arg0)
			{
			}
		}, layout);

		dialog = cancel_dialog;

		// Delete file
		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Remove the file from the view
				if (scrollview != null && scrollview.getChildCount() > 0)
				{
					// Get the current file scrollview path.
					String path_cache = file.getAbsolutePath();

					ViewGroup folder_group = (ViewGroup) scrollview.getChildAt(0);
					if (folder_group.getChildCount() > 0)
					{
						// Walks backwards so that removing a row does not shift rows not yet
						// visited; both the file's container and its spacer match the path.
						for (int i = folder_group.getChildCount() - 1; i >= 0; i--)
						{
							ViewGroup folder_group_group = (ViewGroup) folder_group.getChildAt(i);
							File file = (File) folder_group_group.getTag();
							String path = file.getAbsolutePath();
							if (path_cache.equals(path))
							{
								folder_group_group.removeAllViews();
								folder_group.removeView(folder_group_group);
							}
						}
					}
				}

				// Get the file name
				String file_name = file.getName();
				// File.delete returns false when nothing was deleted, and the toast then reports
				// the failure.
				if (file.delete())
				{
					if (toast != null)
					{
						toast.cancel();
					}
					toast = Toast.makeText(context, "App has deleted file " + file_name, Toast.LENGTH_SHORT);
					toast.show();
				}
				else
				{
					if (toast != null)
					{
						toast.cancel();
					}
					toast = Toast.makeText(context, "App failed to delete file " + file_name + "." + " Not App's fault.", Toast.LENGTH_SHORT);
					toast.show();
				}

				// Close the dialog
				dialog.dismiss();
			}
		});

		// Cancel dialog
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cancel_dialog.dismiss();
			}
		});
	}

	/**
	 * Asks for a name and creates a folder inside file. If the parent's row is open, a new folder
	 * row is inserted directly below it; otherwise the tree is left alone and the folder appears
	 * the next time the parent is expanded.
	 */
	protected final void CreateFolder(final File file)
	{
		// Reference to the main scroll view
		final ScrollView mainscrollview = scrollview;

		// Get application context
		final Context context = getBaseContext();

		// Dialog view elements
		final EditText text = new EditText(this);
		final LinearLayout layout = new LinearLayout(this);
		final Button OK_button = new Button(this);
		final Button cancel_button = new Button(this);
		final Dialog dialog;
		final Dialog cancel_dialog;

		TextView title = new TextView(FileBrowserGOL.this);
		title.setTextColor(0xFF000000);
		title.setTextSize(scalable_text_size);
		title.setText(getResources().getString(R.string.file_manager_message_1));
		title.setGravity(Gravity.CENTER);

		// Set text on buttons
		OK_button.setText(getResources().getString(R.string.file_manager_message_create));
		OK_button.setTextColor(0xAA000000);
		cancel_button.setText(getResources().getString(R.string.file_manager_message_cancel));
		cancel_button.setTextColor(0xAA000000);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFAAAAAA);

		text.setBackgroundColor(0xFFAAAAAA);
		text.setInputType(InputType.TYPE_CLASS_TEXT);
		text.setHint(getResources().getString(R.string.file_manager_message_2));
		text.setHintTextColor(0xAA000000);
		text.setTextColor(0xFF000000);
		text.setTextSize(scalable_text_size);

		layout.addView(title);
		layout.addView(text);
		layout.addView(OK_button);
		layout.addView(cancel_button);
		cancel_dialog = DialogCreator.SemiTransparent(FileBrowserGOL.this, dialog_width_short, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
			}
		}, layout);
		dialog = cancel_dialog;

		OK_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Get the name of the file from the edit text element
				String file_name = text.getText().toString();

				// Get a default name if one is not present
				if (file_name.equals(""))
				{
					// An empty name falls back to the hint text resource.
					file_name = getResources().getString(R.string.file_manager_message_2);
				}

				// Create a reference to the new file
				final File new_file = new File(file, file_name);

				// Copy of file reference
				final File copy_file = new File(file.getPath());

				// Write permission is checked on the parent folder; on failure the method returns
				// before the dismiss at the end, so the dialog stays open.
				if (!copy_file.canWrite())
				{
					if (toast != null)
					{
						toast.cancel();
					}
					toast = Toast.makeText(context, "App doesn't have system permission to write to " + copy_file.getPath() + "." + " Not App's fault.", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}

				// Create the new folder
				if (new_file.mkdir())
				{
					// mkdir returns false if the folder exists or cannot be made; that case also
					// returns before the dismiss, leaving the dialog open.
					if (toast != null)
					{
						toast.cancel();
					}
					toast = Toast.makeText(context, "App has created " + new_file.getPath(), Toast.LENGTH_SHORT);
					toast.show();
				}
				else
				{
					if (toast != null)
					{
						toast.cancel();
					}
					toast = Toast.makeText(context, "App failed to create " + new_file.getPath() + " Not App's fault.", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}

				if (mainscrollview != null && mainscrollview.getChildCount() > 0)
				{
					// Get the folder where the new folder should be created
					final String file_tag = file.getAbsolutePath();

					// Get the parent...
					ViewGroup linearlayout_folders = (ViewGroup) mainscrollview.getChildAt(0);

					// Get the amount of folders for this file, if any.
					int file_count = 0;
					// Counts rows whose tag path contains the parent's path. The parent's own row
					// counts once, so a count above 1 means some row for its entries, or its empty
					// marker, is on screen: an open '/a/App' showing child '/a/App/x' gives 2.
					if (linearlayout_folders.getChildCount() > 0)
					{
						for (int i = linearlayout_folders.getChildCount() - 1; i >= 0; i--)
						{
							ViewGroup layout_for_current_file = (ViewGroup) linearlayout_folders.getChildAt(i);
							File layout_file = (File) layout_for_current_file.getTag();
							String layout_file_tag = layout_file.getAbsolutePath();

							if (layout_file_tag.contains(file_tag))
							{
								file_count++;
							}
						}
					}
					else
					{
						file_count = 0;
					}

					/*
					 * Find the correct position of the GUI to place the new
					 * folder by reversing through the parent children.
					 */
					if (linearlayout_folders.getChildCount() > 0)
					{
						// Walks backwards, so inserting at i + 1 only shifts rows already visited.
						for (int i = linearlayout_folders.getChildCount() - 1; i >= 0; i--)
						{
							ViewGroup folder_group = (ViewGroup) linearlayout_folders.getChildAt(i);
							File folder_tag_file = (File) folder_group.getTag();
							String folder_tag = folder_tag_file.getAbsolutePath();

							// Only the row whose tag equals the parent folder gets the new row
							// after it.
							if (file_tag.equals(folder_tag))
							{
								// Is the folder currently unfolded?
								if (file_count > 1)
								{
									String new_file_tag = new_file.getAbsolutePath();

									Point point = new Point();
									display.getSize(point);
									// Same name-length rule as FileBrowser, but this copy leaves
									// step_padding unchanged.
									int number_of_characters_per_filename = 100;
									if (point.x < 1200)
									{
										number_of_characters_per_filename = 70;
									}
									else if (point.x < 900)
									{
										number_of_characters_per_filename = 50;
									}
									else if (point.x < 600)
									{
										number_of_characters_per_filename = 30;
									}
									else if (point.x < 399)
									{
										number_of_characters_per_filename = 18;
									}

									int padding_calculator = 0;
									// Indent from the new folder's own path, one step deeper than
									// its parent's row.
									padding_calculator = new_file_tag.length() - new_file_tag.replace("/", "").length();
									int padding = padding_calculator * step_padding;
									if (padding > point.x - 64)
									{
										padding = point.x - 64;
									}

									// Linear layout for each folder
									LinearLayout group_folder = new LinearLayout(context);
									group_folder.setBackgroundColor(Color.TRANSPARENT);
									group_folder.setOrientation(LinearLayout.HORIZONTAL);
									group_folder.setGravity(Gravity.START);

									// Button is used to expand and contract the
									// file tree view
									Button folder_folded_button = new Button(context);

									// Button for opening the folder
									Button folder = new Button(context);

									// Button for creating a new folder
									Button folder_create = new Button(context);

									// Button for deleting an existing folder
									// file
									Button folder_delete = new Button(context);

									// Create the tag for the folder
									File file = new File(new_file.getAbsolutePath());

									// Setup the static folder button
									folder_folded_button.setTextColor(textcolor);
									folder_folded_button.setTextSize(scalable_text_size);
									folder_folded_button.setBackgroundColor(backgroundcolor);
									folder_folded_button.setBackgroundResource(R.drawable.folder_folded);
									folder_folded_button.setLayoutParams(layout_universal_button);
									folder_folded_button.setPadding(0, 0, 0, 0);
									folder_folded_button.setGravity(Gravity.START);

									// Setup the "click to open folder" button
									folder.setTag(file);
									folder.setTextColor(textcolor);
									folder.setTextSize(scalable_text_size);
									folder.setBackgroundColor(backgroundcolor);
									folder.setPadding(0, 0, 0, 0);
									folder.setGravity(Gravity.START);

									// Set the text of the child folder to be
									// created
									String folder_text;
									if (number_of_characters_per_filename > file.getName().length())
									{
										folder_text = file.getName().substring(0, file.getName().length());
									}
									else
									{
										folder_text = file.getName().substring(0, number_of_characters_per_filename) + "...";
									}
									folder.setText(folder_text);
									if (point.x > padding + 64 + 9)
									{
										folder.setWidth(point.x / 4);
									}

									// Setup the "create folder" button
									folder_create.setTag(file);
									folder_create.setBackgroundColor(backgroundcolor);
									folder_create.setPadding(0, 0, 0, 0);
									folder_create.setGravity(Gravity.START);
									folder_create.setBackgroundResource(R.drawable.new_folder);
									folder_create.setLayoutParams(layout_universal_button);

									// Setup the "delete folder" button
									folder_delete.setTag(file);
									folder_delete.setBackgroundColor(backgroundcolor);
									folder_delete.setPadding(0, 0, 0, 0);
									folder_delete.setGravity(Gravity.START);
									folder_delete.setBackgroundResource(R.drawable.delete);
									folder_delete.setLayoutParams(layout_universal_button);

									/*
									 * Setup the tag of the group for fast
									 * retrieval of folder from the scrollview.
									 */
									group_folder.setTag(file);

									// Add all the group items to the layout of
									// the group
									group_folder.setPadding(padding, 0, 0, 0);
									// Unlike rows built by FileBrowser, this row has no create-PNG
									// button in any mode.
									group_folder.addView(folder_folded_button);
									group_folder.addView(folder);
									group_folder.addView(folder_create);
									group_folder.addView(folder_delete);

									// Set the click listeners
									folder_folded_button.setOnClickListener(on_click_listener_folder);
									folder.setOnClickListener(on_click_listener_folder);
									folder_create.setOnClickListener(on_click_listener_create_folder);
									folder_delete.setOnClickListener(on_click_listener_delete_folder);

									// Placed directly under the parent row, above the parent's
									// other entries.
									linearlayout_folders.addView(group_folder, i + 1);
								}
							}
						}
					}
				}

				// Close the dialog
				dialog.dismiss();
			}
		});
		cancel_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cancel_dialog.dismiss();
			}
		});
	}

	/**
	 * Confirms, then deletes the folder with everything inside it and removes its rows from the
	 * tree. Failures show a toast and return before the dismiss, leaving the dialog open.
	 */
	protected final void DeleteFolder(final File file)
	{
		// Reference to the main scroll view
		final ScrollView mainscrollview = scrollview;

		// Get the context
		final Context context = getBaseContext();

		// Dialog elements
		LinearLayout layout = new LinearLayout(this);
		final Button delete = new Button(this);
		final Button cancel = new Button(this);
		final Dialog dialog;

		TextView message = new TextView(FileBrowserGOL.this);
		message.setTextColor(0xFF000000);
		message.setTextSize(scalable_text_size);
		message.setText(getResources().getString(R.string.file_manager_message_3) + " " + file.getPath() + "?");
		message.setGravity(Gravity.CENTER);

		// Set text on buttons
		delete.setText(getResources().getString(R.string.file_manager_message_delete));
		delete.setTextColor(0xAA000000);
		cancel.setText(getResources().getString(R.string.file_manager_message_cancel));
		cancel.setTextColor(0xAA000000);

		// Set layout
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFAAAAAA);

		// Add views to the linear layouts
		layout.addView(message);
		layout.addView(delete);
		layout.addView(cancel);

		// Create dialog
		final Dialog cancel_dialog = DialogCreator.SemiTransparent(FileBrowserGOL.this, dialog_width_short, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
			}
		}, layout);

		dialog = cancel_dialog;

		// Delete folder
		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Get the folder tag
				String file_tag = file.getAbsolutePath();

				File copy_file = new File(file.getPath());
				// Checked on the folder itself, not on its parent.
				if (!copy_file.canWrite())
				{
					if (toast != null)
					{
						toast.cancel();
					}
					toast = Toast.makeText(context, "App doesn't have system permission to delete " + copy_file.getPath() + "." + " Not App's fault.", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}

				// True only when the folder itself is gone, which requires all of its contents to
				// be deleted first.
				boolean is_file_removed = RecursiveDeletion(file);
				if (is_file_removed)
				{
					if (toast != null)
					{
						toast.cancel();
					}
					toast = Toast.makeText(context, "App has deleted " + file_tag, Toast.LENGTH_SHORT);
					toast.show();
				}
				else
				{
					if (toast != null)
					{
						toast.cancel();
					}
					toast = Toast.makeText(context, "App failed to delete " + file_tag + " Not App's fault.", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}

				// Remove the folder from the view
				if (is_file_removed && mainscrollview != null && mainscrollview.getChildCount() > 0)
				{
					// The folder row, every row beneath it, and the markers whose tags are its
					// path plus a suffix go; a sibling whose name merely starts the same stays.
					ViewGroup folder_group = (ViewGroup) mainscrollview.getChildAt(0);
					if (folder_group.getChildCount() > 0)
					{
						for (int i = folder_group.getChildCount() - 1; i >= 0; i--)
						{
							ViewGroup folder_group_group = (ViewGroup) folder_group.getChildAt(i);
							File file = (File) folder_group_group.getTag();
							String path = file.getAbsolutePath();
							if (path.equals(file_tag) || path.startsWith(file_tag + "/") || path.equals(file_tag + "_") || path.equals(file_tag + "hua78f56s"))
							{
								folder_group_group.removeAllViews();
								folder_group.removeView(folder_group_group);
							}
						}
					}
				}

				// Close the dialog
				dialog.dismiss();
			}
		});

		// Cancel dialog
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cancel_dialog.dismiss();
			}
		});
	}

	/**
	 * Handles the destination picked in the copy or move activity; the destination is the path of
	 * the returned intent's data. It shows a dialog for the new name and, for six text types, a
	 * choice of extension, then starts the copy task from file_to_copy. Cancelled results and
	 * unknown request codes are ignored.
	 */
	@Override
	protected void onActivityResult(final int request_code, final int result_code, Intent intent)
	{
		// Get application context, used in copy file dialog
		final Context context = getBaseContext();

		// Ensure valid result.
		if (result_code != RESULT_OK)
		{
			return;
		}

		// Set bool
		final boolean bool_move_or_copy;

		// These codes match StartCopyFileActivity and StartMoveFileActivity; bool_move_or_copy
		// true means move.
		if (request_code == 5757575)
		{
			bool_move_or_copy = false;
		}
		else if (request_code == 9393939)
		{
			bool_move_or_copy = true;
		}
		else
		{
			return;
		}

		// Dialog view
		final LinearLayout layout = new LinearLayout(this);
		final Button copy = new Button(this);
		final Button cancel = new Button(this);
		final EditText file_name = new EditText(this);
		final Dialog dialog;

		// Get file path passed from copy dialog
		final String input = intent.getData().getPath();

		// Radio buttons for selecting the extension type
		final RadioButton txt_radio_button = new RadioButton(this);
		final RadioButton doc_radio_button = new RadioButton(this);
		final RadioButton css_radio_button = new RadioButton(this);
		final RadioButton class_radio_button = new RadioButton(this);
		final RadioButton java_radio_button = new RadioButton(this);
		final RadioButton xml_radio_button = new RadioButton(this);

		// Radio button labels for selecting the extension type
		final TextView txt_radio_group_button_label = new TextView(this);
		final TextView doc_radio_group_button_label = new TextView(this);
		final TextView css_radio_group_button_label = new TextView(this);
		final TextView class_radio_group_button_label = new TextView(this);
		final TextView java_radio_group_button_label = new TextView(this);
		final TextView xml_radio_group_button_label = new TextView(this);

		// Radio group for storing the elements selecting the extension type
		final RadioGroup radiogroup = new RadioGroup(this);
		final HorizontalScrollView scrollviewhorizontal_radio_group = new HorizontalScrollView(context);

		// Extension string
		final String extension;
		// The extension keeps its dot: 'notes.tar.txt' gives '.txt', and a name without a dot
		// gives an empty string.
		if (file_to_copy == null)
		{
			extension = "";
		}
		else
		{
			if (file_to_copy.getName().lastIndexOf('.') == -1)
			{
				extension = "";
			}
			else
			{
				extension = file_to_copy.getName().substring(file_to_copy.getName().lastIndexOf('.'), file_to_copy.getName().length());
			}
		}

		// Create main dialog
		radiogroup.setOrientation(RadioGroup.HORIZONTAL);

		// Set the label of the text file type radio buttons
		txt_radio_group_button_label.setText(getResources().getString(R.string.file_manager_message_4) + " .TXT");
		txt_radio_group_button_label.setTextColor(0xFF000000);
		txt_radio_group_button_label.setTextSize(scalable_text_size);

		// Set the label of the text file type radio buttons
		doc_radio_group_button_label.setText("   " + ".DOC");
		doc_radio_group_button_label.setTextColor(0xFF000000);
		doc_radio_group_button_label.setTextSize(scalable_text_size);

		// Set the label of the text file type radio buttons
		css_radio_group_button_label.setText("   " + ".CSS");
		css_radio_group_button_label.setTextColor(0xFF000000);
		css_radio_group_button_label.setTextSize(scalable_text_size);

		// Set the label of the text file type radio buttons
		class_radio_group_button_label.setText("   " + ".CLASS");
		class_radio_group_button_label.setTextColor(0xFF000000);
		class_radio_group_button_label.setTextSize(scalable_text_size);

		// Set the label of the text file type radio buttons
		java_radio_group_button_label.setText("   " + ".JAVA");
		java_radio_group_button_label.setTextColor(0xFF000000);
		java_radio_group_button_label.setTextSize(scalable_text_size);

		// Set the label of the text file type radio buttons
		xml_radio_group_button_label.setText("   " + ".XML");
		xml_radio_group_button_label.setTextColor(0xFF000000);
		xml_radio_group_button_label.setTextSize(scalable_text_size);

		// Set text on buttons
		if (bool_move_or_copy)
		{
			copy.setText(getResources().getString(R.string.file_manager_message_move));
		}
		else
		{
			copy.setText(getResources().getString(R.string.file_manager_message_copy));
		}
		copy.setTextColor(0xAA000000);
		copy.setTextSize(scalable_text_size);
		cancel.setText(getResources().getString(R.string.file_manager_message_cancel));
		cancel.setTextColor(0xAA000000);
		cancel.setTextSize(scalable_text_size);

		// Add view attributes
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(0xFFAAAAAA);
		file_name.setInputType(InputType.TYPE_CLASS_TEXT);
		// The hint shows the source's full name; leaving the field empty uses that name without
		// its extension.
		file_name.setHint(file_to_copy != null ? file_to_copy.getName() : "");
		file_name.setHintTextColor(0xAA000000);
		file_name.setTextColor(0xFF000000);
		file_name.setTextSize(scalable_text_size);

		// Set layout
		scrollviewhorizontal_radio_group.addView(radiogroup);

		// Add views to the linear layouts
		radiogroup.addView(txt_radio_group_button_label);
		// Labels and buttons alternate inside one RadioGroup, which keeps at most one of its
		// RadioButtons checked; the TextViews are only labels.
		radiogroup.addView(txt_radio_button);
		radiogroup.addView(doc_radio_group_button_label);
		radiogroup.addView(doc_radio_button);
		radiogroup.addView(css_radio_group_button_label);
		radiogroup.addView(css_radio_button);
		radiogroup.addView(class_radio_group_button_label);
		radiogroup.addView(class_radio_button);
		radiogroup.addView(java_radio_group_button_label);
		radiogroup.addView(java_radio_button);
		radiogroup.addView(xml_radio_group_button_label);
		radiogroup.addView(xml_radio_button);

		// Add views to the main layout
		layout.addView(file_name);
		// Compared case-sensitively, so a '.TXT' source gets no extension choice.
		if (extension.equals(".txt") || extension.equals(".doc") || extension.equals(".css") || extension.equals(".class") || extension.equals(".java") || extension.equals(".xml"))
		{
			layout.addView(scrollviewhorizontal_radio_group);
		}
		layout.addView(copy);
		layout.addView(cancel);

		// Create cancel dialog
		final Dialog cancel_dialog = DialogCreator.SemiTransparent(FileBrowserGOL.this, dialog_width_short, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
			}
		}, layout);

		dialog = cancel_dialog;

		// Add the on click listeners
		copy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Do nothing if no file was chosen for copying
				if (file_to_copy == null)
				{
					// Returns without dismissing, so the dialog stays open when no source was set.
					return;
				}

				// Get the file name
				String file_name_string = file_name.getText().toString();
				if (file_name_string.equals(""))
				{
					if (file_to_copy.getName().lastIndexOf('.') == -1)
					{
						file_name_string = file_to_copy.getName();
					}
					else
					{
						// With no typed name, 'report.txt' becomes 'report'; the extension is
						// added back separately.
						file_name_string = file_to_copy.getName().substring(0, file_to_copy.getName().lastIndexOf('.'));
					}
				}

				// Get the extension
				String copy_file_extension = extension;

				// Find the correct extension
				if (txt_radio_button.isChecked())
				{
					// A checked radio button overrides the source's extension; with none checked,
					// the source's extension is kept.
					copy_file_extension = ".txt";
				}
				else if (doc_radio_button.isChecked())
				{
					copy_file_extension = ".doc";
				}
				else if (css_radio_button.isChecked())
				{
					copy_file_extension = ".css";
				}
				else if (class_radio_button.isChecked())
				{
					copy_file_extension = ".class";
				}
				else if (java_radio_button.isChecked())
				{
					copy_file_extension = ".java";
				}
				else if (xml_radio_button.isChecked())
				{
					copy_file_extension = ".xml";
				}

				// Create copy file asynchronous task
				if (file_to_copy.isFile() && file_to_copy.exists())
				{
					// The task receives the shared toast, the tree view, the destination path, the
					// base name, the extension and the move flag, and is started with the source
					// file; a source that no longer exists is skipped.
					CopyFileFileBrowserGOL copy_file = new CopyFileFileBrowserGOL(FileBrowserGOL.this, toast, scrollview, input, file_name_string, copy_file_extension, bool_move_or_copy);
					copy_file.execute(file_to_copy);
				}

				// Close the dialog
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Close the dialog
				dialog.dismiss();
			}
		});
	}

	/**
	 * Offers a name field and two rows of size choices. When its dialog is dismissed, it writes a
	 * single-color PNG of the chosen width and height into file and passes it to SendFile. The
	 * dialog has no OK button, so dismissal is the only trigger; an empty name or a missing height
	 * or width writes nothing.
	 */
	private final void CreatePNGFile(final File file)
	{
		// Dialogs and elements
		final EditText name_of_file = new EditText(this);
		final ScrollView scrollview = new ScrollView(this);
		final HorizontalScrollView horizontal_layout_container_one = new HorizontalScrollView(this);
		final HorizontalScrollView horizontal_layout_container_two = new HorizontalScrollView(this);
		final LinearLayout layout = new LinearLayout(this);
		final LinearLayout horizontal_layout_one = new LinearLayout(this);
		final LinearLayout horizontal_layout_two = new LinearLayout(this);
		final TextView height_textview = new TextView(this);
		final TextView width_textview = new TextView(this);
		final TextView height_64_textview = new TextView(this);
		final TextView height_128_textview = new TextView(this);
		final TextView height_256_textview = new TextView(this);
		final TextView height_512_textview = new TextView(this);
		final TextView height_1024_textview = new TextView(this);
		final TextView height_2048_textview = new TextView(this);
		final TextView width_64_textview = new TextView(this);
		final TextView width_128_textview = new TextView(this);
		final TextView width_256_textview = new TextView(this);
		final TextView width_512_textview = new TextView(this);
		final TextView width_1024_textview = new TextView(this);
		final TextView width_2048_textview = new TextView(this);
		final RadioButton height_64_radiobutton = new RadioButton(this);
		final RadioButton height_128_radiobutton = new RadioButton(this);
		final RadioButton height_256_radiobutton = new RadioButton(this);
		final RadioButton height_512_radiobutton = new RadioButton(this);
		final RadioButton height_1024_radiobutton = new RadioButton(this);
		final RadioButton height_2048_radiobutton = new RadioButton(this);
		final RadioButton width_64_radiobutton = new RadioButton(this);
		final RadioButton width_128_radiobutton = new RadioButton(this);
		final RadioButton width_256_radiobutton = new RadioButton(this);
		final RadioButton width_512_radiobutton = new RadioButton(this);
		final RadioButton width_1024_radiobutton = new RadioButton(this);
		final RadioButton width_2048_radiobutton = new RadioButton(this);
		final RadioGroup radiogroup_height = new RadioGroup(this);
		final RadioGroup radiogroup_width = new RadioGroup(this);

		// Add attributes to the scroll view and its elements
		scrollview.addView(layout);
		// The dialog body is a scroll view holding the name field above the two size rows, each
		// row in its own horizontal scroll view.
		layout.addView(name_of_file);
		layout.addView(horizontal_layout_container_one);
		layout.addView(horizontal_layout_container_two);
		horizontal_layout_container_one.addView(horizontal_layout_one);
		horizontal_layout_container_two.addView(horizontal_layout_two);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		radiogroup_height.setGravity(Gravity.CENTER);
		radiogroup_height.setOrientation(LinearLayout.HORIZONTAL);
		radiogroup_width.setGravity(Gravity.CENTER);
		radiogroup_width.setOrientation(LinearLayout.HORIZONTAL);
		horizontal_layout_one.addView(radiogroup_height);
		horizontal_layout_one.setOrientation(LinearLayout.HORIZONTAL);
		horizontal_layout_one.setGravity(Gravity.CENTER);
		// Both size rows start tinted red and lose the tint once a size in that row is checked.
		horizontal_layout_one.setBackgroundColor(0xFFFF9999);
		horizontal_layout_two.addView(radiogroup_width);
		horizontal_layout_two.setOrientation(LinearLayout.HORIZONTAL);
		horizontal_layout_two.setGravity(Gravity.CENTER);
		horizontal_layout_two.setBackgroundColor(0xFFFF9999);
		name_of_file.setInputType(InputType.TYPE_CLASS_TEXT);
		name_of_file.setHint(getResources().getString(R.string.file_browser_12));
		name_of_file.setTextColor(0xAA000000);
		name_of_file.setTextSize(10.0f);
		name_of_file.setGravity(Gravity.START);
		height_textview.setText(getResources().getString(R.string.file_browser_1));
		height_textview.setTextColor(0xAA000000);
		height_textview.setTextSize(10.0f);
		height_textview.setGravity(Gravity.START);
		height_textview.setPadding(0, 0, 30, 0);
		height_64_textview.setText(getResources().getString(R.string.file_browser_3));
		height_64_textview.setTextColor(0xAA000000);
		height_64_textview.setTextSize(10.0f);
		height_64_textview.setGravity(Gravity.START);
		height_128_textview.setText(getResources().getString(R.string.file_browser_4));
		height_128_textview.setTextColor(0xAA000000);
		height_128_textview.setTextSize(10.0f);
		height_128_textview.setGravity(Gravity.START);
		height_256_textview.setText(getResources().getString(R.string.file_browser_5));
		height_256_textview.setTextColor(0xAA000000);
		height_256_textview.setTextSize(10.0f);
		height_256_textview.setGravity(Gravity.START);
		height_512_textview.setText(getResources().getString(R.string.file_browser_6));
		height_512_textview.setTextColor(0xAA000000);
		height_512_textview.setTextSize(10.0f);
		height_512_textview.setGravity(Gravity.START);
		height_1024_textview.setText(getResources().getString(R.string.file_browser_7));
		height_1024_textview.setTextColor(0xAA000000);
		height_1024_textview.setTextSize(10.0f);
		height_1024_textview.setGravity(Gravity.START);
		height_2048_textview.setText(getResources().getString(R.string.file_browser_8));
		height_2048_textview.setTextColor(0xAA000000);
		height_2048_textview.setTextSize(10.0f);
		height_2048_textview.setGravity(Gravity.START);
		width_textview.setText(getResources().getString(R.string.file_browser_2));
		width_textview.setTextColor(0xAA000000);
		width_textview.setTextSize(10.0f);
		width_textview.setGravity(Gravity.START);
		width_textview.setPadding(0, 0, 30, 0);
		width_64_textview.setText(getResources().getString(R.string.file_browser_3));
		width_64_textview.setTextColor(0xAA000000);
		width_64_textview.setTextSize(10.0f);
		width_64_textview.setGravity(Gravity.START);
		width_128_textview.setText(getResources().getString(R.string.file_browser_4));
		width_128_textview.setTextColor(0xAA000000);
		width_128_textview.setTextSize(10.0f);
		width_128_textview.setGravity(Gravity.START);
		width_256_textview.setText(getResources().getString(R.string.file_browser_5));
		width_256_textview.setTextColor(0xAA000000);
		width_256_textview.setTextSize(10.0f);
		width_256_textview.setGravity(Gravity.START);
		width_512_textview.setText(getResources().getString(R.string.file_browser_6));
		width_512_textview.setTextColor(0xAA000000);
		width_512_textview.setTextSize(10.0f);
		width_512_textview.setGravity(Gravity.START);
		width_1024_textview.setText(getResources().getString(R.string.file_browser_7));
		width_1024_textview.setTextColor(0xAA000000);
		width_1024_textview.setTextSize(10.0f);
		width_1024_textview.setGravity(Gravity.START);
		width_2048_textview.setText(getResources().getString(R.string.file_browser_8));
		width_2048_textview.setTextColor(0xAA000000);
		width_2048_textview.setTextSize(10.0f);
		width_2048_textview.setGravity(Gravity.START);

		// Add views to the main radiogroup
		radiogroup_height.addView(height_textview);
		// Sizes are listed from largest to smallest, each label before its radio button.
		radiogroup_height.addView(height_2048_textview);
		radiogroup_height.addView(height_2048_radiobutton);
		radiogroup_height.addView(height_1024_textview);
		radiogroup_height.addView(height_1024_radiobutton);
		radiogroup_height.addView(height_512_textview);
		radiogroup_height.addView(height_512_radiobutton);
		radiogroup_height.addView(height_256_textview);
		radiogroup_height.addView(height_256_radiobutton);
		radiogroup_height.addView(height_128_textview);
		radiogroup_height.addView(height_128_radiobutton);
		radiogroup_height.addView(height_64_textview);
		radiogroup_height.addView(height_64_radiobutton);

		// Add views to the main radiogroup
		radiogroup_width.addView(width_textview);
		radiogroup_width.addView(width_2048_textview);
		radiogroup_width.addView(width_2048_radiobutton);
		radiogroup_width.addView(width_1024_textview);
		radiogroup_width.addView(width_1024_radiobutton);
		radiogroup_width.addView(width_512_textview);
		radiogroup_width.addView(width_512_radiobutton);
		radiogroup_width.addView(width_256_textview);
		radiogroup_width.addView(width_256_radiobutton);
		radiogroup_width.addView(width_128_textview);
		radiogroup_width.addView(width_128_radiobutton);
		radiogroup_width.addView(width_64_textview);
		radiogroup_width.addView(width_64_radiobutton);

		// Highlight the height row until a height is chosen
		radiogroup_height.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int i)
			{
				// Any checked height clears the tint; with none checked the tint returns.
				if (height_64_radiobutton.isChecked() || height_128_radiobutton.isChecked() || height_256_radiobutton.isChecked() || height_512_radiobutton.isChecked() || height_1024_radiobutton.isChecked() || height_2048_radiobutton.isChecked())
				{
					horizontal_layout_one.setBackgroundColor(backgroundcolor);
				}
				else
				{
					horizontal_layout_one.setBackgroundColor(0xFFFF9999);
				}
			}
		});

		// Highlight the width row until a width is chosen
		radiogroup_width.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int i)
			{
				if (width_64_radiobutton.isChecked() || width_128_radiobutton.isChecked() || width_256_radiobutton.isChecked() || width_512_radiobutton.isChecked() || width_1024_radiobutton.isChecked() || width_2048_radiobutton.isChecked())
				{
					horizontal_layout_two.setBackgroundColor(backgroundcolor);
				}
				else
				{
					horizontal_layout_two.setBackgroundColor(0xFFFF9999);
				}
			}
		});

		// Create and show the dialog; the file is created when it is dismissed
		DialogCreator.SemiTransparent(FileBrowserGOL.this, dialog_width_short, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
				// -1 marks a dimension that was not chosen; each RadioGroup allows one checked
				// button, so at most one assignment per dimension takes effect.
				int height = -1;
				int width = -1;

				if (height_64_radiobutton.isChecked())
				{
					height = 64;
				}
				if (height_128_radiobutton.isChecked())
				{
					height = 128;
				}
				if (height_256_radiobutton.isChecked())
				{
					height = 256;
				}
				if (height_512_radiobutton.isChecked())
				{
					height = 512;
				}
				if (height_1024_radiobutton.isChecked())
				{
					height = 1024;
				}
				if (height_2048_radiobutton.isChecked())
				{
					height = 2048;
				}
				if (width_64_radiobutton.isChecked())
				{
					width = 64;
				}
				if (width_128_radiobutton.isChecked())
				{
					width = 128;
				}
				if (width_256_radiobutton.isChecked())
				{
					width = 256;
				}
				if (width_512_radiobutton.isChecked())
				{
					width = 512;
				}
				if (width_1024_radiobutton.isChecked())
				{
					width = 1024;
				}
				if (width_2048_radiobutton.isChecked())
				{
					width = 2048;
				}
				String file_name = name_of_file.getText().toString();
				if (!file_name.equals("") && height != -1 && width != -1)
				{
					// '.png' is appended to the typed name; FileOutputStream overwrites an
					// existing file of that name.
					File file2 = new File(file, file_name + ".png");
					// ARGB_8888 at the chosen size; 256 by 1024 takes 256 * 1024 * 4 = 1,048,576
					// bytes before compression.
					Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					// Fills every pixel with this one color.
					bm.eraseColor(0xFE999999);
					try
					{
						FileOutputStream fos = new FileOutputStream(file2);
						// PNG is lossless, so the quality value of 100 does not change the result.
						bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
					}
					catch (Exception e1)
					{
					}
					bm.recycle();
					// Write errors are swallowed, so SendFile runs even if the file was not
					// written; in a texture-picking mode the PNG's path is returned and the
					// activity finishes.
					SendFile(file2);
				}
			}
		}, scrollview);
	}

	/**
	 * Asks for a project name in a one-field dialog. On dismissal a non-empty name is passed with
	 * the target folder to LoadGameObjectsFromFile.CreateNewProject, and the returned file goes to
	 * SendFile, which ignores null.
	 */
	private final void CreateGOLFile(final String path_to_create_file)
	{
		final EditText edittext = new EditText(this);
		edittext.setBackgroundColor(0xFFAAAAAA);
		edittext.setInputType(InputType.TYPE_CLASS_TEXT);
		edittext.setTextColor(0xAA000000);
		edittext.setTextSize(scalable_text_size);
		edittext.setGravity(Gravity.START);
		edittext.setHintTextColor(0xAA000000);
		edittext.setHint(getResources().getString(R.string.file_browser_0));
		DialogCreator.SemiTransparent(FileBrowserGOL.this, dialog_width_short, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
				// An empty name cancels project creation.
				String file_name = edittext.getText().toString();
				if (file_name.equals(""))
				{
					return;
				}
				File folder_to_create_project_in = new File(path_to_create_file);
				File project_file = LoadGameObjectsFromFile.CreateNewProject(getBaseContext(), folder_to_create_project_in, file_name);
				SendFile(project_file);
			}
		}, edittext);
	}

	/**
	 * Deletes depth-first: children first, then the item itself. The result only says whether the
	 * top item was deleted, and File.delete fails on a directory that still has entries, so any
	 * child left behind makes it false.
	 */
	private boolean RecursiveDeletion(File file)
	{
		if (file.isDirectory())
		{
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				// Each child's result is discarded; the return value depends only on the final
				// delete below.
				RecursiveDeletion(files[i]);
			}
		}
		return file.delete();
	}

	/**
	 * Opens the destination picker with move_or_copy false; the request code brings the result
	 * back to onActivityResult as a copy.
	 */
	private final void StartCopyFileActivity()
	{
		startActivityForResult(new Intent(this, CopyFile.class).putExtra("move_or_copy", false), 5757575);
	}

	/**
	 * Same picker, with move_or_copy true and the move request code.
	 */
	private final void StartMoveFileActivity()
	{
		startActivityForResult(new Intent(this, CopyFile.class).putExtra("move_or_copy", true), 9393939);
	}

	/**
	 * Returns default_value when the preferences are not loaded yet or when the value stored under
	 * key is not an int.
	 */
	protected int GetInt(String key, int default_value)
	{
		int tmp = default_value;
		if (shared_preferences != null)
		{
			try
			{
				tmp = shared_preferences.getInt(key, default_value);
			}
			catch (ClassCastException e)
			{
				Log.i("message", "Failed to access SharedPreferences     Exception is" + e.toString());
			}
		}
		return tmp;
	}

	protected void SetInt(String tag, int value)
	{
		if (editor != null)
		{
			editor.putInt(tag, value);
			// commit writes synchronously and returns only after the value is stored.
			editor.commit();
		}
	}

	/**
	 * Calls cancel(true) on every preview task started since onCreate, across all five lists. The
	 * lists are never emptied, so tasks from collapsed rows and finished tasks are included.
	 */
	private final void StopBackgroundThreads()
	{
		if (list_of_decode_gif_in_backgrond_tasks != null)
		{
			for (DecodeGifInBackground decode_thread : list_of_decode_gif_in_backgrond_tasks)
			{
				if (decode_thread != null)
				{
					decode_thread.cancel(true);
				}
			}
		}
		if (list_of_decode_video_in_backgrond_tasks != null)
		{
			for (DecodeVideoInBackground decode_thread : list_of_decode_video_in_backgrond_tasks)
			{
				if (decode_thread != null)
				{
					decode_thread.cancel(true);
				}
			}
		}
		if (list_of_decode_image_in_backgrond_tasks != null)
		{
			for (DecodeImageInBackground decode_thread : list_of_decode_image_in_backgrond_tasks)
			{
				if (decode_thread != null)
				{
					decode_thread.cancel(true);
				}
			}
		}
		if (list_of_decode_text_in_backgrond_tasks != null)
		{
			for (DecodeTextFileInBackground decode_thread : list_of_decode_text_in_backgrond_tasks)
			{
				if (decode_thread != null)
				{
					decode_thread.cancel(true);
				}
			}
		}
		if (list_of_decode_project_preview_in_backgrond_tasks != null)
		{
			for (DecodeProjectPreviewInBackground decode_thread : list_of_decode_project_preview_in_backgrond_tasks)
			{
				if (decode_thread != null)
				{
					decode_thread.cancel(true);
				}
			}
		}
	}

	/**
	 * True when any direct child is an existing file whose lower-cased name ends with 'gol'; an
	 * empty or unreadable folder is not a project.
	 */
	private final boolean IsValidProject(final File file)
	{
		boolean is_valid = false;
		File[] file_list = file.listFiles();
		if (file_list != null)
		{
			for (final File f : file_list)
			{
				// Only the ending is matched, so a file named 'mygol' also counts.
				if (f.exists() && f.isFile() && f.getName().toLowerCase(Locale.US).endsWith("gol"))
				{
					is_valid = true;
				}
			}
		}
		return is_valid;
	}

	/**
	 * Compares file with the app folder path built the same way as in onCreate; File.equals
	 * compares paths, not the files on disk.
	 */
	private final boolean IsAnAppFolder(final File file)
	{
		String file_path_to_open = getExternalFilesDir(null).getPath();
		File app_folder = new File(file_path_to_open + "/" + getResources().getString(R.string.app_folder));
		if (app_folder.equals(file))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns the last file, in listing order, that passes the same test as IsValidProject, or
	 * null if none does.
	 */
	private final File GetProjectFile(final File file)
	{
		File project_file_to_return = null;
		File[] file_list = file.listFiles();
		if (file_list != null)
		{
			for (final File f : file_list)
			{
				if (f.exists() && f.isFile() && f.getName().toLowerCase(Locale.US).endsWith("gol"))
				{
					project_file_to_return = f;
				}
			}
		}
		return project_file_to_return;
	}

	protected static final boolean IsVideoFile(final File file)
	{
		if (file == null)
		{
			return false;
		}
		for (final String video_file_extension : VIDEO_FILE_EXTENSIONS)
		{
			if (video_file_extension != null && file.getName().toLowerCase(Locale.US).endsWith(video_file_extension) && file.length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	protected static final boolean IsImageFile(final File file)
	{
		if (file == null)
		{
			return false;
		}
		for (final String image_file_extension : IMAGE_FILE_EXTENSIONS)
		{
			if (image_file_extension != null && file.getName().toLowerCase(Locale.US).endsWith(image_file_extension) && file.length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The list includes 'gol' and 'class', so project files and compiled classes are treated as
	 * text.
	 */
	protected static final boolean IsTextFile(final File file)
	{
		if (file == null)
		{
			return false;
		}
		for (final String text_file_extension : TEXT_FILE_EXTENSIONS)
		{
			if (text_file_extension != null && file.getName().toLowerCase(Locale.US).endsWith(text_file_extension) && file.length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	protected static final boolean IsGifFile(final File file)
	{
		if (file == null)
		{
			return false;
		}
		for (final String image_file_extension : GIF_FILE_EXTENSIONS)
		{
			if (image_file_extension != null && file.getName().toLowerCase(Locale.US).endsWith(image_file_extension) && file.length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	protected static final boolean IsPngFile(final File file)
	{
		if (file == null)
		{
			return false;
		}
		for (final String image_file_extension : PNG_FILE_EXTENSIONS)
		{
			if (image_file_extension != null && file.getName().toLowerCase(Locale.US).endsWith(image_file_extension) && file.length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when both the width and the height of the image appear in
	 * ACCEPTED_TEXTURE_DIMENSIONS.
	 */
	protected static final boolean IsTextureDimensionsAcceptable(final File file)
	{
		boolean width_pass_flag = false;
		boolean height_pass_flag = false;
		if (file != null && file.exists() && file.isFile())
		{
			BitmapFactory.Options BitmapOptionsObject = new BitmapFactory.Options();
			BitmapOptionsObject.inJustDecodeBounds = true;
			BitmapOptionsObject.inScaled = false;
			// Bounds-only decode, so no pixels are allocated; if the file cannot be decoded,
			// outWidth and outHeight are -1 and the check fails.
			BitmapFactory.decodeFile(file.getAbsolutePath(), BitmapOptionsObject);
			int tmp_image_height = BitmapOptionsObject.outHeight;
			int tmp_image_width = BitmapOptionsObject.outWidth;
			for (int x : ACCEPTED_TEXTURE_DIMENSIONS)
			{
				if (x == tmp_image_width)
				{
					width_pass_flag = true;
				}
			}
			for (int y : ACCEPTED_TEXTURE_DIMENSIONS)
			{
				if (y == tmp_image_height)
				{
					height_pass_flag = true;
				}
			}
		}
		return width_pass_flag == true && height_pass_flag == true;
	}

	/**
	 * Matches names ending in 'bad'.
	 */
	protected static final boolean IsBadFile(final File file)
	{
		if (file == null)
		{
			return false;
		}
		for (final String image_file_extension : BAD_FILE_EXTENSIONS)
		{
			if (image_file_extension != null && file.getName().toLowerCase(Locale.US).endsWith(image_file_extension) && file.length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	protected static final boolean IsGolFile(final File file)
	{
		if (file == null)
		{
			return false;
		}
		for (final String image_file_extension : GOL_FILE_EXTENSIONS)
		{
			if (image_file_extension != null && file.getName().toLowerCase(Locale.US).endsWith(image_file_extension) && file.length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * For audio files the only effect is the MIME type SendFile uses.
	 */
	protected static final boolean IsAudioFile(final File file)
	{
		if (file == null)
		{
			return false;
		}
		for (final String image_file_extension : AUDIO_FILE_EXTENSIONS)
		{
			if (image_file_extension != null && file.getName().toLowerCase(Locale.US).endsWith(image_file_extension) && file.length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Attached to a project card's preview strip, whose own tag is the .gol file.
	 */
	View.OnClickListener on_click_listener_project_layout = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			View button_view = view;
			File file = (File) button_view.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				SendFile(file);
			}
		}
	};

	/**
	 * Used for image and GIF names: the button's parent is the name strip and its grandparent the
	 * tagged container. In the six texture-picking modes the file must be a PNG with accepted
	 * dimensions; otherwise a toast explains the refusal and nothing is sent.
	 */
	View.OnClickListener on_click_listener_click_on_file_name_image = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			ViewGroup linear_layout_vertical = (ViewGroup) linear_layout_horizontal.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				if ((activity_result_code == 29864 || activity_result_code == 13753 || activity_result_code == 10904 || activity_result_code == 20572 || activity_result_code == 21896 || activity_result_code == 24145))
				{
					if (!IsPngFile(file))
					{
						if (toast != null)
						{
							toast.cancel();
						}
						toast = Toast.makeText(context, getResources().getString(R.string.file_browser_10), Toast.LENGTH_LONG);
						toast.show();
						return;
					}
					else if (!IsTextureDimensionsAcceptable(file))
					{
						if (toast != null)
						{
							toast.cancel();
						}
						toast = Toast.makeText(context, getResources().getString(R.string.file_browser_11), Toast.LENGTH_LONG);
						toast.show();
						return;
					}
					else
					{
						SendFile(file);
					}
				}
				else
				{
					SendFile(file);
				}
			}
		}
	};

	/**
	 * Video name buttons use the same two-level parent walk and are sent without extra checks.
	 */
	View.OnClickListener on_click_listener_click_on_file_name_video = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			ViewGroup linear_layout_vertical = (ViewGroup) linear_layout_horizontal.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				SendFile(file);
			}
		}
	};

	/**
	 * Project card name: its parent strip carries the .gol file, so only one level is climbed.
	 */
	View.OnClickListener on_click_listener_project_text_view = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			File file = (File) linear_layout_horizontal.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				SendFile(file);
			}
		}
	};

	/**
	 * Image previews sit directly in the container, so one parent up gives the file; the checks
	 * match those of the image name listener.
	 */
	View.OnClickListener on_click_listener_image_click_on_image = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			ImageView image_view = (ImageView) view;
			ViewGroup linear_layout_vertical = (ViewGroup) image_view.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				if ((activity_result_code == 29864 || activity_result_code == 13753 || activity_result_code == 10904 || activity_result_code == 20572 || activity_result_code == 21896 || activity_result_code == 24145))
				{
					if (!IsPngFile(file))
					{
						if (toast != null)
						{
							toast.cancel();
						}
						toast = Toast.makeText(context, getResources().getString(R.string.file_browser_10), Toast.LENGTH_LONG);
						toast.show();
						return;
					}
					else if (!IsTextureDimensionsAcceptable(file))
					{
						if (toast != null)
						{
							toast.cancel();
						}
						toast = Toast.makeText(context, getResources().getString(R.string.file_browser_11), Toast.LENGTH_LONG);
						toast.show();
						return;
					}
					else
					{
						SendFile(file);
					}
				}
				else
				{
					SendFile(file);
				}
			}
		}
	};

	/**
	 * Video preview: one parent up, sent as it is.
	 */
	View.OnClickListener on_click_listener_video_click_on_image = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			ImageView image_view = (ImageView) view;
			ViewGroup linear_layout_vertical = (ViewGroup) image_view.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				SendFile(file);
			}
		}
	};

	/**
	 * Text preview: one parent up, sent as it is; in picker mode SendFile returns a .gol file to
	 * the caller.
	 */
	View.OnClickListener on_click_listener_text_click_on_image = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			ImageView image_view = (ImageView) view;
			ViewGroup linear_layout_vertical = (ViewGroup) image_view.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				SendFile(file);
			}
		}
	};

	/**
	 * Default for file names and sizes: two parents up to the container.
	 */
	View.OnClickListener on_click_listener_click_on_file_name = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			ViewGroup linear_layout_vertical = (ViewGroup) linear_layout_horizontal.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				SendFile(file);
			}
		}
	};

	/**
	 * Expands or collapses a folder, climbing from the icon or name to the row, the rows layout
	 * and then the ScrollView. The icon is set to unfolded first; if FileBrowser finds the folder
	 * open, RemoveChildren sets it back to folded.
	 */
	View.OnClickListener on_click_listener_folder = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup folder_file_tag_layout = (ViewGroup) folder_text_view.getParent();
			Button folder_file_button = (Button) folder_file_tag_layout.getChildAt(0);
			ViewGroup all_folders_layout = (ViewGroup) folder_file_tag_layout.getParent();
			ViewGroup scrollview_layout = (ViewGroup) all_folders_layout.getParent();

			folder_file_button.setBackgroundResource(R.drawable.folder_unfolded);

			// Entries are inserted just below the clicked row.
			int location_in_view = all_folders_layout.indexOfChild(folder_file_tag_layout);
			File folder_tag = (File) folder_file_tag_layout.getTag();
			String folder_tag_path = folder_tag.getAbsolutePath();
			if (folder_tag != null && folder_tag.exists())
			{
				try
				{
					// Passing the ScrollView makes FileBrowser reuse its existing rows layout.
					FileBrowser(folder_tag_path, scrollview_layout, location_in_view + 1);
				}
				catch (Exception e)
				{
				}
			}
		}
	};

	/**
	 * The card's tag is the app folder, where the new project is created.
	 */
	View.OnClickListener on_click_listener_create_new_propject = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			ViewGroup game_object_layout = (ViewGroup) view;
			File tag = (File) game_object_layout.getTag();
			if (tag != null)
			{
				CreateGOLFile(tag.getAbsolutePath());
			}
		}
	};

	/**
	 * File delete button: action strip, then container.
	 */
	View.OnClickListener on_click_listener_delete_file = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			ViewGroup linear_layout_vertical = (ViewGroup) linear_layout_horizontal.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				DeleteFile(file);
			}
		}
	};

	/**
	 * Project delete button: strip, then the card row tagged with the project folder, so the whole
	 * folder is deleted.
	 */
	View.OnClickListener on_click_listener_delete_project = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			ViewGroup linear_layout_vertical = (ViewGroup) linear_layout_horizontal.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.exists())
			{
				DeleteFolder(file);
			}
		}
	};

	/**
	 * The file is remembered before leaving for the picker, since onActivityResult only receives
	 * the destination.
	 */
	View.OnClickListener on_click_listener_copy = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			ViewGroup linear_layout_vertical = (ViewGroup) linear_layout_horizontal.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				file_to_copy = file;
				StartCopyFileActivity();
			}
		}
	};

	/**
	 * Same as copy, but the picker is started with the move request code.
	 */
	View.OnClickListener on_click_listener_move = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			ViewGroup linear_layout_vertical = (ViewGroup) linear_layout_horizontal.getParent();
			File file = (File) linear_layout_vertical.getTag();
			if (file != null && file.isFile() && file.exists())
			{
				file_to_copy = file;
				StartMoveFileActivity();
			}
		}
	};

	/**
	 * The button's parent is the folder row; a PNG can only be created in an existing directory.
	 */
	View.OnClickListener on_click_listener_create_file = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			Button folder_text_view = (Button) view;
			LinearLayout linear_layout_horizontal = (LinearLayout) folder_text_view.getParent();
			File file = (File) linear_layout_horizontal.getTag();
			if (file != null && file.exists() && file.isDirectory())
			{
				CreatePNGFile(file);
			}
		}
	};

	/**
	 * Folder row delete: one parent up gives the folder.
	 */
	View.OnClickListener on_click_listener_delete_folder = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			File file = (File) linear_layout_horizontal.getTag();
			if (file != null && file.exists())
			{
				DeleteFolder(file);
			}
		}
	};

	/**
	 * Create-folder button on a folder or root row: one parent up gives the target folder.
	 */
	View.OnClickListener on_click_listener_create_folder = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			TextView folder_text_view = (TextView) view;
			ViewGroup linear_layout_horizontal = (ViewGroup) folder_text_view.getParent();
			File file = (File) linear_layout_horizontal.getTag();
			if (file != null && file.exists())
			{
				CreateFolder(file);
			}
		}
	};

	/**
	 * Hands a chosen file out. In project-picker mode a .gol or .bad file is returned to the
	 * caller, and in the image-picking modes an image or GIF path is returned; both stop the
	 * background tasks and finish the activity. Any other file is offered to other apps with a
	 * MIME type taken from its extension, and the browser stays open.
	 */
	private void SendFile(File file)
	{
		if (file != null)
		{
			// Default MIME type for files that match none of the tests below.
			String mime_type_name = "application/*";
			if (is_project_selection_browser && (IsGolFile(file) || IsBadFile(file)))
			{
				if (IsGolFile(file))
				{
					setResult(RESULT_OK, new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(file.getAbsolutePath())));
					StopBackgroundThreads();
					finish();
				}
				else if (IsBadFile(file))
				{
					/*
					 * Bad project file replace with good project file
					 * extension.
					 */
					String file_string = file.getPath();
					// '/p/scene.bad' becomes '/p/scene.gol'; the .gol path is returned without
					// checking that it exists.
					String substring = file_string.substring(0, file_string.length() - 3);
					File gol_file = new File(substring + "gol");
					setResult(RESULT_OK, new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(gol_file.getAbsolutePath())));
					StopBackgroundThreads();
					finish();
				}
			}
			else
			{
				if (IsImageFile(file) || IsGifFile(file))
				{
					// 90283 plus the six texture codes; the PNG and size checks happen earlier, in
					// the click listeners, not here.
					if (activity_result_code == 90283 || activity_result_code == 29864 || activity_result_code == 13753 || activity_result_code == 10904 || activity_result_code == 20572 || activity_result_code == 21896 || activity_result_code == 24145)
					{
						setResult(RESULT_OK, new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(file.getAbsolutePath())));
						StopBackgroundThreads();
						finish();
						return;
					}
				}
				if (IsTextFile(file))
				{
					mime_type_name = "text/*";
				}
				else if (IsAudioFile(file))
				{
					mime_type_name = "audio/*";
				}
				else if (IsGifFile(file) || IsImageFile(file))
				{
					mime_type_name = "image/*";
				}
				else if (IsVideoFile(file))
				{
					mime_type_name = "video/*";
				}
				// Preview tasks are cancelled even though the browser stays on screen, so
				// unfinished previews stay blank.
				StopBackgroundThreads();
				// From Android 7.0 a file URI cannot be passed to another app, so a content URI
				// from the FileProvider is used; older versions open a plain file URI with
				// ACTION_VIEW.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					// Share the file through the application's file provider
					try
					{
						// The authority is the package name plus '.fileprovider'; getUriForFile
						// throws for a path the provider does not cover, and the catch below
						// swallows that, so nothing opens.
						Uri contentUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setDataAndType(contentUri, mime_type_name);

						shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

						shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

						// Grants read access to the URI to every app that can handle the send intent, in
						// addition to the flags already set on the intent.
						List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

						for (ResolveInfo resolveInfo : resInfoList)
						{
							grantUriPermission(resolveInfo.activityInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
						}

						// The chooser opens only for an existing regular file.
						boolean condition = (file != null) ? true : false;
						if (condition & file.exists() && file.isFile())
						{
							startActivity(Intent.createChooser(shareIntent, ""));
						}
					}
					catch (Exception e)
					{
					}
				}
				else
				{
					boolean condition = ((file != null) ? true : false);
					if (condition & file.exists() && file.isFile())
					{
						// ACTION_VIEW with the file URI and the MIME type, so an app that handles
						// that type opens it.
						startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mime_type_name));
					}
				}
			}
		}
	}
}
