/*
 * Watches the chat input. It swaps send and more by text length, removes a whole @mention when its
 * trailing char 160 is deleted, and reports action 11 when an '@' is typed at the end.
 */
package com.dorravex.OAConnect.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ToolBoxTextWatcher implements TextWatcher {
    final ChatToolBoxView toolBox;

    ToolBoxTextWatcher(ChatToolBoxView toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public void afterTextChanged(Editable pEditable) {
        if (pEditable.length() > 0) {
            toolBox.sendButton.setVisibility(View.VISIBLE);
            toolBox.moreButton.setVisibility(View.GONE);
        } else {
            toolBox.sendButton.setVisibility(View.GONE);
            toolBox.moreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence pCharSequence, int start, int count, int after) {
        String input = pCharSequence.toString();
        boolean b1 = input.endsWith((char) 160 + "");
        // This fires when the one character deleted is the text's ending char 160. Everything
        // from the last "@" onward is then removed, and the cursor goes to the end.
        if(count==1&&after==0&&b1&&start==input.length()-1){
            // Example: 'hi @Ann' plus char 160 is 8 chars; deleting index 7 cuts at the '@' at 3,
            // leaving 'hi ' with the cursor at 3. If there is no '@', substring(0, -1) throws and
            // the catch leaves the text unchanged.
            int i = input.lastIndexOf("@");
            try {
                String text = input.substring(0,i);
                toolBox.inputEdit.setText(text);
                toolBox.inputEdit.setSelection(text.length());
            }catch (Exception pE){
                pE.printStackTrace();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence pCharSequence, int start, int before, int count) {
        // A lastAtInput of '@' skips this single change and becomes '@ ', so later changes are
        // checked again.
        if("@".equals(toolBox.lastAtInput)){
            toolBox.lastAtInput ="@ ";
            return;
        }

        String input = pCharSequence.toString();
        // Only one inserted character counts, and only when the whole text then ends with '@'.
        if(count==1&&before==0){
            if(input.endsWith("@")||input.endsWith((char) 160+"@")){//这里做@通讯录选择成员
                toolBox.toolBoxListener.onAction(11, input);

            }
        }
    }
}
