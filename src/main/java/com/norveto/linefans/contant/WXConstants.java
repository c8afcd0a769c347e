package com.norveto.linefans.contant;

/**
 * 描述:App ID
 */
public class WXConstants {
    //weinxin
    public static final String APP_ID="YOUR_WX_APP_ID";
}
