/*
 * Shows a tutorial of four courses in two panes: a detail pane with one course's title, text and
 * image, and a catalog list of the course titles. The constructor inflates the layout, finds the
 * views and builds the course list. It pairs two string arrays with drawable ids by position and
 * then shows the course at index 0. The right button steps to the next course and wraps to the
 * first after the last. The left button switches to the catalog, and tapping a catalog row shows
 * that course and switches back to the detail pane. index and showDetail are the shared state that
 * these handlers read and change.
 */
package com.dorravex.OAConnect.view.dialog.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class CourseDialog extends BaseDialog implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

    //region Fields

    private ArrayList<ServiceCourseModel> courses;
    /**
     * True while the detail pane is visible and false while the catalog is; setDetailVisible keeps
     * the two layouts opposite.
     */
    private boolean  showDetail = true;
    private ImageView closeButton;
    private ImageView courseImage;
    /**
     * Position in courses of the course shown in the detail pane.
     */
    private int      index      = 0;
    /**
     * Matched to the course_title and course_detail arrays by position: initList gives course i
     * the image imageIds[i].
     */
    private Integer[] imageIds = {R.drawable.tutorial1, R.drawable.tutorial2, R.drawable.tutorial3, R.drawable.tutorial4};
    private LinearLayout detailLayout;
    private ListView     listView;
    private LinearLayout catalogLayout;
    private TextView     titleView;
    private TextView     detailView;
    private Button       leftButton;
    private Button       rightButton;

    //endregion

    //region Constructors

    public CourseDialog(Context context) {
        super(context, R.style.dialog_common_transparent);

        courses = new ArrayList();
        view = inflater.inflate(R.layout.dialog_service_course, null);

        findViews(view);
        initList();
    }

    //endregion

    //region Other methods

    private void findViews(View v) {

        closeButton = (ImageView)    v.findViewById(R.id.dialog_close);
        detailLayout = (LinearLayout)v.findViewById(R.id.course_detail_ll);
        courseImage = (ImageView)    v.findViewById(R.id.course_iv);
        titleView = (TextView)       v.findViewById(R.id.title);
        detailView = (TextView)      v.findViewById(R.id.course_detail_tv);
        leftButton = (Button)        v.findViewById(R.id.course_left_btn);
        rightButton = (Button)       v.findViewById(R.id.course_right_btn);
        catalogLayout = (LinearLayout) v.findViewById(R.id.course_catalog_ll);
        listView = (ListView)          v.findViewById(R.id.listview);

        setDetailVisible(showDetail);

        // The bitmap is decoded only to read its size, so the image view keeps the picture's
        // aspect ratio. For example, with width 840 px and a 600 x 900 bitmap, the height is 840 *
        // 900 / 600 = 1260 px. Multiplying before dividing keeps the integer result from losing
        // precision early.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tutorial1);
        ViewGroup.LayoutParams params = courseImage.getLayoutParams();
        params.width = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(80);
        params.height = params.width * bitmap.getHeight() / bitmap.getWidth();
        courseImage.setLayoutParams(params);
    }

    private void showCourse() {

        ServiceCourseModel sc = courses.get(index);
        titleView.setText(sc.courseTitle);
        detailView.setText(sc.courseDetail);
        courseImage.setImageResource(sc.courseImage);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.course_left_btn:
                showDetail = false;
                setDetailVisible(showDetail);
                break;
            case R.id.course_right_btn:
                // Cycles 0 → 1 → 2 → 3 → 0. The wrap point 3 matches the four entries in imageIds.
                index = index == 3 ? 0 : ++index;
                showCourse();
                break;
            case R.id.dialog_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Makes the dialog window 60 dp narrower than the screen, which is 20 dp wider than the 80
        // dp inset used for the course image.
        params.width = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(60) ;
        getWindow().setAttributes(params);
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {

        // The list position matches the index in courses, because initList adds the titles and the
        // courses in the same order.
        index = i;
        showCourse();
        showDetail = true;
        setDetailVisible(showDetail);
    }

    public void setDetailVisible(boolean show) {

        detailLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        catalogLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void initList() {

        List<String> titles = new ArrayList();

        // courses is created empty just before this call in the constructor, so the list is always
        // built here.
        if (courses.size() == 0) {
            String[] title = mContext.getResources().getStringArray(R.array.course_title);
            String[] detail = mContext.getResources().getStringArray(R.array.course_detail);

            for (int i = 0; i < title.length; i++) {
                ServiceCourseModel sc = new ServiceCourseModel();
                sc.courseTitle = title[i];
                sc.courseDetail = detail[i];
                // Each title needs an entry at the same position in the detail array and in
                // imageIds.
                sc.courseImage = imageIds[i];
                courses.add(sc);

                titles.add(title[i]);
            }
        }

        CourseTitleAdapter adapter = new CourseTitleAdapter(titles);
        listView.setAdapter(adapter);
        // Fills the detail pane with course 0, so the dialog opens on the first course.
        showCourse();

        closeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    //endregion

    //region Inner classes

    class CourseTitleAdapter extends ListBaseAdapter<String> {

        public CourseTitleAdapter(List<String> list) {
            super(list);
        }

        @Override
        public void setData(BaseViewHolder helper, String item, int paramInt) {

            TextView titleView = (TextView) helper.getView(R.id.text);
            titleView.setText(item);
        }

        @Override
        public int getLayout() {
            return R.layout.item_center_text;
        }
    }

    //endregion
}
