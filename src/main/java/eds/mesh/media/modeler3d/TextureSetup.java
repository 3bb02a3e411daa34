/*
 * Splits a texture grid into side-by-side panes and finds the pane that covers a column. Build
 * creates the panes and gives each a contiguous run of columns. It then copies each pane's bounds
 * from the four arrays by pane index, and only after that builds each pane, because building a
 * pane reads those values.
 */
package eds.mesh.media.modeler3d;

import java.util.ArrayList;
import java.util.List;

final class TextureSetup
{
  private final List<TexturePane> list_of_texture_panes;
  private final Elephant E;
  
  protected TextureSetup(Elephant E, final int texture_rows, final int texture_columns, final int number_of_panes, 
      final float[] textures_up, final float[] textures_down, final float[] textures_left, final float[] textures_right)
  {
    list_of_texture_panes = new ArrayList<TexturePane>();
    this.E = E;
    
    Build(E, texture_rows, texture_columns, number_of_panes, textures_up, textures_down, textures_left, textures_right);
  }
  
  protected void Build(Elephant E, final int texture_rows, final int texture_columns, final int number_of_panes, 
      final float[] textures_up, final float[] textures_down, final float[] textures_left, final float[] textures_right)
  {
    // Clearing first lets Build be called again to replace every pane.
    list_of_texture_panes.clear();
    
    TexturePane texture_pane = null;

    //the columns are split evenly between the panes, the first pane gets the remainder
    int default_columns = (int) Math.floor(texture_columns / (double)number_of_panes);
    // For example, 10 columns over 3 panes gives 3 columns each, with the first pane taking 4, so
    // the panes start at columns 0, 4 and 7.
    int default_columns_first = texture_columns - ((number_of_panes-1) * default_columns);

    
    for (int cycle = 0; cycle < number_of_panes; cycle++)
    {
      int columns_to_use = 0;
      if (number_of_panes == 1)
      {
        columns_to_use = texture_columns;
      }
      else if (cycle == 0)
      {
        columns_to_use = default_columns_first;
      }
      else
      {
        columns_to_use = default_columns;
      }
      
      texture_pane = new TexturePane(E, this, texture_rows, columns_to_use);
      list_of_texture_panes.add(texture_pane);
    }
    
    int current_column = 0;
    for (TexturePane texture_pane_ : list_of_texture_panes)
    {
      texture_pane_.start_column = current_column;
      
      current_column = current_column + texture_pane_.columns;
    }
    
    for (int index = 0; index < list_of_texture_panes.size(); index++)
    {
      texture_pane = list_of_texture_panes.get(index);
      
      // A pane whose index is missing from any of the four arrays keeps zero bounds.
      if (index < textures_up.length && index < textures_down.length && index < textures_left.length && index < textures_right.length)
      {
        texture_pane.texture_up = textures_up[index];
        texture_pane.texture_down = textures_down[index];
        texture_pane.texture_left = textures_left[index];
        texture_pane.texture_right = textures_right[index];
      }
    }
    
    for (TexturePane texture_pane_ : list_of_texture_panes)
    {
      texture_pane_.Build(E);
    }
  }
  
  /**
   * Returns the first pane whose column range contains the column and ignores the row. The
   * fallback pane is created fresh on each call, is never stored, and is never built, so its
   * bounds and steps are zero.
   */
  protected final TexturePane GetTexturePane(final int current_texture_row, final int current_texture_column)
  {
    for (TexturePane texture_pane : list_of_texture_panes)
    {
      if (current_texture_column >= texture_pane.start_column && current_texture_column < (texture_pane.start_column + texture_pane.columns))
      {
        return texture_pane;
      }
    }
    
    //we get here only if no pane covers the column
    return new TexturePane(E, this, 1, 1);
  }
}
