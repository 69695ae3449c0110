// Stand-in for the Baidu search SDK, which no registry serves: details of one place (the callers never ask for them).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
