/*
 * Reads a URL field into a MultiUrl. A plain string is added as one entry, and a flat array is
 * read two elements at a time into UrlPair entries.
 */
package com.zennovio.android.tv.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import bean.MultiUrl;
import bean.UrlPair;

import java.lang.reflect.Type;

public class UrlAdapter implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        MultiUrl url = new MultiUrl();
        if (!json.isJsonArray()) {
            url.add(json.getAsString());
        } else {
            JsonArray array = json.getAsJsonArray();

            // Elements come in pairs
            for (int i = 0; i < array.size(); i += 2) {
                String s1 = array.get(i).getAsString();
                String s2 = array.get(i + 1).getAsString();
                url.getValues().add(new UrlPair(s1, s2));
            }
        }
        return url;
    }
}
