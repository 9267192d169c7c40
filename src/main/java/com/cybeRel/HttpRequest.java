/*
 * Runs HTTP GET, POST and file downloads off the calling thread and reports results through
 * callback interfaces. Get, Post and Download each start a new Thread that calls the static
 * sendGet or sendPost helpers or downLoadFromUrl, and the callback fires on that worker thread.
 * Only downloads keep their connection in the shared volatile conn field, which lets
 * DownloadCancel, called from another thread, disconnect the transfer in progress. ProgressTask is
 * an AsyncTask path that picks the operation from a string key in its parameters.
 */
package com.cybeRel;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Http请求工具
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";

    /**
     * Selector keys passed as the first ProgressTask parameter to choose GET, POST or download.
     */
    private static final String eGetKey = "eGetKey";
    private static final String ePostKey = "ePostKey";
    private static final String eDownloadKey = "eDownloadKey";
    /**
     * Set by downLoadFromUrl and cleared in its finally block; volatile so DownloadCancel on
     * another thread sees the current value. There is one field per instance, so a second
     * concurrent download replaces the reference that cancelling the first one would use.
     */
    private volatile HttpURLConnection conn = null;

    /**
     * 发送GET请求
     * @param url  url地址
     * @param cbkObj
     * @param cbk
     */
    public void Get(final String url,final Object cbkObj,RequestCbk cbk){
        // A timeout of 0 is not positive, so sendGet keeps the connection's default connect
        // timeout.
        Get(url,cbkObj,0,cbk);
    }

    /**
     * 发送GET请求
     * @param url  url地址
     * @param cbkObj
     * @param timeOutMs 超时 毫秒
     * @param cbk
     */
    public void Get(final String url,final Object cbkObj,final int timeOutMs,final RequestCbk cbk){
        // The result is delivered on this new worker thread, not the caller's; an empty string
        // means the request failed or the body was empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = sendGet(url,timeOutMs);
                cbk.onHttpRequestCbk(cbkObj,result);
            }
        }).start();
    }

    /**
     * 向指定URL发送POST方法的请求
     * @param url 发送请求的URL
     * @param parm 请求数据参数的格式为：name1=value1&name2=value2的形式。
     * @param cbkObj
     * @param cbk
     */
    public void Post(final String url,final String parm,final Object cbkObj,final RequestCbk cbk){
        // As with Get, the callback runs on the worker thread with sendPost's result, which is
        // empty on failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = sendPost(url,parm);
                cbk.onHttpRequestCbk(cbkObj,result);
            }
        }).start();
    }

    /**
     *  下载
     * @param url
     * @param savePath
     * @param cbkObj
     * @param cbk
     */
    public void Download(final String url, final String savePath, final Object cbkObj , final DownloadCbk cbk){
        // Progress and completion reach cbk from inside downLoadFromUrl; its returned status
        // string is discarded here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downLoadFromUrl(url,savePath,cbkObj,cbk);
            }
        }).start();
    }

    public void DownloadCancel(){
        // The volatile field is read once, so a concurrent null from the download's finally block
        // cannot slip in between the check and disconnect.
        HttpURLConnection c = conn;
        if(c == null){
            return;
        }
        c.disconnect();
        conn = null;
        Log.w(TAG, "DownloadCancel: 强行停止");
    }

    /**
     * 向指定URL发送GET方法的请求
     * @param url 发送请求的URL
     */
    private static String sendGet(String url){
        // -1 is not positive, so no connect timeout is set.
        return sendGet(url,-1);
    }

    private static String sendGet(String url,int timeOutMs) {
        String result = "";
        BufferedReader in = null;
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // Only positive values are applied. This sets the connect timeout only, not a read
            // timeout.
            if(timeOutMs > 0){
                connection.setConnectTimeout(timeOutMs);
            }
            // 设置通用的请求属性
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Response headers go to standard output, not to Log.
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            // readLine strips line terminators, so a multi-line body is joined without newlines:
            // lines "a" and "b" give "ab".
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed. The caller gets whatever text was read before
            // it, often an empty string.
            Log.e(TAG, "发送GET请求出现异常！" + e);
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * 向指定URL发送POST方法的请求
     * @param url 发送请求的URL
     * @param parm 请求数据参数的格式为：name1=value1&name2=value2的形式。
     */
    private static String sendPost(String url, String parm) {
        String result = "";
        PrintWriter out = null;
        BufferedReader in = null;
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            // 发送请求参数
            out = new PrintWriter(conn.getOutputStream());
            // parm is written as given with no URL encoding, so callers must encode names and
            // values themselves.
            out.print(parm);
            // The body is flushed before the response is read so the request data is actually
            // sent.
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // As in sendGet, the error is swallowed and the partial or empty result is returned.
            Log.e(TAG, "发送 POST 请求出现异常！" + e);
        }
        //使用finally块来关闭输出流、输入流
        finally{
            try{
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            }
            catch(IOException ex){
            }
        }
        return result;
    }

    /**
     * 下载文件到指定路径
     * 返回 "0" 成功，"-1" 连接失败，"-2" 下载过程中出现异常
     * @param url
     * @param path
     */
    public String downLoadFromUrl(String url,String path,Object cbkObj,DownloadCbk cbk) {
        InputStream bis = null;
        FileOutputStream fos = null;
        String tmpDownloadPath = null;
        Log.i(TAG, "开始配置连接: " + url);
        try {
            URL url_ = new URL(url);
            // Stored in the shared field so DownloadCancel can reach it.
            conn = (HttpURLConnection) url_.openConnection();
            // Connect timeout only; no read timeout is set for a transfer that stalls after
            // connecting.
            conn.setConnectTimeout(3000);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type",
                    "application/octet-stream");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            try {
                int responseCode = conn.getResponseCode();
                // Any status other than 200, including other 2xx codes, counts as a connection
                // failure.
                if (responseCode != 200) {
                    throw new Exception("文件读取失败:" + responseCode);
                }
            } catch (Exception e) {
                // 连接失败：状态 -1
                if (cbk != null) {
                    cbk.onHttpDownloadCbk(cbkObj, -1, 0.0);
                }
                // This return still runs the finally block, which disconnects and clears conn.
                return "-1";
            }
            // The 128 KB buffer means progress is reported once per read of up to 131072 bytes.
            byte[] b_ = new byte[1024 * 128];
            // getContentLength returns -1 when the length is unknown, which keeps reported
            // progress at 0.0 throughout.
            int fileSize = conn.getContentLength();
            bis = conn.getInputStream();
            int totleSize = 0;
            int ch = -1;

            File file = new File(path);
            // Any existing file at path is removed before data arrives, so after a failure neither
            // the old nor a partial file remains there.
            if(file.exists()){
                file.delete();
            }
            // Data goes to a .tmp sibling that is renamed only after the stream ends, so path
            // never holds a partial file.
            tmpDownloadPath = path + ".tmp";
            file = new File(tmpDownloadPath);
            if(file.exists()){
                file.delete();
            }
            fos = new FileOutputStream(file);
            Log.i(TAG, "开始等待接收数据: " + url);
            while ((ch = bis.read(b_)) != -1) {
                fos.write(b_, 0, ch);
                totleSize += ch;
                // Progress is totleSize over fileSize: with fileSize 262144, one full 131072-byte
                // read reports 0.5.
                if (cbk != null) {
                    // 下载中：状态 0
                    cbk.onHttpDownloadCbk(cbkObj, 0, fileSize > 0 ? totleSize * 1.0 / fileSize : 0.0);
                }
            }
            fos.close();
            bis.close();
            file.renameTo(new File(path));
            conn.disconnect();
            Log.w(TAG, "Http下载:" + totleSize + "  " + url_);
            Log.w(TAG, "Http下载:" + path);
            if (cbk != null) {
                // 下载完成：状态 1
                cbk.onHttpDownloadCbk(cbkObj, 1, 1.0);
            }
            // Returning here still runs finally, which disconnects conn again and sets it to null.
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
            // 关闭流并删除临时文件
            try {
                if (fos != null) {
                    fos.close();
                    Log.e(TAG, "downLoadFromUrl: 关闭 fos");
                }
                if (bis != null) {
                    bis.close();
                    Log.e(TAG, "downLoadFromUrl: 关闭 bis");
                }
                // Only the temporary file is removed; code is 0 when deletion reported success and
                // -1 otherwise.
                int code = LgFile.deleteFile(tmpDownloadPath) ? 0 :-1 ;
                Log.i(TAG, String.format(Locale.ENGLISH, "downLoadFromUrl: 异常!  删除[%d]:%s", code, tmpDownloadPath));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            // Local copy for the same reason as in DownloadCancel, which may null the field
            // concurrently.
            HttpURLConnection c = conn;
            if(c != null){
                c.disconnect();
                conn = null;
            }
            Log.i(TAG, "结束: " + url);
        }
        // Reached only after the catch block, since the success and connection-failure paths
        // return inside try.
        Log.i(TAG, "完成: " + url);
        if (cbk != null) {
            // 下载异常：状态 -2
            cbk.onHttpDownloadCbk(cbkObj, -2, 0.0);
        }
        return "-2";
    }

    /**
     * Runs the same operations through AsyncTask: parms[0] is a selector key, parms[1] the URL,
     * and parms[2] the POST data or save path, so POST and download need three parameters.
     */
    private class ProgressTask extends AsyncTask<String,Void,Boolean> {
        private Context mContext;
        private HttpCbk mCallback;
        private Object mCbkObj;
        public ProgressTask(Object object, HttpCbk callback){
            mCbkObj = object;
            mCallback = callback;
        }

        @Override
        protected Boolean doInBackground(String... parms) {
            String result = null;
            // With fewer than two parameters no request is made, and a RequestCbk receives null.
            if(parms != null && parms.length > 1){
                String key = parms[0];
                // An empty or unknown key returns without invoking any callback.
                if(TextUtils.isEmpty(key)){
                    return null;
                }
                if(key.equals(eGetKey)){
                    result = sendGet(parms[1]);
                }else if(key.equals(ePostKey)){
                    result = sendPost(parms[1],parms[2]);
                }else if(key.equals(eDownloadKey)){
                    Log.i(TAG, "doInBackground: 开启下载");
                    DownloadCbk cbk = null;
                    // Progress reaches the callback only if it implements DownloadCbk; otherwise
                    // the download runs without progress reports.
                    if(mCallback instanceof DownloadCbk){
                        cbk = (DownloadCbk)mCallback;
                    }
                    result = downLoadFromUrl(parms[1],parms[2],mCbkObj,cbk);
                }else{
                    return null;
                }
            }
            Log.w(TAG, "HttpRequest.result:"  + result);
            Log.i(TAG, "doInBackground: " + mCallback);
            // Runs on the background thread. A RequestCbk gets the result string for every
            // operation, which for downloads is the status "0", "-1" or "-2"; a callback
            // implementing both interfaces gets both kinds of notification.
            if(mCallback instanceof RequestCbk){
                ((RequestCbk) mCallback).onHttpRequestCbk(mCbkObj,result);
            }
            // Always null, and onPostExecute is not overridden, so results travel only through the
            // callbacks.
            return null;
        }
    }

    public interface RequestCbk extends HttpCbk{
        void onHttpRequestCbk(Object cbkObj,String result);
    }

    /**
     * Common parent so ProgressTask can hold either callback kind in one field.
     */
    public interface HttpCbk{
    }

    public interface DownloadCbk extends HttpCbk{
        /**
         * State is -1 for a failed connection or non-200 status, 0 while receiving with finish as
         * a fraction from 0.0 to 1.0, 1 on completion with finish 1.0, and -2 after an exception
         * during the transfer.
         */
        void onHttpDownloadCbk(Object cbkObj,int State,double finish);
    }
}
