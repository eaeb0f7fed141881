/*
 * Handles the withdraw response. The r field is parsed as an int, and 0 applies the withdrawal
 * locally using the message and chat type captured at construction. Any other value only shows a
 * short failure toast and leaves the message unchanged.
 */
package app.chat.upload;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.network.domain.GeneralResponseModel;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.network.http.callback.ModelCallback;

/**
 * The msg argument is handed only to the superclass, while message and type are stored for the
 * success path.
 */
class WithdrawCallback extends ModelCallback<GeneralResponseModel> {
    final WithdrawManager manager;
    final BaseChatMessage message;
    final BaseChatEnumType type;

    WithdrawCallback(WithdrawManager manager, String msg, BaseChatMessage message, BaseChatEnumType type) {
        super(msg);
        this.manager = manager;
        this.message = message;
        this.type = type;
    }

    @Override
    public void onResponse(GeneralResponseModel result, int id) {
        if (Integer.parseInt(result.getR()) == 0) {
            manager.applyWithdrawLocally(message, type);
        } else {
            ToastUtil.showToastShort("撤回失败");
        }
    }

}
