// Stand-in for the Baidu search SDK, which no registry serves: answer of an address-to-coordinate lookup (the callers never ask one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
