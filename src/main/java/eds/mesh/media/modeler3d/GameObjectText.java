package eds.mesh.media.modeler3d;

/**
 * Lays out the text and buttons of a text object (type 11) as textured quads, one per character
 * cell, using the glyphs and icons of the text atlas (texture slot 11).
 */
final class GameObjectText {

    /**
     * Glyphs in the order the atlas holds them, ten to a row, each cell 0.05 by 0.05 of the
     * atlas from its top left corner. '^' is a line break in the text, never a glyph.
     */
    private static final String GLYPHS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890()-=_+`~!@#$%^&,./;'[]<>?:\\\"{}|*";
    private static final float GLYPH_SIZE = 0.05f;

    /**
     * Cell (column, line) spans x from column * X_SIZE and y down from -line * Y_SIZE, relative
     * to the object's top left corner, as TouchableArea places its bounds. Characters past the
     * line's width or the object's lines are cut. Each button covers its cells with its icon.
     * The layout is skipped while text, size and buttons are unchanged.
     */
    protected static void DrawText(final GameObject game_object) {
        // A button's texture rectangle follows from its icon, so the icon stands for it.
        final StringBuilder key = new StringBuilder();
        key.append(game_object.characters_per_line).append(' ').append(game_object.number_of_lines).append(' ')
                .append(game_object.text);
        for (TouchableArea touchable_area : game_object.list_of_touchable_areas) {
            key.append('|').append(touchable_area.at_character).append(',').append(touchable_area.at_line).append(',')
                    .append(touchable_area.size_x).append(',').append(touchable_area.size_y).append(',')
                    .append(touchable_area.icon);
        }
        final String layout_key = key.toString();
        if (layout_key.equals(game_object.drawn_text_key))
            return;

        game_object.points.clear();
        game_object.triangles.clear();
        final String text = game_object.text;
        // Room for a quad per character and button; SetSingleFrame keeps only the quads made.
        final float[] positions = new float[(text.length() + game_object.list_of_touchable_areas.size()) * 18];

        int column = 0;
        int line = 0;
        for (int i = 0; i < text.length(); i++) {
            final char character = text.charAt(i);
            if (character == '^') {
                line++;
                column = 0;
                continue;
            }
            final int glyph = GLYPHS.indexOf(character);
            if (glyph >= 0 && column < game_object.characters_per_line && line < game_object.number_of_lines) {
                final float u = (glyph % 10) * GLYPH_SIZE;
                final float v = (glyph / 10) * GLYPH_SIZE;
                AddQuad(game_object, positions, column, line, 1, 1, u, v, u + GLYPH_SIZE, v + GLYPH_SIZE);
            }
            column++;
        }

        for (TouchableArea touchable_area : game_object.list_of_touchable_areas) {
            AddQuad(game_object, positions, touchable_area.at_character, touchable_area.at_line, touchable_area.size_x,
                    touchable_area.size_y, touchable_area.x_left_texture, touchable_area.y_up_texture,
                    touchable_area.x_right_texture, touchable_area.y_down_texture);
        }

        game_object.SetSingleFrame(positions);
        game_object.drawn_text_key = layout_key;
    }

    /**
     * Two counter-clockwise triangles over size_x by size_y cells from (column, line), with the
     * texture rectangle's top (v_top) on the upper edge. Their corners go into positions after
     * those of the triangles already made.
     */
    private static void AddQuad(final GameObject game_object, final float[] positions, final int column,
            final int line, final float size_x, final float size_y, final float u_left, final float v_top,
            final float u_right, final float v_bottom) {
        final float left = column * Elephant.X_SIZE;
        final float right = left + size_x * Elephant.X_SIZE;
        final float top = -line * Elephant.Y_SIZE;
        final float bottom = top - size_y * Elephant.Y_SIZE;
        final int first = game_object.points.size();

        System.arraycopy(new float[] {left, top, 0, left, bottom, 0, right, top, 0, right, top, 0, left, bottom, 0,
                right, bottom, 0}, 0, positions, game_object.triangles.size() * 9, 18);
        // Points: top left, bottom left, top right, bottom right.
        for (int i = 0; i < 4; i++)
            game_object.AddPoint(0);
        game_object.AddTriangle(first, first + 1, first + 2, u_left, v_top, u_left, v_bottom, u_right, v_top, true);
        game_object.AddTriangle(first + 2, first + 1, first + 3, u_right, v_top, u_left, v_bottom, u_right, v_bottom,
                true);
    }
}
