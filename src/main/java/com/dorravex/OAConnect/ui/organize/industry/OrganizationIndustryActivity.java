/*
 * Shows a single-choice list of organisation industries read from two string-array resources and
 * returns the tapped one to the caller. initData copies the names into a list for the adapter and
 * keeps the ids as an array. A tap puts the id and the name at the same position into the result
 * intent, then finishes.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class OrganizationIndustryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private IndustryNameAdapter adapter;
    private ArrayList<String> industryNames;
    /**
     * Parallel to industryNames by index. The two resource arrays must have the same length and
     * order, or a tap returns a mismatched or out-of-range id.
     */
    private String[] industryIds;// id资源数据

    private void findView(){
        listView = (ListView) findViewById(R.id.listview);
    }

    private void initData(){
        industryNames = new ArrayList<>();
        String[] id_res = getResources().getStringArray(R.array.organize_industry_id);// id资源数据
        this.industryIds = id_res;
        String[] name_res = getResources().getStringArray(R.array.organize_industry);// 显示名字资源数据

        for (String name: name_res){
            industryNames.add(name);// 添加数据
        }

        adapter = new IndustryNameAdapter(industryNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Reuses the note-credit item layout: the title view shows the industry name and the
     * description view is hidden.
     */
    class IndustryNameAdapter extends ListBaseAdapter<String>{

        public IndustryNameAdapter(List<String> dataList) {
            super(dataList);
        }

        @Override
        public void setData(BaseViewHolder holder, String item, int position) {
            TextView textView = holder.getView(R.id.note_credit_title);
            textView.setText(item);

            holder.getView(R.id.note_credit_desc).setVisibility(View.GONE);
        }

        @Override
        public int getLayout() {
            return R.layout.item_note_credit;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_industry_activity);
        initTitleBar(getString(R.string.select_organize_industry),null);

        // findView must run first, because initData attaches the adapter and click listener to
        // listView.
        findView();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller reads these two extras by key and must check for result code 3000.
        Intent intent = new Intent();
        intent.putExtra("intent_organize_industry_id", industryIds[position]);
        intent.putExtra("intent_organize_industry_name", industryNames.get(position));

        setResult(3000, intent);
        finish();
    }
}
