/*
 * Declares the contract for a search screen: the presenter handles clicks, history item clicks and
 * the keyboard editor action, and the view fills and shows the search history, closes, or opens
 * another activity with a bundle.
 */
package com.pridezo.store.contract;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridezo.base.BasePresenter;
import com.pridezo.base.BaseView;

import java.util.List;

public interface SearchContract {

	interface SearchPresenter extends BasePresenter, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	}

	interface SearchView extends BaseView {

		/***
		 * 用搜索历史初始化列表
		 * */
		void initHistoryList(List<String> data);

		/***
		 * 显示搜索历史
		 * */
		void showSearchHistory(List<String> data);

		/***
		 * 关闭搜索页
		 * */
		void close();

		void readyGo(Class<?> activity, Bundle bundle);
	}

}
