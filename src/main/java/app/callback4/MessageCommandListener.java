/*
 * Callback that hands a MessageCmd and its accompanying MessageDetails to the implementer.
 */
package app.callback4;

import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;

import message.model.MessageDetails;

public interface MessageCommandListener {
    void onMessageCommand(MessageCmd messageCmd, MessageDetails messageDetails);
}
