package bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan list of api/group/index as the shop dialog reads it: {"code":1,"msg":"ok","list":[{"id",
 * "name","price"}...]}. An item's status is the plan's id, its title the name, its amount the price.
 */
public class OrderListResponse {

    private int code;
    private String msg;
    private List<OrderItem> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderItem> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public static class OrderItem {

        private String orderNo;
        @SerializedName("name")
        private String title;
        @SerializedName("price")
        private double amount;
        @SerializedName("id")
        private int status;
        private String createTime;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTitle() {
            return title;
        }

        public double getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
