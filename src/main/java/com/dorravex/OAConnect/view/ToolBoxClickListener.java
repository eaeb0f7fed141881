/*
 * Handles clicks on the chat tool box. It switches between the voice record button, text input,
 * the emoji panel and the more-actions panel, and reports sends and toolbar items to
 * toolBoxListener as numeric action codes. Panels are switched through the visibility of
 * expandLayout, faceLayout and moreLayout, together with showing or hiding the keyboard. The
 * list's transcript mode is set to keep messages scrolled to the bottom while a panel opens. The
 * send and more buttons swap so that only one of them is shown, depending on whether the input has
 * text.
 */
package com.dorravex.OAConnect.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class ToolBoxClickListener implements View.OnClickListener {
    final ChatToolBoxView toolBox;

    ToolBoxClickListener(ChatToolBoxView toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public void onClick(View pView) {
        // Reset on each click; ToolBoxTouchListener compares it with R.id.layout5.
        toolBox.clickedItemId = 0;
        switch (pView.getId()) {
            case R.id.btn_tb_public_chat:
                toolBox.toolBoxListener.onAction(0, "");
                toolBox.hideAllPanels();
                break;
            case R.id.btnChatLeft://语音
                // A visible record button means voice mode is on, so this click returns to text
                // input with the keyboard; otherwise it enters voice mode.
                if (toolBox.recordButton.getVisibility() == View.VISIBLE) {
                    toolBox.showRecordButton(false);
                    toolBox.voiceButton.setImageResource(R.drawable.btn_tb_voice);
                    toolBox.showKeyboard();
                } else {
                    toolBox.showRecordButton(true);
                    toolBox.voiceButton.setImageResource(R.drawable.btn_tb_keyboard);
                    // Voice mode shows more instead of send and closes any open panel.
                    if (toolBox.sendButton.getVisibility() == View.VISIBLE) {
                        toolBox.sendButton.setVisibility(View.GONE);
                        toolBox.moreButton.setVisibility(View.VISIBLE);
                    }
                    toolBox.expandLayout.setVisibility(View.GONE);
                    // Transcript mode 1 (normal) scrolls to new items only when the list is
                    // already at the bottom; mode 2 (always scroll) is used when a panel opens.
                    toolBox.listView.setTranscriptMode(1);
                    toolBox.hideKeyboard();
                }
                break;
            case R.id.btnChatFace:
                // Same rule as the emoji button in FaceInputBox: open if the container or face
                // layout is hidden, otherwise close it and show the keyboard.
                if (toolBox.expandLayout.getVisibility() == View.GONE || toolBox.faceLayout.getVisibility() == View.GONE) {
                    toolBox.listView.setTranscriptMode(2);
                    toolBox.expandLayout.setVisibility(View.VISIBLE);
                    toolBox.moreLayout.setVisibility(View.GONE);
                    toolBox.faceLayout.setVisibility(View.VISIBLE);
                    toolBox.hideKeyboard();
                    toolBox.faceButton.setImageResource(R.drawable.btn_tb_keyboard1);
                } else {
                    toolBox.expandLayout.setVisibility(View.GONE);
                    toolBox.moreLayout.setVisibility(View.GONE);
                    toolBox.faceLayout.setVisibility(View.GONE);
                    toolBox.showKeyboard();
                    toolBox.faceButton.setImageResource(R.drawable.ic_chat_face1);
                }
                // Focus returns to the input either way, and send or more is chosen from its
                // length, as ToolBoxTextWatcher does.
                toolBox.inputEdit.requestFocus();
                if (toolBox.inputEdit.length() > 0) {
                    toolBox.sendButton.setVisibility(View.VISIBLE);
                    toolBox.moreButton.setVisibility(View.GONE);
                } else {
                    toolBox.sendButton.setVisibility(View.GONE);
                    toolBox.moreButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnChatRight:
                // Leaves voice mode, drops input focus, and opens the panel with moreLayout in
                // place of faceLayout.
                toolBox.showRecordButton(false);
                toolBox.voiceButton.setImageResource(R.drawable.btn_tb_voice);
                toolBox.inputEdit.clearFocus();
                toolBox.listView.setTranscriptMode(2);
                toolBox.expandLayout.setVisibility(View.VISIBLE);
                toolBox.moreLayout.setVisibility(View.VISIBLE);
                toolBox.faceLayout.setVisibility(View.GONE);
                toolBox.hideKeyboard();
                break;
            case R.id.btnChatSend:
                String content = toolBox.inputEdit.getText().toString().trim();
                if (toolBox.isAtMessage) {//@消息
                    // Char 160 (non-breaking space) is not removed by trim, so buildAtContent
                    // still sees it; only the content sent afterward has it replaced by a plain
                    // space.
                    String ctx = toolBox.buildAtContent(content, toolBox.atMembers);
                    content = content.replaceAll(String.valueOf((char) 160), " ");
                    toolBox.toolBoxListener.onAction(12, content, ctx);
                    // The @ flag covers one send; the next send is plain unless the flag is set
                    // again.
                    toolBox.isAtMessage = false;
                } else {
                    toolBox.toolBoxListener.onAction(1, content);
                }
                if (toolBox.inputEdit != null) {
                    // Clearing the text fires ToolBoxTextWatcher, which swaps send back to more.
                    toolBox.inputEdit.setText("");
                }
                break;
            case R.id.layout1:
                toolBox.toolBoxListener.onAction(6, "");
                break;
            case R.id.layout2:
                toolBox.toolBoxListener.onAction(2, "");
                break;
            case R.id.layout3:  //这里添加位置消息布局
                // Action 4 is reported only with a network connection; otherwise a toast is shown
                // instead.
                if (NetworkState.getInstance().isConnected()) {
                    toolBox.toolBoxListener.onAction(4, "");
                } else {
                    ToastUtil.showToastLong(toolBox.getResources()
                            .getString(R.string.chat_location_notnetwork_error_toast));
                }
                break;
            case R.id.layout4:
                toolBox.toolBoxListener.onAction(5, "");
                break;
            case R.id.layout5:
                toolBox.toolBoxListener.onAction(10, "");
                break;
            case R.id.layout6://视频录制
                // The context must be a FragmentActivity for this cast; the outcome is handled by
                // VideoPermissionListener.
                PermissionHelper.requestVideoPermissions(((FragmentActivity) (toolBox.context)), new VideoPermissionListener(this));
                break;
            default:
                break;
        }
    }
}
