/*
 * Empties five chat tables as a DatabaseManager.TransactionBody: run issues one delete per table
 * with no where clause.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;

class ChatTablesClearer implements DatabaseManager.TransactionBody {

    final ChatMessageListDao chatListManager;

    ChatTablesClearer(ChatMessageListDao chatListManager) {
        this.chatListManager = chatListManager;
    }

    @Override
    public void run(SQLiteDatabase db) {
        // Any failing statement throws out of run, so the tables after it are not cleared by that
        // call.
        db.execSQL("delete from dbn_chat_messagelist");
        db.execSQL("delete from dbn_groupchat_message");
        db.execSQL("delete from dbn_PublicAccount_chat_message");
        db.execSQL("delete from dbn_chat_message");
        db.execSQL("delete from dbn_GroupSendMessage");
    }
}
