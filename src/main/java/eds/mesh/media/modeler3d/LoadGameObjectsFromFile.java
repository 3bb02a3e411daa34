/*
 * Loads a level from a text scene file and its companion binary file into a list of game objects,
 * and creates new projects by copying bundled assets into a folder. Load reads the whole text file
 * into one string, checks heap headroom against the binary size, then walks the string with two
 * static cursors: game_object_counter for scene-level markers and counter for fields inside one
 * game object, each moved by the Find and Advance helpers. Texture coordinates and animation
 * frames come from the binary stream in the order the text lists triangles and animations, so the
 * two files must stay in step. On each return path Load removes the progress bar; on failure it
 * sets the level-failed flag and returns the renderer's current list instead of a new one.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, and the parse cursors are shared static fields, so Load must not run on
 * two threads at once.
 */
final class LoadGameObjectsFromFile 
{

	/**
	 * The binary path is made by replacing the last three characters of the text file's path, so
	 * the text file needs a three-letter extension: levels/a.gol gives levels/a.bad.
	 */
	protected final static List<GameObject> Load(Elephant elephant, File project_file, GLRenderer glrenderer) {

		// **** Create progress bar ****

		glrenderer.CreateProgressBar(true, true);

		// Filled only on the success path; every failure returns the renderer's existing list
		// instead.
		List<GameObject> list_of_game_objects = new ArrayList<GameObject>();

		if (project_file != null && 
				project_file.exists() && 
				project_file.isFile()) {


			// **** Look for the .bad binary file that belongs to the .gol file ****

			File binary_project_file = new File(project_file.getPath().substring(0, (project_file.getPath().length()-3)) + "bad");

			// Both files must exist as regular files; otherwise the else branch reports failure
			// without reading anything.
			if (binary_project_file != null && 
					binary_project_file.exists() && 
					binary_project_file.isFile()) {

				// **** Read in .gol file ****

				long free_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
				// maxMemory minus the heap in use gives the room the heap can still grow into,
				// e.g. a 256 MB limit with 100 MB in use leaves 156 MB.
				free_memory = Runtime.getRuntime().maxMemory() - free_memory;
				Log.i("message", "Loading level " + project_file.getName() + "      " + "Amount of free memory is " + free_memory);

				StringBuilder string_builder = new StringBuilder();



				try {

					FileReader file_reader = new FileReader(project_file);

					BufferedReader buffered_reader = new BufferedReader(file_reader);

					String single_line = "";

					// readLine drops line breaks and nothing is put back, so a value split over
					// two lines is joined to the next without a space.
					while ((single_line = buffered_reader.readLine()) != null) {

						string_builder.append(single_line);

					}

					buffered_reader.close();

					free_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
					free_memory = Runtime.getRuntime().maxMemory() - free_memory;
					Log.i("message", "Finished loading level " + project_file.getName() + "      " + "Amount of free memory is " + free_memory);

				} catch (IOException e) {

					Log.i("message", "Failed to load level " + project_file.getName() + "      IOException is " + e.getMessage());

					elephant.glrenderer.DestroyProgressBar();

					elephant.failed_to_load_a_level = true;

					// Returning the list already being worked on leaves the current scene in
					// place.
					return glrenderer.list_of_game_objects_being_worked_on;
				}



				try {




					FileInputStream file_input_stream = new FileInputStream(binary_project_file);

					// **** Load the binary file using a DataInputStream ****

					DataInputStream data_input_stream = new DataInputStream(file_input_stream);

					// **** Make sure Elephant isn't going to run out of memory if it tries loading
					//      the level into RAM ****

					free_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
					free_memory = Runtime.getRuntime().maxMemory() - free_memory;

					// The loaded level is estimated at 13 bytes per byte of the binary file: a 4
					// MB file counts as 52 MB, so with 40 MB of room the result is -12 MB and
					// loading stops.
					long approximate_size_of_level = 13 * binary_project_file.length();

					free_memory -= approximate_size_of_level;

					if (free_memory < 0) {

						// **** Elephant will very likely run out of memory. Stop the loading process ****

						data_input_stream.close();

						file_input_stream.close();

						Log.i("message", "Failed to load level " + binary_project_file.getName() + "      " + "Amount of free memory is " + (free_memory + approximate_size_of_level) + "      " + "Approximate size of level in memory is " + approximate_size_of_level);

						elephant.glrenderer.DestroyProgressBar();

						elephant.failed_to_load_a_level = true;

						return glrenderer.list_of_game_objects_being_worked_on;

					}

					// The estimate is added back so the log shows the room measured before
					// subtracting it.
					Log.i("message", "Loading level " + binary_project_file.getName() + "      " + "Amount of free memory is " + (free_memory + approximate_size_of_level) + "      " + "Approximate size of level in memory is " + approximate_size_of_level);

					// Reset because the cursor is static and keeps its value from the previous
					// load; the header search must start at the top of the text.
					game_object_counter = 0;

					FindTexture0(string_builder.toString(), game_object_counter);

					// Java reads game_object_counter for the first argument before
					// AdvanceToTexture1 overwrites it, so the substring runs from just after
					// "texture_0 " to the start of "texture_1 ". With "texture_0 a.pngtexture_1
					// ..." the start is 10, the end is 15, and the path is "a.png".
					String texture_0_filepath = string_builder.toString().substring(game_object_counter, AdvanceToTexture1(string_builder.toString(), game_object_counter));

					// A search for "texture_1 " cannot land inside "texture_10 ", because there
					// the character after texture_1 is 0, not a space.
					FindTexture1(string_builder.toString(), game_object_counter);

					String texture_1_filepath = string_builder.toString().substring(game_object_counter, AdvanceToTexture2(string_builder.toString(), game_object_counter));

					FindTexture2(string_builder.toString(), game_object_counter);

					String texture_2_filepath = string_builder.toString().substring(game_object_counter, AdvanceToTexture3(string_builder.toString(), game_object_counter));

					FindTexture3(string_builder.toString(), game_object_counter);

					// Every search starts at the cursor and only moves forward, so the header
					// markers must appear in exactly the order read here.
					String texture_3_filepath = string_builder.toString().substring(game_object_counter, AdvanceToTexture10(string_builder.toString(), game_object_counter));

					FindTexture10(string_builder.toString(), game_object_counter);

					String texture_10_filepath = string_builder.toString().substring(game_object_counter, AdvanceToLightColor(string_builder.toString(), game_object_counter));

					FindLightColor(string_builder.toString(), game_object_counter);

					// AdvancePrefix ends each value at the next space and moves the cursor past
					// it. With "light_color 1.0 0.5 0.2 " the cursor starts at 12, the space is at
					// 15, the value is "1.0" and the cursor moves to 16.
					elephant.light_color[0] = Float.parseFloat(string_builder.toString().substring(game_object_counter, AdvancePrefix(string_builder.toString(), game_object_counter))); 

					elephant.light_color[1] = Float.parseFloat(string_builder.toString().substring(game_object_counter, AdvancePrefix(string_builder.toString(), game_object_counter))); 

					elephant.light_color[2] = Float.parseFloat(string_builder.toString().substring(game_object_counter, AdvancePrefix(string_builder.toString(), game_object_counter)));

					FindDiffuseLight(string_builder.toString(), game_object_counter);

					elephant.diffuse_light = Float.parseFloat(string_builder.toString().substring(game_object_counter, AdvancePrefix(string_builder.toString(), game_object_counter))); 

					FindCameraElevation(string_builder.toString(), game_object_counter);

					elephant.camera_elevation = Float.parseFloat(string_builder.toString().substring(game_object_counter, AdvancePrefix(string_builder.toString(), game_object_counter))); 

					FindCameraDistance(string_builder.toString(), game_object_counter);

					elephant.camera_distance = Float.parseFloat(string_builder.toString().substring(game_object_counter, AdvancePrefix(string_builder.toString(), game_object_counter)));

					FindCameraType(string_builder.toString(), game_object_counter);

					// camera_distance is read before camera_type, so the file must list them in
					// that order.
					elephant.camera_type = Integer.parseInt(string_builder.toString().substring(game_object_counter, AdvancePrefix(string_builder.toString(), game_object_counter)));

					// Each stored path is everything between its marker and the next marker.
					elephant.editor.putString("texture_0", texture_0_filepath);

					elephant.editor.putString("texture_1", texture_1_filepath);

					elephant.editor.putString("texture_2", texture_2_filepath);

					elephant.editor.putString("texture_3", texture_3_filepath);

					elephant.editor.putString("texture_10", texture_10_filepath);

					elephant.editor.commit();

					// FindGameObject adds 12 to indexOf, so a missing marker gives 11 and ends the
					// loop; a marker at index 0 would give exactly 12 and also end it. Each search
					// starts just after the previous object's marker, so objects are read in file
					// order.
					while (FindGameObject(string_builder.toString(), game_object_counter) > 12) {

						// The field cursor is relative to the substring of this object, so it
						// restarts at 0 for each one.
						counter = 0;

						// Text of the current game object, up to its closing brace
						String game_object_string = string_builder.toString().substring(game_object_counter, string_builder.toString().indexOf("}", game_object_counter));

						GameObject current_game_object = new GameObject();

						// Fourteen space-terminated tokens are read in this fixed order. A token
						// with no space after it makes Advance return -1, substring throws, and
						// the catch below reports the level as failed.
						current_game_object.location.x = Float.parseFloat(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.location.y = Float.parseFloat(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.location.z = Float.parseFloat(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.location.rotation = Float.parseFloat(game_object_string.substring(counter, Advance(game_object_string, counter)));

						current_game_object.object_type = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.life_points = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));

						// The name is one token, so it cannot contain a space.
						current_game_object.name = game_object_string.substring(counter, Advance(game_object_string, counter));
						current_game_object.OnCreate = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.on_frame = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.inventory_item_0 = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.OnTouch = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.OnDamaged = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.OnDeath = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
						current_game_object.reflective_color = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));

						// **** Import points from file ****

						FindPoint(game_object_string, counter);

						// check holds the position just after the first point marker; when a later
						// search finds no marker it sets counter to 0, which is below check and
						// ends the loop.
						check = counter;

						// Once no further marker is found, counter falls back below check
						while (counter >= check) {

							// Each point is read as its marker character followed directly by an
							// integer and a space, e.g. "p12 ". The search takes the first 'p' at
							// or after the cursor.
							current_game_object.AddPoint(Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter))));

							FindPoint(game_object_string, counter);

						}

						// The last failed search left counter at 0; restoring it to the first
						// point marker makes the triangle search start there rather than at the
						// top of the object.
						counter = check;

						// **** Import triangles from file ****

						FindTriangle(game_object_string, counter);

						check = counter;

						while (counter >= check) {

							// A triangle is its marker followed by three point indices, e.g. "t0 1
							// 2 ".
							point_0 = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
							point_1 = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));
							point_2 = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));

							// The six texture floats are not in the text; they are the next 24
							// bytes of the binary file, big-endian as DataInputStream reads them.
							// A file that ends early throws EOFException and the level fails.
							tex_0 = data_input_stream.readFloat();
							tex_1 = data_input_stream.readFloat();
							tex_2 = data_input_stream.readFloat();
							tex_3 = data_input_stream.readFloat();
							tex_4 = data_input_stream.readFloat();
							tex_5 = data_input_stream.readFloat();

							current_game_object.AddTriangle(point_0, point_1, point_2, tex_0, tex_1, tex_2, tex_3, tex_4, tex_5, true);

							FindTriangle(game_object_string, counter);

						}

						counter = check;

						// **** Import animations from file ****

						FindAnimation(game_object_string, counter);

						// With no animation marker both counter and check are 0, and check > 0
						// keeps the loop from running.
						check = counter;

						while (check > 0 && counter >= check) {

							// An animation is its marker followed by a frame count, e.g. "a4 ".
							number_of_frames = Integer.parseInt(game_object_string.substring(counter, Advance(game_object_string, counter)));



							// Every row is sized from the triangles read so far, so animations
							// must follow the triangles. With 4 frames and 20 triangles the
							// triangle array is 4 × 180 floats, and 720 floats (2880 bytes) are
							// read from the binary file.
							float[][] triangle_animations = new float[number_of_frames][current_game_object.triangles.size() * 9];
							float[][] texture_animations = new float[number_of_frames][current_game_object.triangles.size() * 6];
							float[][] normal_animations = new float[number_of_frames][current_game_object.triangles.size() * 9];
							float[][] tangent_animations = new float[number_of_frames][current_game_object.triangles.size() * 9];
							float[][] mesh_animations = new float[number_of_frames][current_game_object.triangles.size() * 18];
							float[][] coloring_animations = new float[number_of_frames][current_game_object.triangles.size() * 9];
							float[][] mesh_coloring_animations = new float[number_of_frames][current_game_object.triangles.size() * 18];

							for (int x = 0; x < number_of_frames; x++) {

								for (int y = 0; y < current_game_object.triangles.size() * 9; y++) {

									// Only the triangle frames come from the file; the other six
									// arrays stay filled with zeros.
									triangle_animations[x][y] = data_input_stream.readFloat();

								}

							}

							// The seven lists grow together, one entry per animation, so the same
							// index refers to the same animation in each.
							current_game_object.list_of_animations_triangles.add(triangle_animations);
							current_game_object.list_of_animations_textures.add(texture_animations);
							current_game_object.list_of_animations_normals.add(normal_animations);
							current_game_object.list_of_animations_tangents.add(tangent_animations);
							current_game_object.list_of_animations_mesh.add(mesh_animations);
							current_game_object.list_of_animations_coloring.add(coloring_animations);
							current_game_object.list_of_animations_mesh_coloring.add(mesh_coloring_animations);

							FindAnimation(game_object_string, counter);

						}

						counter = check;

						// The object joins the list before AssignPoints and Build run, and
						// AssignPoints runs before Build.
						list_of_game_objects.add(current_game_object);

						current_game_object.AssignPoints();

						current_game_object.Build();

					}

					data_input_stream.close();

					file_input_stream.close();

				} catch (Exception e) {

					// Any exception, including a bad number, a missing space or an early end of
					// the binary file, lands here and makes the whole load fail.
					Log.i("message", "Failed to load level " + binary_project_file.getName() + "      " + "Exception is " + e.getMessage());

					elephant.glrenderer.DestroyProgressBar();

					elephant.failed_to_load_a_level = true;

					return glrenderer.list_of_game_objects_being_worked_on;

				}

				// The palette bitmaps are loaded only on the first successful load, while the
				// palette list is still empty.
				LoadColorPaletteBitmaps(elephant);

				glrenderer.CreateColorMap(elephant);

				free_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
				free_memory = Runtime.getRuntime().maxMemory() - free_memory;

				Log.i("message", "Finished loading level " + binary_project_file.getName() + "      " + "Amount of free memory is " + free_memory);					

				// Let glrenderer load the textures

				elephant.project_folder = project_file.getParent() == null ? "" : project_file.getParent();

				// The CPU-side file references are cleared before UpdateTextureFiles so that no
				// reference from the previous level remains.
				ClearCPUTextureFiles(elephant);

				// Texture slots 0, 1, 2, 3, 10, 11 and 12 are refreshed; the level file sets paths
				// only for slots 0 to 3 and 10.
				glrenderer.UpdateTextureFiles(0, 1, 2, 3, 10, 11, 12);

				// **** Make backup of .gol and .bad files after load has finished ****

				final File binary_project_file_2 = binary_project_file;

				((Activity) elephant.context).runOnUiThread(new Runnable() {

					// Each copy gets the file's folder, its name without the last four characters
					// (level.gol gives level) and a backup suffix, and is started from the UI
					// thread.
					@Override
					public void run() {

						// **** Make backup of .gol file ****

						new CopyFileInBackground(project_file.getParent(), project_file.getName().substring(0, (project_file.getName().length() - 4)), ".gol_backup").execute(project_file); 

						// **** Make backup of .bad file ****

						new CopyFileInBackground(binary_project_file_2.getParent(), binary_project_file_2.getName().substring(0, (binary_project_file_2.getName().length() - 4)), ".bad_backup").execute(binary_project_file_2);

					}

				});

				// **** Destroy progress bar ****

				elephant.glrenderer.DestroyProgressBar();

				// Success returns the newly built list, not the renderer's current one.
				return list_of_game_objects;

			} else {

				// **** Destroy progress bar ****

				elephant.glrenderer.DestroyProgressBar();

				// The text file exists but its binary companion does not, so nothing is read.
				elephant.failed_to_load_a_level = true;

				return glrenderer.list_of_game_objects_being_worked_on;

			}

		} else {

			// **** Destroy progress bar ****

			elephant.glrenderer.DestroyProgressBar();

			// A null, missing or non-file text path fails at once.
			elephant.failed_to_load_a_level = true;

			return glrenderer.list_of_game_objects_being_worked_on;

		}

	}

	// **** Code to deal with creating a new 'project' ****





	protected final static File CreateNewProject(Context app_context, File project_parent_folder, String project_folder_name) {

		Log.i("message", "check 0");

		// The result is the project's .gol file, or null when the folder or that file could not be
		// made.
		File project_folder = null;
		File base_project_gol_file = null;

		if (project_parent_folder != null) {

			// A null parent folder leaves project_folder null and skips all copying.
			project_folder = CreateFolderIfItDoesntExist(project_parent_folder, project_folder_name);

		}

		if (project_folder != null) {

			// Each file is copied from the app assets under the same name, and a file already in
			// the folder is kept as it is.
			File base_project_bad_file = CreateFileIfItDoesntExist(app_context, project_folder, "base_project.bad", "base_project.bad");
			base_project_gol_file = CreateFileIfItDoesntExist(app_context, project_folder, "base_project.gol", "base_project.gol");
			File base_project_texture_atlas_file = CreateFileIfItDoesntExist(app_context, project_folder, "texture_atlas_heightmap.png", "texture_atlas_heightmap.png");
			File base_project_texture_atlas_file_mini = CreateFileIfItDoesntExist(app_context, project_folder, "texture_atlas_heightmap_mini.png", "texture_atlas_heightmap_mini.png");
			File base_project_texture_atlas_2_file = CreateFileIfItDoesntExist(app_context, project_folder, "texture_atlas_animated_heightmap.png", "texture_atlas_animated_heightmap.png");
			File base_project_texture_atlas_2_file_mini = CreateFileIfItDoesntExist(app_context, project_folder, "texture_atlas_animated_heightmap_mini.png", "texture_atlas_animated_heightmap_mini.png");
			File base_project_texture_atlas_3_file = CreateFileIfItDoesntExist(app_context, project_folder, "texture_atlas_animated_object.png", "texture_atlas_animated_object.png");
			File base_project_texture_atlas_3_file_mini = CreateFileIfItDoesntExist(app_context, project_folder, "texture_atlas_animated_object_mini.png", "texture_atlas_animated_object_mini.png");
			File base_project_texture_atlas_4_file = CreateFileIfItDoesntExist(app_context, project_folder, "texture_atlas_visual_effect.png", "texture_atlas_visual_effect.png");
			File base_project_texture_atlas_4_file_mini = CreateFileIfItDoesntExist(app_context, project_folder, "texture_atlas_visual_effect_mini.png", "texture_atlas_visual_effect_mini.png");

			Log.i("message", "check 1");



			// The path rewrite runs only if all ten files exist; even without it, the .gol file is
			// still returned if it exists.
			if (base_project_bad_file != null &&
					base_project_gol_file != null &&
					base_project_texture_atlas_file != null &&
					base_project_texture_atlas_file_mini != null &&
					base_project_texture_atlas_2_file != null &&
					base_project_texture_atlas_2_file_mini != null &&
					base_project_texture_atlas_3_file != null &&
					base_project_texture_atlas_3_file_mini != null &&
					base_project_texture_atlas_4_file != null &&
					base_project_texture_atlas_4_file_mini != null) {

				// Each replacement keeps its marker, so "texture_0 " followed by nothing becomes
				// "texture_0 " followed by the full atlas path.
				String new_texture_0_filepath = "texture_0 " + base_project_texture_atlas_file.getPath();
				String new_texture_1_filepath = "texture_1 " + base_project_texture_atlas_2_file.getPath();
				String new_texture_2_filepath = "texture_2 " + base_project_texture_atlas_3_file.getPath();
				String new_texture_3_filepath = "texture_3 " + base_project_texture_atlas_4_file.getPath();

				Log.i("message", "check 2");

				// Modify newly created .gol file so that it
				// uses the texture atlases copied into its own folder

				try {

					// The outer catch covers opening the reader; the inner one covers reading,
					// rewriting and writing.
					FileReader file_reader = new FileReader(base_project_gol_file);

					StringBuilder string_builder = new StringBuilder();

					BufferedReader buffered_reader = new BufferedReader(file_reader);

					Log.i("message", "check 3");

					try {

						String single_line = "";

						while ((single_line = buffered_reader.readLine()) != null) {

							string_builder.append(single_line);

						}

						buffered_reader.close();

						Log.i("message", "check 4");

						// Each marker keeps its name and gains the copied atlas path after its
						// space. "texture_10 " contains neither "texture_0 " nor "texture_1 ", so
						// it is not matched, and a marker that a path already follows (the folder
						// was made before under this name) is kept as it is. The text is written
						// back as one line, which Load accepts because it joins lines anyway.
						String string_to_write_back_into_new_gol_file = string_builder.toString().replaceAll("texture_0 (?!/)", new_texture_0_filepath).replaceAll("texture_1 (?!/)", new_texture_1_filepath).replaceAll("texture_2 (?!/)", new_texture_2_filepath).replaceAll("texture_3 (?!/)", new_texture_3_filepath);

						// FileWriter without an append flag truncates the file, so the rewritten
						// text replaces the copied contents.
						FileWriter file_writer = new FileWriter(base_project_gol_file);

						file_writer.write(string_to_write_back_into_new_gol_file);

						file_writer.close();

					} catch (Exception e) {

						Log.i("message", "Exception while reading newly created .gol file " + e.toString());

					}

				} catch (Exception f) {

					Log.i("message", "Exception while writing back to newly created .gol file " + f.toString());

				}

			}

		}

		// The return depends only on the .gol file, not on whether the other assets or the rewrite
		// succeeded.
		if (base_project_gol_file != null &&
				base_project_gol_file.exists() &&
				base_project_gol_file.isFile()) {

			return base_project_gol_file;

		} else {

			return null;

		}

	}

	/**
	 * Returns the folder only if the parent is a writable directory and the child already exists
	 * or can be made and is writable as well; any other case, including an exception, gives null.
	 */
	private final static File CreateFolderIfItDoesntExist(File folder_to_look_in, String folder_name) {

		if (folder_to_look_in == null || folder_name == null) {
			return null;
		}

		try {

			if (CanWriteToFolder(folder_to_look_in)) {

				File new_folder = new File(folder_to_look_in, folder_name);

				if (new_folder.exists() && CanWriteToFolder(new_folder)) {

					return new_folder;

				} else {

					// mkdir makes only the last level, so the parent must already exist, which the
					// check above ensures.
					if (new_folder.mkdir() && CanWriteToFolder(new_folder)) {

						return new_folder;

					} else {

						return null;

					}

				}

			} else {

				return null;

			}

		} catch (Exception e) {

			Log.i("message", "Failed to create folder named " + folder_name + " in the following location " + folder_to_look_in.getPath());

			return null;

		}

	}

	/**
	 * Returns the file in the folder, copying the named asset into it first if it is missing; null
	 * arguments, a folder that cannot be written or any I/O exception give null.
	 */
	private final static File CreateFileIfItDoesntExist(Context app_context, File folder_to_look_in, String new_file_name, String place_to_copy_data_from) {

		if (folder_to_look_in == null || new_file_name == null || place_to_copy_data_from == null) {
			return null;
		}

		try {

			if (CanWriteToFolder(folder_to_look_in)) {

				File new_file = new File(folder_to_look_in, new_file_name);

				// An existing file is returned without being overwritten; the write check looks at
				// its parent folder, not the file.
				if (new_file.exists() && CanWriteToFile(new_file)) {

					return new_file;

				} else {

					InputStream input_stream = app_context.getAssets().open(place_to_copy_data_from);

					OutputStream output_stream = new FileOutputStream(new_file);

					byte[] buffer = new byte[100000];

					int read;

					// Copies up to 100000 bytes at a time until read reports the end with -1.
					while ((read = input_stream.read(buffer)) > 0) {

						output_stream.write(buffer, 0, read);

					}

					output_stream.close();

					input_stream.close();

					return new_file;

				}

			} else {

				return null;

			}

		} catch (Exception e) {

			Log.i("message", "Failed to create file named " + new_file_name + " in the following location " + folder_to_look_in.getPath());

			return null;

		}

	}

	/**
	 * True only for an existing directory that can be written; null gives false.
	 */
	private final static boolean CanWriteToFolder(File folder_to_check) {

		if (folder_to_check != null) {

			File base_folder_1 = new File(folder_to_check.getPath());

			if (base_folder_1 != null && base_folder_1.canWrite() && base_folder_1.isDirectory()) {

				return true;

			}

		}

		return false;

	}

	/**
	 * Checks the file's parent folder rather than the file, so a file that does not exist yet
	 * still passes when its folder can be written.
	 */
	private final static boolean CanWriteToFile(File file_to_check) {

		if (file_to_check != null) {

			File base_folder_1 = new File(file_to_check.getParent());

			if (base_folder_1 != null && base_folder_1.canWrite() && base_folder_1.isDirectory()) {

				return true;

			}

		}

		return false;

	}

	/**
	 * Clears the CPU-side file references for slots 0, 1, 2, 3 and 10 and their mini versions.
	 */
	private final static void ClearCPUTextureFiles(Elephant elephant) {

		elephant.texture_0_cpu_version_file = null;
		elephant.texture_1_cpu_version_file = null;
		elephant.texture_2_cpu_version_file = null;
		elephant.texture_3_cpu_version_file = null;
		elephant.texture_10_cpu_version_file = null;

		elephant.texture_0_cpu_version_file_mini = null;
		elephant.texture_1_cpu_version_file_mini = null;
		elephant.texture_2_cpu_version_file_mini = null;
		elephant.texture_3_cpu_version_file_mini = null;
		elephant.texture_10_cpu_version_file_mini = null;

	}

	// **** Load color palettes from drawable resources ****

	private final static void LoadColorPaletteBitmaps(Elephant elephant) {

		// A null list is skipped, and a non-empty one means the palettes are already loaded.
		if (elephant.list_of_bitmaps_color_palettes != null && 
				elephant.list_of_bitmaps_color_palettes.size() == 0) {

			Bitmap loaded_bitmap = null;
			BitmapFactory.Options bitmap_options = null;

			// Palettes are looked up as color_palette_0, color_palette_1 and so on, up to 999,
			// stopping at the first name with no drawable.
			for (int x = 0; x < 1000; x++) {

				// getIdentifier returns 0 when no resource has that name, which ends the scan.
				int resource_id = elephant.resources.getIdentifier("color_palette_" + x , "drawable", elephant.context.getPackageName());

				if (resource_id == 0) {

					break;

				}

				bitmap_options = new BitmapFactory.Options();

				bitmap_options.inJustDecodeBounds = false;
				// Mutable so the pixels can be changed later, and unscaled so the bitmap keeps its
				// file size regardless of screen density.
				bitmap_options.inMutable = true;
				bitmap_options.inScaled = false;

				loaded_bitmap = BitmapFactory.decodeResource(elephant.resources, resource_id, bitmap_options);

				// A resource that fails to decode is skipped, so list positions can fall behind
				// the numbers in the names.
				if (loaded_bitmap != null) {

					elephant.list_of_bitmaps_color_palettes.add(loaded_bitmap);

				}

			}

		}

	}

	// ******** Code used to parse .gol scene file ********

	private static int counter;
	/**
	 * check stores where the first marker of the current run of points, triangles or animations
	 * ended; counter is compared against it to tell a found marker from a missing one.
	 */
	private static int check;

	/**
	 * Returns the index of the next space and leaves counter one past it. With "1.5 2.0 " from 0
	 * the space is at 3, counter becomes 4, and substring(0, 3) gives "1.5". With no space it
	 * returns -1 and sets counter to 0.
	 */
	private static final int Advance(String string_to_use, int beginning_index) {

		return (counter = (string_to_use.indexOf(" ", beginning_index)+1)) - 1;

	}

	/**
	 * Cursor over the whole level text, used for the header values and to find each game object.
	 */
	private static int game_object_counter;

	/**
	 * Same as Advance, but moves game_object_counter, so header tokens are read without touching
	 * counter.
	 */
	private static final int AdvancePrefix(String string_to_use, int beginning_index) {

		return (game_object_counter = (string_to_use.indexOf(" ", beginning_index)+1)) - 1;

	}



	/**
	 * Moves the cursor to the start of the next marker and returns it, so the text before it ends
	 * the previous path.
	 */
	private static final int AdvanceToTexture1(String string_to_use, int beginning_index) {

		return game_object_counter = string_to_use.indexOf("texture_1 ", beginning_index);

	}

	private static final int AdvanceToTexture2(String string_to_use, int beginning_index) {

		return game_object_counter = string_to_use.indexOf("texture_2 ", beginning_index);

	}

	private static final int AdvanceToTexture3(String string_to_use, int beginning_index) {

		return game_object_counter = string_to_use.indexOf("texture_3 ", beginning_index);

	}

	private static final int AdvanceToTexture10(String string_to_use, int beginning_index) {

		return game_object_counter = string_to_use.indexOf("texture_10 ", beginning_index);

	}

	private static final int AdvanceToLightColor(String string_to_use, int beginning_index) {

		return game_object_counter = string_to_use.indexOf("light_color ", beginning_index);

	}



	/**
	 * Each Find helper adds the marker's length so the cursor lands on its value: "texture_0 " is
	 * 10 characters. A missing marker gives -1 plus that length.
	 */
	private static final void FindTexture0(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("texture_0 ", beginning_index) + 10;

	}

	private static final void FindTexture1(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("texture_1 ", beginning_index) + 10;

	}

	private static final void FindTexture2(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("texture_2 ", beginning_index) + 10;

	}

	private static final void FindTexture3(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("texture_3 ", beginning_index) + 10;

	}

	private static final void FindTexture10(String string_to_use, int beginning_index) {

		// "texture_10 " is 11 characters, one more than the single-digit markers.
		game_object_counter = string_to_use.indexOf("texture_10 ", beginning_index) + 11;

	}

	private static final void FindLightColor(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("light_color ", beginning_index) + 12;

	}

	private static final void FindDiffuseLight(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("diffuse_light ", beginning_index) + 14;

	}

	private static final void FindCameraElevation(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("camera_elevation ", beginning_index) + 17;

	}

	private static final void FindCameraType(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("camera_type ", beginning_index) + 12;

	}

	private static final void FindCameraDistance(String string_to_use, int beginning_index) {

		game_object_counter = string_to_use.indexOf("camera_distance ", beginning_index) + 16;

	}

	/**
	 * Adds the 12 characters of "game_object(", so the cursor lands on the object's first field.
	 */
	private static final int FindGameObject(String string_to_use, int beginning_index) {

		return game_object_counter = string_to_use.indexOf("game_object(", beginning_index) + 12;

	}

	/**
	 * The point, triangle and animation helpers search for a single character and set counter just
	 * past it, or to 0 when none is found.
	 */
	private static final int FindPoint(String string_to_use, int beginning_index) {

		return counter = string_to_use.indexOf("p", beginning_index) + 1;

	}

	private static final int FindTriangle(String string_to_use, int beginning_index) {

		return counter = string_to_use.indexOf("t", beginning_index) + 1;

	}

	private static final int FindAnimation(String string_to_use, int beginning_index) {

		return counter = string_to_use.indexOf("a", beginning_index) + 1;

	}

	/**
	 * Scratch values for the triangle being read; they are overwritten for every triangle.
	 */
	private static int point_0;
	private static int point_1;
	private static int point_2;

	private static float tex_0;
	private static float tex_1;
	private static float tex_2;

	private static float tex_3;
	private static float tex_4;
	private static float tex_5;

	/**
	 * Frame count of the animation being read, which sets the first dimension of its seven arrays.
	 */
	private static int number_of_frames;

}
