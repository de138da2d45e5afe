/*
 * Replacement for JOGL 1.1's GLAutoDrawable, handing on to JOGL 2.6.0: what the listeners are
 * handed, giving the GL of the current JOGL 2 context.
 */
package javax.media.opengl;

/**
 * Only getGL exists here, unlike in JOGL 1.1.
 */
public interface GLAutoDrawable {

    GL getGL();
}
