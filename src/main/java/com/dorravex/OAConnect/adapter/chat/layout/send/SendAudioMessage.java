/*
 * Builds and binds the chat row for an outgoing voice message, and plays the clip when the row is
 * tapped. getLayout inflates chat_item_to_voice the first time, keeps the found widgets in a
 * ChatViewHolder stored as the view's tag, and reuses that holder when a view is recycled. It then
 * picks the speaker icon from playback state held in members inherited from BaseMessage:
 * mediaPlayer, animationDrawable, the recorded audio id, the playing icon and the audio type.
 * playsAudio attaches the tap handler that stops whatever is playing and starts this clip, and
 * that handler updates the same inherited state. BaseMessage holds a single recorded id and a
 * single icon, so one clip and one animation are tracked at a time.
 */
package com.dorravex.OAConnect.adapter.chat.layout.send;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.yangyiniu.R;

import java.util.Map;

//xxxxxxxxxxxxxxxxxxxxxxx  发送  音频消息  xxxxxxxxxxxxxxxxxxxxxxxxxx
public class SendAudioMessage extends BaseMessage implements BaseInterfaceMessage
{

    /**
     * The constructor is private, so instances are created only through getInstance.
     */
    private SendAudioMessage( Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config )
    {
        super(context, enumType, mHandler, config);
    }

    /**
     * Each call builds a new instance. Nothing is cached or shared here.
     */
    public static SendAudioMessage getInstance(Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config)
    {
        return new SendAudioMessage(context, enumType, mHandler, config);
    }

