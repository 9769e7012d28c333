package cn.dorsarix.chat.kit.search;

import java.util.List;

/**
 * What one module found for a keyword.
 */
public class SearchResult {
    /**
     * SearchViewModel builds these only with a non-null, non-empty list.
     */
    public SearchableModule module;
    public List<Object> result;

    public SearchResult(SearchableModule module, List<Object> result) {
        this.module = module;
        this.result = result;
    }
}
