/*
 * Shows one contact's name, avatar and phone numbers, with a ContactPickContract presenter doing
 * the work. initViewsAndEvents creates the presenter and hands it the Intent that launched this
 * screen. setName, setAvatar and showContactList are the view methods that put the contact on
 * screen. The presenter is also the click listener for the phone rows.
 */
package com.pridezo.epay.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.widgets.RoundImageViewByXfermode;
import com.pridezo.constants.ContactsModel;
import com.pridezo.epay.contract.ContactPickContract;
import com.pridezo.epay.view.adapter.ContactPhoneAdapter;
import com.pridezo.ui.R;

import java.util.List;

public class ContactsDetailActivity extends BaseActivity implements ContactPickContract.ContactPickView {

    @Bind(R.id.tvContactName)
    TextView tvContactName;
    @Bind(R.id.lvContactPhones)
    ListView lvContactPhones;
    @Bind(R.id.ivContactHead)
    RoundImageViewByXfermode ivContactHead;

    private ContactPhoneAdapter phonesAdapter;
    private ContactPickContract.ContactPickPresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_contacts_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null offers no view as the loading target for this screen.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("所有联系人");
        presenter = new com.pridezo.epay.presenter.ContactsSelectPresenter(this);
        // The presenter is created before it reads the Intent and before it becomes the item
        // listener, since both steps use that instance.
        presenter.handleResultIntent(getIntent());
        lvContactPhones.setOnItemClickListener(presenter);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void setName(String name) {
        tvContactName.setText(name);
    }

    @Override
    public void setAvatar(Drawable thumb) {
        ivContactHead.setImageDrawable(thumb);
    }

    @Override
    public void showContactList(List<ContactsModel> contactList) {
        // Each call builds a fresh adapter and fills it before attaching it, which replaces
        // whatever list was shown before.
        phonesAdapter = new ContactPhoneAdapter(this);
        phonesAdapter.addListBottom(contactList);
        lvContactPhones.setAdapter(phonesAdapter);
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
