/*
 * Replacement for JOGL 1.1's Animator, handing on to JOGL 2.6.0's, which redraws the canvas
 * again and again once started.
 */
package com.sun.opengl.util;

import com.jogamp.opengl.GLAutoDrawable;

public class Animator extends com.jogamp.opengl.util.Animator {

    public Animator(GLAutoDrawable drawable) {
        super(drawable);
    }
}
