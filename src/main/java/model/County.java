package model;

/**
 * A county of the city picker; code is its weather code, saved as county_code.
 */
public class County {

    public String name;
    public String code;

    @Override
    public String toString() {
        return name;
    }
}
