package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.LruCache;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//Lets the user pick a destination folder; the chosen path is returned as the activity result

public class CopyFile extends Activity {

    private Context context; //activity context

    protected ScrollView scrollview; //scrollview for the main linearlayout
    protected WindowManager windowmanager;
    protected Display display;
    private Point display_size;
    protected float scalable_text_size;
    protected int textcolor = Color.BLACK; //Default text color
    protected int backgroundcolor = 0x00FFFFFF; //Default background color
    protected int step_padding = 30; //indentation for the subdirectories
    protected int maximum_display_size; //Smallest side of the screen

    private int maximum_video_preview_image_width = 2048; //maximum screen size for preview images from videos, code downsamples these image to this size for display convenience
    private int maximum_preview_image_width = 2048; //maximum screen size, code downsamples these image to this size for display convenience
    protected int progress_dialog_width;
    protected int progress_dialog_height;
    private ViewGroup.LayoutParams layout_working_dialog; //Layout for the "working" image
    protected int project_preview_image_size_height, project_preview_image_size_width; //display size of preview images of projects

    //LRU CACHE
    protected LruCache<String, Bitmap> MemoryCache; //Cache for the decoded preview bitmaps

    //List of background threads, based on the tasks
    private List<DecodeVideoInBackground> list_of_decode_video_in_backgrond_tasks = new ArrayList<DecodeVideoInBackground>();
    private List<DecodeGifInBackground> list_of_decode_gif_in_backgrond_tasks = new ArrayList<DecodeGifInBackground>();
    private List<DecodeImageInBackground> list_of_decode_image_in_backgrond_tasks = new ArrayList<DecodeImageInBackground>();
    private List<DecodeTextFileInBackground> list_of_decode_text_in_backgrond_tasks = new ArrayList<DecodeTextFileInBackground>();

    private List<DecodeProjectPreviewInBackground> list_of_decode_project_preview_in_backgrond_tasks = new ArrayList<DecodeProjectPreviewInBackground>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getBaseContext();

        // Must exist before setUpIO, which sets it as the content view and builds the tree inside
        // it.
        scrollview = new ScrollView(CopyFile.this); //scrollview for the layout
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // setUpIO reads this window manager, so it has to be assigned before that call.
        windowmanager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        display = windowmanager.getDefaultDisplay();

