/*
 * Lets the user pick a phone contact from an alphabetical list, search it by text, or jump to an
 * initial letter with a side bar, and hands the chosen contact back to the caller. The activity is
 * the passive view of a ContactsContract2 presenter. initViewsAndEvents builds the presenter,
 * which then drives the screen through the view methods: filling both lists, toggling the empty
 * hint, setting the letters and switching between the permitted and no-permission layouts. In the
 * other direction, search text, event-bus events and permission results are all forwarded to that
 * same presenter.
 */
package com.pridezo.epay.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.SideBar;
import com.pridezo.constants.ContactsModel;
import com.pridezo.epay.contract.ContactsContract2;
import com.pridezo.epay.view.adapter.CityChooseAdapter;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.util.List;

public class ContactsChooseActivity extends BaseActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        SideBar.OnTouchingLetterChangedListener, ContactsContract2.ContactsView {

    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    @Bind(R.id.edSearchs)
    ClearEditText edSearchs;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.llTops)
    RelativeLayout llTops;
    @Bind(R.id.llTop)
    RelativeLayout llTop;
    @Bind(R.id.lvContacts)
    ListView lvContacts;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.lvContactsSearch)
    ListView lvContactsSearch;
    @Bind(R.id.tvInfo)
    TextView tvInfo;
    @Bind(R.id.llSearchLv)
    LinearLayout llSearchLv;
    @Bind(R.id.tvMidLetter)
    TextView tvMidLetter;
    @Bind(R.id.rlLayoutWithPermission)
    RelativeLayout rlLayoutWithPermission;
    @Bind(R.id.btGetPermission)
    Button btGetPermission;
    @Bind(R.id.llLayoutWithNoPermission)
    LinearLayout llLayoutWithNoPermission;

    /**
     * contactsAdapter stays null until showContacts runs. Letter touches before that point would
     * dereference null.
     */
    private CityChooseAdapter contactsAdapter, searchAdapter;
    private ContactsContract2.ContactsPresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_contacts_choose;
    }

    @Override
    protected View getLoadingTargetView() {
        return lvContacts;
    }

    @Override
    protected void initViewsAndEvents() {

        // The presenter must exist before anything below, because the search adapter and the
        // search field's text listener are both given this instance.
        presenter = new com.pridezo.epay.presenter.ContactsPresenter(this);
        presenter.start();

        tvCancel.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        btGetPermission.setOnClickListener(this);

        setTitleString("所有联系人");
        imgbtnBack.setImageResource(R.drawable.common_close);
        // Hands tvMidLetter to the side bar and registers this activity for letter changes, which
        // arrive in onTouchingLetterChanged.
        sideBar.setTextView(this, tvMidLetter);
        sideBar.setOnTouchingLetterChangedListener(this);
        presenter.showIndexLetters();
        // Only the search adapter is created here. The main list adapter is created later, in
        // showContacts, whenever the presenter delivers the full list.
        searchAdapter = new CityChooseAdapter(this, true, presenter);
        lvContactsSearch.setAdapter(searchAdapter);
        edSearchs.setTextChangedListener(presenter);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Looks up the row for the touched letter, so s must hold at least one character or charAt
        // throws. A result of -1 means no contact has that initial, and the list stays where it
        // is. Otherwise the selection lands one row past the reported position: for example, a
        // match at 4 scrolls to row 5.
        int position = contactsAdapter.positionOfInitial(s.charAt(0));
        if (position != -1) {
            lvContacts.setSelection(position + 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCancel:
                hideSearchBar();
                break;
            case R.id.llSearch:
                showSearchBar();
                break;
            case R.id.btGetPermission:
                // ACTION_SETTINGS opens the system Settings home screen, not a page for this app,
                // so the user grants the permission from there.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void appendSearchResults(List<ContactsModel> contacts) {
        // Results are appended to the search list. clearSearchResults is what empties it between
        // searches.
        searchAdapter.addListBottom(contacts);
    }

    @Override
    public void showContacts(List<ContactsModel> contacts) {
        // Every call replaces the previous adapter with a new one, so onTouchingLetterChanged
        // always looks up positions in the most recent list.
        contactsAdapter = new CityChooseAdapter(this, true, presenter);
        lvContacts.setAdapter(contactsAdapter);
        contactsAdapter.addListBottom(contacts);
    }

    @Override
    public void showSearchBar() {
        // The GONE check stops a second tap from calling toggleSoftInput again, which would hide
        // the keyboard the first tap opened.
        if (llSearchLv.getVisibility() == View.GONE) {
            llSearch.setVisibility(View.GONE);
            llTops.setVisibility(View.VISIBLE);
            // the edit text needs focus before the soft keyboard can be shown
            edSearchs.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            llSearchLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is the inverse of showSearchBar. It clears the query, and clearing the text also
     * notifies the presenter as its text listener.
     */
    public void hideSearchBar() {
        if (llSearchLv.getVisibility() == View.VISIBLE) {
            edSearchs.setText("");
            llTops.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            llSearchLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectedContact(ContactsModel contact) {
        Intent intent = new Intent();
        // putExtra with an object requires ContactsModel to be Parcelable or Serializable. The
        // caller reads it back under the key contact_data after RESULT_OK.
        intent.putExtra("contact_data", contact);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void clearSearchResults() {
        searchAdapter.clearList();
    }

    /**
     * tvInfo is the empty hint. This method and hideEmptyView only toggle it and leave both lists
     * untouched.
     */
    @Override
    public void showEmptyView() {
        tvInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        tvInfo.setVisibility(View.GONE);
    }

    @Override
    public void setIndexLetters(String[] letters) {
        // invalidate schedules a redraw so the new letters appear without waiting for another
        // layout pass.
        sideBar.setLetters(letters);
        sideBar.invalidate();
    }

    @Override
    public void showPermittedLayout() {
        rlLayoutWithPermission.setVisibility(View.VISIBLE);
        llLayoutWithNoPermission.setVisibility(View.GONE);
    }

    @Override
    public void showNoPermissionLayout() {
        rlLayoutWithPermission.setVisibility(View.GONE);
        llLayoutWithNoPermission.setVisibility(View.VISIBLE);
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        presenter.onEvent(eventCenter);
    }

    @Override
    public void showLoadingDialog(String message) {
        LoadingDialog.show(this, message);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the result first, then the presenter receives the same arrays
        // unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
