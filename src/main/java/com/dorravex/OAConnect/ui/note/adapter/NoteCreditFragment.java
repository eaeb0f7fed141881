/*
 * Shows the credit documents of one archive in a list. onCreateView inflates once, reads archiveId
 * from the arguments and sends request code 1. networkCallBack parses the documents array into
 * noteList, builds a NoteCreditAdapter and hands the list to the hosting NoteAnyTimeActivity.
 * Tapping an item opens NoteAddCreditActivity for it, and a later AddCreditNoteEvent replaces that
 * item in place. The empty view's retry callback re-sends the same request.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.dorravex.OAConnect.model.eventbus.domain.contacts.AddCreditNoteEvent;
import com.dorravex.OAConnect.model.note.NoteCreditModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.dorravex.OAConnect.ui.note.NoteAnyTimeActivity;
import com.dorravex.OAConnect.ui.note.credit.NoteAddCreditActivity;
import com.dorravex.OAConnect.ui.note.parser.NoteParser;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 笔记资料fragment
 */

public class NoteCreditFragment extends BaseNetworkFragment implements CommonEmptyView.OnEmptyClickCallback, AdapterView.OnItemClickListener {
    private ListView listView;
    private CommonEmptyView emptyView;
    private List<NoteCreditModel> noteList;
    private NoteCreditAdapter adapter;
    private String archiveId;

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * The retry state is shown up front and stays until a non-empty list arrives. getArguments
     * must be non-null.
     */
    private void initArgsAndListeners() {
        emptyView.showRetry();
        emptyView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        Bundle bundle=getArguments();
        archiveId=bundle.getString("archiveId");
        LogUtils.info(initTag()+"---archiveId:"+archiveId);
    }

    private void requestCreditList(){
        JsonObject data = new JsonObject();
        data.addProperty("toArchiveId", archiveId);
        // Request code 1 routes the reply to networkCallBack; the body carries only toArchiveId.
        httpPost(1, "", IDataManager.getIRequest("103005", 1, data, null));
    }

    private void showCreditList(){
        // A null or empty result changes nothing and leaves the empty view as it was. A non-empty
        // one gets a new adapter each time.
        if(noteList!=null&&noteList.size()!=0){
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter=new NoteCreditAdapter(noteList);
            listView.setAdapter(adapter);
            ((NoteAnyTimeActivity)mContext).setCreditModels(noteList);
        }
    }

    private void initViewData() {
        requestCreditList();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        if(message.requestCode==1){
            IResponse result=message.result;
            if(result.r!=0){
                emptyView.showRetry();
                return ;
            }
            JsonArray creditArray=result.domains.getAsJsonArray("documents");
            noteList= NoteParser.getInstance().parseCreditList(creditArray);
            showCreditList();
        }
    }

    @Override
    public void onClickCallback() {
        requestCreditList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is kept across calls, so recreating the fragment's view reuses the inflated layout
        // without sending a second request.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_note_credit, container, false);
            listView=view.findViewById(R.id.note_credit_lv);
            emptyView= view.findViewById(R.id.ll_empty_view);
            initArgsAndListeners();
            initViewData();
        }
        breakParent();
        return view;
    }

    public void onEventMainThread(AddCreditNoteEvent event){
        if(event!=null&&event.noteModel!=null){
            LogUtils.info(initTag()+"---noteModel:"+event.noteModel.title);
            // The event's model is found in noteList by equals, so the list must be loaded and
            // contain it; otherwise indexOf returns -1 and set throws.
            noteList.set(noteList.indexOf(event.noteModel),event.noteModel);
            adapter.setListData(noteList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(mContext, NoteAddCreditActivity.class);
        intent.putExtra("archiveId",archiveId);
        // Passing the tapped model as an extra requires NoteCreditModel to be Serializable or
        // Parcelable; position indexes noteList directly.
        intent.putExtra("intent_credit_model_key",noteList.get(position));
        startActivity(intent);
    }
}
