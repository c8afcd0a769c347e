/*
 * Lets the user pay an order amount through either Alipay or WeChat. Pay stores the four order
 * values in static fields and shows an action sheet: item 0 leads to StartAliPay, and item 1 leads
 * to weixinPay and then startWeiXin. Both paths first need bind info on the cached user. If it is
 * missing, they show the one-key register dialog and run again when registration succeeds. They
 * then post an order request built from the stored values to NetConfig.logic_url. A return code of
 * 1 hands the server's pay data to the Alipay SDK on a new thread or to the WeChat API; any other
 * code shows an error toast. The static fields are shared between calls, so Pay must run before
 * either path, and weixinPay must create msgApi before startWeiXin sends through it.
 */
package com.norveto.linefans.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.norveto.linefans.Activity.MyCrowdFunActivity;
import com.norveto.linefans.ali.PayResult;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.OnKeyRegisterDialog;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.req.AliPayOrderReq;
import com.lanlalin.peng.network.vo.req.WxPrepareOrderReq;
import com.lanlalin.peng.network.vo.resp.AliPay;
import com.lanlalin.peng.network.vo.resp.AliPayOrderResp;
import com.lanlalin.peng.network.vo.resp.WechatPay;
import com.lanlalin.peng.network.vo.resp.WxPrepareOrderResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public  class PengPay {
    /**
     * Set from a successful WeChat order response, then read inside the UI-thread runnable that
     * builds the SDK request.
     */
    static  WechatPay                payReq;
    /**
     * Created and registered in weixinPay and used by startWeiXin; it stays null until weixinPay
     * has run.
     */
    static  IWXAPI                   msgApi;
    public static AliPay             aliPayReq;
    /**
     * The progress dialog shared by both paths; each new payment replaces it, and each response
     * branch dismisses it.
     */
    public static SharedProgressDialog dialog;
    /**
     * The order string given to the Alipay SDK; aliPay sets it before starting the pay thread, and
     * that thread reads it.
     */
    public static String payInfo;
    /**
     * Written by Pay and copied into every order request; they keep the values from the last Pay
     * call.
     */
    private static int ChipsId,SubID,Type;
    private static long Money;

    /**
     * Counts the user as bound when the cached user info has any non-null bind info.
     */
    public static boolean getIsBinding()
    {
       if(CacheData.instance().getUserInfo().getPengWebBindInfo()==null)
        return false;
        else
        return  true;
    }

    /**
     * Scans every installed package for the WeChat package name and stops at the first match; with
     * no match it returns false.
     */
    private static boolean isInstallWeiXin(Context act)
    {
        boolean weixin=false;
        PackageManager packageManager = act.getPackageManager();// 获取packagemanager
        List<PackageInfo> Packages = packageManager
                .getInstalledPackages(0);
        for (int i = 0; i < Packages.size(); i++) {
            PackageInfo packageInfo = Packages.get(i);
            if (packageInfo.packageName.equals("com.tencent.mm")) {
                weixin = true;
                break;
            }
        }
        return weixin;
    }

    private static void  startWeiXin(final Activity context)
    {
        if(!getIsBinding())
        {
            Utils.dismissSharedProgressDialog(context, dialog);
            // On successful registration the method calls itself, so the binding check runs again.
            // On failure nothing happens, and the progress dialog has already been dismissed.
            OnKeyRegisterDialog.getInstance().showDialog(context, new OnKeyRegisterDialog.PengWebOneKeyRegisterCallBack() {
                @Override
                public void onSuccess() {
                    startWeiXin(context);
                }

                @Override
                public void onFail() {

                }
            });
        }
        else
        {
            // Installation is checked only after binding, so an unbound user is sent to register
            // before being told WeChat is missing.
            if (!isInstallWeiXin(context)) {
                Utils.dismissSharedProgressDialog(context, dialog);
                WinToast.makeText(context, "没有安装微信，不能支付", Toast.LENGTH_SHORT).show();
                return;
            }

            WxPrepareOrderReq req = new WxPrepareOrderReq();
            req.setDeviceOS("Android");
            req.setPaymentType(Type);
            req.setPaymentId(ChipsId);
            req.setPaymentSubId(SubID);
            req.setMoney(Money);

            // The listener posts its dialog, toast and activity work with runOnUiThread, because
            // Android requires that UI work on the main thread.
            NetPostTask task = new NetPostTask(dialog, req, NetConfig.logic_url);
            task.addVoListener(WxPrepareOrderResp.class,
                    new VoProcessor<WxPrepareOrderResp>() {

                        @Override
                        public void processVo(WxPrepareOrderResp resp) {
                            // Only a return code of 1 counts as success; any other code shows a
                            // generic error and leaves the activity open.
                            if (resp.getRetCode() == 1) {
                                payReq = resp.getPayReq();

                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.dismissSharedProgressDialog(context, dialog);

                                        // The activity is finished before sendReq, so the calling
                                        // screen closes as WeChat opens, and this class does
                                        // nothing more with the outcome.
                                        context.finish();
                                        // Each field is copied from the server's pay data,
                                        // including the sign; nothing is computed locally.
                                        PayReq req = new PayReq();
                                        req.appId = payReq.getAppId();
                                        req.partnerId = payReq.getPartnerId();
                                        req.prepayId = payReq.getPrepayId();
                                        req.packageValue = payReq.getPackageValue();
                                        req.nonceStr = payReq.getNonceStr();
                                        req.timeStamp = payReq.getTimeStamp();
                                        req.sign = payReq.getSign();
                                        msgApi.sendReq(req);
                                    }
                                });
                            } else {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.dismissSharedProgressDialog(context, dialog);
                                        WinToast.makeText(context, "系统出错", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
            task.execute();
        }

    }

    /**
     * Shows the dialog and creates and registers msgApi before startWeiXin, which sends through
     * that field.
     */
    public static void weixinPay(final Activity act)
    {
        dialog = Utils.showSharedDialog(act);
        msgApi= WXAPIFactory.createWXAPI(act, null);
                // 将该app注册到微信
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                startWeiXin(act);
    }

    /**
     * Runs the Alipay SDK's pay call on a new thread and maps its result status to a toast and
     * navigation on the UI thread.
     */
    static void aliPay(AliPay payReq,final Activity act)
    {
        payInfo =payReq.toAliPayReqString();

        // 构造PayTask 对象
        // 调用支付接口，获取支付结果
        Runnable payRunnable = new Runnable() {

          @Override
          public void run() {
              // PayTask.pay blocks until the user finishes paying, which is why it runs on its own
              // thread and not on the UI thread.
              PayTask alipay = new PayTask(act);
              String result = alipay.pay(payInfo);

              PayResult payResult = new PayResult(result);
              // The status sets the outcome: "9000" opens MyCrowdFunActivity and finishes the
              // current activity, "8000" only finishes it, and any other status shows a failure
              // toast and keeps it open.
              String resultStatus = payResult.getResultStatus();
              // 判断resultStatus 为“9000”则代表支付成功
              if (TextUtils.equals(resultStatus, "9000")) {
                  act.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          WinToast.makeText(act, "支付成功", Toast.LENGTH_LONG).show();
                          Intent intent = new Intent(act, MyCrowdFunActivity.class);
                          act.startActivity(intent);
                          act.finish();
                      }
                  });



              } else {
                  // “8000”代表支付结果确认中
                  if (TextUtils.equals(resultStatus, "8000")) {
                      act.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              WinToast.makeText(act, "支付结果确认中", Toast.LENGTH_LONG).show();
                              act.finish();
                          }
                      });
                  } else {
                      // 其他值判断为支付失败
                      act.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              WinToast.makeText(act, "支付失败", Toast.LENGTH_LONG).show();
                          }
                      });

                  }
              }

          }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Unlike the WeChat path, the dialog is created only after the binding check, so nothing needs
     * dismissing before the register dialog appears.
     */
    private static void StartAliPay(final Activity act)
    {
        if(!getIsBinding())
        {

            OnKeyRegisterDialog.getInstance().showDialog(act, new OnKeyRegisterDialog.PengWebOneKeyRegisterCallBack() {
                @Override
                public void onSuccess() {
                    StartAliPay(act);
                }

                @Override
                public void onFail() {
                }
            });
        }
        else {
            dialog = Utils.showSharedDialog(act);
            AliPayOrderReq req = new AliPayOrderReq();
            req.setDeviceOS("Android");
            req.setPaymentType(Type);
            req.setPaymentId(ChipsId);
            req.setPaymentSubId(SubID);
            req.setMoney(Money);

            NetPostTask task = new NetPostTask(dialog, req, NetConfig.logic_url);
            task.addVoListener(AliPayOrderResp.class,
                    new VoProcessor<AliPayOrderResp>() {

                        @Override
                        public void processVo(AliPayOrderResp resp) {
                            if (resp.getRetCode() == 1) {
                                // The response data goes into aliPayReq and is passed to aliPay on
                                // the UI thread after the dialog closes.
                                aliPayReq = resp.getPayReq();
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.dismissSharedProgressDialog(act, dialog);
                                        aliPay(aliPayReq,act);
                                    }
                                });

                            } else {
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.dismissSharedProgressDialog(act, dialog);
                                        WinToast.makeText(act, "系统出错", Toast.LENGTH_SHORT).show();
                                        // A failed Alipay order also finishes the activity, while
                                        // the WeChat path keeps it open after the same error.
                                        act.finish();
                                    }
                                });
                            }
                        }
                    });
            task.execute();
        }

    }


    /**
     * Stores chipsId, subid, money and type for the later request, then lets the user choose a
     * payment method.
     */
    public static  void Pay(final Activity act,int chipsId,int subid,long money,int type){

         ChipsId=chipsId;
         SubID=subid;
         Money=money;
         Type=type;
        // Position 0 is 支付宝 (Alipay) and position 1 is 微信 (WeChat), matching the array order; any
        // other position starts nothing.
        new AlertView("请选择支付方式", null, "取消", null, new String[]{"支付宝","微信"}, act, AlertView.Style.ActionSheet, new OnItemClickListener(){
            public void onItemClick(Object o,int position){
                if(position==0)
                 {
                     StartAliPay(act);
                 }
                else if(position==1){
                     weixinPay(act);
                }
            }
        }).show();

    }

}
