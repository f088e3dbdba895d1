/*
 * Passes JSON trees straight to the deserialize method of FilterAdapter and of UrlAdapter, with
 * null for both the type and the context, and checks the objects they build. A filter key may hold
 * one Site or an array of them, and keys keep their input order. A url is either one string or
 * alternating name and url strings.
 */
package com.zennovio.android.tv.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonParser;

import bean.MultiUrl;
import bean.Site;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonAdaptersTest {

    @SuppressWarnings("unchecked")
    @Test
    public void filtersReadOneOrManyPerKeyDropNullsAndNormalise() {
        // Key 1 holds a single object whose value list has a null entry and an entry with no n.
        // Key 2 holds an array of two objects, and the second has no value list at all.
        String json = "{\"1\":{\"key\":\"area\",\"name\":\"地区\",\"value\":[{\"n\":\"全部\",\"v\":\"\"},null,{\"v\":\"US\"}]},"
                + "\"2\":[{\"key\":\"year\",\"name\":\"年份\",\"value\":[{\"n\":\"2024\",\"v\":\"2024\"}]},{\"key\":\"by\",\"name\":\"排序\"}]}";
        Map<String, List<Site>> filters = (Map<String, List<Site>>) new FilterAdapter().deserialize(JsonParser.parseString(json), null, null);

        assertEquals(List.of("1", "2"), List.copyOf(filters.keySet()));
        Site area = filters.get("1").get(0);
        assertEquals(2, area.getValues().size());
        // The null entry is dropped, leaving two values, and the entry with only v takes US as its
        // name.
        assertEquals("US", area.getValues().get(1).name);
        assertEquals(2, filters.get("2").size());
        assertEquals(0, filters.get("2").get(1).getValues().size());
        // A key whose value is a plain string is not skipped: it fails with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new FilterAdapter().deserialize(JsonParser.parseString("{\"3\":\"x\"}"), null, null));
    }

    @Test
    public void urlIsOneStringOrNamePairs() {
        MultiUrl one = (MultiUrl) new UrlAdapter().deserialize(JsonParser.parseString("\"http://a/1.json\""), null, null);
        assertEquals(1, one.getValues().size());
        assertEquals("http://a/1.json", one.getValues().get(0).value());

        // Names and urls alternate, so four strings give two entries, each pairing a name with the
        // url after it.
        MultiUrl pairs = (MultiUrl) new UrlAdapter().deserialize(JsonParser.parseString("[\"线路一\",\"http://a\",\"线路二\",\"http://b\"]"), null, null);
        assertEquals(2, pairs.getValues().size());
        assertEquals("线路二", pairs.getValues().get(1).name);
        assertEquals("http://b", pairs.getValues().get(1).value());
        // An array of odd length fails with IndexOutOfBoundsException when its last name has no
        // url after it.
        assertThrows(IndexOutOfBoundsException.class, () -> new UrlAdapter().deserialize(JsonParser.parseString("[\"x\"]"), null, null));
    }
}
