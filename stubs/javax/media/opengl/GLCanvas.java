/*
 * Replacement for JOGL 1.1's GLCanvas, handing on to JOGL 2.6.0: its GLJPanel with a GL2
 * (compatibility) context, whose callbacks drive the JOGL 1.1 listeners. The panel draws
 * offscreen, so its callbacks run without the AWT lock that JOGL 2's GLCanvas holds on X11,
 * and a System.exit in a callback can end the process.
 */
package javax.media.opengl;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;

/**
 * A Swing panel, unlike JOGL 1.1's GLCanvas, which is a heavyweight AWT Canvas.
 */
public class GLCanvas extends com.jogamp.opengl.awt.GLJPanel {

    public GLCanvas() {
        super(new GLCapabilities(GLProfile.get(GLProfile.GL2)));
    }

    public void addGLEventListener(final GLEventListener listener) {
        addGLEventListener(new com.jogamp.opengl.GLEventListener() {
            public void init(com.jogamp.opengl.GLAutoDrawable drawable) {
                listener.init(wrap(drawable));
            }

            public void display(com.jogamp.opengl.GLAutoDrawable drawable) {
                listener.display(wrap(drawable));
            }

            public void reshape(com.jogamp.opengl.GLAutoDrawable drawable, int x, int y, int width, int height) {
                listener.reshape(wrap(drawable), x, y, width, height);
            }

            public void dispose(com.jogamp.opengl.GLAutoDrawable drawable) {
            }
        });
    }

    private static GLAutoDrawable wrap(com.jogamp.opengl.GLAutoDrawable drawable) {
        GL gl = new GL(drawable.getGL().getGL2());
        return () -> gl;
    }
}
