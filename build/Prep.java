// Build step run by maven-antrun-plugin (generate-sources): puts the classes of every AAR on the class paths,
// makes the libraries' resources readable for Debian's aapt2 (Android 10), links them with the app's resources
// into the R classes and the resource apk that Robolectric reads, and compiles the R classes.
// Arguments: the project folder, the build folder (target) and framework-res.apk.

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

public class Prep {
    /**
     * The absolute build folder. Every cache, stamp and output path is resolved against it, so
     * main must set it before any helper runs.
     */
    static Path target;
    /**
     * Kept as given, not made absolute. It serves both as aapt2's -I include and as the source of
     * the framework attribute names.
     */
    static Path frameworkRes;

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        frameworkRes = Paths.get(args[2]);
        // Sorted by path, so the AARs, and later their -R archives, come in the same order on
        // every build. A missing folder gives an empty list.
        List<Path> mainAars = list(target.resolve("aars/main"));
        List<Path> testAars = list(target.resolve("aars/test"));

        // The libraries' classes and R go to android-classes, then are linked into classes, where javac, kotlinc and
        // surefire find them; build/update-excludes.sh compiles against android-classes alone.
        Path androidClasses = Files.createDirectories(target.resolve("android-classes"));
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        unpackClasses(mainAars, androidClasses);
        unpackClasses(testAars, testClasses);

