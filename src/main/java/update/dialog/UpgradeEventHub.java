/*
 * Lazily created, double-checked singleton that holds one LiveData of UpgradeEvent. postResult
 * uses postValue, so it may be called from any thread, and observers of getResultLiveData get the
 * latest value on the main thread; values posted in quick succession can merge into the last one.
 */
package update.dialog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class UpgradeEventHub {

    private static volatile UpgradeEventHub instance;
    private final MutableLiveData<UpgradeEvent> resultLiveData;

    private UpgradeEventHub() {
        resultLiveData = new MutableLiveData<>();
    }

    public static UpgradeEventHub getInstance() {

        if (instance == null) {
            synchronized (UpgradeEventHub.class) {
                if (instance == null) {
                    instance = new UpgradeEventHub();
                }
            }
        }

        return instance;
    }

    public void postResult(UpgradeEvent result) {
        resultLiveData.postValue(result);
    }

    public LiveData<UpgradeEvent> getResultLiveData() {
        return resultLiveData;
    }

}
