/*
 * Wraps one shared Gson instance for converting objects to and from JSON. parseArray pulls each
 * brace-delimited object out of an array string with a regex and parses each one separately into
 * the given class. main shows a round trip over two users.
 */
package com.norveto.linefans.utils;

import com.google.gson.Gson;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  Pson
{
    private static Gson g = new Gson();

    public static <T> T fromJson(String json, Class<? extends T> clz) {
        T rtn = g.fromJson(json, clz);
        return rtn;
    }

    public static String toJson(Object o) {

        String json = g.toJson(o);

        return json;
    }

    public static <T> List<T> parseArray(String json, Class<? extends T> clz) {
        // Null input, or input shorter than 4 characters, returns null without parsing.
        if (json == null || json.length() < 4) {
            return null;
        }
        List<String> subJsons = new ArrayList<String>();

        // Each match runs from a '{' to the next '}', so only objects without nested objects come
        // out whole.
        String regex = "\\{[^}]*\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(json);

        while (matcher.find()) {
            try {
                int se = matcher.start();
                int ee = matcher.end();
                String tmp = json.substring(se, ee);
                subJsons.add(tmp);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<T> rtn = new ArrayList<T>();

        for (String subJson : subJsons) {

            // Results that parse to null are skipped, so the list can be shorter than the number
            // of matches.
            T t = g.fromJson(subJson, clz);
            if (t != null) {
                rtn.add(t);
            }
        }

        // An empty result becomes null, so callers must check for null, not for an empty list.
        if (rtn.size() == 0) {
            rtn = null;
        }

        return rtn;
    }

    /**
     * Serializes two users, parses them back and prints the JSON and the count, which should be 2.
     */
    public static void main(String[] args) {

        UserInfo u1 = new UserInfo();
        u1.setUid(1009);
        u1.setCity("广州");

        UserInfo u2 = new UserInfo();
        u2.setUid(1001);
        u2.setCity("北京");

        List<UserInfo> ul = new ArrayList<UserInfo>();
        ul.add(u1);
        ul.add(u2);

        String ulJson = Pson.toJson(ul);
        System.out.println(ulJson);

        List<UserInfo> rtn = Pson.parseArray(ulJson, UserInfo.class);

        System.out.println(rtn.size());


    }

}
