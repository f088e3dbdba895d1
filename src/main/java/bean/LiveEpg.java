package bean;

/**
 * One programme of a live channel's guide, shown by its title, with its catch-up stream.
 */
public class LiveEpg {

    private String title;
    public String url;

    public String getTitle() {
        return title;
    }
}
