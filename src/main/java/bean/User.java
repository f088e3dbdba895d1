/*
 * Plain holder that Gson fills from the server's user answer: a code and a message, and an Info
 * with profile, membership and balance strings plus a Group whose price is a string.
 */
package bean;

/**
 * The server's answer about a user: code 1 is a valid user, 401 an expired token.
 */
public class User {

    private int code;
    private String msg;
    /**
     * Null when the answer has no info object, since Gson leaves absent fields unset.
     */
    private Info info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {

        private String avatar;
        private String username;
        private String vipEndTime;
        private String balance;
        private Group group;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getVipEndTime() {
            return vipEndTime;
        }

        public String getBalance() {
            return balance;
        }

        public Group getGroup() {
            return group;
        }
    }

    public static class Group {

        /**
         * Kept as the server's string and not parsed here.
         */
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
