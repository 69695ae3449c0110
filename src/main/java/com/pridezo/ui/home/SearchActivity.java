/*
 * Runs the search screen: a grid of hot keywords fetched for the current city, and a list of past
 * searches kept in SharedPreferences. A search is submitted from the keyboard's search action or
 * the tvSearch button. Both paths save the term, reload the history adapter through
 * initSearchHistory and then call editSearch. Tapping a hot keyword or a history row, or
 * submitting a non-empty term, opens MerchantCashBackActivity with searchKey and vendorSort 1. The
 * history block is shown only while the adapter holds entries, and its footer clears all history.
 */
package com.pridezo.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.GvHotSearchAdapter;
import com.pridezo.adapter.SearchAutoAdapter;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.SearchAutoBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ActivityUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.utils.ViewUtil;
import com.pridezo.view.KeyboardListenRelativeLayout;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private final String TAG = "SearchActivity";
	private KeyboardListenRelativeLayout klrl;
	private EditText edtSearch;
	private Gson gson;
	private GvHotSearchAdapter<String> gvAdapter;
	private GridView gvTopSearch;
	private TextView tvSearch;
	// 输入搜索相关
	private ListView autoListview;
	private SearchAutoAdapter mSearchAutoAdapter;
	private TextView tvSousuolishi;
	/**
	 * Container for the history list; it is hidden together with tvSousuolishi when there is no
	 * history.
	 */
	private LinearLayout llAllLv;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_search);
		klrl = (KeyboardListenRelativeLayout) findViewById(R.id.klrl);
		edtSearch = (EditText) findViewById(R.id.edt_search);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		gvTopSearch = (GridView) findViewById(R.id.gv_top_search);
		tvSousuolishi = (TextView) findViewById(R.id.tvSousuolishi);
		llAllLv = (LinearLayout) findViewById(R.id.llAllLv);
		autoListview = (ListView) findViewById(R.id.auto_listview);
	}

	@Override
	protected void initListeners() {
		gvTopSearch.setOnItemClickListener(this);
		// Any touch on the root layout hides the soft keyboard.
		this.klrl.setOnTouchListener(onTouchListener());
		tvSearch.setOnClickListener(this);
		EditorActionListener();
	}

	private View.OnTouchListener onTouchListener() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showCommentRl(false);
				// Returning false leaves the touch unconsumed, so child views still receive it.
				return false;
			}
		};
	}

	/**
	 * @param flag
	 *            显示键盘标识
	 */
	protected void showCommentRl(boolean flag) {
		// 打开键盘操作
		if (flag) {
			ViewUtil.openKeyboard(this, edtSearch);
		} else {
			// 隐藏键盘操作
			ViewUtil.hideKeyboard(this, edtSearch);
		}
	}

	@Override
	protected void initData() {
		gson = new Gson();
		// onItemClick acts only on the history list, so hot keyword taps are handled through this
		// callback instead.
		gvAdapter = new GvHotSearchAdapter<String>(this,
				new GvHotSearchAdapter.IClickItem() {
					@Override
					public void onClick(String item) {
						Bundle b = new Bundle();
						b.putString("searchKey", item);
						b.putString("vendorSort", "1");
						ActivityUtil.openActivity(SearchActivity.this, 
								MerchantCashBackActivity.class, b);
					}
				});
		gvTopSearch.setAdapter(gvAdapter);

		// 网络获取
		RequestParams params = new RequestParams();
		// Hot words are requested for the city number the application currently holds.
		params.put("cityNo", AppApplication.getCityNo());
		openprogress();
		IRequest.post(this, Urls.getUrl(Urls.HOT_WORDS), params, new RequestListener() {
			@Override
			public void requestSuccess(String data) {
				// Every callback updates the history block's visibility, so it is settled whether
				// the hot words load or not.
				autoListviewIsShow();
				if (data != null) {
					try {
						JSONObject jsonObject = new JSONObject(data);
						// The data field holds a JSON array of strings that Gson turns into grid
						// items; an array of two strings adds two cells.
						String msg = jsonObject.getString("data");
						List<String> hotSearchBeans = gson.fromJson(msg,
								new TypeToken<List<String>>() {
								}.getType());
						gvAdapter.addListBottom(hotSearchBeans);
					} catch (JSONException e) {
						e.printStackTrace();
						closeprogress();
					}
				}
				closeprogress();
			}
			@Override
			public void requestFail(String content) {
				closeprogress();
				autoListviewIsShow();
			}
			@Override
			public void requestError(VolleyError error) {
				closeprogress();
				autoListviewIsShow();
				ToastManager.makeToast(SearchActivity.this,VolleyErrorHelper.getMessage(error,SearchActivity.this));
			}
		});

		// 搜索提示
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; this footer acts as the clear-history button.
		View v = inflater.inflate(R.layout.auto_search_list_foot_view, null,
				false);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletALLSearchData();
				autoListviewIsShow();
			}
		});
		// The footer is added before setAdapter, the order that older ListView versions require.
		autoListview.addFooterView(v);
		mSearchAutoAdapter = new SearchAutoAdapter(this);
		autoListview.setAdapter(mSearchAutoAdapter);
		autoListview.setOnItemClickListener(this);
	}
	
	/**
	 *  监听键盘的搜索按钮
	 */
	private void EditorActionListener() {
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Only the search action is handled; other actions return false so the editor's
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // 隐藏软键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The term is saved and the adapter reloaded before editSearch, so the
                    // reloaded history can include it.
                    saveSearchHistory(edtSearch.getText().toString().trim());
                    mSearchAutoAdapter.initSearchHistory();
					mSearchAutoAdapter.notifyDataSetChanged();
                    res = true;
                    editSearch();
                }
                return res;
            }
        });
	}
	
	/**
	 * 保存搜索历史
	 */
	private void saveSearchHistory(String history) {
		// Blank terms are not stored; both callers pass trimmed text.
		if (history.length() < 1) {
			return;
		}
		SharedPreferences sp = getSharedPreferences("ecej_share", 0);
		String longHistory = sp
				.getString("history_search", "");
		// Entries are kept as one comma-joined string, newest first, so a term that itself
		// contains a comma would split into several entries.
		String[] tmpHistory = longHistory.split(",");
		ArrayList<String> history_arrayList = new ArrayList<String>(Arrays.asList(tmpHistory));
		int old_size = history_arrayList.size();
		if (old_size > 0) {
			// Removes the first earlier copy of the term so it moves to the front instead of
			// appearing twice; e.g. stored b,a, plus a gives a,b,.
			for (int i = 0; i < old_size; i++) {
				if (history.equals(history_arrayList.get(i))) {
					history_arrayList.remove(i);
					break;
				}
			}
			history_arrayList.add(0, history);
		}
		int new_size = history_arrayList.size();
		if (new_size > 0) {
			StringBuilder sb = new StringBuilder();
			// Trims the list once it reaches 21: with 20 saved and a new term, the oldest is
			// dropped and the first 20 are written.
			if (new_size >= 21) {
				history_arrayList.remove(history_arrayList.size() - 1);
				for (int i = 0; i < new_size - 1; i++) {
					sb.append(history_arrayList.get(i)).append(",");
				}
			} else {
				for (int i = 0; i < new_size; i++) {
					sb.append(history_arrayList.get(i)).append(",");
				}
			}
			sp.edit()
					.putString("history_search", sb.toString())
					.commit();
		} else {
			// Reached only when the stored string splits into no entries, e.g. when it holds only
			// commas; the term is then written alone.
			StringBuilder sb = new StringBuilder();
			sb.append(history).append(",");
			sp.edit()
					.putString("history_search", sb.toString())
					.commit();
		}
	}
	
	/**
	 * 搜索历史是否显示
	 */
	private void autoListviewIsShow() {
		// 历史搜索
		if (mSearchAutoAdapter.getmObjects().size() == 0) {
			llAllLv.setVisibility(View.GONE);
			tvSousuolishi.setVisibility(View.GONE);
		} else {
			llAllLv.setVisibility(View.VISIBLE);
			tvSousuolishi.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 方法说明：搜索字符串为空时不搜索
	 */
	private void editSearch(){
		String input = edtSearch.getText().toString().trim();
		// An empty term only shows a toast; the save before it has already skipped it.
		if (input.equals("")) {
			ToastManager.makeToast(SearchActivity.this, "请输入搜索条件");
		} else {
			autoListviewIsShow();
			Bundle b = new Bundle();
			b.putString("searchKey", input);
			b.putString("vendorSort", "1");
			ActivityUtil.openActivity(SearchActivity.this,
					MerchantCashBackActivity.class, b);
		}
	}

	/**
	 * 删除搜索历史数据
	 */
	private void deletALLSearchData() {
		SharedPreferences sp = getSharedPreferences("ecej_share",
				0);
		// Clears both the stored string and the adapter's list in place, so the following
		// visibility check hides the history block.
		sp.edit().putString("history_search", "")
				.commit();
		mSearchAutoAdapter.getmObjects().clear();
		mSearchAutoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSearch:
			// Follows the same sequence as the keyboard's search action: hide the keyboard, save,
			// reload history, then search.
			ViewUtil.hideKeyboard(this, tvSearch);
			saveSearchHistory(edtSearch.getText().toString().trim());
			mSearchAutoAdapter.initSearchHistory();
			mSearchAutoAdapter.notifyDataSetChanged();
			editSearch();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks from the hot keyword grid also arrive here but are ignored; only history rows
		// open a search, using the row's stored content.
		if(parent == autoListview){
			Bundle b = new Bundle();
			b.putString("searchKey", ((SearchAutoBean) mSearchAutoAdapter.getmObjects().get(position)).getContent());
			b.putString("vendorSort", "1");
			ActivityUtil.openActivity(SearchActivity.this,
					MerchantCashBackActivity.class, b);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchActivity");
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests queued under this activity, such as the hot words load, when it is
		// destroyed.
		RequestManager.cancelAll(this);
	}
}
