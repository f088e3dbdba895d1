package script;

/**
 * Holds the JavaScript spiders a site config names.
 */
public class ScriptLoader {
}
