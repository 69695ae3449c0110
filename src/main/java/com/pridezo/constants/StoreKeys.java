/*
 * Holds the four package-prefixed key strings used for store category data. The fields are not
 * final, so they can be reassigned at runtime.
 */
package com.pridezo.constants;

/**  
 * @Title: StoreKeys.java
 * @Package com.pridezo.constants
*/
public class StoreKeys {

	public static String channelCategoryKey = "com.pridezo.store.view.channelCategory";
	
	public static String categoryIdFirstKey = "com.pridezo.store.view.categoryIdFirst";
	public static String categoryIdSecondKey = "com.pridezo.store.view.categoryIdSecond";
	public static String categoryIdThirdKey = "com.pridezo.store.view.categoryIdThird";
}
