import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build helper, run by exec-maven-plugin as a JDK single-file program:
 *   java Aapt.java MAIN_DIR AAR_ROOT R_DIR RESOURCE_APK EXTRA_PACKAGES
 * runs Debian's aapt over MAIN_DIR/res (+ MAIN_DIR/assets) and the res folder of every AAR unpacked
 * under AAR_ROOT, writing R.java for the app, for each AAR's package and for EXTRA_PACKAGES into R_DIR,
 * and the resource apk that Robolectric loads.
 */
public class Aapt {
    public static void main(String[] args) throws Exception {
        Path main = Paths.get(args[0]);
        Path aarRoot = Paths.get(args[1]);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", main.resolve("AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", main.resolve("res").toString()));
        if (Files.isDirectory(main.resolve("assets"))) {
            cmd.add("-A");
            cmd.add(main.resolve("assets").toString());
        }
        Set<String> packages = new LinkedHashSet<>(List.of(args[4].split(":")));
        List<Path> manifests;
        try (Stream<Path> s = Files.walk(aarRoot)) {
            manifests = s.filter(p -> p.getFileName().toString().equals("AndroidManifest.xml")).sorted()
                    .collect(Collectors.toList());
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path m : manifests) {
            Path res = m.getParent().resolve("res");
            if (!hasFiles(res)) continue;
            cmd.add("-S");
            cmd.add(res.toString());
            Matcher matcher = pkg.matcher(Files.readString(m));
            if (matcher.find()) packages.add(matcher.group(1));
        }
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", args[2], "-F", args[3]));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
        System.out.println("[aapt] " + manifests.size() + " AARs, R for " + packages.size() + " extra packages");
    }

    private static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }
}
