// Stand-in for the Baidu search SDK, which no registry serves: places inside a building (the callers never ask for them).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
