/*
 * A transparent dialog that shows a grid of contact interests loaded from ContactInterestDao at
 * construction, with a skip link, a confirm button and item taps each routed to a helper listener
 * that holds this dialog. The constructor inflates the layout, finds the views, fills the grid and
 * then installs default handlers. Callers can later replace only the confirm handler, through
 * setConfirmClickListener, and can read the list the grid shows through getInterestList.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.contacts.InterestAdapter;
import com.dorravex.OAConnect.model.ContactInterestModel;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

import app.cache.contact.ContactInterestDao;

import java.util.List;

public class ContactInterestDialog extends BaseDialog {

    TextView skipView;
    Button confirmButton;
    /**
     * The list handed to the adapter; getInterestList returns this same reference.
     */
    List<ContactInterestModel> interestList;
    GridView gridView;
    InterestAdapter adapter;

    public ContactInterestDialog(Context context) {
        super(context, R.style.dialog_common_transparent);

        view = inflater.inflate(R.layout.dialog_contacts_interest, null);

        skipView = (TextView) view.findViewById(R.id.dialog_contacts_interest_top_skip);
        confirmButton = (Button) view.findViewById(R.id.dialog_contacts_interest_btn);
        gridView = (GridView) view.findViewById(R.id.dialog_contacts_interest_gridview);

        // Must run after the views are found, since it sets the grid's adapter.
        loadInterestList();
        bindListeners();
    }

    private void loadInterestList() {
        // The result must be non-null, because its size is logged straight away.
        interestList = ContactInterestDao.getInstance().findPage(1, 6);

        LogUtils.debug("ContactInterestManager----dataList--size:" + interestList.size());

        adapter = new InterestAdapter(mContext);
        adapter.setInterests(interestList);
        gridView.setAdapter(adapter);
    }

    private void bindListeners() {
        // Installs handlers with a null callback so skip and confirm are wired even if the caller
        // never supplies its own.
        setSkipClickListener(null);
        setConfirmClickListener(null);
        gridView.setOnItemClickListener(new ItemSelectClickListener(this));
    }

    public ContactInterestDialog setConfirmClickListener(View.OnClickListener listener) {
        // Returns without wiring when the layout lacks the button; returning this lets setter
        // calls be chained.
        if (confirmButton == null) {
            return this;
        }
        confirmButton.setOnClickListener(new DialogButtonClickListenerWrapper(this, listener));
        return this;
    }

    public List<ContactInterestModel> getInterestList() {
        return interestList;
    }

    private ContactInterestDialog setSkipClickListener(View.OnClickListener listener) {
        if (skipView == null) {
            return this;
        }
        skipView.setOnClickListener(new DialogButtonClickListener(this, listener));
        return this;
    }
}
