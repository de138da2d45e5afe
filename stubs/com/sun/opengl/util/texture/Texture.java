/*
 * Replacement for JOGL 1.1's Texture, handing on to JOGL 2.6.0's, used with the GL of the
 * current context.
 */
package com.sun.opengl.util.texture;

import com.jogamp.opengl.GLContext;

public class Texture {

    private final com.jogamp.opengl.util.texture.Texture texture;

    Texture(com.jogamp.opengl.util.texture.Texture texture) {
        this.texture = texture;
    }

    public void bind() {
        texture.bind(GLContext.getCurrentGL());
    }

    public int getTextureObject() {
        return texture.getTextureObject();
    }
}
