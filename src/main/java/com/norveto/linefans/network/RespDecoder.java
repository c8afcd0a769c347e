/*
 * Turns a JSON reply string into a typed Resp chosen by its msgType, loading the class of that
 * simple name from the resp package. All msgType values are collected first. If any is
 * PengCombined, the whole string is read as a combined envelope and each element of its combined
 * array is parsed again into its own class. Any parsing failure is printed and gives null or a
 * skipped element instead of an exception.
 */
package com.norveto.linefans.network;

import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.utils.Pson;
import com.lanlalin.peng.network.vo.PengCombined;
import com.lanlalin.peng.network.vo.Resp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RespDecoder {
    public static Resp decode(String str) {
        Resp rtn = null;
        Set<String> voNames = findVONames(str);
        // The check matches PengCombined anywhere in the text, not only at the top level.
        if (voNames.contains(PengCombined.class.getSimpleName())) {
            try {
                new PengCombined();
                PengCombined combined = Pson.fromJson(str, PengCombined.class);
                parseCombined(combined, str);
                rtn = combined;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Two-pass parse: the base Resp only supplies msgType, and the second pass fills
                // the concrete class.
                Resp msgResp = Pson.fromJson(str, Resp.class);  //先过渡一下放到Resp中获取到msgType, 然后再根据msgType进行具体转化
                String voName = msgResp.getMsgType();
                Class clz = Class.forName(String.format("com.lanlalin.peng.network.vo.resp.%s", voName));
                if (clz != null) {
                    rtn = (Resp) Pson.fromJson(str, clz);
                } else {
                    LogUtil.pd("不存在的resp-clz: "+ voName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rtn;
    }

    private static void parseCombined(PengCombined vo, String str) {
        if (vo.getCombined().size() == 0) {
            return;
        }

        // The offset 12 is the length of "combined":[, and +1 keeps the closing brace of the last
        // element; {"combined":[{"a":1},{"b":2}]} yields {"a":1},{"b":2}.
        String subStr = str.substring(str.indexOf("\"combined\":[") + 12, str.lastIndexOf("}]") + 1);
        // Splits only on commas that sit between } and {, so the example above gives two pieces.
        String[] arr = subStr.split("(?<=\\}),(?=\\{)");

        // Piece i is parsed as class voNames[i]; if the counts differ, the list from the first
        // parse is kept as it was.
        if (arr.length == vo.getVoNames().size()) {
            List<Resp> combined = new ArrayList<Resp>();
            for (int i = 0; i < vo.getVoNames().size(); i++) {
                String voName = (String) vo.getVoNames().get(i);
                try {
                    Class clz = Class.forName(String.format("com.lanlalin.peng.network.vo.resp.%s", voName));
                    Resp tmp = (Resp) Pson.fromJson(arr[i], clz);
                    if (tmp != null) {
                        combined.add(tmp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An element whose class fails to load or parse is left out, and the list is replaced
            // only if at least one element parsed.
            if (combined.size() > 0) {
                vo.setCombined(combined);
            }
        } else {
            System.err.println("Combine子包转换失败");
        }
    }

    private static Set<String> findVONames(String str) {
        // Matches "msgType":"Name" with no spaces around the colon; the set drops repeated names.
        String regex = "\"msgType\":\"\\w+\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        Set<String> vos = new HashSet<String>();
        while (matcher.find()) {
            try {
                String tmp = str.substring(matcher.start(), matcher.end());
                // Keeps the text after the colon and strips its quotes, so "msgType":"FooResp"
                // gives FooResp.
                tmp = tmp.split(":")[1];
                tmp = tmp.replaceAll("\"", "");
                vos.add(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vos;
    }
}
