package jar;

/**
 * Holds the spider jars a site config names, for the sites that need code of their own. kind
 * is the loader's slot.
 */
public class JarLoader {

    public final int kind;

    public JarLoader(int kind) {
        this.kind = kind;
    }
}
