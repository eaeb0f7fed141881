/*
 * Opens the opinion detail web page for a tapped friend circle post, building the address from the
 * base URL plus the post's note id.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

class FirendCircleItemClickListener implements AdapterView.OnItemClickListener {
    final FirendCircleListActivity firendCircleListActivity;

    FirendCircleItemClickListener(FirendCircleListActivity firendCircleListActivity) {
        this.firendCircleListActivity = firendCircleListActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        // Taps on positions past the end of postList, for example an extra footer row, are ignored
        // instead of throwing.
        if (position < this.firendCircleListActivity.postList.size()) {
            WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + this.firendCircleListActivity.postList.get(position).getNote_Id(), this.firendCircleListActivity.mContext);
        }
    }
}
