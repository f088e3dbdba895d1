/*
 * A plain mutable holder with one getter and one setter per field and no checks. Every field
 * starts as null until it is set.
 */
package bean;

/**
 * A video shown in the home channel row and banner: the site key and video id it opens, its
 * picture and texts.
 */
public class Channel {

    /**
     * Getters return the raw field and setters store their argument as given, so null or empty
     * values pass straight through to whatever reads them. The id is kept as a String, not parsed
     * as a number.
     */
    private String id;
    private String key;
    private String name;
    private String pic;
    private String title;
    private String remark;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
