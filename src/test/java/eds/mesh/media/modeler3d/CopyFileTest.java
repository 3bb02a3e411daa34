/*
 * Tests the CopyFile folder picker, built with the "move_or_copy" extra false, through helpers
 * shared from FileBrowserGOLTest. Each test starts from storage mounted by GLHost.Mount() and a
 * Docs folder holding one subfolder, Inner. The picker shows the top folders, opens or closes a
 * folder's subfolder rows when its name is tapped, and returns a folder when its copy-here icon is
 * tapped.
 */
package eds.mesh.media.modeler3d;

import static eds.mesh.media.modeler3d.FileBrowserGOLTest.AssertPicked;
import static eds.mesh.media.modeler3d.FileBrowserGOLTest.Click;
import static eds.mesh.media.modeler3d.FileBrowserGOLTest.Drawable;
import static eds.mesh.media.modeler3d.FileBrowserGOLTest.Find;
import static eds.mesh.media.modeler3d.FileBrowserGOLTest.Row;
import static eds.mesh.media.modeler3d.FileBrowserGOLTest.Text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The folder picker, started as FileBrowserGOL starts it for a copy. */
@RunWith(RobolectricTestRunner.class)
public class CopyFileTest
{
  private File root;
  private File docs;
  private CopyFile picker;

  @Before
  public void SetUp()
  {
    GLHost.Mount();
    root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    docs = new File(root, "Docs");
    // mkdirs makes Docs and Inner in one call, so Docs has a subfolder to list once it is opened.
    new File(docs, "Inner").mkdirs();
    // setup() runs the activity through its start, so its rows exist before any test reads them.
    picker = Robolectric.buildActivity(CopyFile.class, new Intent(RuntimeEnvironment.getApplication(), CopyFile.class).putExtra("move_or_copy", false)).setup().get();
  }

  @Test
  public void StartsOnTheStorageFoldersAndTappingAFolderListsItsFolders()
  {
    assertNotNull(Row(picker, root));
    assertNotNull(Find(Row(picker, docs), Drawable(R.drawable.copy_here)));
    // Inner is not listed until Docs is opened.
    assertNull(Row(picker, new File(docs, "Inner")));
    Click(Find(Row(picker, docs), Text("Docs")));
    assertNotNull(Find(Row(picker, new File(docs, "Inner")), Drawable(R.drawable.copy_here)));
    // A second tap on the same name closes Docs again and removes Inner's row.
    Click(Find(Row(picker, docs), Text("Docs")));
    assertNull(Row(picker, new File(docs, "Inner")));
  }

  @Test
  public void CopyHereOnAFolderReturnsThatFolder()
  {
    Click(Find(Row(picker, docs), Drawable(R.drawable.copy_here)));
    AssertPicked(picker, docs);
  }
}
