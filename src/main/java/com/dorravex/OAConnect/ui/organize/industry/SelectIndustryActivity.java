/*
 * Lets the user pick industries from a two-level tree: rank-1 groups in one list, the highlighted
 * group's rank-2 industries in a second, and current picks in a horizontal strip. One network
 * request supplies the data. networkCallBack builds the groups, shows the first one and marks
 * picks passed in by the intent. Three lists back three adapters, and the listener classes in this
 * package call the package-private methods, each of which notifies the affected adapters after
 * changing a list. Confirm posts selectedIndustries on EventBus.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorravex.OAConnect.model.organize.Industry;
import com.dorravex.OAConnect.model.organize.IndustryGroup;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryActivity extends BaseNetWorkActivity {
    @BindView(R.id.rv_industry_selected)
    RecyclerView rvIndustrySelected;
    @BindView(R.id.rv_industry_group)
    RecyclerView rvIndustryGroup;
    @BindView(R.id.rv_industry_list)
    RecyclerView rvIndustryList;
    @BindView(R.id.tv_cancel_tips)
    TextView tvCancelTips;

    /**
     * Current picks, shown in the top strip and posted on confirm. It holds both single industries
     * and whole-group entries built by GroupChildClickListener; the two are told apart only by
     * tagId.
     */
    java.util.List<Industry> selectedIndustries = new ArrayList<>(5);
    /**
     * Rank-1 groups, each owning its rank-2 industries. populateGroups rebuilds this list.
     */
    java.util.List<IndustryGroup> groups = new ArrayList<>(10);
    /**
     * Holds the same Industry objects as the highlighted group, so flipping a flag here also
     * changes it inside groups and survives switching groups.
     */
    private java.util.List<Industry> visibleIndustries = new ArrayList<>(10);  // 选中组的所有行业

    private SelectedIndustryAdapter selectedAdapter;
    /**
     * Package-private so GroupChildClickListener can redraw a single row.
     */
    IndustryGroupAdapter groupAdapter;
    private IndustryListAdapter industryAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_industry;
    }

    @Override
    public void initView() {
        initTitleBarBtn("选择所在行业", "确定");
        bar_btn.setOnClickListener(new ConfirmClickListener(this));

        rvIndustrySelected.setNestedScrollingEnabled(false);
        rvIndustryGroup.setNestedScrollingEnabled(false);
        rvIndustryList.setNestedScrollingEnabled(false);
        rvIndustrySelected.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvIndustrySelected.addItemDecoration(new IndustryItemDecoration(this));
        selectedAdapter = new SelectedIndustryAdapter(R.layout.industry_selected_recycle_item, selectedIndustries);
        rvIndustrySelected.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new SelectedItemClickListener(this));

        rvIndustryGroup.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        groupAdapter = new IndustryGroupAdapter(R.layout.industry_group_recycle_item, groups);
        rvIndustryGroup.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new GroupItemClickListener(this));
        groupAdapter.setOnItemChildClickListener(new GroupChildClickListener(this));

        rvIndustryList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        industryAdapter = new IndustryListAdapter(R.layout.industry_list_recycle_item, visibleIndustries);
        rvIndustryList.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new IndustryItemClickListener(this));
        industryAdapter.setOnItemChildClickListener(new IndustryChildClickListener(this));
    }

    @Override
    public void initViewData() {
        // The request starts before the intent is read. Intent picks are only reflected in the
        // tree later, when markSelectedIndustries runs after the response.
        requestIndustries();
        Intent intent = getIntent();
        if (intent != null) {
            // Parcelable Industry list under "Selected_Industry". A missing extra leaves the
            // selection empty; this step does not notify selectedAdapter, and selectFirstGroup
            // does that later.
            ArrayList<Industry> intentSelects = intent.getParcelableArrayListExtra("Selected_Industry");
            if (intentSelects != null) {
                selectedIndustries.clear();
                selectedIndustries.addAll(intentSelects);
                updateCancelTipsVisibility();
            }
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Only request code 1, the one sent by requestIndustries, is handled here.
        if (msg.requestCode != 1) return;
        IResponse iResponse = msg.result;
        // Any r other than 0 is a failure: message m is toasted and all lists stay as they were.
        if (iResponse.r != 0) {
            ToastUtil.showToastLong(iResponse.m);
            return;
        }
        String lists = iResponse.domains.get("industrys").toString();
        List<Industry> allIndustries = JsonUtils.parseJsonArraySafe(lists, Industry.class);
        // Order matters: groups are built first, then the first group is shown and prior picks are
        // marked, then enable states are derived from those marks.
        populateGroups(allIndustries);
        selectFirstGroup();
        updateGroupEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void requestIndustries() {
        // Request code 1 is the one networkCallBack filters on.
        httpPost(1, "", IDataManager.getIRequest("103048", 1, null, null));
    }

    // 删除选中的行业
    void deselectIndustry(Industry industry) {
        // Clears the flag matching the removed tagId. If a group's own tagId matches, its
        // whole-group flag is cleared and the scan stops. Otherwise the group's industries are
        // searched, and the inner break leaves only the inner loop, so later groups are still
        // scanned.
        for (int i = 0; i < groups.size(); ++i) {
            IndustryGroup group = groups.get(i);
            if (group.getTagId().equals(industry.getTagId())) {
                group.setGroupSelected(false);
                groupAdapter.notifyDataSetChanged();
                break;
            }
            java.util.List<Industry> groupIndustries = group.getIndustries();
            for (int j = 0; j < groupIndustries.size(); j++) {
                Industry groupIndustry = groupIndustries.get(j);
                if (industry.getTagId().equals(groupIndustry.getTagId())) {
                    groupIndustry.setSelected(false);
                    industryAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        // The object comes from selectedIndustries itself when called by
        // SelectedItemClickListener, so it is found and removed.
        selectedIndustries.remove(industry);
        selectedAdapter.notifyDataSetChanged();

        updateCancelTipsVisibility();
        // Re-enables a group's checkbox once none of its industries remain selected.
        updateGroupEnabled();
    }

    // 选择组，同时显示组内的所有行业
    final void selectGroup(int position) {
        java.util.List<IndustryGroup> groups = this.groups;
        // Row highlight (isSelected) is separate from the whole-group check (isGroupSelected).
        // Clearing every highlight first keeps exactly one group highlighted.
        for (IndustryGroup pIndustry : groups) {
            pIndustry.setSelected(false);
        }
        IndustryGroup industry = groups.get(position);
        industry.setSelected(true);
        groupAdapter.notifyDataSetChanged();

        visibleIndustries.clear();
        // The group's own Industry objects are added, not copies, so their selected flags carry
        // over.
        visibleIndustries.addAll(industry.getIndustries());
        industryAdapter.notifyDataSetChanged();
    }

    // 反选中行业清单的行业名单时，需要记录已选中行业
    final void toggleIndustry(int position) {
        // The position indexes visibleIndustries, the list the industry adapter shows.
        Industry industry = visibleIndustries.get(position);
        industry.setSelected(!industry.isSelected());
        industryAdapter.notifyItemChanged(position);
        // Recomputed right after the flag flips, so the parent group's checkbox is disabled while
        // any of its industries is checked.
        updateGroupEnabled();
        toggleSelectedIndustry(industry);
    }

    // 已选列表中有相同 tagId 的行业则移除，否则添加
    final void toggleSelectedIndustry(Industry industry) {
        // Removing inside the for-each is followed at once by return, so the iterator is never
        // advanced after the change. For example, a first tap on tagId 7 adds it, and a second tap
        // finds tagId 7 and removes it.
        for (Industry selectedIndustry : selectedIndustries) {
            if (selectedIndustry.getTagId().equals(industry.getTagId())) {
                selectedIndustries.remove(selectedIndustry);
                selectedAdapter.notifyDataSetChanged();
                updateCancelTipsVisibility();
                return;
            }
        }

        selectedIndustries.add(industry);
        selectedAdapter.notifyDataSetChanged();
        // Brings the newly added entry, the last item, into view in the horizontal strip.
        rvIndustrySelected.scrollToPosition(selectedAdapter.getItemCount() - 1);
        updateCancelTipsVisibility();
    }

    // 组未被整体选中且组内有行业被选中时，该组不可选
    private void updateGroupEnabled() {
        java.util.List<IndustryGroup> groups = this.groups;
        // Example: a group that is not whole-selected, with 1 of its 3 industries checked, becomes
        // disabled. A whole-selected group stays enabled so it can be unchecked.
        for (IndustryGroup group : groups) {
            boolean enable = true;
            java.util.List<Industry> groupIndustries = group.getIndustries();
            if (!group.isGroupSelected()) {
                for (Industry groupIndustry : groupIndustries) {
                    if (!groupIndustry.isSelected()) continue;
                    enable = false;
                    break;
                }
            }
            group.setEnable(enable);
        }
        groupAdapter.notifyDataSetChanged();
    }

    private void selectFirstGroup() {
        // An empty response leaves all lists untouched.
        if (groups.size() == 0) return;
        IndustryGroup industry = groups.get(0);
        industry.setSelected(true);
        visibleIndustries.clear();
        visibleIndustries.addAll(industry.getIndustries());

        // Also notifies selectedAdapter, which is what first shows the picks copied from the
        // intent.
        selectedAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        industryAdapter.notifyDataSetChanged();
        markSelectedIndustries();
    }

    private void markSelectedIndustries() {
        // Nothing to mark when there are no picks or no groups.
        if (selectedIndustries.size() == 0 || groups.size() == 0) return;
        for (int i = 0; i < selectedIndustries.size(); i++) {
            Industry selectedIndustry = selectedIndustries.get(i);
            String tagId = selectedIndustry.getTagId();
            for (int j = 0; j < groups.size(); j++) {
                IndustryGroup industryGroup = groups.get(j);
                // A tagId may match a group (a whole-group pick) or an industry in any group.
                // There is no break, so every match across all groups is marked.
                if (tagId.equals(industryGroup.getTagId())) {
                    industryGroup.setGroupSelected(true);
                }

                for (int k = 0; k < industryGroup.getIndustries().size(); k++) {
                    Industry industry = industryGroup.getIndustries().get(k);
                    if (tagId.equals(industry.getTagId())) {
                        industry.setSelected(true);
                    }
                }
            }
        }
        groupAdapter.notifyDataSetChanged();
        industryAdapter.notifyDataSetChanged();
    }

    // 有数据的行业，标签才有必要显示
    private void updateCancelTipsVisibility() {
        if (selectedIndustries.size() == 0)
            tvCancelTips.setVisibility(View.GONE);
        else tvCancelTips.setVisibility(View.VISIBLE);
    }

    private void populateGroups(List<Industry> danceStyleBeans) {
        // A null or empty parse result keeps the previous groups.
        if (danceStyleBeans == null || danceStyleBeans.size() == 0) return;
        groups.clear();
        java.util.List<Industry> rank2List = new ArrayList<>();
        for (Industry industry : danceStyleBeans) {
            // Rank 1 becomes a group via cloneToGroup and rank 2 is collected as a child; any
            // other rank is dropped.
            if (1 == industry.getiRank()) {
                groups.add(industry.cloneToGroup());
            } else if (2 == industry.getiRank()) {
                rank2List.add(industry);
            }
        }

        // A child is attached to every group whose tagId equals its PID, in response order. A
        // rank-2 item whose PID matches no group is never shown.
        for (IndustryGroup group : groups) {
            for (Industry industry : rank2List) {
                if (group.getTagId().equals(industry.getPID())) {
                    group.getIndustries().add(industry);
                }
            }
        }
    }

    class IndustryGroupAdapter extends BaseQuickAdapter<IndustryGroup, BaseViewHolder> {

        IndustryGroupAdapter(int layoutResId, @NonNull List<IndustryGroup> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndustryGroup industry) {
            RelativeLayout parentLayout = helper.getView(R.id.rl_group_parent);
            CheckBox checkBox = helper.getView(R.id.cb_industry_group);
            // Disabled wins over whole-group selected, which wins over normal, when choosing the
            // checkbox background.
            if (!industry.isEnable()) {
                checkBox.setBackgroundResource(R.drawable.industry_cb_enable);
            } else if (industry.isGroupSelected()) {
                checkBox.setBackgroundResource(R.drawable.industry_cb_selected);
            } else {
                checkBox.setBackgroundResource(R.drawable.industry_cb_normal);
            }
            checkBox.setEnabled(industry.isEnable());

            TextView groupTitleView = helper.getView(R.id.tv_industry_group_name);
            // Highlights the row and turns the name orange only for the group shown in the
            // industry list.
            parentLayout.setSelected(industry.isSelected());
            if (industry.isSelected()) {
                groupTitleView.setTextColor(mContext.getResources().getColor(R.color.btn_orange1));
            } else {
                groupTitleView.setTextColor(mContext.getResources().getColor(R.color.black_common));
            }
            groupTitleView.setText(industry.getTagName());
            // Routes checkbox taps to GroupChildClickListener; taps on the rest of the row go to
            // GroupItemClickListener.
            helper.addOnClickListener(R.id.cb_industry_group);
        }
    }

    class IndustryListAdapter extends BaseQuickAdapter<Industry, BaseViewHolder> {

        IndustryListAdapter(int layoutResId, @NonNull List<Industry> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Industry item) {
            helper.setText(R.id.tv_industry_name, item.getTagName());
            CheckBox checkBox = helper.getView(R.id.cb_industry);
            // Redrawn from the model flag, so notifyItemChanged after a toggle keeps the checkbox
            // in step.
            checkBox.setChecked(item.isSelected());
            // Checkbox taps go to IndustryChildClickListener and row taps to
            // IndustryItemClickListener; both toggle the same item.
            helper.addOnClickListener(R.id.cb_industry);
        }
    }

    class SelectedIndustryAdapter extends BaseQuickAdapter<Industry, BaseViewHolder> {

        SelectedIndustryAdapter(int layoutResId, @NonNull List<Industry> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Industry item) {
            // Only the name is shown; SelectedItemClickListener removes the entry on tap.
            helper.setText(R.id.tv_industry_selected, item.getTagName());
        }
    }
}
