package script;

/**
 * Holds the script modules the JavaScript spiders import.
 */
public class ModuleLoader {
}
