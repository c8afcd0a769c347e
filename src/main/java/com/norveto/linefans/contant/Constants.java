/*
 * Holds fixed string keys and tag values, plus one static, process-wide list of selected paths.
 * The `selPath` methods append to that list, insert into it, replace its contents, remove from it
 * or clear it.
 */
package com.norveto.linefans.contant;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final  String PENG_ACCOUNT_DATA="peng_account_data";

    public static final class DBContentType{
        public static final String Content_list="list";
        public static final String Content_content="content";
        public static final String Discuss="discuss";
    }
    public static final  String CHOOSE_ALBUMNAME="album_name";
    public static final  String UMENG_LST_VERSION="umeng_lst_version";

    public static final class TAGS{
        public static final  String NEWS_TAG="news";
        public static final  String WIKI_TAG="wiki";
        public static final  String BLOG_TAG="blog";
    }

    public static final class WebSourceType{
        public static final  String Xml="xml";
        public static final  String Json="json";
    }

    public static final  String UNDEFINE_PALCE="火星";

    /**
     * Shared by every caller and not synchronized, so concurrent edits from several threads can
     * interleave.
     */
    private static List<String> selPath = new ArrayList<String>();

    /**
     * Returns the live list itself, so a caller that changes it changes the shared selection too.
     */
    public static List<String> getSelPath() {
        return selPath;
    }

    public static void addSelPath(List<String> selPath) {
        Constants.selPath.addAll(selPath);
    }

    public static void AddSelPath(String selPath) {
        Constants.selPath.add(selPath);
    }


    public static void replacePath(List<String> selPaths) {
        selPath.clear();
        selPath.addAll(selPaths);
    }

    public static void mutiPlxPath(List<String> selPaths) {
        selPath.clear();
    }

    /**
     * The index must be within 0..size; for example, with three entries, index 3 appends, index 4
     * throws IndexOutOfBoundsException.
     */
    public static void AddSelPath(String selPath, int index) {
        Constants.selPath.add(index, selPath);
    }

    public static void ClearSelPath() {
        selPath.clear();
    }

    /**
     * Removes only the first entry equal to the given string; nothing happens if it is absent.
     */
    public static void RemovrSelPath(String selPath) {
        Constants.selPath.remove(selPath);
    }
}
