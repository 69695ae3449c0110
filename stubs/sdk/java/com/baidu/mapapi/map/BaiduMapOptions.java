// Stand-in for the Baidu map SDK, which no registry serves: options for a map made in code (none are needed).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
