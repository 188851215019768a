// Part of the phone: set up once per test JVM before any test (a surefire listener), as the device
// is before the app starts. The JVM answers to Android's VM name, so the libraries that look for
// Android by it find it (Retrofit hands its callbacks to the main thread there), and the app's two
// base URLs (system properties base_url and akeed_base_url, read by BuildConfig) point at a free
// port of this machine, where Phone.server() starts the backend stand-in; its media store
// (media_url) is that server's stored files.
package stubs.phone;

import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class Device extends RunListener {
    public Device() throws IOException {
        System.setProperty("java.vm.name", "Dalvik");
        if (System.getProperty("base_url") == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
            String base = "http://127.0.0.1:" + port + "/";
            System.setProperty("base_url", base);
            System.setProperty("akeed_base_url", base + "vendor/v-1-0-0/");
        }
        if (System.getProperty("media_url") == null) {
            System.setProperty("media_url", System.getProperty("base_url") + "s3/files");
        }
    }
}
