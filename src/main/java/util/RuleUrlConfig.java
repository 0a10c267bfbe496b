package util;

import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

/**
 * The distribution rule of this install: its channel type, kept in the default preferences.
 * 1 is a channel whose builds take patches, 2 a channel that prefetches; any other value (-1 when
 * never set) a plain channel.
 */
public class RuleUrlConfig {

    static final String KEY_CHANNEL_TYPE = "rule_channel_type";

    public static int getChannelType() {
        return PreferenceHelper.getDefaultPreference().getInteger(KEY_CHANNEL_TYPE);
    }

    public static void setChannelType(int channelType) {
        PreferenceHelper.getDefaultPreference().putValue(KEY_CHANNEL_TYPE, channelType);
    }
}
