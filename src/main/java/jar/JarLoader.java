package jar;

/**
 * The config's slot for the spider jars of sites that need code of their own, made anew with each
 * config load; it loads nothing, as the sites the app plays need none. kind is the loader's slot.
 */
public class JarLoader {

    public final int kind;

    public JarLoader(int kind) {
        this.kind = kind;
    }
}
