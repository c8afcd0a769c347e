/*
 * Keeps one TCP connection to a host and port alive on its own thread, sends JSON requests and
 * routes JSON replies back to the processors given for each request. The run loop moves through
 * three states: no socket (connect), socket but not yet bound (send a SocketBindReq and wait), and
 * bound (read and parse frames). sendReq writes a frame and parks its processors in collectors
 * under the request id; receiverRun cuts incoming bytes into frames and receiveResp hands each
 * reply to the matching collector. Idle links get a ping after 10 seconds, finished collectors are
 * purged every 30 seconds, and I/O errors reconnect and re-bind.
 */
package com.norveto.linefans.network;

import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.utils.Pson;
import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.PingReq;
import com.lanlalin.peng.network.vo.req.SocketBindReq;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.PingResp;
import com.lanlalin.peng.network.vo.resp.PmsgOverview;
import com.lanlalin.peng.network.vo.resp.SocketBindResp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfc.DataReceiver;

public class SNetwork extends Thread {

    /**
     * 包体由两字节长度加json组成，因此包体长度不会超过此值
     */
    private static final int MAX_PACKET_LENGTH = 2 + 0xFFFF;

    private Socket sock;

    private InputStream sis;

    private OutputStream sos;

    private int uid;

    private String sesssion;

    /**
     * True once reinit has opened a socket; false sends the run loop back to connecting.
     */
    private boolean created = false;

    /**
     * True only after the server answers the SocketBindReq with error code 0; until then sendReq
     * drops every other request.
     */
    private boolean healthy = false;

    private String host;

    private int port;

    private Object senderLock = new Object();

    private long lstCollectorMainTime = 0;

    /**
     * Time of the last sent request or received batch; connectionMain pings when it is more than
     * 10 seconds old.
     */
    private long lstActiveTime = 0;

    /**
     * Pending requests keyed by request id, each waiting for a reply whose relative request id
     * matches.
     */
    private Map<String, Collector> collectors = null;

    /**
     * Bytes of an unfinished frame carried over to the next receiverRun call.
     */
    private byte[] rest = null;

    /**
     * Only records the target; the connection is opened by run() once the thread is started.
     */
    public SNetwork(String host, int port) {
        this.host = host;
        this.port = port;
        this.collectors = Collections.synchronizedMap(new HashMap<String, Collector>());
    }

