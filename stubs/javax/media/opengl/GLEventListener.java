/*
 * Replacement for JOGL 1.1's GLEventListener, handing on to JOGL 2.6.0: the callbacks that
 * GLCanvas passes on from JOGL 2's own listener.
 */
package javax.media.opengl;

/**
 * This lacks JOGL 1.1's displayChanged callback.
 */
public interface GLEventListener {

    void init(GLAutoDrawable drawable);

    void display(GLAutoDrawable drawable);

    void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);
}
