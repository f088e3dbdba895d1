/*
 * Makes unpacked library res folders acceptable to aapt v1 linking against the API-29 framework by
 * editing their XML files in place. main first deletes folders qualified v30 to v99, then reads
 * every remaining .xml file into memory. A first pass over all texts collects the libraries' own
 * attr names and macro bodies. A second pass rewrites each text, applying values-only or
 * other-folder rules by parent folder. Each rewrite goes through replace, which tallies changes
 * into counts for the final summary.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Rewrites library res/ folders (unpacked AARs, edited in place) into what Debian's aapt v1,
 * linking against the API-29 framework-res.apk, accepts:
 *  - drops folders qualified for API 30+ (values-v31, color-v31 ...): they name framework
 *    resources that API 29 lacks (@android:color/system_neutral1_1000 ...)
 *  - <id name="x"/>                      -> <item type="id" name="x"/>
 *  - <dimen name="x">30%</dimen>          -> <item name="x" type="dimen" format="fraction">30%</item>
 *  - <macro name="m">v</macro> + @macro/m -> v inlined, macro removed (aapt2 macros)
 *  - "@id/x" in layouts (forward reference) -> "@+id/x"
 *  - <attr format="float" name="android:x"/> -> <attr name="android:x"/>
 *  - framework attrs API 29 doesn't have (android:lStar ...): left out of declare-styleable,
 *    style items dropped, in XML files android:lStar="v" becomes app:lStar="v" where the
 *    library declares its own attr of that name (androidx.core's lStar), else dropped.
 *    (RGen then points R.styleable.X_android_lStar at X_lStar.)
 * Usage: java tools/ResFix.java FRAMEWORK_ATTRS.txt RES_DIR...
 */
public class ResFix {
    /**
     * Sorted by label so the printed summary has a stable order; filled only through count.
     */
    static final Map<String, Integer> counts = new TreeMap<>();

    /**
     * Zero counts are skipped, so a label appears only if something changed.
     */
    static void count(String what, int n) { if (n > 0) counts.merge(what, n, Integer::sum); }

