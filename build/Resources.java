// Build step run by Maven (generate-sources): unpacks the AARs, compiles the app's and the
// libraries' resources with Debian's aapt in one call (R classes and the resource apk), puts the
// libraries' classes on the class path and writes Robolectric's test config.
// Usage: java build/Resources.java <basedir> <build dir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Resources {
    /**
     * Passed to aapt as -I so the app's and the libraries' resources can refer to framework
     * resources; being an absolute path, that file must exist on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // Made absolute so the paths handed to aapt and written into the test config do not depend
        // on the current directory.
        Path base = Paths.get(args[0]).toAbsolutePath(), out = Paths.get(args[1]).toAbsolutePath();
        Path unpacked = out.resolve("aar"), gen = out.resolve("generated-sources/r"), classes = out.resolve("classes");
        Path config = out.resolve("generated-test-resources/com/android/tools/test_config.properties");
        // Earlier unpacked AARs and R sources are removed so stale files do not survive; the
        // classes directory is only created here, never cleared.
        for (Path p : List.of(unpacked, gen)) delete(p);
        Files.createDirectories(gen);
        Files.createDirectories(classes);
        List<String> res = new ArrayList<>(), packages = new ArrayList<>();
        List<Path> aars;
        // Sorted so the -S order, the --extra-packages order and which jar wins on a clash are the
        // same every run; Files.list fails if the aars directory is missing.
        try (Stream<Path> s = Files.list(out.resolve("aars"))) { aars = s.sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            // For example lib-1.0.aar unpacks to aar/lib-1.0.
            Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            Path r = dir.resolve("res");
            // A library adds a -S folder and a package only when its res folder exists and holds
            // at least one entry.
            if (Files.isDirectory(r) && Files.list(r).findAny().isPresent()) {
                res.add(r.toString());
                String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
                // androidx.cardview's R is checked in under src/main/java, so aapt writes none for it.
                if (!pkg.equals("androidx.cardview")) packages.add(pkg);
            }
            // classes.jar and any files under libs go into one shared classes directory, where a
            // later jar replaces an earlier entry of the same name.
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.forEach(jars::add); }
            for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classes);
        }
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), assets = base.resolve("src/main/assets");
        Path apk = out.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Each library res folder follows the app's own src/main/res as another -S.
        for (String r : res) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(List.of("-A", assets.toString(), "--extra-packages", String.join(":", packages)));
        // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on
        // a full output pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.err.println(log);
            throw new IllegalStateException("aapt failed");
        }
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=com.belrolin.mvp\n");
    }

    static String packageOf(Path manifest) throws IOException {
        // Takes the first package="..." text by regex, without XML parsing:
        // package="androidx.cardview" gives androidx.cardview.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path target = to.resolve(e.getName()).normalize();
                // normalize plus startsWith skips any entry that would land outside the target,
                // such as ../x, and every META-INF/ entry is dropped too.
                if (!target.startsWith(to) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order puts each child before its parent, so each directory is already empty when
        // it is deleted.
        try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }
}
