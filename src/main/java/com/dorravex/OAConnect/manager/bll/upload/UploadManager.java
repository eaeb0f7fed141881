/*
 * Sends files to the server over HTTP and turns the JSON replies into UploadModel objects. The
 * constructor builds the session-token query once from LoginConfig. postMultipartFile writes its
 * own multipart body through HttpURLConnection, while uploadPhotoImage and the batch methods hand
 * files to NetUtil with size-type and upload-source query parameters. Replies go to
 * parseUploadResult for one file or to parseFileListResult for a list, and parseGenericResponse
 * and parseResponseObject read flat JSON and IResponse objects. Parse failures surface as a plain
 * Exception carrying the server message, often after a toast.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import android.content.Context;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.circle.FormFile;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.NetUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries one session id in uploadUrl and tokenParam, and the shown code sets both
 * only in the constructor, so a different session needs a new instance.
 */
public class UploadManager {

    private Context context;

    String logTag = "UploadManager-";
    /**
     * Base name of the last file sent by postMultipartFile, in milliseconds; it is overwritten on
     * each call.
     */
    private String fileTimestamp = "";
    /**
     * Single-file endpoint with the tokenId query already attached, so later parameters are
     * appended with "&".
     */
    private String uploadUrl = "";

    /**
     * The constant name is sent as the sizeType query value through toString, for example
     * "&sizeType=icon350".
     */
    public static enum SizeTypeEnum {
        chat, icon350
    }

    /**
     * Bare tokenId pair for the batch endpoint, where the "?" is added by the caller before it.
     */
    String tokenParam = "";

    public UploadManager(Context context, LoginConfig loginConfig) {
        this.context = context;
        uploadUrl = ServerConfig.uploadPhoneUrl;
        // Example: with a session id of "abc", uploadUrl becomes the phone upload URL plus
        // "?tokenId=abc".
        uploadUrl = uploadUrl + "?tokenId=" + loginConfig.getSessionId();
        tokenParam = "tokenId=" + loginConfig.getSessionId();
    }

    public static UploadManager newInstance(Context context, LoginConfig loginConfig) {
        return new UploadManager(context, loginConfig);
    }

    /**
     * Sends one local file as a hand-built multipart/form-data POST to uploadUrl and parses the
     * reply with parseUploadResult. The part is named file1, and the filename sent is the current
     * time in milliseconds plus "." and fileNameExt, so the local file name never reaches the
     * server. I/O and HTTP errors propagate to the caller.
     */
    public UploadModel postMultipartFile(String fileNameExt, String fileLocalPath) throws Exception {
        LogUtils.info(logTag + "uploadPhoto_returnObj-------1");
        UploadModel uploadResult = null;
        DataOutputStream ds = null;
        InputStream input = null;
        // Example: at time 12345 with fileNameExt "jpg", the part's filename is "12345.jpg".
        fileTimestamp = System.currentTimeMillis() + "";

        java.net.URL url = new java.net.URL(uploadUrl);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        // The boundary is the fixed string "*****", so every delimiter written below must match it
        // exactly: "--*****" before the part and "--*****--" at the end.
        conn.setRequestProperty("Content-Type",
                "multipart/form-data;boundary=*****");

        // Getting the output stream connects, and HttpURLConnection rejects request properties set
        // after that, so all of them must come before this line.
        ds = new DataOutputStream(conn.getOutputStream());
        ds.writeBytes("--*****\r\n");

        // No Content-Type header is written for the part; the blank line that follows separates
        // the part headers from the file bytes.
        ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\""
                + fileTimestamp + "." + fileNameExt + "\"\r\n");

        ds.writeBytes("\r\n");

        LogUtils.info(logTag + "uploadPhoto_returnObj-------3");

        InputStream inputStream = new FileInputStream(fileLocalPath);
        try {
            // Copies the file in 1 KB chunks; read returns -1 only at end of file, and each write
            // sends only the bytes actually read.
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            // This CRLF belongs to the closing delimiter, so the server does not count it as file
            // data.
            ds.writeBytes("\r\n");
            ds.writeBytes("--*****--\r\n");
        } catch (Exception e) {
            // On a copy failure the request stream is closed before the error is rethrown, and the
            // finally block still closes the file.
            try {
                ds.close();
            } catch (Exception ignored) {
            }
            throw e;
        } finally {
            inputStream.close();
        }
        //写完才执行流
        ds.flush();

