/*
 * Search screen for all types. On top of the base search it picks the server type list according
 * to the entry point that launched it, and it offers type buttons that each open
 * SearchMoreActivity for one type. The search_ears_number button shows only when the screen is
 * opened from H5. The type bar is hidden after each redraw of results, and server rows go ahead of
 * existing rows when searchType is the all-types list.
 */
package com.dorravex.OAConnect.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravex.OAConnect.model.search.SearchModel;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 全局搜索主界面（搜全部）。
 */
public class SearchActivity extends BaseSearchActivity {
    //类型数据
    @BindView(R.id.search_type_ll)
    LinearLayout search_type_ll;
    @BindView(R.id.search_ears_number)
    TextView search_ears_number;

    /**
     * The entry-point tag from the "from" extra; it defaults to SEARCH_ALL_FROM_MESSAGE.
     */
    protected String fromTag;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }


    @OnClick({R.id.search_organize_tv, R.id.search_contacts_tv, R.id.search_account_tv, R.id.search_goods_tv, R.id.search_knowledge_tv, R.id.search_news_tv, R.id.search_ears_number})
    @Override
    public void onViewClicked(View view) {
        // The base handler runs first for the delete and search ids; the ids below then open a
        // search limited to one type.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.search_organize_tv:
                startSearchMore("organization");
                break;
            case R.id.search_contacts_tv:
                startSearchMore("user");
                break;
            case R.id.search_account_tv:
                startSearchMore("public_account");
                break;
            case R.id.search_goods_tv:
                startSearchMore("product");
                break;
            case R.id.search_knowledge_tv:
                startSearchMore("answer");
                break;
            case R.id.search_news_tv:
                startSearchMore("news");
                break;
            case R.id.search_ears_number:
                startSearchMore("pig");
                break;
        }
    }


    /**
     * 启动搜索子页面
     *
     * @param searchType
     */
    private void startSearchMore(String searchType) {
        Intent intent = new Intent(mContext, SearchMoreActivity.class);
        intent.putExtra("i1", searchType);
        // The new screen gets the last searched key, not any live text still in the box, plus the
        // earsRequest from this screen's intent.
        intent.putExtra("i2", searchKey);
        intent.putExtra("Ears_Search_Data", earsRequest);
        startActivity(intent);

    }


    @Override
    protected void appendResults(List<SearchModel> searchModelList) {
        // For the all-types search, new rows go to the front; for example, a list [a, b] with new
        // rows [x] becomes [x, a, b].
        if ("product,shop,answer,expert,disease,news".equals(searchType)) {
            //搜全部时结果放到头部
            resultList.addAll(0, searchModelList);
        } else {
            resultList.addAll(searchModelList);
        }

    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        fromTag = getIntent().getStringExtra("from");
        LogUtils.info(initTag() + "---getIntentData--fromTag:" + fromTag);

        // The default keeps fromTag non-null, which the equals calls in buildSearchParams need,
        // and it selects the message type list.
        if (fromTag == null)
            fromTag = "SEARCH_ALL_FROM_MESSAGE";//默认不能传空，每次都默认走消息搜
    }

    @Override
    public void initView() {
        super.initView();

        // Only the H5 entry point shows the search_ears_number button.
        if ("SEARCH_ALL_FROM_H5".equals(fromTag)) {
            search_ears_number.setVisibility(View.VISIBLE);
        } else {
            //默认不显示
            search_ears_number.setVisibility(View.GONE);
        }
    }

    @Override
    protected JsonObject buildSearchParams() {
        JsonObject jsonObject = new JsonObject();
        String type;
        // The circle and message lists cover the same nine types in a different order; H5 adds pig
        // in front and sets companyId from earsRequest's farm id.
        if (fromTag.equals("SEARCH_ALL_FROM_CIRCLE")) {
            //从圈子搜索————搜联系人 群聊 公众号 商品 知识库 新闻资讯
            type = "news,answer,disease,product,shop,expert,user,room,public_account";

        } else if (fromTag.equals("SEARCH_ALL_FROM_H5")) {
            //从H5搜索————额外搜猪耳号
            jsonObject.addProperty("companyId", earsRequest.getFarmId());
            type = "pig,news,answer,disease,product,shop,expert,user,room,public_account";
        } else {
            //消息入口过来的默认————搜联系人 群聊 公众号 商品 知识库 新闻资讯
            type = "user,room,public_account,product,shop,news,answer,disease,expert";
        }

        jsonObject.addProperty("type", type);
        jsonObject.addProperty("keywords", searchKey);
        return jsonObject;
    }

    @Override
    protected void showTypeBar() {
        search_type_ll.setVisibility(View.VISIBLE);
    }

    @Override
    protected void refreshResultView() {
        super.refreshResultView();
        // Hidden after every redraw, including the empty case, so the type row stays hidden until
        // showTypeBar runs again.
        search_type_ll.setVisibility(View.GONE);
    }

}
