/*
 * Supplies the main page's skin: resource ids for tab icons and the header background, plus
 * toolbar and tab text colors that switch with a festival window. A single lazily built instance
 * parses the window and picture start times into static second values in its constructor and
 * caches whether now falls inside the window. The getters read that cached flag, so it only
 * changes when checkFestivalDay runs again. The static helpers recolor title bar icons and text
 * white, and setNewYearTheme sizes a header view, pads it under the status bar and picks its
 * background from the flag.
 */
package com.dorravex.OAConnect.common.skin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.view.titlebar.MainPageTitleBar;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 皮肤管理者
 *
 */
public class SkinManger extends BaseDao implements ISkinInfo {

    public static final String TAG = "SkinManger";

    /**
     * Created on the first getInstance call and then reused.
     */
    private static SkinManger instance;


    /**
     * Epoch seconds that start at class-load time and are overwritten by each constructor run. If
     * parsing fails they keep their last value, and equal start and stop make the festival check
     * false.
     */
    private static long TIME_FESTIVAL_START = System.currentTimeMillis() / 1000;
    private static long TIME_FESTIVAL_STOP = System.currentTimeMillis() / 1000;

    private int[] select518 = new int[]{};
    private int[] normal518 = new int[]{};

    /**
     * Parsed with festival_date_format. Parsing with a ParsePosition returns null on a mismatch
     * instead of throwing, so the later getTime call throws a NullPointerException that the
     * constructor's catch handles.
     */
    private String festivalStart = "2019-05-6 00:00:00";
    private String festivalStop = "2019-06-17 00:00:00";
    private String picStart = "2019-05-13 00:00:00";

    /**
     * Seconds in a day, because every time here is kept in seconds, not milliseconds.
     */
    private static final long ONEDAY = 60 * 60 * 24;
    private String festival_date_format = "yyyy-MM-dd HH:mm:ss";

    private int[] pics_518 = new int[]{};

    /**
     * 如果为true，表示当前是节日时间
     */
    private boolean isFestivalDay;

    /**
     * Recomputes and caches the flag. The window is open at both ends, so the exact start or stop
     * second counts as outside.
     */
    public boolean checkFestivalDay() {
        long current = System.currentTimeMillis() / 1000;
        isFestivalDay = current > festivalDayStart() && current < festivalDayStop();

        return isFestivalDay;
    }


    /**
     * Tab drawables returned by the tab image getters whatever the festival flag is.
     */
    private int[] selectNormal = new int[]{R.drawable.tab_msg2, R.drawable.tab_circle2, R.drawable.tab_service2, R.drawable.tab_mall2, R.drawable.tab_me2};
    private int[] normalNormal = new int[]{R.drawable.tab_msg1, R.drawable.tab_circle1, R.drawable.tab_service1, R.drawable.tab_mall1, R.drawable.tab_me1};

    public SkinManger() {
        try {
            // Parses in the default time zone, then divides by 1000 to match the second-based
            // clock reads. The assignments run in order, so a failure on the first leaves the
            // later fields untouched.
            SimpleDateFormat formatter = new SimpleDateFormat(festival_date_format);
            TIME_FESTIVAL_START = formatter.parse(festivalStart, new ParsePosition(0)).getTime() / 1000;
            TIME_FESTIVAL_STOP = formatter.parse(festivalStop, new ParsePosition(0)).getTime() / 1000;
            TIME_PIC_START = formatter.parse(picStart, new ParsePosition(0)).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the flag is set even after a failed parse, using whatever bounds
            // the static fields then hold.
            checkFestivalDay();
        }

    }

    /**
     * The first call pays for date parsing and the flag check. Later calls return the same object,
     * and this method never refreshes its flag.
     */
    public static SkinManger getInstance() {
        if (instance == null) {
            instance = new SkinManger();
        }
        return instance;
    }

    @Override
    public long festivalDayStart() {
        return TIME_FESTIVAL_START;
    }

    @Override
    public long festivalDayStop() {
        return TIME_FESTIVAL_STOP;
    }

    /**
     * Set from picStart only once an instance is constructed, so the static isReplay518Dia sees
     * class-load time until then.
     */
    private static long TIME_PIC_START = System.currentTimeMillis() / 1000;
    private static final long TIME_2019_5_19 = 1558195200;

