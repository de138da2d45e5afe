/*
 * Models a single bicubic Bézier patch from a 4x4 grid of control points and evaluates it into a
 * 61x61 grid of vertices. Starting from a flat unit square, CS752_Screen moves the selected
 * control point with movePoint, calls calculateVerticies to re-evaluate the patch, and draw
 * renders the control points and the textured triangle strips. The vertex grid is a cache, valid
 * only after calculateVerticies has run since the last move.
 */
import javax.media.opengl.GL;

public class CS752_Surface {

    private final int subdivision = 4;
    private final int resolution = 20;
    /**
     * Samples per side of the vertex grid, so each step in s and t is 1/60.
     */
    private final int detail = 61;
    /**
     * Cubic Bézier basis matrix; it is symmetric, so the single matrix stands in for its transpose
     * in C = B * G * B.
     */
    private final float[][] B_Bez = new float[][]{{-1.0f, 3.0f, -3.0f, 1.0f},
            {3.0f, -6.0f, 3.0f, 0.0f},
            {-3.0f, 3.0f, 0.0f, 0.0f},
            {1.0f, 0.0f, 0.0f, 0.0f}};
    /**
     * Indexed [s][t][xyz]; starts as an evenly spaced flat grid over the unit square, for example
     * s=1,t=2 at (1/3, 2/3, 0).
     */
    private float[][][] controlPoints;
    private float[][][] verticies;
    /**
     * [0] is the s index and [1] the t index of the point that movePoint changes and draw
     * highlights.
     */
    private int[] selectedPoint = new int[]{0, 0};

    public CS752_Surface() {
        /* Create Control Points */
        controlPoints = new float[subdivision][subdivision][3];
        for (int s = 0; s < subdivision; s++) {
            for (int t = 0; t < subdivision; t++) {
                controlPoints[s][t][0] = s / (float) (subdivision - 1);
                controlPoints[s][t][1] = t / (float) (subdivision - 1);
                controlPoints[s][t][2] = 0.0f;
            }
        }
        /* Create Verticies */
        verticies = new float[detail][detail][3];
        for (int s = 0; s < detail; s++) {
            for (int t = 0; t < detail; t++) {
                verticies[s][t][0] = s / (float) (detail - 1);
                verticies[s][t][1] = t / (float) (detail - 1);
                verticies[s][t][2] = 0.0f;
            }
        }
    }

    /**
     * Selects next point in surface for display and edit
     */
    public void selectNextPoint() {
        // Index 0 advances first: (0,0),(1,0),(2,0),(3,0),(0,1)… After (3,3) it wraps to (0,0).
        // Each index is stored only in range, as draw reads them on the render thread.
        selectedPoint[0] = (selectedPoint[0] + 1) % subdivision;
        if (selectedPoint[0] == 0)
            selectedPoint[1] = (selectedPoint[1] + 1) % subdivision;
    }

    /**
     * Moves selected point
     */
    public void movePoint(float adjustX, float adjustY, float adjustZ) {
        // The change is not reflected in the vertices until calculateVerticies runs.
        controlPoints[selectedPoint[0]][selectedPoint[1]][0] += adjustX;
        controlPoints[selectedPoint[0]][selectedPoint[1]][1] += adjustY;
        controlPoints[selectedPoint[0]][selectedPoint[1]][2] += adjustZ;
    }

    public void draw(GL gl, int shaderprogram) {
        gl.glPushMatrix();

        /* Disable Shaders for Control Points and Highlighted Point */
        gl.glUseProgram(0);
        gl.glDisable(GL.GL_LIGHTING);


        /* Draw Highlighted Point First */
        gl.glColor3f(0.0f, 1.0f, 0.0f);
        gl.glPointSize(10.0f);
        // Drawn first because GL_LESS rejects equal depth, so the blue point drawn later at the
        // same spot does not cover the green one.
        gl.glBegin(GL.GL_POINTS);
        gl.glVertex3fv(controlPoints[selectedPoint[0]][selectedPoint[1]], 0);
        gl.glEnd();
        
        /* Draw Control Points */
        gl.glColor3f(0.0f, 0.0f, 1.0f);
        gl.glPointSize(5.0f);
        gl.glBegin(GL.GL_POINTS);
        for (int s = 0; s < subdivision; s++) {
            for (int t = 0; t < subdivision; t++) {
                gl.glVertex3fv(controlPoints[s][t], 0);
            }
        }
        gl.glEnd();
        

        /* Resume Shaders */
        gl.glUseProgram(shaderprogram);
        gl.glEnable(GL.GL_LIGHTING);
        
        /* Draw the Verticies */
        for (int s = 0; s < detail - 1; s++) {
            gl.glBegin(GL.GL_TRIANGLE_STRIP);
            for (int t = 0; t < detail; t++) {
                gl.glTexCoord2f(s / (float) (detail - 1), t / (float) (detail - 1));
                gl.glVertex3fv(verticies[s][t], 0);
                gl.glTexCoord2f((s+1) / (float) (detail - 1), t / (float) (detail - 1));
                gl.glVertex3fv(verticies[s+1][t], 0);
            }
            gl.glEnd();
        }
        gl.glPopMatrix();

    }

