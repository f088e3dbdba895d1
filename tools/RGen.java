import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Writes one R.java per library package, holding only the symbols that library's R.txt lists,
 * with the ids aapt gave them in the app (aapt --output-text-symbols), as the Android Gradle
 * plugin does. (aapt's own --extra-packages would write every symbol into every package.)
 * Symbols the app table lacks are left out, so a use of one fails loudly (NoSuchFieldError).
 *
 * Run with the JDK's single-file launcher:
 *   java tools/RGen.java APP_R.txt OUT_DIR package=LIB_R.txt[,LIB2_R.txt] [package=... ...]
 */
public class RGen {
    public static void main(String[] args) throws IOException {
        Map<String, String[]> app = new LinkedHashMap<>(); // "type name" -> line fields
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.split(" ", 4); // javaType resType name value
            if (f.length == 4) app.put(f[1] + " " + f[2], f);
        }
        Path out = Path.of(args[1]);
        for (int i = 2; i < args.length; i++) {
            String pkg = args[i].substring(0, args[i].indexOf('='));
            Map<String, StringBuilder> types = new LinkedHashMap<>();
            Set<String> seen = new HashSet<>();
            int missing = 0;
            for (String rtxt : args[i].substring(args[i].indexOf('=') + 1).split(",")) {
              for (String line : Files.readAllLines(Path.of(rtxt))) {
                String[] f = line.split(" ", 4);
                if (f.length < 4 || !seen.add(f[1] + " " + f[2])) continue;
                String[] a = app.get(f[1] + " " + f[2]);
                if (a == null && f[1].equals("styleable") && f[2].contains("_android_")) {
                    // a framework attr API 29 lacks (ResFix left it out): use the library's own
                    // attr of that name, as androidx.core does for lStar on old platforms
                    a = app.get("styleable " + f[2].replace("_android_", "_"));
                }
                if (a == null) { missing++; continue; }
                String value = a[0].equals("int[]") ? "{ " + a[3].replaceAll("[{}]", "").trim() + " }" : a[3];
                types.computeIfAbsent(f[1], t -> new StringBuilder())
                        .append("    public static final ").append(a[0]).append(' ').append(f[2])
                        .append(" = ").append(value).append(";\n");
              }
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
            types.forEach((t, body) -> src.append("  public static final class ").append(t)
                    .append(" {\n    private ").append(t).append("() {}\n").append(body).append("  }\n"));
            src.append("}\n");
            Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, src);
            if (missing > 0) System.out.println("RGen: " + pkg + ": left out " + missing + " symbols its R.txt names but the app's table lacks");
        }
    }
}