    /**
     * True only after the picture start, before the TIME_2019_5_19 cutoff, and when the stored
     * last_play_518_diolog value (0 if absent) differs from a value built from the current Date
     * fields. Nothing here writes that key, so repeated calls keep returning true until something
     * else stores it.
     */
    public static boolean isReplay518Dia() {

        long current = System.currentTimeMillis() / 1000;
        if (current > TIME_PIC_START) {
            long lastTime = ShareUtilMain.getLong("last_play_518_diolog", 0);

            // The deprecated Date(year, month, day) constructor gives local-midnight milliseconds
            // for those fields, which are then compared with the stored long.
            long date = new Date(new Date().getYear(), new Date().getMonth(), new Date().getDay()).getTime();
            Log.d(TAG, new Date().getYear() + ", " + new Date().getMonth() + "," + new Date().getDay() + date);

            if (date != lastTime && current < TIME_2019_5_19) {
                return true;
            }
        }

        return false;
    }

    /**
     * Day index since the picture start, cycling over six entries. Example: 7 days and 3 hours
     * after the start gives 7 % 6 = 1. pics_518 must hold six ids or none, which gives 0.
     */
    public int get518Pic() {
        long current = System.currentTimeMillis() / 1000;
        long end = current - TIME_PIC_START;
        long count = end / ONEDAY % 6;
        Log.d(TAG, count + "");
        if (pics_518.length == 0) {
            return 0;
        }
        return pics_518[(int) count];
    }

    @Override
    public int getMainHeadBackgroundImage() {
        return R.drawable.bg_top;
    }

    @Override
    public int getMainToolBarBackgroundColor() {
        // Depends on the cached flag, so crossing the window while the app runs does not change
        // the color until checkFestivalDay is called.
        return ContextCompat.getColor(AppContext.getApplication(), isFestivalDay() ? R.color.main_toolbar_festival_color : R.color.main_toolbar_default_color);
    }

    @Override
    public int[] getTabSelectImage() {

        // Returns the field array itself, so a caller that writes into it changes what later
        // callers get.
        return selectNormal;
    }

    @Override
    public int[] getTabNormalImage() {
        return normalNormal;
    }

    @Override
    public int getTabSelectTextColor() {
        return isFestivalDay() ? ContextCompat.getColor(AppContext.getApplication(), R.color.white) : ContextCompat.getColor(AppContext.getApplication(), R.color.theme);
    }

    @Override
    public int getTabNormalTextColor() {
        return isFestivalDay() ? ContextCompat.getColor(AppContext.getApplication(), R.color.white) : ContextCompat.getColor(AppContext.getApplication(), R.color.cl_gray2);
    }

    @Override
    public boolean isFestivalDay() {
        return isFestivalDay;
    }

    public void setMainTitleBar(ViewGroup viewGroup) {
        changeColor(viewGroup);
    }

