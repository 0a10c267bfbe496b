package levelright;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.userGrowth.UserLevelWelfareDto;
import com.heytap.instant.game.web.proto.userGrowth.WelfareDto;
import com.oplus.play.module.welfare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the rights explanation page (LevelRightExplainActivity): one row a level, with the
 * level's name and what the level gives of the right the page explains (its type).
 */
public class LevelRightAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserLevelWelfareDto> levels = new ArrayList<>();
    private String type;

    public LevelRightAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows these levels; type is the right (a welfare's type, as text) whose award each row names.
     * A null list shows none.
     */
    public void setData(List<UserLevelWelfareDto> data, String type) {
        levels.clear();
        if (data != null) {
            levels.addAll(data);
        }
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public UserLevelWelfareDto getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_level_right_explain_item, parent, false);
        }
        UserLevelWelfareDto level = getItem(position);
        ((TextView) view.findViewById(R.id.level_right_name)).setText(level.getLevelName());
        ((TextView) view.findViewById(R.id.level_right_desc)).setText(awardOf(level));
        return view;
    }

    /** The award of the level's welfare of this page's type; empty when the level has none. */
    private String awardOf(UserLevelWelfareDto level) {
        if (level.getWelfares() != null) {
            for (WelfareDto welfare : level.getWelfares()) {
                if (welfare != null && String.valueOf(welfare.getType()).equals(type)) {
                    return welfare.getAwardDesc();
                }
            }
        }
        return "";
    }
}
