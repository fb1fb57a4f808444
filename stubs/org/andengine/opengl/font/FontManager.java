package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's font manager; with no renderer it has no glyph textures to manage.
 */
public class FontManager {
}
