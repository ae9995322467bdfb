// Stand-in for the Baidu map SDK's SuggestionSearchOption (com.baidu.mapapi.search.sug), which is not served:
// the words typed and the city they are looked for in.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
