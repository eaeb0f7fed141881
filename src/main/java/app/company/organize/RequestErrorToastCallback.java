/*
 * Shows the server's message as a short toast when a request started with this callback reports a
 * nonzero result code.
 */
package app.company.organize;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.network.RequestCallBack;
import com.dorravex.OAConnect.util.ToastUtil;

class RequestErrorToastCallback implements RequestCallBack {

    final CompanyManager manager;

    RequestErrorToastCallback(CompanyManager manager) {
        this.manager = manager;
    }

    @Override
    public void networkCallBack(AsyncTaskMessage taskMsg) {
        IResponse response = taskMsg.result;
        // A result code of 0 shows nothing; any other value shows response.m.
        if (response.r != 0) {
            ToastUtil.showToastShort(response.m);
        }
    }
}
