/*
 * Host stand-in for android.opengl.GLSurfaceView's GL thread and surface, which Robolectric never
 * makes. Queued events run at once, in order; each resume gives the renderer a surface:
 * onSurfaceCreated, onSurfaceChanged (the view's size, or the display's before layout) and one
 * onDrawFrame, with a GL10 that does nothing. The EGL choices the view makes are kept.
 */
package host;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLView extends ShadowSurfaceView {
    /** Answers every GL call with nothing (0, false or null). */
    static final GL10 NO_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);

    @RealObject private GLSurfaceView realView;
    private GLSurfaceView.Renderer renderer;
    private GLSurfaceView.EGLConfigChooser configChooser;
    private GLSurfaceView.EGLContextFactory contextFactory;
    private int depthSize = -1;

    @Implementation protected void setRenderer(GLSurfaceView.Renderer renderer) { this.renderer = renderer; }
    @Implementation protected void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) { configChooser = chooser; }
    @Implementation protected void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) { contextFactory = factory; }

    @Implementation
    protected void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        // Only the depth is kept; GLSurfaceView would install a config chooser for these sizes.
        depthSize = depth;
    }

    @Implementation protected void queueEvent(Runnable r) { r.run(); }
    /**
     * GLSurfaceView pauses its GL thread here, but this does nothing.
     */
    @Implementation protected void onPause() {}

    @Implementation
    protected void onResume() {
        if (renderer == null) return;
        DisplayMetrics display = realView.getResources().getDisplayMetrics();
        int width = realView.getWidth() > 0 ? realView.getWidth() : display.widthPixels;
        int height = realView.getHeight() > 0 ? realView.getHeight() : display.heightPixels;
        // The config is null, where GLSurfaceView passes the EGLConfig it chose.
        renderer.onSurfaceCreated(NO_GL, null);
        renderer.onSurfaceChanged(NO_GL, width, height);
        renderer.onDrawFrame(NO_GL);
    }

    /** Draws one more frame, as the GL thread would. */
    public void drawFrame() { renderer.onDrawFrame(NO_GL); }

    public GLSurfaceView.EGLConfigChooser getConfigChooser() { return configChooser; }
    public GLSurfaceView.EGLContextFactory getContextFactory() { return contextFactory; }
    /** The depth size of the plain 5-6-5 config request, -1 when none was made. */
    public int getDepthSize() { return depthSize; }
}
