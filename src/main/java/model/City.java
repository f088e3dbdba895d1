package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the city picker and its counties.
 */
public class City {

    public String name;
    public List<County> counties = new ArrayList<>();

    @Override
    public String toString() {
        return name;
    }
}
