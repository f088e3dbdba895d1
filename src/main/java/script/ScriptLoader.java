package script;

/**
 * The config's slot for JavaScript spiders, made anew with each config load; it loads nothing.
 */
public class ScriptLoader {
}
