// Stand-in for the Sunmi built-in printer's service (package woyou.aidlservice.jiuiv5, action
// woyou.aidlservice.jiuiv5.IWoyouService): the printer is a device that can't be had here. Its
// binder "prints" onto a paper roll kept as a static list of lines, which tests can read, and
// writes each line to standard output as "[printer] ...", which the start command shows. The
// phone driver registers this service's binder for AidlUtil's bind intent.
package stubs.printer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrinterStandInService extends Service {

    /**
     * Every finished line printed so far, oldest first.
     */
    public static final List<String> PRINTED_LINES = Collections.synchronizedList(new ArrayList<String>());

    private static final StringBuilder currentLine = new StringBuilder();

    @Override
    public IBinder onBind(Intent intent) {
        return new PrinterBinder();
    }

    public static class PrinterBinder extends IWoyouService.Stub {

        @Override
        public void printerInit(ICallback callback) throws RemoteException {
            synchronized (currentLine) {
                currentLine.setLength(0);
            }
            done(callback);
        }

        @Override
        public void lineWrap(int n, ICallback callback) throws RemoteException {
            synchronized (currentLine) {
                for (int i = 0; i < n; i++) {
                    feedLine();
                }
            }
            done(callback);
        }

        @Override
        public void setAlignment(int alignment, ICallback callback) throws RemoteException {
            done(callback);
        }

        @Override
        public void printText(String text, ICallback callback) throws RemoteException {
            synchronized (currentLine) {
                for (char c : text.toCharArray()) {
                    if (c == '\n') {
                        feedLine();
                    } else {
                        currentLine.append(c);
                    }
                }
            }
            done(callback);
        }

        @Override
        public void printTextWithFont(String text, String typeface, float fontsize, ICallback callback)
                throws RemoteException {
            printText(text, callback);
        }

        /**
         * Ends the current line: it goes onto the roll and to standard output.
         */
        private static void feedLine() {
            String line = currentLine.toString();
            currentLine.setLength(0);
            PRINTED_LINES.add(line);
            System.out.println("[printer] " + line);
        }

        private static void done(ICallback callback) throws RemoteException {
            if (callback != null) {
                callback.onRunResult(true);
            }
        }
    }
}
