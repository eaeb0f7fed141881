/*
 * Uploads one or more local files as a multipart POST and reports progress, failure or the parsed
 * results to a listener. A Builder collects the single path, extra paths, target url, source tag,
 * encryption flag and listener, and build() hands the listener to a new Upload. upload() then
 * gathers the files, picks the endpoint, sends the request and keeps the call so uploadCancel()
 * can stop it. The reply may be Base64 text, and it is read as a list or as a single item
 * depending on how many files were sent.
 */
package com.dorravex.OAConnect.network.upload

import app.manager.CookieStore
import com.dorravex.OAConnect.data.constants.ServerConfig
import com.dorravex.OAConnect.network.domain.UploadListRep
import com.dorravex.OAConnect.network.domain.UploadRep
import com.dorravex.OAConnect.network.domain.UploadRepData
import com.dorravex.OAConnect.util.StringUtil
import com.google.gson.Gson
import com.solvotro.base.network.http.HttpUtils
import com.solvotro.base.network.http.callback.StringResponseCallback
import com.solvotro.base.network.http.HttpUtils.RequestCall
import com.solvotro.base.util.EncryptUtils
import com.solvotro.base.util.LogUtils
import okhttp3.Call
import java.io.File

/**
 * 文件上传类
 */
class Upload private constructor(private val builder: Builder) {

    /**
     * Only upload() assigns this, so calling uploadCancel() before upload() does nothing.
     */
    private var call: RequestCall? = null

    private var uploadListener: OnUploadListener? = null

    private fun setOnUploadListener(uploadListener: OnUploadListener?) {
        this.uploadListener = uploadListener
    }

    fun upload() {
        val files = ArrayList<File>(5)
        // The single path goes first, followed by every entry of filePaths; if both are absent or
        // empty, onFail is called and no request is made.
        if (!builder.filePath.isNullOrEmpty()) {
            files.add(File(builder.filePath))
        }
        val list = builder.filePaths
        if (list != null) {
            for (filepath in list) {
                files.add(File(filepath))
            }
        }
        if (files.isEmpty()) {
            uploadListener?.onFail("未获取到文件")
            return
        }
        // An explicit non-blank url wins, then the batch endpoint for more than one file, then the
        // encryption endpoint, otherwise the plain one. For example, two files with encryption set
        // and no url go to the batch endpoint, so the flag only affects single-file uploads.
        val uploadUrl = when {
            builder.url?.isNotBlank() == true -> builder.url

            files.size > 1 -> UPLOAD_BATCH_URL

            builder.encryption -> UPLOAD_URL_ENCRYPTION

            else -> UPLOAD_URL
        }
        val params = HttpUtils.post()
            .url(uploadUrl)
            .addHeader("User-Agent", StringUtil.getAppVersion())
            .addHeader("cookie", CookieStore.getInstance().loadCookie())
        // A null or blank source is left out of the form entirely.
        if (!builder.uploadSource.isNullOrBlank()) {
            params.addParams("uploadSource", builder.uploadSource)
        }
        for (file in files) {
            // Every file is sent under the same form field name, "file".
            params.addFile("file", file.name, file)
            LogUtils.error("Upload:filePath=${file.path}")
        }
        call = params.build()
        call?.execute(object : StringResponseCallback() {
            override fun inProgress(progress: Float, total: Long, id: Int) {
                // Progress is scaled by 100 and truncated, so 0.505 is reported as 50.
                uploadListener?.onProgress((progress * 100).toInt())
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // A null exception still gives the text "null", so onFail always receives a
                // string.
                val errorMsg = e.toString()
                uploadListener?.onFail(errorMsg)
                LogUtils.error("Upload:onFail=$errorMsg")
            }

            override fun onResponse(response: String?, id: Int) {
                val result = when {
                    // Base64 replies are decoded before parsing, and any other reply is parsed as
                    // it is.
                    EncryptUtils.isBase64Encoded(response) -> EncryptUtils.base64Decode(response)

                    else -> response
                }
                val fileDataList = ArrayList<UploadRepData>(10)
                // The parse shape follows the file count, not the endpoint, so a single file sent
                // to a custom url is still read as a single item. A missing data field gives
                // onSuccess an empty list rather than calling onFail.
                if (files.size > 1) {
                    val list = Gson().fromJson(result, UploadListRep::class.java).data
                    if (list != null) {
                        fileDataList.addAll(list)
                    }
                } else {
                    val data = Gson().fromJson(result, UploadRep::class.java).data
                    if (data != null) {
                        fileDataList.add(data)
                    }
                }
                LogUtils.error("Upload:listSize=${fileDataList.size};onResponse=$response")
                uploadListener?.onSuccess(fileDataList)
            }
        })
    }

    fun uploadCancel() {
        call?.cancel()
    }

    interface OnUploadListener {
        fun onSuccess(fileDataList: ArrayList<UploadRepData>)
        fun onFail(errorMsg: String)
        fun onProgress(progress: Int)
    }

    /**
     * The single path can only be given here, while any extra paths come from filePaths().
     */
    class Builder(val filePath: String? = null) {
        var url: String? = null
        var uploadSource: String? = null
        var filePaths: ArrayList<String>? = null
        var uploadListenerBuilder: OnUploadListener? = null
        var encryption = false

        /**
         * 是否加密服务
         */
        fun encryption(encryption: Boolean): Builder {
            this.encryption = encryption
            return this
        }

        fun url(url: String): Builder {
            this.url = url
            return this
        }

        fun filePaths(filePaths: ArrayList<String>?): Builder {
            this.filePaths = filePaths
            return this
        }

        fun source(uploadSource: String?): Builder {
            this.uploadSource = uploadSource
            return this
        }

        fun setOnUploadListener(uploadListenerBuilder: OnUploadListener?): Builder {
            this.uploadListenerBuilder = uploadListenerBuilder
            return this
        }

        /**
         * The listener is passed through the private setter, because Upload offers no public way
         * to change it.
         */
        fun build(): Upload {
            val upload = Upload(this)
            upload.setOnUploadListener(uploadListenerBuilder)
            return upload
        }
    }

    /**
     * These addresses embed ServerConfig.loginEnvironment, read once when the companion is first
     * initialized.
     */
    companion object {
        /*文件上传地址*/
        private val UPLOAD_URL =
            "https://fileserver${ServerConfig.loginEnvironment}.solvotro.com/persistentUpload"
        private val UPLOAD_BATCH_URL = "https://fileserver${ServerConfig.loginEnvironment}.solvotro.com/persistentBatchUpload"
        private val UPLOAD_URL_ENCRYPTION = "https://fileserver${ServerConfig.loginEnvironment}.solvotro.com/encryptUploadExemptToken"

        /*缩略图，宽高 220*/
        const val PREVIEW_220 = "0/w/220/h/220"

        /*缩略图，宽高 90*/
        const val PREVIEW_90 = "1/w/90/h/90"
    }
}
