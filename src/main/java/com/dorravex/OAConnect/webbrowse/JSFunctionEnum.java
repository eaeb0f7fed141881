package com.dorravex.OAConnect.webbrowse;

/**
 * Names of native functions a web page can ask for. Inserting a constant shifts the ordinal() of
 * every constant after it.
 */
public enum JSFunctionEnum {
    getLocation,//定位
    chooseImage,//选择图片
    jsUserinfo,//jsUserinfo 用户信息
    jsPublicAccountinfo,//公众号信息
    jsToPublicAccountChat,//进入公众号
    jsWebId,
    jsWebToInfoChatPublic,//进入公众号咨询聊天
    jsWebToRecordChatPublic,//进入公众号记录聊天
    jsRescan,//重新进入
    jsLogin,//登录
    jsLogout,//退出
    jsReload,//重载
    jsDownload,//下载
    jsBack,//返回（关闭webview）
    jsToPersonChat,//聊天
    jsShareNet,//分享
    jsMakeCall,//拨打电话
    sweepQrcode,//扫一扫
    sendToContact,//发送给联系人
    commentArticles,//对文章进行评论
    replayComment,//回复文章评论
    measureArea,//面积
    uploadVideo2Qiniu,//上传视频到七牛
    openZjsWin,//打开zjs界面
    closeZjsWin,//关闭zjs界面
    showPublicEntrance,//显示公众号入口
    resultAreaChoice,//选择地区，完成后返回的地区数据
    openCirclePostInfo,//发帖详情
    zntLogOut,
    zntShareToCircle,//分享到微圈
    openH5Win,//打开h5 web
    getNetworkType,//获取网络状态的模块
    showToast,//弹出Toast提示
    batchChooseImage,//多图选择
    poiNavi,//目的地导航
    toLogin,//展示登录页面
    browseImage,//大图预览
    publishSuccess,//发布成功
    closeWin,//关闭当前Activity
    getWXNativeInfo,//获取微信信息
    /**
     * A constant may share the enum's own name in Java. It is referenced as
     * JSFunctionEnum.JSFunctionEnum.
     */
    JSFunctionEnum,
    payWX4JRCashier,//微信支付
    openCircleById,//根据ID打开微圈
    openNewsList,//跳转热点列表页
    uploadImage2Qiniu,//上传七牛
    closeWinConfirm,//提示用户要关掉这个界面
    uploadVideo,//上传视频
    /**
     * notify and qlwNotifyRefresh carry the same description but are separate constants.
     */
    notify,//刷新通知
    qlwNotifyRefresh,//刷新通知
    dlwPrintTraceCode,//打印追溯码
    openNoteAnyTime,//云笔记
    livenessDetect,//活体识别
    payCallBankABC,//农行聚合扫码支付
    getBluetoothStatus,//获取当前的蓝牙连接状态
    openBluetooth,// 跳转启用蓝牙开关页面
    wlwSnpGetConnectedBluetoothDevices,//获取蓝牙连接列表
    wlwSnpScanBluetoothDevices,//获取蓝牙扫描设备列表
    wlwSnpCancelScan,//停止扫描
    wlwSnpConnectDevice,//连接设备
    wlwSnpDisconnectDevice,//断开设备
    wlwSnpSmartBlueDataListener,//获取蓝牙设备的数据传输
    wlwSnpSmartVusKit,//蓝牙数据传输－发送数据到蓝牙设备
    getVoiceText,//语音转文字
    switchUserCompany,//切换用户公司
    wlwYzsGetVoiceCommand,//语音命令
    wlwYzsGetVoiceText,//主动获取用户语音内容，文本形式返回
    wlwYzsTextToSpeech,//播报文本内容
    wlwYzsStopSpeechText,//停止播放文本内容
    wlwYzsGetHotWords,//获取离线语音词库
    wlwYzsVoiceWakeUp,//语音唤醒
    openSearchPage,//打开查找页
    setWebViewCookie,//设置webview的cookies
    wlwV2ScanBluetoothDevices,  //获取需要匹配的设备列表
    wlwV2ConnectDevices,  //配对新的蓝牙设备
    wlwV2DisconnectDevices,  //断开蓝牙
    wlwV2DeviceDataListener,  //蓝牙监听回调
    fingerprintCheck,  //指纹识别
    wlwSnpSmartUnNormalDisconnectListener,//监听连接异常断开
    openNativePage,//打开原生界面
    logOut,//退出
}
