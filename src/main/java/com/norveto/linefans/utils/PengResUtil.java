/*
 * Derives image heights and picture URLs from size keys. getHeigh reads a key shaped like
 * "name_WxH", and getPicUrlBySimName joins a key onto NetConfig.res_data_url.
 */
package com.norveto.linefans.utils;

import com.norveto.linefans.network.NetConfig;

public class PengResUtil {

    /**
     * Example: width 300 with "pic_600x400" gives 400*300/600 = 200, truncated by integer
     * division. A key of the wrong shape or with non-numeric parts gives -1.
     */
    public static int getHeigh(int width, String smallSize) {
        int heigh = -1;
        if (smallSize != null) {
            String sizeArr[] = smallSize.split("_");
            if (sizeArr.length == 2) {
                sizeArr = sizeArr[1].split("x");

                if (sizeArr.length == 2) {
                    try {
                        int w = Integer.parseInt(sizeArr[0]);
                        int h = Integer.parseInt(sizeArr[1]);

                        heigh = h * width / w;
                    } catch (NumberFormatException e) {

                    }

                }
            }
        }

        return heigh;
    }


    public static String getPicUrlBySimName(String sizeKey) {
        String url = "";
        // If either value is null, this logs and returns the empty string.
        if (NetConfig.res_data_url != null && sizeKey != null) {
            url = String.format("%s/%s.jpg", NetConfig.res_data_url, sizeKey);
        }
        else
        {
            LogUtil.pd("Not res_data_url found");
        }

        return url;
    }
}
