/*
 * Stand-in for the Seewo open platform (its Java SDK and its server), which cannot be had here.
 * It answers from a store loaded from the JSON file named by the system property "seewo.data.file"
 * or the environment variable SEEWO_DATA_FILE, filtered by each query's fields:
 * {"schools": [{"schoolUid": "...", "classes": [{"classUid": "...", "className": "...",
 *   "events": [{"ruleId": "...", "date": "yyyy-MM-dd", "records": [{"userUid": "...", "userName": "...",
 *   "studentCode": "...", "attendTime": "HH:mm:ss", "status": 1}]}]}]}]}
 * A class created through it (/class/service/create-class) gets a new classUid and is added to the school
 * in the in-memory store (not to the file), so the school's class list shows it afterwards.
 * Not the vendor's code.
 */
package com.seewo.open.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seewo.open.sdk.auth.Account;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DefaultSeewoClient implements SeewoClient {

    private static final Map<String, JSONObject> STORES = new HashMap<>();

    private final Account account;

    public DefaultSeewoClient(Account account) {
        this.account = account;
    }

    /**
     * This stub sends nothing over the network and never reads the account, so no credentials are
     * checked. The SDK's client sends each request to the platform instead. Every answer here
     * carries code 000000, whatever the query.
     */
    @Override
    public <R> R invoke(SeewoRequest<R> request) {
        JSONObject query = ((JSONObject) JSON.toJSON(request.getParam()))
                .getJSONObject("requestBody").getJSONObject("query");
        JSONObject data = new JSONObject();
        synchronized (STORES) {
            JSONObject school = find(store().getJSONArray("schools"), "schoolUid", query.getString("schoolUid"));
            JSONObject clazz = school == null ? null
                    : find(school.getJSONArray("classes"), "classUid", query.getString("classUid"));
            switch (request.getPath()) {
                case "/attendance/rule/list-event-by-clazz":
                    data.put("events", clazz == null ? new JSONArray() : events(clazz, query.getString("date"), null));
                    break;
                case "/attendance/service/list-attend-class-records":
                    JSONArray events = clazz == null ? new JSONArray()
                            : events(clazz, query.getString("attendDate"), query.getString("eventId"));
                    JSONArray records = new JSONArray();
                    events.forEach(e -> records.addAll(((JSONObject) e).getJSONArray("records")));
                    data.put("classUid", query.getString("classUid"));
                    data.put("records", records);
                    break;
                case "/class/service/create-class":
                    if (school == null) {
                        school = new JSONObject().fluentPut("schoolUid", query.getString("schoolUid"));
                        ((JSONArray) store().computeIfAbsent("schools", k -> new JSONArray())).add(school);
                    }
                    JSONObject created = new JSONObject().fluentPut("classUid", UUID.randomUUID().toString().replace("-", ""))
                            .fluentPut("className", query.getString("className")).fluentPut("events", new JSONArray());
                    ((JSONArray) school.computeIfAbsent("classes", k -> new JSONArray())).add(created);
                    data.put("classUid", created.getString("classUid"));
                    data.put("className", created.getString("className"));
                    break;
                case "/class/service/list-school-classes":
                    data.put("classes", school == null ? new JSONArray() : school.getJSONArray("classes"));
                    break;
                default:
                    throw new IllegalArgumentException("unknown Seewo API " + request.getPath());
            }
        }
        JSONObject body = new JSONObject();
        body.put("code", "000000");
        body.put("message", "success");
        body.put("data", data);
        JSONObject result = new JSONObject();
        result.put("responseBody", body);
        return result.toJavaObject(request.getResultClass());
    }

    private static JSONArray events(JSONObject clazz, String date, String eventId) {
        JSONArray found = new JSONArray();
        for (Object o : clazz.getJSONArray("events")) {
            JSONObject event = (JSONObject) o;
            if (event.getString("date").equals(date) && (eventId == null || eventId.equals(event.getString("ruleId")))) {
                found.add(event);
            }
        }
        return found;
    }

    private static JSONObject find(JSONArray items, String key, String value) {
        if (items == null) {
            return null;
        }
        for (Object o : items) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The store of the configured data file, loaded once per file. */
    private static JSONObject store() {
        String file = System.getProperty("seewo.data.file", System.getenv("SEEWO_DATA_FILE"));
        if (file == null) {
            return new JSONObject();
        }
        return STORES.computeIfAbsent(file, f -> {
            try {
                return JSON.parseObject(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read Seewo data file " + f, e);
            }
        });
    }
}
