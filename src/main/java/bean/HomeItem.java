package bean;

/**
 * A tile of the home screen. type is the string resource of its name (R.string.home_*), and
 * says what a click opens.
 */
public class HomeItem {

    public final int type;

    public HomeItem(int type) {
        this.type = type;
    }
}
