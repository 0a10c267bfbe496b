package gold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.oplus.play.module.welfare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the gold (coin) detail list: one a change, with its reason, its time and the coins
 * it added (+) or took (-).
 */
public class GoldDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyGoldDetailItemDto> items = new ArrayList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public GoldDetailAdapter(Context context) {
        this.context = context;
    }

    /** Shows these rows in place of the ones shown. */
    public void setData(List<MyGoldDetailItemDto> details) {
        items.clear();
        addData(details);
    }

    /** Adds these rows below the ones shown. */
    public void addData(List<MyGoldDetailItemDto> details) {
        if (details != null) {
            items.addAll(details);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MyGoldDetailItemDto getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.gold_detail_item, parent, false);
        MyGoldDetailItemDto item = getItem(position);
        ((TextView) row.findViewById(R.id.gold_detail_desc)).setText(item.getChangeDesc());
        Long time = item.getChangeTime();
        ((TextView) row.findViewById(R.id.gold_detail_time)).setText(time == null ? "" : timeFormat.format(new Date(time)));
        int value = item.getChangeValue() == null ? 0 : item.getChangeValue();
        ((TextView) row.findViewById(R.id.gold_detail_value)).setText(value > 0 ? "+" + value : String.valueOf(value));
        return row;
    }
}
