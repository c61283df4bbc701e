import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android resource steps of the Maven build, run by exec-maven-plugin as a single-file
 * Java program (java tools/AndroidRes.java ...; no compile step, JDK 11+):
 *
 *   unpack AAR_FILES_DIR AARS_DIR CLASSES_DIR
 *       unzips each AAR into AARS_DIR/NAME, unzips its classes.jar and libs/*.jar into
 *       CLASSES_DIR, and rewrites the aapt2-only parts of its res/ for Debian's aapt (v1).
 *
 *   link key=value ...   (see usage())
 *       copies the app's res to OUT_DIR/app-res with the same rewrites; builds a small "android" shim package with the framework resources newer than
 *       framework-res.apk (API 29) that the resources use (e.g. android:lStar), ids taken from
 *       android.R in the android-all jar; runs aapt over the app's res and every library's
 *       res; writes resources.ap_, the app's R.java, and one R.java per library package holding
 *       just the symbols of that library's R.txt.
 */
public class AndroidRes {

  public static void main(String[] args) throws Exception {
    if (args.length == 0) usage();
    switch (args[0]) {
      case "unpack" -> unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
      case "link" -> link(parse(Arrays.copyOfRange(args, 1, args.length)));
      default -> usage();
    }
  }

  static void usage() {
    System.err.println("""
        usage: AndroidRes unpack AAR_FILES_DIR AARS_DIR CLASSES_DIR
               AndroidRes link aapt=aapt framework=framework-res.apk androidJar=android-all.jar
                   manifest=AndroidManifest.xml res=src/main/res[,more] aars=AARS_DIR out=OUT_DIR
                   [assets=DIR] [minSdk=21] [targetSdk=35]
               writes OUT_DIR/resources.ap_, OUT_DIR/r-src/**/R.java, OUT_DIR/R.txt, OUT_DIR/shim/""");
    System.exit(2);
  }