        // Library resources: extracted, rewritten and compiled once per AAR.
        Set<String> apiAttrs = frameworkAttrs();
        List<Path> zips = new ArrayList<>();
        // Sorted and deduplicated, so the --extra-packages value is stable and two AARs sharing a
        // package give one entry.
        TreeSet<String> packages = new TreeSet<>();
        for (Path aar : mainAars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path zip = target.resolve("aar-res/" + name + ".zip");
            Path resDir = target.resolve("aar-res/" + name);
            boolean hasRes = false;
            // The first pass over the entries records whether the AAR has any res/ file and its
            // manifest package. The package is kept even when there are no resources, so
            // --extra-packages still names it.
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                    ZipEntry en = e.nextElement();
                    if (en.getName().startsWith("res/") && !en.isDirectory()) { hasRes = true; }
                    if (en.getName().equals("AndroidManifest.xml")) {
                        String manifest = new String(z.getInputStream(en).readAllBytes(), StandardCharsets.UTF_8);
                        // Only the first package attribute counts. A manifest without one adds no
                        // package.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find()) { packages.add(m.group(1)); }
                    }
                }
                // Leaving here closes the zip, and the AAR adds no -R archive.
                if (!hasRes) { continue; }
                // The AAR is re-extracted and recompiled only when its compiled zip is missing or
                // older than the AAR. An equal time counts as current.
                if (!Files.exists(zip) || Files.getLastModifiedTime(zip).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                    // Clears the earlier extraction, so files absent from the current AAR do not
                    // survive into the compile.
                    deleteTree(resDir);
                    for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                        ZipEntry en = e.nextElement();
                        if (!en.getName().startsWith("res/") || en.isDirectory()) { continue; }
                        // The second path segment, e.g. "res/values-v31/values.xml" gives
                        // "values-v31".
                        String folder = en.getName().split("/")[1];
                        Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
                        // For example, values-v31 is skipped, while values-v29, drawable-v21 and
                        // folders without -vN are kept.
                        if (v.find() && Integer.parseInt(v.group(1)) > 29) { continue; }
                        Path out = resDir.resolve(en.getName());
                        Files.createDirectories(out.getParent());
                        Files.write(out, z.getInputStream(en).readAllBytes());
                    }
                    // Works on the extracted copy before it is compiled, so it runs once each time
                    // the AAR changes.
                    rewriteForApi29(resDir.resolve("res"), apiAttrs);
                    run("aapt2", "compile", "--dir", resDir.resolve("res").toString(), "-o", zip.toString());
                }
            }
            // Added whether rebuilt or not, so an unchanged AAR reuses its cached zip.
            zips.add(zip);
        }

        // The app's resources, linked last so that they win, into R classes and the resource apk.
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path res = project.resolve("src/main/res");
        Path appZip = target.resolve("aar-res/app.zip");
        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("app.ap_");
        // Clearing gen keeps R sources of packages no longer linked from being compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.deleteIfExists(appZip);
        // --auto-add-overlay lets later -R archives add resources missing from earlier ones.
        // --java writes the R sources into gen.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", apk.toString(), "-I", frameworkRes.toString(),
                "--manifest", manifest.toString(), "--warn-manifest-validation", "--auto-add-overlay", "--java", gen.toString()));
        // The package that the test config names as the app's is kept out of the extra packages.
        packages.remove("com.evletia.adrama");
        // Joined with colons, e.g. a.b and c.d give "a.b:c.d". The option is left out when there
        // are none.
        if (!packages.isEmpty()) { link.addAll(List.of("--extra-packages", String.join(":", packages))); }
        Path stableIds = project.resolve("src/main/stable-ids.txt");
        // Optional. When the file exists it fixes the resource ids it lists.
        if (Files.exists(stableIds)) { link.addAll(List.of("--stable-ids", stableIds.toString())); }
        // Libraries go in sorted order, with the app's archive after all of them.
        for (Path zip : zips) { link.addAll(List.of("-R", zip.toString())); }
        if (Files.isDirectory(res)) {
            // The app's resources are compiled on every run, with no cache.
            run("aapt2", "compile", "--dir", res.toString(), "-o", appZip.toString());
            link.addAll(List.of("-R", appZip.toString()));
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { link.addAll(List.of("-A", assets.toString())); }
        run(link.toArray(new String[0]));
        // The R classes must be compiled before the link pass, so that the new R.class files reach
        // classes.
        compileR(gen, androidClasses);
        linkInto(androidClasses, classes);

        // Rewritten on every run. The paths in it are absolute because target and project are.
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=com.evletia.adrama\n");
    }

    /**
     * Only direct children whose path ends in .aar.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) { return List.of(); }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Unzips each AAR's classes.jar and libs/*.jar into the class folder, once per AAR. */
    static void unpackClasses(List<Path> aars, Path into) throws IOException {
        // One folder of stamps per class folder (aar-stamps/android-classes,
        // aar-stamps/test-classes). Each stamp is an empty file whose modification time is all
        // that counts.
        Path stamps = Files.createDirectories(target.resolve("aar-stamps/" + into.getFileName()));
        for (Path aar : aars) {
            Path stamp = stamps.resolve(aar.getFileName().toString());
            // META-INF serves as a marker. If the class folder was wiped, it is gone and every AAR
            // is unpacked again, even with fresh stamps.
            if (Files.exists(stamp) && Files.exists(into.resolve("META-INF"))
                    && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
                continue;
            }
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) {
                    ZipEntry en = e.nextElement();
                    // Only classes.jar and jars under libs/ are unpacked. A later jar overwrites
                    // files of the same path from an earlier one.
                    if (en.getName().equals("classes.jar") || (en.getName().startsWith("libs/") && en.getName().endsWith(".jar"))) {
                        unzipJar(z.getInputStream(en), into);
                    }
                }
            }
            // Created even when the AAR had no jars, so the check above finds it.
            Files.createDirectories(into.resolve("META-INF"));
            // Written only after a full unpack, so a failure part way leaves no stamp and the AAR
            // is redone next run.
            Files.writeString(stamp, "");
        }
    }

    static void linkInto(Path from, Path into) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = into.resolve(from.relativize(p).toString());
                // A file already present with the same size is taken as current and left alone.
                if (Files.exists(out) && Files.size(out) == Files.size(p)) { continue; }
                Files.createDirectories(out.getParent());
                // createLink fails when the target exists, so the old file is removed first.
                Files.deleteIfExists(out);
                // Falls back to a copy when the file system refuses hard links.
                try { Files.createLink(out, p); } catch (IOException | UnsupportedOperationException e) { Files.copy(p, out); }
            }
        }
    }

    static void unzipJar(InputStream in, Path into) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry en; (en = zin.getNextEntry()) != null; ) {
            // Manifest entries are not written. Other META-INF entries are.
            if (en.isDirectory() || en.getName().startsWith("META-INF/MANIFEST")) { continue; }
            Path out = into.resolve(en.getName()).normalize();
            // Entries whose normalized path leaves the folder (such as "../x") are skipped.
            if (!out.startsWith(into)) { continue; }
            Files.createDirectories(out.getParent());
            Files.write(out, zin.readAllBytes());
        }
    }

    /** The attribute names of framework-res.apk (API 29). */
    static Set<String> frameworkAttrs() throws Exception {
        Path cache = target.resolve("aar-res/framework-attrs.txt");
        // Computed once and reused while the cache file exists.
        if (!Files.exists(cache)) {
            Files.createDirectories(cache.getParent());
            // Errors are merged into the output, which is read in full before waitFor, so a full
            // pipe cannot stall the tool and a failure message carries the errors.
            Process p = new ProcessBuilder("aapt2", "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) { throw new IllegalStateException("failed: aapt2 dump\n" + out); }
            Set<String> names = new TreeSet<>();
            // Takes the name from lines shaped "resource 0x<hex> attr/<name>".
            Matcher m = Pattern.compile("resource 0x[0-9a-f]+ attr/(\\w+)").matcher(out);
            while (m.find()) { names.add(m.group(1)); }
            Files.write(cache, names);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    /** aapt2 of Android 10 knows no macros and no attributes newer than API 29. */
    static void rewriteForApi29(Path res, Set<String> apiAttrs) throws IOException {
        if (!Files.isDirectory(res)) { return; }
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls;
        // The file list is collected once and serves both passes.
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // Leading whitespace is part of the match, so removing a definition leaves no blank
        // indentation. Only values without '<' match.
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path x : xmls) {
            String t = Files.readString(x);
            // All definitions are gathered before any use is replaced, so a use in a file read
            // before its definition still resolves. A later definition of a name wins.
            if (!t.contains("<macro")) { continue; }
            Matcher m = macro.matcher(t);
            while (m.find()) { macros.put(m.group(1), m.group(2).trim()); }
            Files.writeString(x, macro.matcher(t).replaceAll(""));
        }
        Pattern androidAttr = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>");
        for (Path x : xmls) {
            String t = Files.readString(x);
            String u = t;
            // A "@macro/<name>" with a known name becomes the macro's text. Unknown names stay as
            // written.
            if (!macros.isEmpty() && u.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(u);
                StringBuilder sb = new StringBuilder();
                // quoteReplacement keeps '$' and '\' in values literal.
                while (m.find()) { m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0)))); }
                m.appendTail(sb);
                u = sb.toString();
            }
            // Inside styleable files, <attr name="android:x"/> stays when x is a framework
            // attribute. Otherwise it becomes a local attribute android_x with a broad format.
            if (u.contains("<declare-styleable")) {
                Matcher m = androidAttr.matcher(u);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String name = m.group(1);
                    m.appendReplacement(sb, apiAttrs.contains(name) ? Matcher.quoteReplacement(m.group(0))
                            : "<attr name=\"android_" + name + "\" format=\"color|reference|float|integer|boolean|string|dimension\"/>");
                }
                m.appendTail(sb);
                u = sb.toString();
            }
            // Files are written back only when something changed.
            if (!u.equals(t)) { Files.writeString(x, u); }
        }
    }

    /** Compiles the R classes, unless they are the same as those compiled last time. */
    static void compileR(Path gen, Path classes) throws Exception {
        List<File> files;
        // Sorted, so the hash does not depend on walk order.
        try (Stream<Path> s = Files.walk(gen)) { files = s.filter(p -> p.toString().endsWith(".java")).sorted().map(Path::toFile).collect(Collectors.toList()); }
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
        // Both path and contents feed the hash, so moving or renaming a file also forces a
        // compile.
        for (File f : files) { md.update(f.getPath().getBytes(StandardCharsets.UTF_8)); md.update(Files.readAllBytes(f.toPath())); }
        String hash = HexFormat.of().formatHex(md.digest());
        Path stamp = target.resolve("aar-stamps/r.sha256");
        // Skipped only when the hash matches the stamp and the app's R.class is still in the
        // output.
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash) && Files.exists(classes.resolve("com/evletia/adrama/R.class"))) { return; }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "--release", "17", "-nowarn", "-proc:none"),
                    null, fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) { throw new IllegalStateException("R classes do not compile"); }
        }
        // The stamp is written only after a successful compile.
        Files.writeString(stamp, hash);
    }

    static void run(String... cmd) throws Exception {
        // Output goes to the build log. A failure message names only the first two words, e.g.
        // "failed: aapt2 link".
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) { throw new IllegalStateException("failed: " + cmd[0] + " " + cmd[1]); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) { return; }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their folders.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) { Files.delete(p); }
        }
    }
}