        LogUtils.info(logTag + "UploadManager-uploadPhoto_returnObj-------4");
        // Reading the response completes the request; an HTTP error status makes getInputStream
        // throw, and that exception propagates.
        input = conn.getInputStream();
        StringBuilder replyText = new StringBuilder();
        ByteArrayOutputStream replyBytes = new ByteArrayOutputStream();
        int nextByte;
        while ((nextByte = input.read()) != -1) {
            // The bytes are collected first and decoded as UTF-8 once the reply is complete.
            replyBytes.write(nextByte);
        }
        replyText.append(replyBytes.toString("UTF-8"));
        LogUtils.info(logTag + "UploadManager-uploadPhoto_returnObj-------5");
        ds.close();
        LogUtils.info(logTag + "UploadManager-uploadPhoto_returnObj-------6");
        // Trailing whitespace and newlines are trimmed before parsing.
        uploadResult = parseUploadResult(replyText.toString().trim());

        return uploadResult;
    }

    /**
     * Posts one file through NetUtil.postWithFile to uploadUrl with sizeType fixed to chat, then
     * parses the reply with parseUploadResult. If NetUtil returns null, the method returns an
     * empty UploadModel instead of throwing.
     */
    public UploadModel uploadPhotoImage(String uploadFile, String uploadSource) throws Exception {
        String uploadSourceStr = "";
        if (!TextUtils.isEmpty(uploadSource)) {
            uploadSourceStr = "uploadSource=" + uploadSource;
        }
        String url = uploadUrl;
        LogUtils.info(logTag + "upload--uploadPhotoImage-uploadFile:" + uploadFile);
        // 上传图片服务器
        UploadModel resMessageItem = new UploadModel();
        File file = new File(uploadFile);
        // Example: with uploadSource "avatar" the URL is uploadUrl plus
        // "&sizeType=chat&uploadSource=avatar"; with an empty or null source only "&sizeType=chat"
        // is added.
        String fileUrl = url + "&sizeType=chat" + (StringUtil.notEmpty(uploadSourceStr) ? "&" + uploadSourceStr : "");
        byte[] re = NetUtil.postWithFile(fileUrl, null, file);
        if (re != null) {
            String backMessage = new String(re);
            resMessageItem = parseUploadResult(backMessage.trim());
        }
        return resMessageItem;
    }

    /**
     * Sends several files in one request to the batch endpoint, and parseFileListResult turns the
     * reply into one UploadModel per returned entry. A null reply from NetUtil yields an empty
     * list.
     */
    public List<UploadModel> uploadFilesWithSource(FormFile[] files, SizeTypeEnum sizeType, String uploadSource) throws Exception {
        List<UploadModel> refileItems = new ArrayList<>();
        UploadModel uploadResult = new UploadModel();
        String postfix = "";
        // sizeType is added only when StringUtil.notEmpty accepts it, and uploadSource only when
        // it is non-empty, so either can be left out.
        if (StringUtil.notEmpty(sizeType)) {
            postfix = "&sizeType=" + sizeType.toString();
        }
        if (!TextUtils.isEmpty(uploadSource)) {
            postfix += "&uploadSource=" + uploadSource;
        }

        // Example: sizeType icon350 and source "feed" give the batch URL plus
        // "?tokenId=<session>&sizeType=icon350&uploadSource=feed".
        String url = ServerConfig.uploadBatchImageUrl + "?" + tokenParam  + postfix;
        LogUtils.info("UploadManager-list-getPhotoinfoCollection--3:");
        // This log line leaves out tokenParam, so the session id is not written to the log.
        LogUtils.info(logTag + "upload-actionUrl=====" + ServerConfig.uploadBatchImageUrl + postfix);
        byte[] re = NetUtil.postWithFileList(url, null, files);
        if (re != null) {
            String req = new String(re);
            refileItems = parseFileListResult(req.trim());
        }
        return refileItems;
    }

    /**
     * Same request as uploadFilesWithSource, but with no uploadSource parameter.
     */
    public List<UploadModel> uploadFilesBySize(FormFile[] files, SizeTypeEnum sizeType) throws Exception {
        List<UploadModel> refileItems = new ArrayList<>();
        UploadModel uploadResult = new UploadModel();
        String url = "";
        String postfix = "";
        if (StringUtil.notEmpty(sizeType)) {
            postfix = "&sizeType=" + sizeType.toString();
        }
        url = ServerConfig.uploadBatchImageUrl + "?" + tokenParam  + postfix;

        byte[] re = NetUtil.postWithFileList(url, null, files);

        if (re != null) {
            String req = new String(re);
            refileItems = parseFileListResult(req.trim());
        }

        return refileItems;
    }

    /**
     * Batch upload with sizeType fixed to chat; the list comes straight from uploadFilesBySize.
     */
    public List<UploadModel> uploadChatFiles(FormFile[] files) throws Exception {
        List<UploadModel> refileItems = new ArrayList<>();

        refileItems = uploadFilesBySize(files, SizeTypeEnum.chat);

        return refileItems;
    }


    /**
     * Parses a single-file reply into an UploadModel. Without a "d" key, the reply is treated as a
     * short status: r and m are copied to ret and uploadType and returned without throwing. With
     * "d", fields are read from d.attrs, and a non-empty code there is turned into a thrown
     * Exception carrying the server message after a toast.
     */
    public UploadModel parseUploadResult(String result) throws Exception {
        UploadModel uploadResult = new UploadModel();
        LogUtils.info(logTag + "UploadManager-getPhotoinfoCollection--7:" + result);
        try {
            JSONObject j_result = new JSONObject(result);
            JSONObject j_attrs = null;
            // Example: {"r":"1","m":"too big"} takes the else branch and returns ret "1" and
            // uploadType "too big"; {"r":"0","d":{"attrs":{"filepath":"/a.jpg"}}} goes on below
            // with j_attrs set.
            if (j_result.has("d")) {// 对象
                // If d has no attrs object, getJSONObject throws JSONException, and the outer
                // catch turns it into a plain Exception.
                j_attrs = j_result.getJSONObject("d")
                        .getJSONObject("attrs");
            } else {
                if (j_result.has("r")) {
                    if (StringUtil.notEmpty(j_result.getString("r"))) {
                        uploadResult.setRet(j_result.getString("r"));
                    }
                }
                if (j_result.has("m")) {
                    if (StringUtil.notEmpty(j_result.getString("m"))) {
                        uploadResult.setUploadType(j_result
                                .getString("m"));
                    }
                }
                LogUtils.info(logTag + "UploadManager-getPhotoinfoCollection--8");
                return uploadResult;

            }

            try {
                if (j_result.has("r")) {
                    if (StringUtil.notEmpty(j_result.getString("r"))) {
                        uploadResult.setRet(j_result.getString("r"));
                    }
                }
                // The keys read here are lowercase filepath and filename, unlike the filePath and
                // fileName read for each entry by parseFileListResult.
                if (j_attrs.has("uploadType")) {
                    if (StringUtil.notEmpty(j_attrs.getString("uploadType"))) {
                        uploadResult.setUploadType(j_attrs
                                .getString("uploadType"));
                    }
                }
                if (j_attrs.has("smallIcon")) {
                    if (StringUtil.notEmpty(j_attrs.getString("smallIcon"))) {
                        uploadResult.setSmallIcon(j_attrs
                                .getString("smallIcon"));
                    }
                }
                if (j_attrs.has("filepath")) {
                    if (StringUtil.notEmpty(j_attrs.getString("filepath"))) {
                        uploadResult
                                .setFilepath(j_attrs.getString("filepath"));
                    }
                }
                if (j_attrs.has("fileSize")) {
                    if (StringUtil.notEmpty(j_attrs.getString("fileSize"))) {
                        uploadResult.setFileSize(j_attrs
                                .getString("fileSize"));
                    }
                }
                if (j_attrs.has("filename")) {
                    if (StringUtil.notEmpty(j_attrs.getString("filename"))) {
                        uploadResult.setFileName(j_attrs
                                .getString("filename"));
                    }
                }
                if (j_attrs.has("fileCode")) {
                    if (StringUtil.notEmpty(j_attrs.getString("fileCode"))) {
                        uploadResult.setFileCode(j_attrs
                                .getString("fileCode"));
                    }
                }
                // Any non-empty code in attrs is treated as a failure, whatever r says: ret is set
                // to "1", and the message is msg when present, else a fixed fallback. These throws
                // are caught just below.
                if (j_attrs.has("code")) {
                    if (StringUtil.notEmpty(j_attrs.getString("code"))) {
                        uploadResult.setRet("1");
                        if (j_attrs.has("msg")) {
                            if (StringUtil.notEmpty(j_attrs.getString("msg"))) {
                                throw new Exception(j_attrs.getString("msg"));
                            }
                        }
                        throw new Exception("服务器未知错误");
                    }
                }
            } catch (Exception e) {
                // Also reached by a JSONException from the reads above; if one of the reads in
                // this block throws JSONException, it leaves this block and reaches the outer
                // catch.
                if (j_attrs.has("error")) {
                    if (StringUtil.notEmpty(j_attrs.getString("error"))) {
                        uploadResult.setRet(j_attrs.getString("error"));
                    }
                }

                if (j_attrs.has("code")) {
                    if (StringUtil.notEmpty(j_attrs.getString("code"))) {
                        uploadResult.setUploadType(j_attrs
                                .getString("code"));
                    }
                }
                if (j_result.has("r")) {
                    if (StringUtil.notEmpty(j_result.getString("r"))) {
                        uploadResult.setRet(j_result.getString("r"));
                    }
                }
                if (j_result.has("m")) {
                    if (StringUtil.notEmpty(j_result.getString("m"))) {
                        uploadResult.setUploadType(j_result
                                .getString("m"));
                    }
                }
                ToastUtil.showToastShort(e.getMessage());
                // The caller gets a plain Exception that holds only the message.
                throw new Exception(e.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error(logTag + "文件上传返回数据:"
                    + result);
            throw new Exception(e.getMessage());
        }

        // Reached only on the "d" path when attrs has no non-empty code.
        return uploadResult;
    }

    /**
     * Parses a batch reply. Only an r equal to the string "0" leads to the list; then each object
     * in d.attrs.filelist becomes one UploadModel with ret "0" and its smallIcon, filePath and
     * fileName. Any other r throws with msg, then m, then a fixed fallback, and every failure
     * inside is toasted and rethrown as a plain Exception.
     */
    public List<UploadModel> parseFileListResult(String result) throws Exception {
        List<UploadModel> refileItems = new ArrayList<>();
        try {
            LogUtils.info("UploadManager-list-getPhotoinfoCollection--4:" + result);
            JSONObject j_result = new JSONObject(result);
            try {
                // Example:
                // {"r":"0","d":{"attrs":{"filelist":[{"filePath":"/a"},{"filePath":"/b"}]}}} gives
                // two models, and an empty filelist gives an empty list.
                if (j_result.has("r") && StringUtil.notEmpty(j_result.getString("r"))
                        && j_result.getString("r").equals("0")) {

                    JSONObject j_vidio = j_result.getJSONObject("d").getJSONObject("attrs");

                    JSONArray j_resultImages = j_vidio.getJSONArray("filelist");

                    for (int i = 0; i < j_resultImages.length(); i++) {
                        JSONObject j = j_resultImages.getJSONObject(i);
                        // The outer condition has already met this repeated r test, so each entry
                        // in filelist adds exactly one model.
                        if (j_result.has("r"))
                            if (StringUtil.notEmpty(j_result.getString("r"))) {
                                if (j_result.getString("r").equals("0")) {
                                    UploadModel resVidyoItem = new UploadModel();

                                    resVidyoItem.setRet(j_result.getString("r"));
                                    if (j.has("smallIcon")) {
                                        if (StringUtil.notEmpty(j.getString("smallIcon"))) {
                                            resVidyoItem.setSmallIcon(j.getString("smallIcon"));
                                        }
                                    }
                                    if (j.has("filePath")) {
                                        if (StringUtil.notEmpty(j.getString("filePath"))) {
                                            resVidyoItem.setFilepath(j.getString("filePath"));
                                        }
                                    }
                                    if (j.has("fileName")) {
                                        if (StringUtil.notEmpty(j.getString("fileName"))) {
                                            resVidyoItem.setFileName(j.getString("fileName"));
                                        }
                                    }

                                    refileItems.add(resVidyoItem);
                                }
                            }

                    }
                } else {
                    // msg is checked before m, so when both are present the caller sees msg.
                    if (j_result.has("msg"))
                        if (StringUtil.notEmpty(j_result.getString("msg"))) {
                            throw new Exception(j_result.getString("msg"));
                        }
                    if (j_result.has("m"))
                        if (StringUtil.notEmpty(j_result.getString("m"))) {
                            throw new Exception(j_result.getString("m"));
                        }
                    throw new Exception("服务器未知错误");
                }
            } catch (Exception e) {
                // This also catches JSONException from reading d, attrs, filelist or an entry, so
                // a reply that parses but lacks those parts surfaces here.
                ToastUtil.showToastShort(e.getMessage());
                throw new Exception(e.getMessage());
            }
        } catch (JSONException e) {
            // Only a failure of the JSONObject constructor reaches this catch, since the inner
            // catch takes everything else.
            e.printStackTrace();
            ToastUtil.showToastShort(e.getMessage());
            throw new Exception(e.getMessage());
        }
        return refileItems;
    }


    /**
     * Parses a flat JSON reply where all fields sit at the top level, with no d or attrs. A
     * non-empty code is turned into a thrown Exception, as in parseUploadResult, and a reply that
     * is not JSON is toasted and rethrown.
     */
    public static UploadModel parseGenericResponse(String result, Context context) throws Exception {
        LogUtils.debug(result);
        JSONObject j_result;
        UploadModel resitem = new UploadModel();
        try {
            j_result = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToastShort(e.getMessage());
            throw new Exception(e.getMessage());
        }

        try {
            if (j_result.has("ret")) {
                if (StringUtil.notEmpty(j_result.getString("ret"))) {
                    resitem.setRet(j_result.getString("ret"));
                }
            }
            // r is read after ret, so when both are non-empty r wins; for example
            // {"ret":"0","r":"2"} leaves ret "2".
            if (j_result.has("r")) {
                if (StringUtil.notEmpty(j_result.getString("r"))) {
                    resitem.setRet(j_result.getString("r"));
                }
            }
            if (j_result.has("uploadType")) {
                if (StringUtil.notEmpty(j_result.getString("uploadType"))) {
                    resitem.setUploadType(j_result
                            .getString("uploadType"));
                }
            }
            if (j_result.has("smallIcon")) {
                if (StringUtil.notEmpty(j_result.getString("smallIcon"))) {
                    resitem.setSmallIcon(j_result
                            .getString("smallIcon"));
                }
            }
            if (j_result.has("filepath")) {
                if (StringUtil.notEmpty(j_result.getString("filepath"))) {
                    resitem
                            .setFilepath(j_result.getString("filepath"));
                }
            }
            // This method reads the lowercase key filesize and fileName with a capital N, unlike
            // the keys read by parseUploadResult.
            if (j_result.has("filesize")) {
                if (StringUtil.notEmpty(j_result.getString("filesize"))) {
                    resitem.setFileSize(j_result
                            .getString("filesize"));
                }
            }
            if (j_result.has("fileName")) {
                if (StringUtil.notEmpty(j_result.getString("fileName"))) {
                    resitem.setFileName(j_result
                            .getString("fileName"));
                }
            }
            if (j_result.has("fileCode")) {
                if (StringUtil.notEmpty(j_result.getString("fileCode"))) {
                    resitem.setFileCode(j_result
                            .getString("fileCode"));
                }
            }
            // Example: {"code":"E1","msg":"denied"} sets ret "1" and throws "denied", which the
            // catch below toasts and rethrows.
            if (j_result.has("code")) {
                if (StringUtil.notEmpty(j_result.getString("code"))) {
                    resitem.setRet("1");
                    if (j_result.has("msg")) {
                        if (StringUtil.notEmpty(j_result.getString("msg"))) {
                            throw new Exception(j_result.getString("msg"));
                        }
                    }
                    throw new Exception("服务器未知错误");
                }
            }
        } catch (Exception e) {
            // Only a JSONException from these reads is caught here; the Exception thrown at the
            // end is not a JSONException, so it leaves the method directly.
            try {
                if (j_result.has("error")) {
                    if (StringUtil.notEmpty(j_result.getString("error"))) {
                        resitem.setRet(j_result.getString("error"));
                    }
                }

                if (j_result.has("code")) {
                    if (StringUtil.notEmpty(j_result.getString("code"))) {
                        resitem.setUploadType(j_result
                                .getString("code"));
                    }
                }
                if (j_result.has("r")) {
                    if (StringUtil.notEmpty(j_result.getString("r"))) {
                        resitem.setRet(j_result.getString("r"));
                    }
                }
                if (j_result.has("m")) {
                    if (StringUtil.notEmpty(j_result.getString("m"))) {
                        resitem.setUploadType(j_result
                                .getString("m"));
                    }
                }
                ToastUtil.showToastShort(e.getMessage());
                throw new Exception(e.getMessage());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                ToastUtil.showToastShort(jsonException.getMessage());
                throw new Exception(jsonException.getMessage());
            }
        }
        return resitem;
    }


    /**
     * Builds an UploadModel from an IResponse whose r, m and attrs are already parsed. An r of 1
     * throws with m or a fixed fallback, and any other value, 0 included, goes on to copy fields
     * from attrs.
     */
    public static UploadModel parseResponseObject(IResponse iResponse) throws Exception {
        UploadModel uploadResult = new UploadModel();
        try {

            // r is turned into a string so that the comparison below is with "1"; for example, r
            // of 1 gives "1" and throws.
            uploadResult.setRet(iResponse.r + "");

            if (uploadResult.getRet().equals("1")) {

                if (StringUtil.notEmpty(iResponse.m)) {
                    throw new Exception(iResponse.m);
                } else {
                    throw new Exception("服务器未知错误");
                }
            }

            // Unlike the other parsers, this one reads attrs as a Gson JsonObject rather than
            // org.json, and it copies no file name.
            JsonObject j_attrs = iResponse.attrs;

            if (j_attrs.has("uploadType")) {
                if (StringUtil.notEmpty(j_attrs.get("uploadType").getAsString())) {
                    uploadResult.setUploadType(j_attrs
                            .get("uploadType").getAsString());
                }
            }
            if (j_attrs.has("smallIcon")) {
                if (StringUtil.notEmpty(j_attrs.get("smallIcon").getAsString())) {
                    uploadResult.setSmallIcon(j_attrs
                            .get("smallIcon").getAsString());
                }
            }
            if (j_attrs.has("filepath")) {
                if (StringUtil.notEmpty(j_attrs.get("filepath").getAsString())) {
                    uploadResult
                            .setFilepath(j_attrs.get("filepath").getAsString());
                }
            }
            if (j_attrs.has("fileSize")) {
                if (StringUtil.notEmpty(j_attrs.get("fileSize").getAsString())) {
                    uploadResult.setFileSize(j_attrs
                            .get("fileSize").getAsString());
                }
            }

            if (j_attrs.has("fileCode")) {
                if (StringUtil.notEmpty(j_attrs.get("fileCode").getAsString())) {
                    uploadResult.setFileCode(j_attrs
                            .get("fileCode").getAsString());
                }
            }
        } catch (JSONException e) {
            uploadResult.setRet("1");
            e.printStackTrace();
        }

        return uploadResult;
    }


}
