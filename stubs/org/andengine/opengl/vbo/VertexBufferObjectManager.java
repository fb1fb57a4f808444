package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's vertex buffer manager; with no renderer there are no buffers to keep.
 */
public class VertexBufferObjectManager {
}
