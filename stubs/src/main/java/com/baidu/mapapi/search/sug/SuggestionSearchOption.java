// Stand-in for the Baidu map SDK's SuggestionSearchOption (com.baidu.mapapi.search.sug), which is not served:
// the words typed, the city they are looked for in, and whether only that city counts.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;
    boolean cityLimit;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    /** true: only places in the given city are suggested. */
    public SuggestionSearchOption citylimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }
}
