/*
 * Replacement for JOGL 1.1's GL, handing on to JOGL 2.6.0: the constants and the methods that
 * the program calls, each passed to the GL2 of the current context.
 */
package javax.media.opengl;

import com.jogamp.opengl.GL2;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * In JOGL 1.1 GL is an interface with the whole GL API; this stub is a class with only the
 * constants and methods listed, each forwarding to the GL2 it was built with.
 */
public class GL {

    public static final int GL_AMBIENT = GL2.GL_AMBIENT;
    public static final int GL_COLOR_BUFFER_BIT = GL2.GL_COLOR_BUFFER_BIT;
    public static final int GL_DEPTH_BUFFER_BIT = GL2.GL_DEPTH_BUFFER_BIT;
    public static final int GL_DEPTH_TEST = GL2.GL_DEPTH_TEST;
    public static final int GL_DIFFUSE = GL2.GL_DIFFUSE;
    public static final int GL_FRAGMENT_SHADER = GL2.GL_FRAGMENT_SHADER;
    public static final int GL_FRONT = GL2.GL_FRONT;
    public static final int GL_INFO_LOG_LENGTH = GL2.GL_INFO_LOG_LENGTH;
    public static final int GL_LESS = GL2.GL_LESS;
    public static final int GL_LIGHT0 = GL2.GL_LIGHT0;
    public static final int GL_LIGHTING = GL2.GL_LIGHTING;
    public static final int GL_LINK_STATUS = GL2.GL_LINK_STATUS;
    public static final int GL_MODELVIEW = GL2.GL_MODELVIEW;
    public static final int GL_POINTS = GL2.GL_POINTS;
    public static final int GL_POSITION = GL2.GL_POSITION;
    public static final int GL_PROJECTION = GL2.GL_PROJECTION;
    public static final int GL_SHININESS = GL2.GL_SHININESS;
    public static final int GL_SMOOTH = GL2.GL_SMOOTH;
    public static final int GL_SPECULAR = GL2.GL_SPECULAR;
    public static final int GL_TEXTURE0 = GL2.GL_TEXTURE0;
    public static final int GL_TEXTURE1 = GL2.GL_TEXTURE1;
    public static final int GL_TEXTURE_2D = GL2.GL_TEXTURE_2D;
    public static final int GL_TRIANGLE_STRIP = GL2.GL_TRIANGLE_STRIP;
    public static final int GL_VERTEX_SHADER = GL2.GL_VERTEX_SHADER;

    private final GL2 gl;

    /**
     * Package-private, so instances come only from code in this package, such as the wrapper that
     * GLCanvas hands its listeners.
     */
    GL(GL2 gl) {
        this.gl = gl;
    }

    public void glActiveTexture(int texture) { gl.glActiveTexture(texture); }
    public void glAttachShader(int program, int shader) { gl.glAttachShader(program, shader); }
    public void glBegin(int mode) { gl.glBegin(mode); }
    public void glBindTexture(int target, int texture) { gl.glBindTexture(target, texture); }
    public void glClear(int mask) { gl.glClear(mask); }
    public void glClearColor(float r, float g, float b, float a) { gl.glClearColor(r, g, b, a); }
    public void glColor3f(float r, float g, float b) { gl.glColor3f(r, g, b); }
    public void glCompileShader(int shader) { gl.glCompileShader(shader); }
    public int glCreateProgram() { return gl.glCreateProgram(); }
    public int glCreateShader(int type) { return gl.glCreateShader(type); }
    public void glDepthFunc(int func) { gl.glDepthFunc(func); }
    public void glDisable(int cap) { gl.glDisable(cap); }
    public void glEnable(int cap) { gl.glEnable(cap); }
    public void glEnd() { gl.glEnd(); }
    public void glFlush() { gl.glFlush(); }
    public void glGetProgramInfoLog(int program, int size, IntBuffer length, ByteBuffer log) { gl.glGetProgramInfoLog(program, size, length, log); }
    public void glGetProgramiv(int program, int name, IntBuffer params) { gl.glGetProgramiv(program, name, params); }
    public int glGetUniformLocation(int program, String name) { return gl.glGetUniformLocation(program, name); }
    public void glLightfv(int light, int name, float[] params, int offset) { gl.glLightfv(light, name, params, offset); }
    public void glLinkProgram(int program) { gl.glLinkProgram(program); }
    public void glLoadIdentity() { gl.glLoadIdentity(); }
    public void glMaterialfv(int face, int name, float[] params, int offset) { gl.glMaterialfv(face, name, params, offset); }
    public void glMatrixMode(int mode) { gl.glMatrixMode(mode); }
    public void glOrtho(double left, double right, double bottom, double top, double near, double far) { gl.glOrtho(left, right, bottom, top, near, far); }
    public void glPointSize(float size) { gl.glPointSize(size); }
    public void glPopMatrix() { gl.glPopMatrix(); }
    public void glPushMatrix() { gl.glPushMatrix(); }
    public void glRotatef(float angle, float x, float y, float z) { gl.glRotatef(angle, x, y, z); }
    public void glScalef(float x, float y, float z) { gl.glScalef(x, y, z); }
    public void glShadeModel(int mode) { gl.glShadeModel(mode); }
    public void glShaderSource(int shader, int count, String[] source, int[] length, int offset) { gl.glShaderSource(shader, count, source, length, offset); }
    public void glTexCoord2f(float s, float t) { gl.glTexCoord2f(s, t); }
    public void glTranslatef(float x, float y, float z) { gl.glTranslatef(x, y, z); }
    public void glUniform1i(int location, int value) { gl.glUniform1i(location, value); }
    public void glUseProgram(int program) { gl.glUseProgram(program); }
    public void glValidateProgram(int program) { gl.glValidateProgram(program); }
    public void glVertex3fv(float[] v, int offset) { gl.glVertex3fv(v, offset); }
    public void glViewport(int x, int y, int width, int height) { gl.glViewport(x, y, width, height); }
}
