package picker;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImagePickerActivity;
import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImagePreviewActivity;
import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePickerAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageDirectory;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerOption;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PreviewOption;

import java.util.ArrayList;
import java.util.List;

import id.StringRes;
import imagescan.ImageScanner;
import imagescan.ScanCallback;
import logging.Logger2;
import picker.state.PickerManager;

/**
 * 图片选择页控制器：扫描本地图片填入列表，记录勾选（PickerManager 共享给预览页），
 * 点开大图预览，发送时把结果（"pik_res"）交回发起方
 */
public class ImagePickerPresenter implements ImagePickerAdapter.ImageSelectionCallback, ScanCallback {

    private static final String TAG = "ImagePickerPresenter";
    private static final int REQUEST_PREVIEW = 1001;

    /**
     * 预览页的参数（图片列表、起始位置），打开预览前设置，预览页销毁时清空
     */
    public static PreviewOption previewOption;

    private final ImagePickerActivity activity;
    private final PickerOption option;
    private final ImagePickerAdapter adapter;
    private final ImageScanner scanner = new ImageScanner();
    private final PickerResult result;
    private final List<ImageItem> images = new ArrayList<>();

    public ImagePickerPresenter(ImagePickerActivity activity, PickerOption option, ImagePickerAdapter adapter) {
        this.activity = activity;
        this.option = option;
        this.adapter = adapter;
        // a new pick starts with nothing selected; the preview page shares this result
        this.result = new PickerResult(option);
        PickerManager.getInstance().setPickerResult(result);
        adapter.setListener(this);
    }

    public static void setPreviewOption(PreviewOption option) {
        previewOption = option;
    }

    public void loadData() {
        updateSelection();
        scanner.start(activity, this);
    }

    @Override
    public void onScanResult(int code, ImageDirectory directory) {
        Logger2.info(TAG, "onScanResult code=" + code + ", " + directory);
        images.clear();
        if (code == 0 && directory != null) {
            images.addAll(directory.getImageList());
        }
        if (images.isEmpty()) {
            activity.showEmpty();
        } else {
            adapter.setData(images);
            activity.showContent();
        }
    }

    @Override
    public boolean isSelected(ImageItem imageItem) {
        return result.isSelected(imageItem);
    }

    @Override
    public void onCheckChanged(ImagePickerAdapter.ImageViewHolder vh, boolean isChecked, int pos) {
        if (isChecked) {
            if (!result.addSelected(vh.item)) {
                Toast.makeText(activity, activity.getResources().getString(StringRes.selectLimitTip,
                        option.getLimit()), Toast.LENGTH_SHORT).show();
                return;
            }
            vh.updateChecked(true, true);
        } else {
            result.removeSelected(vh.item);
            vh.updateChecked(false, true);
        }
        updateSelection();
    }

    @Override
    public void onItemClicked(ImagePickerAdapter.ImageViewHolder vh, int pos) {
        setPreviewOption(new PreviewOption(images, pos, option));
        activity.startActivityForResult(new Intent(activity, ImagePreviewActivity.class), REQUEST_PREVIEW);
    }

    /**
     * 发送：把勾选结果交回发起方
     */
    public void confirm() {
        Intent data = new Intent();
        data.putExtra("pik_res", result);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * 预览页发送即发送；返回则刷新它改动过的勾选
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PREVIEW) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            confirm();
        } else {
            adapter.notifyDataSetChanged();
            updateSelection();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        scanner.cancel();
    }

    private void updateSelection() {
        activity.setSelectedCount(result.getSelectedSize(), option.getLimit());
        activity.setSendEnabled(result.getSelectedSize() != 0);
    }
}
