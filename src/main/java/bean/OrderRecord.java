package bean;

/**
 * A row of the shop dialog's plan list; state holds the plan's group id.
 */
public class OrderRecord {

    public String orderNo;
    public String title;
    public String createTime;
    public double amount;
    public int state;
}
