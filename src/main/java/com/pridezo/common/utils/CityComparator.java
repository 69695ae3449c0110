/*
 * Orders CityBean objects by their sort letters for a city index list: "@" goes first, "#" goes
 * last, and all other letters are compared with String.compareTo.
 */
package com.pridezo.common.utils;

import com.pridezo.ebiz.bean.CityBean;

import java.util.Comparator;

/**
 * 
 * city的比较类
 * 
 */

public class CityComparator implements Comparator
{

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareCities((CityBean) o1, (CityBean) o2);
	}

	/**
	 * 
	 * 比较两个city大小(规则，@排最前，#排最后，其他字母升序)
	 * 
	 */
	public int compareCities(CityBean mCity1, CityBean mCity2)
	{
		// Stays 1 (city1 after city2) when either city is null, when city1 is "#" or when city2 is
		// "@". It becomes -1 when city1 is "@" or city2 is "#".
		int returnVal = 1;
		if (mCity1 != null && mCity2 != null)
		{
			// 要确保@始终排在最前，#始终排在最后
			if (!mCity1.getSortLetters().equals("@")
					&& !mCity2.getSortLetters().equals("#"))
			{
				if (!mCity1.getSortLetters().equals("#")
						&& !mCity2.getSortLetters().equals("@"))
				{
					returnVal = mCity1.getSortLetters()
							.compareTo(mCity2.getSortLetters());
				}
			}
			else
			{
				returnVal = -1;
			}
		}
		return returnVal;
	}
}
