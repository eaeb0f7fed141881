/*
 * Shows group notices on the group_notice_activity layout through ListBaseAdapter, whose holder
 * looks up each view by id for setData. Every row gets an icon, a name, notice text built by
 * buildNoticeText and an optional reason line. Only notices whose type equals the group_notice
 * enum value get a confirm button. Its look follows notice_confirm, and its taps go to the
 * NoticeConfirmListener set with setListener.
 */
package com.dorravex.OAConnect.adapter.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class GroupNoticeAdapter extends ListBaseAdapter<GroupNoticeModel> {


    /**
     * 采用带数据的构造方法 传入数据源
     * @param noticeModels
     */
    public GroupNoticeAdapter(List<GroupNoticeModel> noticeModels) {
        super(noticeModels);
    }


    @Override
    public void setData(BaseViewHolder holder, GroupNoticeModel model, int position) {
        //4.初始化数据--所有数据的初始化方法都可以通过holder.getView()拿到控件对象，然后进行实际业务赋值
        RelativeLayout noticeRl = (RelativeLayout)holder.getView(R.id.group_notice_rl);
        ImageView iconIv = (ImageView)holder.getView(R.id.group_notice_icon);
        TextView nameTv = (TextView)holder.getView(R.id.group_notice_name);
        TextView noticeTv = (TextView)holder.getView(R.id.group_notice_invite);
        TextView reasonTv = (TextView)holder.getView(R.id.group_notice_reason);
        Button confirmBtn = (Button)holder.getView(R.id.group_notice_confirm);

        ImageLoader.loadWithPlaceholderId(model.getNotice_icon(),R.drawable.chatroom_ico,iconIv);
        nameTv.setText(model.getNotice_name());
        noticeTv.setText(buildNoticeText(model));

        // An empty or null reason collapses the line with GONE, so it takes no space.
        if (TextUtils.isEmpty(model.getNotice_reason())){
            reasonTv.setVisibility(View.GONE);
        }else {
            reasonTv.setVisibility(View.VISIBLE);
            reasonTv.setText(model.getNotice_reason());
        }

        // Other notice types hide the button, so their rows never register a confirm listener.
        if (model.getNotice_type() != NxinChatMessageTypeEnum.group_notice.getValue()) {
            confirmBtn.setVisibility(View.GONE);
        }else {
            confirmBtn.setVisibility(View.VISIBLE);
            // A new listener on every bind ties the tap to this row's model and button.
            confirmBtn.setOnClickListener(new NoticeConfirmClickListener(model,confirmBtn));
            updateConfirmButton(confirmBtn,model);
        }


    }

    /**
     * "0" gives the clickable confirm_ok style. Any other value gives the already_confirm style,
     * with a transparent background and clicks turned off. The method is public and takes the
     * button, so it can run again on the same button once the model's confirm value changes.
     */
    public void updateConfirmButton(Button button,GroupNoticeModel model){
        if (model.getNotice_confirm().equals("0")){
            //确认邀请
            button.setText(GlobalApplication.globalContext.getString(R.string.confirm_ok));
            button.setTextColor(ContextCompat.getColor(GlobalApplication.globalContext,R.color.white));
            button.setBackground(ContextCompat.getDrawable(GlobalApplication.globalContext,R.drawable.btn_little_radius_bg));
            button.setClickable(true);
        }else {
            //已确认
            button.setText(GlobalApplication.globalContext.getString(R.string.already_confirm));
            button.setTextColor(ContextCompat.getColor(GlobalApplication.globalContext,R.color.cl_gray2));
            button.setBackgroundColor(ContextCompat.getColor(GlobalApplication.globalContext,R.color.transparent));
            button.setClickable(false);
        }
    }


    /**
     * Non-invite notices return their content unchanged. For invites the content is split on
     * double quotes, and String.split drops trailing empty parts. Five or more parts give the
     * fixed prefix, the count of 、-separated names in part 3, the fixed suffix and the last part.
     * Three or four parts give part 2, and fewer give the whole content. Example: x"Ann"y"B、C"z
     * splits into x, Ann, y, B、C, z and becomes the prefix, 2, the suffix and z.
     */
    private String buildNoticeText(GroupNoticeModel model) {
        String content = model.getNotice_content();
        if (model.getNotice_type() == NxinChatMessageTypeEnum.group_notice.getValue()) {
            // 按引号拆分邀请内容，段数足够时汇总为邀请人数
            String[] split = content.split("\"");
            LogUtils.info(initTag()+"---dealWithContent--split.length:"+split.length+"--content:"+content);
            if (split.length < 5) {
                if (split.length < 3) {
                    return content;
                }
                return split[2];
            }
            return "邀请"+split[3].split("、").length+"位朋友"+split[split.length - 1];
        }
        return model.getNotice_content();
    }

    private NoticeConfirmListener listener;
    public interface NoticeConfirmListener {
        void onConfirm(GroupNoticeModel model,Button button);
    }
    public void setListener(NoticeConfirmListener listener) {
        this.listener = listener;
    }
    class NoticeConfirmClickListener implements View.OnClickListener {

        GroupNoticeModel model;
        Button button;

        public NoticeConfirmClickListener(GroupNoticeModel model,Button button) {
            this.model = model;
            this.button = button;
        }

        @Override
        public void onClick(View view) {
            // Reads the listener at tap time, so it may be set after rows are bound; with none
            // set, the tap is ignored.
            if (listener == null) {
                return;
            }
            listener.onConfirm(model,button);
        }
    }


    @Override
    public int getLayout() {
        //1.返回布局id,并初始化
        return R.layout.group_notice_activity;

    }
}