    public void calculateVerticies() {
        float[][] G_x = new float[subdivision][subdivision]; // X Components for Control Points
        float[][] G_y = new float[subdivision][subdivision]; // Y Components for Control Points
        float[][] G_z = new float[subdivision][subdivision]; // Z Components for Control Points
        for (int s = 0; s < subdivision; s++) {
            for (int t = 0; t < subdivision; t++) {
                G_x[s][t] = controlPoints[s][t][0];
                G_y[s][t] = controlPoints[s][t][1];
                G_z[s][t] = controlPoints[s][t][2];
            }
        }
        // C = B * G * B holds the coefficients of x(s,t) = [s^3 s^2 s 1] C [t^3 t^2 t 1]^T, one
        // matrix for each coordinate.
        float[][] C_x = multiplyMatrixByMatrix(B_Bez, multiplyMatrixByMatrix(G_x, B_Bez));
        float[][] C_y = multiplyMatrixByMatrix(B_Bez, multiplyMatrixByMatrix(G_y, B_Bez));
        float[][] C_z = multiplyMatrixByMatrix(B_Bez, multiplyMatrixByMatrix(G_z, B_Bez));

        for (int s = 0; s < detail; s++) {
            for (int t = 0; t < detail; t++) {
                float[] sVec = new float[4];
                float[] tVec = new float[4];
                float sVar = s / (float) (detail - 1);
                float tVar = t / (float) (detail - 1);
                sVec[0] = sVar * sVar * sVar;
                sVec[1] = sVar * sVar;
                sVec[2] = sVar;
                sVec[3] = 1.0f;
                tVec[0] = tVar * tVar * tVar;
                tVec[1] = tVar * tVar;
                tVec[2] = tVar;
                tVec[3] = 1.0f;
                // At s=t=0 both vectors are (0,0,0,1), so the result is C[3][3], and since row 3
                // of B is (1,0,0,0) this equals the corner control point [0][0].
                verticies[s][t][0] = multiplyVectorByVector(multiplyVectorByMatrix(sVec, C_x), tVec);
                verticies[s][t][1] = multiplyVectorByVector(multiplyVectorByMatrix(sVec, C_y), tVec);
                verticies[s][t][2] = multiplyVectorByVector(multiplyVectorByMatrix(sVec, C_z), tVec);
            }
        }
    }

    /**
     * All three helpers assume 4x4 inputs and length-4 vectors.
     */
    private float[][] multiplyMatrixByMatrix(float[][] matrixA, float[][] matrixB) {
        float[][] result = new float[4][4];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                float sum = 0.0f;
                for (int k = 0; k < 4; k++)
                    sum += matrixA[i][k] * matrixB[k][j];
                result[i][j] = sum;
            }
        }
        return result;
    }

    /**
     * Multiplies a row vector by the matrix: result[i] is the sum over j of vectorA[j] *
     * matrixB[j][i].
     */
    private float[] multiplyVectorByMatrix(float[] vectorA, float[][] matrixB) {
        float[] result = new float[4];
        for (int i = 0; i < 4; i++) {
            float sum = 0.0f;
            for (int j = 0; j < 4; j++) {
                sum += vectorA[j] * matrixB[j][i];
            }
            result[i] = sum;
        }
        return result;
    }

    private float multiplyVectorByVector(float[] vectorA, float[] vectorB) {
        return vectorA[0] * vectorB[0] + vectorA[1] * vectorB[1] + vectorA[2] * vectorB[2] + vectorA[3] * vectorB[3];
    }

}
