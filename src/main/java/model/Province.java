package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the city picker and its cities.
 */
public class Province {

    public String name;
    public List<City> cities = new ArrayList<>();

    @Override
    public String toString() {
        return name;
    }
}
