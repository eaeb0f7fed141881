/*
 * Reads media metadata with MediaMetadataRetriever, returning either just the duration or a full
 * MediaInfo record that also carries the file size from FileSizeUtil. A content Uri is first
 * turned into a file path by ImageUtil and then handled like a path.
 */
package com.dorravex.OAConnect.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.dorravex.OAConnect.model.MediaInfo;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.image.ImageUtil;

public class MediaUtil {

    public static MediaInfo getMediaInfo(Uri uri)
    {
        String path = ImageUtil.getImageAbsolutePath(GlobalApplication.globalContext,uri);
      return  getMediaInfo(path);
    }

    public static double getVideoDuration(String path)
    {
        // Stays 0 when the source cannot be opened or has no duration, because parseDouble of a
        // null string throws and the catch swallows it. The value is the platform's millisecond
        // string parsed as a double.
        double duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            duration= Double.parseDouble(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
            // 读取失败时时长为0
        } finally {
            // The retriever is released on every path, success or failure; the IOException catch
            // covers release() signatures that declare it.
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
        return duration;
    }



    public static MediaInfo getMediaInfo(String path) {
        // Any failure, including a missing duration that makes parseDouble throw, prints the trace
        // and yields null, so callers must handle a null record. The other fields may be null,
        // because extractMetadata returns null for absent keys.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String mime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String date = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
            // Size uses unit code 3 of FileSizeUtil and is read only after setDataSource has
            // succeeded.
            double size = FileSizeUtil.getFileOrFilesSize(path, 3);
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setTitle(title);
            mediaInfo.setAlbum(album);
            mediaInfo.setMime(mime);
            mediaInfo.setArtist(artist);
            mediaInfo.setDuration(Double.parseDouble(duration));
            mediaInfo.setBitrate(bitrate);
            mediaInfo.setDate(date);
            mediaInfo.setSize(size);
            return mediaInfo;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
        return null;
    }
}
