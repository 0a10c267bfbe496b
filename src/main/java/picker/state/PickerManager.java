/*
 * Process-wide holder for image picker state. One lazily created instance owns a
 * PickerRepositoryImpl exposed as an ImageLoader. It also keeps the latest PickerResult, so one
 * caller can set it and another read it later.
 */
package picker.state;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import vo.ImageLoader;
import vo.PickerRepositoryImpl;

/**
 * 图片选择管理器
 */
public class PickerManager {

    public static final String TAG = PickerManager.class.getSimpleName();
    private static PickerManager instance = null;

    static {
        TraceWeaver.i(94180);
        TraceWeaver.o(94180);
    }

    /**
     * Synchronized lazy creation; because the constructor is private, this is the only way to
     * obtain an instance.
     */
    public static synchronized PickerManager getInstance() {
        TraceWeaver.i(94160);
        if (null == instance) {
            instance = new PickerManager();
        }
        PickerManager pickerManager = instance;
        TraceWeaver.o(94160);
        return pickerManager;
    }

    /**
     * Null until setPickerResult is called; each call overwrites the previous result.
     */
    private PickerResult pickerResult;

    /**
     * Created once in the constructor and never replaced, so every caller of getRepository shares
     * the same repository.
     */
    private final ImageLoader repository;
    private PickerManager() {
        TraceWeaver.i(94163);
        repository = new PickerRepositoryImpl();
        TraceWeaver.o(94163);
    }

    public void setPickerResult(PickerResult pickerResult) {
        TraceWeaver.i(94177);
        this.pickerResult = pickerResult;
        TraceWeaver.o(94177);
    }

    public ImageLoader getRepository() {
        TraceWeaver.i(94172);
        ImageLoader imageLoader = repository;
        TraceWeaver.o(94172);
        return imageLoader;
    }

    public PickerResult getPickerResult() {
        TraceWeaver.i(94175);
        PickerResult pickerResult = this.pickerResult;
        TraceWeaver.o(94175);
        return pickerResult;
    }
}
