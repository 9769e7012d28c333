/*
 * Runs a keyword through a list of modules on one background thread and hands each non-empty
 * result to the main thread through LiveData, one value per module in priority order. A generation
 * number tags each search. A result from an older search, whether still computing or already
 * posted, is dropped once a newer search has started. Observers receive null when no module found
 * anything.
 */
package cn.dorsarix.chat.kit.search;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a keyword through the modules, highest priority first, off the main thread. Each module
 * that finds something delivers one SearchResult; when none does, null is delivered.
 */
public class SearchViewModel extends ViewModel {
    private final MutableLiveData<SearchResult> resultLiveData = new MutableLiveData<>();
    /**
     * One thread, so searches run one after another in call order; a new search waits until the
     * previous one's modules finish, and the stale results are then discarded in deliver.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written in search and read on the main thread inside deliver's posted task; volatile makes
     * the newest value visible there.
     */
    private volatile int generation;

    public LiveData<SearchResult> getResultLiveData() {
        return resultLiveData;
    }

    @SuppressWarnings("unchecked")
    public void search(String keyword, List<SearchableModule> modules) {
        // Taken before the work is queued, so from this point deliveries tagged with any earlier
        // generation fail the check in deliver.
        int current = ++generation;
        List<SearchableModule> sorted = new ArrayList<>(modules);
        // Sorts in descending priority. With the modules shown here that gives contacts (100),
        // then groups (90), then messages (50). Sorting a copy leaves the caller's list untouched.
        Collections.sort(sorted, (a, b) -> b.priority() - a.priority());
        executor.execute(() -> {
            boolean found = false;
            for (SearchableModule module : sorted) {
                // Runs on the executor thread, where a module is allowed to block.
                List<Object> result = module.search(keyword);
                if (result != null && !result.isEmpty()) {
                    found = true;
                    deliver(current, new SearchResult(module, result));
                }
            }
            if (!found) {
                // Posted only when every module returned null or an empty list.
                deliver(current, null);
            }
        });
    }

    private void deliver(int searchGeneration, SearchResult result) {
        mainHandler.post(() -> {
            // Compared when the posted task runs, not when it was posted, so a result already
            // queued before a newer search began is still dropped.
            if (searchGeneration == generation) {
                resultLiveData.setValue(result);
            }
        });
    }

    @Override
    protected void onCleared() {
        // shutdown lets a search already running finish but accepts no new ones.
        executor.shutdown();
    }
}
