/*
 * Lists companies in a drop-down popup, lets the user search them, and reports the chosen one. The
 * constructors only store data, so showAt must run first: initViews inflates the layout, sizes the
 * window and list, and wires this package's listener classes. Those listeners read and write the
 * shared package fields searchEdit, adapter, searchResults and searchMode. The adapter shows
 * either the full companies list or the search results, and the list height follows the row count
 * up to six rows. With stayOpen the popup stays open after a selection and shows the current
 * company name above the list.
 */
package com.dorravex.OAConnect.ui.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.LoginConfigDal;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class CompanyPopupWindow extends PopupWindow {

    private View contentView;
    /**
     * Used for inflation, colors and image loading; setWindowAlpha casts it to Activity, so it
     * must be an Activity there.
     */
    Context context;
    List<Company> companies;
    CompanyListAdapter adapter;
    ImageView clearButton;

    EditText searchEdit;
    private LinearLayout rootLayout;

    private ListView listView;
    /**
     * When true, a chosen company's title goes into the header, the popup is not dismissed, and
     * the root is narrowed to 70% of the screen.
     */
    boolean stayOpen;
    /**
     * Stays null until setOnCompanySelectedListener is called; while null, a row tap only hides
     * the keyboard and may dismiss.
     */
    OnCompanySelectedListener companySelectedListener;
    private LayoutInflater inflater;
    /**
     * Rebuilt on each search action; it holds the matches that are shown while searchMode is 1.
     */
    List<Company> searchResults;
    /**
     * 0 while the adapter shows companies and 1 while it shows searchResults; item clicks use it
     * to choose which list to read.
     */
    int searchMode;
    TextView companyNameView;
    /**
     * Name shown in the header; when selectedId is "0", rows are highlighted by matching this
     * title.
     */
    private String currentCompany;
    /**
     * Null with the four-argument constructor, and then no row is highlighted; "0" switches
     * highlighting to title matching.
     */
    protected String selectedId;

    /**
     * Row height in dp, used for each row and for the list height, so the two stay in step.
     */
    private static final int itemHeight = 48;


    /**
     * Zero offsets place the popup directly below the anchor, aligned to its left edge.
     */
    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);

    }

    /**
     * Gives the search listeners access to the private setListHeight; listView must already be
     * inflated by showAt.
     */
    static void updateListHeight(CompanyPopupWindow popup, int size) {
        popup.setListHeight(size);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);

            super.showAsDropDown(anchor, xoff, yoff);

        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Stores data only; no views exist until showAt, so fields such as searchEdit and adapter stay
     * null before then.
     */
    public CompanyPopupWindow(Context context, List<Company> companies, String currentCompany, boolean stayOpen) {
        super(context);
        this.context = context;
        this.companies = companies;
        this.currentCompany = currentCompany;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stayOpen = stayOpen;
    }

    /**
     * Each call inflates a fresh content view and wires the listeners again before showing the
     * popup under the anchor.
     */
    public void showAt(View anchorView) {
        initViews();
        showAsDropDown(anchorView);
    }


    /**
     * Views are looked up before setLayoutRight and setListHeight run, because both read the
     * layout params of those views.
     */
    private void initViews() {
        contentView = inflater.inflate(R.layout.popupwindow_mycompany, null);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.llRoot);
        companyNameView = (TextView) contentView.findViewById(R.id.companyName);
        companyNameView.setText(Html.fromHtml("<a href='andy://domain/path?params'>点我试试</a>"));
        //LinkMovementMethod增加可点击
        companyNameView.setMovementMethod(LinkMovementMethod.getInstance());
        View blankView = contentView.findViewById(R.id.blank1);
        View blankView2 = contentView.findViewById(R.id.blank2);
        companyNameView.setText(currentCompany);
        if (companies.size() > 1) {
            //可切换公司的时候显示下拉箭头提示
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_company_switch);
            // 这一步必须要做,否则不会显示
            drawable.setBounds(0, 0, DeviceUtil.dp2px(15), DeviceUtil.dp2px(15));
            //设置图片与文字间隔
            companyNameView.setCompoundDrawablePadding(DeviceUtil.dp2px(3));
            companyNameView.setCompoundDrawables(null, null, drawable, null); // 设置右图标
        }
        // The header and blank1 are shown only in stayOpen mode, and blank2 is hidden then; both
        // blanks close the popup.
        if (stayOpen) {
            companyNameView.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.VISIBLE);
            blankView2.setVisibility(View.GONE);
        }
        listView = (ListView) contentView.findViewById(R.id.mycompany_pop_listview);
        searchEdit = (EditText) contentView.findViewById(R.id.company_serach_edit);
        clearButton = (ImageView) contentView.findViewById(R.id.company_serach_del);

        blankView.setOnClickListener(new CloseClickListener(this));
        blankView2.setOnClickListener(new CloseButtonClickListener(this));
        // MATCH_PARENT width with WRAP_CONTENT height, so the list's own height limits how tall
        // the window grows.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutRight(rootLayout);
        this.setListHeight(companies.size());
        this.setContentView(contentView);
        // Focusable so the search box can take keyboard input; outside touches dismiss the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.DropMenuAnimation);

        // A non-null background, here fully transparent, is what lets outside touches and the back
        // key dismiss the window on older Android versions.
        this.setBackgroundDrawable(new ColorDrawable(0));

        // setCompanies keeps a reference to the list it is given; the search listeners later swap
        // companies and searchResults in and out of it.
        adapter = new CompanyListAdapter();
        adapter.setCompanies(companies);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CompanyItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));

        setOnDismissListener(new PopupDismissListener(this));
    }


    public CompanyPopupWindow(Context context, List<Company> companies, String currentCompany, boolean stayOpen, String selectedId) {
        super(context);
        this.context = context;
        this.companies = companies;
        this.currentCompany = currentCompany;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stayOpen = stayOpen;
        this.selectedId = selectedId;
    }

    /**
     * Height is itemHeight dp per row, capped at six rows: 3 companies give 144dp, 10 give 288dp,
     * and 0 gives a list of zero height.
     */
    private void setListHeight(int size) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (size >= 6) {
            //最多显示6条
            params.height = DeviceUtil.dp2px(itemHeight * 6);
        } else {
            params.height = DeviceUtil.dp2px(itemHeight * size);
        }
        listView.setLayoutParams(params);
    }

    /**
     * Casts the root's params to RelativeLayout.LayoutParams, so the root must sit in a
     * RelativeLayout. In stayOpen mode it becomes 70% of the screen width, right-aligned on the
     * drop background; a 1080px screen gives 756px, with the multiplication done before the
     * division.
     */
    private void setLayoutRight(LinearLayout llRoot) {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) llRoot.getLayoutParams();
        if (stayOpen) {
            linearParams.width = DeviceUtil.getScreenWidth() * 7 / 10;
            linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            llRoot.setBackgroundResource(R.drawable.bg_drop);
        }
        llRoot.setLayoutParams(linearParams);
    }

    public void setOnCompanySelectedListener(OnCompanySelectedListener l) {
        companySelectedListener = l;
    }


    /**
     * Receives the Company chosen in CompanyItemClickListener.
     */
    public interface OnCompanySelectedListener {
        void OnClick(Company company);
    }

    /**
     * Draws one row per company with a title, a selection mark and an icon; setCompanies swaps the
     * backing list and refreshes the rows.
     */
    public class CompanyListAdapter extends BaseAdapter {
        List<Company> companies;

        public void setCompanies(List<Company> companies) {
            this.companies = companies;
            notifyDataSetChanged();
        }


        public int getCount() {
            return companies.size();
        }

        public Object getItem(int position) {
            return companies.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A non-null convertView is reused through its ViewHolder tag, so every visual property is
         * set on each call, including the color and hidden mark for unselected rows.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.popmenu_company_list_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.titleView = (TextView) convertView.findViewById(butterknife.R.id.title);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
                holder.companyIcon = (ImageView) convertView.findViewById(R.id.iv_company);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Company company = companies.get(position);
            holder.titleView.setText(company.title);


            // A selectedId of "0" highlights the row whose title equals currentCompany; any other
            // non-empty selectedId highlights the row with that id.
            if ("0".equals(selectedId)) {
                if (!TextUtils.isEmpty(currentCompany) && currentCompany.equals(company.title)) {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
                    holder.selectedIcon.setVisibility(View.VISIBLE);

                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.selectedIcon.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(selectedId) && selectedId.equals(company.id)) {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.btn_orange1));
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.selectedIcon.setVisibility(View.GONE);
                }
            }


            // Type 2 uses a fixed icon, type 0 shows the logged-in user's head icon with a label
            // after the title, and other types load the company logo with a placeholder.
            if (company.getType() == 2) {
                holder.companyIcon.setImageResource(R.drawable.ic_create_organization);
            } else if (company.getType() == 0) {
                //私人
                ImageLoader.startRequestWithPlaceholder(Glide.with(context), LoginConfigDal.loadLoginConfig().getLoginUserInfo().getheadIcon(), R.drawable.me_default_icon).into(holder.companyIcon);
                // The label is appended after the title and styled gray at 10sp; a 4-character
                // title with a 2-character label gives spans over characters 4 to 6.
                String lable = context.getString(R.string.user_account);
                String group = holder.titleView.getText().toString() + lable;
                SpannableStringBuilder span = new SpannableStringBuilder(group);
                //账号改色
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cl_gray2)), group.length() - lable.length(), group.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //字号改小
                span.setSpan(new AbsoluteSizeSpan((int) DeviceUtil.sp2px(10)), group.length() - lable.length(), group.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(span);
            } else {
                //通用图片
                ImageLoader.startRequestWithPlaceholder(Glide.with(context), company.logo, R.drawable.contacts_organizations).into(holder.companyIcon);
            }

            // This fixed row height matches the itemHeight math in setListHeight.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(itemHeight)));
            return convertView;
        }


        class ViewHolder {
            TextView titleView;
            ImageView selectedIcon;
            ImageView companyIcon;
        }
    }


    /**
     * Changes the alpha of the host Activity's window; PopupDismissListener sets it back to 1.0
     * when the popup closes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }


}
