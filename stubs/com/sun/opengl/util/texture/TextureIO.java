/*
 * Replacement for JOGL 1.1's TextureIO, handing on to JOGL 2.6.0's, which reads the image and
 * makes the texture in the current context.
 */
package com.sun.opengl.util.texture;

import java.io.IOException;
import java.io.InputStream;

public class TextureIO {

    public static Texture newTexture(InputStream stream, boolean mipmap, String suffix) throws IOException {
        return new Texture(com.jogamp.opengl.util.texture.TextureIO.newTexture(stream, mipmap, suffix));
    }
}