    public void run() {
        while (true) {
            // No socket: try to connect, then wait 3 seconds whether or not it worked.
            if (!created) {
                reinit();
                try {
                    sleep(3000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            } else if (!healthy) {
                // Connected but not bound: send the bind request, then read so its reply can set
                // healthy.
                auth();
                try {
                    Thread.sleep(3000);
                    receiverRun();
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (receiverRun() <= 0) {
                        // Nothing read and the socket is shut down: reconnect, skipping the
                        // housekeeping for this pass.
                        if (checkDisconnect()) {
                            onDisConnect();
                            continue;
                        } else {
                            Thread.sleep(1000);
                        }
                    } else {
                        // Data arrived, so the link counts as active and the ping is held off.
                        lstActiveTime = System.currentTimeMillis();
                        Thread.sleep(200);
                    }
                } catch (Exception e) {
                    onTransException(e);
                }
            }
            // Housekeeping runs after every pass except one ended by the continue above.
            collectorMain();
            connectionMain();
        }
    }

    /**
     * After 10 seconds with no traffic it sends a PingReq, which sendReq drops while not bound;
     * the empty processor registers a collector, so the PingResp is matched there and discarded.
     */
    public void connectionMain() {
        long now = System.currentTimeMillis();
        if (now - lstActiveTime > 10000) {
            PingReq req = new PingReq();
            sendReq(req, new VoProcessor<PingResp>() {
                @Override
                public void processVo(PingResp vo) {
                }
            });

        }
    }

    /**
     * Purges collectors whose isOver() is true, at most once per 30 seconds, and returns how many
     * were removed (0 when it is not yet time or the map is empty). Ids are gathered while holding
     * the map's lock, which iterating a synchronized map needs, and removed one by one afterwards.
     */
    public int collectorMain() {
        int cnt = 0;
        long now = System.currentTimeMillis();
        if (now - lstCollectorMainTime > 30000) {
            lstCollectorMainTime = now;
            if (collectors.size() == 0) {
                return cnt;
            }
            List<String> pick = new ArrayList<String>();
            synchronized (collectors) {
                for (Collector c : collectors.values()) {
                    if (c.isOver()) {
                        pick.add(c.getReq().getRid());
                    }
                }
            }
            cnt = 0;
            for (String rid : pick) {
                Collector clt = collectors.remove(rid);
                if (clt != null) {
                    cnt++;
                }
            }
            if (cnt > 0) {
                LogUtil.pd("CollectorMain remove : " + cnt);
            }
        }
        return cnt;
    }

    /**
     * Unwraps the inner layer of a frame: an unsigned 2-byte length, then that many UTF-8 bytes of
     * JSON. A body shorter than its stated length makes readFully throw, which receiverRun turns
     * into a reconnect; null input gives null.
     */
    private Resp decodeResp(byte[] pdata) throws Exception {
        Resp rtn = null;
        if (pdata == null) {
            return rtn;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(pdata);
        DataInputStream dis = new DataInputStream(bais);
        int ulen = dis.readUnsignedShort();
        byte[] ba = new byte[ulen];
        dis.readFully(ba);
        String json = new String(ba, "utf-8");
        try {
            dis.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rtn = RespDecoder.decode(json);
        if (rtn == null || !rtn.getClass().equals(PingResp.class)) {
            LogUtil.pd("SRecv : " + json);
        }
        return rtn;
    }

    /**
     * Reads what DataReceiver returns, prepends leftover bytes, and splits the buffer into frames
     * of a 4-byte length plus that many bytes. Returns the number of frames decoded; 0 means
     * nothing complete arrived or an error forced a reconnect.
     */
    public int receiverRun() {
        int cnt = 0;
        try {
            byte[] data = null;
            data = DataReceiver.readDataFromChannel(sock);
            if (data != null && data.length != 0) {
                // Joins the carried-over tail with the new bytes so a frame split across reads is
                // rebuilt.
                byte[] mData = new byte[(rest == null ? 0 : rest.length) + data.length];
                if (rest != null && rest.length > 0) {
                    System.arraycopy(rest, 0, mData, 0, rest.length);
                    System.arraycopy(data, 0, mData, rest.length, data.length);
                    rest = null;
                } else {
                    mData = data;
                }
                if (mData.length > 4) {
                    while (mData.length > 4) {
                        int len = DataReceiver.readInt(mData, 0);
                        // A length outside 0..65537 means the stream is out of step, so the buffer
                        // is dropped and the connection reset.
                        if (len < 0 || len > MAX_PACKET_LENGTH) {
                            rest = null;
                            throw new IOException("Invalid packet length: " + len);
                        }
                        int plen = len + 4;
                        int rlen = mData.length - plen;
                        // Frame not complete yet: keep the whole buffer for the next read.
                        if (rlen < 0) {
                            rest = mData;
                            mData = new byte[] {};
                            break;
                        }
                        byte[] pdata = new byte[len];
                        System.arraycopy(mData, 4, pdata, 0, len);
                        Resp resp = decodeResp(pdata);
                        if (resp != null) {
                            receiveResp(resp);
                        }
                        cnt++;
                        // Example: a 20-byte buffer with len 12 gives plen 16 and rlen 4; the
                        // frame is decoded and the 4 trailing bytes become the new buffer, which
                        // the loop leaves alone because it needs more than 4 bytes.
                        if (rlen > 0) {
                            rest = new byte[rlen];
                            System.arraycopy(mData, plen, rest, 0, rlen);
                            mData = rest;
                            rest = null;
                        } else {
                            rest = null;
                            mData = new byte[] {};
                        }
                    }
                    if (mData.length > 0) {
                        rest = mData;
                    }
                } else {
                    rest = mData;
                }
            }
            return cnt;
        } catch (Exception e) {
            onTransException(e);
            return 0;
        }
    }

    /**
     * 发生异常 , 直接重新连接
     */
    public void onTransException(Exception e) {
        // Reconnecting leaves healthy false, so the run loop re-sends the bind request before
        // normal traffic resumes.
        e.printStackTrace();
        healthy = false;
        LogUtil.pd("Socket异常，重新连接");
        reinit();
    }

    /**
     * 登陆成功, 通知调用核心，需要验证socket通道，记住uid
     */
    public void notifyLoginSuccess(int uid, String session) {
        // After the reconnect healthy is false, so the run loop sends a fresh SocketBindReq on the
        // new socket.
        this.uid = uid;
        this.sesssion = session;
        onDisConnect();
    }

    /**
     * 用户信息认证
     */
    private void auth() {
        // The bind request is the only type sendReq lets through while healthy is false; its
        // reply, delivered on the run thread through receiveResp, sets healthy.
        SocketBindReq req = new SocketBindReq();
        VoProcessor<SocketBindResp> callback = new VoProcessor<SocketBindResp>() {
            @Override
            public void processVo(SocketBindResp vo) {
                if (vo.getErrorCode() == 0) {
                    LogUtil.pd("Socket连接验证成功,可以正常接收数据");
                    healthy = true;
                } else {
                    healthy = false;
                }
            }
        };
        sendReq(req, callback);
    }

    /**
     * (重新)建立连接
     */
    private void reinit() {
        if (sock != null) {
            try {
                sock.close();
                created = false;
                healthy = false;
                sis = null;
                sos = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The Socket constructor connects at once and throws on failure; errors are only
            // printed, so the outcome shows only in created.
            sock = new Socket(this.host, this.port);
            while (!sock.isConnected()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            sis = sock.getInputStream();
            sos = sock.getOutputStream();
            created = true;
            // A new socket still needs binding, so healthy stays false.
            healthy = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查链接是否已经断开， 如果断开返回true ， 否则返回false;
     */
    public boolean checkDisconnect() {
        // True when there is no socket or either direction has been shut down on it.
        return sock == null || sock.isInputShutdown() || sock.isOutputShutdown();
    }

    /**
     * 处理重连情况
     */
    public void onDisConnect() {
        reinit();
        LogUtil.pd("Socket重新连接");
    }

    /**
     * 发送数据
     */
    public boolean sendReq(Req req, VoProcessor... processors) {
        // Returns true only when the frame was written. Example: 10 bytes of JSON become a 12-byte
        // body (2-byte length plus JSON) preceded by the 4-byte big-endian length 00 00 00 0C, 16
        // bytes on the wire.
        boolean result = false;
        if (req == null) {
            return result;
        }
        if (!healthy && !req.getClass().equals(SocketBindReq.class)) {
            LogUtil.pd("socket还未通过验证，不能通讯，发送请求 " + req.getClass().getSimpleName() + " 被忽略");
            return result;
        }
        ReqEncoder.encode(req);
        String json = Pson.toJson(req);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {

            byte[] bao = json.getBytes("utf-8");
            dos.writeShort(bao.length);
            dos.write(bao);
            dos.flush();
            byte[] ba = baos.toByteArray();
            byte[] lenba = new byte[4];
            int i = 0;
            lenba[i++] = (byte) ((ba.length >> 24) & 0xff);
            lenba[i++] = (byte) (ba.length >> 16 & 0xff);
            lenba[i++] = (byte) (ba.length >> 8 & 0xff);
            lenba[i++] = (byte) (ba.length & 0xff);
            // The lock keeps the header and body of one frame together when several threads send.
            synchronized (senderLock) {
                sos.write(lenba);
                sos.write(ba);
            }
            lstActiveTime = System.currentTimeMillis();
            // A request sent without processors gets no collector, so its reply takes the
            // unmatched path in receiveResp.
            if (processors != null && processors.length > 0) {
                Collector clt = new Collector(req, processors);
                collectors.put(req.getRid(), clt);
            }
            if (req.getClass().equals(PingReq.class)) {
            } else {
                LogUtil.pd("SSend : " + json);
            }
            result = true;
        } catch (Exception e) {
            // Write failures reconnect and the method returns false.
            onTransException(e);
        } finally {
            try {
                dos.close();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Removing the collector before processing means each one sees at most one reply. Unmatched
     * PmsgOverview replies are broadcast through VoDispatcher; CommonError and other unmatched
     * types are dropped. Exceptions are printed, so a failing processor does not reset the
     * connection.
     */
    @SuppressWarnings ({ "rawtypes", "unchecked" })
    private void receiveResp(Resp resp) {
        try {
            Collector collector = collectors.remove(resp.getRelativeReqId());
            if (collector != null) {
                collector.setResp(resp);
                collector.process();
            } else {
                if (CommonError.class.equals(resp.getClass())) {
                } else if (PmsgOverview.class.equals(resp.getClass())) {
                    VoDispatcher.dispatchVo(resp);
                } else {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