    public static void main(String[] args) throws IOException {
        Set<String> fw = new HashSet<>(Files.readAllLines(Path.of(args[0])));
        List<Path> files = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            Path res = Path.of(args[i]);
            try (Stream<Path> dirs = Files.list(res)) {
                for (Path d : dirs.collect(Collectors.toList())) {
                    // Needs two digits after -v, so values-v31 and values-night-v31 match but
                    // values-v29 and values-v3 do not.
                    if (d.getFileName().toString().matches(".*-v(3\\d|[4-9]\\d)(-.*)?")) { deleteTree(d); count("API 30+ folders dropped", 1); }
                }
            }
            // Walking after the deletions keeps files of dropped folders out of the list.
            try (Stream<Path> s = Files.walk(res)) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
            }
        }
        // Every file is read before any is rewritten, so a macro defined in one file is known when
        // another file uses it.
        Map<String, String> text = new LinkedHashMap<>();
        for (Path f : files) text.put(f.toString(), Files.readString(f));

        // attrs the libraries declare themselves (lStar in androidx.core), and macros
        Set<String> ownAttrs = new HashSet<>();
        Map<String, String> macros = new LinkedHashMap<>();
        // The name group allows no colon, so android:x declarations are not counted as the
        // library's own.
        Pattern ownAttr = Pattern.compile("<attr (?:format=\"[^\"]*\" )?name=\"([A-Za-z0-9_]+)\"");
        // DOTALL and the lazy body let a macro value span lines without running into the next
        // macro.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        for (Map.Entry<String, String> e : text.entrySet()) {
            Matcher m = ownAttr.matcher(e.getValue());
            while (m.find()) ownAttrs.add(m.group(1));
            m = macro.matcher(e.getValue());
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }

        Pattern fwAttrRef = Pattern.compile("<attr (?:format=\"[^\"]*\" )?name=\"android:([A-Za-z0-9_]+)\"(?: format=\"[^\"]*\")?\\s*/>");
        Pattern fwStyleItem = Pattern.compile("<item name=\"android:([A-Za-z0-9_]+)\">[^<]*</item>");
        // The leading whitespace is captured so replacements keep it; xmlns:android is not matched
        // because "xmlns" precedes it.
        Pattern fwXmlAttr = Pattern.compile("(\\s)android:([A-Za-z0-9_]+)=\"");
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

        for (Map.Entry<String, String> e : text.entrySet()) {
            String path = e.getKey(), s = e.getValue(), orig = s;
            boolean values = Path.of(path).getParent().getFileName().toString().startsWith("values");
            if (values) {
                // Definitions can be deleted here because their bodies were already stored in
                // macros.
                s = replace(s, macro, m -> "", "macros inlined");
                s = replace(s, Pattern.compile("<id name=\"([^\"]*)\"\\s*/>"), m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>", "<id> tags");
                s = replace(s, Pattern.compile("<dimen name=\"([^\"]*)\">([-0-9.]+%p?)</dimen>"),
                        m -> "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>", "fraction dimens");
                // Touches only refs the framework lacks (removed) or ones carrying a format
                // (format stripped), e.g. android:textSize with format="dimension" becomes <attr
                // name="android:textSize"/>.
                s = replace(s, fwAttrRef, m -> fw.contains(m.group(1)) ? "<attr name=\"android:" + m.group(1) + "\"/>"
                        : "", m -> !fw.contains(m.group(1)) || m.group().contains("format="), "framework attr refs fixed/dropped");
                s = replace(s, fwStyleItem, m -> "", m -> !fw.contains(m.group(1)), "API 30+ framework style items dropped");
            } else {
                // Unknown attrs not declared by a library get a placeholder prefix, because this
                // pattern covers only the name; the next line removes the placeholder attribute
                // with its value.
                s = replace(s, fwXmlAttr, m -> ownAttrs.contains(m.group(2)) ? m.group(1) + "app:" + m.group(2) + "=\"" : m.group(1) + "tools-dropped:" + m.group(2) + "=\"",
                        m -> !fw.contains(m.group(2)), "API 30+ framework XML attributes rewritten");
                if (s.contains("tools-dropped:")) s = s.replaceAll("\\stools-dropped:[A-Za-z0-9_]+=\"[^\"]*\"", "");
                // The res-auto declaration is inserted before xmlns:android, so nothing is added
                // to a file without that declaration.
                if (s.contains(" app:") && !s.contains("xmlns:app=")) {
                    s = s.replaceFirst("xmlns:android=", "xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:android=");
                }
                if (Path.of(path).getParent().getFileName().toString().startsWith("layout")) {
                    // The leading quote limits this to attribute values that start with @id/.
                    s = replace(s, Pattern.compile("\"@id/"), m -> "\"@+id/", "forward @id refs");
                }
            }
            // Repeated because an inlined body may itself use @macro/; unknown names are kept as
            // written, and ten rounds cap the loop.
            for (int round = 0; round < 10 && s.contains("@macro/"); round++) {
                s = replace(s, macroRef, m -> macros.getOrDefault(m.group(1), m.group()), "macro uses");
            }
            // Unchanged files are not rewritten.
            if (!s.equals(orig)) Files.writeString(Path.of(path), s);
        }
        System.out.println("ResFix: " + counts);
    }

    interface Fn { String apply(Matcher m); }
    interface Test { boolean test(Matcher m); }

    /**
     * Applies fn to every match.
     */
    static String replace(String s, Pattern p, Fn fn, String what) { return replace(s, p, fn, m -> true, what); }

    /**
     * Skipped matches are not replaced, so appendReplacement copies them with the text before the
     * next replaced match. quoteReplacement makes $ and \ in fn's result literal. With no
     * replacement, s is returned untouched and nothing is counted.
     */
    static String replace(String s, Pattern p, Fn fn, Test when, String what) {
        Matcher m = p.matcher(s);
        StringBuilder out = new StringBuilder();
        int n = 0;
        while (m.find()) {
            if (when.test(m)) { m.appendReplacement(out, Matcher.quoteReplacement(fn.apply(m))); n++; }
        }
        if (n == 0) return s;
        m.appendTail(out);
        count(what, n);
        return out.toString();
    }

    static void deleteTree(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse order puts children before their parent folder, so each directory is empty
            // when deleted.
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
