/*
 * Backs an auto-complete list of past search terms read from shared preferences. The constructor
 * loads the history and then installs it as the data list, which getCount, getItem and getView all
 * read. loadHistory can be called again, but it replaces the data list only when the stored
 * history is non-empty.
 */
package com.pridezo.ebiz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridezo.ebiz.bean.SearchAutoBean;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<SearchAutoBean> historyList;

    public SearchAutoAdapter(Context context) {
        this.context = context;

        //历史
        loadHistory();

        // Set here too because loadHistory installs the list only for non-empty history, so an
        // empty history still gives an empty list instead of null.
        setDataList(historyList);
    }

    @Override
    public int getCount() {
        return getDataList() == null ? 0 : getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        // With no list, this returns the boxed value 0 instead of null.
        return getDataList() == null ? 0 : getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_auto_search_list,parent,false);
            holder = new SearchHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.auto_content);
            convertView.setTag(holder);
        }else {
            holder = (SearchHolder) convertView.getTag();
        }

        SearchAutoBean bean = getDataList().get(position);
        if (bean != null){
            holder.contentText.setText(bean.getContent());
        }
        return convertView;
    }
    private class SearchHolder{
        TextView contentText;
    }


    private List<SearchAutoBean> dataList;

    public void loadHistory() {
        SharedPreferences mPrefes = context.getSharedPreferences("ecej_share", Activity.MODE_PRIVATE);
        // A missing key reads as an empty string.
        String historyExists = mPrefes.getString("history_search", "");
        // history entries are stored comma separated
        String[] historyParts = historyExists.split(",");
        // String.split drops trailing empty parts, so "a,b," gives two entries, while "a,,b" keeps
        // an empty middle entry.
        historyList = new ArrayList<>();
        // An empty stored string splits into one empty part; that single case is skipped, so no
        // blank row is added.
        if (historyParts.length != 1 || !historyParts[0].equals("")) {
            for (int i = 0; i < historyParts.length; i++) {
                String key = historyParts[i];
                historyList.add(new SearchAutoBean().setContent(key));
            }
            setDataList(historyList);
        }
    }


    public List<SearchAutoBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SearchAutoBean> dataList) {
        this.dataList = dataList;
    }
}
