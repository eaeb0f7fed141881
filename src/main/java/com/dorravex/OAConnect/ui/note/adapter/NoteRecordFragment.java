/*
 * Lists one archive's notes with cached-first loading, paging and deletion. initData shows notes
 * from NoteAnyTimeDao, then requests the first page. networkCallBack handles request code 1
 * (pages) and code 2 (deletes), with loadMode choosing between replacing and appending and
 * lastNoteId as the paging cursor. onNoteClick starts a delete and remembers selectedNote for the
 * reply. Event-bus handlers prepend new notes and replace a note whose local video path changed.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.cache.contact.NoteAnyTimeDao;

import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.contacts.AddNoteEvent;
import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.fragment.RefreshListFragment;
import com.dorravex.OAConnect.ui.note.parser.NoteParser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 笔记记录列表fragment
 */

public class NoteRecordFragment extends RefreshListFragment implements NoteAnyTimeAdapter.OnNoteActionListener, CommonEmptyView.OnEmptyClickCallback {
    private ListView listView;
    private String archiveId;
    private List<NoteAnyTimeModel> noteList;
    private NoteAnyTimeAdapter adapter;
    /**
     * Paging cursor: the noteId of the last note in noteList, sent as rid. An empty value means
     * the first page.
     */
    private String lastNoteId = "";
    /**
     * 0 replaces the list and 2 appends a page. Pull-to-refresh sets 1 but sends no request, so a
     * reply arriving then matches neither branch.
     */
    private int loadMode = 0;
    /**
     * Ensures the footer is added only once; it is reset when a delete drops the list below 4
     * notes.
     */
    private boolean footerAdded = false;
    private View footerView;
    /**
     * The note whose delete request is pending; it is read when the request code 2 reply arrives.
     */
    private NoteAnyTimeModel selectedNote;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_note_record;
    }

    @Override
    public boolean isOpenViewState() {
        return true;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    private void requestNotes(String lastNoteId){
        JsonObject data=new JsonObject();
        data.addProperty("toArchiveId",archiveId);
        if(!TextUtils.isEmpty(lastNoteId)){
            data.addProperty("rid", lastNoteId);
        }
        httpPost(1, "", IDataManager.getIRequest("103003", 1, data, null));
    }

    /**
     * Ends paging: it disables load-more and appends a fixed footer showing the
     * pull_to_load_more_complete text. Repeated calls return at once.
     */
    private void addLoadMoreFooter() {
        if (footerAdded) {
            return;
        }
        getRefreshLayout().setEnableLoadMore(false);
        footerView = View.inflate(mContext, R.layout.pull_to_refresh_footer, null);
        TextView loadMoreTv = footerView.findViewById(R.id.tv_load_more);
        LinearLayout footerLay = footerView.findViewById(R.id.result_footer);
        loadMoreTv.setText(getString(R.string.pull_to_load_more_complete));
        footerLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_common));
        listView.addFooterView(footerView);
        footerAdded = true;
    }

    @Override
    public void initData() {
        super.initData();
        // Cached notes appear before the network reply. initView must have run first, because
        // archiveId and listView are set there.
        noteList= NoteAnyTimeDao.getInstance().getRecentNotes(archiveId);
        if (noteList==null){
            noteList=new ArrayList<>();
        }
        adapter=new NoteAnyTimeAdapter(mContext,noteList);
        adapter.setOnNoteActionListener(this);
        listView.setAdapter(adapter);
        requestNotes("");
    }

    @Override
    public void initView() {
        super.initView();
        listView=(ListView) view.findViewById(R.id.listview);
        Bundle bundle=getArguments();
        archiveId=bundle.getString("archiveId");
        LogUtils.info(initTag()+"---archiveId:"+archiveId);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        switch (message.requestCode){
            case 1:
                stopRefreshing();
                IResponse result=message.result;
                if(result.r!=0){
                    // On failure with nothing shown, the error view appears; if notes are already
                    // shown, they stay and the server message m is toasted.
                    if(noteList.size()==0){
                        showErrorView();
                    }else {
                        showContentView();
                        ToastUtil.showToastShort(message.result.m);
                    }
                    return ;
                }
                JsonArray documentsArray=result.domains.getAsJsonArray("documents");
                List<NoteAnyTimeModel> listData = NoteParser.getInstance().parseNoteList(documentsArray, archiveId);
                LogUtils.info(initTag()+"---networkCallBack--listData.size:"+listData.size());
                // A page of fewer than 10 items is treated as the last, so load-more is turned
                // off.
                if (listData.size() < 10) {
                    getRefreshLayout().setEnableLoadMore(false);
                }
                switch (loadMode){
                    case 0:
                        // Local video paths are carried over from the old list before it is
                        // replaced and saved to the DAO.
                        listData=mergeVideoPaths(noteList,listData);
                        noteList=listData;
                        NoteAnyTimeDao.getInstance().saveNotes(noteList);
                        // Footer rule: 4 to 9 notes get the end footer. With 3, none is added;
                        // with 10, load-more stays enabled.
                        if(noteList.size()>=4&&noteList.size()<10){
                            addLoadMoreFooter();
                        }
                        break;
                    case 2:
                        if (listData.size() < 10) {
                            addLoadMoreFooter();
                        }
                        noteList.addAll(listData);
                        break;
                }
                if (noteList.size() > 0) {
                    // The cursor moves to the last note after either branch; an empty list keeps
                    // the old cursor.
                    lastNoteId = noteList.get(noteList.size() - 1).noteId;
                }
                refreshList(noteList);
                break;
            case 2:
                IResponse result2=message.result;
                if(result2.r!=0){
                    ToastUtil.showToastShort(result2.m);
                    return ;
                }
                // selectedNote must still be in noteList by equals, or indexOf returns -1 and
                // remove throws.
                NoteAnyTimeDao.getInstance().deleteByKey(selectedNote.noteId);
                noteList.remove(noteList.indexOf(selectedNote));
                refreshList(noteList);
                // Below 4 notes the footer is taken off and the flag is reset, mirroring the rule
                // used when loading.
                if (noteList.size() < 4) {
                    listView.removeFooterView(footerView);
                    footerAdded = false;
                }
                break;
        }
    }

    @Override
    public void onClickCallback() {
        loadMode=0;
        requestNotes("");
    }

    public void onEventMainThread(AddNoteEvent event){
        if(event!=null&&event.noteModel!=null){
            noteList.add(0,event.noteModel);
            refreshList(noteList);
            // Scrolls to the new top note, then applies the footer rule to the new count; going
            // from 3 to 4 notes adds the footer.
            listView.setSelection(0);
            if(noteList.size()>=4&&noteList.size()<10){
                addLoadMoreFooter();
            }
        }
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadMode=2;
        requestNotes(lastNoteId);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadMode=1;
        // Only ends the spinner 600 ms later through RefreshTask; the list is not reloaded.
        listView.postDelayed(new RefreshTask(this), 600);
    }

    /**
     * For each old note whose local video file still exists, its videoPath is copied onto the
     * equal note in newDatas. newDatas is changed in place and returned, so a fresh copy keeps the
     * old note's existing video path.
     */
    private List<NoteAnyTimeModel> mergeVideoPaths(List<NoteAnyTimeModel> oldDatas,List<NoteAnyTimeModel> newDatas){
        for(int i=0;i<oldDatas.size();i++){
            String videoFilePath=oldDatas.get(i).videoPath;
            if(!TextUtils.isEmpty(videoFilePath)&&(new File(videoFilePath).exists())){
                if(newDatas.contains(oldDatas.get(i))){
                    newDatas.get(newDatas.indexOf(oldDatas.get(i))).videoPath=oldDatas.get(i).videoPath;
                }
            }
        }
        return newDatas;
    }

    public void onEventMainThread(BaseChatMsgEvent event) {
        if (null != event&&event.getEventType()!=-1) {
            // Event type -1 is ignored. For a video-path update, the note is saved to the DAO and
            // replaced in noteList, where it must be present by equals.
            if (event.getEventType() == event.updateNoteVideoPath) {//更改小视频笔记的videoFilePath
                NoteAnyTimeModel noteModel=event.getNoteModel();
                if(noteModel==null){
                    return ;
                }
                LogUtils.info(initTag()+"----videoFilePath:"+noteModel.videoPath);
                NoteAnyTimeDao.getInstance().insert(noteModel);
                noteList.set(noteList.indexOf(noteModel),noteModel);
                refreshList(noteList);
            }
        }
    }

    private void refreshList(List<NoteAnyTimeModel> noteList){
        // With no notes, the adapter is left unchanged and the empty view shows the has_no_records
        // text.
        if(noteList.size()==0){
            showEmptyView(mContext.getString(R.string.has_no_records));
        }else {
            showContentView();
            adapter.setNotes(noteList);
        }
    }

    @Override
    public void onNoteClick(NoteAnyTimeModel note) {
        // Reached from DeleteConfirmListener: this sends request code 2 to delete by rid, and the
        // reply removes the note from the DAO and the list.
        selectedNote=note;
        JsonObject data=new JsonObject();
        data.addProperty("rid",note.noteId);
        httpPost(2, mContext.getString(R.string.loading_public), IDataManager.getIRequest("103002", 1, data, null));
    }
}
