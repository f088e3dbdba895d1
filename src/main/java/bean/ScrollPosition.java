package bean;

/**
 * An opened folder of a category page: its type id, and the grid position of the entry that
 * opened it, where the selection goes back when the folder is left.
 */
public class ScrollPosition {

    public final String typeId;
    public int position;

    public ScrollPosition(String typeId, int position) {
        this.typeId = typeId;
        this.position = position;
    }
}
