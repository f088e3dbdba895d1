/*
 * Gson reads a pair from the keys n and v.
 */
package bean;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A name and its value: a filter's choice, or a named URL.
 */
public class UrlPair {

    @SerializedName("n")
    public String name;
    @SerializedName("v")
    public String value;
    /**
     * Transient, so Gson neither writes nor reads it, and equals leaves it out.
     */
    public transient boolean selected;

    public UrlPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * Two pairs are equal when both name and value match, nulls included, so a selected copy and
     * an unselected copy count as one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UrlPair)) return false;
        UrlPair other = (UrlPair) obj;
        return Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
