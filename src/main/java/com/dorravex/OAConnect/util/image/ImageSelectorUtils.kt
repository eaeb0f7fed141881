/*
 * Opens the Matisse media picker from an activity or fragment, offering either images only or
 * images and videos, and returns the picks through the caller's request code. The public entry
 * points choose the source and whether videos are allowed, then pass through chooseImageOrVideo to
 * chooseResource, which builds and launches the picker.
 */
package com.dorravex.OAConnect.util.image

import android.app.Activity
import androidx.fragment.app.Fragment
import com.dorravex.OAConnect.ui.GlobalApplication
import com.solvotro.yangyiniu.R
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.filter.ImageFilter
import com.zhihu.matisse.filter.VideoSizeFilter

object ImageSelectorUtils {

     const val DEFAULT_IMAGE_MAX_SIZE = 9;
     private const val DEFAULT_VIDEO_MAX_SIZE = 1;
     const val VIDEO_MAX_SIZE_15 = 15;
     const val VIDEO_MAX_SIZE_180 = 180;


     private fun chooseImageOrVideo(activity: Activity?, fragment: Fragment?, maxImage: Int, requestCode: Int, chooseVideo: Boolean, videoSize: Int = VIDEO_MAX_SIZE_180) {
          // Videos are offered only through chooseAll; both chooseOnlyImage overloads pass false
          // and get images alone.
          val set = if(chooseVideo) MimeType.ofAll() else MimeType.ofImage()
          chooseResource(activity, fragment, set, maxImage, requestCode, videoSize)
     }


     private fun chooseResource(activity: Activity?, fragment: Fragment?, typeSet: Set<MimeType>, maxImage: Int, requestCode: Int, videoSize: Int) {

          // An activity takes precedence over a fragment; if both are null the method returns
          // silently and no picker opens.
          val selecter = if (activity != null) {
               Matisse.from(activity)
          } else if (fragment != null) {
               Matisse.from(fragment)
          } else {
               return
          }

          selecter.choose(typeSet, true).apply {
               //showSingleMediaType
               showSingleMediaType(true)

               //最大数量
               maxSelectablePerMediaType(maxImage, DEFAULT_VIDEO_MAX_SIZE)

               //过滤器
               addFilter(ImageFilter())

               //视频大小
               addFilter(VideoSizeFilter(videoSize))

               // The grid size comes from resources through the application-wide context, so that
               // context must already be set before any picker opens.
               gridExpectedSize(GlobalApplication.globalContext.resources.getDimensionPixelSize(R.dimen.grid_expected_size))

               //预览界面
               showPreview(true)

               restrictOrientation(1)

               thumbnailScale(0.85f)

               //图片加载引擎
               imageEngine(GlideEngine())

               //视频从摄像头选取
               capture(true)

               //每次录制时长
               recordDuration(10)
               countable(true)
               // forResult starts the picker, so it stays last, after every option above is
               // applied.
               forResult(requestCode)
          }
     }

     fun chooseAll(activity: Activity?, maxImage: Int = DEFAULT_IMAGE_MAX_SIZE, requestCode: Int, videoSize: Int = VIDEO_MAX_SIZE_180) {
          chooseImageOrVideo(activity, null, maxImage, requestCode, true, videoSize)
     }

     fun chooseOnlyImage(activity: Activity?, maxImage: Int, requestCode: Int) {
          chooseImageOrVideo(activity, null, maxImage, requestCode, false)
     }

     @JvmStatic
     fun chooseOnlyImage(fragment: Fragment?, maxImage: Int, requestCode: Int) {
          chooseImageOrVideo(null, fragment, maxImage, requestCode, false)
     }

}
