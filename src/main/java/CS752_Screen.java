/*
 * Shows an interactive bicubic patch in an OpenGL canvas, textured with a normal map and a color
 * map through a GLSL program. The constructor registers the canvas as its own GL, mouse and key
 * listener and starts an Animator that keeps calling display. init sets up depth, lighting and
 * textures, links the shaders and builds the surface; display binds the textures to units 0 and 1,
 * applies the view rotation and draws the surface. Mouse drags either rotate the view or move the
 * selected control point, and the space key selects the next control point.
 */
import com.sun.opengl.util.Animator;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Scanner;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;

public class CS752_Screen extends GLCanvas implements GLEventListener, MouseListener, MouseMotionListener, KeyListener {

    /**
     * Set by attachShaders during init; display and CS752_Surface.draw pass it to glUseProgram and
     * to the uniform lookups.
     */
    private int shaderprogram; // GLSL Program
    private final Animator animator = new Animator(this);
    private Texture colorMap;
    private Texture normalMap;
    private CS752_Surface surface;
    private float[] white = {1.0f, 1.0f, 1.0f, 1.0f};
    private float[] gray = {0.7f, 0.7f, 0.7f, 1.0f};
    private float[] darkgray = {0.3f, 0.3f, 0.3f, 1.0f};
    private float[] black = {0.0f, 0.0f, 0.0f, 1.0f};
    /* Light Source 0 Defined in World Space */
    float[] lightPosition = {-10.0f, 10.0f, 10.0f, 1.0f};
    float[] shininess = {10.0f};
    /* Mouse Position Variables */
    static final int NOTHING = 0, SELECT = 1;
    /**
     * Set on each press: SELECT for the left button, NOTHING for any other, so a non-left drag
     * rotates and a left drag edits.
     */
    int cmd = NOTHING;
    /**
     * Press position; for edits it is updated on every drag event, for rotation it stays at the
     * press point.
     */
    int mouseX, mouseY;
    /* Rotation Global Variables */
    float rotationX = 0.0f, rotationY = 0.0f, rotationZ = 0.0f;
    float fixedRotationX = 45.0f, fixedRotationY = 45.0f, fixedRotationZ = 0.0f;

    public CS752_Screen() {
        /* Register Window Listeners */
        addGLEventListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        animator.start();
    }