    @Override
    public View getLayout(View view, final BaseChatMessage msgModel, int type) {
        // Only SEND_AUDIO is bound. For any other type the incoming view is returned unchanged,
        // which may be null.
        switch (type)
        {
            case BaseChatMessage.SEND_AUDIO:
                ChatViewHolder holder;
                // A null view means nothing can be recycled, so the layout is inflated and its
                // widgets are looked up once. Otherwise the holder is read back from the tag,
                // which assumes the recycled view came from this same layout.
                if ( view == null )
                {
                    holder = new ChatViewHolder();
                    view = View.inflate( mContext, R.layout.chat_item_to_voice, null );
                    //------------------图片---------------------------------
                    holder.avatar = (ImageView)view.findViewById( R.id.chat_avatar );
                    holder.notifBar = (ProgressBar)view.findViewById( R.id.chat_notif_bar );
                    holder.sendError = (TextView)view.findViewById( R.id.chat_send_error );
                    //-------------------音频---------------------------
                    holder.videoLinear = (LinearLayout)view.findViewById( R.id.chat_video_linear );
                    holder.content = (TextView)view.findViewById( R.id.chat_video_times );
                    holder.img = (ImageView)view.findViewById( R.id.chat_video_icon );
                    // Storing the holder under the default tag lets later calls skip the
                    // findViewById lookups.
                    view.setTag( holder );
                }
                else
                {
                    holder = (ChatViewHolder)view.getTag();
                }

                // Each of these six checks returns the view early when Utils.isNull reports false
                // for that field. The binding below runs only when Utils.isNull reports true for
                // all six.
                if ( !Utils.isNull( holder.avatar ) ) { return view; }
                if ( !Utils.isNull( holder.notifBar ) ) { return view; }
                if ( !Utils.isNull( holder.sendError ) ) { return view; }
                if ( !Utils.isNull( holder.videoLinear ) ) { return view; }
                if ( !Utils.isNull( holder.content ) ) { return view; }
                if ( !Utils.isNull( holder.img ) ) { return view; }

                //需要的，监听时间播放语音
                if ( Utils.isNull( holder.img ) )
                {

                    // If another message's id is recorded as playing, this row shows the still
                    // icon. If instead the player is playing and a playing icon is recorded, the
                    // animated icon is started. For example, with "42" recorded and playing, row
                    // "42" animates and row "7" stays still. If neither condition holds, the icon
                    // is left as it was.
                    if ( getAudioPlayerId() != null && !getAudioPlayerId().equals( msgModel.getmsg_msgid() ) )
                    {
                        holder.img.setImageResource( R.drawable.chatto_voice_playing_3 );
                    }
                    else if ( null != mediaPlayer && mediaPlayer.isPlaying() && null != getAudioPlayingIv() )
                    {
                        holder.img.setImageResource( R.drawable.anim_voice_to_icon_anim );
                        // The cast relies on anim_voice_to_icon_anim being an AnimationDrawable.
                        // setOneShot(false) keeps the animation looping instead of stopping after
                        // one pass.
                        animationDrawable = (AnimationDrawable)holder.img.getDrawable();
                        animationDrawable.start();
                        animationDrawable.setOneShot( false );
                    }
                    //播放音频的时间代码段
                    playsAudio( holder, msgModel );

                    //重发/等待返回 显示的平凡  圆圈代码段
                    showNotifBar( holder, msgModel );
                    //设置大小长度代码段
                    setViewSendAudioWH( holder, msgModel );
                }
                //点击头像跳转用户代码段 1区分本地 2区分来自
                avtarIntentType = 1;
                // avtarIntentType is set to 1 just before this call, so the avatar listener is
                // registered with the value the surrounding code uses for local messages.
                regAvatarListener( msgModel, holder );
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * The duration text comes from msg_property converted to an int, with two apostrophes
     * appended; a property of "12" shows as 12''. path and the icon are captured as finals so the
     * click listener can use them after this method returns.
     */
    private void playsAudio( final ChatViewHolder holder, final BaseChatMessage msgModel )
    {
        final String path = msgModel.getmsg_path();
        int audio = StringUtil.StringToInt( msgModel.getmsg_property() );
        //设置语音时间
        holder.content.setText( audio + "''" );
        // Keeping this exact ImageView lets the listener and the completion callback update this
        // row's icon, not whichever row is bound later.
        final ImageView chattingVoiceIc = holder.img;
        //播放音频的时间代码段
        holder.videoLinear.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                try
                {
                    // With no player available the tap does nothing. The rest of the handler needs
                    // mediaPlayer.
                    if ( mediaPlayer == null )
                        return;
                    // The previously playing icon is put back to its still frame. Type "0" selects
                    // the outgoing-side icon and "1" the incoming-side icon; any other type leaves
                    // it untouched.
                    if ( getAudioPlayingIv() != null )
                    {
                        //修改为默认图片
                        getAudioPlayingIv().clearAnimation();
                        if ( getAudioType().endsWith( "0" ) )
                        {
                            getAudioPlayingIv().setImageResource( R.drawable.chatto_voice_playing_3 );

                        }
                        else if ( getAudioType().endsWith( "1" ) )
                        {
                            getAudioPlayingIv().setImageResource( R.drawable.chatfrom_voice_playing_3 );
                        }
                    }
                    // When something is playing it is stopped first. If the recorded id equals
                    // this message's id, the id is cleared and the handler returns, so a second
                    // tap on the same row acts as stop. For example, with "42" playing, tapping
                    // "42" stops it, while tapping "7" stops "42" and goes on to play "7".
                    if ( mediaPlayer.isPlaying() )
                    {
                        mediaPlayer.stop();// 停止播放
                        mediaPlayer.reset();// 重置多媒体
                        //释放麦
                        ChatUtil.setModeNormal( mContext );
                        chattingVoiceIc.setImageResource( R.drawable.chatto_voice_playing_3 );// 改变icon
                        //同一个语音
                        if ( getAudioPlayerId().equals( msgModel.getmsg_msgid() ) )
                        {
                            //取消记录当前播放的语音id
                            setAudioPlayerId( "" );
                            //关闭当前语音
                            return;
                        }
                    }
                    //播放的语音代码段
                    //停止
                    mediaPlayer.stop();
                    //重置
                    mediaPlayer.reset();
                    // The old animation is stopped and its reference dropped, so later code does
                    // not drive the previous row's icon.
                    if ( animationDrawable != null )
                    {
                        animationDrawable.stop();
                        animationDrawable = null;
                    }

                    //修改播放模式
                    if ( System_ConfigManager.getSystemMsgConfig(  3 ) )
                    {
                        // When the system message config check with argument 3 returns true, audio
                        // is routed in call mode; otherwise normal mode is set.
                        ChatUtil.setInCall( mContext );
                    }
                    else
                    {
                        //释放麦
                        ChatUtil.setModeNormal( mContext );
                    }

                    //设置播放语音参数
                    setAudioPlayingIv( chattingVoiceIc );
                    // Recording type "0" tells the next tap to restore the outgoing-side still
                    // icon for this row.
                    setAudioType( "0" );
                    // setDataSource needs the player in its reset state, which the stop and reset
                    // above provide. prepare blocks until ready, and any failure from these three
                    // calls goes to the catch block.
                    mediaPlayer.setDataSource( path );
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    chattingVoiceIc.setImageResource( R.drawable.anim_voice_to_icon_anim );
                    // The animation is started and looped the same way as in getLayout, and its
                    // reference is kept so a later tap or the completion callback can stop it.
                    animationDrawable = (AnimationDrawable)chattingVoiceIc.getDrawable();
                    animationDrawable.start();
                    animationDrawable.setOneShot( false );
                    //播放音频结束后
                    mediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener()
                    {
                        @Override
                        public void onCompletion(MediaPlayer player)
                        {
                            // On completion the player is reset so the next tap can set a new
                            // source. The animation is stopped, normal audio mode is restored, the
                            // still icon is shown and the recorded id is cleared. This listener is
                            // registered before the id is recorded, and the id is recorded only if
                            // start succeeded.
                            if ( mediaPlayer != null )
                            {
                                mediaPlayer.reset();
                            }
                            if ( animationDrawable != null )
                                animationDrawable.stop();

                            //释放话筒
                            ChatUtil.setModeNormal( mContext );
                            chattingVoiceIc.setImageResource( R.drawable.chatto_voice_playing_3 );
                            //借释放当前播放的语音id,好设置语音图片
                            setAudioPlayerId( "" );
                        }
                    } );
                    //记录当前播放的语音id
                    setAudioPlayerId( msgModel.getmsg_msgid() );
                }
                catch ( Exception e )
                {
                    // Any exception in stopping, resetting, preparing or starting lands here. It
                    // is logged, the animation is stopped, normal audio mode is restored and the
                    // still icon is shown. The recorded id is not set to this message.
                    e.printStackTrace();
                    if ( animationDrawable != null )
                    {
                        animationDrawable.stop();
                    }
                    //释放话筒
                    ChatUtil.setModeNormal( mContext );
                    chattingVoiceIc.setImageResource( R.drawable.chatto_voice_playing_3 );
                }
            }
        } );
    }
}
