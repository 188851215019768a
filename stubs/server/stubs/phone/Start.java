// The start command's body (see README): runs the app under Robolectric as a phone and carries out
// the actions given in the system property phone.actions, one a line, printing what `show` shows.
// A last action "-" reads more actions from standard input (phone.input), one a line, as they come:
// e.g. the one-time password that the server prints.
package stubs.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class Start {
    @Test
    public void run() throws Exception {
        System.out.println("[phone] server at " + Phone.server().baseUrl());
        Phone.installPrinter();
        Phone phone = Phone.launch();
        for (String line : System.getProperty("phone.actions", "show").split("\n")) {
            if (line.trim().equals("-")) {
                try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("phone.input")))) {
                    for (String more; (more = in.readLine()) != null; ) {
                        act(phone, more);
                    }
                }
            } else {
                act(phone, line);
            }
        }
    }

    private static void act(Phone phone, String line) throws Exception {
        String[] a = line.trim().split("\\s+", 3);
        if (a[0].isEmpty()) {
            return;
        }
        System.out.println("> " + line.trim());
        try {
            switch (a[0]) {
                case "show": System.out.print(phone.show()); break;
                case "type": phone.type(a[1], a.length > 2 ? a[2] : ""); break;
                case "tap": phone.tap(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1); break;
                case "pick": phone.pick(new File(line.trim().substring(5).trim())); break;
                case "push": phone.push(pairs(line.trim().substring(5))); break;
                case "back": phone.back(); break;
                case "relaunch": phone.relaunch(); break;
                default: System.out.println("[phone] unknown action: " + a[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("[phone] " + e.getMessage());
        }
        System.out.flush();
    }

    private static Map<String, String> pairs(String text) {
        Map<String, String> data = new LinkedHashMap<>();
        for (String pair : text.trim().split("\\s+")) {
            int eq = pair.indexOf('=');
            data.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return data;
    }
}
