/*
 * Public type, image and trading-area list.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListData implements Serializable {
	public String type;
	public String image;
	public List<ListTradingArea> listTradingArea;

	/**
	 * Starts with an empty list so callers can add areas without a null check.
	 */
	public ListData() {
		listTradingArea = new ArrayList<ListTradingArea>();
	}

}
