/*
 * AndroidPrep: the Android-specific build step that plain Maven lacks.
 * Run by exec-maven-plugin in generate-sources as a single-file Java program
 * (java scripts/AndroidPrep.java key=value ...), so it needs nothing but the JDK and aapt.
 *
 *  1. explodes every AAR dependency (lists written by dependency:build-classpath) and copies the
 *     contents of classes.jar + libs/*.jar into target/classes (compile/runtime scope) or
 *     target/test-classes (test scope), so javac, kotlinc and surefire see them;
 *  2. rewrites aapt2-only constructs in the exploded library resources so that Debian's aapt v1
 *     (Android 10) accepts them: <id name=../>, <attr name="android:x" format=..> in
 *     declare-styleable, forward @id/ references, <dimen>30%</dimen>, <macro>/@macro/;
 *  3. builds a small "framework extension" apk with the public framework resource ids that the
 *     SDK 35 android-all jar has but Debian's framework-res.apk (API 29) lacks (android:lStar,
 *     @android:color/system_*, ...), so aapt can link against them;
 *  4. runs aapt once over app res + all library res (overlays, dependents first): the binary
 *     resource apk for Robolectric and R.txt;
 *  5. writes R.java for the app and for every library package (the library's symbols, final ids)
 *     and compiles them into target/classes;
 *  6. writes com/android/tools/test_config.properties (android_merged_manifest,
 *     android_resource_apk, android_custom_package) into target/test-classes for Robolectric.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class AndroidPrep {
  static final Map<String, String> OPT = new LinkedHashMap<>();

  static String opt(String k) {
    String v = OPT.get(k);
    if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
    return v;
  }

  static void log(String s) { System.out.println("[android-prep] " + s); }

  /** One AAR: the file in the local repository, its POM next to it, its exploded copy. */
  static final class Aar {
    final Path file; final Path dir; final boolean test; final String pom; final String ga; String pkg;
    Aar(Path file, Path root, boolean test) throws IOException {
      this.file = file;
      this.test = test;
      Path p = file.resolveSibling(stem(file) + ".pom");
      String xml = Files.exists(p) ? Files.readString(p) : "";
      // Managed entries are removed first, so their groupId and artifactId are never taken as this
      // artifact's coordinates or as dependencies in dependentsFirst.
      xml = xml.replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", "");
      this.pom = xml;
      // With the parent block and everything from <dependencies> on removed, the first groupId and
      // artifactId left are the artifact's own.
      String own = xml.replaceAll("(?s)<parent>.*?</parent>", "").replaceAll("(?s)<dependencies>.*", "");
      Matcher g = GROUP_ID.matcher(own), a = ARTIFACT_ID.matcher(own), pg = GROUP_ID.matcher(xml);
      String group = g.find() ? g.group(1) : pg.find() ? pg.group(1) : "unknown";  // else inherited
      this.ga = group + ":" + (a.find() ? a.group(1) : stem(file));
      // Group plus file stem keeps artifacts and versions apart: group androidx.core and
      // core-1.9.0.aar give androidx.core_core-1.9.0.
      this.dir = root.resolve(ga.substring(0, ga.indexOf(':')) + "_" + stem(file));
    }
    Path res() { return dir.resolve("res"); }
    Path assets() { return dir.resolve("assets"); }
    Path rTxt() { return dir.resolve("R.txt"); }
  }

  static final Pattern GROUP_ID = Pattern.compile("<groupId>\\s*([^<\\s]+)\\s*</groupId>");
  static final Pattern ARTIFACT_ID = Pattern.compile("<artifactId>\\s*([^<\\s]+)\\s*</artifactId>");

  public static void main(String[] args) throws Exception {
    long t0 = System.nanoTime();
    for (String a : args) {
      int i = a.indexOf('=');
      // Each argument must contain '=': without one, indexOf gives -1 and substring throws. A
      // repeated key keeps its last value, and a value may itself contain '='.
      OPT.put(a.substring(0, i), a.substring(i + 1));
    }
    Path work = Paths.get(opt("work")).toAbsolutePath();
    Path classes = Paths.get(opt("classes")).toAbsolutePath();
    Path testClasses = Paths.get(opt("testClasses")).toAbsolutePath();
    Path manifest = Paths.get(opt("manifest")).toAbsolutePath();
    Path appRes = Paths.get(opt("res")).toAbsolutePath();
    Path appAssets = Paths.get(opt("assets")).toAbsolutePath();
    String aapt = opt("aapt");
    Path frameworkRes = Paths.get(opt("frameworkRes"));
    Path androidAll = Paths.get(opt("androidAll"));
    String appPackage = opt("package");
    Files.createDirectories(work);
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    // 1. explode AARs -------------------------------------------------------------------------
    List<Aar> aars = new ArrayList<>();
    for (Path f : readList(Paths.get(opt("mainAars")))) aars.add(new Aar(f, work.resolve("aar"), false));
    for (Path f : readList(Paths.get(opt("testAars")))) aars.add(new Aar(f, work.resolve("aar"), true));
    int exploded = 0;
    for (Aar a : aars) {
      if (explode(a)) exploded++;
      // explode always extracts AndroidManifest.xml, so an AAR without one fails here. One without
      // a package attribute fails just below.
      String m = Files.readString(a.dir.resolve("AndroidManifest.xml"));
      Matcher pm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(m);
      if (!pm.find()) throw new IllegalStateException("no package in manifest of " + a.file);
      a.pkg = pm.group(1);
    }
    log(aars.size() + " AARs (" + exploded + " newly exploded, "
        + aars.stream().filter(a -> a.test).count() + " test-scoped)");
    // This must come after explode, because copyClasses uses the .exploded stamp as its key.
    for (Aar a : aars) copyClasses(a, a.test ? testClasses : classes);

    // order library res so that a library overrides the libraries it depends on (aapt: first -S wins)
    List<Aar> ordered = dependentsFirst(aars);

    // 2./3. framework extension for attrs newer than Debian's framework-res ---------------------
    Path fwExt = frameworkExtension(aapt, frameworkRes, androidAll, work.resolve("framework-ext"));

    // 4. aapt package ---------------------------------------------------------------------------
    Path aaptGen = work.resolve("aapt-gen");   // aapt insists on writing R.java to get R.txt
    deleteTree(aaptGen);
    Files.createDirectories(aaptGen);
    Path apk = work.resolve("resources.ap_");
    // --auto-add-overlay makes aapt add resources that exist only in a later -S directory instead
    // of rejecting them.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", frameworkRes.toString()));
    if (fwExt != null) cmd.addAll(List.of("-I", fwExt.toString()));
    // App res comes first, so it overrides any library resource of the same name.
    if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
    for (Aar a : ordered) if (Files.isDirectory(a.res())) cmd.addAll(List.of("-S", a.res().toString()));
    if (Files.isDirectory(appAssets)) cmd.addAll(List.of("-A", appAssets.toString()));
    // Assets of test-scoped libraries are left out, while their res are still passed above.
    for (Aar a : ordered) if (!a.test && Files.isDirectory(a.assets())) cmd.addAll(List.of("-A", a.assets().toString()));
    // -m creates package directories under -J. --output-text-symbols writes R.txt into work, which
    // is read next as the final symbol table.
    cmd.addAll(List.of("-F", apk.toString(), "-m", "-J", aaptGen.toString(), "--output-text-symbols", work.toString()));
    run(cmd, true);
    log("resource apk " + work.relativize(apk) + " (" + Files.size(apk) / 1024 + " KiB)");

    // 5. R classes ------------------------------------------------------------------------------
    Path finalRTxt = work.resolve("R.txt");
    Map<String, String> finalSymbols = readSymbols(finalRTxt);
    Map<String, List<String>> rClasses = new TreeMap<>();
    // The app's R lists every symbol of the final R.txt.
    rClasses.put(appPackage, new ArrayList<>(finalSymbols.keySet()));
    // packages of the app's own code that import an R of their own (all symbols, same ids)
    for (String pkg : OPT.getOrDefault("extraPackages", "").split(",")) {
      if (!pkg.isBlank()) rClasses.put(pkg.trim(), new ArrayList<>(finalSymbols.keySet()));
    }
    for (Aar a : aars) {
      // A library without symbols, or one sharing the app's package, gets no R of its own, since
      // the app's R already covers it.
      if (!Files.exists(a.rTxt()) || Files.size(a.rTxt()) == 0 || a.pkg.equals(appPackage)) continue;
      List<String> keys = rClasses.computeIfAbsent(a.pkg, k -> new ArrayList<>());
      int missing = 0;
      for (String k : readSymbols(a.rTxt()).keySet()) {
        // Only names are kept here. writeR takes every value from the final R.txt, so library R
        // classes carry the app's final ids.
        if (finalSymbols.containsKey(k)) keys.add(k); else missing++;
      }
      if (missing > 0) log("  " + a.pkg + ": " + missing + " symbols of its R.txt not in final R.txt (skipped)");
    }
    // R classes are rebuilt only when the final R.txt or the set of packages changes, or when the
    // app's R.class is missing from classes.
    String fingerprint = sha(Files.readAllBytes(finalRTxt)) + rClasses.keySet();
    Path rStamp = work.resolve("r-classes.stamp");
    if (Files.exists(rStamp) && Files.readString(rStamp).equals(fingerprint)
        && Files.exists(classes.resolve(appPackage.replace('.', '/')).resolve("R.class"))) {
      log("R classes up to date (" + rClasses.size() + " packages)");
    } else {
      Path rSrc = work.resolve("r-src");
      deleteTree(rSrc);
      List<File> sources = new ArrayList<>();
      for (Map.Entry<String, List<String>> e : rClasses.entrySet()) {
        sources.add(writeR(rSrc, e.getKey(), e.getValue(), finalSymbols).toFile());
      }
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      // release defaults to 17 unless release=... is given, and -proc:none disables annotation
      // processing for these sources.
      List<String> jopts = List.of("-d", classes.toString(), "--release", OPT.getOrDefault("release", "17"),
          "-encoding", "UTF-8", "-nowarn", "-implicit:none", "-proc:none");
      var fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8);
      boolean ok = javac.getTask(null, fm, null, jopts, null, fm.getJavaFileObjectsFromFiles(sources)).call();
      fm.close();
      if (!ok) throw new IllegalStateException("javac failed on generated R classes");
      // The stamp is written only after javac succeeds, so a failed compile is retried on the next
      // run.
      Files.writeString(rStamp, fingerprint);
      log("compiled R classes for " + rClasses.size() + " packages into " + classes);
    }

    // 6. Robolectric build-system config ---------------------------------------------------------
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", appPackage);
    // Robolectric reads this file as a classpath resource under exactly this name.
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "written by scripts/AndroidPrep.java"); }
    log("wrote " + cfg + " in " + (System.nanoTime() - t0) / 1_000_000 + " ms");
  }

  // ---------------------------------------------------------------------------------------------

  static List<Path> readList(Path listFile) throws IOException {
    // dependency:build-classpath may skip writing the file when nothing matched
    if (!Files.exists(listFile)) return List.of();
    String s = Files.readString(listFile).trim();
    if (s.isEmpty()) return List.of();
    List<Path> out = new ArrayList<>();
    // Entries are separated by the platform path separator, ':' on Linux.
    for (String p : s.split(Pattern.quote(File.pathSeparator))) if (!p.isBlank()) out.add(Paths.get(p.trim()));
    return out;
  }

  static String stem(Path aar) {
    String n = aar.getFileName().toString();
    // core-1.9.0.aar gives core-1.9.0. A name without .aar is kept whole.
    return n.endsWith(".aar") ? n.substring(0, n.length() - 4) : n;
  }

  /** Extracts manifest, R.txt, res/, assets/ and (for copyClasses) remembers jar entries. */
  static boolean explode(Aar a) throws IOException {
    Path stamp = a.dir.resolve(".exploded");
    // The key is path, size and modification time. Changing the suffix invalidates every earlier
    // stamp.
    String key = a.file + "|" + Files.size(a.file) + "|" + Files.getLastModifiedTime(a.file).toMillis() + "|v5";
    if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return false;
    // The directory is cleared first, so files dropped from a newer AAR or rewritten by an earlier
    // normalization don't remain.
    deleteTree(a.dir);
    Files.createDirectories(a.dir);
    try (ZipFile z = new ZipFile(a.file.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        // Classes are not extracted here, because copyClasses reads them straight from the AAR.
        if (!(n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("res/") || n.startsWith("assets/"))) continue;
        Path out = a.dir.resolve(n).normalize();
        // An entry that resolves outside a.dir, such as ../x, aborts the extraction.
        if (!out.startsWith(a.dir)) throw new IOException("bad entry " + n);
        Files.createDirectories(out.getParent());
        // Without REPLACE_EXISTING, a duplicate entry name throws FileAlreadyExistsException.
        try (InputStream in = z.getInputStream(e)) { Files.copy(in, out); }
      }
    }
    if (Files.isDirectory(a.res())) normalizeForAaptV1(a.res());
    // The stamp is written last, so an interrupted extraction or rewrite is redone on the next
    // run.
    Files.writeString(stamp, key);
    return true;
  }

  static final Pattern SHORT_ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern SHORT_ID2 = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>");
  static final Pattern FRACTION_DIMEN =
      Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  /** aapt2 accepts things aapt v1 (Android 10) rejects; rewrite them in the exploded copy. */
  static void normalizeForAaptV1(Path res) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    // <macro name="m">value</macro> (aapt2, AGP 7+; material 1.6+) is a compile-time alias:
    // collect the definitions, inline every @macro/m reference, drop the definitions
    Map<String, String> macros = new HashMap<>();
    for (Path f : files) {
      // Macro definitions are collected only from values* directories.
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path f : files) {
      String dir = f.getParent().getFileName().toString();
      String s = Files.readString(f, StandardCharsets.UTF_8);
      String t = s;
      if (!macros.isEmpty()) {
        // Definitions are removed from every file before references are inlined.
        t = MACRO.matcher(t).replaceAll("");
        // Up to 10 passes resolve macros whose value names another macro: m1 = @macro/m2 needs two
        // passes. References still left after 10 passes stay as they are.
        for (int depth = 0; depth < 10 && t.contains("@macro/"); depth++) {
          Matcher m = MACRO_REF.matcher(t);
          StringBuilder sb = new StringBuilder();
          while (m.find()) {
            String v = macros.get(m.group(1));
            // An undefined macro stops the build here instead of reaching aapt.
            if (v == null) throw new IllegalStateException("undefined @macro/" + m.group(1) + " in " + f);
            // quoteReplacement keeps any $ and backslash in a value literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
          }
          m.appendTail(sb);
          t = sb.toString();
        }
      }
      if (dir.startsWith("values")) {
        // <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
        t = SHORT_ID.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
        t = SHORT_ID2.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // <dimen name="x">30%</dimen>: aapt v1 says "Fraction types not allowed"
        t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // <attr name="android:foo" format="dimension"/> inside declare-styleable: aapt v1 says
        // "Attribute android:foo has already been defined"; a framework attr can't be redefined anyway
        Matcher m = ATTR_TAG.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String tag = m.group();
          // Only framework attrs (android: prefix) lose format. The library's own attrs keep
          // theirs.
          if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
          m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        t = sb.toString();
      } else {
        // forward references @id/x to an id declared later with @+id/x fail in aapt v1
        t = t.replace("\"@id/", "\"@+id/");
      }
      if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
    }
  }

  static void copyClasses(Aar a, Path dest) throws IOException {
    // There is one stamp per destination, named from the first 8 hex digits of the SHA-256 of its
    // path, so classes and test-classes are tracked apart.
    Path stamp = a.dir.resolve(".classes-" + sha(dest.toString().getBytes(StandardCharsets.UTF_8)).substring(0, 8));
    String key = Files.readString(a.dir.resolve(".exploded"));
    if (Files.exists(stamp)) {
      List<String> s = Files.readAllLines(stamp);
      // The copy is current when the AAR is unchanged and the recorded probe class still exists in
      // dest. An empty probe means the AAR had no classes. A wiped target directory therefore
      // forces a new copy.
      if (s.size() == 2 && s.get(0).equals(key) && (s.get(1).isEmpty() || Files.exists(dest.resolve(s.get(1))))) return;
    }
    String probe = "";
    try (ZipFile z = new ZipFile(a.file.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
              String jn = je.getName();
              if (je.isDirectory() || jn.equalsIgnoreCase("META-INF/MANIFEST.MF")) continue;
              Path out = dest.resolve(jn).normalize();
              if (!out.startsWith(dest)) throw new IOException("bad entry " + jn);
              Files.createDirectories(out.getParent());
              // Same-named entries from later jars overwrite earlier ones.
              Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
              if (je.getLastModifiedTime() != null) Files.setLastModifiedTime(out, je.getLastModifiedTime());
              // The first class copied serves as the probe for the stamp check.
              if (probe.isEmpty() && jn.endsWith(".class")) probe = jn;
            }
          }
        }
      }
    }
    Files.writeString(stamp, key + "\n" + probe + "\n");
  }

  /** Topological order (a library before the libraries its POM depends on), stable w.r.t. input. */
  static List<Aar> dependentsFirst(List<Aar> aars) {
    Map<String, Aar> byGa = new LinkedHashMap<>();
    for (Aar a : aars) byGa.put(a.ga, a);
    Pattern dep = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL);
    Map<Aar, Set<Aar>> deps = new LinkedHashMap<>();
    Map<Aar, Integer> indegree = new LinkedHashMap<>();
    for (Aar a : aars) indegree.put(a, 0);
    for (Aar a : aars) {
      Set<Aar> ds = new LinkedHashSet<>();
      Matcher m = dep.matcher(a.pom);
      while (m.find()) {
        Matcher g = GROUP_ID.matcher(m.group(1)), ar = ARTIFACT_ID.matcher(m.group(1));
        if (g.find() && ar.find()) {
          Aar d = byGa.get(g.group(1) + ":" + ar.group(1));
          // Self-references, and dependencies that are not among these AARs, add no edge.
          if (d != null && d != a) ds.add(d);
        }
      }
      deps.put(a, ds);
      // indegree counts the libraries that depend on d, so those with none come first.
      for (Aar d : ds) indegree.merge(d, 1, Integer::sum);
    }
    List<Aar> out = new ArrayList<>();
    Deque<Aar> ready = new ArrayDeque<>();
    // Kahn's algorithm seeded in input order: if A depends on B, A is emitted before B.
    for (Aar a : aars) if (indegree.get(a) == 0) ready.add(a);
    while (!ready.isEmpty()) {
      Aar a = ready.poll();
      out.add(a);
      for (Aar d : deps.get(a)) if (indegree.merge(d, -1, Integer::sum) == 0) ready.add(d);
    }
    // Members of a cycle never reach indegree 0, so they are appended in input order.
    for (Aar a : aars) if (!out.contains(a)) out.add(a); // cycles (none expected)
    return out;
  }

  /**
   * Debian's framework-res.apk is API 29. Libraries may reference newer framework resources
   * (core 1.9.0: android:lStar, API 31; material 1.6+: @android:color/system_*, API 31+). Build an
   * extra "android" package (id 0x01, aapt -x) declaring exactly the public ids of the SDK 35
   * android-all jar (android.R$attr, $color, ...) that are missing from API 29, with their real ids
   * and placeholder values. aapt merges both -I packages into one package group. Only the ids matter:
   * at test time Robolectric resolves them against the real SDK 35 framework resources.
   */
  static Path frameworkExtension(String aapt, Path frameworkRes, Path androidAll, Path dir) throws Exception {
    Path apk = dir.resolve("framework-ext.apk");
    Path stamp = dir.resolve(".stamp");
    // Keyed on path and size, not on modification time.
    String key = frameworkRes + "|" + Files.size(frameworkRes) + "|" + androidAll + "|" + Files.size(androidAll) + "|v3";
    // A cached run that found nothing to add returns null, and aapt then links against
    // framework-res alone.
    if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return Files.exists(apk) ? apk : null;
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    // names already in framework-res (public or private; compare names, not ids: API 29 used some of
    // the ids that later became public for private resources)
    Set<String> known = new HashSet<>();
    Map<String, Integer> typeIds = new HashMap<>();   // resource type -> type id used by the framework
    // This matches lines such as "spec resource 0x01010000 android:attr/theme:". The type id is
    // the third byte, 0x01 there.
    Matcher m = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([a-z]+)/([^:\\s]+):").matcher(
        run(List.of(aapt, "dump", "resources", frameworkRes.toString()), false));
    while (m.find()) {
      int id = Integer.parseUnsignedInt(m.group(1), 16);
      known.add(m.group(2) + "/" + m.group(3));
      typeIds.putIfAbsent(m.group(2), (id >> 16) & 0xff);
    }
    // simple value types only; placeholders are never read at run time
    Map<String, String> placeholder = new LinkedHashMap<>();
    placeholder.put("attr", "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>");
    placeholder.put("color", "<color name=\"%s\">#00000000</color>");
    placeholder.put("dimen", "<dimen name=\"%s\">0dp</dimen>");
    // %1$s also takes the first argument, so each placeholder string's value is its own name.
    placeholder.put("string", "<string name=\"%s\">%1$s</string>");
    placeholder.put("integer", "<integer name=\"%s\">0</integer>");
    placeholder.put("bool", "<bool name=\"%s\">false</bool>");
    placeholder.put("id", "<item type=\"id\" name=\"%s\"/>");
    StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
    Map<String, Integer> counts = new TreeMap<>();
    // With a null parent, android.R classes come only from the android-all jar, never from the
    // running JDK or classpath.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      for (Map.Entry<String, String> t : placeholder.entrySet()) {
        Integer typeId = typeIds.get(t.getKey());
        if (typeId == null) continue;
        // A missing android.R$ class for a listed type throws ClassNotFoundException and fails the
        // step.
        for (Field f : Class.forName("android.R$" + t.getKey(), false, cl).getFields()) {
          if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
          int id = f.getInt(null);
          // skip ids already in framework-res and "staged" ids of other type blocks (e.g. 0x01b7....)
          if ((id >>> 24) != 0x01 || ((id >> 16) & 0xff) != typeId || known.contains(t.getKey() + "/" + f.getName())) continue;
          values.append("  ").append(String.format(t.getValue(), f.getName())).append('\n');
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), f.getName(), id));
          counts.merge(t.getKey(), 1, Integer::sum);
        }
      }
    }
    // The stamp is written even when nothing is missing, so later runs return null without dumping
    // framework-res again.
    if (counts.isEmpty()) { Files.writeString(stamp, key); return null; }
    Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n"));
    Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
    Files.writeString(stamp, key);
    log("framework extension: ids newer than " + frameworkRes.getFileName() + " " + counts);
    return apk;
  }

  /** R.txt lines "int attr foo 0x7f010001" / "int[] styleable Foo { ... }" keyed by "type name". */
  static Map<String, String> readSymbols(Path rTxt) throws IOException {
    Map<String, String> out = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      // Splitting into at most four fields keeps a styleable's "{ ... }" as one value, and shorter
      // lines are skipped. "int attr foo 0x7f010001" is stored under "attr foo".
      String[] p = line.trim().split("\\s+", 4);
      if (p.length < 4) continue;
      out.put(p[1] + " " + p[2], line.trim());
    }
    return out;
  }

  static Path writeR(Path root, String pkg, List<String> keys, Map<String, String> symbols) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    for (String k : keys) {
      String[] p = symbols.get(k).split("\\s+", 4);   // javaType, resType, name, value
      String javaType = p[0], type = p[1], name = p[2], value = p[3].trim();
      // {0x7f010001} becomes { 0x7f010001 }.
      if (javaType.equals("int[]")) value = "{ " + value.replaceAll("^\\{|\\}$", "").trim() + " }";
      byType.computeIfAbsent(type, t -> new StringBuilder())
          .append("    public static final ").append(javaType).append(' ').append(name)
          .append(" = ").append(value).append(";\n");
    }
    StringBuilder src = new StringBuilder("/* generated by scripts/AndroidPrep.java from aapt's R.txt */\n")
        .append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, StringBuilder> e : byType.entrySet()) {
      src.append("  public static final class ").append(e.getKey()).append(" {\n    private ")
          .append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
    }
    src.append("}\n");
    Path f = root.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, src);
    return f;
  }

  static String run(List<String> cmd, boolean echoErrors) throws IOException, InterruptedException {
    // Output is merged and read to the end before waitFor, so a full pipe cannot stall the child.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // On a nonzero exit, the whole output goes to stderr before the exception.
    if (rc != 0) {
      System.err.println(out);
      throw new IllegalStateException("command failed (" + rc + "): " + String.join(" ", cmd));
    }
    if (echoErrors) {
      // aapt prints harmless "ResourceType W ... entry index ... beyond type entryCount" lines for the
      // split android package; show anything else
      Map<String, Integer> lines = new LinkedHashMap<>();
      for (String line : out.split("\n")) {
        // Repeated lines are shown once with a count, e.g. (x3).
        if (!line.isBlank() && !line.contains("ResourceType W")) lines.merge(line.trim(), 1, Integer::sum);
      }
      lines.forEach((line, n) -> log("aapt: " + line + (n > 1 ? "  (x" + n + ")" : "")));
    }
    return out;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts each child before its parent directory, so every directory is empty
      // when deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  static String sha(byte[] b) {
    byte[] d;
    try { d = java.security.MessageDigest.getInstance("SHA-256").digest(b); }
    catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    StringBuilder sb = new StringBuilder();
    for (byte x : d) sb.append(String.format("%02x", x));
    return sb.toString();
  }
}
