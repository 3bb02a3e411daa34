/*
 * Tests FileBrowserGOL and CopyFile by launching them with an activity_result_code extra and
 * clicking the rows, icons and dialog buttons a user would. Rows are found through the File tag
 * they carry under the content view's ScrollView. Icons are found through the drawable resource
 * their background was created from. Each click idles the main looper so posted work and preview
 * decoding finish before the checks run. A pick is read back through the activity's finishing
 * state and its result intent. Fixtures are written under the external files folder set up in
 * SetUp after GLHost.Mount.
 */
package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The file browser's jobs, started as the editor starts it (the "activity_result_code" extra) and
 * driven through its own rows, buttons and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserGOLTest
{
  /**
   * root is the external files folder, used as the storage root, and app is the EDS_3D_Modeler
   * folder beneath it, where most fixtures go.
   */
  private File root;
  private File app;

  /** The host's GIF decoder: the host has no native Movie, so this hands out a 32x32, 1 s movie. */
  @Implements(Movie.class)
  public static class ShadowGifMovie
  {
    /**
     * A Movie is built with handle 1 so decoding returns a non-null movie; the size and length
     * below replace what a real decode would read.
     */
    @Implementation protected static Movie nativeDecodeStream(InputStream is) { return ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L)); }
    @Implementation protected int width() { return 32; }
    @Implementation protected int height() { return 32; }
    /**
     * 1000 ms cut into 200 ms frames gives the 5 frames the gif test expects.
     */
    @Implementation protected int duration() { return 1000; }
  }

  @Before
  public void SetUp() throws Exception
  {
    GLHost.Mount();
    root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    app = new File(root, "EDS_3D_Modeler");
    // The app folder is made up front so tests can write fixtures straight into it.
    app.mkdirs();
  }

  @Test
  public void TappingAFolderListsItsEntriesTappingAgainFoldsItAndStorageShowsTheStorageRoot() throws Exception
  {
    File a = Write(new File(app, "A/in_a.dat"), "x").getParentFile();
    File e = new File(app, "E");
    e.mkdirs();
    FileBrowserGOL browser = Start(42834);
    // Tapping a folder's name unfolds it, and tapping it again folds it.
    Click(Find(Row(browser, a), Text("A")));
    assertNotNull(Row(browser, new File(a, "in_a.dat")));
    // A folder row's first child is its icon, which switches between the unfolded and folded
    // drawables.
    assertTrue(Drawable(R.drawable.folder_unfolded).test(((ViewGroup) Row(browser, a)).getChildAt(0)));
    Click(Find(Row(browser, a), Text("A")));
    assertNull(Row(browser, new File(a, "in_a.dat")));
    assertTrue(Drawable(R.drawable.folder_folded).test(((ViewGroup) Row(browser, a)).getChildAt(0)));
    Click(Find(Row(browser, e), Text("E")));
    // An empty folder shows one row with the empty icon, tagged with the folder path plus a fixed
    // suffix, so it matches no real file.
    assertNotNull(Find(Row(browser, new File(e.getPath() + "hua78f56s")), Drawable(R.drawable.empty)));
    // The storage menu item relists from the storage root, which is why root and app rows appear.
    shadowOf(browser).clickMenuItem(R.id.storage);
    assertNotNull(Row(browser, root));
    assertNotNull(Row(browser, app));
  }

  @Test
  public void OpeningOrDeletingAFolderKeepsTheRowOfASiblingWhoseNameStartsWithItsName() throws Exception
  {
    File a = Write(new File(app, "A/in_a.dat"), "x").getParentFile();
    File ab = new File(app, "AB");
    ab.mkdirs();
    FileBrowserGOL browser = Start(42834);
    // A is a prefix of AB, so code that matched rows by path prefix would also touch AB's row.
    Click(Find(Row(browser, a), Text("A")));
    assertNotNull(Row(browser, new File(a, "in_a.dat")));
    assertNotNull(Row(browser, ab));
    Click(Find(Row(browser, a), Drawable(R.drawable.delete)));
    // Delete is confirmed through a dialog before anything is removed.
    Click(Find(DialogView(), Text("Delete")));
    assertNotNull(Row(browser, ab));
  }

  @Test
  public void AnImageRowShowsTheDecodedImage() throws Exception
  {
    Bitmap shown = ((BitmapDrawable) Preview(Png(new File(app, "red.png"), 64, 32, 0xFFFF0000)).getDrawable()).getBitmap();
    assertEquals(64, shown.getWidth());
    assertEquals(0xFFFF0000, shown.getPixel(10, 10));
  }

  @Test
  @Config(shadows = ShadowGifMovie.class)
  public void AGifRowShowsAHalfSizeAnimationOf200MsFrames() throws Exception
  {
    // Only a GIF header is written; with the shadow's 32x32, 1000 ms movie, frames of 200 ms give
    // 5 frames at half width, 16.
    AnimationDrawable shown = (AnimationDrawable) Preview(Write(new File(app, "anim.gif"), "GIF89a")).getBackground();
    assertEquals(5, shown.getNumberOfFrames());
    assertEquals(200, shown.getDuration(0));
    assertEquals(16, ((BitmapDrawable) shown.getFrame(0)).getBitmap().getWidth());
  }

  @Test
  public void AVideoRowShowsTwelveFramesOf300Ms() throws Exception
  {
    File clip = Write(new File(app, "clip.mp4"), "video");
    // The host's media player and frame grabber: a 1.2 s, 64x48 clip with a frame at each time asked.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(clip)), new ShadowMediaPlayer.MediaInfo(1200, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> { ReflectionHelpers.setField(shadow, "videoWidth", 64); ReflectionHelpers.setField(shadow, "videoHeight", 48); });
    // Frames are registered every 100 ms starting at 25 ms, in microseconds, so a frame exists at
    // each time the preview asks for.
    for (int i = 0; i < 12; i++) { ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 100000L * i + 25000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)); }
    AnimationDrawable shown = (AnimationDrawable) Preview(clip).getBackground();
    assertEquals(12, shown.getNumberOfFrames());
    assertEquals(300, shown.getDuration(0));
  }

  @Test
  public void ATextRowShowsItsFirstLineDrawnIntoA768PixelHighAlphaImage() throws Exception
  {
    Bitmap shown = ((BitmapDrawable) Preview(Write(new File(app, "notes.txt"), "first line\nsecond line")).getDrawable()).getBitmap();
    assertEquals(768, shown.getHeight());
    assertEquals(Bitmap.Config.ALPHA_8, shown.getConfig());
    // Only the top-left 100x18 block is scanned for any ink, where the first line is drawn; i %
    // 100 gives x and i / 100 gives y.
    assertTrue(IntStream.range(0, 100 * 18).anyMatch(i -> Color.alpha(shown.getPixel(i % 100, i / 100)) > 0));
  }

  @Test
  public void AProjectFolderShowsACardOfItsTexturesTiledFourToOne() throws Exception
  {
    File project = Write(new File(app, "P/p.gol"), "gol").getParentFile();
    Png(new File(project, "t0.png"), 64, 64, 0xFF00FF00);
    // The mini file is red and the full one green, so the green pixel shows the card draws t0.png
    // and not its mini.
    Png(new File(project, "t0_mini.png"), 64, 64, 0xFFFF0000);
    Bitmap card = ((BitmapDrawable) Preview(project).getDrawable()).getBitmap();
    // Width is four times height, so there are four tiles; with one texture, only the first tile
    // is filled and the second reads as 0.
    assertEquals(4 * card.getHeight(), card.getWidth());
    assertEquals(0xFF00FF00, card.getPixel(card.getWidth() / 8, card.getHeight() / 2));
    assertEquals(0, card.getPixel(card.getWidth() * 3 / 8, card.getHeight() / 2));
  }

  @Test
  public void CreateFolderMakesTheFolderAddsItsRowAndSaysSo() throws Exception
  {
    FileBrowserGOL browser = Start(42834);
    // The new-folder icon sits in the app row, so the folder is made inside app.
    Click(Find(Row(browser, app), Drawable(R.drawable.new_folder)));
    ((EditText) Find(DialogView(), v -> v instanceof EditText)).setText("Made");
    Click(Find(DialogView(), Text("Create")));
    File made = new File(app, "Made");
    assertTrue(made.isDirectory());
    assertNotNull(Row(browser, made));
    // The toast carries the full path of the new folder.
    assertEquals("App has created " + made.getPath(), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void DeleteFileRemovesTheFileAndItsRows() throws Exception
  {
    File gone = Write(new File(app, "gone.dat"), "x");
    FileBrowserGOL browser = Start(42834);
    Click(Find(Row(browser, gone), Drawable(R.drawable.delete)));
    Click(Find(DialogView(), Text("Delete")));
    assertFalse(gone.exists());
    // The row is gone without any restart of the browser.
    assertNull(Row(browser, gone));
  }

  @Test
  public void DeleteFolderAndDeleteProjectRemoveTheWholeFolder() throws Exception
  {
    // D holds a nested folder, so deleting it must remove more than one level.
    File folder = Write(new File(app, "D/inner/x.dat"), "x").getParentFile().getParentFile();
    File project = Write(new File(app, "P/p.gol"), "gol").getParentFile();
    FileBrowserGOL browser = Start(42834);
    for (File f : new File[] { folder, project })
    {
      Click(Find(Row(browser, f), Drawable(R.drawable.delete)));
      Click(Find(DialogView(), Text("Delete")));
      assertFalse(f.exists());
      assertNull(Row(browser, f));
    }
  }

  @Test
  public void CopyAndMoveAFileThroughCopyFileUnderANewName() throws Exception
  {
    File source = Write(new File(app, "sub/src.txt"), "abc");
    FileBrowserGOL browser = Start(42834);
    // sub is unfolded first so the row for src.txt exists.
    Click(Find(Row(browser, source.getParentFile()), Text("sub")));
    CopyOrMove(browser, source, R.drawable.copy_file, 5757575, "Copy", "c");
    // The copy lands in app, where copy_here was tapped, named from the typed name plus the
    // source's extension: c becomes c.txt.
    File copy = new File(app, "c.txt");
    assertEquals("abc", new String(Files.readAllBytes(copy.toPath())));
    assertTrue(source.exists());
    assertNotNull(Row(browser, copy));
    CopyOrMove(browser, source, R.drawable.move_file, 9393939, "Move", "m");
    assertEquals("abc", new String(Files.readAllBytes(new File(app, "m.txt").toPath())));
    assertFalse(source.exists());
    assertNull(Row(browser, source));
  }

  @Test
  public void NewTextureWritesAGreyPngOfTheChosenSizeAndReturnsIt() throws Exception
  {
    File folder = new File(app, "tex");
    folder.mkdirs();
    // 13753 starts the browser for new-texture and texture picks.
    FileBrowserGOL browser = Start(13753);
    Click(Find(Row(browser, folder), Drawable(R.drawable.file_browser_new_texture)));
    View dialog = DialogView();
    ((EditText) Find(dialog, v -> v instanceof EditText)).setText("blank");
    // Each size row holds label, radio pairs from 2048 down to 64: height 64 and width 128.
    Click(Radio(Find(dialog, Text("Height")), "64"));
    Click(Radio(Find(dialog, Text("Width")), "128"));
    Click(Find(dialog, Drawable(R.drawable.close)));
    File png = new File(folder, "blank.png");
    Bitmap written = BitmapFactory.decodeFile(png.getPath());
    assertEquals(128, written.getWidth());
    assertEquals(64, written.getHeight());
    // The fill is grey 0x99 with alpha 0xFE.
    assertEquals(0xFE999999, written.getPixel(5, 5));
    // Writing the texture also picks it, so the browser finishes with its path.
    AssertPicked(browser, png);
  }

  @Test
  public void PickingAProjectReturnsItsGolAndABadFileIsReturnedAsItsGol() throws Exception
  {
    File project = Write(new File(app, "P/p.gol"), "gol").getParentFile();
    File bad = Write(new File(app, "scene.bad"), "bad");
    FileBrowserGOL browser = Start(42834);
    // Tapping a project folder's name returns the gol file inside it, not the folder.
    Click(Find(Row(browser, project), Text("P")));
    AssertPicked(browser, new File(project, "p.gol"));
    browser = Start(34566);
    Click(Find(Row(browser, bad), Text("scene.bad")));
    // The bad file is answered with the same name and a gol extension in the same folder; the test
    // never creates that file.
    AssertPicked(browser, new File(app, "scene.gol"));
  }

  @Test
  public void PickingAPowerOfTwoPngTextureReturnsIt() throws Exception
  {
    // 256 and 64 are both powers of two, so the pick is accepted.
    File texture = Png(new File(app, "t.png"), 256, 64, 0xFF0000FF);
    FileBrowserGOL browser = Start(13753);
    Click(Find(Row(browser, texture), Text("t.png")));
    AssertPicked(browser, texture);
  }

  @Test
  public void ATextureThatIsNotAPowerOfTwoPngIsRefusedWithAToast() throws Exception
  {
    // A width of 100 is not a power of two.
    File odd = Png(new File(app, "odd.png"), 100, 64, 0xFF0000FF);
    File jpg = Write(new File(app, "photo.jpg"), "jpg");
    FileBrowserGOL browser = Start(29864);
    Click(Find(Row(browser, odd), Text("odd.png")));
    assertEquals(browser.getString(R.string.file_browser_11), ShadowToast.getTextOfLatestToast());
    // Tapping the jpg's icon gives a different refusal message from the odd png's.
    Click(Find(Row(browser, jpg), v -> v instanceof ImageView));
    assertEquals(browser.getString(R.string.file_browser_10), ShadowToast.getTextOfLatestToast());
    // A refused pick leaves the browser open.
    assertFalse(browser.isFinishing());
  }

  @Test
  public void AnExportedFileIsSharedReadOnlyThroughTheFileProvider() throws Exception
  {
    // The file lives under root and not app, and the browser is started in its folder.
    File model = Write(new File(root, "Exports/model.obj"), "shared text");
    FileBrowserGOL browser = Start(36654, model.getParentFile());
    Click(Find(Row(browser, model), Text("model.obj")));
    Intent chooser = shadowOf(browser).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getData().toString().startsWith("content://eds.mesh.media.modeler3d.fileprovider/"));
    // Masking both grant flags shows read is granted and write is not.
    assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    try (InputStream in = browser.getContentResolver().openInputStream(send.getData()))
    {
      // Reading through the content resolver proves the provider serves the file's bytes.
      assertEquals("shared text", new String(in.readAllBytes()));
    }
  }

  // Starts the browser as EDS_mesh_main_activity.StartFileBrowser does, and lets its previews decode.
  private static FileBrowserGOL Start(int code, File... start_in_folder)
  {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowserGOL.class).putExtra("activity_result_code", code);
    // Only the first optional folder is used.
    if (start_in_folder.length > 0) intent.putExtra("start_in_folder", start_in_folder[0].getPath());
    FileBrowserGOL browser = Robolectric.buildActivity(FileBrowserGOL.class, intent).setup().get();
    Idle();
    return browser;
  }

  // The preview ImageView in the row of f, in the project-picking browser.
  private static ImageView Preview(File f)
  {
    // Each call starts a new project-picking browser, so the preview reflects the files present at
    // that moment.
    return (ImageView) Find(Row(Start(42834), f), v -> v instanceof ImageView);
  }

  // FileBrowserGOL -> CopyFile (for result) -> copy_here on the app folder -> result back -> name dialog.
  private void CopyOrMove(FileBrowserGOL browser, File f, int button, int request, String action, String name)
  {
    Click(Find(Row(browser, f), Drawable(button)));
    ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
    // 5757575 is expected for copy and 9393939 for move.
    assertEquals(request, started.requestCode);
    // CopyFile is built by hand from the started intent, since Robolectric records the start but
    // does not launch the activity.
    CopyFile copy_file = Robolectric.buildActivity(CopyFile.class, started.intent).setup().get();
    Click(Find(Row(copy_file, app), Drawable(R.drawable.copy_here)));
    // CopyFile's result code and intent are fed back to the browser, which then opens the name
    // dialog.
    shadowOf(browser).receiveResult(started.intent, shadowOf(copy_file).getResultCode(), shadowOf(copy_file).getResultIntent());
    ((EditText) Find(DialogView(), v -> v instanceof EditText)).setText(name);
    // The button text is the action name, Copy or Move.
    Click(Find(DialogView(), Text(action)));
  }

  // The radio button after the size label in the row of row_label.
  private static View Radio(View row_label, String size)
  {
    ViewGroup row = (ViewGroup) row_label.getParent();
    // Each size label is followed by its radio, so the radio is the next child after the label.
    return row.getChildAt(row.indexOfChild(Find(row, Text(size))) + 1);
  }

  static void AssertPicked(Activity browser, File f)
  {
    assertTrue(browser.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
    assertEquals("eds.mesh.media.modeler3d.RESULT_ACTION", shadowOf(browser).getResultIntent().getAction());
    // The data path must equal the absolute path, so a relative path would not match.
    assertEquals(f.getAbsolutePath(), shadowOf(browser).getResultIntent().getData().getPath());
  }

  // The first row of the tree (ScrollView > rows layout) tagged with f; a file's card comes above its spacer.
  static View Row(Activity a, File f)
  {
    // The path is the content view, then its first child (the ScrollView), then that view's first
    // child (the rows layout); a change in that nesting breaks every lookup.
    ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    // The first match wins, so a file's card, which comes above its spacer, is returned.
    for (int i = 0; i < rows.getChildCount(); i++) { if (f.equals(rows.getChildAt(i).getTag())) return rows.getChildAt(i); }
    return null;
  }

  // Depth first, the first view that p accepts.
  static View Find(View v, Predicate<View> p)
  {
    for (View found : GLHost.Views(v, View.class)) { if (p.test(found)) return found; }
    return null;
  }

  static Predicate<View> Text(String text) { return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()); }

  /**
   * Views without a background never match.
   */
  static Predicate<View> Drawable(int id) { return v -> v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == id; }

  /**
   * This is the latest dialog created, so it must be read right after the click that opens it.
   */
  static View DialogView() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

  static void Click(View v)
  {
    assertNotNull(v);
    v.performClick();
    // Idling after each click lets posted work and decoding finish before the next check.
    Idle();
  }

  static void Idle() { shadowOf(Looper.getMainLooper()).idle(); }

  static File Write(File f, String text) throws Exception
  {
    // Parents are made first, so nested fixture paths such as A/in_a.dat work.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes());
    return f;
  }

  private static File Png(File f, int width, int height, int color) throws Exception
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    // The whole image is one colour, unlike the split fixtures in EditorDialogsTest.
    bitmap.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(f)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    return f;
  }
}
