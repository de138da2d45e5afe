/*
 * Starts the program through its main method once, finds its canvas as the first component of the
 * first frame, and drives it by dispatching synthetic mouse and key events straight to that
 * component. Results are read from the canvas's public angle fields and, by reflection, from
 * private fields of its surface. All tests share one window and run in name order, so rotations,
 * the selection and deformed control points carry over between them; select() and the relative
 * expectations are there to cope with this.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Tests on the window that the start class opens, with input dispatched to its canvas.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CS752_MainTest {

    private static CS752_Screen screen;

    @BeforeClass
    public static void start() throws Exception {
        // main returns once the frame is visible, so the surface may not exist yet: this waits up
        // to 10 seconds in 100 ms steps for it, then 2 seconds more before any screenshot is
        // taken.
        CS752_Main.main(new String[0]);
        screen = (CS752_Screen) Frame.getFrames()[0].getComponent(0);
        for (int i = 0; i < 100 && field(screen, "surface") == null; i++)
            Thread.sleep(100);
        Thread.sleep(2000);
    }

    @Test
    public void showsThePatchWithItsControlPoints() throws Exception {
        // Grabs the canvas's area from the real screen, so this test needs a display with the
        // window showing and uncovered.
        BufferedImage shot = new Robot().createScreenCapture(new Rectangle(screen.getLocationOnScreen(), screen.getSize()));
        // The corner pixel is taken as background; masking drops the alpha byte before comparing
        // with the clear colour.
        int clear = shot.getRGB(0, 0) & 0xffffff;
        assertEquals(0xb2b2b2, clear);
        assertNotEquals("patch drawn at the centre", clear, shot.getRGB(shot.getWidth() / 2, shot.getHeight() / 2) & 0xffffff);
        boolean blue = false, green = false;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                int rgb = shot.getRGB(x, y), r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                // Loose thresholds accept any dark-blue or dark-green pixel, so point colours need
                // not match exactly.
                blue |= r < 50 && g < 50 && b > 100;
                green |= r < 50 && g > 100 && b < 50;
            }
        }
        assertTrue("blue control points", blue);
        assertTrue("green selected point", green);
    }

    @Test
    public void dragWithTheRightButtonRotates() throws Exception {
        float x = screen.fixedRotationX, y = screen.fixedRotationY, z = screen.fixedRotationZ;
        // Dragging from (100,100) to (130,120) moves 30 right and 20 down; the expected live
        // angles put the vertical movement on X and the horizontal movement on Y, one degree per
        // pixel.
        mouse(MouseEvent.MOUSE_PRESSED, 0, 100, 100, MouseEvent.BUTTON3);
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON3_DOWN_MASK, 130, 120, MouseEvent.NOBUTTON);
        assertEquals(20.0f, screen.rotationX, 0.0f);
        assertEquals(30.0f, screen.rotationY, 0.0f);
        mouse(MouseEvent.MOUSE_RELEASED, 0, 130, 120, MouseEvent.BUTTON3);
        // On release the live angles are expected to fold into the fixed ones and return to zero.
        assertArrayEquals(new float[]{x + 20, y + 30, z, 0, 0, 0}, angles(), 0.0f);

        /* Shift turns horizontal movement about Z */
        mouse(MouseEvent.MOUSE_PRESSED, InputEvent.SHIFT_DOWN_MASK, 100, 100, MouseEvent.BUTTON2);
        // With Shift, dx -10 is expected on Z, while the 5-pixel vertical move still adds 5 to X,
        // giving x+25 overall.
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.SHIFT_DOWN_MASK, 90, 105, MouseEvent.NOBUTTON);
        assertEquals(-10.0f, screen.rotationZ, 0.0f);
        mouse(MouseEvent.MOUSE_RELEASED, InputEvent.SHIFT_DOWN_MASK, 90, 105, MouseEvent.BUTTON2);
        assertArrayEquals(new float[]{x + 25, y + 30, z - 10, 0, 0, 0}, angles(), 0.0f);
    }

    @Test
    public void spaceSelectsTheNextPointAndWraps() throws Exception {
        select(0, 0);
        for (int k = 1; k <= 16; k++) {
            typeSpace();
            // The first index turns fastest: from (0,0), k=5 gives (1,1) and k=16 wraps back to
            // (0,0).
            assertArrayEquals(new int[]{k % 4, k / 4 % 4}, selected());
        }

        /* A thread reading the selection as the render thread does sees no index past the grid while Space is typed */
        int[] point = (int[]) field(field(screen, "surface"), "selectedPoint");
        // Volatile element reads let the reader see each write the test thread makes to the
        // surface's own selection array.
        VarHandle index = MethodHandles.arrayElementVarHandle(int[].class);
        AtomicInteger highest = new AtomicInteger();
        Thread reader = new Thread(() -> {
            while (!Thread.interrupted())
                highest.accumulateAndGet(Math.max((int) index.getVolatile(point, 0), (int) index.getVolatile(point, 1)), Math::max);
        });
        reader.start();
        for (int k = 0; k < 1000000; k++)
            typeSpace();
        reader.interrupt();
        reader.join();
        // Fails if even a momentary value of 4 or more was written while wrapping, not only a
        // lasting one.
        assertTrue("index within the grid", highest.get() < 4);
    }

    @Test
    public void dragWithTheLeftButtonDeforms() throws Exception {
        select(0, 0);
        // Cloned because point() returns the live array that the drag changes.
        float[] corner = point("controlPoints", 0, 0).clone();
        mouse(MouseEvent.MOUSE_PRESSED, 0, 100, 100, MouseEvent.BUTTON1);
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, 150, 80, MouseEvent.NOBUTTON);
        /* Shift: horizontal to y, vertical to x */
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 160, 50, MouseEvent.NOBUTTON);
        mouse(MouseEvent.MOUSE_RELEASED, 0, 160, 50, MouseEvent.BUTTON1);
        // The expectations match 0.001 per pixel with sign reversed: unshifted, dx 50 gives z
        // -0.05 and dy -20 gives y +0.02; shifted, measured from the previous drag point, dx 10
        // gives y -0.01 and dy -30 gives x +0.03.
        float[] moved = {corner[0] + 0.03f, corner[1] + 0.02f - 0.01f, corner[2] - 0.05f};
        assertArrayEquals(moved, point("controlPoints", 0, 0), 1e-5f);
        // The corner of the evaluated grid must coincide with the corner control point.
        assertArrayEquals("corner vertex follows", moved, point("verticies", 0, 0), 1e-5f);

        select(1, 1);
        float middle = point("verticies", 30, 30)[2];
        mouse(MouseEvent.MOUSE_PRESSED, 0, 100, 100, MouseEvent.BUTTON1);
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, 200, 100, MouseEvent.NOBUTTON);
        // Vertex (30,30) is the parameter 0.5 in both directions; the cubic weight of inner index
        // 1 there is 3·0.5·0.5²=3/8, so 3/8·3/8=9/64 of the -0.1 z move from dx 100 reaches it.
        assertEquals(middle - 0.1f * 9 / 64, point("verticies", 30, 30)[2], 1e-5f);
    }

    @Test
    public void reevaluatingTheStartGridKeepsTheFlatUnitSquare() throws Exception {
        CS752_Surface surface = new CS752_Surface();
        float[][][] start = (float[][][]) field(surface, "verticies");
        // A deep copy is needed because the same inner arrays of start are read again after the
        // call.
        float[][][] copy = new float[61][61][];
        for (int s = 0; s < 61; s++)
            for (int t = 0; t < 61; t++)
                copy[s][t] = start[s][t].clone();
        surface.calculateVerticies();
        for (int s = 0; s < 61; s++)
            for (int t = 0; t < 61; t++)
                assertArrayEquals(copy[s][t], start[s][t], 1e-5f);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so each name must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void mouse(int id, int modifiers, int x, int y, int button) {
        // Component.dispatchEvent handles the event on the calling thread, so the canvas state has
        // changed by the time this returns.
        screen.dispatchEvent(new MouseEvent(screen, id, System.currentTimeMillis(), modifiers, x, y, 1, false, button));
    }

    private static void typeSpace() {
        // AWT requires KEY_TYPED events to carry VK_UNDEFINED as their key code; the character
        // carries the key.
        screen.dispatchEvent(new KeyEvent(screen, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ' '));
    }

    private static float[] angles() {
        return new float[]{screen.fixedRotationX, screen.fixedRotationY, screen.fixedRotationZ,
                screen.rotationX, screen.rotationY, screen.rotationZ};
    }

    private static int[] selected() throws Exception {
        // Cloned so the caller gets a snapshot rather than the live array.
        return ((int[]) field(field(screen, "surface"), "selectedPoint")).clone();
    }

    private static void select(int s, int t) throws Exception {
        // Sixteen presses cover one full cycle of the 4×4 grid, so any reachable pair is found.
        for (int k = 0; k < 16 && (selected()[0] != s || selected()[1] != t); k++)
            typeSpace();
    }

    private static float[] point(String grid, int s, int t) throws Exception {
        // Returns the live array for that grid cell, not a copy.
        return ((float[][][]) field(field(screen, "surface"), grid))[s][t];
    }
}
