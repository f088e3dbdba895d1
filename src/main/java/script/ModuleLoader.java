package script;

/**
 * The config's slot for the modules that JavaScript spiders import, made anew with each config
 * load; it loads nothing.
 */
public class ModuleLoader {
}
