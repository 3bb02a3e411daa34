/*
 * Starts the editor as the launcher does and checks what the first start does over its frames.
 * That start copies the example project, loads its objects, builds the menus, and opens help after
 * 120 more frames. Print then writes each loaded object's counts to standard output, together with
 * the area names of type 11 objects and the texts of any open dialog.
 */
package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's start, as the launcher starts it; also prints what it shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class EditorStartTest
{
  @Test
  public void StartCopiesLoadsTheExampleBuildsMenusAndShowsHelp() throws Exception
  {
    GLHost host = GLHost.Start();
    File example_folder = host.elephant.base_project.getParentFile();
    // The ten example entries are copied before any frame runs, while the main menu is built only
    // once frames run.
    assertEquals(10, example_folder.list().length);
    assertNull(host.elephant.gameobject_main_menu);

    // Thirty frames are enough to load the example objects and build the grid, info and main menu.
    host.Frames(30);
    List<Integer> types = new ArrayList<>();
    for (GameObject game_object : host.renderer.list_of_game_objects_being_worked_on) { types.add(game_object.object_type); }
    assertTrue(types.containsAll(List.of(0, 1, 2, 3, 9)));
    assertNotNull(host.elephant.game_object_grid);
    assertNotNull(host.elephant.gameobject_info);
    assertNotNull(host.Button("project_selection"));
    assertNotNull(host.Button("save_list_of_game_objects_to_file"));
    assertNull(host.elephant.dialog);
    // The host's GL limits leave one shadow ray per light; the animated object beside light 0 fills it.
    assertEquals(1, host.elephant.size_of_ray_traced_array);
    // The test treats -999 as an unfilled entry, so a set value at index 1 shows light 0's ray
    // slot was filled.
    assertTrue(DrawFrame.ray_traced_array_light_0[1] != -999f);

    // LoadSettings plans the help menu 120 frames into the very first start.
    host.Frames(120);
    assertNotNull(host.elephant.dialog);
    assertTrue(host.elephant.dialog.isShowing());
    Print(host);
  }

  private static void Print(GLHost host)
  {
    StringBuilder text = new StringBuilder("\n== The editor shows ==\n");
    for (GameObject game_object : host.renderer.list_of_game_objects_being_worked_on)
    {
      text.append(String.format("object %-20s type %2d  points %4d  triangles %4d  animations %d  frames %d%n",
          game_object.name, game_object.object_type, game_object.points.size(), game_object.triangles.size(),
          game_object.list_of_animations_triangles.size(), game_object.GetNumberOfFramesInAnimation()));
      if (game_object.object_type == 11)
      {
        text.append("  buttons:");
        // Areas named empty are left out of the list.
        for (TouchableArea area : game_object.list_of_touchable_areas) { if (!area.name.equals("empty")) { text.append(' ').append(area.name); } }
        text.append('\n');
      }
    }
    text.append("dialog open: ");
    if (host.elephant.dialog == null) { text.append("none"); }
    else { Texts(host.elephant.dialog.getWindow().getDecorView(), text); }
    System.out.println(text.append('\n'));
  }

  /** The first words of each text that a dialog shows. */
  private static void Texts(View view, StringBuilder text)
  {
    for (TextView text_view : GLHost.Views(view, TextView.class))
    {
      String shown = text_view.getText().toString();
      // Empty texts are skipped, and texts longer than 60 characters are cut to 60 followed by
      // three dots.
      if (shown.length() > 0) { text.append("\n  ").append(shown.length() > 60 ? shown.substring(0, 60) + "..." : shown); }
    }
  }
}
