package bean;

/**
 * One programme of a live channel's guide, shown by its title.
 */
public class LiveEpg {

    private final String title;

    public LiveEpg(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
