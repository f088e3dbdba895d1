/*
 * Turns a JSON object whose values are either one site object or an array of site objects into an
 * insertion-ordered map from each key to a list of Site. Each Site is parsed with the app's shared
 * Gson, has null entries removed from its values and is normalized before it is stored.
 */
package com.zennovio.android.tv.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennovio.android.tv.App;

import bean.Site;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class FilterAdapter implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // LinkedHashMap keeps the keys in the order the JSON lists them.
        Map<String, List<Site>> result = new LinkedHashMap<>();
        JsonObject object = json.getAsJsonObject();
        if (object != null) {
            for (String key : object.keySet()) {
                List<Site> sites = new ArrayList<>();
                JsonElement element = object.get(key);
                // A lone object becomes a one-element list and anything else is read as an array,
                // so {"a":{..},"b":[{..},{..}]} maps a to 1 site and b to 2 sites.
                if (element.isJsonObject()) {
                    Site site = App.instance.gson.fromJson(element, Site.class);
                    site.getValues().removeAll(java.util.Collections.singleton(null));
                    site.normalize();
                    sites.add(site);
                } else {
                    for (JsonElement item : element.getAsJsonArray()) {
                        Site site = App.instance.gson.fromJson(item, Site.class);
                        site.getValues().removeAll(java.util.Collections.singleton(null));
                        site.normalize();
                        sites.add(site);
                    }
                }
                result.put(key, sites);
            }
        }
        return result;
    }
}
