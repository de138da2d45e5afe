import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens the editor window holding the surface canvas. Closing the window ends the program.
 */
public class CS752_Main {

    public static void main(String[] args) {
        Frame frame = new Frame("CS752 Surface");
        CS752_Screen screen = new CS752_Screen();
        frame.add(screen);
        // 800x600 shows the whole patch at the 45 degree start angles.
        frame.setSize(800, 600);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
        // Requested only after the frame is shown, since AWT gives no focus to a component that is
        // not yet visible, so that Space reaches the canvas.
        screen.requestFocus();
    }
}
