// Routes the app's server host, www.wallpaper-host.example, to the stand-in server on this machine.
package standin;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Sends http(s) requests for www.wallpaper-host.example to the stand-in server as plain http on
 * 127.0.0.1:port; other hosts go to the JDK's handlers. The port is the system property
 * "standin.port", read at connection time, since sandbox class loaders may each load this class.
 */
public class HostRouting {
    static final String HOST = "www.wallpaper-host.example";

    public static void install(int port) {
        System.setProperty("standin.port", String.valueOf(port));
        if (System.getProperties().putIfAbsent("standin.routing", "installed") == null) {
            URLStreamHandler http = jdkHandler("http"), https = jdkHandler("https");
            URL.setURLStreamHandlerFactory(p -> p.equals("http") || p.equals("https") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return openConnection(u, null);
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    URL to = HOST.equalsIgnoreCase(u.getHost())
                            ? new URL("http", "127.0.0.1", Integer.getInteger("standin.port"), u.getFile(), http)
                            : new URL(null, u.toExternalForm(), p.equals("http") ? http : https);
                    return proxy == null ? to.openConnection() : to.openConnection(proxy);
                }
            } : null);
        }
    }

    private static URLStreamHandler jdkHandler(String protocol) {
        try {
            return (URLStreamHandler) Class.forName("sun.net.www.protocol." + protocol + ".Handler").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
