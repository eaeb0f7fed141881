/*
 * Opens VideoPlayActivity for a video note. It passes the remote url, the cover, the local
 * videoPath and the whole note, plus the sender JID looked up in contacts by the note's archiveId.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.content.Intent;
import android.view.View;

import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;
import com.dorravex.OAConnect.ui.video.VideoPlayActivity;

class VideoItemClickListener implements View.OnClickListener {
    final NoteAnyTimeAdapter adapter;
    final NoteAnyTimeModel note;

    VideoItemClickListener(NoteAnyTimeAdapter noteAnyTimeAdapter, NoteAnyTimeModel noteAnyTimeModel) {
        this.adapter = noteAnyTimeAdapter;
        this.note = noteAnyTimeModel;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        intent.setClass(adapter.context, VideoPlayActivity.class);
        intent.putExtra("url",this.note.video);
        intent.putExtra("perImg", this.note.videoCover);
        intent.putExtra("isCollect",false);
        intent.putExtra("property","");
        // If no contact matches archiveId, fromJId stays an empty string.
        Contacts_Model contact=ContactDao.getInstance().findByArchiveId(this.note.archiveId);
        String fromJId="";
        if(contact!=null){
            fromJId=contact.getJid();
        }else {
            fromJId="";
        }
        intent.putExtra("fromJId",fromJId);
        // size is always the fixed text 0KB and property is empty, whatever the video.
        intent.putExtra("size", "0KB");
        intent.putExtra("path", this.note.videoPath);
        intent.putExtra("ratio", AppConstants2.screenRatio);
        // Passing the note itself requires NoteAnyTimeModel to be Serializable or Parcelable.
        intent.putExtra("intent_note_tag_key",this.note);
        adapter.context.startActivity(intent);
    }
}