    public void init(GLAutoDrawable drawable) {
        GL gl = drawable.getGL();
        /* Set Screen Appearence */
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glDepthFunc(GL.GL_LESS);
        gl.glShadeModel(GL.GL_SMOOTH);
        gl.glClearColor(0.7f, 0.7f, 0.7f, 0.0f);
        /* Create Texture Maps */
        gl.glEnable(GL.GL_TEXTURE_2D);
        // The mipmap flag is true, so TextureIO builds mipmaps for each map.
        normalMap = createTextureMap("CS752_NormalMap.jpg");
        colorMap = createTextureMap("CS752_ColorMap.jpg");
        /* Set Lighting Characteristics */
        gl.glEnable(GL.GL_LIGHTING);
        gl.glEnable(GL.GL_LIGHT0);
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_DIFFUSE, gray, 0);
        gl.glMaterialfv(GL.GL_FRONT, GL.GL_DIFFUSE, gray, 0);
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_AMBIENT, gray, 0);
        gl.glMaterialfv(GL.GL_FRONT, GL.GL_AMBIENT, gray, 0);
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_SPECULAR, white, 0);
        gl.glMaterialfv(GL.GL_FRONT, GL.GL_SPECULAR, white, 0);
        gl.glMaterialfv(GL.GL_FRONT, GL.GL_SHININESS, shininess, 0);
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, lightPosition, 0);
        /* Link Shaders */
        try {
            // On link failure attachShaders ends the process; other exceptions are printed and
            // init carries on.
            attachShaders(gl, "CS752_VS.txt", "CS752_FS.txt");
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* Create Models */
        surface = new CS752_Surface();
    }

    private Texture createTextureMap(String filepath) {
        Texture tex = null;
        InputStream input = CS752_Screen.class.getResourceAsStream(filepath);
        try {
            // The suffix is taken from the first dot, so "CS752_ColorMap.jpg" gives ".jpg" as the
            // format hint. An IOException leaves tex null, and display would then fail on
            // getTextureObject.
            tex = TextureIO.newTexture(input, true, filepath.substring(filepath.indexOf(".")));
            tex.bind();
            input.close();
        } catch (IOException ex) {
            System.err.println(ex);
        }
        return tex;
    }

    public void display(GLAutoDrawable drawable) {
        GL gl = drawable.getGL();
        gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

        /* Bind Texture Maps to Texture Units for the Shaders */
        gl.glActiveTexture(GL.GL_TEXTURE0);
        // The sampler uniforms hold texture unit numbers, not texture ids: normalMap reads unit 0
        // and colorMap reads unit 1. glUniform1i needs this program in use, which attachShaders
        // and the end of draw both ensure.
        gl.glUniform1i(gl.glGetUniformLocation(shaderprogram, "normalMap"), 0);
        gl.glBindTexture(GL.GL_TEXTURE_2D, normalMap.getTextureObject());
        gl.glActiveTexture(GL.GL_TEXTURE1);
        gl.glUniform1i(gl.glGetUniformLocation(shaderprogram, "colorMap"), 1);
        gl.glBindTexture(GL.GL_TEXTURE_2D, colorMap.getTextureObject());

        gl.glLoadIdentity();

        /* View Model with Orientation */
        gl.glPushMatrix();
        // Each axis angle is the committed angle plus the drag in progress, in pixels read as
        // degrees; the start view is 45 degrees about X and Y.
        gl.glRotatef(fixedRotationX + rotationX, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(fixedRotationY + rotationY, 0.0f, 1.0f, 0.0f);
        gl.glRotatef(fixedRotationZ + rotationZ, 0.0f, 0.0f, 1.0f);
        // Scale Model
        gl.glScalef(6.0f, 6.0f, 6.0f);
        // Translate to fit into center
        gl.glTranslatef(-0.5f, -0.5f, 0.0f);
        /* Surface */
        surface.draw(gl, shaderprogram);
        // Restores the identity modelview so the next frame starts from glLoadIdentity anyway.
        gl.glPopMatrix();
        /* Flush GL Features */
        gl.glFlush();

    }

    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
        GL gl = drawable.getGL();
        gl.glViewport(0, 0, width, height);

        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glLoadIdentity();
        // Keeps a 2:1 view whose smaller side is 12 by 6 units: at 800x600, 800 <= 1200 and Y
        // spans ±3*1200/800 = ±4.5; at 1600x400 X spans ±6*1600/800 = ±12. The translate to -0.5
        // and scale by 6 in display map the unit patch to -3..3, which fits this view.
        if (width <= height * 2)
            gl.glOrtho(-6.0d, 6.0d, -3.0d * (height * 2.0f) / width, 3.0d * (height * 2.0f) / width, -10.0d, 10.0d);
        else
            gl.glOrtho(-6.0d * width / (height * 2.0f), 6.0d * width / (height * 2.0f), -3.0d, 3.0d, -10.0d, 10.0d);
        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glLoadIdentity();

        gl.glOrtho(0.0d, width, 0.0d, height, -1.0d, 1.0d);
    }

    public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
    }

    private void attachShaders(GL gl, String vertexFilename, String fragmentFilename) throws Exception {

        /* Read Vertex Shader */
        String[] vertexSource = {readFile(vertexFilename)};

        /* Create Vertex Shader */
        int vertexShaderProgram = gl.glCreateShader(GL.GL_VERTEX_SHADER);
        gl.glShaderSource(vertexShaderProgram, 1, vertexSource, null, 0);
        gl.glCompileShader(vertexShaderProgram);

        /* Read Fragment Shader */
        String[] fragmentSource = {readFile(fragmentFilename)};

        /* Create Fragment Shader */
        int fragmentShaderProgram = gl.glCreateShader(GL.GL_FRAGMENT_SHADER);
        gl.glShaderSource(fragmentShaderProgram, 1, fragmentSource, null, 0);
        gl.glCompileShader(fragmentShaderProgram);

        /* Create Shader Program */
        shaderprogram = gl.glCreateProgram();
        gl.glAttachShader(shaderprogram, vertexShaderProgram);
        gl.glAttachShader(shaderprogram, fragmentShaderProgram);
        // Link Shader Program and Validate it
        gl.glLinkProgram(shaderprogram);
        gl.glValidateProgram(shaderprogram);
        // Show Linking Link Error
        IntBuffer intBuffer = IntBuffer.allocate(1);
        gl.glGetProgramiv(shaderprogram, GL.GL_LINK_STATUS, intBuffer);
        // GL_TRUE is 1, so any other link status prints the info log (or "Unknown" when it is
        // empty) and exits the process.
        if (intBuffer.get(0) != 1) {
            gl.glGetProgramiv(shaderprogram, GL.GL_INFO_LOG_LENGTH, intBuffer);
            int size = intBuffer.get(0);
            System.err.println("Program link error: ");
            if (size > 0) {
                ByteBuffer byteBuffer = ByteBuffer.allocate(size);
                gl.glGetProgramInfoLog(shaderprogram, size, intBuffer, byteBuffer);
                for (byte b : byteBuffer.array()) {
                    System.err.print((char) b);
                }
            } else {
                System.out.println("Unknown");
            }
            System.exit(1);
        }
        // Activate the GLSL Program
        gl.glUseProgram(shaderprogram);

    }

    private String readFile(String filename) {
        String outputString = "";
        InputStream input = CS752_Screen.class.getResourceAsStream(filename);
        Scanner scanner = new Scanner(input);
        // The \Z delimiter matches only at the end of input, so next returns the whole shader
        // source as one token.
        outputString = scanner.useDelimiter("\\Z").next();
        scanner.close();

        return outputString;

    }

    @Override
    public void mouseClicked(MouseEvent me) {
    }

    @Override
    public void mousePressed(MouseEvent me) {
        if (me.getButton() == MouseEvent.BUTTON1)
            cmd = SELECT;
        else
            cmd = NOTHING;

        mouseX = me.getX();
        mouseY = me.getY();
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        // Only a non-left drag is committed: the release offset is added to the fixed angles and
        // the live angles are reset, so the view stays where the drag left it.
        if (cmd == NOTHING) {
            rotationY = 0.0f;
            rotationX = 0.0f;
            rotationZ = 0.0f;

            if (me.isShiftDown()) {
                fixedRotationX += me.getY() - mouseY;
                fixedRotationZ += me.getX() - mouseX;
            } else {
                fixedRotationX += me.getY() - mouseY;
                fixedRotationY += me.getX() - mouseX;
            }
        }

    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }

    @Override
    public void mouseMoved(MouseEvent me) {
    }

    @Override
    public void mouseDragged(MouseEvent me) {
        /* Rotate Model by Dragging */
        if (cmd == NOTHING) {

            // The rotation is the total offset from the press, not a per-event step, because
            // mouseX and mouseY are not updated here.
            if (me.isShiftDown()) {
                rotationZ = me.getX() - mouseX;
                rotationX = me.getY() - mouseY;
            } else {
                rotationY = me.getX() - mouseX;
                rotationX = me.getY() - mouseY;
            }
        }
        /* Deform Models by Dragging Control Points */
        if (cmd == SELECT) {
            // Edits move by 0.001 per pixel since the last event, and the press point is advanced
            // after each move. Example: a 50 pixel drag to the right without Shift lowers Z by
            // 0.05. With Shift, horizontal drag moves in -Y and vertical in -X; without it,
            // horizontal moves in -Z and vertical in -Y.
            if (me.isShiftDown()) {
                surface.movePoint(0.0f, -(me.getX() - mouseX) * 0.001f, 0.0f);
                surface.movePoint(-(me.getY() - mouseY) * 0.001f, 0.0f, 0.0f);
                mouseX = me.getX();
                mouseY = me.getY();
            } else {
                surface.movePoint(0.0f, 0.0f, -(me.getX() - mouseX) * 0.001f);
                surface.movePoint(0.0f, -(me.getY() - mouseY) * 0.001f, 0.0f);
                mouseX = me.getX();
                mouseY = me.getY();
            }
            // Recalculate Verticies for Surface since Control Points Changed
            surface.calculateVerticies();
        }
    }

    @Override
    public void keyTyped(KeyEvent ke) {
        if (ke.getKeyChar() == ' ')
            surface.selectNextPoint();
    }

    @Override
    public void keyPressed(KeyEvent ke) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

}