  static Map<String, String> parse(String[] kv) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String s : kv) {
      int i = s.indexOf('=');
      if (i < 0) usage();
      m.put(s.substring(0, i), s.substring(i + 1));
    }
    return m;
  }

  // ---------------------------------------------------------------- unpack

  static void unpack(Path aarFiles, Path aars, Path classes) throws IOException {
    Files.createDirectories(aars);
    Files.createDirectories(classes);
    List<Path> files;
    try (Stream<Path> s = Files.list(aarFiles)) {
      files = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
    }
    for (Path aar : files) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dest = aars.resolve(name);
      Path stamp = dest.resolve(".unpacked");
      if (Files.exists(stamp)
          && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
        continue;
      }
      deleteTree(dest);
      unzip(aar, dest, n -> true);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dest.resolve("classes.jar"))) jars.add(dest.resolve("classes.jar"));
      if (Files.isDirectory(dest.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dest.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) {
        // keep META-INF/*.kotlin_module: kotlinc needs them to see top-level functions
        unzip(jar, classes, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
            && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"));
      }
      if (Files.isDirectory(dest.resolve("res"))) fixRes(dest.resolve("res"));
      Files.writeString(stamp, "");
    }
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!keep.test(e.getName())) continue;
        Path out = root.resolve(e.getName()).normalize();
        if (!out.startsWith(root)) throw new IOException("bad entry " + e.getName() + " in " + zip);
        if (e.isDirectory()) {
          Files.createDirectories(out);
        } else {
          Files.createDirectories(out.getParent());
          Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.toList()) {
        Path q = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(q);
        else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
    }
  }

  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern ANDROID_ATTR_WITH_FORMAT = Pattern.compile(
      "<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"|<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");

  /** Rewrites what aapt2 accepts and aapt (v1) rejects, in place in an unpacked AAR's res/. */
  static void fixRes(Path res) throws IOException {
    Map<String, String> macros = new HashMap<>();
    List<Path> xml;
    try (Stream<Path> s = Files.walk(res)) {
      xml = s.filter(p -> p.toString().endsWith(".xml")).sorted().toList();
    }
    for (Path f : xml) {
      if (!f.getParent().getFileName().toString().startsWith("values")) {
        // aapt2 takes an @id/x that the same file declares further down with @+id/x; aapt (v1)
        // wants the declaration first. @+id/x is always allowed in these files: use it.
        String t = Files.readString(f);
        if (t.contains("\"@id/")) Files.writeString(f, t.replace("\"@id/", "\"@+id/"));
        continue;
      }
      String t = Files.readString(f), o = t;
      // <id name="x"/>  ->  <item name="x" type="id"/>
      t = ID_TAG.matcher(t).replaceAll("<item name=\"$1\" type=\"id\"/>");
      // <macro name="m">value</macro>: aapt2 inlines @macro/m where it is used; do the same
      Matcher m = MACRO.matcher(t);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
      t = MACRO.matcher(t).replaceAll("");
      // <attr format="dimension" name="android:translationX"/> in a declare-styleable:
      // aapt (v1) takes it for a redefinition of the framework attribute
      t = ANDROID_ATTR_WITH_FORMAT.matcher(t).replaceAll(r ->
          Matcher.quoteReplacement("<attr name=\"" + (r.group(1) != null ? r.group(1) : r.group(2)) + "\""));
      // <dimen name="x">30%</dimen>: aapt (v1) wants the fraction format spelt out
      t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      if (!t.equals(o)) Files.writeString(f, t);
    }
    if (!macros.isEmpty()) {
      Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
      for (Path f : xml) {
        String t = Files.readString(f);
        if (!t.contains("@macro/")) continue;
        for (int round = 0; round < 5 && t.contains("@macro/"); round++) {
          t = use.matcher(t).replaceAll(r -> {
            String v = macros.get(r.group(1));
            if (v == null) throw new IllegalStateException("unknown macro " + r.group() + " in " + f);
            return Matcher.quoteReplacement(v);
          });
        }
        Files.writeString(f, t);
      }
    }
  }

  // ---------------------------------------------------------------- link

  record Lib(String pkg, Path dir, Path res, Path rTxt) {}

  static void link(Map<String, String> o) throws Exception {
    String aapt = o.getOrDefault("aapt", "aapt");
    Path framework = Path.of(o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    Path androidJar = Path.of(req(o, "androidJar"));
    Path manifest = Path.of(req(o, "manifest"));
    List<Path> appRes = Arrays.stream(req(o, "res").split(",")).map(Path::of).filter(Files::isDirectory).toList();
    Path aars = Path.of(req(o, "aars"));
    Path out = Path.of(req(o, "out"));
    String minSdk = o.getOrDefault("minSdk", "21"), targetSdk = o.getOrDefault("targetSdk", "35");
    if (!Files.exists(framework)) {
      throw new IllegalStateException(framework + " is missing: apt-get install -y aapt android-framework-res");
    }

    // libraries: every unpacked AAR, in a stable order
    List<Lib> libs = new ArrayList<>();
    try (Stream<Path> s = Files.list(aars)) {
      for (Path d : s.filter(Files::isDirectory).sorted().toList()) {
        Path mf = d.resolve("AndroidManifest.xml");
        if (!Files.exists(mf)) continue;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
        if (!m.find()) continue;
        libs.add(new Lib(m.group(1), d, d.resolve("res"), d.resolve("R.txt")));
      }
    }
    deleteTree(out);
    Files.createDirectories(out);

    // the app's res goes through the same aapt2 -> aapt rewrites, in a copy (sources stay as they are)
    List<Path> resDirs = new ArrayList<>();
    for (int i = 0; i < appRes.size(); i++) {
      Path copy = out.resolve("app-res" + (i == 0 ? "" : "-" + i));
      copyTree(appRes.get(i), copy);
      fixRes(copy);
      resDirs.add(copy);
    }
    for (Lib l : libs) if (Files.isDirectory(l.res)) resDirs.add(l.res);

    // 1. shim for framework resources newer than framework-res.apk
    Path shimApk = buildShim(aapt, framework, androidJar, resDirs, out.resolve("shim"));

    // 2. aapt over app res (first: it wins) and every library's res
    Path rTxtDir = out.resolve("symbols");
    Path rSrc = out.resolve("r-src");
    Files.createDirectories(rTxtDir);
    Files.createDirectories(rSrc);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework.toString()));
    if (shimApk != null) cmd.addAll(List.of("-I", shimApk.toString()));
    cmd.addAll(List.of("--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
        "-m", "-J", rSrc.toString(), "--output-text-symbols", rTxtDir.toString(),
        "-F", out.resolve("resources.ap_").toString()));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    if (o.containsKey("assets") && Files.isDirectory(Path.of(o.get("assets")))) cmd.addAll(List.of("-A", o.get("assets")));
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd).replace(" -S ", " \\\n  -S ").replace(" -I ", " \\\n  -I ") + "\n");
    run(cmd, out.resolve("aapt.log"));

    // 3. one R class per library package, holding the symbols its R.txt lists, with the final ids
    Path rTxt = rTxtDir.resolve("R.txt");
    Files.copy(rTxt, out.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
    Map<String, String> all = readSymbols(rTxt);
    String appPkg = appPackage(manifest);
    Map<String, Set<String>> byPkg = new TreeMap<>();
    for (Lib l : libs) {
      if (l.pkg.equals(appPkg) || !Files.exists(l.rTxt)) continue;
      Set<String> keys = byPkg.computeIfAbsent(l.pkg, k -> new LinkedHashSet<>());
      for (String line : Files.readAllLines(l.rTxt)) {
        String k = symbolKey(line);
        if (k != null) keys.add(k);
      }
    }
    int classes = 0, missing = 0;
    for (var e : byPkg.entrySet()) {
      if (e.getValue().isEmpty()) continue;
      missing += writeR(rSrc, e.getKey(), e.getValue(), all);
      classes++;
    }
    // 4. extraR=PKG,...: R classes for packages that have no AAR here (the app's own modules), holding the
    //    symbols that the sources under src= name as R.TYPE.NAME (styleables with their attribute indexes)
    if (o.containsKey("extraR")) {
      Set<String> used = new LinkedHashSet<>();
      Pattern ref = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
      try (Stream<Path> s = Files.walk(Path.of(req(o, "src")))) {
        for (Path f : s.filter(Files::isRegularFile).toList()) {
          Matcher m = ref.matcher(Files.readString(f));
          while (m.find()) used.add(m.group(1) + " " + m.group(2));
        }
      }
      Set<String> keys = new LinkedHashSet<>();
      for (String k : all.keySet()) {
        String[] p = k.split(" ");
        String base = p[1].equals("styleable") && p[0].equals("int") ? p[2].replaceAll("_.*", "") : p[2];
        if (used.contains(p[1] + " " + p[2]) || used.contains(p[1] + " " + base)) keys.add(k);
      }
      for (String pkg : o.get("extraR").split(",")) writeR(rSrc, pkg, keys, all);
    }
    if (missing > 0) {
      // e.g. material 1.11's R.txt still lists resources of the older appcompat/constraintlayout it was
      // built against; the versions linked here dropped them. Code that used one would fail at run time.
      System.out.println("[AndroidRes] note: " + missing + " symbols listed in libraries' R.txt are not in the linked"
          + " table (resources of other versions of their dependencies); left out of their R classes");
    }
    System.out.println("[AndroidRes] aapt linked " + resDirs.size() + " res dirs; R for " + appPkg
        + " and " + classes + " library packages; shim: " + (shimApk == null ? "none" : shimApk));
  }

  static String req(Map<String, String> o, String k) {
    String v = o.get(k);
    if (v == null) {
      System.err.println("missing " + k + "=");
      usage();
    }
    return v;
  }

  static String appPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) throw new IllegalStateException("no package= in " + manifest);
    return m.group(1);
  }

  static void run(List<String> cmd, Path log) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    int rc = p.waitFor();
    if (rc != 0) {
      String text = Files.readString(log);
      System.err.println(text.length() > 20000 ? text.substring(0, 20000) : text);
      throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
    }
  }

  // R.txt lines: "int attr foo 0x7f040001", "int[] styleable Foo { 0x..., ... }", "int styleable Foo_bar 3"
  static String symbolKey(String line) {
    String[] p = line.trim().split("\\s+", 4);
    if (p.length < 3) return null;
    return p[0] + " " + p[1] + " " + p[2];
  }

  static Map<String, String> readSymbols(Path rTxt) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      String[] p = line.trim().split("\\s+", 4);
      if (p.length == 4) m.put(p[0] + " " + p[1] + " " + p[2], p[3]);
    }
    return m;
  }

  /** Returns how many of the keys the linked table lacks (left out of the class). */
  static int writeR(Path rSrc, String pkg, Set<String> keys, Map<String, String> all) throws IOException {
    Map<String, List<String>> byType = new TreeMap<>();
    int missing = 0;
    for (String k : keys) {
      String v = all.get(k);
      if (v == null) {
        missing++;
        continue;
      }
      String[] p = k.split(" ");
      String value = p[0].equals("int[]") ? "{ " + v.replaceAll("^\\{\\s*|\\s*}$", "") + " }" : v;
      byType.computeIfAbsent(p[1], t -> new ArrayList<>())
          .add("    public static final " + p[0] + " " + p[2] + " = " + value + ";");
    }
    StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidRes.java from aapt's R.txt. */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (var e : byType.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
          .append("() {}\n");
      for (String f : e.getValue()) sb.append(f).append('\n');
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path f = rSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb.toString());
    return missing;
  }

  // ---------------------------------------------------------------- shim

  static final Pattern REF = Pattern.compile("@android:([a-z]+)/([A-Za-z0-9_.]+)");
  static final Pattern ATTR_REF = Pattern.compile(
      "\\?android:(?:attr/)?([A-Za-z0-9_]+)|\\sandroid:([A-Za-z0-9_]+)\\s*=|name=\"android:([A-Za-z0-9_]+)\"");

  /**
   * Framework resources that the res dirs use but framework-res.apk (API 29) lacks, e.g. attr lStar
   * (API 31) in androidx.core and material, or color system_accent1_100 in material's values-v31.
   * They go into a tiny resource package named "android" (aapt -x: package id 0x01) whose ids are
   * pinned with <public> to the ids of android.R in the android-all jar, and which is passed as a
   * second -I. The compiled app then refers to the real ids, which the SDK 35 framework that
   * Robolectric runs resolves. Returns null when nothing is missing.
   */
  static Path buildShim(String aapt, Path framework, Path androidJar, List<Path> resDirs, Path dir) throws Exception {
    // names the API 29 framework has
    Files.createDirectories(dir);
    Path dump = dir.resolve("framework-res.txt");
    run(List.of(aapt, "dump", "resources", framework.toString()), dump);
    Set<String> have = new HashSet<>();
    Matcher dm = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):").matcher(Files.readString(dump));
    while (dm.find()) have.add(dm.group(1) + "/" + dm.group(2));
    Files.delete(dump);

    // names the resources use
    Set<String> used = new TreeSet<>();
    for (Path r : resDirs) {
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
          String t = Files.readString(f);
          if (!t.contains("android:")) continue;
          Matcher m = REF.matcher(t);
          while (m.find()) used.add(m.group(1) + "/" + m.group(2));
          m = ATTR_REF.matcher(t);
          while (m.find()) {
            String n = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            used.add("attr/" + n);
          }
        }
      }
    }
    used.removeAll(have);
    used.removeIf(u -> u.startsWith("attr/") && (u.equals("attr/attr") || u.equals("attr/id")));

    Map<String, Integer> ids = new TreeMap<>();
    List<String> unknown = new ArrayList<>();
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidJar.toUri().toURL()}, null)) {
      for (String u : used) {
        String type = u.substring(0, u.indexOf('/')), name = u.substring(u.indexOf('/') + 1);
        try {
          Class<?> c = Class.forName("android.R$" + type, false, cl);
          ids.put(u, c.getField(name.replace('.', '_')).getInt(null));
        } catch (ClassNotFoundException | NoSuchFieldException e) {
          unknown.add(u);
        }
      }
    }
    if (!unknown.isEmpty()) {
      // not public in the android-all jar either: left to aapt, which reports any real use
      Files.writeString(dir.resolve("not-found.txt"), String.join("\n", unknown) + "\n");
    }
    if (ids.isEmpty()) return null;

    StringBuilder v = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (var e : ids.entrySet()) {
      String type = e.getKey().substring(0, e.getKey().indexOf('/'));
      String name = e.getKey().substring(e.getKey().indexOf('/') + 1);
      v.append("  ").append(switch (type) {
        case "attr" -> "<attr name=\"" + name + "\"/>";
        case "color" -> "<color name=\"" + name + "\">#ff000000</color>";
        case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
        case "string" -> "<string name=\"" + name + "\">" + name + "</string>";
        case "integer" -> "<integer name=\"" + name + "\">0</integer>";
        case "bool" -> "<bool name=\"" + name + "\">false</bool>";
        case "drawable" -> "<drawable name=\"" + name + "\">#00000000</drawable>";
        case "style" -> "<style name=\"" + name + "\"/>";
        case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
        default -> "<item type=\"" + type + "\" name=\"" + name + "\" format=\"reference\">@null</item>";
      }).append('\n');
      v.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, e.getValue()));
    }
    v.append("</resources>\n");
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/shim.xml"), v.toString());
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Path apk = dir.resolve("shim.apk");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
    return apk;
  }
}
