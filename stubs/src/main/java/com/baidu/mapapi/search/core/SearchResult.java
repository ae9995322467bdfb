// Stand-in for the Baidu map SDK's SearchResult (com.baidu.mapapi.search.core), which is not served: the
// outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, KEY_ERROR }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
