package bean;

/**
 * A VIP plan (a user group) as api/group/index lists it.
 */
public class GroupItem {

    public int id;
    public String name;
    public double price;
}