    /**
     * Always paints white, whatever the festival flag. The MainPageTitleBar test comes first, so
     * such a bar takes that branch even if it also extends a later layout type. Each lookup is
     * null-checked, so layouts without an id are skipped.
     */
    public static void changeColor(View viewGroup) {
        int color = GlobalApplication.globalContext.getResources().getColor(R.color.white);
        if (viewGroup instanceof MainPageTitleBar) {
            ImageView icon_search = viewGroup.findViewById(R.id.icon_search);
            ImageView icon_add = viewGroup.findViewById(R.id.icon_add);
            TextView tv_title = viewGroup.findViewById(R.id.tv_title);
            if (icon_search != null) {
                drawableTint(R.drawable.ic_search, icon_search);
            }
            if (icon_add != null) {
                drawableTint(R.drawable.ic_add, icon_add);
            }
            if (tv_title != null) {
                tv_title.setTextColor(color);
            }

        } else if (viewGroup instanceof RelativeLayout) {
            ImageView icon_search = viewGroup.findViewById(R.id.icon_search);
            ImageView icon_add = viewGroup.findViewById(R.id.icon_add);
            ImageView icon_tutorial = viewGroup.findViewById(R.id.icon_tutorial);
            TextView company_name = viewGroup.findViewById(R.id.company_name);
            ImageView ic_dropdown = viewGroup.findViewById(R.id.ic_dropdown);
            if (icon_search != null) {
                drawableTint(R.drawable.ic_search, icon_search);
            }
            if (icon_add != null) {
                drawableTint(R.drawable.ic_add, icon_add);
            }
            if (icon_tutorial != null) {
                drawableTint(R.drawable.ic_tutorial, icon_tutorial);
            }
            if (company_name != null) {
                company_name.setTextColor(color);
            }
            if (ic_dropdown != null) {
                drawableTint(R.drawable.ic_company_switch, ic_dropdown);
            }

        } else if (viewGroup instanceof FrameLayout) {
            ImageView icon_qrcode = viewGroup.findViewById(R.id.icon_qrcode);
            TextView tv_me_set = viewGroup.findViewById(R.id.tv_me_set);
            TextView me_user_name = viewGroup.findViewById(R.id.me_user_name);
            if (icon_qrcode != null) {
                drawableTint(R.drawable.me_qrcode, icon_qrcode);
            }
            if (tv_me_set != null) {
                tv_me_set.setTextColor(color);
            }
            if (me_user_name != null) {
                me_user_name.setTextColor(color);
            }

        }


    }

    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color, so the icon becomes a white
     * silhouette on a transparent bitmap of the same size and config. If BitmapFactory cannot
     * decode the resource it returns null and the view is left unchanged.
     */
    public static void drawableTint(int resId, ImageView imageView) {
        Resources resources = GlobalApplication.globalContext.getResources();
        //待着色的图片
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap != null) {
            Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            //创建着色画布
            Canvas canvas = new Canvas(mutableBitmap);
            //创建着色画笔
            Paint paint = new Paint();
            //着色
            paint.setColorFilter(new PorterDuffColorFilter(GlobalApplication.globalContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
            //把原图从左上角（0，0）开始画到画布上
            canvas.drawBitmap(bitmap, 0, 0, paint);
            //把着色后的图片放到imageView中
            imageView.setImageBitmap(mutableBitmap);
        }

    }

    /**
     * 设置新年皮肤
     *
     * @param isBitmap       true, 设置分层背景; false， 高度小于160时直接设置背景图片
     */
    public void setNewYearTheme(View view, int height, boolean isHaveStateBar, boolean isBitmap) {
        // Icons and text are whitened first, whatever the festival flag.
        changeColor(view);
        // The cast requires the view to sit in a RelativeLayout; any other parent's params throw
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // height is in dp. On Lollipop and later the status bar height is added and also used as
        // top padding, so content stays below it. Example: dp2px(height)=150 and a 72 px status
        // bar give a 222 px view with 72 px top padding.
        int dp2px = DeviceUtil.dp2px(height);
        int statusBarHeight = DeviceUtil.getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dp2px += statusBarHeight;
        }
        params.height = dp2px;
        view.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setPadding(0, statusBarHeight, 0, 0);
        }

        if (isFestivalDay()) {
            //设置新年新封面
            int full = DeviceUtil.dp2px(10.0F);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                full = DeviceUtil.getStatusBarHeight() + DeviceUtil.dp2px(10.0F);
            }
            if (isBitmap) {
                Drawable[] drawables = new Drawable[2];
                drawables[0] = ContextCompat.getDrawable(GlobalApplication.globalContext, getMainHeadBackgroundImage());
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                // Continuing the example with dp2px(10)=30: full = 72 + 30 = 102 and bottom = 222
                // - 102 - 78 = 42, which leaves a 78 px band for layer 1.
                int bottom = dp2px - full - 78;
                Log.d(TAG, "top:" + full + ",bottom:" + bottom);
                layerDrawable.setLayerInset(1, 0, full, 0, bottom);
                view.setBackground(layerDrawable);
            } else {
                // At 160 dp or more the existing background stays in place.
                if (height < 160) {
                    //这里动态设置背景图片
                    view.setBackground(ContextCompat.getDrawable(GlobalApplication.globalContext, getMainHeadBackgroundImage()));
                }
            }

        } else {

            // Outside the festival the background is set only when isHaveStateBar is true;
            // otherwise it is left unchanged.
            if (isHaveStateBar) {
                view.setBackgroundResource(getMainHeadBackgroundImage());
            }

        }
    }
}