        //Set up all required
        setUpIO();
    }

    @Override
    protected void onDestroy() {
        StopBackgroundThreads();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar, menu); //Declare the action bar
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The storage item clears the scroll view, so FileBrowser finds no child and rebuilds the
        // tree from the root row.
        String phone_root_folder = getExternalFilesDir(null).getPath();
        if (item.getItemId()== R.id.storage) { //If storage is requested
            scrollview.removeAllViews(); //Remove all buttons
            try {
                FileBrowser(phone_root_folder, scrollview, 0); //Re-open the main folder
            } catch (Exception e) {
            }
        }
        else finish();

        return super.onOptionsItemSelected(item);
    }

    private void setUpIO()
    {
        //LRU CACHE
        //Use a quarter of the available app memory
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 4;
        MemoryCache = new LruCache<String, Bitmap>(cacheSize) //Bitmaps saved here
        {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size is measured in kilobytes rather than number of items.
                return bitmap.getByteCount() / 1024;
            }
        };

        setContentView(scrollview); //set the main view as the scroll view

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Makes the window occupy all space without the status bar

        display = this.windowmanager.getDefaultDisplay();

        display_size = new Point();
        display.getSize(display_size);

        String phone_root_folder = getExternalFilesDir(null).getPath();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // With a smallest side of 1080, the preview is 216 high and 864 wide (a 1:4 ratio), and
        // the working image is 135 square.
        maximum_display_size = display_size.x < display_size.y ? display_size.x : display_size.y;
        progress_dialog_width = maximum_display_size / 4;
        progress_dialog_height = maximum_display_size / 4;
        project_preview_image_size_height = (int)(maximum_display_size * 0.2f); //makes height of the project preview image 20% of the smallest screen side
        project_preview_image_size_width = (int)(maximum_display_size * (0.20f) * 4); //makes width of the project preview image 80% of the smallest screen side
        layout_working_dialog = new LinearLayout.LayoutParams(maximum_display_size / 8, maximum_display_size / 8); //makes dialog image size 1/8 of the smallest screen side

        scalable_text_size = 10.0f;

        //Start the file browser function
        try
        {
            FileBrowser(phone_root_folder, scrollview, 0);
        }
        catch(Exception e)
        {

        }

    }

    //##############################################################################################
    /*	Files are displayed by directory. Clicking a sub-directory calls FileBrowser() again
        to expand the sub-directory below it.
        parameter phone_root_folder : folder to display.
        int initial_child : index of the first child (for organization / formatting)

        The structure is:

        Main ScrollView
            Main LinearLayout

                Folder1 //LinearLayout
                    BUTTON
                        TextView
                    BUTTON
                        Filename

                Folder2 // LinearLayout
                    BUTTON
                        TextView
                    BUTTON
                        Filename
                    BUTTON
                        TextView
                    BUTTON
                        Filename
                */

    protected void FileBrowser(String phone_root_folder, ViewGroup v, int initial_child_in)
    {

        int new_file_name_length = 0;

        Point size = new Point();
        display.getSize(size); //This is the full size of the phone screen

        // The checks run from widest to narrowest, so the last true one wins. A width of 1200 or
        // more matches none and falls back to 100 below. step_padding is a field, so a
        // narrow-screen value stays in effect for later calls.
        if (size.x < 1200) new_file_name_length = 70; //tablet
        if (size.x < 900) new_file_name_length = 50; //10 inches
        if (size.x < 600) {new_file_name_length = 30; step_padding = 20; } //phone
        if (size.x < 399) { new_file_name_length = 18; step_padding = 14; } //watch

        if (new_file_name_length == 0) new_file_name_length = 100;

        //USE THE SMALLEST SIDE OF THE SCREEN
        int new_width = size.x < size.y ? size.x : size.y;

        // These limits only ever shrink, down to the smallest screen side and never above 2048.
        if (new_width < maximum_video_preview_image_width) maximum_video_preview_image_width = new_width;
        if (new_width < maximum_preview_image_width) maximum_preview_image_width = new_width;

        // -1 is treated the same as 0, meaning insert at the top of the main layout.
        int initial_child = initial_child_in == -1? 0 : initial_child_in;

        //Add the corresponding linearlayouts

                /*
                                        Main LinearLayout
                */
        LinearLayout mainlayout; //MAIN LAYOUT FOR THE SCROlL VIEW
        // An existing first child means the tree is already built and only a sub-folder is being
        // expanded. With no child, the main layout and the root row are created first.
        if (v.getChildCount() >= 1) {
            mainlayout = (LinearLayout) v.getChildAt(0); //GET THE FIRST CHILD OF THE MAIN SCROLL VIEW
        }
        else //create  the main linear layout with the first folder
        {
            mainlayout = new LinearLayout(context);
            v.addView(mainlayout);
            mainlayout.setOrientation(LinearLayout.VERTICAL);
            mainlayout.setPadding(9, 9, 9, 9);
            mainlayout.setBackgroundColor(0x00FFFFFF);
            mainlayout.setGravity(Gravity.START);

            //Place the root folder at the top
            File number_filename = new File(phone_root_folder);
            String target = number_filename.getAbsolutePath();
            String replace = target.replace("/", "");
            // Indentation is the number of "/" in the absolute path times step_padding. For
            // example, "/a/b/c" has 3 slashes, giving 90 at a step of 30. It is capped at the
            // screen width minus 64.
            int difference = target.length() - replace.length();
            int indentation = step_padding * difference;
            if (indentation > size.x - 64)
                indentation = size.x - 64;

                    /*
                                                    Folder1 //LinearLayout
                                        BUTTON
                                            TextView
                                        BUTTON
                                            Filename
                                            With Folder button and onclick listener
                    */
            LinearLayout folder1 = new LinearLayout(context);
            folder1.setBackgroundColor(Color.TRANSPARENT);
            folder1.setOrientation(LinearLayout.HORIZONTAL);
            folder1.setGravity(Gravity.START);

            Button button1 = new Button(context);
            Button button2 = new Button(context);
            Button button3 = new Button(context);
            File file_p_sw_this = new File(number_filename.getAbsolutePath());

            button1.setTextColor(textcolor);
            button1.setTextSize(scalable_text_size);
            button1.setBackgroundColor(backgroundcolor);
            button1.setBackgroundResource(R.drawable.folder_unfolded);
            button1.setLayoutParams(FileBrowserGOL.layout_universal_button);
            button1.setPadding(0, 0, 0, 0);
            button1.setGravity(Gravity.START);

            button2.setTag(file_p_sw_this);
            button2.setTextColor(textcolor);
            button2.setTextSize(scalable_text_size);
            button2.setBackgroundColor(backgroundcolor);
            button2.setPadding(0, 0, 0, 0);
            button2.setGravity(Gravity.START);

            String caption_name;
            // A name shorter than the limit is shown whole. Otherwise the first
            // new_file_name_length characters are kept and "..." is added. With a limit of 30, a
            // 40-character name becomes 30 characters plus "...".
            if (new_file_name_length > number_filename.getName().length())
                caption_name = number_filename.getName().substring(0, number_filename.getName().length());
            else caption_name = number_filename.getName().substring(0, new_file_name_length) + "...";

            button2.setText(caption_name);

            // The caption gets a fixed quarter-screen width only when the screen is wider than the
            // indentation plus the 64 and 9 allowances. Otherwise the button keeps its natural
            // width.
            if (size.x > ((indentation + 64) + 9)) { //If there is room beside the indentation
                button2.setWidth(size.x / 4); //Make the text width 1/4 of the screen
            }
            button3.setBackgroundResource(R.drawable.copy_here);

            button3.setLayoutParams(FileBrowserGOL.layout_universal_button);
            button3.setGravity(Gravity.START); //alignment for button text
            button3.setPadding(0, 0, 0, 0);

            folder1.setTag(file_p_sw_this);
            folder1.setPadding(indentation, 0, 0, 0);
            folder1.addView(button1); //ARROW BUTTON
            folder1.addView(button2); //ROOT_FOLDER-NAME BUTTON
            folder1.addView(button3); //COPY HERE BUTTON
            button1.setOnClickListener(on_click_listener_folder);
            button2.setOnClickListener(on_click_listener_folder);
            button3.setOnClickListener(on_click_listener_create_file);
            mainlayout.addView(folder1, initial_child);
            // Skips past the root row just added so that the listing goes below it rather than
            // above it.
            initial_child+=1;
        }

        // With storage unmounted, a single notice row is shown one step deeper than the folder,
        // and listing stops. Its tag uses the same marker suffix as the empty placeholder, so
        // RemoveChildren removes it on collapse.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) //If no SD card was found
        {
            int difference = phone_root_folder.length() - phone_root_folder.replace("/", "").length();
            int sw_this_folder_padding = step_padding * difference;

            LinearLayout card1 = new LinearLayout(context);
            card1.setBackgroundColor(Color.TRANSPARENT);
            card1.setOrientation(LinearLayout.VERTICAL);
            card1.setGravity(Gravity.START);
            File file_p_sw_this = new File(phone_root_folder+"hua78f56s");

            Button b1 = new Button(context);

            b1.setText("(No external storage found on this device)");
            b1.setTextColor(textcolor);
            b1.setTextSize(scalable_text_size);
            b1.setBackgroundColor(backgroundcolor);
            b1.setPadding(0, 0, 0, 0);
            b1.setGravity(Gravity.START);

            card1.setTag(file_p_sw_this);
            card1.setPadding(sw_this_folder_padding + step_padding, 0, 0, 0);

            card1.addView(b1);  //CARD

            mainlayout.addView(card1, initial_child); //MAIN LAYOUT
            return;
        }

        boolean recursion_happened = RemoveChildren(phone_root_folder, mainlayout);

        if(recursion_happened) return;

        int list_of_files_in_directory_count = 0; //this is the count of the number of files/folders in the current directory
        // listFiles returns null when the path is not a readable directory. Both loops are then
        // skipped, the count stays 0, and the empty placeholder is shown.
        File[] list_of_files_in_directory = new File(phone_root_folder).listFiles();

        //If the directory is not empty, place all directories wih a sub-button
        if(list_of_files_in_directory != null)
            for (File list_of_files_in_directory_count_number_filename : list_of_files_in_directory) {

                // Anything that exists and is not a plain file is treated as a folder row here.
                // Plain files are handled in the second loop.
                if ((list_of_files_in_directory_count_number_filename != null) && (list_of_files_in_directory_count_number_filename.isFile() == false) && (list_of_files_in_directory_count_number_filename.exists() == true)) { //A valid File exists

                    list_of_files_in_directory_count += 1;

                    String target = list_of_files_in_directory_count_number_filename.getAbsolutePath();
                    String replace = target.replace("/", "");
                    int difference = target.length() - replace.length();
                    int indentation = step_padding * difference;
                    if (indentation > size.x - 64)
                        indentation = size.x - 64;

                        /*
                                                /    Folder1 //LinearLayout
                                            BUTTON
                                                TextView
                                            BUTTON
                                                Filename
                        */

                    LinearLayout folder1 = new LinearLayout(context);
                    folder1.setBackgroundColor(Color.TRANSPARENT);
                    folder1.setOrientation(LinearLayout.HORIZONTAL);
                    folder1.setGravity(Gravity.START);

                    Button button1 = new Button(context);
                    Button button2 = new Button(context);
                    Button button3 = new Button(context);
                    File file_p_sw_this = new File(list_of_files_in_directory_count_number_filename.getAbsolutePath());

                    button1.setTextColor(textcolor);
                    button1.setTextSize(scalable_text_size);
                    button1.setBackgroundColor(backgroundcolor);
                    button1.setBackgroundResource(R.drawable.folder_folded);
                    button1.setLayoutParams(FileBrowserGOL.layout_universal_button);
                    button1.setPadding(0, 0, 0, 0);
                    button1.setGravity(Gravity.START); //alignment for button text

                    button2.setTag(file_p_sw_this);
                    button2.setTextColor(textcolor);
                    button2.setTextSize(scalable_text_size);
                    button2.setBackgroundColor(backgroundcolor);
                    button2.setPadding(0, 0, 0, 0);
                    button2.setGravity(Gravity.START); //alignment for button text

                    String caption_name;
                    if (new_file_name_length > list_of_files_in_directory_count_number_filename.getName().length())
                        caption_name = list_of_files_in_directory_count_number_filename.getName().substring(0, list_of_files_in_directory_count_number_filename.getName().length());
                    else caption_name = list_of_files_in_directory_count_number_filename.getName().substring(0, new_file_name_length) + "...";

                    button2.setText(caption_name);

                    if (size.x > ((indentation + 64) + 9)) { //If there is room beside the indentation
                        button2.setWidth(size.x / 4); //Make the text width 1/4 of the screen
                    }
                    button3.setBackgroundResource(R.drawable.copy_here);

                    button3.setLayoutParams(FileBrowserGOL.layout_universal_button);
                    button3.setGravity(Gravity.START); //alignment for button text
                    button3.setPadding(0, 0, 0, 0);

                    // A folder holding a project file is shown as a title plus preview image
                    // instead of an arrow and copy-here row. No click listeners are set on that
                    // row.
                    if (IsValidProject(list_of_files_in_directory_count_number_filename) == false) //not a valid project
                    {
                        folder1.setTag(file_p_sw_this);
                        folder1.setPadding(indentation, 0, 0, 0);
                        folder1.addView(button1); //ARROW BUTTON
                        folder1.addView(button2); //ROOT_FOLDER-NAME BUTTON
                        folder1.addView(button3); //COPY HERE BUTTON
                        button1.setOnClickListener(on_click_listener_folder);
                        button2.setOnClickListener(on_click_listener_folder);
                        button3.setOnClickListener(on_click_listener_create_file);
                    } else //If this referes to a project, display a preview of the project
                    {//IF THE DIRECTORY IS A VALID PROJECT THEN ADD THE PROJECT PREVIEW IMAGE AND TITLE
                        File project_file = GetProjectFile(list_of_files_in_directory_count_number_filename);

                        folder1.setOrientation(LinearLayout.VERTICAL);
                        folder1.setTag(file_p_sw_this);

                        //CREATE A VERTICAL LIST OF LINEAR LAYOUTS
                        LinearLayout vertical_layout_0_in_project_display = new LinearLayout(context); //Stores Project title
                        LinearLayout vertical_layout_1_in_project_display = new LinearLayout(context); //Stores the image
                        LinearLayout start_button_vertical_layout_in_project_display = new LinearLayout(context); //Spacer above the project


                        ImageView project_preview_image_imageview = new ImageView(context);

                        vertical_layout_0_in_project_display.setOrientation(LinearLayout.HORIZONTAL);
                        vertical_layout_0_in_project_display.setGravity(Gravity.CENTER);
                        // These inner layouts carry the project file as their tag. RemoveChildren
                        // reads only the direct child folder1, which is tagged with the directory.
                        vertical_layout_0_in_project_display.setTag(project_file); //Contains the text of the project
                        vertical_layout_0_in_project_display.setBackgroundColor(0xcccccccc);


                        vertical_layout_1_in_project_display.setOrientation(LinearLayout.HORIZONTAL);
                        vertical_layout_1_in_project_display.setGravity(Gravity.CENTER);
                        vertical_layout_1_in_project_display.setTag(project_file); //Contains the image
                        vertical_layout_1_in_project_display.setBackgroundColor(0xcccccccc);

                        DecodeProjectPreviewInBackground task_project_preview = new DecodeProjectPreviewInBackground(this, layout_working_dialog, project_preview_image_size_width, project_preview_image_size_height, project_preview_image_imageview);
                        list_of_decode_project_preview_in_backgrond_tasks.add(task_project_preview); //add task to list
                        // The task is kept in the list only so it can be cancelled later.
                        task_project_preview.execute(list_of_files_in_directory_count_number_filename);


                        start_button_vertical_layout_in_project_display.setPadding(0, 30, 0, 30);
                        start_button_vertical_layout_in_project_display.setTag(project_file);
                        start_button_vertical_layout_in_project_display.setBackgroundColor(backgroundcolor);

                        vertical_layout_0_in_project_display.addView(button2); //name of project
                        vertical_layout_1_in_project_display.addView(project_preview_image_imageview); //Add the preview image

                        folder1.addView(start_button_vertical_layout_in_project_display); //the spacer appears at the top
                        folder1.addView(vertical_layout_0_in_project_display);
                        folder1.addView(vertical_layout_1_in_project_display);
                    }
                    // Every row of this directory is inserted at the same index, so each new row
                    // pushes the earlier ones down. The folders end up in reverse listFiles order,
                    // and the file cards added later land above all of them.
                    mainlayout.addView(folder1, initial_child);

                }
            }

        //Now place the files of this directory
        if(list_of_files_in_directory != null)
            for (File list_of_files_in_directory_count_number_filename : list_of_files_in_directory) {

                if ((list_of_files_in_directory_count_number_filename != null) && (list_of_files_in_directory_count_number_filename.isFile() == true) && (list_of_files_in_directory_count_number_filename.exists() == true)) { //A valid File exists

                    list_of_files_in_directory_count+=1;

                    File file_p_sw_this = new File(list_of_files_in_directory_count_number_filename.getAbsolutePath());
                    Button b1 = new Button(context);

                    LinearLayout add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout = new LinearLayout(context); //card
                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout.setBackgroundColor(Color.TRANSPARENT);
                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout.setOrientation(LinearLayout.HORIZONTAL);
                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout.setGravity(Gravity.CENTER);

                    LinearLayout add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2 = new LinearLayout(context); //The button area
                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.setOrientation(LinearLayout.VERTICAL);
                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.setPadding(0, 0, 0, 0);
                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.setGravity(Gravity.CENTER);


                    //Spacer placed below the button/image card
                    LinearLayout linear_layout_containing_the_card = new LinearLayout(context);
                    linear_layout_containing_the_card.setPadding(0, 30, 0, 30);
                    // Both the spacer and the card are tagged with the file path. RemoveChildren
                    // needs a File tag on each of them to remove them when the parent folder
                    // collapses.
                    linear_layout_containing_the_card.setTag(file_p_sw_this);
                    linear_layout_containing_the_card.setBackgroundColor(backgroundcolor);

                    b1.setText(list_of_files_in_directory_count_number_filename.getName());
                    b1.setTextColor(textcolor);
                    b1.setTextSize(scalable_text_size);
                    b1.setBackgroundColor(backgroundcolor);
                    b1.setPadding(0, 0, 0, 0);
                    b1.setGravity(Gravity.START); //alignment for button text


                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.setTag(file_p_sw_this); //Contains the text and capture image of the file
                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.setBackgroundColor(0xcccccccc);

                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout.addView(b1);

                    add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.addView(add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout);

                    if(FileBrowserGOL.IsImageFile(list_of_files_in_directory_count_number_filename)) {

                        ImageView imageview = new ImageView(context);

                        imageview.setPadding(9, 9, 9, 9);
                        add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.addView(imageview);
                        DecodeImageInBackground task_display_image = new DecodeImageInBackground(MemoryCache, imageview, context, maximum_preview_image_width);
                        list_of_decode_image_in_backgrond_tasks.add(task_display_image); //add task to display image
                        task_display_image.execute(list_of_files_in_directory_count_number_filename);

                    }
                    else if(FileBrowserGOL.IsTextFile(list_of_files_in_directory_count_number_filename))
                    {
                        ImageView imageview = new ImageView(context);

                        imageview.setPadding(9, 9, 9, 9);
                        add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.addView(imageview);

                        DecodeTextFileInBackground task_decode_text_view = new DecodeTextFileInBackground(MemoryCache, imageview, new_width, 768);
                        list_of_decode_text_in_backgrond_tasks.add(task_decode_text_view); //add task to display text
                        task_decode_text_view.execute(list_of_files_in_directory_count_number_filename);
                    }
                    else if(FileBrowserGOL.IsVideoFile(list_of_files_in_directory_count_number_filename)) {
                        ImageView imageview = new ImageView(context);

                        imageview.setPadding(9, 9, 9, 9);
                        add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.addView(imageview);
                        DecodeVideoInBackground task_display_video = new DecodeVideoInBackground(imageview, context, maximum_video_preview_image_width);
                        list_of_decode_video_in_backgrond_tasks.add(task_display_video); //add task to play video
                        task_display_video.execute(list_of_files_in_directory_count_number_filename);
                    }
                    else if(FileBrowserGOL.IsGifFile(list_of_files_in_directory_count_number_filename)) {
                        ImageView imageview = new ImageView(context);

                        imageview.setPadding(9, 9, 9, 9);
                        add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2.addView(imageview);
                        DecodeGifInBackground task_display_gif = new DecodeGifInBackground(imageview, context);
                        list_of_decode_gif_in_backgrond_tasks.add(task_display_gif); //add task to play gif
                        task_display_gif.execute(list_of_files_in_directory_count_number_filename);
                    }


                    // The spacer goes in first and the card second at the same index, so the card
                    // sits above its spacer. Swapping these two calls would put the spacer on top.
                    mainlayout.addView(linear_layout_containing_the_card, initial_child);

                    mainlayout.addView(add_an_image_associated_to_a_button_to_display_the_capture_of_the_file_layout2, initial_child); //Contains the text and capture image of the file

                }
            }


        //If the folder was empty
        if(list_of_files_in_directory_count == 0)
        {
            int difference = phone_root_folder.length() - phone_root_folder.replace("/", "").length();
            int sw_this_folder_padding = step_padding * difference;

            LinearLayout card1 = new LinearLayout(context);
            card1.setBackgroundColor(Color.TRANSPARENT);
            card1.setGravity(Gravity.START);
            card1.setOrientation(LinearLayout.HORIZONTAL);
            File file_p_sw_this = new File(phone_root_folder+"hua78f56s");

            Button b1 = new Button(context);

            b1.setTextColor(textcolor);
            b1.setTextSize(scalable_text_size);
            b1.setBackgroundColor(backgroundcolor);
            b1.setBackgroundResource(R.drawable.empty);

            b1.setLayoutParams(FileBrowserGOL.layout_universal_button);
            b1.setPadding(0, 0, 0, 0);
            b1.setGravity(Gravity.START); //alignment for button text

            card1.setTag(file_p_sw_this);
            // Indented one step deeper than the folder itself, so the placeholder reads as its
            // content.
            card1.setPadding(sw_this_folder_padding + step_padding, 0, 0, 0);
            card1.addView(b1);  //CARD

            mainlayout.addView(card1, initial_child);
        }

    }

    View.OnClickListener on_click_listener_folder = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            TextView tv = (TextView)view;
            ViewGroup lin0 = (ViewGroup)tv.getParent(); //folder row
            TextView button1 = (TextView)lin0.getChildAt(0); //arrow_button
            ViewGroup lin1 = (ViewGroup)lin0.getParent(); //main layout
            ViewGroup scroll_parent = (ViewGroup)lin1.getParent(); //scroll view

            // This runs before FileBrowser on purpose: if the folder was already open,
            // RemoveChildren sets the arrow back to folded, so the last icon written matches the
            // state.
            button1.setBackgroundResource(R.drawable.folder_unfolded);

            int index = lin1.indexOfChild(lin0);
            File file_p_sw_this = (File) lin0.getTag();  //getParent pulls from the button, getTag pulls from the linear layout
            String phone_root_folder = file_p_sw_this.getAbsolutePath();

            if(file_p_sw_this!=null && file_p_sw_this.exists() == true) // of it is a directory
            {
                try {
                    // index+1 puts the listing directly under the clicked row. The scroll view is
                    // passed rather than the main layout because FileBrowser finds the main layout
                    // as its first child.
                    FileBrowser(phone_root_folder, scroll_parent, index+1);
                }
                catch(Exception e)
                {

                }
            }

        }
    };

    View.OnClickListener on_click_listener_create_file = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {

            TextView tv = (TextView)view;
            ViewGroup g = (ViewGroup)tv.getParent(); //linear layout
            // The tag sits on the row layout that holds the button, not on the button. Its File is
            // the destination folder handed back to the caller.
            File file_p_sw_this = (File) g.getTag();
            if(file_p_sw_this!=null && file_p_sw_this.exists()) // If the destination exists
            {
                 SendFile(file_p_sw_this);
            }
        }
    };

    /**
     * Precondition: phone_root_folder is an absolute path in the same form the rows were tagged
     * with, because matching is done on plain strings.
     */
    protected boolean RemoveChildren(String phone_root_folder, ViewGroup mainlayout) {
        //Collapses an expanded folder: removes the rows below the given folder and returns whether any were removed

        boolean recursion_happened = false;

        // Walks from the last child down to index 0 so that removing a row never shifts a row not
        // yet visited. Every direct child of the main layout must carry a File tag, or the cast
        // and getAbsolutePath fail here.
        for(int execute_from_the_end = mainlayout.getChildCount() - 1; execute_from_the_end != -1; execute_from_the_end--) {
            ViewGroup child = (ViewGroup) mainlayout.getChildAt(execute_from_the_end);
            File file_p_sw_child = (File) child.getTag();  //getParent pulls from the button, getTag pulls from the linear layout
            String child_path = file_p_sw_child.getAbsolutePath();
            //Rows inside the folder, or the folder's empty/no-storage placeholder
            boolean is_below_folder = child_path.startsWith(phone_root_folder + "/") || child_path.equals(phone_root_folder + "hua78f56s");
            if (is_below_folder == true && child_path.equals(phone_root_folder) == false) {
                recursion_happened = true;
                child.removeAllViews();
                mainlayout.removeView(child);
            }
        }

        for(int execute_from_the_end = mainlayout.getChildCount() - 1; execute_from_the_end != -1; execute_from_the_end--) {
                    ViewGroup child = (ViewGroup) mainlayout.getChildAt(execute_from_the_end);
                    File file_p_sw_child = (File) child.getTag();  //getParent pulls from the button, getTag pulls from the linear layout
                    String child_path = file_p_sw_child.getAbsolutePath();
                    // The folder's own row is never removed. Its arrow is switched back to folded
                    // only when something was removed, which undoes the unfolded icon set by the
                    // click listener.
                    if (child_path.equals(phone_root_folder) == true &&  file_p_sw_child.isFile() == false && recursion_happened == true) {
                        Button button1 = (Button) child.getChildAt(0); //arrow button
                        button1.setBackgroundResource(R.drawable.folder_folded);
                    }
                }

        // True means the folder was already expanded and this call collapsed it, so FileBrowser
        // stops instead of listing it again. A second click on a folder therefore toggles it.
        return recursion_happened;
    }

    /**
     * Only the five lists named below are cancelled. Each call to cancel(true) also asks to
     * interrupt a task that is already running.
     */
    private final void StopBackgroundThreads()
    {
        //Stop background tasks that decode gifs, videos, images, text previews and project previews
        if(list_of_decode_project_preview_in_backgrond_tasks != null) {
            for (DecodeProjectPreviewInBackground project : list_of_decode_project_preview_in_backgrond_tasks) {
                if (project != null) {
                    project.cancel(true);
                }
            }
        }
        if(list_of_decode_gif_in_backgrond_tasks != null) {
            for (DecodeGifInBackground gif : list_of_decode_gif_in_backgrond_tasks) {
                if (gif != null) {
                    gif.cancel(true);
                }
            }
        }
        if(list_of_decode_video_in_backgrond_tasks != null) {
            for (DecodeVideoInBackground video : list_of_decode_video_in_backgrond_tasks) {
                if (video != null) {
                    video.cancel(true);
                }
            }
        }
        if(list_of_decode_image_in_backgrond_tasks != null) {
            for (DecodeImageInBackground image : list_of_decode_image_in_backgrond_tasks) {
                if (image != null) {
                    image.cancel(true);
                }
            }
        }
        if(list_of_decode_text_in_backgrond_tasks != null) {
            for (DecodeTextFileInBackground text : list_of_decode_text_in_backgrond_tasks) {
                if (text != null) {
                    text.cancel(true);
                }
            }
        }
    }

    /**
     * The match is on the name's last three letters, ignoring case, so "X.GOL" counts as a project
     * file. Only direct children are checked.
     */
    private final boolean IsValidProject(File file) //Returns true if the folder contains a .gol project file
    {
        boolean project_found = false;
        File file_list[] = file.listFiles();

        if(file_list!=null) {
            for (File f : file_list) {
                if (f.exists() && f.isFile() && f.getName().toLowerCase(Locale.US).endsWith("gol")) {
                    project_found = true;
                }
            }
        }

        return project_found;

    }

    /**
     * When several project files match, the last one in listFiles order is returned. listFiles
     * order is not guaranteed, so which file that is may vary.
     */
    private final File GetProjectFile(File file) //Returns the last .gol project file found in the folder, or null
    {
        File project_file = null;
        File file_list[] = file.listFiles();

        if(file_list!=null) {
            for (File f : file_list) {
                if (f.exists() && f.isFile() && f.getName().toLowerCase(Locale.US).endsWith("gol")) {
                    project_file = f;
                }
            }
        }
        return project_file;
    }

    private void SendFile(File path)
    {
        // Decode tasks are cancelled before the activity finishes so they do not keep running
        // after the result is sent.
        StopBackgroundThreads();
        // The chosen folder's absolute path is carried as the intent's data Uri under this action
        // string.
        Intent copy_to_this_path_intent = new Intent("eds.mesh.media.modeler3d.RESULT_ACTION",Uri.parse(String.valueOf(path.getAbsolutePath())));
        setResult(RESULT_OK,copy_to_this_path_intent);
        finish();
    }

}
