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
		 * 显示搜索提醒的words
		 * */
		void showHotWords(List<String> data);

		/***
		 * 显示搜索历史
		 * */
		void showSearchHistory(List<String> data);

		/***
		 * 显示搜索历史或hot words为空
		 * */
		void showEmptyHint();

		void readyGo(Class<?> activity, Bundle bundle);
	}

}
