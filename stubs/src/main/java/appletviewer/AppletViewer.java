/*
 * Stand-in for the JDK's appletviewer (left the JDK in Java 11) and for a browser's applet
 * plug-in: a plain applet host. It loads an applet class, hands it its width, height and
 * name=value parameters through an AppletStub and AppletContext, puts it in a Frame and
 * calls init() and start(). It needs a display (under Xvfb where there is none).
 *
 *   java appletviewer.AppletViewer <applet class> <width> <height> [name=value ...]
 */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {

    private final Map<String, String> parameters = new HashMap<>();
    private final Map<String, InputStream> streams = new HashMap<>();
    private final Frame frame;
    private final Applet applet;
    private boolean active;

    /**
     * Loads the applet class and shows the applet in a Frame of the given size; init() and
     * start() have run when this returns. The width and height are parameters too, as a
     * browser's plug-in hands the tag's attributes to the applet.
     */
    public AppletViewer(String className, int width, int height, Map<String, String> params) throws Exception {
        parameters.putAll(params);
        parameters.put("width", String.valueOf(width));
        parameters.put("height", String.valueOf(height));
        applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        frame = new Frame(className);
        frame.setLayout(new BorderLayout());
        frame.add(applet, BorderLayout.CENTER);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        applet.setPreferredSize(new Dimension(width, height));
        applet.setSize(width, height);
        applet.init();
        frame.pack();
        frame.setVisible(true);
        active = true;
        applet.start();
        frame.validate();
    }

    public Applet getApplet() {
        return applet;
    }

    public Frame getFrame() {
        return frame;
    }

    /** Stops and destroys the applet and closes its window. */
    public void close() {
        if (active) {
            active = false;
            applet.stop();
            applet.destroy();
        }
        frame.dispose();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: appletviewer.AppletViewer <applet class> <width> <height> [name=value ...]");
            System.exit(2);
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 3; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 1) {
                System.err.println("parameter without name=value: " + args[i]);
                System.exit(2);
            }
            params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        AppletViewer viewer = new AppletViewer(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]), params);
        viewer.getFrame().addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
    }

    // AppletStub

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public URL getDocumentBase() {
        // Same as the code base, the working directory; appletviewer or a browser give the URL of
        // the page holding the applet.
        return getCodeBase();
    }

    @Override
    public URL getCodeBase() {
        try {
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public AppletContext getAppletContext() {
        return this;
    }

    @Override
    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        applet.setSize(width, height);
        frame.pack();
    }

    // AppletContext

    @Override
    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    @Override
    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    @Override
    public Applet getApplet(String name) {
        return name != null && name.equals(parameters.get("name")) ? applet : null;
    }

    @Override
    public Enumeration<Applet> getApplets() {
        // Only this one applet; a page with several would list them all.
        return Collections.enumeration(Collections.singletonList(applet));
    }

    @Override
    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    @Override
    public void showDocument(URL url, String target) {
        // The URL is only printed; a browser would load it into the target frame.
        System.out.println("showDocument " + url + " in " + target);
    }

    @Override
    public void showStatus(String status) {
        // Printed to standard output here instead of being shown in a status line.
        System.out.println("status: " + status);
    }

    @Override
    public void setStream(String key, InputStream stream) {
        if (stream == null) {
            streams.remove(key);
        } else {
            streams.put(key, stream);
        }
    }

    @Override
    public InputStream getStream(String key) {
        return streams.get(key);
    }

    @Override
    public Iterator<String> getStreamKeys() {
        return streams.keySet().iterator();
    }
}
