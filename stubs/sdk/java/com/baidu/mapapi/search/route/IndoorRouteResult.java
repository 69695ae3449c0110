// Stand-in for the Baidu search SDK, which no registry serves: answer of a route request kind the callers never make.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
