package com.dorravex.System.media;

/**
 * 视频录制与回放的回调
 */
public interface IVideoRecorder {

    /**
     * 回放结束
     */
    void videoFinish();

    void videoPlayError();

    void videoRecordError();

    /**
     * 录制停止
     *
     * @param videoPath 视频文件
     * @param videoTime 时长（秒）
     * @param isMaxTime 是否因达到最长时长而停止
     */
    void videoRecordStop(String videoPath, long videoTime, boolean isMaxTime);
}
