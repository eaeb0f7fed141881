/*
 * Abstract list screen where a subclass supplies the rows and handles clicks. initViewData fills
 * mListData from getLocalData and wraps it in an inner adapter whose row binding calls back into
 * showListData. The activity itself is registered as the item-click listener, so subclasses must
 * implement onItemClick. initView must run before initViewData, because mListView is looked up
 * there.
 */
package com.dorravex.OAConnect.base.view.select;

import android.widget.AdapterView;
import android.widget.ListView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.base.view.BaseNetWorkToolBarActivity;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSingleSelectContactActivity<T> extends BaseNetWorkToolBarActivity
        implements AdapterView.OnItemClickListener
{

    public ListView           mListView;
    private SingleSelectAdapter     mAdapter;
    /**
     * Starts empty. The same list object is handed to the adapter constructor.
     */
    protected List<T> mListData = new ArrayList();

    @Override
    public void initView()
    {
        super.initView();
        mListView = findViewById(R.id.listview);
    }

    @Override
    public void initViewData()
    {
        super.initViewData();
        // addAll appends, so any items already in mListData stay ahead of the local data.
        mListData.addAll(getLocalData());
        mAdapter = new SingleSelectAdapter(mListData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }
    @Override
    public int getToolBarLayoutId()
    {
        return R.layout.common_title;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.listview_match_layout;
    }
    public abstract List<T> getLocalData();
    public abstract void showListData(BaseViewHolder item,T bean,int position);

    /**
     * Non-static inner class, so setData can call the enclosing activity's abstract showListData.
     */
    public class SingleSelectAdapter extends ListBaseAdapter<T>
    {
        public SingleSelectAdapter(List<T> dataArray)
        {
            super(dataArray);
        }

        @Override
        public void setData(BaseViewHolder item, T bean, int position)
        {
            showListData(item,bean,position);
        }

        @Override
        public int getLayout()
        {
            return R.layout.chat_room_list_item_v2;
        }
    }



}
